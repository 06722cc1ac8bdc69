/*
 * Fire-red ability that multiplies each melee hit by a stage-based factor, adds 0.10 to that
 * factor at or below 30% dragon health, and may call m_20254_ on the target with stage * 2. The
 * tooltip uses the same tables and thresholds and also reads the dragon's current health to show
 * whether the surge is active.
 */
package com.drarelio.dragonascension.dragon.ability;

import com.github.alexthe666.iceandfire.entity.EntityDragonBase;
import com.drarelio.dragonascension.dragon.DragonAbility;
import com.drarelio.dragonascension.dragon.DragonStageHelper;
import com.drarelio.dragonascension.dragon.DragonVariant;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class InfernoHeartAbility implements DragonAbility {

    @Override
    public DragonVariant getVariant() {
        return DragonVariant.FIRE_RED;
    }

    @Override
    public String getAbilityName() {
        return "Inferno Heart";
    }

    @Override
    public String getDescription() {
        return "Infuses the dragon with blazing fury. Amplifies melee damage and ignites targets on hit, granting an extra damage surge when health is critically low.";
    }

    @Override
    public List<String> getDetailedParameters(EntityDragonBase dragon, int stage) {
        int bonusDmgPercent = switch(stage) {
            // Stages outside 1 to 5 show 5% here.
            case 1 -> 5; case 2 -> 7; case 3 -> 10; case 4 -> 13; case 5 -> 16; default -> 5;
        };
        int igniteChance = Math.round(DragonStageHelper.getScaleFactor(stage, 0.15f, 0.4f) * 100.0f);
        int burnDuration = stage * 2;
        // A null dragon is allowed here and shows the surge as inactive.
        boolean lowHpActive = dragon != null && (dragon.m_21223_() / dragon.m_21233_()) <= 0.3f;
        return List.of(
            "Melee Damage: +" + bonusDmgPercent + "%",
            "Ignite Chance: " + igniteChance + "% (" + burnDuration + "s)",
            "Low HP Surge: +10% Dmg (" + (lowHpActive ? "ACTIVE" : "<30% HP") + ")"
        );
    }

    @Override
    public void onMeleeAttack(EntityDragonBase dragon, LivingEntity target, LivingHurtEvent event, int stage) {
        // Stage 1: +5%, Stage 5: +16%
        float scalar = switch(stage) { case 1 -> 1.05f; case 2 -> 1.07f; case 3 -> 1.10f; case 4 -> 1.13f; case 5 -> 1.16f; default -> 1.0f; };
        
        // Ignite chance scaling: 15% at stage 1, 40% at stage 5
        float igniteChance = DragonStageHelper.getScaleFactor(stage, 0.15f, 0.4f);
        if (dragon.m_217043_().m_188501_() < igniteChance) {
            // stage * 2 is passed unchanged, e.g. 6 at stage 3, the seconds shown in the tooltip.
            target.m_20254_(stage * 2);
        }

        // Low Health Bonus: Extra +10% if health is at or below 30%
        if (dragon.m_21223_() / dragon.m_21233_() <= 0.3f) {
            // Added, not multiplied: stage 5 at low health gives 1.26, so a 20 damage hit becomes
            // 25.2.
            scalar += 0.10f;
        }
        
        event.setAmount(event.getAmount() * scalar);
    }
}
