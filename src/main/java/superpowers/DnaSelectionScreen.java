/*
 * Shows the player's discovered DNA entries as a scrollable grid of morph previews and sends the
 * clicked entry to the server. Both rendering and click handling place entry i at row i / 6 and
 * column i % 6, shifted by scrollOffset, using the same constants, so the two layouts must stay in
 * step. Mouse-wheel input changes scrollOffset, clamped to the height of the grid. Hover tooltips
 * give the ability text for each DNA name and add its passive only when druid mastery is active. A
 * click sends DnaSelectPacket and closes the screen.
 */
package superpowers;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_490;

@Environment(EnvType.CLIENT)
public class DnaSelectionScreen extends class_437 {
    private final PowerData data;
    /**
     * Columns per grid row; render, mouseClicked and mouseScrolled all derive positions from it.
     */
    private final int cols = 6;
    /**
     * Pixels the grid is scrolled upward, kept between 0 and the maximum computed in the scroll
     * handler.
     */
    private double scrollOffset = 0.0;

    public DnaSelectionScreen(PowerData data) {
        super(class_2561.method_43470("DNA Database"));
        this.data = data;
    }

    /**
     * Ability line for a DNA name, with any unlisted name falling through to the generic default;
     * the section-sign prefixes are text formatting codes.
     */
    private String getDnaDescription(String dna) {
        switch (dna) {
            case "enderman": return "§7Ability: §dTeleport to crosshair";
            case "creeper": return "§7Ability: §aExplosive Burst (Grants Resistance)";
            case "spider": case "cave_spider": return "§7Ability: §fShoot Cobwebs";
            case "chicken": case "parrot": case "bat": case "bee": return "§7Ability: §eSlow Falling & Jump Boost";
            case "cow": case "mooshroom": case "sheep": case "pig": case "horse": return "§7Ability: §dCleanse Debuffs & Heal";
            case "blaze": case "ghast": return "§7Ability: §6Shoot Fireball";
            case "iron_golem": case "warden": case "ravager": return "§7Ability: §cStrength & Resistance";
            case "rabbit": case "fox": case "cat": case "ocelot": case "wolf": return "§7Ability: §bSwiftness (Speed Boost)";
            case "skeleton": case "stray": case "bogged": return "§7Ability: §fAgility (Speed & Haste)";
            case "zombie": case "husk": case "drowned": return "§7Ability: §2Undead Resilience (Str & Res)";
            case "evoker": return "§7Ability: §5Summon Evoker Fangs";
            case "pillager": case "piglin": case "piglin_brute": return "§7Ability: §cCombat Stance (Str & Spd)";
            case "ender_dragon": return "§7Ability: §5Dragon Breath Cone";
            case "wither": case "wither_skeleton": return "§7Ability: §8Shoot Wither Skulls";
            default: return "§7Ability: §eBeast Mode (Strength & Speed)";
        }
    }

    /**
     * Passive line, shown only under druid mastery; render drops the exact None string.
     */
    private String getDnaPassive(String dna) {
        switch (dna) {
            case "blaze": case "ghast": return "§bPassive: §6Fire Resistance & Fall Immunity";
            case "magma_cube": case "strider": case "wither_skeleton": return "§bPassive: §6Fire Resistance";
            case "squid": case "glow_squid": case "guardian": case "elder_guardian":
            case "drowned": case "dolphin": case "turtle": case "axolotl": return "§bPassive: §3Water Breathing & Swift Swim";
            case "bat": case "chicken": case "parrot": case "phantom": case "bee": return "§bPassive: §eFall Damage Immunity";
            case "spider": case "cave_spider": case "endermite": case "silverfish": return "§bPassive: §aWall Climbing";
            default: return "§bPassive: §7None";
        }
    }

    /**
     * Preview scale passed to the entity renderer: large bodies get small numbers so they fit the
     * 46-pixel-wide box, and unlisted names use 20.
     */
    private int getEntitySize(String dna) {
        switch (dna) {
            case "ender_dragon": return 3;
            case "ghast": case "warden": case "ravager": case "elder_guardian": return 8;
            case "wither": case "iron_golem": return 12;
            case "enderman": return 14;
            case "spider": case "cave_spider": case "silverfish": case "endermite": case "bee": case "bat": return 25;
            default: return 20;
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // Dims the whole screen behind the grid.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xAA000000);
        int centerX = this.field_22789 / 2;

        // With nothing discovered, only the hint text is drawn and no grid.
        if (data.discoveredDNA.isEmpty()) {
            context.method_25300(this.field_22793, "§cDNA Database is Empty", centerX, this.field_22790 / 2 - 10, 0xFFFFFF);
            context.method_25300(this.field_22793, "§7Scan mobs with the DNA Scanner to add them here.", centerX, this.field_22790 / 2 + 10, 0xFFFFFF);
            return;
        }

        context.method_25300(this.field_22793, "§2§lDNA DATABASE", centerX, 15, 0xFFFFFF);
        context.method_25300(this.field_22793, "§aSelect a creature to Morph into:", centerX, 30, 0xFFFFFF);

        int boxWidth = 50;
        int boxHeight = 65;
        int spacingX = 55;
        int spacingY = 70;
        // Centers the six-column grid: on a 400-pixel-wide screen, 200 - 330 / 2 + 5 / 2 = 37, so
        // the columns start at x 37, 92, 147 and onward.
        int startX = centerX - (cols * spacingX) / 2 + (spacingX - boxWidth) / 2;
        int startY = 60;

        // Variable to store text that needs to be drawn on top of everything
        List<class_2561> tooltipToDraw = null;

        // Clip rendering to the area below the header (y >= 50)
        context.method_44379(0, 50, this.field_22789, this.field_22790);

        // Entry 7, for example, lands at row 1 and column 1, which is 55 pixels right of and 70
        // pixels below the first cell before scrolling.
        for (int i = 0; i < data.discoveredDNA.size(); i++) {
            String dna = data.discoveredDNA.get(i);
            int row = i / cols;
            int col = i % cols;
            int btnX = startX + (col * spacingX);
            int btnY = startY + (row * spacingY) - (int)scrollOffset;

            // Only render if it is visible in the clipped area
            if (btnY + boxHeight < 50 || btnY > this.field_22790) continue;

            // Hover uses inclusive edges on all four sides, matching the click test in
            // mouseClicked.
            boolean hovered = mouseX >= btnX && mouseX <= btnX + boxWidth && mouseY >= btnY && mouseY <= btnY + boxHeight;
            // The entry equal to scannedDNA keeps its own color even when hovered.
            int bgColor = dna.equals(data.scannedDNA) ? 0xFFFFAA00 : (hovered ? 0xFF00AA00 : 0xFF005500);

            context.method_25294(btnX, btnY, btnX + boxWidth, btnY + boxHeight, bgColor);
            // The black preview area leaves a 2-pixel border and a strip at the bottom for the
            // name.
            context.method_25294(btnX + 2, btnY + 2, btnX + boxWidth - 2, btnY + boxHeight - 12, 0xFF000000);

            // An entry whose morph entity cannot be built shows an empty black box but keeps its
            // name and tooltip.
            class_1309 dummy = MorphManager.getMorphEntity(dna, this.field_22787.field_1687);
            if (dummy != null) {
                int size = getEntitySize(dna);
                int x1 = btnX + 2, y1 = btnY + 2;
                int x2 = btnX + boxWidth - 2, y2 = btnY + boxHeight - 15;
                class_490.method_2486(context, x1, y1, x2, y2, size, 0.0f, mouseX, mouseY, dummy);
            }

            // Builds a title-case label, so cave_spider becomes Cave Spider; empty pieces from
            // doubled underscores are skipped.
            String rawName = dna.replace("_", " ");
            String[] words = rawName.split(" ");
            StringBuilder capitalized = new StringBuilder();
            for (String word : words) {
                if (!word.isEmpty()) capitalized.append(word.substring(0, 1).toUpperCase()).append(word.substring(1)).append(" ");
            }
            String displayName = capitalized.toString().trim();

            context.method_51448().method_22903();
            // Labels longer than 8 characters shrink to 0.65 scale, which Cave Spider, at 11,
            // does.
            float scale = displayName.length() > 8 ? 0.65f : 0.8f;
            // The translate-and-scale pair sits between push and pop so that the scaling does not
            // leak into later cells.
            context.method_51448().method_46416(btnX + (boxWidth / 2.0f), btnY + boxHeight - 9, 0);
            context.method_51448().method_22905(scale, scale, 1.0f);
            context.method_25300(this.field_22793, "§f" + displayName, 0, 0, 0xFFFFFF);
            context.method_51448().method_22909();

            if (hovered) {
                tooltipToDraw = new ArrayList<>();
                tooltipToDraw.add(class_2561.method_43470("§a§l" + displayName.toUpperCase()));
                tooltipToDraw.add(class_2561.method_43470(getDnaDescription(dna)));
                // Mastery text and the passive appear only when masterDruidUnlocked is set and
                // druid_master is not among the disabled passives.
                if (data.masterDruidUnlocked && !data.disabledPassives.contains("druid_master")) {
                    tooltipToDraw.add(class_2561.method_43470("§6[Mastery Boost Applied]"));
                    String passiveText = getDnaPassive(dna);
                    if (!passiveText.equals("§bPassive: §7None")) {
                        tooltipToDraw.add(class_2561.method_43470(passiveText));
                    }
                }
            }
        }
        // Ends the clip before the tooltip so that it can extend over the header.
        context.method_44380();

        // Draw tooltip ON TOP of everything
        if (tooltipToDraw != null) {
            // Only the last hovered cell's list survives the loop.
            context.method_51434(this.field_22793, tooltipToDraw, mouseX, mouseY);
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int spacingY = 70;
        int totalRows = (int) Math.ceil((double)data.discoveredDNA.size() / cols);
        int startY = 60;
        // Scroll range is grid height minus visible height: 13 entries make 3 rows, or 210 pixels;
        // on a 240-pixel screen the view is 240 - 60 - 20 = 160, so maxScroll is 50, and it is 0
        // when the grid fits.
        int maxScroll = Math.max(0, (totalRows * spacingY) - (this.field_22790 - startY - 20));
        // Each wheel step of 1 moves 25 pixels, and a positive amount lowers the offset.
        this.scrollOffset -= verticalAmount * 25.0;
        this.scrollOffset = class_3532.method_15350(this.scrollOffset, 0.0, (double)maxScroll);
        // The event is always consumed, even when the clamp leaves the offset unchanged.
        return true;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (data.discoveredDNA.isEmpty()) return super.method_25402(mouseX, mouseY, button);

        // Prevent clicking on items that are above the scroll area
        if (mouseY < 50) return super.method_25402(mouseX, mouseY, button);

        // Uses the same layout constants as render, so a hit lands on the cell drawn under the
        // cursor.
        int centerX = this.field_22789 / 2;
        int boxWidth = 50;
        int boxHeight = 65;
        int spacingX = 55;
        int spacingY = 70;
        int startX = centerX - (cols * spacingX) / 2 + (spacingX - boxWidth) / 2;
        int startY = 60;

        for (int i = 0; i < data.discoveredDNA.size(); i++) {
            String dna = data.discoveredDNA.get(i);
            int row = i / cols;
            int col = i % cols;
            int btnX = startX + (col * spacingX);
            int btnY = startY + (row * spacingY) - (int)scrollOffset;

            if (mouseX >= btnX && mouseX <= btnX + boxWidth && mouseY >= btnY && mouseY <= btnY + boxHeight) {
                // Only the DNA name goes to the server, and the screen closes right after.
                ClientPlayNetworking.send(new DnaSelectPacket(dna));
                this.field_22787.method_1507(null);
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }
}
