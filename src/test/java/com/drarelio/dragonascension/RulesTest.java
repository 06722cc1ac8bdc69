/*
 * Checks the rules under the jobs directly rather than through a full scenario. Resolution and
 * stage clamping run on bare dragons. The sync packet is encoded into a raw buffer and read back
 * field by field, and the panel is rendered at two screen sizes and three mouse positions. The
 * last test shows the same 10-point hit left untouched unless a valid dragon strikes a server-side
 * target.
 */
package com.drarelio.dragonascension;

import static com.drarelio.dragonascension.TestWorld.hit;
import static com.drarelio.dragonascension.TestWorld.openPanel;
import static com.drarelio.dragonascension.TestWorld.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarelio.dragonascension.buff.ClassicBuff;
import com.drarelio.dragonascension.dragon.DragonStageHelper;
import com.drarelio.dragonascension.dragon.DragonVariant;
import com.drarelio.dragonascension.dragon.DragonVariantResolver;
import com.drarelio.dragonascension.network.PacketSyncDragonData;
import com.github.alexthe666.iceandfire.entity.DragonType;
import com.github.alexthe666.iceandfire.entity.EntityDragonBase;

import java.util.List;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: variant and stage resolution, the packet layout, panel placement, side checks. */
class RulesTest {
    private final TestWorld world = new TestWorld();

    /**
     * Builds a dragon without adding it to the level, which is enough for the resolver and stage
     * helper.
     */
    private EntityDragonBase dragon(DragonType type, int variant, int stage) {
        return new EntityDragonBase(world.level, type, variant, stage);
    }

    @Test
    void resolverMapsEachTypeAndVariantAndRejectsTheRest() {
        int i = 0;
        for (DragonType type : DragonType.values()) {
            for (int variant = 0; variant < 4; variant++) {
                // i walks DragonVariant.values() in step with the loops, so the enum must list
                // four variants per type in DragonType order: the second type's variant 0 is entry
                // 4.
                assertEquals(DragonVariant.values()[i++], DragonVariantResolver.resolve(dragon(type, variant, 1)));
            }
        }
        EntityDragonBase skeletal = dragon(DragonType.ICE, 1, 1);
        skeletal.skeletal = true;
        EntityDragonBase dead = dragon(DragonType.ICE, 1, 1);
        dead.setHealth(0);
        EntityDragonBase untyped = dragon(null, 1, 1);
        for (EntityDragonBase invalid : new EntityDragonBase[] {dragon(DragonType.FIRE, 4, 1), skeletal, dead, untyped, null}) {
            // Each invalid case, the null dragon included, resolves to UNKNOWN instead of
            // throwing.
            assertEquals(DragonVariant.UNKNOWN, DragonVariantResolver.resolve(invalid));
        }
    }

    @Test
    void stageIsClampedAndScalesLinearly() {
        assertEquals(List.of(1, 5, 1), List.of(DragonStageHelper.getStage(dragon(DragonType.FIRE, 0, 0)),
                DragonStageHelper.getStage(dragon(DragonType.FIRE, 0, 9)), DragonStageHelper.getStage(null)));
        // Scaling is linear over stages 1 to 5: stage 3 lies halfway, so 1 + 0.5 × (3 − 1) = 2.0,
        // and stage 1 gives the minimum, 0.5.
        assertEquals(2.0f, DragonStageHelper.getScaleFactor(3, 1f, 3f), 1e-6);
        assertEquals(0.5, DragonStageHelper.getScaleFactorDouble(1, 0.5, 2.0), 1e-9);
    }

    @Test
    void packetWritesIdFlagCountThenBuffs() {
        ByteBuf raw = Unpooled.buffer();
        PacketSyncDragonData.encode(new PacketSyncDragonData(42, true, List.of(ClassicBuff.HASTE, ClassicBuff.SPEED)), new FriendlyByteBuf(raw));
        // Fields come back in write order: id 42, flag true, count 2, then the two ordinals as
        // ints.
        assertEquals(42, raw.readInt());
        assertTrue(raw.readBoolean());
        assertEquals(List.of(2, ClassicBuff.HASTE.ordinal(), ClassicBuff.SPEED.ordinal()), List.of(raw.readInt(), raw.readInt(), raw.readInt()));
    }

    @Test
    void panelMovesLeftOnANarrowScreenAndShowsTheTooltipOnHover() {
        EntityDragonBase dragon = world.dragon(DragonType.FIRE, 0, 3, 0.99f);
        // The first text sits at x 527 for 854 and at -14 for 500; a tooltip appears with the
        // mouse at 519, 200 but not at 518, which marks the hover edge.
        assertEquals(527, openPanel(dragon, 854, 0, 0).stream().filter(call -> call.kind().equals("text")).findFirst().get().x());
        assertEquals(-14, openPanel(dragon, 500, 0, 0).stream().filter(call -> call.kind().equals("text")).findFirst().get().x());

        List<String> tooltip = texts(openPanel(dragon, 854, 519, 200), "tooltip");
        assertEquals(List.of("§6§l=== DRAGON ASCENSION DETAILS ===", "§7Dragon Stage: §eStage 3"), tooltip.subList(0, 2));
        assertTrue(tooltip.contains("§b§lAbility: Inferno Heart") && tooltip.contains(" §8• No classic buffs"));
        assertTrue(texts(openPanel(dragon, 854, 518, 200), "tooltip").isEmpty());
    }

    @Test
    void abilitiesActOnlyForValidDragonsOnTheServer() {
        EntityDragonBase skeleton = world.dragon(DragonType.FIRE, 0, 5, 0.99f);
        skeleton.skeletal = true;
        // The skeletal dragon and the target in a client-side Level(true) both leave the hit at
        // 10; only a valid dragon against a server-side mob gets 11.6 at stage 5, against 11 from
        // a stage 3 dragon in AbilityJobsTest.
        assertEquals(10f, hit(skeleton, world.mob(3), 10), 1e-4);
        EntityDragonBase dragon = world.dragon(DragonType.FIRE, 0, 5, 0.99f);
        assertEquals(10f, hit(dragon, new LivingEntity(new Level(true), 40), 10), 1e-4);
        assertEquals(11.6f, hit(dragon, world.mob(3), 10), 1e-4);
    }
}
