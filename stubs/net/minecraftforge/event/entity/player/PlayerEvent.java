// Stand-in for Forge's PlayerEvent and its StartTracking: a player starts seeing an entity.
package net.minecraftforge.event.entity.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent {
    public PlayerEvent(ServerPlayer player) {
        super(player);
    }

    public static class StartTracking extends PlayerEvent {
        private final Entity target;

        public StartTracking(ServerPlayer player, Entity target) {
            super(player);
            this.target = target;
        }

        public Entity getTarget() {
            return target;
        }
    }
}
