// Stand-in for Minecraft's FormattedCharSink: receives (index, style, code point).
package net.minecraft.util;

import net.minecraft.network.chat.Style;

public interface FormattedCharSink {
    boolean accept(int index, Style style, int codePoint);
}
