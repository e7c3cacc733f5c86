// Stand-in for Minecraft's WorldData: the loaded world's name.
package net.minecraft.world.level.storage;

public interface WorldData {
    String getLevelName();
}
