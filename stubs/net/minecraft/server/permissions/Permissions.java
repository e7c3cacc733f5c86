// Stand-in for Minecraft's permissions: a source holds a level, and a check needs at least its own.
package net.minecraft.server.permissions;

public record Permissions(int level) {
    public static final Permissions COMMANDS_MODERATOR = new Permissions(2);

    public boolean hasPermission(Permissions needed) {
        return level >= needed.level;
    }
}
