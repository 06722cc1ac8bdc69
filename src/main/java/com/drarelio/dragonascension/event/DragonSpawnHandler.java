/*
 * Handles dragon lifecycle events. It attaches a DragonAscensionDataProvider capability to each
 * EntityDragonBase and sets up passive buffs when a valid living dragon joins a server level. It
 * drops the dragon's RuntimeStateRegistry entry on death and sends dragon data to each
 * ServerPlayer that starts tracking it. The registry is keyed by entity id, the same key the tick
 * handler and ThunderChargeAbility use with getOrCreate.
 */
package com.drarelio.dragonascension.event;

import com.github.alexthe666.iceandfire.entity.EntityDragonBase;
import com.drarelio.dragonascension.buff.ClassicBuffManager;
import com.drarelio.dragonascension.data.DragonAscensionDataProvider;
import com.drarelio.dragonascension.data.RuntimeStateRegistry;
import com.drarelio.dragonascension.dragon.DragonVariantResolver;
import com.drarelio.dragonascension.network.PacketSyncDragonData;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class DragonSpawnHandler {

    /**
     * This namespaced key is what the capability is registered under on each dragon.
     */
    private static final ResourceLocation CAP_KEY = new ResourceLocation("dragonascension", "data");

    @SubscribeEvent
    public void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // There is no side check here, so the provider is attached on client and server alike.
        if (event.getObject() instanceof EntityDragonBase) {
            event.addCapability(CAP_KEY, new DragonAscensionDataProvider());
        }
    }

    @SubscribeEvent
    public void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) { // Server only
            return;
        }

        Entity entity = event.getEntity();
        if (entity instanceof EntityDragonBase dragon) {
            if (DragonVariantResolver.isValidLivingDragon(dragon)) {
                // Initialize passive classic buffs when they spawn or enter the world
                ClassicBuffManager.initializeDragonBuffs(dragon);
            }
        }
    }

    @SubscribeEvent
    public void onDragonDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) { // Server only
            return;
        }

        if (event.getEntity() instanceof EntityDragonBase dragon) {
            // Removal runs for any dying dragon, valid or not, and clears the charges and timers
            // held under its entity id.
            RuntimeStateRegistry.remove(dragon.m_19879_());
        }
    }

    @SubscribeEvent
    public void onStartTracking(PlayerEvent.StartTracking event) {
        // The side is implied by the ServerPlayer check, so each player who begins tracking a
        // dragon receives its data at that moment.
        if (event.getEntity() instanceof ServerPlayer serverPlayer && event.getTarget() instanceof EntityDragonBase dragon) {
            PacketSyncDragonData.syncToPlayer(dragon, serverPlayer);
        }
    }
}
