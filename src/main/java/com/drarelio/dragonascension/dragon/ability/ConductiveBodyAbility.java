/*
 * Copper lightning ability that, on a melee hit, sends extra damage from the struck target to
 * nearby entities, each leap picking the closest not-yet-hit candidate within 8 blocks of the
 * previous one. The chainInProgress flag in the dragon's runtime state is set for the whole chain
 * and cleared in finally, so a nested call for the same dragon returns at once.
 * DamageGuard.isOverloadLightning gives a second early exit based on the incoming source.
 */
package com.drarelio.dragonascension.dragon.ability;

import com.github.alexthe666.iceandfire.entity.EntityDragonBase;
import com.drarelio.dragonascension.data.DragonRuntimeState;
import com.drarelio.dragonascension.data.RuntimeStateRegistry;
import com.drarelio.dragonascension.dragon.DragonAbility;
import com.drarelio.dragonascension.dragon.DragonVariant;
import com.drarelio.dragonascension.util.DamageGuard;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class ConductiveBodyAbility implements DragonAbility {

    @Override
    public DragonVariant getVariant() {
        return DragonVariant.LIGHTNING_COPPER;
    }

    @Override
    public String getAbilityName() {
        return "Conductive Body";
    }

    @Override
    public String getDescription() {
        return "Converts strikes into arc lightning that leaps across enemy formations, damaging clusters of hostile targets.";
    }

    @Override
    public List<String> getDetailedParameters(EntityDragonBase dragon, int stage) {
        int maxTargets = stage + 1; // Chain up to 2-6 targets
        return List.of(
            "Arc Lightning: Chain up to " + maxTargets + " targets",
            "Initial Arc Damage: 50% of parent strike",
            "Chain Arc Decay: -15% damage per leap",
            "Chain Jump Radius: 8.0 blocks"
        );
    }

    @Override
    public void onMeleeAttack(EntityDragonBase dragon, LivingEntity target, LivingHurtEvent event, int stage) {
        // If this hit is a result of the dragon's own lightning chain, skip
        if (DamageGuard.isOverloadLightning(event.getSource().m_7639_())) {
            return;
        }

        DragonRuntimeState state = RuntimeStateRegistry.getOrCreate(dragon.m_19879_());
        // A chain already running for this dragon means this hit adds nothing.
        if (state.chainInProgress) return;

        state.chainInProgress = true;
        try {
            double radius = 8.0;
            int maxChainCount = stage + 1; // Jump to 2-6 targets based on stage
            // Entity ids are tracked, not references. The first target goes in first so no leap
            // can come back to it.
            Set<Integer> hitTargets = new HashSet<>();
            hitTargets.add(target.m_19879_());

            LivingEntity currentSource = target;
            // The leap damage comes from the event amount at this point, so handlers that scaled
            // the event earlier raise the arcs too.
            float currentDamage = event.getAmount() * 0.5f; // Start at 50% of main hit

            // maxChainCount counts the first target, so stage 5 makes at most 5 leaps. A 20 damage
            // hit then gives 10, 8.5, 7.225, 6.141 and 5.22.
            for (int i = 0; i < maxChainCount - 1; i++) {
                // We use a loop variable to avoid "effectively final" constraints
                LivingEntity sourceEntity = currentSource;
                AABB searchBox = sourceEntity.m_20191_().m_82400_(radius);
                
                List<LivingEntity> potentialTargets = dragon.m_9236_().m_6443_(LivingEntity.class, searchBox,
                    entity -> entity != dragon && entity != sourceEntity && entity.m_6084_() && 
                               !hitTargets.contains(entity.m_19879_()) && 
                               dragon.m_7757_(entity, dragon.m_5448_()));

                // No candidates left ends the chain early, so clusters smaller than the stage
                // allows take fewer leaps.
                if (potentialTargets.isEmpty()) {
                    break;
                }

                // Find closest candidate
                LivingEntity nextTarget = null;
                double closestDist = Double.MAX_VALUE;
                for (LivingEntity potential : potentialTargets) {
                    // Only the order of these values matters. The strict less-than keeps the first
                    // of equally close candidates in list order.
                    double dist = sourceEntity.m_20280_(potential);
                    if (dist < closestDist) {
                        closestDist = dist;
                        nextTarget = potential;
                    }
                }

                // Reached only when no comparison succeeded, for example when every value is NaN.
                if (nextTarget == null) break;

                // Lightning damage names no attacker, so the arc does not come back here as the
                // dragon's hit; chainInProgress guards re-entry all the same.
                nextTarget.m_6469_(dragon.m_269291_().m_269548_(), currentDamage);

                // Recording the id keeps this entity out of later leaps, so no entity is hit twice
                // in one chain.
                hitTargets.add(nextTarget.m_19879_());
                currentSource = nextTarget;
                currentDamage *= 0.85f; // Decreasing yield
            }
        } finally {
            // Clearing the flag in finally means an exception during a leap cannot leave the
            // dragon blocked from chaining for good.
            state.chainInProgress = false;
        }
    }
}
