/*
 * Fire-bronze ability that, when the dragon takes at least 2 damage, may give itself a timed
 * effect and strike back at a living attacker with m_20254_ and extra damage. The retaliation is
 * marked through DamageGuard before it is dealt, and the isRetaliation check at the top ignores
 * hits that marking covers. The cooldown field is moltenArmorCooldown, which CrystalBarrierAbility
 * also checks and sets.
 */
package com.drarelio.dragonascension.dragon.ability;

import com.github.alexthe666.iceandfire.entity.EntityDragonBase;
import com.drarelio.dragonascension.data.DragonRuntimeState;
import com.drarelio.dragonascension.data.RuntimeStateRegistry;
import com.drarelio.dragonascension.dragon.DragonAbility;
import com.drarelio.dragonascension.dragon.DragonStageHelper;
import com.drarelio.dragonascension.dragon.DragonVariant;
import com.drarelio.dragonascension.util.DamageGuard;

import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class MoltenArmorAbility implements DragonAbility {

    @Override
    public DragonVariant getVariant() {
        return DragonVariant.FIRE_BRONZE;
    }

    @Override
    public String getAbilityName() {
        return "Molten Armor";
    }

    @Override
    public String getDescription() {
        return "Toughens dragon hide when taking damage. Triggers Resistance and lashes attackers with scorching flame retaliation.";
    }

    @Override
    public List<String> getDetailedParameters(EntityDragonBase dragon, int stage) {
        int triggerChance = Math.round(DragonStageHelper.getScaleFactor(stage, 0.2f, 0.5f) * 100.0f);
        int duration = 3 + stage;
        String resTier = stage >= 4 ? "Resistance II" : "Resistance I";
        // Same getScaleFactor bounds as the damage dealt, shown to one decimal place.
        float retDmg = DragonStageHelper.getScaleFactor(stage, 2.0f, 8.0f);
        return List.of(
            "Trigger Chance: " + triggerChance + "% (when hit)",
            "Fortification: " + resTier + " (" + duration + "s)",
            "Retaliation: " + String.format("%.1f", retDmg) + " Fire Dmg (" + stage * 2 + "s burn)",
            "Cooldown: 10s"
        );
    }

    @Override
    public void onDragonHurt(EntityDragonBase dragon, DamageSource source, float amount, int stage) {
        // Ignore tiny hits
        if (amount < 2.0f) return;
        // This runs before the cooldown and the roll, so a flagged hit never uses a trigger
        // chance.
        if (DamageGuard.isRetaliation(source.m_7639_())) return;

        DragonRuntimeState state = RuntimeStateRegistry.getOrCreate(dragon.m_19879_());
        if (state.moltenArmorCooldown > 0) return;

        // Trigger scaling: 20% at stage 1, 50% at stage 5
        float triggerChance = DragonStageHelper.getScaleFactor(stage, 0.2f, 0.5f);
        if (dragon.m_217043_().m_188501_() < triggerChance) {
            int duration = (3 + stage) * 20;
            int amplifier = stage >= 4 ? 1 : 0;
            // Amplifier 1 from stage 4 matches the Resistance II tier, for (3 + stage) * 20 ticks,
            // e.g. 160 at stage 5.
            dragon.m_7292_(new MobEffectInstance(MobEffects.f_19606_, duration, amplifier));

            Entity attacker = source.m_7639_();
            // An attacker that is not a LivingEntity still lets the effect and cooldown apply, but
            // gets no retaliation.
            if (attacker instanceof LivingEntity livingAttacker) {
                // Ignite for stage * 2 seconds
                livingAttacker.m_20254_(stage * 2);
                
                // Retaliation Damage: 2.0 at Stage 1, 8.0 at Stage 5
                float retaliationDmg = DragonStageHelper.getScaleFactor(stage, 2.0f, 8.0f);
                DamageSource retSource = dragon.m_269291_().m_269549_();
                // Marked before m_6469_ so the mark is already in place if that damage call leads
                // back into an onDragonHurt handler.
                DamageGuard.markAsRetaliation(dragon);
                livingAttacker.m_6469_(retSource, retaliationDmg);
            }
            
            // 200 ticks is the 10s shown, set on every successful roll whether or not an attacker
            // was hit.
            state.moltenArmorCooldown = 200; // 10s cooldown
        }
    }
}
