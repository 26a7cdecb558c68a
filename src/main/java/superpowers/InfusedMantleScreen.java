/*
 * Client-only screen for choosing which unlocked gem the player's mantle is attuned to. Each frame
 * it filters the fixed GEMS list down to entries in data.unlockedPowers, lays them out in a
 * five-column grid, and shows an armour stand wearing a copy of the mantle tagged with the hovered
 * gem, or the current one. A click recomputes the same grid geometry and sends an
 * AttuneMantlePayload with the chosen gem, or an empty string from the reset button. Rendering and
 * clicking must keep identical layout arithmetic, or hit-tests stop matching what is drawn.
 */
package superpowers;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1304;
import net.minecraft.class_1531;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;
import net.minecraft.class_490;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public class InfusedMantleScreen extends class_437 {
    /**
     * Read again on every frame and every click rather than cached.
     */
    private final PowerData data;

    /**
     * With SPACING, each column and row advances 34 pixels.
     */
    private static final int BOX_SIZE = 30;
    private static final int GRID_COLS = 5;
    private static final int SPACING = 4;
    /**
     * Created in init only when a client world exists, and rendering skips the preview while it
     * stays null.
     */
    private class_1531 previewStand;

    /**
     * This order fixes the grid order; locked gems are skipped, so a gem's cell depends on how
     * many earlier entries are unlocked.
     */
    private static final String[] GEMS = {
            "fire", "tech", "utility", "flight", "aero", "earth", "lightning", "gravity",
            "frost", "aqua", "sonic", "ender", "healing", "strength", "size", "stealth",
            "speed", "guardian", "time", "jedi", "flower", "runic", "druid", "plumber", "dragon"
    };

    public InfusedMantleScreen(PowerData data) {
        super(class_2561.method_43470("Spectral Mantle Attunement"));
        this.data = data;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The stand needs a loaded world to be constructed.
        if (this.field_22787 != null && this.field_22787.field_1687 != null) {
            previewStand = new class_1531(this.field_22787.field_1687, 0, 0, 0);
            previewStand.method_6913(true);
            previewStand.method_6907(true);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // Dims the whole window with a translucent black layer before the panel is drawn.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xAA000000);

        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        int boxW = 360, boxH = 240;

        // The panel is 360 by 240 and centred; on a 480 by 270 window it spans x 60 to 420 and y
        // 15 to 255.
        context.method_25294(centerX - boxW / 2, centerY - boxH / 2, centerX + boxW / 2, centerY + boxH / 2, 0xEE111111);
        context.method_49601(centerX - boxW / 2 - 1, centerY - boxH / 2 - 1, boxW + 2, boxH + 2, 0xFFAA00FF);

        context.method_25300(this.field_22793, "§d§lSPECTRAL MANTLE ATTUNEMENT", centerX,
                centerY - 110, 0xFFFFFF);
        context.method_25300(this.field_22793, "§7Select a Power Gem to attune your mantle", centerX,
                centerY - 95, 0xAAAAAA);

        // Gem grid on the right, entity preview on the left
        int gridStartX = centerX + 10;
        int gridStartY = centerY - 80;

        // Rebuilt each frame, so only unlocked gems get cells, and they appear in GEMS order.
        List<String> unlockedGems = new ArrayList<>();
        for (String g : GEMS)
            if (data.unlockedPowers.contains(g))
                unlockedGems.add(g);

        String currentAttunement = "";
        // Prefers the worn chest item, then the main hand, and takes a copy so the preview edits
        // below never touch the real stack.
        class_1799 mantleInSlot = class_1799.field_8037;
        class_1799 chest = this.field_22787.field_1724
                .method_6118(class_1304.field_6174);
        if (chest.method_7909() instanceof InfusedMantleItem) {
            mantleInSlot = chest.method_7972();
        } else {
            class_1799 main = this.field_22787.field_1724
                    .method_6047();
            if (main.method_7909() instanceof InfusedMantleItem)
                mantleInSlot = main.method_7972();
        }

        // With no mantle found, currentAttunement stays empty, so no cell is marked as selected.
        if (!mantleInSlot.method_7960()) {
            class_2487 nbt = mantleInSlot
                    .method_57825(class_9334.field_49628,
                            class_9279.field_49302)
                    .method_57461();
            currentAttunement = nbt.method_10558("AttunedGem");
        }

        if (previewStand != null) {
            int playerX = centerX - 90;
            int playerY = centerY - 70;

            // Without a real mantle, the preview uses a fresh mantle stack.
            class_1799 previewMantle = mantleInSlot.method_7960()
                    ? new class_1799(SuperpowersMod.INFUSED_MANTLE)
                    : mantleInSlot.method_7972();

            // Check hover for preview
            String previewGem = currentAttunement;
            // Uses the same hit-test as the grid loop below; the first cell under the cursor wins,
            // and otherwise the current attunement is previewed.
            for (int i = 0; i < unlockedGems.size(); i++) {
                // Index to cell: i = 7 gives row 1 and column 2, placed at gridStartX + 68 and
                // gridStartY + 34.
                int row = i / GRID_COLS;
                int col = i % GRID_COLS;
                int bx = gridStartX + col * (BOX_SIZE + SPACING);
                int by = gridStartY + row * (BOX_SIZE + SPACING);
                // Bounds are inclusive at both ends, so the test covers 31 pixel positions across
                // a 30-pixel cell.
                if (mouseX >= bx && mouseX <= bx + BOX_SIZE && mouseY >= by && mouseY <= by + BOX_SIZE) {
                    previewGem = unlockedGems.get(i);
                    break;
                }
            }

            class_2487 pNbt = previewMantle
                    .method_57825(class_9334.field_49628,
                            class_9279.field_49302)
                    .method_57461();
            // Tags the preview copy with the gem to show, then stores the compound back as that
            // copy's custom data.
            pNbt.method_10582("AttunedGem", previewGem);
            previewMantle.method_57379(class_9334.field_49628,
                    class_9279.method_57456(pNbt));

            previewStand.method_5673(class_1304.field_6174, previewMantle);
            // Sets the stand's yaw to 180 before it is drawn in the 100 by 160 area centred on
            // playerX.
            previewStand.method_36456(180f);
            class_490.method_2486(context,
                    playerX - 50, playerY, playerX + 50, playerY + 160, 60, 0.0625f, mouseX, mouseY, previewStand);
        }

        for (int i = 0; i < unlockedGems.size(); i++) {
            String gem = unlockedGems.get(i);
            int row = i / GRID_COLS;
            int col = i % GRID_COLS;
            int bx = gridStartX + col * (BOX_SIZE + SPACING);
            int by = gridStartY + row * (BOX_SIZE + SPACING);

            boolean hovered = mouseX >= bx && mouseX <= bx + BOX_SIZE && mouseY >= by && mouseY <= by + BOX_SIZE;
            boolean isSelected = gem.equals(currentAttunement);

            // Hover outranks selection for the fill colour, while the gold border still marks the
            // attuned gem when it is hovered.
            int fillCol = hovered ? 0xFF555555 : (isSelected ? 0xFF444444 : 0xFF222222);
            context.method_25294(bx, by, bx + BOX_SIZE, by + BOX_SIZE, fillCol);
            context.method_49601(bx - 1, by - 1, BOX_SIZE + 2, BOX_SIZE + 2,
                    isSelected ? 0xFFFFAA00 : 0xFF555555);

            // A name with no item mapping returns null and leaves its cell empty.
            class_1792 gemItem = getGemItem(gem);
            if (gemItem != null) {
                context.method_51427(new class_1799(gemItem), bx + 7, by + 7);
            }

            if (hovered) {
                // Capitalises the id for the tooltip, so 'lightning' shows as 'Lightning Gem'.
                String name = gem.substring(0, 1).toUpperCase() + gem.substring(1) + " Gem";
                context.method_51438(this.field_22793, class_2561.method_43470("§e" + name), mouseX, mouseY);
            }
        }

        // Draw Reset Button (Bottom Left)
        int resetX = centerX - 170;
        // The reset button is 65 by 20, starting 170 pixels left of centre and 90 below it, and
        // the click handler tests the same rectangle.
        int resetY = centerY + 90;
        boolean hoverReset = mouseX >= resetX && mouseX <= resetX + 65 && mouseY >= resetY && mouseY <= resetY + 20;
        context.method_25294(resetX, resetY, resetX + 65, resetY + 20, hoverReset ? 0xFFCC0000 : 0xFF990000);
        context.method_49601(resetX - 1, resetY - 1, 67, 22, 0xFFFFAAAA);
        context.method_25300(this.field_22793, "[ RESET ]", resetX + 32, resetY + 6, 0xFFFFFF);
    }

    /**
     * Maps a GEMS id to its gem item; 'aqua' and 'stealth' use differently named fields, and
     * unknown ids give null.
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

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        // Check Reset Button
        int resetX = centerX - 170;
        int resetY = centerY + 90;
        // Reset is checked before the grid and sends an empty gem name; the button argument is not
        // checked, so any mouse button triggers it.
        if (mouseX >= resetX && mouseX <= resetX + 65 && mouseY >= resetY && mouseY <= resetY + 20) {
            ClientPlayNetworking
                    .send(new AttuneMantlePayload(""));
            this.field_22787.field_1724.method_5783(class_3417.field_15015.comp_349(), 1f, 1f);
            return true;
        }

        int gridStartX = centerX + 10;
        int gridStartY = centerY - 80;

        // Must match the render's filtering and order exactly, or a click would send a different
        // gem than the one drawn under the cursor.
        List<String> unlockedGems = new ArrayList<>();
        for (String g : GEMS)
            if (data.unlockedPowers.contains(g))
                unlockedGems.add(g);

        for (int i = 0; i < unlockedGems.size(); i++) {
            int row = i / GRID_COLS;
            int col = i % GRID_COLS;
            int bx = gridStartX + col * (BOX_SIZE + SPACING);
            int by = gridStartY + row * (BOX_SIZE + SPACING);

            if (mouseX >= bx && mouseX <= bx + BOX_SIZE && mouseY >= by && mouseY <= by + BOX_SIZE) {
                ClientPlayNetworking
                        .send(new AttuneMantlePayload(unlockedGems.get(i)));
                this.field_22787.field_1724.method_5783(class_3417.field_26980, 1f, 1f);
                return true;
            }
        }
        // Clicks outside the reset button and the cells fall through to the parent.
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
