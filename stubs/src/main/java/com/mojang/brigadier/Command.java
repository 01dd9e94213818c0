// Stand-in for Brigadier's Command, which no registry here serves.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * The code a command node runs.
 *
 * @param <S> the type of the source that runs commands
 */
@FunctionalInterface
public interface Command<S> {

    /** Runs the command and returns its result, 1 or more on success. */
    int run(CommandContext<S> context) throws CommandSyntaxException;
}
