/*
 * Gives the LIGHTNING_AMETHYST variant weather-scaled buffs, reading the level's isRaining and
 * isThundering flags fresh in each hook. onTick pulses a status effect on the dragon and its
 * living passengers every 40 ticks. onMeleeAttack scales the hurt event's amount by stage and
 * weather, and getDetailedParameters builds tooltip lines from the same per-stage percentages.
 * Every branch checks thunder before rain, so a thunderstorm always takes the higher tier.
 */
package com.drarelio.dragonascension.dragon.ability;

import com.github.alexthe666.iceandfire.entity.EntityDragonBase;
import com.drarelio.dragonascension.data.DragonRuntimeState;
import com.drarelio.dragonascension.dragon.DragonAbility;
import com.drarelio.dragonascension.dragon.DragonVariant;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class StormheartAbility implements DragonAbility {

    @Override
    public DragonVariant getVariant() {
        return DragonVariant.LIGHTNING_AMETHYST;
    }

    @Override
    public String getAbilityName() {
        return "Stormheart";
    }

    @Override
    public String getDescription() {
        return "Attunes to atmosphere and weather. Bestows flight speed and significant bonus attack damage during rain and thunderstorms.";
    }

    @Override
    public List<String> getDetailedParameters(EntityDragonBase dragon, int stage) {
        // These percentages mirror the 0.10, 0.05 and 0.02 per-stage steps in onMeleeAttack; at
        // stage 3 they read 30, 15 and 6.
        int thunderDmg = stage * 10;
        int rainDmg = stage * 5;
        int clearDmg = stage * 2;

        // A null dragon is allowed here and reports CLEAR, because both flags short-circuit to
        // false.
        boolean isThundering = dragon != null && dragon.m_9236_().m_46470_();
        boolean isRaining = dragon != null && dragon.m_9236_().m_46471_();
        String activeWeather = isThundering ? "THUNDERSTORM" : isRaining ? "RAIN" : "CLEAR";

        return List.of(
                "Current Climate: " + activeWeather,
                "Thunderstorm Boost: +" + thunderDmg + "% Dmg & Speed II",
                "Rain Boost: +" + rainDmg + "% Dmg & Speed I",
                "Clear Weather Baseline: +" + clearDmg + "% Dmg"
        );
    }

    @Override
    public void onTick(EntityDragonBase dragon, DragonRuntimeState state, int stage) {
        // Only run once every 40 ticks (2 seconds)
        if (dragon.f_19797_ % 40 != 0) {
            return;
        }

        boolean isRaining = dragon.m_9236_().m_46471_();
        boolean isThundering = dragon.m_9236_().m_46470_();

        // Effects last 80 ticks while pulses come every 40, so the effect is refreshed before it
        // expires and wears off within 80 ticks of the weather clearing. In thunder the dragon
        // gets amplifier 1 only from stage 3 up; below that, thunder gives the same amplifier 0 as
        // rain.
        if (isThundering) {
            // Bonus speed
            dragon.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 80, stage >= 3 ? 1 : 0));
        } else if (isRaining) {
            dragon.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 80, 0));
        }

        // Apply speed aura to mounted riders, in rain or thunder only
        for (Entity passenger : dragon.m_20197_()) {
            // The rider amplifier ignores stage: any stage gives 1 in thunder and 0 in rain.
            // Non-living passengers are skipped.
            if (passenger instanceof LivingEntity rider && (isThundering || isRaining)) {
                // Buff the rider based on weather
                int riderAmp = isThundering ? 1 : 0;
                rider.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 80, riderAmp));
            }
        }
    }

    @Override
    public void onMeleeAttack(EntityDragonBase dragon, LivingEntity target, LivingHurtEvent event, int stage) {
        boolean isRaining = dragon.m_9236_().m_46471_();
        boolean isThundering = dragon.m_9236_().m_46470_();

        // The multiplier is 1 plus a per-stage step. For example, stage 3 in thunder gives 1.30,
        // turning 10 damage into 13, while clear weather at stage 3 gives 1.06.
        float bonusDamageMultiplier = 1.0f;
        if (isThundering) {
            bonusDamageMultiplier += 0.10f * stage;
        } else if (isRaining) {
            bonusDamageMultiplier += 0.05f * stage;
        } else {
            bonusDamageMultiplier += 0.02f * stage;
        }

        // Stage 0 leaves the multiplier at 1.0 and the damage unchanged.
        event.setAmount(event.getAmount() * bonusDamageMultiplier);
    }
}
