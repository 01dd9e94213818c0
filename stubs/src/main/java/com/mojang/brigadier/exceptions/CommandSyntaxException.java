// Stand-in for Brigadier's CommandSyntaxException, which no registry here serves.
package com.mojang.brigadier.exceptions;

/** Input that names no command, or an argument that is invalid; the message says which. */
public class CommandSyntaxException extends Exception {

    /** Creates the exception with a message for the one who typed the input. */
    public CommandSyntaxException(String message) {
        super(message);
    }
}
