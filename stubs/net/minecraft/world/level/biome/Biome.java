// Stand-in for Minecraft's Biome: a base temperature; snow falls below 0.15.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

public class Biome {
    private final float temperature;

    public Biome(float temperature) {
        this.temperature = temperature;
    }

    public float m_47554_() {
        return temperature;
    }

    public boolean m_198904_(BlockPos pos) {
        // Height is ignored here; Minecraft lowers the temperature with altitude.
        return temperature < 0.15f;
    }
}
