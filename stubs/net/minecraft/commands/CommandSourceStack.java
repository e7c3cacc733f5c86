// Stand-in for Minecraft's CommandSourceStack: who runs a command; feedback is printed on a line.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.permissions.Permissions;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final Permissions permissions;

    public CommandSourceStack(MinecraftServer server, Permissions permissions) {
        this.server = server;
        this.permissions = permissions;
    }

    public Permissions permissions() {
        return permissions;
    }

    /**
     * Prints the feedback and ignores broadcastToOps, unlike Minecraft, which may also tell
     * operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        System.out.println(message.get().getString());
    }

    public MinecraftServer getServer() {
        return server;
    }
}
