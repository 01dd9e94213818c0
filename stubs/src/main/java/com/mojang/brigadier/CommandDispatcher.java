// Stand-in for Brigadier's CommandDispatcher, which no registry here serves: a small working
// dispatcher for the members the mod and the stand-in server call.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds a tree of commands and runs the one that a line of input names.
 *
 * @param <S> the type of the source that runs commands
 */
public class CommandDispatcher<S> {

    private final CommandNode<S> root = new CommandNode<>("", null);

    /** Returns the root node, whose children are the registered commands. */
    public CommandNode<S> getRoot() {
        return root;
    }

    /**
     * Adds a command under the root, replacing one of the same name.
     *
     * @return the node that was added
     */
    public CommandNode<S> register(CommandNode<S> command) {
        root.then(command);
        return command;
    }

    /**
     * Parses the words of the input, one node each, and runs the command of the last node.
     *
     * @return the command's result
     * @throws CommandSyntaxException when a word matches no node the source may use, an argument
     *         is invalid, or the last node has no command
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        for (String word : input.trim().split(" +")) {
            // A redirect goes on at its target's children; the target's own requirement is not
            // checked again.
            CommandNode<S> parent = node.redirect != null ? node.redirect : node;
            node = parent.match(word, source, arguments);
        }
        if (node.command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
