/*
 * Rolls a dragon's inherent buffs once and keeps their potion effects topped up.
 * initializeDragonBuffs reads the dragon's capability. On the first call it rolls every buff,
 * marks the capability initialised and applies the result; later calls skip the roll and only
 * reapply. applyRolledBuffsToEntity turns each rolled buff into a long, particle-free effect and
 * refreshes it only when it is missing or nearly expired.
 */
package com.drarelio.dragonascension.buff;

import com.github.alexthe666.iceandfire.entity.EntityDragonBase;
import com.drarelio.dragonascension.config.DragonAscensionConfig;
import com.drarelio.dragonascension.data.DragonAscensionData;
import com.drarelio.dragonascension.data.DragonAscensionDataProvider;

import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public class ClassicBuffManager {

    public static void initializeDragonBuffs(EntityDragonBase dragon) {
        // With the feature disabled nothing is rolled or reapplied, even for dragons that already
        // hold rolled buffs.
        if (!DragonAscensionConfig.ENABLE_CLASSIC_BUFFS.get()) return;

        dragon.getCapability(DragonAscensionDataProvider.DRAGON_ASCENSION_DATA_CAP).ifPresent(cap -> {
            // The initialised flag stops a dragon from rerolling on later calls, so its buff set
            // stays fixed once rolled.
            if (cap.isInitialized()) {
                applyRolledBuffsToEntity(dragon, cap);
                return;
            }

            RandomSource rand = dragon.m_217043_();

            // Chances come from config entries, not from ClassicBuff's default chance. Each buff
            // draws separately from the dragon's own random source, in this fixed order.
            rollBuff(cap, ClassicBuff.SPEED, DragonAscensionConfig.CHANCE_SPEED.get(), rand);
            rollBuff(cap, ClassicBuff.STRENGTH, DragonAscensionConfig.CHANCE_STRENGTH.get(), rand);
            rollBuff(cap, ClassicBuff.RESISTANCE, DragonAscensionConfig.CHANCE_RESISTANCE.get(), rand);
            rollBuff(cap, ClassicBuff.REGENERATION, DragonAscensionConfig.CHANCE_REGENERATION.get(), rand);
            rollBuff(cap, ClassicBuff.FIRE_RESISTANCE, DragonAscensionConfig.CHANCE_FIRE_RESISTANCE.get(), rand);
            rollBuff(cap, ClassicBuff.ABSORPTION, DragonAscensionConfig.CHANCE_ABSORPTION.get(), rand);
            rollBuff(cap, ClassicBuff.HEALTH_BOOST, DragonAscensionConfig.CHANCE_HEALTH_BOOST.get(), rand);
            rollBuff(cap, ClassicBuff.HASTE, DragonAscensionConfig.CHANCE_HASTE.get(), rand);
            rollBuff(cap, ClassicBuff.WATER_BREATHING, DragonAscensionConfig.CHANCE_WATER_BREATHING.get(), rand);
            rollBuff(cap, ClassicBuff.JUMP_BOOST, DragonAscensionConfig.CHANCE_JUMP_BOOST.get(), rand);
            rollBuff(cap, ClassicBuff.SLOW_FALLING, DragonAscensionConfig.CHANCE_SLOW_FALLING.get(), rand);
            rollBuff(cap, ClassicBuff.NIGHT_VISION, DragonAscensionConfig.CHANCE_NIGHT_VISION.get(), rand);

            cap.setInitialized(true);
            applyRolledBuffsToEntity(dragon, cap);
        });
    }

    /**
     * Example: with chance 0.20, a draw of 0.13 adds the buff and a draw of 0.25 does not.
     */
    private static void rollBuff(DragonAscensionData cap, ClassicBuff buff, double chance, RandomSource rand) {
        // Grant the buff with the given probability
        if (rand.m_188501_() < chance) cap.addBuff(buff);
    }

    public static void applyRolledBuffsToEntity(EntityDragonBase dragon, DragonAscensionData cap) {
        int baseDuration = 72000;

        for (ClassicBuff buff : cap.getRolledBuffs()) {
            MobEffect mcEffect = getMobEffect(buff);
            if (mcEffect != null) {

                MobEffectInstance active = dragon.m_21124_(mcEffect);
                // Refresh only when the effect is absent or has under 1200 ticks left, so repeated
                // calls don't reset the timer each time. With 800 ticks left it is replaced by a
                // new 72000-tick effect; with 5000 left it is untouched.
                if (active == null || active.m_19557_() < 1200) {
                    // Amplifier 0, not ambient, particles hidden, icon shown.
                    dragon.m_7292_(new MobEffectInstance(mcEffect, baseDuration, 0, false, false, true));
                }
            }
        }
    }

    private static MobEffect getMobEffect(ClassicBuff buff) {
        return switch (buff) {
            case SPEED -> MobEffects.f_19596_;
            case STRENGTH -> MobEffects.f_19600_;
            case RESISTANCE -> MobEffects.f_19606_;
            case REGENERATION -> MobEffects.f_19605_;
            case FIRE_RESISTANCE -> MobEffects.f_19607_;
            case ABSORPTION -> MobEffects.f_19617_;
            case HEALTH_BOOST -> MobEffects.f_19616_;
            case HASTE -> MobEffects.f_19598_;
            case WATER_BREATHING -> MobEffects.f_19608_;
            case JUMP_BOOST -> MobEffects.f_19603_;
            case SLOW_FALLING -> MobEffects.f_19591_;
            // Only NIGHT_VISION reaches here, so it is never applied to the dragon and the apply
            // loop skips its null.
            default -> null;
        };
    }
}
