/*
 * Holds the saved state of one dragon: whether it has been set up, and which classic buffs it
 * rolled. serialize writes both into a CompoundTag, storing each buff as its enum constant name.
 * deserialize reads them back, so both methods must use the same keys, "initialized" and
 * "rolledBuffs".
 */
package com.drarelio.dragonascension.data;

import com.drarelio.dragonascension.buff.ClassicBuff;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;

public class DragonAscensionData {

    private boolean initialized = false;
    /**
     * addBuff keeps this list free of duplicates. getRolledBuffs returns this same list, so
     * anything added through it skips that check.
     */
    private final List<ClassicBuff> rolledBuffs = new ArrayList<>();

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public List<ClassicBuff> getRolledBuffs() {
        return rolledBuffs;
    }

    public void addBuff(ClassicBuff buff) {
        if (!rolledBuffs.contains(buff)) {
            rolledBuffs.add(buff);
        }
    }

    public boolean hasBuff(ClassicBuff buff) {
        return rolledBuffs.contains(buff);
    }

    public CompoundTag serialize() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128379_("initialized", initialized);

        ListTag buffList = new ListTag();
        for (ClassicBuff buff : rolledBuffs) {
            buffList.add(StringTag.m_129297_(buff.name()));
        }
        nbt.m_128365_("rolledBuffs", buffList);

        return nbt;
    }

    public void deserialize(CompoundTag nbt) {
        // A null tag leaves both fields as they were.
        if (nbt == null) {
            return;
        }

        this.initialized = nbt.m_128471_("initialized");
        // Cleared first, so loading replaces any buffs already held instead of merging with them.
        this.rolledBuffs.clear();

        // NBT tag type 9 is a list, 8 is a string
        if (nbt.m_128425_("rolledBuffs", 9)) {
            ListTag buffList = nbt.m_128437_("rolledBuffs", 8);
            for (int i = 0; i < buffList.size(); i++) {
                try {
                    // A stored name that matches no ClassicBuff constant makes valueOf throw. That
                    // entry is skipped and the remaining entries still load.
                    ClassicBuff buff = ClassicBuff.valueOf(buffList.m_128778_(i));
                    rolledBuffs.add(buff);
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
    }
}
