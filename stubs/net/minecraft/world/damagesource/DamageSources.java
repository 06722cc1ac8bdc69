// Stand-in for Minecraft's DamageSources: lightning and fire have no causing entity; a melee hit names its attacker.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    public DamageSource m_269548_() {
        return new DamageSource(null);
    }

    public DamageSource m_269549_() {
        return new DamageSource(null);
    }

    /** Host part: a melee hit by the attacker. */
    public DamageSource mobAttack(LivingEntity attacker) {
        return new DamageSource(attacker);
    }
}
