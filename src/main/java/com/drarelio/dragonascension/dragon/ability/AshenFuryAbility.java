/*
 * Fire-gray dragon ability that changes a melee hit in three independent steps: a random timed
 * effect on the target, a longer m_20254_ value when m_6060_ holds, and a damage multiplier based
 * on how many matching entities are within 12 blocks. The multiplier is applied by rewriting the
 * LivingHurtEvent amount, so it stacks with any other handler that scales the same event.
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
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class AshenFuryAbility implements DragonAbility {

    @Override
    public DragonVariant getVariant() {
        return DragonVariant.FIRE_GRAY;
    }

    @Override
    public String getAbilityName() {
        return "Ashen Fury";
    }

    @Override
    public String getDescription() {
        return "Extinguishes hope in dense battle. Inflicts Weakness on hit, extends burning durations, and gains escalating attack power against swarms of foes.";
    }

    @Override
    public List<String> getDetailedParameters(EntityDragonBase dragon, int stage) {
        int weaknessChance = Math.round(DragonStageHelper.getScaleFactor(stage, 0.2f, 0.5f) * 100.0f);
        // Per-foe bonus as a whole percent, e.g. stage 4 gives 0.05 * 4 * 100 = 20% per foe and a
        // cap of 5 * 20 = 100%.
        int swarmBonusPerFoe = Math.round(0.05f * stage * 100.0f);
        int maxSwarmBonus = swarmBonusPerFoe * 5;
        return List.of(
            "Cinder Weakness Chance: " + weaknessChance + "% (5s)",
            "Burning Target Extension: +" + stage + "s",
            "Swarm Combat Bonus: +" + swarmBonusPerFoe + "% per foe (max +" + maxSwarmBonus + "%)"
        );
    }

    @Override
    public void onMeleeAttack(EntityDragonBase dragon, LivingEntity target, LivingHurtEvent event, int stage) {
        // Weakness scaling: 20% at stage 1, 50% at stage 5
        float weaknessChance = DragonStageHelper.getScaleFactor(stage, 0.2f, 0.5f);
        // The roll uses the same getScaleFactor bounds as the tooltip, so the chance shown is the
        // chance rolled.
        if (dragon.m_217043_().m_188501_() < weaknessChance) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 0));
        }
        
        // Extend burning
        if (target.m_6060_()) {
            // The value is integer-divided by 20 before stage is added, e.g. 50 at stage 3 gives
            // 50 / 20 + 3 = 5.
            target.m_20254_((target.m_20094_() / 20) + stage);
        }

        // Swarm bonus: +5% damage per foe per stage (max 5 foes)
        AABB searchArea = dragon.m_20191_().m_82400_(12.0D);
        // The predicate drops the dragon itself and keeps entities that pass m_6084_ and m_7757_
        // against the dragon's m_5448_ result.
        List<LivingEntity> nearbyEntities = dragon.m_9236_().m_6443_(LivingEntity.class, searchArea, 
            entity -> entity != dragon && entity.m_6084_() && dragon.m_7757_(entity, dragon.m_5448_()));
        
        int hostileCount = nearbyEntities.size();
        // Every matching entity counts, the struck target included, so the bonus needs at least
        // two. For example, 7 matches at stage 3 become min(5, 7) = 5, giving 1 + 0.05 * 5 * 3 =
        // 1.75.
        if (hostileCount > 1) { 
            int applicableCount = Math.min(5, hostileCount);
            float damageMultiplier = 1.0f + (0.05f * applicableCount * stage);
            event.setAmount(event.getAmount() * damageMultiplier);
        }
    }
}
