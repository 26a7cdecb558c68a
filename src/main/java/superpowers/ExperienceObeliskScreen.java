/*
 * Client-only screen that draws an experience obelisk panel: a grid of the player's unlocked power
 * gems with their mastery state, two level-gated action buttons (Condense and Forge), and an
 * experience bar with the level number. Rendering and click handling each recompute the same
 * centred 256x200 panel origin and the same grid geometry on their own, so the layout numbers in
 * method_25394 and method_25402 must be changed together. Gem state is only read from the
 * PowerData given at construction. A click sends an ObeliskActionPacket (action 0 condense, 1
 * forge, 2 with a gem id to channel mastery) and plays a sound.
 */
package superpowers;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class ExperienceObeliskScreen extends class_437 {
    /**
     * The panel texture is drawn as a 256x200 region taken from the top-left of a sheet declared
     * as 512x256.
     */
    private static final class_2960 TEXTURE = class_2960.method_60655("superpowers_mod",
            "textures/gui/experience_obelisk.png");
    /**
     * Each button has three texture states (normal, hovered, locked); tryRenderButton picks one
     * and falls back to hand-drawn shapes when the chosen texture cannot be found.
     */
    private static final class_2960 CONDENSE_BTN = class_2960.method_60655("superpowers_mod",
            "textures/gui/condense_btn.png");
    private static final class_2960 CONDENSE_BTN_HOVERED = class_2960.method_60655("superpowers_mod",
            "textures/gui/condense_btn_hovered.png");
    private static final class_2960 CONDENSE_BTN_LOCKED = class_2960.method_60655("superpowers_mod",
            "textures/gui/condense_btn_locked.png");
    private static final class_2960 FORGE_BTN = class_2960.method_60655("superpowers_mod",
            "textures/gui/forge_btn.png");
    private static final class_2960 FORGE_BTN_HOVERED = class_2960.method_60655("superpowers_mod",
            "textures/gui/forge_btn_hovered.png");
    private static final class_2960 FORGE_BTN_LOCKED = class_2960.method_60655("superpowers_mod",
            "textures/gui/forge_btn_locked.png");

    /**
     * Read on every frame and every click to decide which gems show and whether they are mastered;
     * nothing in this screen writes to it.
     */
    private final PowerData data;

    public ExperienceObeliskScreen(PowerData data) {
        super(class_2561.method_43470("Experience Obelisk"));
        this.data = data;
    }

    /**
     * Only delegates; no widgets are added, because the buttons and gem boxes are hit-tested by
     * hand in method_25402.
     */
    @Override
    protected void method_25426() {
        super.method_25426();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Everything after the super call is drawn over it, starting with a translucent black fill
        // of the whole screen.
        super.method_25394(context, mouseX, mouseY, delta);
        // Dark background overlay
        context.method_25294(0, 0, field_22789, field_22790, 0xaa000000);

        // Centres the panel, e.g. an 854x480 screen gives x = 427 - 128 = 299 and y = 240 - 100 =
        // 140; all later offsets are relative to this corner.
        int centerX = field_22789 / 2;
        int centerY = field_22790 / 2;
        int bgWidth = 256;
        int bgHeight = 200;
        int x = centerX - bgWidth / 2;
        int y = centerY - bgHeight / 2;

        // Three level gates: 10 levels for Condense, 50 for Forge and 30 for mastery channeling,
        // each also passed when the abilities flag field_7477 is set, and each false when the
        // client or player is null.
        boolean hasCondenseLevels = field_22787 != null && field_22787.field_1724 != null
                && (field_22787.field_1724.field_7520 >= 10 || field_22787.field_1724.method_31549().field_7477);
        boolean hasForgeLevels = field_22787 != null && field_22787.field_1724 != null
                && (field_22787.field_1724.field_7520 >= 50 || field_22787.field_1724.method_31549().field_7477);
        boolean hasMasteryLevels = field_22787 != null && field_22787.field_1724 != null
                && (field_22787.field_1724.field_7520 >= 30 || field_22787.field_1724.method_31549().field_7477);

        // Background texture
        context.method_25290(TEXTURE, x, y, 0.0F, 0.0F, bgWidth, bgHeight, 512, 256);

        // Render Mastery Gem Hub (5-column grid)
        context.method_25303(field_22793, "§d§lMastery Channeling", x + 18, y + 36, 0xFFFFFF);

        // Iterating MASTERIES rather than unlockedPowers keeps grid order fixed to the array
        // order, ignores unknown ids and duplicate entries, and lets click handling rebuild the
        // same index-to-box mapping.
        List<String> unlockedMasteries = new ArrayList<>();
        for (String gem : MASTERIES) {
            if (data.unlockedPowers.contains(gem)) {
                unlockedMasteries.add(gem);
            }
        }

        // Boxes are 20px with a 3px gap, a 23px pitch; e.g. index 7 gives row 1, col 2, so the box
        // sits at gridStartX + 46, gridStartY + 23. All 25 gems fill five full rows.
        int GRID_COLS = 5;
        int BOX_SIZE = 20;
        int SPACING = 3;
        int gridStartX = x + 18;
        int gridStartY = y + 48;

        // With no unlocked gems only the placeholder text is drawn, so no tooltip can appear.
        if (unlockedMasteries.isEmpty()) {
            context.method_25300(field_22793, "§7No masteries", x + 65, y + 80, 0xAAAAAA);
            context.method_25300(field_22793, "§7unlocked yet.", x + 65, y + 92, 0x888888);
        } else {
            // Remembers the hovered gem so its tooltip can be drawn after the loop; the hit test
            // includes both edges, but the 3px gap keeps neighbouring boxes from both matching.
            String hoveredGem = null;
            for (int i = 0; i < unlockedMasteries.size(); i++) {
                String gem = unlockedMasteries.get(i);
                int row = i / GRID_COLS;
                int col = i % GRID_COLS;
                int gridX = gridStartX + col * (BOX_SIZE + SPACING);
                int gridY = gridStartY + row * (BOX_SIZE + SPACING);

                boolean hovered = mouseX >= gridX && mouseX <= gridX + BOX_SIZE && mouseY >= gridY
                        && mouseY <= gridY + BOX_SIZE;
                boolean mastered = isMasteryUnlocked(gem);
                // Utility, flight, size, guardian and dragon are treated as passive;
                // isMasteryUnlocked also returns true for them, so they always draw as mastered
                // and affordable.
                boolean isPassive = gem.equals("utility") || gem.equals("flight") || gem.equals("size")
                        || gem.equals("guardian") || gem.equals("dragon");
                boolean canAfford = isPassive || mastered || hasMasteryLevels;

                // Background priority: hovered-and-affordable grey first, then mastered green,
                // then affordable dark, then locked near-black.
                int bgColor = hovered && canAfford ? 0xBB555555 : (mastered ? 0xBB2F4F2F : (canAfford ? 0x77222222 : 0xEE1A1A1A));
                int borderColor = mastered ? 0xFF55FF55 : (canAfford ? 0xFF555555 : 0xFF333333);

                context.method_25294(gridX, gridY, gridX + BOX_SIZE, gridY + BOX_SIZE, bgColor);
                // The border is drawn one pixel outside the box on every side, giving a 22x22
                // outline.
                context.method_49601(gridX - 1, gridY - 1, BOX_SIZE + 2, BOX_SIZE + 2, borderColor);

                // The item icon is inset 2px; an id with no matching gem item just gets no icon.
                class_1792 gemItem = getGemItem(gem);
                if (gemItem != null) {
                    context.method_51427(new class_1799(gemItem), gridX + 2, gridY + 2);
                }

                // Drawn after the icon so unaffordable gems appear darkened, icon included.
                if (!canAfford) {
                    context.method_25294(gridX, gridY, gridX + BOX_SIZE, gridY + BOX_SIZE, 0x88000000); // Black overlay
                }

                if (hovered) {
                    hoveredGem = gem;
                }
            }

            // Render Hover Tooltip AFTER all boxes are drawn
            if (hoveredGem != null) {
                // Capitalises only the first character, e.g. "fire" becomes "Fire" and the title
                // reads "Fire Gem"; ids come from MASTERIES, so none is empty.
                String gemName = hoveredGem.substring(0, 1).toUpperCase() + hoveredGem.substring(1);
                boolean isPassive = hoveredGem.equals("utility") || hoveredGem.equals("flight") || hoveredGem.equals("size")
                        || hoveredGem.equals("guardian") || hoveredGem.equals("dragon");

                List<class_2561> tooltip = new ArrayList<>();
                tooltip.add(class_2561.method_43470("§e§l" + gemName + " Gem"));

                if (isPassive) {
                    tooltip.add(class_2561.method_43470("§a★ MAX LEVEL ★"));
                    tooltip.add(class_2561.method_43470("§7Fully Unlocked Passive Power"));
                } else {
                    // The cast truncates, e.g. 349.7 points shows as "349 / 1000"; the 1000 target
                    // and the 30-level cost are fixed text here.
                    float points = getMasteryPoints(hoveredGem);
                    boolean mastered = isMasteryUnlocked(hoveredGem);
                    if (mastered) {
                        tooltip.add(class_2561.method_43470("§6★ MASTERED ★"));
                    } else {
                        tooltip.add(class_2561.method_43470("§dProgress: §f" + (int) points + " / 1000"));
                        tooltip.add(class_2561.method_43470("§cCost: 30 Levels"));
                        // Mirrors the hasMasteryLevels gate used for the box colours and the click
                        // rule.
                        if (!hasMasteryLevels) {
                            tooltip.add(class_2561.method_43470("§c✕ INSUFFICIENT LEVELS"));
                        } else {
                            tooltip.add(class_2561.method_43470("§bClick to Channel +200 Mastery Points"));
                        }
                    }
                }

                // Drawn after every box so the tooltip lies on top of the grid.
                context.method_51434(field_22793, tooltip, mouseX, mouseY);
            }
        }

        // Manual Button Logic for Condense/Forge
        boolean condenseHovered = mouseX >= x + 142 && mouseX <= x + 242 && mouseY >= y + 50 && mouseY <= y + 90;
        // Both buttons are 100x40 at panel offsets (142, 50) and (142, 100), edges included; the
        // same rectangles are tested again in method_25402.
        boolean forgeHovered = mouseX >= x + 142 && mouseX <= x + 242 && mouseY >= y + 100 && mouseY <= y + 140;

        // Hover only counts as hovered when the player also meets the level gate, so a locked
        // button never shows its hover state.
        tryRenderButton(context, CONDENSE_BTN, CONDENSE_BTN_HOVERED, CONDENSE_BTN_LOCKED, x + 142, y + 50, 100, 40,
                condenseHovered && hasCondenseLevels, hasCondenseLevels, () -> {
                    // FALLBACK: Manual Button rendering if PNG failed or unregistered
                    int condenseBg = condenseHovered && hasCondenseLevels ? 0x991E351E
                            : (hasCondenseLevels ? 0x66111111 : 0xEE1A1A1A);
                    // Hand-drawn colours follow the same order as the gem boxes: green highlight
                    // on hover, dark when usable, near-black when locked.
                    int condenseBorder = condenseHovered && hasCondenseLevels ? 0xFF55FF55
                            : (hasCondenseLevels ? 0xFF555555 : 0xFF333333);
                    context.method_25294(x + 142, y + 50, x + 142 + 100, y + 50 + 40, condenseBg);
                    context.method_49601(x + 142 - 1, y + 50 - 1, 102, 42, condenseBorder);

                    // Icon and labels are placed relative to the button's corner, so moving the
                    // button means moving these offsets too.
                    context.method_51427(new class_1799(SuperpowersMod.CRYSTALLIZED_SOUL), x + 146, y + 62);

                    // Locked buttons keep the same labels but switch them to dark grey formatting.
                    if (hasCondenseLevels) {
                        context.method_25303(field_22793, "§eCondense", x + 170, y + 55, 0xFFFFFF);
                        context.method_25303(field_22793, "§710 Levels", x + 170, y + 67, 0xFFFFFF);
                    } else {
                        context.method_25303(field_22793, "§8Condense", x + 170, y + 55, 0xFFFFFF);
                        context.method_25303(field_22793, "§810 Levels", x + 170, y + 67, 0xFFFFFF);
                    }
                });
        // Same layout as Condense, shifted 50px down, with a 50-level gate.
        tryRenderButton(context, FORGE_BTN, FORGE_BTN_HOVERED, FORGE_BTN_LOCKED, x + 142, y + 100, 100, 40,
                forgeHovered && hasForgeLevels, hasForgeLevels, () -> {
                    // FALLBACK
                    int forgeBg = forgeHovered && hasForgeLevels ? 0x99352F1E
                            : (hasForgeLevels ? 0x66111111 : 0xEE1A1A1A);
                    // Forge uses a gold hover border where Condense uses green.
                    int forgeBorder = forgeHovered && hasForgeLevels ? 0xFFFFD700
                            : (hasForgeLevels ? 0xFF555555 : 0xFF333333);
                    context.method_25294(x + 142, y + 100, x + 142 + 100, y + 100 + 40, forgeBg);
                    context.method_49601(x + 142 - 1, y + 100 - 1, 102, 42, forgeBorder);

                    context.method_51427(new class_1799(SuperpowersMod.ANCIENT_TOKEN), x + 146, y + 112);

                    if (hasForgeLevels) {
                        context.method_25303(field_22793, "§eForge", x + 170, y + 105, 0xFFFFFF);
                        context.method_25303(field_22793, "§750 Levels", x + 170, y + 117, 0xFFFFFF);
                    } else {
                        context.method_25303(field_22793, "§8Forge", x + 170, y + 105, 0xFFFFFF);
                        context.method_25303(field_22793, "§850 Levels", x + 170, y + 117, 0xFFFFFF);
                    }
                });

        // EXP BAR AT BOTTOM
        int barWidth = 182;
        // The bar is 182x5, centred on the screen and placed 180px below the panel top, inside the
        // 200px panel.
        int barHeight = 5;
        int barX = centerX - barWidth / 2;
        int barY = y + 180; // Just above the bottom edge

        // Background (Black border)
        context.method_25294(barX - 1, barY - 1, barX + barWidth + 1, barY + barHeight + 1, 0xFF000000);
        // Background (Dark Gray)
        context.method_25294(barX, barY, barX + barWidth, barY + barHeight, 0xFF2A2A2A);

        // Experience fill (Vibrant XP Green)
        if (field_22787 != null && field_22787.field_1724 != null) {
            // Progress is the fraction towards the next level, e.g. 0.5 gives (int)(0.5 * 182) =
            // 91 filled pixels; Math.min caps the fill at the bar width if the value exceeds 1.
            float progress = field_22787.field_1724.field_7510;
            if (progress > 0) {
                int filledWidth = (int) (progress * barWidth);
                if (filledWidth > 0) {
                    context.method_25294(barX, barY, barX + Math.min(filledWidth, barWidth), barY + barHeight,
                            0xFF55FF55);
                }
            }
        }

        // XP Level Number centered above the bar
        if (field_22787 != null && field_22787.field_1724 != null && field_22787.field_1724.field_7520 > 0) {
            // The level number is drawn only when the level is above zero.
            String levelStr = String.valueOf(field_22787.field_1724.field_7520);
            // Centres the text by subtracting half its measured width.
            int textX = centerX - field_22793.method_1727(levelStr) / 2;
            int textY = barY - 10;
            // Draw shadow
            context.method_51433(field_22793, levelStr, textX + 1, textY, 0x000000, false);
            // Together with the draw above, four black copies offset one pixel left, right, down
            // and up form an outline; the green copy drawn last sits on top of them.
            context.method_51433(field_22793, levelStr, textX - 1, textY, 0x000000, false);
            context.method_51433(field_22793, levelStr, textX, textY + 1, 0x000000, false);
            context.method_51433(field_22793, levelStr, textX, textY - 1, 0x000000, false);
            // Draw green text
            context.method_51433(field_22793, levelStr, textX, textY, 0x80FF20, false);
        }
    }

    /**
     * Picks the locked texture whenever the level gate fails, whatever the hover state, and draws
     * it stretched to w x h with the texture size also given as w x h; if the resource is not
     * found, the fallback runnable draws the button instead.
     */
    private void tryRenderButton(class_332 context, class_2960 normal, class_2960 hovered, class_2960 locked, int x,
            int y, int w, int h, boolean isHovered, boolean hasLevels, Runnable fallback) {
        class_2960 textureToDraw = hasLevels ? (isHovered ? hovered : normal) : locked;
        try {
            // The lookup returns an Optional, so an absent resource goes to the fallback rather
            // than drawing a missing texture.
            if (field_22787 != null && field_22787.method_1478().method_14486(textureToDraw).isPresent()) {
                context.method_25290(textureToDraw, x, y, 0.0F, 0.0F, w, h, w, h);
            } else {
                fallback.run();
            }
        } catch (Exception e) {
            // Any exception from the lookup or the draw also falls back to hand drawing, so a bad
            // resource never aborts the frame.
            fallback.run();
        }
    }

    // Gems shown in the mastery grid, in display order
    private static final String[] MASTERIES = { 
        "fire", "tech", "utility", "flight", "aero", "earth",
        "lightning", "gravity", "frost", "aqua", "sonic", "ender",
        "healing", "strength", "size", "stealth", "speed", "guardian",
        "time", "jedi", "flower", "runic", "druid", "plumber",
        "dragon"
    };

    /**
     * Maps a gem id to its item, returning null for ids it does not know; callers skip the icon on
     * null.
     */
    private class_1792 getGemItem(String id) {
        return switch (id) {
            case "fire" -> SuperpowersMod.FIRE_GEM;
            case "tech" -> SuperpowersMod.TECH_GEM;
            case "utility" -> SuperpowersMod.UTILITY_GEM;
            case "flight" -> SuperpowersMod.FLIGHT_GEM;
            case "aero" -> SuperpowersMod.AERO_GEM;
            case "earth" -> SuperpowersMod.EARTH_GEM;
            case "lightning" -> SuperpowersMod.LIGHTNING_GEM;
            case "gravity" -> SuperpowersMod.GRAVITY_GEM;
            case "frost" -> SuperpowersMod.FROST_GEM;
            // Ids and item field names don't always match: "aqua" maps to AQUAMAN_GEM and
            // "stealth" to INVISIBILITY_GEM.
            case "aqua" -> SuperpowersMod.AQUAMAN_GEM;
            case "sonic" -> SuperpowersMod.SONIC_GEM;
            case "ender" -> SuperpowersMod.ENDER_GEM;
            case "healing" -> SuperpowersMod.HEALING_GEM;
            case "strength" -> SuperpowersMod.STRENGTH_GEM;
            case "size" -> SuperpowersMod.SIZE_GEM;
            case "stealth" -> SuperpowersMod.INVISIBILITY_GEM;
            case "speed" -> SuperpowersMod.SPEED_GEM;
            case "guardian" -> SuperpowersMod.GUARDIAN_GEM;
            case "time" -> SuperpowersMod.TIME_GEM;
            case "jedi" -> SuperpowersMod.JEDI_GEM;
            case "flower" -> SuperpowersMod.FLOWER_GEM;
            case "runic" -> SuperpowersMod.RUNIC_GEM;
            case "druid" -> SuperpowersMod.DRUID_GEM;
            case "plumber" -> SuperpowersMod.PLUMBER_GEM;
            case "dragon" -> SuperpowersMod.DRAGON_GEM;
            default -> null;
        };
    }

    /**
     * Passive gems and unknown ids report a full 1000 points; the rest read their own counter from
     * PowerData. Only the tooltip of a non-passive, unmastered gem shows this value.
     */
    private float getMasteryPoints(String gem) {
        return switch (gem) {
            case "fire" -> data.firePoints;
            case "tech" -> data.techPoints;
            case "utility" -> 1000f;
            case "flight" -> 1000f;
            case "aero" -> data.aeroPoints;
            case "earth" -> data.earthPoints;
            case "lightning" -> data.lightningPoints;
            case "gravity" -> data.gravityPoints;
            case "frost" -> data.frostPoints;
            case "aqua" -> data.aquaPoints;
            case "sonic" -> data.sonicPoints;
            case "ender" -> data.enderPoints;
            case "healing" -> data.healingPoints;
            case "strength" -> data.strengthPoints;
            case "size" -> 1000f;
            case "stealth" -> data.stealthPoints;
            case "speed" -> data.speedPoints;
            case "guardian" -> 1000f;
            case "time" -> data.timePoints;
            case "jedi" -> data.jediPoints;
            case "flower" -> data.flowerPoints;
            case "runic" -> data.runicPoints;
            case "druid" -> data.druidPoints;
            case "plumber" -> data.plumberPoints;
            case "dragon" -> 1000f;
            default -> 1000f;
        };
    }

    /**
     * Passive gems and unknown ids count as mastered, so they never offer channeling; the rest
     * read their own flag from PowerData.
     */
    private boolean isMasteryUnlocked(String gem) {
        return switch (gem) {
            case "fire" -> data.masterFireUnlocked;
            case "tech" -> data.masterTechUnlocked;
            case "utility" -> true;
            case "flight" -> true;
            case "aero" -> data.masterAeroUnlocked;
            case "earth" -> data.masterEarthUnlocked;
            case "lightning" -> data.masterLightningUnlocked;
            case "gravity" -> data.masterGravityUnlocked;
            case "frost" -> data.masterFrostUnlocked;
            case "aqua" -> data.masterAquaUnlocked;
            case "sonic" -> data.masterSonicUnlocked;
            case "ender" -> data.masterEnderUnlocked;
            case "healing" -> data.masterHealingUnlocked;
            case "strength" -> data.masterStrengthUnlocked;
            case "size" -> true;
            case "stealth" -> data.masterStealthUnlocked;
            case "speed" -> data.masterSpeedUnlocked;
            case "guardian" -> true;
            case "time" -> data.masterTimeUnlocked;
            case "jedi" -> data.masterJediUnlocked;
            case "flower" -> data.masterFlowerUnlocked;
            case "runic" -> data.masterRunicUnlocked;
            case "druid" -> data.masterDruidUnlocked;
            case "plumber" -> data.masterPlumberUnlocked;
            case "dragon" -> true;
            default -> true;
        };
    }

    /**
     * Recomputes the panel corner the same way as rendering so clicks line up with what was drawn.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int centerX = field_22789 / 2;
        int centerY = field_22790 / 2;
        int bgWidth = 256;
        int bgHeight = 200;
        int x = centerX - bgWidth / 2;
        int y = centerY - bgHeight / 2;

        boolean condenseHovered = mouseX >= x + 142 && mouseX <= x + 242 && mouseY >= y + 50 && mouseY <= y + 90;
        boolean forgeHovered = mouseX >= x + 142 && mouseX <= x + 242 && mouseY >= y + 100 && mouseY <= y + 140;
        if (condenseHovered) {
            if (field_22787 != null && field_22787.field_1724 != null) {
                // Same thresholds as the render gates: meeting them sends a condense packet
                // (action 0, empty gem id) with a success sound, otherwise only a failure sound
                // plays.
                if (field_22787.field_1724.field_7520 >= 10 || field_22787.field_1724.method_31549().field_7477) {
                    ClientPlayNetworking
                            .send(new ObeliskActionPacket(0, ""));
                    field_22787.field_1724.method_5783(class_3417.field_14627, 1.0F, 1.0F);
                } else {
                    field_22787.field_1724.method_5783(class_3417.field_15008, 1.0F, 1.0F);
                }
            }
            // The click is consumed even when nothing was sent, so it never reaches the base
            // screen.
            return true;
        } else if (forgeHovered) {
            if (field_22787 != null && field_22787.field_1724 != null) {
                if (field_22787.field_1724.field_7520 >= 50 || field_22787.field_1724.method_31549().field_7477) {
                    ClientPlayNetworking
                            .send(new ObeliskActionPacket(1, ""));
                    field_22787.field_1724.method_5783(class_3417.field_14559, 1.0F, 1.0F);
                } else {
                    field_22787.field_1724.method_5783(class_3417.field_15008, 1.0F, 1.0F);
                }
            }
            return true;
        }

        // Gem grid click detection
        int GRID_COLS = 5;
        // Must match the grid constants in method_25394, or clicks will land on the wrong gem.
        int BOX_SIZE = 20;
        int SPACING = 3;
        int gridStartX = x + 18;
        int gridStartY = y + 48;

        // Rebuilt in the same MASTERIES order as rendering, so index i here is the same box drawn
        // at index i.
        List<String> unlockedMasteries = new ArrayList<>();
        for (String gem : MASTERIES) {
            if (data.unlockedPowers.contains(gem)) {
                unlockedMasteries.add(gem);
            }
        }

        // Check if a gem INFO BOX was clicked (for mastery channeling)
        for (int i = 0; i < unlockedMasteries.size(); i++) {
            int row = i / GRID_COLS;
            int col = i % GRID_COLS;
            int gridX = gridStartX + col * (BOX_SIZE + SPACING);
            int gridY = gridStartY + row * (BOX_SIZE + SPACING);

            // Check if clicking on the gem info box
            if (mouseX >= gridX && mouseX <= gridX + BOX_SIZE && mouseY >= gridY && mouseY <= gridY + BOX_SIZE) {
                String gem = unlockedMasteries.get(i);
                boolean isPassive = gem.equals("utility") || gem.equals("flight") || gem.equals("size")
                        || gem.equals("guardian") || gem.equals("dragon");

                // Only non-passive, unmastered gems react; clicks on other boxes fall through to
                // the base screen.
                if (!isPassive && !isMasteryUnlocked(gem)) {
                    if (field_22787 != null && field_22787.field_1724 != null) {
                        if (field_22787.field_1724.field_7520 >= 30
                                || field_22787.field_1724.method_31549().field_7477) {
                            // Action 2 carries the gem id so the receiver knows which mastery to
                            // channel; the sound plays at pitch 1.2.
                            ClientPlayNetworking
                                    .send(new ObeliskActionPacket(2, gem));
                            field_22787.field_1724.method_5783(class_3417.field_26980, 1.0F, 1.2F);
                        } else {
                            field_22787.field_1724.method_5783(class_3417.field_15008, 1.0F, 1.0F);
                        }
                    }
                    // Consumed whether or not the player had enough levels.
                    return true;
                }
            }
        }

        // Clicks outside the buttons and active boxes go to the base screen's handling.
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Returns false for the base screen's pause check, so the game keeps running while this screen
     * is open.
     */
    @Override
    public boolean method_25421() {
        return false;
    }
}
