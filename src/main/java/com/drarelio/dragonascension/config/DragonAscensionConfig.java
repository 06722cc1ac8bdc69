/*
 * Declares a Forge common config spec with two sections. The "general" section holds two on/off
 * switches, and "classic_buff_probabilities" holds twelve per-buff chances. The static block
 * builds the whole spec once, when the class loads, using a single builder. Each push is closed by
 * a pop before the next section starts, so every key is filed under the right group. The public
 * value handles are read elsewhere; for example, the ability manager checks the unique-abilities
 * switch on every lookup.
 */
package com.drarelio.dragonascension.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class DragonAscensionConfig {

    /**
     * Assigned last, from the same builder, so the built spec covers every value defined above it.
     */
    public static final ForgeConfigSpec COMMON_SPEC;

    public static final ForgeConfigSpec.BooleanValue ENABLE_UNIQUE_ABILITIES;
    public static final ForgeConfigSpec.BooleanValue ENABLE_CLASSIC_BUFFS;

    public static final ForgeConfigSpec.DoubleValue CHANCE_SPEED;
    public static final ForgeConfigSpec.DoubleValue CHANCE_STRENGTH;
    public static final ForgeConfigSpec.DoubleValue CHANCE_RESISTANCE;
    public static final ForgeConfigSpec.DoubleValue CHANCE_REGENERATION;
    public static final ForgeConfigSpec.DoubleValue CHANCE_FIRE_RESISTANCE;
    public static final ForgeConfigSpec.DoubleValue CHANCE_ABSORPTION;
    public static final ForgeConfigSpec.DoubleValue CHANCE_HEALTH_BOOST;
    public static final ForgeConfigSpec.DoubleValue CHANCE_HASTE;
    public static final ForgeConfigSpec.DoubleValue CHANCE_WATER_BREATHING;
    public static final ForgeConfigSpec.DoubleValue CHANCE_JUMP_BOOST;
    public static final ForgeConfigSpec.DoubleValue CHANCE_SLOW_FALLING;
    public static final ForgeConfigSpec.DoubleValue CHANCE_NIGHT_VISION;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // Opens the "general" group; the two switches below are stored under it until the pop.
        builder.comment("Ice and Fire: Dragon Ascension Configuration").push("general");

        ENABLE_UNIQUE_ABILITIES = builder
                .comment("Enable or disable the 12 unique variant abilities")
                .define("enableUniqueAbilities", true);

        ENABLE_CLASSIC_BUFFS = builder
                .comment("Enable or disable the classic random buffs rolled on spawned dragons")
                .define("enableClassicBuffs", true);

        builder.pop();

        // A separate group, so the chance keys stay apart from the switches in the file.
        builder.push("classic_buff_probabilities");

        // Each chance must lie between 0.0 and 1.0. The defaults add up to 1.20, which is more
        // than 1, so they are not shares of a single roll.
        CHANCE_SPEED = builder.defineInRange("chanceSpeed", 0.20, 0.0, 1.0);
        CHANCE_STRENGTH = builder.defineInRange("chanceStrength", 0.15, 0.0, 1.0);
        CHANCE_RESISTANCE = builder.defineInRange("chanceResistance", 0.12, 0.0, 1.0);
        CHANCE_REGENERATION = builder.defineInRange("chanceRegeneration", 0.08, 0.0, 1.0);
        CHANCE_FIRE_RESISTANCE = builder.defineInRange("chanceFireResistance", 0.20, 0.0, 1.0);
        CHANCE_ABSORPTION = builder.defineInRange("chanceAbsorption", 0.07, 0.0, 1.0);
        CHANCE_HEALTH_BOOST = builder.defineInRange("chanceHealthBoost", 0.10, 0.0, 1.0);
        CHANCE_HASTE = builder.defineInRange("chanceHaste", 0.05, 0.0, 1.0);
        CHANCE_WATER_BREATHING = builder.defineInRange("chanceWaterBreathing", 0.05, 0.0, 1.0);
        CHANCE_JUMP_BOOST = builder.defineInRange("chanceJumpBoost", 0.05, 0.0, 1.0);
        CHANCE_SLOW_FALLING = builder.defineInRange("chanceSlowFalling", 0.05, 0.0, 1.0);
        CHANCE_NIGHT_VISION = builder.defineInRange("chanceNightVision", 0.08, 0.0, 1.0);

        builder.pop();

        COMMON_SPEC = builder.build();
    }
}
