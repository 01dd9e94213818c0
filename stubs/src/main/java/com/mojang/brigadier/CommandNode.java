// Stand-in for Brigadier's command nodes and their builders, which no registry here serves: one
// mutable node serves as both.
package com.mojang.brigadier;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

/**
 * A literal word or a typed argument in a command tree, with its children, its command, the
 * requirement a source must meet to use it, and an optional redirect.
 *
 * @param <S> the type of the source that runs commands
 */
public class CommandNode<S> {

    final String name;
    /** Null for a literal, which matches its name alone. */
    final ArgumentType<?> type;
    final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    Command<S> command;
    Predicate<S> requirement = source -> true;
    CommandNode<S> redirect;

    CommandNode(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    /** Creates a node that matches the word {@code name}. */
    public static <S> CommandNode<S> literal(String name) {
        return new CommandNode<>(name, null);
    }

    /** Creates a node that parses any word with {@code type} and keeps the value as {@code name}. */
    public static <S> CommandNode<S> argument(String name, ArgumentType<?> type) {
        return new CommandNode<>(name, type);
    }

    /** Adds a child, replacing one of the same name. */
    public CommandNode<S> then(CommandNode<S> child) {
        children.put(child.name, child);
        return this;
    }

    /** Sets the command run when the input ends on this node. */
    public CommandNode<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    /** Sets what a source must meet for this node to be found. */
    public CommandNode<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    /** Makes the words after this node continue at the target's children. */
    public CommandNode<S> redirect(CommandNode<S> target) {
        this.redirect = target;
        return this;
    }

    /** Returns the child of that name, or null. */
    public CommandNode<S> getChild(String name) {
        return children.get(name);
    }

    /** Finds the child the source may use that takes this word, keeping an argument's value. */
    CommandNode<S> match(String word, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        CommandSyntaxException invalid = null;
        for (CommandNode<S> child : children.values()) {
            if (!child.requirement.test(source)) {
                continue;
            }
            if (child.type == null) {
                if (child.name.equals(word)) {
                    return child;
                }
                continue;
            }
            try {
                arguments.put(child.name, child.type.parse(word));
                return child;
            } catch (CommandSyntaxException e) {
                invalid = e;
            }
        }
        throw invalid != null ? invalid : new CommandSyntaxException("Unknown or incomplete command at '" + word + "'");
    }
}
