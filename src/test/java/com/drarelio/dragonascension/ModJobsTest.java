/*
 * Exercises the mod's jobs outside the abilities through posted Forge events and TestWorld
 * helpers, reading RuntimeStateRegistry directly to watch cooldowns, stacks and charge. Static
 * config values and the private ability map are shared by every later test in the JVM, so the
 * tests that change them put them back in finally blocks. Assertions tie the rolled buff list,
 * effects on dragon and rider, saved NBT, client sync and panel text to the same rolls and stages.
 */
package com.drarelio.dragonascension;

import static com.drarelio.dragonascension.TestWorld.data;
import static com.drarelio.dragonascension.TestWorld.hit;
import static com.drarelio.dragonascension.TestWorld.openPanel;
import static com.drarelio.dragonascension.TestWorld.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarelio.dragonascension.buff.ClassicBuff;
import com.drarelio.dragonascension.config.DragonAscensionConfig;
import com.drarelio.dragonascension.data.DragonRuntimeState;
import com.drarelio.dragonascension.data.RuntimeStateRegistry;
import com.drarelio.dragonascension.dragon.DragonAbility;
import com.drarelio.dragonascension.dragon.DragonAbilityManager;
import com.drarelio.dragonascension.dragon.DragonVariant;
import com.drarelio.dragonascension.network.PacketSyncDragonData;
import com.github.alexthe666.iceandfire.api.event.DragonFireEvent;
import com.github.alexthe666.iceandfire.entity.DragonType;
import com.github.alexthe666.iceandfire.entity.EntityDragonBase;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.Test;

/** Jobs 1-9: start, config, buffs, rider perk, saved data, sync, panel, breath routing, timers. */
class ModJobsTest {
    private final TestWorld world = new TestWorld();

    @Test
    void startRegistersConfigAbilitiesAndSyncChannel() {
        assertSame(DragonAscensionConfig.COMMON_SPEC, ModLoadingContext.get().configs.get(ModConfig.Type.COMMON));
        for (DragonVariant variant : DragonVariant.values()) {
            DragonAbility ability = DragonAbilityManager.getAbility(variant);
            // Every variant but UNKNOWN must map to an ability reporting that same variant;
            // UNKNOWN must map to no ability, so both sides are null.
            assertEquals(variant == DragonVariant.UNKNOWN ? null : variant, ability == null ? null : ability.getVariant());
        }
        assertEquals("dragonascension:main", PacketSyncDragonData.INSTANCE.name.toString());
    }

    @Test
    void configSwitchesTurnAbilitiesAndBuffsOff() {
        DragonAscensionConfig.ENABLE_UNIQUE_ABILITIES.set(false);
        DragonAscensionConfig.ENABLE_CLASSIC_BUFFS.set(false);
        try {
            EntityDragonBase dragon = world.dragon(DragonType.FIRE, 0, 5, 0f);
            // With abilities off, a FIRE variant 0 dragon at stage 5 returns the plain 10. With
            // buffs off, its data is never initialized and the panel reads None for both.
            assertEquals(10f, hit(dragon, world.mob(3), 10), 1e-4);
            assertFalse(data(dragon).isInitialized());
            List<String> panel = texts(openPanel(dragon, 854, 0, 0), "text");
            assertTrue(panel.contains("Ability: None") && panel.contains("• None"));
        } finally {
            DragonAscensionConfig.ENABLE_UNIQUE_ABILITIES.set(true);
            DragonAscensionConfig.ENABLE_CLASSIC_BUFFS.set(true);
        }
    }

    @Test
    void chanceOfOneAlwaysGrantsAndZeroNever() {
        DragonAscensionConfig.CHANCE_SPEED.set(1.0);
        DragonAscensionConfig.CHANCE_STRENGTH.set(0.0);
        try {
            // With CHANCE_SPEED at 1, even a 0.999 roll grants SPEED and nothing else; at roll 0,
            // every buff but STRENGTH is granted, 11 of the 12.
            assertEquals(List.of(ClassicBuff.SPEED), data(world.dragon(DragonType.ICE, 0, 1, 0.999f)).getRolledBuffs());
            List<ClassicBuff> unlucky = data(world.dragon(DragonType.ICE, 0, 1, 0f)).getRolledBuffs();
            assertEquals(11, unlucky.size());
            assertFalse(unlucky.contains(ClassicBuff.STRENGTH));
        } finally {
            DragonAscensionConfig.CHANCE_SPEED.set(0.20);
            DragonAscensionConfig.CHANCE_STRENGTH.set(0.15);
        }
    }

    @Test
    void classicBuffsRollOnceApplyToTheDragonAndRefreshOnRejoin() {
        EntityDragonBase dragon = world.dragon(DragonType.FIRE, 1, 3, 0f);
        // Roll 0 grants all 12 buffs, yet only 11 effects reach the dragon, each lasting 72000
        // ticks, and f_19611_ is not among them.
        assertEquals(List.of(ClassicBuff.values()), data(dragon).getRolledBuffs());
        assertEquals(11, dragon.getActiveEffects().size());
        assertTrue(dragon.getActiveEffects().stream().allMatch(effect -> effect.m_19557_() == 72000));
        assertNull(dragon.m_21124_(MobEffects.f_19611_));

        // Switching to a 0.99 roll leaves 12 buffs after rejoining, so they are not rolled again,
        // while the removed f_19596_ is applied anew.
        dragon.f_19796_ = () -> 0.99f;
        dragon.m_21195_(MobEffects.f_19596_);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(dragon, world.level));
        assertEquals(12, data(dragon).getRolledBuffs().size());
        assertNotNull(dragon.m_21124_(MobEffects.f_19596_));

        EntityDragonBase skeleton = new EntityDragonBase(world.level, DragonType.FIRE, 1, 3);
        skeleton.skeletal = true;
        world.level.m_7967_(skeleton);
        assertFalse(data(skeleton).isInitialized());
    }

    @Test
    void nightVisionRiderGetsItOnMountAndLosesOnlyItsOwnOnDismount() {
        EntityDragonBase dragon = world.dragon(DragonType.ICE, 2, 3, 0f);
        ServerPlayer rider = new ServerPlayer(world.level);
        rider.startRiding(dragon);
        // Mounting gives f_19611_ for 32123 ticks and dismounting takes it away. A rider who
        // already had 40000 ticks keeps them, and a dragon rolled at 0.99 grants nothing.
        assertEquals(32123, rider.m_21124_(MobEffects.f_19611_).m_19557_());
        rider.stopRiding();
        assertNull(rider.m_21124_(MobEffects.f_19611_));

        ServerPlayer potionDrinker = new ServerPlayer(world.level);
        potionDrinker.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 40000, 0));
        potionDrinker.startRiding(dragon);
        potionDrinker.stopRiding();
        assertEquals(40000, potionDrinker.m_21124_(MobEffects.f_19611_).m_19557_());

        ServerPlayer other = new ServerPlayer(world.level);
        other.startRiding(world.dragon(DragonType.ICE, 2, 3, 0.99f));
        assertNull(other.m_21124_(MobEffects.f_19611_));
    }

    @Test
    void savedDataComesBackAndSkipsUnknownBuffNames() {
        EntityDragonBase dragon = world.dragon(DragonType.LIGHTNING, 3, 2, 0.1f);
        CompoundTag saved = dragon.save();
        ((CompoundTag) saved.get("dragonascension:data")).m_128437_("rolledBuffs", 8).add(StringTag.m_129297_("NO_SUCH_BUFF"));

        EntityDragonBase loaded = new EntityDragonBase(world.level, DragonType.LIGHTNING, 3, 2);
        loaded.load(saved);
        assertTrue(data(loaded).isInitialized());
        assertEquals(List.of(ClassicBuff.SPEED, ClassicBuff.STRENGTH, ClassicBuff.RESISTANCE, ClassicBuff.FIRE_RESISTANCE),
                data(loaded).getRolledBuffs());
    }

    @Test
    void startTrackingReplacesTheClientCopysData() {
        EntityDragonBase dragon = world.dragon(DragonType.LIGHTNING, 2, 3, 0.1f);
        Level client = new Level(true);
        Minecraft.m_91087_().f_91073_ = client;
        // The copy shares the server dragon's id in a client-side level and first gets
        // NIGHT_VISION locally; after StartTracking its data is initialized and its list equals
        // the server dragon's.
        EntityDragonBase copy = new EntityDragonBase(client, DragonType.LIGHTNING, 2, 3);
        copy.setId(dragon.m_19879_());
        client.m_7967_(copy);
        data(copy).addBuff(ClassicBuff.NIGHT_VISION);

        MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(new ServerPlayer(world.level), dragon));
        assertTrue(data(copy).isInitialized());
        assertEquals(data(dragon).getRolledBuffs(), data(copy).getRolledBuffs());
    }

    @Test
    void panelShowsStageAbilityParametersAndBuffs() {
        EntityDragonBase dragon = world.dragon(DragonType.ICE, 3, 3, 0.99f);
        data(dragon).addBuff(ClassicBuff.SPEED);
        data(dragon).addBuff(ClassicBuff.NIGHT_VISION);
        // The first three and last three text lines fix the heading order and show NIGHT_VISION
        // marked as a rider buff, listed after SPEED.
        List<String> text = texts(openPanel(dragon, 854, 0, 0), "text");
        assertEquals(List.of("DRAGON ASCENSION", "Stage 3", "Ability: Absolute Zero"), text.subList(0, 3));
        assertTrue(String.join(" ", text).contains("• Permafrost Slow: Slowness II (7s)"));
        assertEquals(List.of("CLASSIC BUFFS", "✔ Speed", "★ Night Vision (Rider)"), text.subList(text.size() - 3, text.size()));
    }

    @Test
    @SuppressWarnings("unchecked")
    void breathReachesTheAbilityWithTargetAndStage() throws Exception {
        // Stage 9 is clamped to 5, as RulesTest shows, so the recorded call carries 5.
        EntityDragonBase dragon = world.dragon(DragonType.FIRE, 0, 9, 0.99f);
        Field field = DragonAbilityManager.class.getDeclaredField("ABILITIES");
        field.setAccessible(true);
        Map<DragonVariant, DragonAbility> abilities = (Map<DragonVariant, DragonAbility>) field.get(null);
        DragonAbility real = abilities.get(DragonVariant.FIRE_RED);
        List<String> breaths = new ArrayList<>();
        // The proxy records arguments 1 to 4 of onBreathAttack and passes every call on to the
        // real FIRE_RED ability; finally puts the real one back for later tests.
        abilities.put(DragonVariant.FIRE_RED, (DragonAbility) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {DragonAbility.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onBreathAttack")) breaths.add(List.of(args).subList(1, 5).toString());
                    return method.invoke(real, args);
                }));
        try {
            MinecraftForge.EVENT_BUS.post(new DragonFireEvent(dragon, 1, 2, 3));
            dragon.skeletal = true;
            MinecraftForge.EVENT_BUS.post(new DragonFireEvent(dragon, 4, 5, 6));
        } finally {
            abilities.put(DragonVariant.FIRE_RED, real);
        }
        // Only the first event is recorded, its whole-number coordinates arriving as 1.0, 2.0 and
        // 3.0; the one sent once the dragon is skeletal never reaches the ability.
        assertEquals(List.of("[1.0, 2.0, 3.0, 5]"), breaths);
    }

    @Test
    void moltenArmorCooldownEndsAfter200ServerTicksWhateverIsLoaded() {
        // The inner loop adds loaded minus 2 mobs beside dragon and attacker, 28 for 30. The
        // cooldown falls from 200 to 1 after 199 ticks and to 0 after 200 in both runs, so it
        // drops one per server tick whatever the entity count.
        for (int loaded : new int[] {2, 30}) {
            TestWorld world = new TestWorld();
            EntityDragonBase dragon = world.dragon(DragonType.FIRE, 2, 3, 0f);
            LivingEntity attacker = world.mob(3);
            for (int i = 2; i < loaded; i++) world.mob(20 + i);
            hit(attacker, dragon, 4);
            DragonRuntimeState state = RuntimeStateRegistry.getOrCreate(dragon.m_19879_());
            assertEquals(200, state.moltenArmorCooldown);
            world.tick(199);
            assertEquals(1, state.moltenArmorCooldown);
            world.tick(1);
            assertEquals(0, state.moltenArmorCooldown);
        }
    }

    @Test
    void stacksAndChargeFadeFullyFourSecondsAfterTheLastHit() {
        EntityDragonBase ice = world.dragon(DragonType.ICE, 0, 3, 0.99f);
        EntityDragonBase storm = world.dragon(DragonType.LIGHTNING, 0, 3, 0.99f);
        LivingEntity frozen = world.mob(3);
        LivingEntity charged = world.mob(-3);
        for (int i = 0; i < 4; i++) {
            hit(ice, frozen, 1);
            hit(storm, charged, 1);
        }
        DragonRuntimeState iceState = RuntimeStateRegistry.getOrCreate(ice.m_19879_());
        // After 100 ticks, two more hits leave f_19597_ at amplifier 0 and spawn no bolt, so
        // stacks and charge started over, and the registry returns a new state object, so the old
        // one was dropped.
        world.tick(100);
        for (int i = 0; i < 2; i++) {
            hit(ice, frozen, 1);
            hit(storm, charged, 1);
        }
        assertEquals(0, frozen.m_21124_(MobEffects.f_19597_).getAmplifier());
        assertTrue(world.level.entitiesOf(LightningBolt.class).isEmpty());
        assertNotSame(iceState, RuntimeStateRegistry.getOrCreate(ice.m_19879_()));
    }

    @Test
    void deathDropsTheDragonsState() {
        EntityDragonBase dragon = world.dragon(DragonType.FIRE, 2, 3, 0f);
        hit(world.mob(3), dragon, 4);
        // The 4-point hit set the molten-armor cooldown to 200; after the 1000-point damage the
        // registry hands out a fresh state reading 0.
        dragon.m_6469_(new DamageSources().m_269549_(), 1000);
        assertEquals(0, RuntimeStateRegistry.getOrCreate(dragon.m_19879_()).moltenArmorCooldown);
    }
}
