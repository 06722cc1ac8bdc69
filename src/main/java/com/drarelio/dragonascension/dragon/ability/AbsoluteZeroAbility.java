/*
 * Ice-white dragon ability that builds stage-scaled tooltip lines and, on each melee hit, applies
 * two timed effects to the target, plus a harsher one when the target is under a quarter of its
 * maximum health. getDetailedParameters and onMeleeAttack each compute the durations and tiers
 * from stage on their own, so a change to one formula must be copied to the other to keep the
 * tooltip accurate.
 */
package com.drarelio.dragonascension.dragon.ability;

import com.github.alexthe666.iceandfire.entity.EntityDragonBase;
import com.drarelio.dragonascension.dragon.DragonAbility;
import com.drarelio.dragonascension.dragon.DragonVariant;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class AbsoluteZeroAbility implements DragonAbility {

    @Override
    public DragonVariant getVariant() {
        return DragonVariant.ICE_WHITE;
    }

    @Override
    public String getAbilityName() {
        return "Absolute Zero";
    }

    @Override
    public String getDescription() {
        return "Emits a biting aura that slows enemy movement and stifles attack speed. Targets below 25% health are encased in near-total paralysis.";
    }

    @Override
    public List<String> getDetailedParameters(EntityDragonBase dragon, int stage) {
        // Seconds here match the ticks in onMeleeAttack: stage 3 gives 7s, which is (4 + 3) * 20 =
        // 140 ticks.
        int duration = 4 + stage;
        String slowTier = stage >= 5 ? "Slowness III" : (stage >= 3 ? "Slowness II" : "Slowness I");
        // Integer division gives 1 for stage 1, 2 for stages 2 and 3, and 3 for stages 4 and 5.
        // onMeleeAttack passes stage / 2 as the zero-based amplifier, which is the same tier.
        int fatigueLevel = (stage / 2) + 1;
        return List.of(
            "Permafrost Slow: " + slowTier + " (" + duration + "s)",
            "Stifling Chill: Mining Fatigue " + fatigueLevel + " (" + duration + "s)",
            "Execute Freeze: Slowness V (3s / 1s Boss) (<25% Target HP)"
        );
    }

    @Override
    public void onMeleeAttack(EntityDragonBase dragon, LivingEntity target, LivingHurtEvent event, int stage) {
        // Permafrost Aura: Slowdown scales with stage
        int slowDuration = (4 + stage) * 20;
        int slowAmp = stage >= 3 ? (stage >= 5 ? 2 : 1) : 0; // Slowness II at 3, III at 5
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, slowDuration, slowAmp));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, slowDuration, stage / 2));

        // Execute Potential: Below 25% health
        if (target.m_21223_() / target.m_21233_() < 0.25f) {
            // Entities that cannot change dimensions are treated as bosses
            boolean isBoss = !target.m_6072_();
            int freezeDur = isBoss ? 20 : 60; // 1s for bosses, 3s for others
            // This is the same effect as the first one in this method, at amplifier 4 (the fifth
            // tier, shown as Slowness V) for a shorter span.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, freezeDur, 4));
        }
    }
}
