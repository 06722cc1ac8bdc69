/*
 * Client-only overlay drawn after a GuiDragon screen renders. Beside the dragon GUI it paints a
 * bordered side panel showing the dragon's stage, its ability with description and stage-scaled
 * parameters, and its rolled classic buffs. While the mouse is over the panel, it also shows a
 * longer tooltip with the same data. All drawing happens in one render-post handler that moves a y
 * cursor down the panel, with each section adding its line heights before the next starts. Buff
 * data is read from the dragon's capability, so a dragon without one shows the buff header but no
 * buff lines.
 */
package com.drarelio.dragonascension.client.gui;

import com.github.alexthe666.iceandfire.IceAndFire;
import com.github.alexthe666.iceandfire.client.gui.GuiDragon;
import com.github.alexthe666.iceandfire.entity.EntityDragonBase;
import com.drarelio.dragonascension.buff.ClassicBuff;
import com.drarelio.dragonascension.data.DragonAscensionData;
import com.drarelio.dragonascension.data.DragonAscensionDataProvider;
import com.drarelio.dragonascension.dragon.DragonAbility;
import com.drarelio.dragonascension.dragon.DragonAbilityManager;
import com.drarelio.dragonascension.dragon.DragonStageHelper;
import com.drarelio.dragonascension.dragon.DragonVariantResolver;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dragonascension", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DragonGuiOverlay {

    // --- Color palette ---
    private static final int COLOR_TITLE = 0xFFAA00;           // Gold title
    private static final int COLOR_STAGE = 0xFFFF55;           // Yellow stage label
    private static final int COLOR_ABILITY = 0x55FFFF;         // Cyan ability name
    private static final int COLOR_TEXT = 0xE8E8E8;            // Light gray body text
    private static final int COLOR_SUBTEXT = 0xAAAAAA;         // Dim sub-text
    private static final int COLOR_BUFF_HEADER = 0xFFD700;     // Gold buff header
    private static final int COLOR_BUFF = 0x55FF55;            // Green rolled buff
    private static final int COLOR_RIDER = 0xFF55FF;           // Pink rider effect
    private static final int COLOR_DESC = 0xCCCCCC;            // Dim description

    // --- Background colors (ARGB with alpha) ---
    private static final int BG_COLOR = 0xF0101216;            // Dark background
    private static final int BORDER_OUTER = 0xFF3C342C;        // Outer border
    private static final int BORDER_GOLD = 0xFF8A6C38;         // Gold inner border line
    private static final int BORDER_INNER = 0xFF1B1B22;        // Inner border
    private static final int DIVIDER_LINE = 0x558A6C38;        // Faint divider

    @SubscribeEvent
    public static void onScreenRenderPost(ScreenEvent.Render.Post event) {
        // Only the dragon screen gets the panel; every other screen returns at once.
        if (!(event.getScreen() instanceof GuiDragon screen)) return;

        Entity entity = IceAndFire.PROXY.getReferencedMob();
        // The mob from the proxy must be a dragon, and one the resolver accepts, or nothing is
        // drawn.
        if (!(entity instanceof EntityDragonBase dragon)) return;


        if (!DragonVariantResolver.isValidLivingDragon(dragon)) return;

        GuiGraphics graphics = event.getGuiGraphics();
        Font font = Minecraft.m_91087_().f_91062_;

        // --- LAYOUT CALCULATIONS ---
        int guiLeft = screen.getGuiLeft();
        int guiTop = screen.getGuiTop();
        int guiHeight = screen.getYSize();

        int visualPadding = 7;
        int panelWidth = 180;

        int minPanelHeight = 214;
        // The panel grows with the GUI but never goes below 214: a 180-high GUI gives 214, a
        // 250-high one gives 250.
        int panelHeight    = Math.max(minPanelHeight, guiHeight);

        int panelX = guiLeft + screen.getXSize() + 4; // 4px side gap
        int panelY = guiTop;

        // Flip to the left of the GUI when the right side would run past the screen width. With
        // guiLeft 200, GUI width 176 and screen width 500, x 380 would end at 560, so the panel
        // moves to 200 - 180 - 4 = 16.
        if (panelX + panelWidth > screen.f_96543_) {
            panelX = guiLeft - panelWidth - 4;
        }

        // --- Main panel background: outer border ---
        graphics.m_280509_(panelX, panelY, panelX + panelWidth, panelY + panelHeight, BG_COLOR);
        graphics.m_280509_(panelX, panelY, panelX + panelWidth, panelY + 1, BORDER_OUTER);
        graphics.m_280509_(panelX, panelY + panelHeight - 1, panelX + panelWidth, panelY + panelHeight, BORDER_OUTER);
        graphics.m_280509_(panelX, panelY, panelX + 1, panelY + panelHeight, BORDER_OUTER);
        graphics.m_280509_(panelX + panelWidth - 1, panelY, panelX + panelWidth, panelY + panelHeight, BORDER_OUTER);

        // --- Gold inner border ---
        graphics.m_280509_(panelX + 2, panelY + 2, panelX + panelWidth - 2, panelY + 3, BORDER_GOLD); // top
        graphics.m_280509_(panelX + 2, panelY + panelHeight - 3, panelX + panelWidth - 2, panelY + panelHeight - 2, BORDER_GOLD); // bottom
        graphics.m_280509_(panelX + 2, panelY + 2, panelX + 3, panelY + panelHeight - 2, BORDER_GOLD); // left
        graphics.m_280509_(panelX + panelWidth - 3, panelY + 2, panelX + panelWidth - 2, panelY + panelHeight - 2, BORDER_GOLD); // right

        // --- Render text ---
        int stage = DragonStageHelper.getStage(dragon);
        DragonAbility ability = DragonAbilityManager.getAbility(dragon);

        int curY = panelY + visualPadding;
        int textX = panelX + 8;
        int textWidth = panelWidth - 16;

        // === SECTION: Title + Stage ===
        graphics.m_280056_(font, "DRAGON ASCENSION", textX, curY, COLOR_TITLE, false);

        String stageStr = "Stage " + stage;
        int stageW = font.m_92895_(stageStr);
        // Right-aligned with the same 8 px margin that textX uses on the left.
        graphics.m_280056_(font, stageStr, panelX + panelWidth - stageW - 8, curY, COLOR_STAGE, false);
        curY += 12;

        // --- Divider line ---
        graphics.m_280509_(textX, curY, textX + textWidth, curY + 1, DIVIDER_LINE);
        curY += 5;

        // === SECTION: Ability Name ===
        if (ability != null) {
            String abilityName = ability.getAbilityName();

            graphics.m_280056_(font, "Ability: " + abilityName, textX, curY, COLOR_ABILITY, false);
            curY += 11;


            List<FormattedCharSequence> descLines = font.m_92923_(Component.m_237113_(ability.getDescription()), textWidth);
            // Description lines are wrapped to the 164 px text width and capped at four lines of 9
            // px each, so the description adds at most 36 px.
            int maxDescLines = Math.min(4, descLines.size()); // Cap at 4 lines
            for (int i = 0; i < maxDescLines; i++) {
                graphics.m_280649_(font, descLines.get(i), textX, curY, COLOR_DESC, false);
                curY += 9;
            }

            curY += 3;
            graphics.m_280056_(font, "CURRENT EFFECTS", textX, curY, COLOR_TITLE, false);
            curY += 10;


            // Parameter lines are not capped; each parameter wraps separately with its own bullet
            // and pushes later sections down.
            List<String> parameters = ability.getDetailedParameters(dragon, stage);

            for (String param : parameters) {
                List<FormattedCharSequence> paramLines = font.m_92923_(Component.m_237113_("• " + param), textWidth);
                for (FormattedCharSequence pLine : paramLines) {
                    graphics.m_280649_(font, pLine, textX, curY, COLOR_TEXT, false);
                    curY += 9;
                }
            }
        } else {
            graphics.m_280056_(font, "Ability: None", textX, curY, COLOR_SUBTEXT, false);
            curY += 12;
        }

        curY += 4;
        // --- Divider line ---
        graphics.m_280509_(textX, curY, textX + textWidth, curY + 1, DIVIDER_LINE);
        curY += 5;

        // === SECTION: Rolled Buffs ===
        graphics.m_280056_(font, "CLASSIC BUFFS", textX, curY, COLOR_BUFF_HEADER, false);
        curY += 10;

        // Copied into an effectively final local so the capability lambda can read it; the lambda
        // advances its own rbY, and nothing after this section uses curY.
        int finalCurY = curY;
        dragon.getCapability(DragonAscensionDataProvider.DRAGON_ASCENSION_DATA_CAP).ifPresent(cap -> {
            List<ClassicBuff> rolledBuffs = cap.getRolledBuffs();
            int rbY = finalCurY;

            if (rolledBuffs.isEmpty()) {
                graphics.m_280056_(font, "• None", textX, rbY, COLOR_SUBTEXT, false);
            } else {
                for (ClassicBuff buff : rolledBuffs) {
                    // Stops listing once the next 9 px line would reach past 6 px above the panel
                    // bottom; later buffs are not drawn here, though the tooltip lists them all.
                    if (rbY + 9 > panelY + panelHeight - 6) break;
                    // Night vision is labelled as a rider effect in pink, since it goes to the
                    // rider, not the dragon.
                    if (buff == ClassicBuff.NIGHT_VISION) {
                        graphics.m_280056_(font, "★ " + buff.getDisplayName() + " (Rider)", textX, rbY, COLOR_RIDER, false);
                    } else {
                        graphics.m_280056_(font, "✔ " + buff.getDisplayName(), textX, rbY, COLOR_BUFF, false);
                    }
                    rbY += 9;
                }
            }
        });

        // --- SECTION: Full Tooltip ---
        int mouseX = event.getMouseX();
        int mouseY = event.getMouseY();

        // Hit test on the panel's rectangle with inclusive edges; the tooltip list is rebuilt on
        // every frame the mouse stays inside.
        if (mouseX >= panelX && mouseX <= panelX + panelWidth && mouseY >= panelY && mouseY <= panelY + panelHeight) {
            List<Component> tooltip = new ArrayList<>();

            // --- Header ---
            tooltip.add(Component.m_237113_("§6§l=== DRAGON ASCENSION DETAILS ==="));
            tooltip.add(Component.m_237113_("§7Dragon Stage: §eStage " + stage));

            if (ability != null) {
                tooltip.add(Component.m_237113_(""));
                tooltip.add(Component.m_237113_("§b§lAbility: " + ability.getAbilityName()));

                // --- Ability Description (word-wrapped) ---
                List<FormattedCharSequence> wrappedDesc = font.m_92923_(Component.m_237113_("§7" + ability.getDescription()), 200);
                for (FormattedCharSequence line : wrappedDesc) {
                    tooltip.add(Component.m_237113_(getFormattedText(line)));
                }

                // --- Current Effects ---
                tooltip.add(Component.m_237113_("")); // Gap
                tooltip.add(Component.m_237113_("§e§lActive Stage Scaling:"));
                for (String p : ability.getDetailedParameters(dragon, stage)) {
                    tooltip.add(Component.m_237113_(" §f• " + p));
                }
            }

            // --- Rolled Buffs ---
            dragon.getCapability(DragonAscensionDataProvider.DRAGON_ASCENSION_DATA_CAP).ifPresent(cap -> {
                List<ClassicBuff> rolledBuffs = cap.getRolledBuffs();

                tooltip.add(Component.m_237113_("")); // Gap
                tooltip.add(Component.m_237113_("§e§lRolled Inherent Buffs:"));

                if (rolledBuffs.isEmpty()) {
                    tooltip.add(Component.m_237113_(" §8• No classic buffs"));
                } else {
                    for (ClassicBuff buff : rolledBuffs) {
                        if (buff == ClassicBuff.NIGHT_VISION) {
                            tooltip.add(Component.m_237113_(" §d★ " + buff.getDisplayName() + " §7(Rider Effect): " + buff.getDescription()));
                        } else {
                            tooltip.add(Component.m_237113_(" §a✔ " + buff.getDisplayName() + "§7: " + buff.getDescription()));
                        }
                    }
                }
            });

            // Drawn last so it sits above the panel.
            graphics.m_280666_(font, tooltip, mouseX, mouseY);
        }
    }

    /**
     * Rebuilds plain text from the wrapped sequence by appending each code point. The style
     * argument is ignored, so only the characters carry over; returning true keeps the visitor
     * going to the end.
     */
    private static String getFormattedText(FormattedCharSequence sequence) {
        StringBuilder sb = new StringBuilder();
        sequence.m_13731_((pIndex, pStyle, pCodePoint) -> {
            sb.appendCodePoint(pCodePoint);
            return true;
        });
        return sb.toString();
    }
}
