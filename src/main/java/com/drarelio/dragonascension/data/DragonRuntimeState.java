/*
 * Tracks short-lived, unsaved combat state for one dragon. It holds three countdown cooldowns and
 * two per-target stacks, frostbite levels and thunder charges, keyed by entity id and each paired
 * with its own decay timer. Each call to tick counts everything down by one step, and
 * RuntimeStateRegistry.tickAll makes that call. isEmpty reports when nothing is left, which lets
 * the registry drop the object. The maps are concurrent, so entries can be changed or removed
 * while forEach walks them.
 */
package com.drarelio.dragonascension.data;

import java.util.concurrent.ConcurrentHashMap;

public class DragonRuntimeState {

    /**
     * Cooldowns count down to zero and stop there. A negative value set from outside stays as it
     * is and still counts as empty.
     */
    public int abilityCooldown = 0;
    public int moltenArmorCooldown = 0;
    public int overloadCooldown = 0;

    /**
     * Keyed by target entity id. A level and its decay timer share that key, and a level with no
     * decay entry never decays here.
     */
    public final ConcurrentHashMap<Integer, Integer> frostbiteLevel = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, Integer> frostbiteDecay = new ConcurrentHashMap<>();

    public final ConcurrentHashMap<Integer, Integer> thunderCharge = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, Integer> thunderDecay = new ConcurrentHashMap<>();

    public boolean chainInProgress = false;
    /**
     * tick never resets these two fields and isEmpty does not check them, so their values are lost
     * whenever the registry drops this state.
     */
    public int lastBreathDamageTick = 0;

    public void tick() {
        if (abilityCooldown > 0) {
            abilityCooldown--;
        }
        if (moltenArmorCooldown > 0) {
            moltenArmorCooldown--;
        }
        if (overloadCooldown > 0) {
            overloadCooldown--;
        }

        // Once a decay timer hits zero, one level is removed per tick and the timer is dropped with
        // the last level. Example: level 3 with decay 2 is gone after five ticks.
        frostbiteDecay.forEach((entityId, ticks) -> {
            // While the timer is above zero, only the timer counts down and the level holds.
            if (ticks > 0) {
                frostbiteDecay.put(entityId, ticks - 1);
            } else {
                Integer level = frostbiteLevel.get(entityId);
                if (level != null && level > 0) {
                    frostbiteLevel.put(entityId, level - 1);
                    // Removed at zero because isEmpty checks the maps for emptiness, not for zero
                    // values.
                    if (frostbiteLevel.get(entityId) == 0) {
                        frostbiteLevel.remove(entityId);
                    }
                }
                // Also drops a decay entry whose level is missing, so a timer with no level does
                // not stay forever.
                if (!frostbiteLevel.containsKey(entityId)) {
                    frostbiteDecay.remove(entityId);
                }
            }
        });

        // Thunder charge decays the same way as frostbite. For example, charge 2 with decay 0 is
        // gone after two ticks.
        thunderDecay.forEach((entityId, ticks) -> {
            if (ticks > 0) {
                thunderDecay.put(entityId, ticks - 1);
            } else {
                Integer charge = thunderCharge.get(entityId);
                if (charge != null && charge > 0) {
                    thunderCharge.put(entityId, charge - 1);
                    if (thunderCharge.get(entityId) == 0) {
                        thunderCharge.remove(entityId);
                    }
                }
                if (!thunderCharge.containsKey(entityId)) {
                    thunderDecay.remove(entityId);
                }
            }
        });
    }

    public boolean isEmpty() {
        return abilityCooldown <= 0
                && moltenArmorCooldown <= 0
                && overloadCooldown <= 0
                && frostbiteLevel.isEmpty()
                && frostbiteDecay.isEmpty()
                && thunderCharge.isEmpty()
                && thunderDecay.isEmpty();
    }
}
