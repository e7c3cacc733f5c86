/*
 * Holds the mod's join message, leave message and chat meow switch as static state, backed by a
 * JSON file in the loaded world's folder. init must run before the values mean anything: it
 * resolves the file once and loads it, and later calls return early until reset clears the state
 * when the server stops. Each setter and clear method writes all three values back through save,
 * so a successful write leaves the file matching what is in memory.
 */
package com.server.cat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

public class ModConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static String globalJoinMessage = null;
    private static String globalLeaveMessage = null;
    /**
     * Defaults to true when no file exists or the file has no meowEnabled key.
     */
    private static boolean meowEnabled = true;
    private static File configFile = null;
    private static boolean initialized = false;

    public static void init(MinecraftServer server) {
        if (initialized) {
            return;
        }
        // The flag is set before loading, so a load that fails is not retried until reset.
        initialized = true;

        // The loaded world's own folder, whose name may differ from the world's display name
        Path worldDir = server.getWorldPath(LevelResource.ROOT).normalize();

        File configDir = worldDir.resolve("servercat").toFile();
        if (!configDir.exists()) {
            configDir.mkdirs();
        }

        // Gives world folder/servercat/join-message.json; a missing file is not an error, and load
        // then keeps the defaults.
        configFile = new File(configDir, "join-message.json");
        load();
    }

    private static void load() {
        if (configFile == null || !configFile.exists()) {
            return;
        }

        try (FileReader reader = new FileReader(configFile)) {
            // Gson maps JSON strings to String and true/false to Boolean inside a Map of Object,
            // which the casts below expect.
            Map<String, Object> data = GSON.fromJson(reader, new TypeToken<Map<String, Object>>(){}.getType());
            if (data != null) {
                globalJoinMessage = (String) data.get("join");
                globalLeaveMessage = (String) data.get("leave");
                // 如果没有 join 字段则使用 message 字段
                if (globalJoinMessage == null) {
                    globalJoinMessage = (String) data.get("message");
                }
                Object meowEnabledObj = data.get("meowEnabled");
                if (meowEnabledObj != null) {
                    meowEnabled = (Boolean) meowEnabledObj;
                }
            }
        } catch (IOException e) {
            ServerCatMod.LOGGER.error("Failed to load config", e);
        }
    }

    private static void save() {
        if (configFile == null) {
            return;
        }

        // FileWriter truncates and rewrites the whole file, so fields are never merged with what
        // is already on disk.
        try (FileWriter writer = new FileWriter(configFile)) {
            Map<String, Object> data = new HashMap<>();
            data.put("join", globalJoinMessage);
            data.put("leave", globalLeaveMessage);
            data.put("meowEnabled", meowEnabled);
            GSON.toJson(data, writer);
        } catch (IOException e) {
            ServerCatMod.LOGGER.error("Failed to save config", e);
        }
    }

    public static void setJoinMessage(String message) {
        globalJoinMessage = message;
        save();
    }

    public static void setLeaveMessage(String message) {
        globalLeaveMessage = message;
        save();
    }

    public static String getJoinMessage() {
        return globalJoinMessage;
    }

    public static String getLeaveMessage() {
        return globalLeaveMessage;
    }

    /**
     * Empty text counts as absent, matching the checks the join and leave handlers make
     * themselves.
     */
    public static boolean hasJoinMessage() {
        return globalJoinMessage != null && !globalJoinMessage.isEmpty();
    }

    public static boolean hasLeaveMessage() {
        return globalLeaveMessage != null && !globalLeaveMessage.isEmpty();
    }

    public static void clearJoinMessage() {
        globalJoinMessage = null;
        save();
    }

    public static void clearLeaveMessage() {
        globalLeaveMessage = null;
        save();
    }

    public static boolean isMeowEnabled() {
        return meowEnabled;
    }

    public static void setMeowEnabled(boolean enabled) {
        meowEnabled = enabled;
        save();
    }

    /**
     * Restores the defaults and forgets the file, so the next init resolves and loads the config
     * of whichever world the next server runs.
     */
    public static void reset() {
        initialized = false;
        configFile = null;
        globalJoinMessage = null;
        globalLeaveMessage = null;
        meowEnabled = true;
    }
}
