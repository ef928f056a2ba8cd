// Stand-in for Minecraft's MutableComponent (the game is not served here): literal or translated text.
package net.minecraft.network.chat;

import java.util.Arrays;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String textOrKey;
    private final Object[] args;
    private ChatFormatting style;

    MutableComponent(String textOrKey, Object[] args) {
        this.textOrKey = textOrKey;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting style) {
        this.style = style;
        return this;
    }

    /** Host: the colour it is shown in, or null for the default. */
    public ChatFormatting getStyle() {
        return style;
    }

    @Override
    public String getString() {
        if (args == null) {
            return textOrKey;
        }
        return String.format(Language.getOrDefault(textOrKey), Arrays.stream(args)
                .map(arg -> arg instanceof Component component ? component.getString() : arg).toArray());
    }

    @Override
    public String toString() {
        return getString();
    }
}
