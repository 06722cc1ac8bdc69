/*
 * On each hit by the FIRE_GREEN dragon, rolls a stage-scaled chance and, on success, applies two
 * status effects to the target for 2 + stage seconds. The tooltip derives its percentage, duration
 * and tier from the same formulas as the hit code.
 */
package com.drarelio.dragonascension.dragon.ability;

import com.github.alexthe666.iceandfire.entity.EntityDragonBase;
import com.drarelio.dragonascension.dragon.DragonAbility;
import com.drarelio.dragonascension.dragon.DragonStageHelper;
import com.drarelio.dragonascension.dragon.DragonVariant;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class VenomousInfernoAbility implements DragonAbility {

    @Override
    public DragonVariant getVariant() {
        return DragonVariant.FIRE_GREEN;
    }

    @Override
    public String getAbilityName() {
        return "Venomous Inferno";
    }

    @Override
    public String getDescription() {
        return "Coats attacks in toxic venom. Has a chance on hit to afflict targets with debilitating Poison and Weakness.";
    }

    @Override
    public List<String> getDetailedParameters(EntityDragonBase dragon, int stage) {
        // The chance is rounded to a whole percent for display only; the hit roll uses the
        // unrounded float.
        int markChance = Math.round(DragonStageHelper.getScaleFactor(stage, 0.20f, 0.60f) * 100);
        int duration = 2 + stage;
        String poisonTier = stage >= 4 ? "Poison II" : "Poison I";

        return List.of(
                "Toxic Mark Chance: " + markChance + "%",
                "Affliction: " + poisonTier + " (" + duration + "s)",
                "Debuff: Weakness I (" + duration + "s)"
        );
    }

    @Override
    public void onMeleeAttack(EntityDragonBase dragon, LivingEntity target, LivingHurtEvent event, int stage) {
        float markChance = DragonStageHelper.getScaleFactor(stage, 0.20f, 0.60f);
        // The roll succeeds only when strictly below markChance. The hit's damage amount is left
        // unchanged either way.
        if (dragon.m_217043_().m_188501_() < markChance) {
            // Seconds become ticks at 20 per second; stage 3 gives 100 ticks, the 5s shown in the
            // tooltip.
            int duration = (2 + stage) * 20; // ticks
            // Amplifier 1 from stage 4 up matches the tooltip's Poison II; the second effect
            // always uses amplifier 0.
            int amplifier = stage >= 4 ? 1 : 0;
            target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, duration, amplifier));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, duration, 0));
        }
    }
}
