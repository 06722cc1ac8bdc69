/*
 * Drives time-based ability behaviour in two passes. A global pass moves RuntimeStateRegistry once
 * per server tick. A per-entity pass hands each valid dragon that has an ability its runtime state
 * and stage through onTick. Abilities such as Stormheart throttle themselves inside onTick,
 * because this handler calls them on every living tick.
 */
package com.drarelio.dragonascension.event;

import com.github.alexthe666.iceandfire.entity.EntityDragonBase;
import com.drarelio.dragonascension.data.DragonRuntimeState;
import com.drarelio.dragonascension.data.RuntimeStateRegistry;
import com.drarelio.dragonascension.dragon.DragonAbility;
import com.drarelio.dragonascension.dragon.DragonAbilityManager;
import com.drarelio.dragonascension.dragon.DragonStageHelper;
import com.drarelio.dragonascension.dragon.DragonVariantResolver;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class DragonTickHandler {

    /**
     * Runtime state timers count game ticks, so the registry moves once per server tick however
     * many entities are loaded.
     */
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is acted on, so the registry advances once per tick rather than on
        // both phases.
        if (event.phase == TickEvent.Phase.END) {
            RuntimeStateRegistry.tickAll();
        }
    }

    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) { // Server side only
            return;
        }

        if (event.getEntity() instanceof EntityDragonBase dragon) {
            if (DragonVariantResolver.isValidLivingDragon(dragon)) {
                DragonAbility ability = DragonAbilityManager.getAbility(dragon);
                if (ability != null) {
                    int stage = DragonStageHelper.getStage(dragon);

                    // Call ability tick handler
                    DragonRuntimeState state = RuntimeStateRegistry.getOrCreate(dragon.m_19879_());
                    ability.onTick(dragon, state, stage);
                }
            }
        }
    }
}
