// Stand-in for Minecraft's GuiGraphics: draws no pixels, keeps each call (kind, position, text).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    public record Call(String kind, int x, int y, String text) {
    }

    public final List<Call> calls = new ArrayList<>();

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        calls.add(new Call("fill", x1, y1, ""));
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        calls.add(new Call("text", x, y, text));
        return x + font.m_92895_(text);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        StringBuilder sb = new StringBuilder();
        text.m_13731_((index, style, codePoint) -> sb.appendCodePoint(codePoint) != null);
        return m_280056_(font, sb.toString(), x, y, color, shadow);
    }

    /**
     * Every line is recorded at the given point, whereas Minecraft offsets the tooltip from it and
     * stacks the lines downward.
     */
    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        for (Component line : lines) {
            calls.add(new Call("tooltip", x, y, line.getString()));
        }
    }
}
