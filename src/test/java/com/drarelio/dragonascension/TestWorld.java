package com.drarelio.dragonascension;

import com.drarelio.dragonascension.data.DragonAscensionData;
import com.drarelio.dragonascension.data.DragonAscensionDataProvider;
import com.github.alexthe666.iceandfire.IceAndFire;
import com.github.alexthe666.iceandfire.client.gui.GuiDragon;
import com.github.alexthe666.iceandfire.entity.DragonType;
import com.github.alexthe666.iceandfire.entity.EntityDragonBase;

import java.util.List;

import example.ExampleHost;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

/** Shared set-up: the mod loaded once, as the example host loads it, and a fresh server level. */
final class TestWorld {
    /**
     * Each instance gets its own level, so entities added by one test are not in another's level.
     */
    final ServerLevel level = new ServerLevel();

    TestWorld() {
        // Must run before any entity is made: capabilities attach only through the event the
        // Entity constructor posts.
        ExampleHost.loadMod();
    }

    /** A dragon at the origin whose every random roll answers {@code roll}, added to the level. */
    EntityDragonBase dragon(DragonType type, int variant, int stage, float roll) {
        EntityDragonBase dragon = new EntityDragonBase(level, type, variant, stage);
        // Every random float the dragon draws is then roll, so chance outcomes repeat.
        dragon.f_19796_ = () -> roll;
        level.m_7967_(dragon);
        return dragon;
    }

    LivingEntity mob(double x) {
        LivingEntity mob = new LivingEntity(level, 40);
        // On the x axis, so it stands |x| from a dragon at the origin.
        mob.m_6027_(x, 0, 0);
        level.m_7967_(mob);
        return mob;
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) ExampleHost.tick(level);
    }

    /** A melee hit; returns the health the target lost. */
    static float hit(LivingEntity attacker, LivingEntity target, float amount) {
        float before = target.m_21223_();
        target.m_6469_(attacker.m_269291_().mobAttack(attacker), amount);
        // Health stops at 0, so 100 damage on a mob at 40 returns 40; a final amount of 0 or less
        // returns 0.
        return before - target.m_21223_();
    }

    static DragonAscensionData data(Entity entity) {
        // A one-slot array because the lambda cannot assign a local; stays null without the
        // capability.
        DragonAscensionData[] found = new DragonAscensionData[1];
        entity.getCapability(DragonAscensionDataProvider.DRAGON_ASCENSION_DATA_CAP).ifPresent(data -> found[0] = data);
        return found[0];
    }

    /** Opens the dragon screen on the dragon and returns what the panel drew. */
    static List<GuiGraphics.Call> openPanel(EntityDragonBase dragon, int screenWidth, int mouseX, int mouseY) {
        IceAndFire.PROXY.setReferencedMob(dragon);
        GuiGraphics graphics = new GuiGraphics();
        // A 176 by 214 panel on a 480-high screen: top (480 - 214) / 2 = 133, left (screenWidth -
        // 176) / 2.
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(new GuiDragon(screenWidth, 480, 176, 214), graphics, mouseX, mouseY));
        return graphics.calls;
    }

    static List<String> texts(List<GuiGraphics.Call> calls, String kind) {
        return calls.stream().filter(call -> call.kind().equals(kind)).map(GuiGraphics.Call::text).toList();
    }
}
