/*
 * Ice-silver ability that adds health to the dragon from onTick, at most once every 20 ticks, when
 * both m_5448_ and m_21188_ return null. The amount starts from the stage scale factor and is
 * multiplied by 1.5 in a cold biome and by 1.3 below 40% health, the same factors
 * getDetailedParameters reports.
 */
package com.drarelio.dragonascension.dragon.ability;

import com.github.alexthe666.iceandfire.entity.EntityDragonBase;
import com.drarelio.dragonascension.data.DragonRuntimeState;
import com.drarelio.dragonascension.dragon.DragonAbility;
import com.drarelio.dragonascension.dragon.DragonStageHelper;
import com.drarelio.dragonascension.dragon.DragonVariant;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.biome.Biome;

public class GlacialRegenerationAbility implements DragonAbility {

    @Override
    public DragonVariant getVariant() {
        return DragonVariant.ICE_SILVER;
    }

    @Override
    public String getAbilityName() {
        return "Glacial Regeneration";
    }

    @Override
    public String getDescription() {
        return "Channels subzero currents to rapidly knit wounds when out of combat. Restorative power drastically surges in snowy biomes and at low health.";
    }

    @Override
    public List<String> getDetailedParameters(EntityDragonBase dragon, int stage) {
        float baseRegen = DragonStageHelper.getScaleFactor(stage, 0.5f, 2.0f);
        float coldRegen = baseRegen * 1.5f;
        return List.of(
            "Out-of-Combat Regen: +" + String.format("%.1f", baseRegen) + " HP/s",
            "Cold Biome Resonance: +" + String.format("%.1f", coldRegen) + " HP/s (+50%)",
            "Critical Surge: +30% faster (<40% HP)"
        );
    }

    @Override
    public void onTick(EntityDragonBase dragon, DragonRuntimeState state, int stage) {
        // Check once per second (20 ticks)
        if (dragon.f_19797_ % 20 != 0) return;

        boolean outOfCombat = dragon.m_5448_() == null && dragon.m_21188_() == null;
        if (!outOfCombat) return;

        BlockPos pos = dragon.m_20183_();
        Biome biome = dragon.m_9236_().m_204166_(pos).m_203334_();
        // Either m_198904_ at the dragon's position or an m_47554_ value below 0.15 counts as
        // cold.
        boolean inColdEnv = biome.m_198904_(pos) || biome.m_47554_() < 0.15f;
        
        float regenSpeed = DragonStageHelper.getScaleFactor(stage, 0.5f, 2.0f);
        if (inColdEnv) regenSpeed *= 1.5f;

        // "Critical Surge": Even more regen if health < 40%
        if (dragon.m_21223_() / dragon.m_21233_() < 0.4f) {
            // The multipliers compound: cold and below 40% gives base * 1.5 * 1.3 = 1.95 times
            // base, e.g. 2.0 becomes 3.9.
            regenSpeed *= 1.3f;
        }

        dragon.m_5634_(regenSpeed);
    }
}
