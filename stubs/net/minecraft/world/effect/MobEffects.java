// Stand-in for Minecraft's MobEffects: the effect constants the mod uses.
package net.minecraft.world.effect;

/**
 * Only sixteen effects are defined here, whereas Minecraft's MobEffects holds more.
 */
public class MobEffects {
    public static final MobEffect f_19596_ = new MobEffect("Speed");
    public static final MobEffect f_19597_ = new MobEffect("Slowness");
    public static final MobEffect f_19598_ = new MobEffect("Haste");
    public static final MobEffect f_19599_ = new MobEffect("Mining Fatigue");
    public static final MobEffect f_19600_ = new MobEffect("Strength");
    public static final MobEffect f_19603_ = new MobEffect("Jump Boost");
    public static final MobEffect f_19605_ = new MobEffect("Regeneration");
    public static final MobEffect f_19606_ = new MobEffect("Resistance");
    public static final MobEffect f_19607_ = new MobEffect("Fire Resistance");
    public static final MobEffect f_19608_ = new MobEffect("Water Breathing");
    public static final MobEffect f_19611_ = new MobEffect("Night Vision");
    public static final MobEffect f_19613_ = new MobEffect("Weakness");
    public static final MobEffect f_19614_ = new MobEffect("Poison");
    public static final MobEffect f_19616_ = new MobEffect("Health Boost");
    public static final MobEffect f_19617_ = new MobEffect("Absorption");
    public static final MobEffect f_19591_ = new MobEffect("Slow Falling");
}
