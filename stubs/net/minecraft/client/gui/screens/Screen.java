// Stand-in for Minecraft's Screen: a screen with its width in pixels.
package net.minecraft.client.gui.screens;

public class Screen {
    public int f_96543_;
}
