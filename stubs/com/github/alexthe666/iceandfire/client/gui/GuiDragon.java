// Stand-in for the host dragon mod's dragon screen: centred on the window, of the size the host gives.
package com.github.alexthe666.iceandfire.client.gui;

import net.minecraft.client.gui.screens.Screen;

public class GuiDragon extends Screen {
    private final int height;
    private final int xSize;
    private final int ySize;

    public GuiDragon(int width, int height, int xSize, int ySize) {
        this.f_96543_ = width;
        this.height = height;
        this.xSize = xSize;
        this.ySize = ySize;
    }

    public int getGuiLeft() {
        return (f_96543_ - xSize) / 2;
    }

    public int getGuiTop() {
        return (height - ySize) / 2;
    }

    public int getXSize() {
        return xSize;
    }

    public int getYSize() {
        return ySize;
    }
}
