/*
 * Gives a dragon's rider night vision while mounted, when that dragon rolled the NIGHT_VISION
 * buff, and takes it away on dismount. Both handlers act only for a living rider on an
 * EntityDragonBase whose capability is present.
 */
package com.drarelio.dragonascension.buff;

import com.github.alexthe666.iceandfire.entity.EntityDragonBase;
import com.drarelio.dragonascension.data.DragonAscensionData;
import com.drarelio.dragonascension.data.DragonAscensionDataProvider;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class RiderEffectManager {

    public static void handleMount(Entity entity, Entity vehicle) {
        if (!(entity instanceof LivingEntity rider) || !(vehicle instanceof EntityDragonBase dragon)) return;

        dragon.getCapability(DragonAscensionDataProvider.DRAGON_ASCENSION_DATA_CAP).ifPresent(cap -> {
            if (cap.hasBuff(ClassicBuff.NIGHT_VISION)) {
                // Fixed 32123-tick duration, with no particles and no icon; the dismount check
                // relies on this exact length.
                rider.m_7292_(new MobEffectInstance(
                        MobEffects.f_19611_,
                        32123,
                        0,
                        false,
                        false,
                        false
                ));
            }
        });
    }

    public static void handleDismount(Entity entity, Entity vehicle) {
        if (!(entity instanceof LivingEntity rider) || !(vehicle instanceof EntityDragonBase dragon)) return;

        dragon.getCapability(DragonAscensionDataProvider.DRAGON_ASCENSION_DATA_CAP).ifPresent(cap -> {
            if (cap.hasBuff(ClassicBuff.NIGHT_VISION)) {
                MobEffectInstance active = rider.m_21124_(MobEffects.f_19611_);
                // An effect with more time left than the mount grants came from elsewhere and is
                // kept; effects with equal or less time are removed.
                if (active != null && active.m_19557_() <= 32123) {
                    rider.m_21195_(MobEffects.f_19611_);
                }
            }
        });
    }
}
