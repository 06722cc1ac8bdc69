// Example host: does Forge's and the game's part, and no more, so the mod runs outside Minecraft.
// Every result it prints comes from the mod's own handlers, reached through the event bus.
package example;

import com.drarelio.dragonascension.DragonAscension;
import com.drarelio.dragonascension.client.gui.DragonGuiOverlay;
import com.drarelio.dragonascension.config.DragonAscensionConfig;
import com.drarelio.dragonascension.data.DragonAscensionDataProvider;
import com.drarelio.dragonascension.data.DragonRuntimeState;
import com.drarelio.dragonascension.data.RuntimeStateRegistry;
import com.github.alexthe666.iceandfire.IceAndFire;
import com.github.alexthe666.iceandfire.client.gui.GuiDragon;
import com.github.alexthe666.iceandfire.entity.DragonType;
import com.github.alexthe666.iceandfire.entity.EntityDragonBase;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class ExampleHost {
    /**
     * Set by the first loadMod call so later calls return at once, and the mod is never
     * constructed twice nor a subscriber class registered twice on a bus.
     */
    private static boolean loaded;

    /** Loads the mod once, as Forge would: constructs it, registers its subscriber classes, runs common setup. */
    public static void loadMod() {
        if (loaded) return;
        loaded = true;
        new DragonAscension();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Each listed class goes to the mod bus or to MinecraftForge.EVENT_BUS, according to the
        // bus named in its own EventBusSubscriber annotation, read by reflection.
        for (Class<?> subscriber : List.of(DragonAscensionConfig.class, DragonGuiOverlay.class)) {
            Mod.EventBusSubscriber info = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
            (info.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(subscriber);
        }
        // Posted last, once the constructor and both subscriber classes have registered, so a
        // common-setup listener among them is already on the mod bus when the event arrives.
        modBus.post(new FMLCommonSetupEvent());
    }

    /** One server tick: every living entity ticks, then the server posts its end-of-tick event. */
    public static void tick(ServerLevel level) {
        level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    public static void main(String[] args) {
        // Arguments are type name, variant and stage. Upper-casing with Locale.ROOT maps fire to
        // FIRE under any default locale, an unknown name makes valueOf throw
        // IllegalArgumentException, and fewer than three arguments throw
        // ArrayIndexOutOfBoundsException.
        DragonType type = DragonType.valueOf(args[0].toUpperCase(Locale.ROOT));
        int variant = Integer.parseInt(args[1]);
        int stage = Integer.parseInt(args[2]);
        loadMod();

        ServerLevel level = new ServerLevel();
        Level clientLevel = new Level(true);
        Minecraft.m_91087_().f_91073_ = clientLevel;

        EntityDragonBase dragon = new EntityDragonBase(level, type, variant, stage);
        dragon.setHealth(60);
        LivingEntity target = new LivingEntity(level, 40);
        target.m_6027_(10, 0, 0);
        ServerPlayer rider = new ServerPlayer(level);
        level.m_7967_(dragon);
        level.m_7967_(target);
        level.m_7967_(rider);
        List<LivingEntity> foes = List.of(new LivingEntity(level, 20), new LivingEntity(level, 20), new LivingEntity(level, 20));
        for (int i = 0; i < foes.size(); i++) {
            // i = 0, 1, 2 gives 13, 15, 17 as the first argument and -1, 0, 1 as the third, the
            // same first values the conductive-body test gives its arcing foes.
            foes.get(i).m_6027_(13 + 2 * i, 0, i - 1);
            level.m_7967_(foes.get(i));
        }
        // Mounting comes before the effects print, so that print shows what the rider holds while
        // on the dragon.
        rider.startRiding(dragon);
        // ifPresent prints only when the dragon carries the capability; without it nothing is
        // printed and nothing fails.
        dragon.getCapability(DragonAscensionDataProvider.DRAGON_ASCENSION_DATA_CAP)
                .ifPresent(data -> System.out.println("Rolled buffs: " + data.getRolledBuffs()));
        System.out.println("Rider effects while mounted: " + rider.getActiveEffects());

        for (int t = 0; t < 40; t++) tick(level);
        System.out.println("Dragon health after 40 quiet ticks: " + dragon.m_21223_() + " / " + dragon.m_21233_());

        // Each of the five rounds makes target and dragon damage each other, runs one tick, then
        // prints the target, the three foes and how many LightningBolt entities exist so far.
        for (int hit = 1; hit <= 5; hit++) {
            target.m_6469_(dragon.m_269291_().mobAttack(dragon), 6);
            dragon.m_6469_(dragon.m_269291_().mobAttack(target), 4);
            tick(level);
            System.out.printf("Hit %d: target health %.2f, foes' health %s, lightning bolts in the level %d%n", hit,
                    target.m_21223_(), foes.stream().map(LivingEntity::m_21223_).toList(), level.entitiesOf(LightningBolt.class).size());
        }
        System.out.println("Target effects: " + target.getActiveEffects() + ", on fire: " + target.m_6060_());
        System.out.println("Dragon effects: " + dragon.getActiveEffects());
        printTimers("Timers after the hits", dragon);
        // 200 ticks is the span ModJobsTest shows a molten-armor cooldown of 200 taking to reach
        // 0, so the second print shows how far each timer ran down.
        for (int t = 0; t < 200; t++) tick(level);
        printTimers("Timers 200 ticks later", dragon);

        EntityDragonBase clientCopy = new EntityDragonBase(clientLevel, type, variant, stage);
        // The copy takes the server dragon's id so the StartTracking handler can find it in the
        // client level; ModJobsTest shows this replaces the copy's data with the server dragon's.
        clientCopy.setId(dragon.m_19879_());
        clientLevel.m_7967_(clientCopy);
        // Posted before the copy becomes the referenced mob and before the render event, so the
        // copy already holds the synced data when the panel is drawn.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(rider, dragon));
        IceAndFire.PROXY.setReferencedMob(clientCopy);
        GuiGraphics graphics = new GuiGraphics();
        // 854 is also the value RulesTest passes to openPanel, where the panel's first text lands
        // at x 527.
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(new GuiDragon(854, 480, 176, 214), graphics, 0, 0));
        System.out.println("Dragon info panel:");
        graphics.calls.stream().filter(call -> call.kind().equals("text")).forEach(call -> System.out.println("  " + call.text()));

        rider.stopRiding();
        System.out.println("Rider effects after dismount: " + rider.getActiveEffects());
    }

    private static void printTimers(String label, EntityDragonBase dragon) {
        // getOrCreate hands out a fresh state when none is held, so this prints rather than fails
        // even after the state was dropped, as ModJobsTest shows on death.
        DragonRuntimeState state = RuntimeStateRegistry.getOrCreate(dragon.m_19879_());
        System.out.printf("%s: armor cooldown %d, overload cooldown %d, frostbite stacks %s, thunder charge %s%n", label,
                state.moltenArmorCooldown, state.overloadCooldown, state.frostbiteLevel, state.thunderCharge);
    }
}
