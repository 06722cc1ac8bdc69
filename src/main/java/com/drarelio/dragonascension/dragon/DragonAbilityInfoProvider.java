/*
 * Text an ability exposes about itself: a name, a description, and parameter lines that can depend
 * on the given dragon and stage.
 */
package com.drarelio.dragonascension.dragon;

import com.github.alexthe666.iceandfire.entity.EntityDragonBase;

import java.util.List;

public interface DragonAbilityInfoProvider {

    String getAbilityName();

    String getDescription();

    List<String> getDetailedParameters(EntityDragonBase dragon, int stage);
}
