// Stand-in for the host dragon mod's EntityDragonBase: a living entity whose type, variant, stage and skeletal flag the host sets.
package com.github.alexthe666.iceandfire.entity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class EntityDragonBase extends LivingEntity {
    public DragonType dragonType;
    private final int variant;
    private final int stage;
    public boolean skeletal;
    public LivingEntity target;

    public EntityDragonBase(Level level, DragonType dragonType, int variant, int stage) {
        super(level, 100);
        this.dragonType = dragonType;
        this.variant = variant;
        this.stage = stage;
    }

    public int getVariant() {
        return variant;
    }

    public int getDragonStage() {
        return stage;
    }

    public boolean isSkeletal() {
        return skeletal;
    }

    public LivingEntity m_5448_() {
        return target;
    }

    /** As Minecraft's tamable animals answer. */
    public boolean m_7757_(LivingEntity target, LivingEntity owner) {
        return true;
    }
}
