package com.mojang.brigadier.exceptions;

/** Stand-in for Brigadier's CommandSyntaxException. */
public class CommandSyntaxException extends Exception {
    /**
     * Brigadier's needs an exception type and Message.
     */
    public CommandSyntaxException(String message) {
        super(message);
    }
}
