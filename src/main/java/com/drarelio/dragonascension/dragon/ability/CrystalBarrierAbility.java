/*
 * Ice-sapphire ability that, when the dragon takes at least 2 damage, may give a timed effect to
 * the dragon and to every living passenger, then sets a 12-second cooldown. The cooldown is the
 * moltenArmorCooldown field of the shared runtime state, the same field MoltenArmorAbility checks
 * and sets, so a trigger of either ability holds back both.
 */
package com.drarelio.dragonascension.dragon.ability;

import com.github.alexthe666.iceandfire.entity.EntityDragonBase;
import com.drarelio.dragonascension.data.DragonRuntimeState;
import com.drarelio.dragonascension.data.RuntimeStateRegistry;
import com.drarelio.dragonascension.dragon.DragonAbility;
import com.drarelio.dragonascension.dragon.DragonStageHelper;
import com.drarelio.dragonascension.dragon.DragonVariant;

import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class CrystalBarrierAbility implements DragonAbility {

    @Override
    public DragonVariant getVariant() {
        return DragonVariant.ICE_SAPPHIRE;
    }

    @Override
    public String getAbilityName() {
        return "Crystal Barrier";
    }

    @Override
    public String getDescription() {
        return "Generates crystalline shield wards upon sustaining injury, granting Absorption shielding to both the dragon and its mounted rider.";
    }

    @Override
    public List<String> getDetailedParameters(EntityDragonBase dragon, int stage) {
        // Same getScaleFactor call as onDragonHurt, so the shown percentage matches the roll.
        int triggerChance = Math.round(DragonStageHelper.getScaleFactor(stage, 0.2f, 0.5f) * 100.0f);
        int duration = 4 + stage;
        String absTier = stage >= 4 ? "Absorption II" : "Absorption I";
        return List.of(
            "Barrier Chance: " + triggerChance + "% (when hurt)",
            "Dragon Barrier: " + absTier + " (" + duration + "s)",
            "Rider Shield: Absorption I (" + duration + "s)",
            "Cooldown: 12s"
        );
    }

    @Override
    public void onDragonHurt(EntityDragonBase dragon, DamageSource source, float amount, int stage) {
        // Ignore tiny hits (under 2 damage)
        if (amount < 2.0f) return;

        DragonRuntimeState state = RuntimeStateRegistry.getOrCreate(dragon.m_19879_());
        // Any positive value blocks the roll, whichever ability set it.
        if (state.moltenArmorCooldown > 0) return;

        float triggerChance = DragonStageHelper.getScaleFactor(stage, 0.2f, 0.5f);
        if (dragon.m_217043_().m_188501_() < triggerChance) {
            // (4 + stage) * 20 ticks, e.g. 180 at stage 5 for the 9s shown.
            int duration = (4 + stage) * 20;
            // Amplifier 1 from stage 4 is the Absorption II tier in the tooltip. Riders always get
            // amplifier 0.
            int amplifier = stage >= 4 ? 1 : 0;
            dragon.m_7292_(new MobEffectInstance(MobEffects.f_19617_, duration, amplifier));

            // Apply to rider if present
            for (Entity passenger : dragon.m_20197_()) {
                // Passengers that are not LivingEntity are skipped without effect.
                if (passenger instanceof LivingEntity rider) {
                    rider.m_7292_(new MobEffectInstance(MobEffects.f_19617_, duration, 0));
                }
            }
            
            // Set only on a successful roll, so a failed roll leaves the next qualifying hit free
            // to try again.
            state.moltenArmorCooldown = 240; // 12s cooldown
        }
    }
}
