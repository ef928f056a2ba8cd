// Stand-in for Brigadier's CommandDispatcher (Brigadier is not served here): parses a typed command against
// the registered tree, word by word, and runs the command of the last node.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    /**
     * Keeps and returns the builder itself, so a repeated name adds a second root; Brigadier
     * builds a node, merges it into its tree and returns the node.
     */
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
        return command;
    }

    /** Host: whether a root literal of this name is there for the source. */
    public boolean hasRoot(String name, S source) {
        return roots.stream().anyMatch(root -> root.getName().equals(name) && root.getRequirement().test(source));
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> children = roots;
        Command<S> command;
        while (true) {
            int start = reader.getCursor();
            ArgumentBuilder<S, ?> matched = null;
            CommandSyntaxException error = null;
            // Children are tried in registration order and the first that parses wins; Brigadier
            // compares all the parses.
            for (ArgumentBuilder<S, ?> child : children) {
                if (!child.getRequirement().test(source)) {
                    continue;
                }
                reader.setCursor(start);
                try {
                    Object value = child.parse(reader);
                    if (reader.canRead() && reader.peek() != ' ') {
                        throw reader.error("Expected whitespace to end one argument, but found trailing data");
                    }
                    if (value != null) {
                        arguments.put(child.getName(), value);
                    }
                    matched = child;
                    break;
                } catch (CommandSyntaxException exception) {
                    if (error == null || child.getClass() != LiteralArgumentBuilder.class) {
                        error = exception;
                    }
                }
            }
            if (matched == null) {
                reader.setCursor(start);
                throw error != null ? error : reader.error(children == roots
                        ? "Unknown or incomplete command" : "Incorrect argument for command");
            }
            command = matched.getCommand();
            children = matched.getArguments();
            if (!reader.canRead()) {
                break;
            }
            reader.skip();
        }
        if (command == null) {
            throw reader.error("Unknown or incomplete command");
        }
        return command.run(new CommandContext<>(source, arguments));
    }
}
