// Stand-in for Minecraft's Font: 6 px per character; split wraps at spaces to the width.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public int m_92895_(String text) {
        return text.codePointCount(0, text.length()) * 6;
    }

    public List<FormattedCharSequence> m_92923_(Component text, int width) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        String line = null;
        for (String word : text.getString().split(" ")) {
            // A word wider than the width stays whole on its own line here, whereas Minecraft's
            // splitter breaks it within the word.
            if (line != null && m_92895_(line + " " + word) > width) {
                lines.add(sequence(line));
                line = null;
            }
            line = line == null ? word : line + " " + word;
        }
        lines.add(sequence(line));
        return lines;
    }

    private static FormattedCharSequence sequence(String text) {
        int[] codePoints = text.codePoints().toArray();
        return sink -> {
            for (int i = 0; i < codePoints.length; i++) {
                if (!sink.accept(i, Style.EMPTY, codePoints[i])) return false;
            }
            return true;
        };
    }
}
