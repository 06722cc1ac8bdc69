/*
 * Contract that each variant ability implements. An ability names its variant and overrides only
 * the hooks it needs; the others default to doing nothing. Hooks that take an int stage can pass
 * it to DragonStageHelper's scale helpers.
 */
package com.drarelio.dragonascension.dragon;

import com.github.alexthe666.iceandfire.entity.EntityDragonBase;
import com.drarelio.dragonascension.data.DragonAscensionData;
import com.drarelio.dragonascension.data.DragonRuntimeState;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public interface DragonAbility extends DragonAbilityInfoProvider {

    /**
     * The manager files each ability under this value, so two abilities returning the same variant
     * overwrite each other.
     */
    DragonVariant getVariant();

    default void onDragonInitialize(EntityDragonBase dragon, DragonAscensionData data) {
    }

    default void onMeleeAttack(EntityDragonBase dragon, LivingEntity target, LivingHurtEvent event, int stage) {
    }

    default void onDragonHurt(EntityDragonBase dragon, DamageSource source, float amount, int stage) {
    }

    default void onBreathAttack(EntityDragonBase dragon, double tx, double ty, double tz, int stage) {
    }

    default void onTick(EntityDragonBase dragon, DragonRuntimeState state, int stage) {
    }
}
