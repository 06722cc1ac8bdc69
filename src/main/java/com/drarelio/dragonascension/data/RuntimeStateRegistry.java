/*
 * Maps entity ids to DragonRuntimeState objects, creating one the first time an id is requested.
 * tickAll advances every state and drops any that has gone idle, so a later getOrCreate for that
 * id starts from a fresh state.
 */
package com.drarelio.dragonascension.data;

import java.util.concurrent.ConcurrentHashMap;

public class RuntimeStateRegistry {

    private static final ConcurrentHashMap<Integer, DragonRuntimeState> REGISTRY = new ConcurrentHashMap<>();

    public static DragonRuntimeState getOrCreate(int entityId) {
        return REGISTRY.computeIfAbsent(entityId, id -> new DragonRuntimeState());
    }

    public static void remove(int entityId) {
        REGISTRY.remove(entityId);
    }

    /**
     * ConcurrentHashMap allows removing entries during forEach without throwing.
     */
    public static void tickAll() {
        REGISTRY.forEach((id, state) -> {
            state.tick();
            if (state.isEmpty()) {
                REGISTRY.remove(id);
            }
        });
    }

    public static void clear() {
        REGISTRY.clear();
    }
}
