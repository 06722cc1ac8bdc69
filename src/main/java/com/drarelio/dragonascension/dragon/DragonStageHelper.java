/*
 * Clamps a dragon's stage to the range 1 to 5 and maps a stage linearly onto a min-to-max range,
 * in float or double.
 */
package com.drarelio.dragonascension.dragon;

import com.github.alexthe666.iceandfire.entity.EntityDragonBase;

public class DragonStageHelper {

    public static int getStage(EntityDragonBase dragon) {
        if (dragon == null) {
            // A null dragon counts as stage 1, the lowest stage.
            return 1;
        }
        int stage = dragon.getDragonStage();
        return Math.max(1, Math.min(5, stage));
    }

    public static float getScaleFactor(int stage, float min, float max) {
        // Stage 1 gives min and stage 5 gives max. For example, stage 3 with min 2 and max 10
        // gives 2 + 8 × 0.5 = 6. Stages outside 1 to 5 extrapolate beyond the range.
        return min + (max - min) * ((stage - 1) / 4.0f);
    }

    public static double getScaleFactorDouble(int stage, double min, double max) {
        return min + (max - min) * ((stage - 1) / 4.0);
    }
}
