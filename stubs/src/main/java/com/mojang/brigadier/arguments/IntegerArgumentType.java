// Stand-in for Brigadier's IntegerArgumentType, which no registry here serves.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

/** An argument that is a whole number within inclusive bounds. */
public class IntegerArgumentType extends BoundedArgumentType<Integer> {

    private IntegerArgumentType(int minimum, int maximum) {
        super("integer", Integer::valueOf, minimum, maximum);
    }

    /** Returns an integer argument type that takes values from min to max. */
    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    /** Returns the value of the named integer argument. */
    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }
}
