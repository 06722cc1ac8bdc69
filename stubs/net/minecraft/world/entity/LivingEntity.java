// Stand-in for Minecraft's LivingEntity: health, armour, effects, hurt and death, and the tick event.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final float maxHealth;
    private float health;
    private LivingEntity lastHurtByMob;
    public int armor;

    public LivingEntity(Level level, float maxHealth) {
        super(level);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    /** A weaker or equal-and-shorter effect does not replace the one already active. */
    public boolean m_7292_(MobEffectInstance effect) {
        // No MobEffectEvent is posted here, whereas Forge lets handlers refuse or observe the
        // effect.
        MobEffectInstance active = effects.get(effect.getEffect());
        if (active != null && (active.getAmplifier() > effect.getAmplifier()
                || active.getAmplifier() == effect.getAmplifier() && active.m_19557_() >= effect.m_19557_())) {
            return false;
        }
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public boolean m_21195_(MobEffect effect) {
        return effects.remove(effect) != null;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects.values();
    }

    public float m_21223_() {
        return health;
    }

    public void setHealth(float health) {
        // Only the upper bound is applied here, whereas Minecraft also clamps at zero.
        this.health = Math.min(maxHealth, health);
    }

    public float m_21233_() {
        return maxHealth;
    }

    public void m_5634_(float amount) {
        if (m_6084_()) setHealth(health + amount);
    }

    public int m_21230_() {
        return armor;
    }

    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    @Override
    public boolean m_6084_() {
        return health > 0;
    }

    /** Posts LivingHurtEvent and takes the event's final amount off health; dies at zero. */
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_()) return false;
        // Only LivingHurtEvent is posted here, whereas Minecraft and Forge also apply armour,
        // absorption, invulnerability ticks, LivingAttackEvent and LivingDamageEvent.
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        MinecraftForge.EVENT_BUS.post(event);
        if (!m_6084_() || event.getAmount() <= 0) return false;
        health = Math.max(0, health - event.getAmount());
        if (source.m_7639_() instanceof LivingEntity attacker) lastHurtByMob = attacker;
        if (health == 0) MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
        return true;
    }

    /** Host part: one game tick of this entity. */
    public void tick() {
        // Effects never tick down or expire here, whereas Minecraft's do.
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this));
        f_19797_++;
    }
}
