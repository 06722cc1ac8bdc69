// Stand-in for the host dragon mod's DragonType.
package com.github.alexthe666.iceandfire.entity;

public enum DragonType {
    FIRE, ICE, LIGHTNING
}
