/*
 * Relays each server-side DragonFireEvent to the DragonAbility of the firing dragon, passing the
 * breath target coordinates and the dragon's current stage.
 */
package com.drarelio.dragonascension.event;

import com.github.alexthe666.iceandfire.api.event.DragonFireEvent;
import com.github.alexthe666.iceandfire.entity.EntityDragonBase;
import com.drarelio.dragonascension.dragon.DragonAbility;
import com.drarelio.dragonascension.dragon.DragonAbilityManager;
import com.drarelio.dragonascension.dragon.DragonStageHelper;
import com.drarelio.dragonascension.dragon.DragonVariantResolver;

import net.minecraftforge.eventbus.api.SubscribeEvent;

public class DragonBreathHandler {

    @SubscribeEvent
    public void onDragonBreath(DragonFireEvent event) {
        EntityDragonBase dragon = event.getDragon();
        // The null check must come first, because the level call would fail on a null dragon;
        // client-side events are ignored.
        if (dragon == null || dragon.m_9236_().m_5776_()) {
            return;
        }

        if (!DragonVariantResolver.isValidLivingDragon(dragon)) {
            return;
        }

        DragonAbility ability = DragonAbilityManager.getAbility(dragon);
        // A null ability means this dragon has nothing to dispatch the breath to.
        if (ability == null) {
            return;
        }

        // Stage is read per event, so growth between breaths changes the scaling at once.
        int stage = DragonStageHelper.getStage(dragon);

        // Dispatch breath attack
        ability.onBreathAttack(dragon, event.getTargetX(), event.getTargetY(), event.getTargetZ(), stage);
    }
}
