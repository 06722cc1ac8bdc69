/*
 * Builds per-target static charge on the LIGHTNING_ELECTRIC_BLUE dragon's hits. At 5 charges it
 * spawns a marked lightning bolt on the target and deals stage-scaled bonus damage. Charges and
 * their decay timers live in the dragon's DragonRuntimeState maps, keyed by target entity id, and
 * overloadCooldown blocks all charging until it is back to 0. Marking the bolt through DamageGuard
 * lets onMeleeAttack recognise hurt events caused by that bolt and skip them.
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

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class ThunderChargeAbility implements DragonAbility {

    @Override
    public DragonVariant getVariant() {
        return DragonVariant.LIGHTNING_ELECTRIC_BLUE;
    }

    @Override
    public String getAbilityName() {
        return "Thunder Charge";
    }

    @Override
    public String getDescription() {
        return "Charges targets with static electricity on consecutive hits. Upon reaching 5 stacks, triggers a catastrophic lightning Overload.";
    }

    @Override
    public List<String> getDetailedParameters(EntityDragonBase dragon, int stage) {
        // This is the same getScaleFactor call as the overload damage, so the tooltip number
        // matches what is dealt.
        float overloadDmg = DragonStageHelper.getScaleFactor(stage, 4.0f, 12.0f);
        return List.of(
                "Static Charge: Stacks up to 5",
                "Overload Trigger: Summons Lightning Bolt",
                "Overload Damage: +" + String.format("%.1f", overloadDmg) + " Lightning Dmg",
                "Decay / Cooldown: 4s decay / 6s cooldown"
        );
    }

    @Override
    public void onMeleeAttack(EntityDragonBase dragon, LivingEntity target, LivingHurtEvent event, int stage) {
        // Do not charge on summoned lightning strikes to prevent cascade
        if (DamageGuard.isOverloadLightning(event.getSource().m_7639_())) {
            return;
        }

        // State is fetched by the dragon's entity id, so charges on every target share this one
        // cooldown.
        DragonRuntimeState state = RuntimeStateRegistry.getOrCreate(dragon.m_19879_());
        if (state.overloadCooldown > 0) {
            return; // On cooldown
        }

        int targetId = target.m_19879_();
        // Charge is tracked per target: hitting a different entity starts a new count at 1 without
        // touching the others.
        int currentCharge = state.thunderCharge.getOrDefault(targetId, 0);
        int maxCharge = 5;

        // Add charge
        int nextCharge = Math.min(maxCharge, currentCharge + 1);
        state.thunderCharge.put(targetId, nextCharge);
        state.thunderDecay.put(targetId, 80); // Reset 4s decay timer

        if (nextCharge >= maxCharge) {
            // EXECUTE OVERLOAD
            if (dragon.m_9236_() instanceof ServerLevel serverLevel) {
                // Summon native lightning bolt
                LightningBolt bolt = EntityType.f_20465_.m_20615_(serverLevel);
                // The factory result is null-checked; on null no bolt spawns, but the rest of the
                // overload proceeds.
                if (bolt != null) {
                    bolt.m_6027_(target.m_20185_(), target.m_20186_(), target.m_20189_());
                    // The bolt is marked before it is added to the level, so its damage is already
                    // recognised by the guard at the top of this method.
                    DamageGuard.markAsOverloadLightning(bolt);
                    serverLevel.m_7967_(bolt);
                }
            }

            // Extra bonus damage with stage scaling
            float extraDamage = DragonStageHelper.getScaleFactor(stage, 4.0f, 12.0f);
            target.m_6469_(dragon.m_269291_().m_269548_(), extraDamage);

            // Reset charges
            state.thunderCharge.remove(targetId);
            state.thunderDecay.remove(targetId);
            // Until this value is back to 0, every hit returns early at the cooldown check and
            // adds no charge to any target.
            state.overloadCooldown = 120; // 6 seconds cooldown
        }
    }
}
