// Stand-in for the number argument types of Brigadier, which no registry here serves: what the
// integer and float ones share.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Function;

/**
 * An argument that is a number within inclusive bounds.
 *
 * @param <T> the type of the number
 */
abstract class BoundedArgumentType<T extends Comparable<T>> implements ArgumentType<T> {

    private final String kind;
    private final Function<String, T> parser;
    private final T minimum;
    private final T maximum;

    BoundedArgumentType(String kind, Function<String, T> parser, T minimum, T maximum) {
        this.kind = kind;
        this.parser = parser;
        this.minimum = minimum;
        this.maximum = maximum;
    }

    @Override
    public T parse(String word) throws CommandSyntaxException {
        T value;
        try {
            value = parser.apply(word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid " + kind + " '" + word + "'");
        }
        // compareTo puts a float NaN above every number, so it is out of bounds too.
        if (value.compareTo(minimum) < 0 || value.compareTo(maximum) > 0) {
            throw new CommandSyntaxException("Expected " + kind + " from " + minimum + " to " + maximum + ", found " + value);
        }
        return value;
    }
}
