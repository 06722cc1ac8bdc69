/*
 * Fixed catalogue of the twelve inherent buffs a dragon can roll, each with a stable id, a default
 * chance, a display name and a tooltip description. ClassicBuffManager maps each constant to a
 * potion effect, and DragonGuiOverlay prints the names and descriptions. A dragon may hold any
 * subset, because each buff is rolled on its own.
 */
package com.drarelio.dragonascension.buff;

public enum ClassicBuff {
    SPEED("speed", 0.20f, "Speed", "+20% Movement Speed"),
    STRENGTH("strength", 0.15f, "Strength", "+3 Attack Damage"),
    RESISTANCE("resistance", 0.12f, "Resistance", "+20% Damage Reduction"),
    REGENERATION("regeneration", 0.08f, "Regeneration", "Continuous HP Recovery"),
    FIRE_RESISTANCE("fire_resistance", 0.20f, "Fire Resistance", "Immunity to Fire & Lava"),
    ABSORPTION("absorption", 0.07f, "Absorption", "+4 Bonus Shield Health"),
    HEALTH_BOOST("health_boost", 0.10f, "Health Boost", "+4 Max Health"),
    HASTE("haste", 0.05f, "Haste", "+20% Attack / Mining Speed"),
    WATER_BREATHING("water_breathing", 0.05f, "Water Breathing", "Underwater Respiration"),
    JUMP_BOOST("jump_boost", 0.05f, "Jump Boost", "+50% Jump Height"),
    SLOW_FALLING("slow_falling", 0.05f, "Slow Falling", "Fall Damage Immunity"),
    /**
     * This is the only constant ClassicBuffManager maps to no effect on the dragon;
     * RiderEffectManager gives it to the rider instead.
     */
    NIGHT_VISION("night_vision", 0.08f, "Night Vision", "Full Vision in Darkness (Rider Only)");

    private final String id;
    private final float defaultChance;
    private final String displayName;
    private final String description;

    ClassicBuff(String id, float defaultChance, String displayName, String description) {
        this.id = id;
        this.defaultChance = defaultChance;
        this.displayName = displayName;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public float getDefaultChance() {
        return defaultChance;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDescription() {
        return description;
    }
}
