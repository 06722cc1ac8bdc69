// Stand-in for Minecraft's LightningBolt: an entity with no behaviour of its own here.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    public LightningBolt(Level level) {
        super(level);
    }
}
