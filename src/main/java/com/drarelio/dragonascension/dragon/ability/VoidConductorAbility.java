/*
 * Boosts the LIGHTNING_BLACK dragon's hit damage with one of two multipliers. The choice depends
 * on whether the target has an m_21230_ value above zero or the f_19606_ effect. It then rolls a
 * fixed 30% chance to apply an 80-tick effect, and the tooltip uses the same stage formulas.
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

public class VoidConductorAbility implements DragonAbility {

    @Override
    public DragonVariant getVariant() {
        return DragonVariant.LIGHTNING_BLACK;
    }

    @Override
    public String getAbilityName() {
        return "Void Conductor";
    }

    @Override
    public String getDescription() {
        return "Channels abyssal void energy through strikes to bypass enemy armor and render defensive barriers ineffective.";
    }

    @Override
    public List<String> getDetailedParameters(EntityDragonBase dragon, int stage) {
        // The displayed percent is rounded; the hit code multiplies by the unrounded factor.
        int pierceFactor = Math.round(DragonStageHelper.getScaleFactor(stage, 0.15f, 0.45f) * 100);
        int unarmoredBonus = stage * 5;

        return List.of(
                "Armor Penetration: +" + pierceFactor + "% against armored / resistant targets",
                "Unarmored Target Bonus: +" + unarmoredBonus + "% Dmg",
                "Sundering Chance: 30% Weakness I (4s)"
        );
    }

    @Override
    public void onMeleeAttack(EntityDragonBase dragon, LivingEntity target, LivingHurtEvent event, int stage) {
        // The amount is read once before either branch, so the multiplier applies to the amount as
        // it stood when this hook was called.
        float baseDmg = event.getAmount();
        float armorPierceFactor = DragonStageHelper.getScaleFactor(stage, 0.15f, 0.45f);

        // Armored or Resistance-affected targets get the pierce bonus instead of the unarmored bonus
        boolean hasArmor = target.m_21230_() > 0;
        boolean hasResistance = target.m_21023_(MobEffects.f_19606_);

        // Either condition selects the pierce branch. For example, stage 2 on a target with
        // neither gives 1.10, turning 20 damage into 22.
        if (!hasArmor && !hasResistance) {
            // If target is unarmored, grant a small void conversion hit
            event.setAmount(baseDmg * (1.0f + (0.05f * stage)));
        } else {
            // Apply bypass bonus directly
            float boost = 1.0f + armorPierceFactor;
            event.setAmount(baseDmg * boost);
        }

        // 30% chance to sunder (Weakness I)
        if (dragon.m_217043_().m_188501_() < 0.30f) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 80, 0));
        }
    }
}
