// Stand-in for Minecraft's Tag: an NBT value that knows its type id.
package net.minecraft.nbt;

public interface Tag {
    /** 1 byte, 8 string, 9 list, 10 compound. */
    byte getId();
}
