/*
 * Turns an Ice and Fire dragon into a DragonVariant based on its dragon type and variant index.
 * Any dragon that fails the validity check maps to UNKNOWN, as does any type other than the three
 * known ones or any index outside 0 to 3. The method therefore never returns null.
 */
package com.drarelio.dragonascension.dragon;

import com.github.alexthe666.iceandfire.entity.DragonType;
import com.github.alexthe666.iceandfire.entity.EntityDragonBase;

public class DragonVariantResolver {

    public static DragonVariant resolve(EntityDragonBase dragon) {
        if (!isValidLivingDragon(dragon)) {
            return DragonVariant.UNKNOWN;
        }

        DragonType type = dragon.dragonType;
        int variant = dragon.getVariant();

        // Within each type, index 0 to 3 picks the variants in their declared order. For example,
        // an ICE dragon with index 2 gives ICE_SILVER, and index 4 gives UNKNOWN.
        if (type == DragonType.FIRE) {
            return switch (variant) {
                case 0 -> DragonVariant.FIRE_RED;
                case 1 -> DragonVariant.FIRE_GREEN;
                case 2 -> DragonVariant.FIRE_BRONZE;
                case 3 -> DragonVariant.FIRE_GRAY;
                default -> DragonVariant.UNKNOWN;
            };
        } else if (type == DragonType.ICE) {
            return switch (variant) {
                case 0 -> DragonVariant.ICE_BLUE;
                case 1 -> DragonVariant.ICE_SAPPHIRE;
                case 2 -> DragonVariant.ICE_SILVER;
                case 3 -> DragonVariant.ICE_WHITE;
                default -> DragonVariant.UNKNOWN;
            };
        } else if (type == DragonType.LIGHTNING) {
            return switch (variant) {
                case 0 -> DragonVariant.LIGHTNING_ELECTRIC_BLUE;
                case 1 -> DragonVariant.LIGHTNING_COPPER;
                case 2 -> DragonVariant.LIGHTNING_AMETHYST;
                case 3 -> DragonVariant.LIGHTNING_BLACK;
                default -> DragonVariant.UNKNOWN;
            };
        }

        // Reached only when the type is none of FIRE, ICE or LIGHTNING.
        return DragonVariant.UNKNOWN;
    }

    public static boolean isValidLivingDragon(EntityDragonBase dragon) {
        // Requires a non-null dragon that passes m_6084_ and is not skeletal. The null check comes
        // first, so the later calls never see a null.
        return dragon != null && dragon.m_6084_() && !dragon.isSkeletal();
    }
}
