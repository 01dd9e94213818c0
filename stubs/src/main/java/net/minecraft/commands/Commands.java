// Stand-in for Minecraft's Commands, which no registry here serves.
package net.minecraft.commands;

import com.mojang.brigadier.CommandNode;
import com.mojang.brigadier.arguments.ArgumentType;

/** Builders of command nodes for command sources. */
public final class Commands {

    private Commands() {
    }

    /** Returns a node that matches the word {@code name}. */
    public static CommandNode<CommandSourceStack> literal(String name) {
        return CommandNode.literal(name);
    }

    /** Returns a node that parses a word with {@code type}. */
    public static CommandNode<CommandSourceStack> argument(String name, ArgumentType<?> type) {
        return CommandNode.argument(name, type);
    }
}
