/*
 * Mod entry point that wires server events to the config and command code. On server start it
 * keeps the server for the chat handler, and on stop it resets ModConfig. Chat messages are
 * rebuilt as "<name> text", with 喵 added when the meow switch is on, and broadcast as system
 * messages while the original broadcast is cancelled. Join and disconnect events load the config
 * if needed and broadcast the stored join or leave message after the player's name. Command
 * registration hands the dispatcher to MiaomiaoCommand.
 */
package com.server.cat;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerCatMod implements ModInitializer {
    public static final String MOD_ID = "servercat";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Set only by the SERVER_STARTED callback; the chat handler reads it to reach the player list.
     */
    public static MinecraftServer serverInstance;

    @Override
    public void onInitialize() {
        LOGGER.info("Server Cat mod loaded! Meow~");

        // Get server instance
        ServerLifecycleEvents.SERVER_STARTED.register((server) -> {
            serverInstance = server;
        });
        // The next server reads its own world's config
        ServerLifecycleEvents.SERVER_STOPPED.register((server) -> ModConfig.reset());

        // Register chat message listener - cancel original broadcast and send the reformatted message instead
        ServerMessageEvents.ALLOW_CHAT_MESSAGE.register((message, sender, params) -> {
            // getString flattens the decorated message to plain text, so any styling in it is
            // dropped from the rebuilt message.
            String messageContent = message.decoratedContent().getString();
            if (messageContent == null || messageContent.isEmpty() || messageContent.startsWith("/")) {
                return true; // Allow empty and slash-prefixed messages through unchanged
            }
            // The meow state comes from the static config without calling init here; until init
            // loads a file it holds the default true.
            String processed = ModConfig.isMeowEnabled() ? PunctuationHelper.addMiao(messageContent) : messageContent;
            if (sender != null) {
                Component senderName = sender.getDisplayName() != null ? sender.getDisplayName() : sender.getName();
                Component newMessage = Component.literal("<")
                        .append(senderName)
                        .append("> ")
                        .append(Component.literal(processed));
                serverInstance.getPlayerList().broadcastSystemMessage(newMessage, false);
                return false; // Cancel original broadcast
            }
            return true;
        });

        // Register player join event to broadcast custom join message
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            ServerPlayer player = handler.getPlayer();
            ModConfig.init(server); // 确保配置已加载
            String joinMessage = ModConfig.getJoinMessage();
            if (joinMessage != null && !joinMessage.isEmpty()) {
                // Name and stored text are joined with no separator, so the join message "来了" for
                // player Steve reads "Steve来了"; the § codes color the name green and the message
                // yellow.
                Component message = Component.literal("§a" + player.getDisplayName().getString()).append("§e" + joinMessage);
                server.getPlayerList().broadcastSystemMessage(message, false);
            }
        });

        // Register player disconnect event to broadcast custom leave message
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            ServerPlayer player = handler.getPlayer();
            ModConfig.init(server); // 确保配置已加载
            String leaveMessage = ModConfig.getLeaveMessage();
            if (leaveMessage != null && !leaveMessage.isEmpty()) {
                Component message = Component.literal("§a" + player.getDisplayName().getString()).append("§e" + leaveMessage);
                server.getPlayerList().broadcastSystemMessage(message, false);
            }
        });

        // Register commands
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            MiaomiaoCommand.register(dispatcher, registryAccess, environment);
        });
    }
}
