// Stand-in for Brigadier's ArgumentType, which no registry here serves.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Parses one word of input into a value.
 *
 * @param <T> the type of the value
 */
public interface ArgumentType<T> {

    /** Returns the word's value, or throws when the word is not of this type or out of bounds. */
    T parse(String word) throws CommandSyntaxException;
}
