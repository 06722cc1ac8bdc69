/*
 * Keeps one ability per dragon variant and looks it up for a given dragon. init must run before
 * any lookup, or every getAbility call returns null. init registers twelve ability objects. A
 * lookup by dragon first resolves the dragon's variant, then checks the config switch, then reads
 * the map.
 */
package com.drarelio.dragonascension.dragon;

import com.github.alexthe666.iceandfire.entity.EntityDragonBase;
import com.drarelio.dragonascension.config.DragonAscensionConfig;
import com.drarelio.dragonascension.dragon.ability.AbsoluteZeroAbility;
import com.drarelio.dragonascension.dragon.ability.AshenFuryAbility;
import com.drarelio.dragonascension.dragon.ability.ConductiveBodyAbility;
import com.drarelio.dragonascension.dragon.ability.CrystalBarrierAbility;
import com.drarelio.dragonascension.dragon.ability.FrostbiteAbility;
import com.drarelio.dragonascension.dragon.ability.GlacialRegenerationAbility;
import com.drarelio.dragonascension.dragon.ability.InfernoHeartAbility;
import com.drarelio.dragonascension.dragon.ability.MoltenArmorAbility;
import com.drarelio.dragonascension.dragon.ability.StormheartAbility;
import com.drarelio.dragonascension.dragon.ability.ThunderChargeAbility;
import com.drarelio.dragonascension.dragon.ability.VenomousInfernoAbility;
import com.drarelio.dragonascension.dragon.ability.VoidConductorAbility;

import java.util.EnumMap;

import org.jetbrains.annotations.Nullable;

public class DragonAbilityManager {

    /**
     * An EnumMap keyed by variant. UNKNOWN has no entry unless some ability claims it, so dragons
     * that don't resolve get null.
     */
    private static final EnumMap<DragonVariant, DragonAbility> ABILITIES = new EnumMap<>(DragonVariant.class);

    public static void init() {
        register(new InfernoHeartAbility());
        register(new VenomousInfernoAbility());
        register(new MoltenArmorAbility());
        register(new AshenFuryAbility());

        register(new FrostbiteAbility());
        register(new CrystalBarrierAbility());
        register(new GlacialRegenerationAbility());
        register(new AbsoluteZeroAbility());

        register(new ThunderChargeAbility());
        register(new ConductiveBodyAbility());
        register(new StormheartAbility());
        register(new VoidConductorAbility());
    }

    private static void register(DragonAbility ability) {
        // put replaces any earlier entry for the same variant, so the last registration wins.
        // Calling init again replaces each entry with a new instance.
        ABILITIES.put(ability.getVariant(), ability);
    }

    @Nullable
    public static DragonAbility getAbility(DragonVariant variant) {
        // The switch is read on every call. While it is off, every variant gets null, even though
        // the map stays filled.
        if (DragonAscensionConfig.ENABLE_UNIQUE_ABILITIES.get()) {
            return ABILITIES.get(variant);
        }
        return null;
    }

    @Nullable
    public static DragonAbility getAbility(EntityDragonBase dragon) {
        // A null, dead or skeletal dragon resolves to UNKNOWN and therefore yields null unless
        // some ability is registered for UNKNOWN.
        return getAbility(DragonVariantResolver.resolve(dragon));
    }
}
