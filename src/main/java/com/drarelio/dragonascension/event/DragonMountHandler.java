/*
 * On the server, passes each mount or dismount to RiderEffectManager, with the rider and the
 * mounted entity as arguments.
 */
package com.drarelio.dragonascension.event;

import com.drarelio.dragonascension.buff.RiderEffectManager;

import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class DragonMountHandler {

    @SubscribeEvent
    public void onEntityMount(EntityMountEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) { // Server only
            return;
        }

        // No entity type is checked here; an event that is neither mounting nor dismounting is
        // ignored.
        if (event.isMounting()) {
            RiderEffectManager.handleMount(event.getEntityMounting(), event.getEntityBeingMounted());
        } else if (event.isDismounting()) {
            RiderEffectManager.handleDismount(event.getEntityMounting(), event.getEntityBeingMounted());
        }
    }
}
