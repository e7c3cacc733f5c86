// Stand-in for Brigadier's RequiredArgumentBuilder: a named greedy string argument, the only type
// the mod uses, so it takes the rest of the input.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

public class RequiredArgumentBuilder<S> extends ArgumentBuilder<S, RequiredArgumentBuilder<S>> {
    RequiredArgumentBuilder(String name) {
        super(name);
    }

    public static <S> RequiredArgumentBuilder<S> argument(String name, StringArgumentType type) {
        // The type is ignored, so every argument parses as greedy.
        return new RequiredArgumentBuilder<>(name);
    }

    @Override
    public int parse(String rest, CommandContext<S> context) {
        context.arguments.put(name, rest);
        return rest.length();
    }
}
