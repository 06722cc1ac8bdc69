/*
 * Twelve dragon variants, four each for fire, ice and lightning, plus UNKNOWN as the fallback.
 * Each is paired with a short lowercase name. Within each type, the constants are declared in the
 * same order the resolver assigns indexes 0 to 3.
 */
package com.drarelio.dragonascension.dragon;

public enum DragonVariant {
    FIRE_RED("red"),
    FIRE_GREEN("green"),
    FIRE_BRONZE("bronze"),
    FIRE_GRAY("gray"),
    ICE_BLUE("blue"),
    ICE_SAPPHIRE("sapphire"),
    ICE_SILVER("silver"),
    ICE_WHITE("white"),
    LIGHTNING_ELECTRIC_BLUE("electric"),
    LIGHTNING_COPPER("copper"),
    LIGHTNING_AMETHYST("amethyst"),
    LIGHTNING_BLACK("black"),
    UNKNOWN("unknown");

    /**
     * Returned by getName; it is separate from the enum's own name(), which gives the constant
     * name such as FIRE_RED.
     */
    private final String name;

    DragonVariant(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
