// Stand-in for Brigadier's BoolArgumentType, which no registry here serves.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** An argument that is the word true or false. */
public class BoolArgumentType implements ArgumentType<Boolean> {

    /** Returns the boolean argument type. */
    public static BoolArgumentType bool() {
        return new BoolArgumentType();
    }

    /** Returns the value of the named boolean argument. */
    public static boolean getBool(CommandContext<?> context, String name) {
        return context.getArgument(name, Boolean.class);
    }

    @Override
    public Boolean parse(String word) throws CommandSyntaxException {
        if (!word.equals("true") && !word.equals("false")) {
            throw new CommandSyntaxException("Invalid boolean, expected true or false but found '" + word + "'");
        }
        return Boolean.parseBoolean(word);
    }
}
