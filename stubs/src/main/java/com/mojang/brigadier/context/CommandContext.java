// Stand-in for Brigadier's CommandContext, which no registry here serves.
package com.mojang.brigadier.context;

import java.util.Map;

/**
 * The source that runs a command and the argument values parsed from its input.
 *
 * @param <S> the type of the source that runs commands
 */
public class CommandContext<S> {

    private final S source;
    private final Map<String, Object> arguments;

    /** Creates a context for one run of a command. */
    public CommandContext(S source, Map<String, Object> arguments) {
        this.source = source;
        this.arguments = arguments;
    }

    /** Returns the source that runs the command. */
    public S getSource() {
        return source;
    }

    /** Returns the parsed value of the named argument. */
    public <V> V getArgument(String name, Class<V> type) {
        return type.cast(arguments.get(name));
    }
}
