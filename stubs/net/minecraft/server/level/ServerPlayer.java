// Stand-in for Minecraft's ServerPlayer: a player known by name.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;

public class ServerPlayer {
    private final String name;

    public ServerPlayer(String name) {
        this.name = name;
    }

    public Component getName() {
        return Component.literal(name);
    }

    public Component getDisplayName() {
        // No team formatting, unlike Minecraft's display name.
        return getName();
    }
}
