/*
 * Ice-blue ability that slows the target on each melee hit and keeps a per-target stack count in
 * the dragon's runtime state, keyed by entity id. Each hit raises the count by one (capped at 5)
 * and resets an 80-tick value in frostbiteDecay. Reaching 5 applies a short freeze and removes
 * both entries, so the next hit starts again at 1.
 */
package com.drarelio.dragonascension.dragon.ability;

import com.github.alexthe666.iceandfire.entity.EntityDragonBase;
import com.drarelio.dragonascension.data.DragonRuntimeState;
import com.drarelio.dragonascension.data.RuntimeStateRegistry;
import com.drarelio.dragonascension.dragon.DragonAbility;
import com.drarelio.dragonascension.dragon.DragonVariant;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class FrostbiteAbility implements DragonAbility {

    @Override
    public DragonVariant getVariant() {
        return DragonVariant.ICE_BLUE;
    }

    @Override
    public String getAbilityName() {
        return "Frostbite";
    }

    @Override
    public String getDescription() {
        return "Inflicts stacking frostbite on hit, crippling enemy movement. At 5 stacks, the target flash-freezes into immobility.";
    }

    @Override
    public List<String> getDetailedParameters(EntityDragonBase dragon, int stage) {
        int duration = 3 + stage;
        String slowTier = stage >= 4 ? "Slowness II" : "Slowness I";
        return List.of(
            "Chilling Strikes: " + slowTier + " (" + duration + "s)",
            "Frostbite Threshold: 5 Stacks",
            "Freeze Effect: Slowness VI + Weakness III (2s / 1s Boss)",
            "Stack Decay: 4s after last hit"
        );
    }

    @Override
    public void onMeleeAttack(EntityDragonBase dragon, LivingEntity target, LivingHurtEvent event, int stage) {
        // Chilling strike: Slowness scaling with stage
        int slownessDuration = (3 + stage) * 20;
        // Amplifier 1 from stage 4 matches the Slowness II tier in the tooltip.
        int slownessAmp = stage >= 4 ? 1 : 0;
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, slownessDuration, slownessAmp));

        DragonRuntimeState state = RuntimeStateRegistry.getOrCreate(dragon.m_19879_());
        int targetId = target.m_19879_();
        
        // A target with no entry starts at 0, so its first hit records 1.
        int currentFrostbite = state.frostbiteLevel.getOrDefault(targetId, 0);
        int maxFrostbite = 5;
        
        // Increment
        int nextFrostbite = Math.min(maxFrostbite, currentFrostbite + 1);
        // Math.min caps the count, and since reaching 5 removes the entry, the fifth recorded hit
        // is what triggers the freeze.
        state.frostbiteLevel.put(targetId, nextFrostbite);
        // Rewritten on every hit, so the 80 ticks count from the latest hit, not the first.
        state.frostbiteDecay.put(targetId, 4 * 20); // 4 seconds

        // Full Freeze Effect at Threshold (5 stacks)
        if (nextFrostbite >= maxFrostbite) {
            // Entities that cannot change dimensions are treated as bosses
            boolean isBoss = !target.m_6072_();
            // Ticks: 20 is the 1s and 40 the 2s named in the tooltip.
            int freezeDuration = isBoss ? 20 : 40; // 1s for bosses, 2s for others
            
            // Base Slow VI to simulate freeze
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, freezeDuration, 5)); 
            // Hard Weakness to simulate utter paralysis
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, freezeDuration, 2)); 
            
            // Reset or clear after freeze
            state.frostbiteLevel.remove(targetId);
            // Both maps lose the id together, so no decay entry is left for a target whose stack
            // was cleared.
            state.frostbiteDecay.remove(targetId);
        }
    }
}
