// Stand-in for Brigadier's CommandDispatcher: holds the command tree and runs input through it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    // A literal whose name is already registered has its children merged into the existing one.
    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    // Walks the tree a word at a time, passing over nodes the source may not use, and runs the
    // command of the node where the input ends.
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = root;
        String rest = input;
        while (node != null && !rest.isEmpty()) {
            ArgumentBuilder<S, ?> parent = node;
            node = null;
            // The first matching child wins, by registration order; Brigadier prefers a matching
            // literal over arguments.
            for (ArgumentBuilder<S, ?> child : parent.children.values()) {
                int used = child.requirement.test(source) ? child.parse(rest, context) : -1;
                if (used >= 0) {
                    node = child;
                    rest = rest.substring(Math.min(used + 1, rest.length()));
                    break;
                }
            }
        }
        if (node == null || node.command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.command.run(context);
    }
}
