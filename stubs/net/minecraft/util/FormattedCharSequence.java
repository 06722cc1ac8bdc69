// Stand-in for Minecraft's FormattedCharSequence: feeds its characters to a sink.
package net.minecraft.util;

public interface FormattedCharSequence {
    boolean m_13731_(FormattedCharSink sink);
}
