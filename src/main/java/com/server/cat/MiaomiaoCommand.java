/*
 * Registers the moderator-only /miaomiao command with three subcommands that edit the shared
 * ModConfig state: add stores join and leave messages, clear removes both, and toggle flips the
 * chat meow switch. Each handler first calls ModConfig.init with the source's server, so the
 * per-world config file is loaded before any value is read or written, and each setter then saves
 * the file. Results go back to the sender through sendSuccess, including the red usage text on bad
 * input. Executors return 1 on success and 0 when they only printed usage.
 */
package com.server.cat;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.Permissions;

public class MiaomiaoCommand {
    public static void register(
            CommandDispatcher<CommandSourceStack> dispatcher,
            CommandBuildContext registryAccess,
            Commands.CommandSelection environment) {

        // /miaomiao add <加入消息> <退出消息> - 设置全局消息
        LiteralArgumentBuilder<CommandSourceStack> miaomiaoCmd = Commands.literal("miaomiao")
                .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_MODERATOR));

        // Without the args argument, the add literal runs its own executor, which only prints
        // usage; the greedy string takes everything after add, spaces included, and executeAdd
        // splits it.
        miaomiaoCmd.then(Commands.literal("add")
                .then(Commands.argument("args", StringArgumentType.greedyString())
                        .executes(MiaomiaoCommand::executeAdd)
                )
                .executes(context -> {
                    context.getSource().sendSuccess(() -> Component.literal("§c用法: /miaomiao add <加入消息> <退出消息>"), false);
                    return 0;
                })
        );
        // Each block builds a fresh miaomiao literal with the same permission check; Brigadier
        // merges a literal registered again into the existing root node, so add, clear and toggle
        // end up as siblings.
        dispatcher.register(miaomiaoCmd);

        // /miaomiao clear - 清除全局消息
        LiteralArgumentBuilder<CommandSourceStack> clearCmd = Commands.literal("miaomiao")
                .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_MODERATOR));

        clearCmd.then(Commands.literal("clear")
                .executes(context -> {
                    CommandSourceStack source = context.getSource();
                    ModConfig.init(source.getServer());
                    // Each clear call saves the whole file, so clear writes it twice.
                    ModConfig.clearJoinMessage();
                    ModConfig.clearLeaveMessage();
                    source.sendSuccess(() -> Component.literal("§e已清除所有自定义消息"), false);
                    return 1;
                })
        );
        dispatcher.register(clearCmd);

        // /miaomiao toggle - 切换聊天加喵开关
        LiteralArgumentBuilder<CommandSourceStack> toggleCmd = Commands.literal("miaomiao")
                .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_MODERATOR));

        toggleCmd.then(Commands.literal("toggle")
                .executes(context -> {
                    CommandSourceStack source = context.getSource();
                    ModConfig.init(source.getServer());
                    // Toggling reads then writes the current state; setMeowEnabled saves the whole file.
                    boolean newState = !ModConfig.isMeowEnabled();
                    ModConfig.setMeowEnabled(newState);
                    String status = newState ? "§a开启" : "§c关闭";
                    source.sendSuccess(() -> Component.literal("§e聊天加喵已切换为: " + status), false);
                    return 1;
                })
        );
        dispatcher.register(toggleCmd);
    }

    private static int executeAdd(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ModConfig.init(source.getServer());

        String args = StringArgumentType.getString(context, "args");
        // 找到第一个空格的位置来分离两个消息
        int spaceIndex = args.indexOf(' ');
        if (spaceIndex < 0) {
            source.sendSuccess(() -> Component.literal("§c用法: /miaomiao add <加入消息> <退出消息>"), false);
            return 0;
        }

        // Only the first space splits the text, so the join message can never contain a space,
        // while the leave message keeps its inner spaces: "欢迎 再 见 " gives join "欢迎" and leave "再
        // 见" after trim.
        String joinMsg = args.substring(0, spaceIndex);
        String leaveMsg = args.substring(spaceIndex + 1).trim();

        // Input such as "hi " trims to an empty leave message, so usage is shown and nothing is
        // saved.
        if (joinMsg.isEmpty() || leaveMsg.isEmpty()) {
            source.sendSuccess(() -> Component.literal("§c用法: /miaomiao add <加入消息> <退出消息>"), false);
            return 0;
        }

        // Each setter saves the whole file, so after the first save the file holds the new join
        // message with the old leave message until the second call.
        ModConfig.setJoinMessage(joinMsg);
        ModConfig.setLeaveMessage(leaveMsg);

        source.sendSuccess(() -> Component.literal("§a已设置加入消息: §f" + joinMsg + "\n§a已设置退出消息: §f" + leaveMsg), false);
        return 1;
    }
}
