// Stand-in for Minecraft's server: the folder it runs in, its world's name and its player list.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.WorldData;

public class MinecraftServer {
    private final Path serverDirectory;
    private final String levelName;
    private final boolean dedicated;
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer(Path serverDirectory, String levelName, boolean dedicated) {
        this.serverDirectory = serverDirectory;
        this.levelName = levelName;
        this.dedicated = dedicated;
    }

    public WorldData getWorldData() {
        return () -> levelName;
    }

    public Path getServerDirectory() {
        return serverDirectory;
    }

    public boolean isDedicatedServer() {
        return dedicated;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }
}
