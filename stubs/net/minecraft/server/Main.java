// Stand-in for the host: a Minecraft dedicated server with Fabric's loader, run from the console.
// It loads the mod from fabric.mod.json, fires the mod's events and reads the console lines that
// the README lists.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.Permissions;

public class Main {
    public static void main(String[] args) throws Exception {
        loadMods();
        run(Path.of("").toAbsolutePath(), args.length > 0 ? args[0] : "world",
                new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    // As Fabric's loader does: creates each class named under entrypoints.main and calls onInitialize.
    public static void loadMods() throws Exception {
        // Reads only string entries; Fabric's loader also accepts object entries with an adapter
        // and value, and getAsString throws on those.
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            for (JsonElement name : JsonParser.parseReader(reader).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
            }
        }
    }

    // Runs one dedicated server on the world in the folder until "stop" or the end of input.
    public static void run(Path dir, String world, BufferedReader in) throws IOException {
        MinecraftServer server = new MinecraftServer(dir, world, true);
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        // Passes null as the registry access, where Fabric API hands a real CommandBuildContext.
        CommandRegistrationCallback.EVENT.listeners().forEach(l -> l.register(dispatcher, null, Commands.CommandSelection.DEDICATED));
        ServerLifecycleEvents.SERVER_STARTED.listeners().forEach(l -> l.onServerStarted(server));
        CommandSourceStack console = new CommandSourceStack(server, new Permissions(4));
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            String[] chat = line.split(": ", 2);
            if (line.startsWith("/")) {
                command(dispatcher, console, line);
            } else if (line.startsWith("join ")) {
                ServerGamePacketListenerImpl handler = new ServerGamePacketListenerImpl(new ServerPlayer(line.substring(5)));
                ServerPlayConnectionEvents.JOIN.listeners().forEach(l -> l.onPlayReady(handler, null, server));
            } else if (line.startsWith("leave ")) {
                ServerGamePacketListenerImpl handler = new ServerGamePacketListenerImpl(new ServerPlayer(line.substring(6)));
                ServerPlayConnectionEvents.DISCONNECT.listeners().forEach(l -> l.onPlayDisconnect(handler, server));
            } else if (chat.length == 2 && chat[1].startsWith("/")) {
                // A plain player holds no permissions.
                command(dispatcher, new CommandSourceStack(server, new Permissions(0)), chat[1]);
            } else if (chat.length == 2) {
                ServerPlayer player = new ServerPlayer(chat[0]);
                PlayerChatMessage message = new PlayerChatMessage(Component.literal(chat[1]));
                // Passes null for the chat type parameters, where Fabric API gives the bound chat
                // type.
                if (ServerMessageEvents.ALLOW_CHAT_MESSAGE.listeners().stream().allMatch(l -> l.allowChatMessage(message, player, null))) {
                    server.getPlayerList().broadcastSystemMessage(Component.literal("<" + chat[0] + "> " + chat[1]), false);
                }
            }
        }
        ServerLifecycleEvents.SERVER_STOPPED.listeners().forEach(l -> l.onServerStopped(server));
    }

    private static void command(CommandDispatcher<CommandSourceStack> dispatcher, CommandSourceStack source, String line) {
        try {
            dispatcher.execute(line.substring(1), source);
        } catch (CommandSyntaxException e) {
            System.out.println(e.getMessage());
        }
    }
}
