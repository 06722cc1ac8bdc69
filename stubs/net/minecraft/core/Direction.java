// Stand-in for Minecraft's Direction: only used as the side argument of getCapability.
package net.minecraft.core;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
