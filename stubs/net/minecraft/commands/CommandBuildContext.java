// Stand-in for Minecraft's CommandBuildContext, which the mod passes on and does not use.
package net.minecraft.commands;

public interface CommandBuildContext {
}
