package com.mojang.brigadier.context;

/** Stand-in for Brigadier's CommandContext. */
public class CommandContext<S> {
    /**
     * Holds only the source.
     */
    private final S source;

    public CommandContext(S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }
}
