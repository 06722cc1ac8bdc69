// Stand-in for Minecraft's ServerLevel: the server side's level.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }

    /** Host part: ticks every living entity in the level once. */
    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            if (entity instanceof LivingEntity living) living.tick();
        }
    }
}
