/*
 * Marks entities with two boolean tags in their persistent data and reads them back. A null entity
 * is ignored when marking and reports false when checked, and an unmarked entity also reports
 * false.
 */
package com.drarelio.dragonascension.util;

import net.minecraft.world.entity.Entity;

public class DamageGuard {

    /**
     * Both keys share one persistent data compound, so they must stay distinct, and an entity may
     * carry both at once.
     */
    private static final String OVERLOAD_TAG = "dragonascension_overload_lightning";
    private static final String RETALIATION_TAG = "dragonascension_retaliation";

    public static void markAsOverloadLightning(Entity entity) {
        if (entity != null) entity.getPersistentData().m_128379_(OVERLOAD_TAG, true);
    }

    public static boolean isOverloadLightning(Entity entity) {
        return entity != null && entity.getPersistentData().m_128471_(OVERLOAD_TAG);
    }

    public static void markAsRetaliation(Entity entity) {
        if (entity != null) entity.getPersistentData().m_128379_(RETALIATION_TAG, true);
    }

    public static boolean isRetaliation(Entity entity) {
        return entity != null && entity.getPersistentData().m_128471_(RETALIATION_TAG);
    }
}
