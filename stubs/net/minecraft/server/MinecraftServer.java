// Stand-in for Minecraft's server: the folder it runs in, its world's folder and its player list.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final Path serverDirectory;
    private final String world;
    private final boolean dedicated;
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer(Path serverDirectory, String world, boolean dedicated) {
        this.serverDirectory = serverDirectory;
        this.world = world;
        this.dedicated = dedicated;
    }

    // A dedicated server keeps its world in its own folder, an integrated one under saves/.
    public Path getWorldPath(LevelResource resource) {
        return (dedicated ? serverDirectory : serverDirectory.resolve("saves")).resolve(world).resolve(resource.id());
    }

    public PlayerList getPlayerList() {
        return playerList;
    }
}
