/*
 * Mod entry point. The constructor hooks setup onto the mod event bus, registers the common config
 * spec, and puts one instance of each of five event handlers on the global Forge bus so their
 * subscribed methods start receiving game events. Setup later initialises the ability manager and
 * registers the data sync packet.
 */
package com.drarelio.dragonascension;

import com.drarelio.dragonascension.config.DragonAscensionConfig;
import com.drarelio.dragonascension.dragon.DragonAbilityManager;
import com.drarelio.dragonascension.event.DragonBreathHandler;
import com.drarelio.dragonascension.event.DragonCombatHandler;
import com.drarelio.dragonascension.event.DragonMountHandler;
import com.drarelio.dragonascension.event.DragonSpawnHandler;
import com.drarelio.dragonascension.event.DragonTickHandler;
import com.drarelio.dragonascension.network.PacketSyncDragonData;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("dragonascension")
public class DragonAscension {
    public DragonAscension() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The listener goes on the mod bus rather than the Forge bus because lifecycle events such
        // as FMLCommonSetupEvent are posted there.
        modEventBus.addListener(this::setup);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, DragonAscensionConfig.COMMON_SPEC);
        MinecraftForge.EVENT_BUS.register(new DragonSpawnHandler());
        MinecraftForge.EVENT_BUS.register(new DragonCombatHandler());
        MinecraftForge.EVENT_BUS.register(new DragonTickHandler());
        MinecraftForge.EVENT_BUS.register(new DragonBreathHandler());
        MinecraftForge.EVENT_BUS.register(new DragonMountHandler());
    }

    private void setup(final FMLCommonSetupEvent event) {
        // enqueueWork defers the body to the main thread after parallel mod setup, so ability
        // initialisation and packet registration run in this order on one thread.
        event.enqueueWork(() -> {
            DragonAbilityManager.init();
            PacketSyncDragonData.register(0);
        });
    }
}
