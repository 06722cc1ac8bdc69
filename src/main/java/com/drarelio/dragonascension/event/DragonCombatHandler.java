/*
 * Routes each server-side LivingHurtEvent to up to two ability hooks: the attacking dragon's
 * onMeleeAttack and the hurt dragon's onDragonHurt. The two checks are independent, so a dragon
 * hitting another dragon triggers both, attacker first.
 */
package com.drarelio.dragonascension.event;

import com.github.alexthe666.iceandfire.entity.EntityDragonBase;
import com.drarelio.dragonascension.dragon.DragonAbility;
import com.drarelio.dragonascension.dragon.DragonAbilityManager;
import com.drarelio.dragonascension.dragon.DragonStageHelper;
import com.drarelio.dragonascension.dragon.DragonVariantResolver;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class DragonCombatHandler {

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim == null || victim.m_9236_().m_5776_()) { // Skip client-side
            return;
        }

        DamageSource source = event.getSource();
        // The attacker comes from m_7639_ rather than a direct-hit check. Any damage this source
        // credits to a dragon, including its summoned lightning, therefore reaches onMeleeAttack,
        // which is why ThunderChargeAbility guards against its own bolts.
        Entity attacker = source.m_7639_();

        // Handle dragon dealing attack damage
        if (attacker instanceof EntityDragonBase dragon) {
            if (DragonVariantResolver.isValidLivingDragon(dragon)) {
                DragonAbility ability = DragonAbilityManager.getAbility(dragon);
                if (ability != null) {
                    int stage = DragonStageHelper.getStage(dragon);
                    // Abilities may rewrite the event amount here, as Stormheart and Void
                    // Conductor do through setAmount.
                    ability.onMeleeAttack(dragon, victim, event, stage);
                }
            }
        }

        // Handle dragon taking hit from any attacker
        if (victim instanceof EntityDragonBase dragonVictim) {
            if (DragonVariantResolver.isValidLivingDragon(dragonVictim)) {
                DragonAbility ability = DragonAbilityManager.getAbility(dragonVictim);
                if (ability != null) {
                    int stage = DragonStageHelper.getStage(dragonVictim);
                    // The amount is read after onMeleeAttack has run, so in a dragon-versus-dragon
                    // hit the victim's hook sees the damage as already changed by the attacker's
                    // ability.
                    ability.onDragonHurt(dragonVictim, source, event.getAmount(), stage);
                }
            }
        }
    }
}
