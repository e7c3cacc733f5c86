package com.server.cat;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job through the mod as the stand-in host loads it: fabric.mod.json, onInitialize, then one
 * dedicated server a world, fed console lines.
 */
class ServerCatModTest {
    /**
     * Feedback for an add that lacks two messages; one copy is printed for each such line.
     */
    static final String USAGE = "§c用法: /miaomiao add <加入消息> <退出消息>";
    /**
     * Feedback for "add 欢迎 下次 再来": the first word becomes the join message and the rest, space
     * included, the leave message.
     */
    static final String ADDED = "§a已设置加入消息: §f欢迎\n§a已设置退出消息: §f下次 再来";

    /**
     * Static, so load() and every test share one folder, with each world a subfolder.
     */
    @TempDir
    static Path dir;
    static String log;

    @BeforeAll
    static void load() throws Exception {
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream old = System.err;
        // UTF-8 keeps the Chinese text decodable when the buffer is read back.
        System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
        // Runs onInitialize once for the whole class.
        Main.loadMods();
        System.setErr(old);
        log = err.toString(StandardCharsets.UTF_8);
    }

    /** Runs a server on the world with the lines, then stops it; returns what it printed. */
    static String server(String world, String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            // With no "stop" line, the server runs until the reader ends and then fires
            // SERVER_STOPPED.
            Main.run(dir, world, new BufferedReader(new StringReader(String.join("\n", lines))));
        } finally {
            // Restored in finally so a failing run leaves later tests printing to the real stdout.
            System.setOut(old);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    static String config(String world) throws Exception {
        // A dedicated server keeps this under dir/<world>, so the path is
        // dir/<world>/servercat/join-message.json.
        return Files.readString(dir.resolve(world).resolve("servercat/join-message.json"));
    }

    @Test
    void loadLogs() {
        assertTrue(log.contains("Server Cat mod loaded! Meow~"), log);
    }

    @Test
    void chatGetsMeowOnce() throws Exception {
        // "好吧！！" gets 喵 before the trailing marks, and "？？" becomes "喵？？". "Alice: " splits into a
        // name and empty text, which stays empty.
        assertEquals("<Alice> 好吧喵！！\n<Alice> 喵？？\n<Alice> \n", server("chat", "Alice: 好吧！！", "Alice: ？？", "Alice: "));
        // A chat text starting with "/" passes unchanged, to be broadcast by the host.
        ServerMessageEvents.AllowChatMessage listener = ServerMessageEvents.ALLOW_CHAT_MESSAGE.listeners().get(0);
        // Calls the first chat listener directly; true means the host would broadcast the text.
        assertTrue(listener.allowChatMessage(new PlayerChatMessage(Component.literal("/x")), new ServerPlayer("Alice"), null));
    }

    @Test
    void toggleSwitchesMeowAndSaves() throws Exception {
        assertEquals("§e聊天加喵已切换为: §c关闭\n<Alice> 好吧\n", server("toggle", "/miaomiao toggle", "Alice: 好吧"));
        // The toggle is written to disk, so the second run on the same world starts from false and
        // switches back on.
        assertTrue(config("toggle").contains("\"meowEnabled\": false"));
        assertEquals("§e聊天加喵已切换为: §a开启\n<Alice> 好吧喵\n", server("toggle", "/miaomiao toggle", "Alice: 好吧"));
    }

    @Test
    void addSetsBothMessages() throws Exception {
        assertEquals(ADDED + "\n", server("add", "/miaomiao add 欢迎 下次 再来"));
        assertTrue(config("add").contains("\"join\": \"欢迎\"") && config("add").contains("\"leave\": \"下次 再来\""));
    }

    @Test
    void addWithoutTwoMessagesOnlyPrintsUsage() throws Exception {
        // Only one word, no argument, an empty first word from the double space, and trailing
        // spaces only.
        String[] lines = {"/miaomiao add 欢迎", "/miaomiao add", "/miaomiao add  欢迎 下次", "/miaomiao add 欢迎   "};
        assertEquals((USAGE + "\n").repeat(4), server("usage", lines));
        // A failed add writes no file.
        assertFalse(Files.exists(dir.resolve("usage/servercat/join-message.json")));
    }

    @Test
    void joinBroadcastsJoinMessage() throws Exception {
        // The join before the add prints nothing, so a join broadcasts only once a join message is
        // set.
        assertEquals(ADDED + "\n§aBob§e欢迎\n", server("join", "join Bob", "/miaomiao add 欢迎 下次 再来", "join Bob"));
    }

    @Test
    void leaveBroadcastsLeaveMessage() throws Exception {
        assertEquals(ADDED + "\n§aBob§e下次 再来\n", server("leave", "leave Bob", "/miaomiao add 欢迎 下次 再来", "leave Bob"));
    }

    @Test
    void clearDropsBothMessages() throws Exception {
        assertEquals(ADDED + "\n§e已清除所有自定义消息\n",
                server("clear", "/miaomiao add 欢迎 下次 再来", "/miaomiao clear", "join Bob", "leave Bob"));
        // After clear, the file holds neither key.
        assertFalse(config("clear").contains("join") || config("clear").contains("leave"));
    }

    @Test
    void onlyModeratorsRunMiaomiao() throws Exception {
        // Alice's line runs with level 0, so the node's requirement passes it over and it reads as
        // unknown, like a subcommand that does not exist.
        assertEquals("Unknown or incomplete command: miaomiao toggle\n§e聊天加喵已切换为: §c关闭\n"
                        + "Unknown or incomplete command: miaomiao nothing\n",
                server("perm", "Alice: /miaomiao toggle", "/miaomiao toggle", "/miaomiao nothing"));
    }

    @Test
    void configIsReadPerWorld() throws Exception {
        server("saved", "/miaomiao add 欢迎 下次 再来", "/miaomiao toggle");
        // The second run reads what the first wrote: the join message is kept and meow stays off.
        assertEquals("§aBob§e欢迎\n<Alice> 好\n", server("saved", "join Bob", "Alice: 好"));
        // After that server stops, the next world reads its own file: here only the old "message" key.
        Files.createDirectories(dir.resolve("old/servercat"));
        // With only the "message" key, that text serves as the join message and meow is on.
        Files.writeString(dir.resolve("old/servercat/join-message.json"), "{\"message\": \"老\"}");
        assertEquals("§aBob§e老\n<Alice> 好喵\n", server("old", "join Bob", "Alice: 好"));
    }

    @Test
    void integratedServerKeepsConfigUnderSaves() {
        // false makes this an integrated server, so the world folder is dir/saves/single.
        ModConfig.init(new MinecraftServer(dir, "single", false));
        ModConfig.setMeowEnabled(true);
        ModConfig.reset();
        assertTrue(Files.exists(dir.resolve("saves/single/servercat/join-message.json")));
    }

    @Test
    void punctuationHelperRules() {
        assertNull(PunctuationHelper.addMiao(null));
        assertEquals("", PunctuationHelper.addMiao(""));
        // Only the trailing mark gets 喵; the inner dot is left alone.
        assertEquals("a.b喵!", PunctuationHelper.addMiao("a.b!"));
    }
}
