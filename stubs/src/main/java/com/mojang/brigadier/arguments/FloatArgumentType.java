// Stand-in for Brigadier's FloatArgumentType, which no registry here serves.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

/** An argument that is a decimal number within inclusive bounds. */
public class FloatArgumentType extends BoundedArgumentType<Float> {

    private FloatArgumentType(float minimum, float maximum) {
        super("float", Float::valueOf, minimum, maximum);
    }

    /** Returns a float argument type that takes values from min to max. */
    public static FloatArgumentType floatArg(float min, float max) {
        return new FloatArgumentType(min, max);
    }

    /** Returns the value of the named float argument. */
    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, Float.class);
    }
}
