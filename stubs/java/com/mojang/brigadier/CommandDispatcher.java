package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

/** Stand-in for Brigadier's CommandDispatcher: runs a typed line of literal words against the registered commands. */
public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Walks the words down the tree, over the nodes the source may use, and runs the last node's command. */
    public int execute(String input, S source) throws CommandSyntaxException {
        LiteralArgumentBuilder<S> node = root;
        for (String word : input.trim().split(" +")) {
            node = find(node.getArguments(), word, source);
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source));
    }

    private LiteralArgumentBuilder<S> find(List<LiteralArgumentBuilder<S>> nodes, String word, S source)
            throws CommandSyntaxException {
        for (LiteralArgumentBuilder<S> node : nodes) {
            if (node.getLiteral().equals(word) && node.getRequirement().test(source)) return node;
        }
        throw new CommandSyntaxException("Unknown or incomplete command: " + word);
    }
}
