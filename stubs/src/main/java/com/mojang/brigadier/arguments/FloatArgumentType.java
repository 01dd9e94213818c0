// Stand-in for Brigadier's FloatArgumentType, which no registry here serves.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** An argument that is a decimal number within inclusive bounds. */
public class FloatArgumentType implements ArgumentType<Float> {

    private final float minimum;
    private final float maximum;

    private FloatArgumentType(float minimum, float maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    /** Returns a float argument type that takes values from min to max. */
    public static FloatArgumentType floatArg(float min, float max) {
        return new FloatArgumentType(min, max);
    }

    /** Returns the value of the named float argument. */
    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, Float.class);
    }

    @Override
    public Float parse(String word) throws CommandSyntaxException {
        float value;
        try {
            value = Float.parseFloat(word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid float '" + word + "'");
        }
        // Written so that NaN is out of bounds too.
        if (!(value >= minimum && value <= maximum)) {
            throw new CommandSyntaxException("Float must be from " + minimum + " to " + maximum + ", found " + value);
        }
        return value;
    }
}
