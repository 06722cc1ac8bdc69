// Stand-in for Minecraft's Style: text style, passed along with each character.
package net.minecraft.network.chat;

public class Style {
    public static final Style EMPTY = new Style();
}
