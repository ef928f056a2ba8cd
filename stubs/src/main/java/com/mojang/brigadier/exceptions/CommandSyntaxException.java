// Stand-in for Brigadier's CommandSyntaxException (Brigadier is not served here).
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message, null, false, false);
        this.input = input;
        this.cursor = cursor;
    }

    @Override
    public String getMessage() {
        // Unlike Brigadier, no "..." marks input cut off on the left, and a null input throws here
        // instead of leaving the position out.
        return super.getMessage() + " at position " + cursor + ": "
                + input.substring(Math.max(0, cursor - 10), Math.min(cursor, input.length())) + "<--[HERE]";
    }
}
