/*
 * Pins the numbers behind each variant's ability: returned hit damage, effect amplifiers and
 * durations, healing per tick and lightning bolts in the level. Dragons come from world.dragon
 * with a last argument of 0f or 0.99f, and the two values give the contrasting outcomes the
 * chance-based tests check. Hits go through TestWorld.hit, time goes through world.tick, and the
 * boss helper gives a target whose shorter freezes several tests compare against.
 */
package com.drarelio.dragonascension;

import static com.drarelio.dragonascension.TestWorld.hit;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.alexthe666.iceandfire.entity.DragonType;
import com.github.alexthe666.iceandfire.entity.EntityDragonBase;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.biome.Biome;
import org.junit.jupiter.api.Test;

/** Jobs 10-21: each variant's ability, reached through a melee hit, a hurt or a tick. */
class AbilityJobsTest {
    private final TestWorld world = new TestWorld();

    /**
     * Amplifier and m_19557_ are compared as one pair so a failure shows both, labelled with the
     * effect; if the effect is absent, m_21124_ gives null and this throws NullPointerException
     * rather than failing an assertion.
     */
    private static void assertEffect(LivingEntity entity, MobEffect effect, int amplifier, int duration) {
        MobEffectInstance active = entity.m_21124_(effect);
        assertEquals(List.of(amplifier, duration), List.of(active.getAmplifier(), active.m_19557_()), effect.toString());
    }

    private LivingEntity boss(double x) {
        // With m_6072_ returning false, this target gets 20-tick freezes where an ordinary mob
        // gets 40 from frostbite or 60 from absolute zero.
        LivingEntity boss = new LivingEntity(world.level, 40) {
            @Override
            public boolean m_6072_() {
                return false;
            }
        };
        boss.m_6027_(x, 0, 0);
        world.level.m_7967_(boss);
        return boss;
    }

    @Test
    void infernoHeartScalesDamageIgnitesAndSurgesAtLowHealth() {
        EntityDragonBase dragon = world.dragon(DragonType.FIRE, 0, 3, 0f);
        LivingEntity target = world.mob(3);
        // At full health a 10-point hit returns 11; after health is set to 30 the same hit returns
        // 12. With roll 0.99f the last target's m_6060_ stays false.
        assertEquals(11f, hit(dragon, target, 10), 1e-4);
        assertEquals(120, target.m_20094_());
        dragon.setHealth(30);
        assertEquals(12f, hit(dragon, target, 10), 1e-4);
        LivingEntity unlucky = world.mob(5);
        hit(world.dragon(DragonType.FIRE, 0, 3, 0.99f), unlucky, 1);
        assertFalse(unlucky.m_6060_());
    }

    @Test
    void venomousInfernoPoisonsAndWeakensOnALuckyRoll() {
        LivingEntity target = world.mob(3);
        // Roll 0f gives f_19614_ at amplifier 1 and f_19613_ at amplifier 0, each for 120 ticks;
        // 0.99f leaves the target with no effect at all.
        hit(world.dragon(DragonType.FIRE, 1, 4, 0f), target, 1);
        assertEffect(target, MobEffects.f_19614_, 1, 120);
        assertEffect(target, MobEffects.f_19613_, 0, 120);
        LivingEntity spared = world.mob(4);
        hit(world.dragon(DragonType.FIRE, 1, 4, 0.99f), spared, 1);
        assertTrue(spared.getActiveEffects().isEmpty());
    }

    @Test
    void moltenArmorResistsBurnsTheAttackerThenCoolsDown() {
        EntityDragonBase dragon = world.dragon(DragonType.FIRE, 2, 3, 0f);
        dragon.m_21195_(MobEffects.f_19606_); // the rolled Resistance buff would outlast the ability's
        LivingEntity attacker = world.mob(3);
        // A 1.5-point hit does not trigger the armor. The 4-point hit does: f_19606_ for 120 ticks
        // and 5 of the attacker's 40 gone. The third hit leaves the attacker at 35, which shows
        // the cooldown.
        hit(attacker, dragon, 1.5f);
        assertNull(dragon.m_21124_(MobEffects.f_19606_));
        hit(attacker, dragon, 4);
        assertEffect(dragon, MobEffects.f_19606_, 0, 120);
        assertEquals(120, attacker.m_20094_());
        assertEquals(35f, attacker.m_21223_(), 1e-4);
        hit(attacker, dragon, 4);
        assertEquals(35f, attacker.m_21223_(), 1e-4);
    }

    @Test
    void ashenFuryWeakensExtendsBurningAndGrowsWithTheSwarm() {
        EntityDragonBase dragon = world.dragon(DragonType.FIRE, 3, 2, 0f);
        LivingEntity lone = world.mob(3);
        // Alone, the target takes the plain 10; one more mob nearby lifts the same hit to 12, and
        // m_20094_ goes from the 3 it was given to 100.
        assertEquals(10f, hit(dragon, lone, 10), 1e-4);
        assertEffect(lone, MobEffects.f_19613_, 0, 100);
        lone.m_20254_(3);
        world.mob(5);
        assertEquals(12f, hit(dragon, lone, 10), 1e-4);
        assertEquals(100, lone.m_20094_());
    }

    @Test
    void frostbiteSlowsStacksAndFreezesOnTheFifthHit() {
        EntityDragonBase dragon = world.dragon(DragonType.ICE, 0, 3, 0.99f);
        LivingEntity target = world.mob(3);
        LivingEntity boss = boss(4);
        // Four hits each leave f_19597_ at amplifier 0 for 120 ticks. The fifth turns it into
        // amplifier 5 for 40 ticks with f_19613_ at amplifier 2, and the boss's f_19613_ lasts
        // only 20.
        for (int i = 0; i < 4; i++) {
            hit(dragon, target, 1);
            hit(dragon, boss, 1);
        }
        assertEffect(target, MobEffects.f_19597_, 0, 120);
        hit(dragon, target, 1);
        hit(dragon, boss, 1);
        assertEffect(target, MobEffects.f_19597_, 5, 40);
        assertEffect(target, MobEffects.f_19613_, 2, 40);
        assertEffect(boss, MobEffects.f_19613_, 2, 20);
    }

    @Test
    void crystalBarrierShieldsDragonAndRiderThenCoolsDown() {
        EntityDragonBase dragon = world.dragon(DragonType.ICE, 1, 4, 0f);
        ServerPlayer rider = new ServerPlayer(world.level);
        rider.startRiding(dragon);
        LivingEntity attacker = world.mob(3);
        // The first hit shields the dragon at amplifier 1 and the rider at amplifier 0, both for
        // 160 ticks; after the rider's copy is removed, a second hit does not restore it.
        hit(attacker, dragon, 4);
        assertEffect(dragon, MobEffects.f_19617_, 1, 160);
        assertEffect(rider, MobEffects.f_19617_, 0, 160);
        rider.m_21195_(MobEffects.f_19617_);
        hit(attacker, dragon, 4);
        assertNull(rider.m_21124_(MobEffects.f_19617_));
    }

    @Test
    void glacialRegenerationHealsOutOfCombatMoreInTheColdAndWhenLow() {
        EntityDragonBase cold = world.dragon(DragonType.ICE, 2, 5, 0.99f);
        // Stage 5 in a Biome(0f) level heals 30 to 33.9 in one tick. In a second world, a stage 1
        // dragon heals 50 to 50.5, while a dragon just hit down to 50 stays there.
        cold.setHealth(30);
        world.level.biome = new Biome(0f);
        world.tick(1);
        assertEquals(33.9f, cold.m_21223_(), 1e-4);

        TestWorld warm = new TestWorld();
        EntityDragonBase calm = warm.dragon(DragonType.ICE, 2, 1, 0.99f);
        EntityDragonBase fighting = warm.dragon(DragonType.ICE, 2, 1, 0.99f);
        calm.setHealth(50);
        hit(warm.mob(3), fighting, 50);
        warm.tick(1);
        assertEquals(50.5f, calm.m_21223_(), 1e-4);
        assertEquals(50f, fighting.m_21223_(), 1e-4);
    }

    @Test
    void absoluteZeroSlowsFatiguesAndFreezesLowHealthTargets() {
        EntityDragonBase dragon = world.dragon(DragonType.ICE, 3, 3, 0.99f);
        LivingEntity target = world.mob(3);
        // A healthy target gets f_19597_ and f_19599_ at amplifier 1 for 140 ticks; at health 8,
        // f_19597_ becomes amplifier 4 for 60 ticks, or 20 ticks on a boss.
        hit(dragon, target, 1);
        assertEffect(target, MobEffects.f_19597_, 1, 140);
        assertEffect(target, MobEffects.f_19599_, 1, 140);
        target.setHealth(8);
        hit(dragon, target, 1);
        assertEffect(target, MobEffects.f_19597_, 4, 60);
        LivingEntity boss = boss(4);
        boss.setHealth(8);
        hit(dragon, boss, 1);
        assertEffect(boss, MobEffects.f_19597_, 4, 20);
    }

    @Test
    void thunderChargeOverloadsOnTheFifthHitThenCoolsDown() {
        EntityDragonBase dragon = world.dragon(DragonType.LIGHTNING, 0, 3, 0.99f);
        LivingEntity target = world.mob(10);
        // Four hits spawn no bolt. The fifth returns 9 for a 1-point hit and places a bolt at 10,
        // the value the target was made with. Five more hits spawn none.
        for (int i = 0; i < 4; i++) hit(dragon, target, 1);
        assertTrue(world.level.entitiesOf(LightningBolt.class).isEmpty());
        assertEquals(9f, hit(dragon, target, 1), 1e-4);
        LightningBolt bolt = world.level.entitiesOf(LightningBolt.class).get(0);
        assertEquals(10, bolt.m_20185_());
        for (int i = 0; i < 5; i++) hit(dragon, target, 1);
        assertEquals(1, world.level.entitiesOf(LightningBolt.class).size());
    }

    @Test
    void conductiveBodyArcsOnEveryHit() {
        EntityDragonBase dragon = world.dragon(DragonType.LIGHTNING, 1, 3, 0.99f);
        LivingEntity target = world.mob(10);
        List<LivingEntity> foes = List.of(world.mob(13), world.mob(15), world.mob(17));
        // Each foe loses 0.85 of what the one before it lost: 5, then 5 × 0.85 = 4.25, then 4.25 ×
        // 0.85 = 3.6125. After strike s, a foe stands at 40 minus s times its loss.
        float[] expected = {40 - 5f, 40 - 4.25f, 40 - 3.6125f};
        for (int strike = 1; strike <= 3; strike++) {
            hit(dragon, target, 10);
            for (int i = 0; i < 3; i++) {
                assertEquals(40 - strike * (40 - expected[i]), foes.get(i).m_21223_(), 1e-3);
            }
        }
    }

    @Test
    void stormheartFollowsTheWeather() {
        EntityDragonBase dragon = world.dragon(DragonType.LIGHTNING, 2, 3, 0.99f);
        ServerPlayer rider = new ServerPlayer(world.level);
        rider.startRiding(dragon);
        LivingEntity target = world.mob(3);
        // In clear weather a tick gives the rider nothing and a 10-point hit returns 10.6. Rain
        // lifts it to 11.5 and thunder to 13, and 40 thundering ticks give dragon and rider
        // f_19596_ at amplifier 1 for 80 ticks.
        world.tick(1);
        assertNull(rider.m_21124_(MobEffects.f_19596_));
        assertEquals(10.6f, hit(dragon, target, 10), 1e-4);
        world.level.raining = true;
        assertEquals(11.5f, hit(dragon, target, 10), 1e-4);
        world.level.thundering = true;
        assertEquals(13f, hit(dragon, target, 10), 1e-4);
        world.tick(40);
        assertEffect(dragon, MobEffects.f_19596_, 1, 80);
        assertEffect(rider, MobEffects.f_19596_, 1, 80);
    }

    @Test
    void voidConductorPiercesArmourAndSunders() {
        EntityDragonBase dragon = world.dragon(DragonType.LIGHTNING, 3, 3, 0f);
        LivingEntity bare = world.mob(3);
        LivingEntity armoured = world.mob(4);
        armoured.armor = 5;
        // The bare mob takes 11.5 and the mob with armor 5 takes 13, so that much armor adds 1.5
        // here.
        assertEquals(11.5f, hit(dragon, bare, 10), 1e-4);
        assertEquals(13f, hit(dragon, armoured, 10), 1e-4);
        assertEffect(bare, MobEffects.f_19613_, 0, 80);
    }
}
