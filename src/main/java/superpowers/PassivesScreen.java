/*
 * Builds a paged list of passive toggles from the player's PowerData and keeps each button's label
 * in step with that data. method_25426 rebuilds the rows, clamps the scroll offset and creates one
 * button per visible row. A mouse wheel step changes scroll and re-runs init through method_41843.
 * The render pass rewrites each button's label from disabledPassives every frame and draws the row
 * labels beside the buttons. rows, visibleRows and buttons are rebuilt together on each init and
 * have to stay parallel.
 */
package superpowers;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Lists the passives of every unlocked gem with an ON/OFF button each. A click sends
 * TogglePassivePacket; the server flips the id in disabledPassives and re-syncs, and the client
 * updates this same PowerData in place, so the labels follow on the next frame. Mastery rewards
 * appear once the gem is mastered, as "<gem>_master".
 */
@Environment(EnvType.CLIENT)
public class PassivesScreen extends class_437 {

    /** One toggle: the id the server keeps in disabledPassives and the text shown for it. */
    @Environment(EnvType.CLIENT)
    private record Row(String id, String label) {}

    /**
     * Gem order and the passive ids checked for each. The bare gem id switches all of the gem's
     * passives; the others switch one effect each. Labels are short descriptions of what the
     * passive code does.
     */
    private static final String[][][] GEMS = {
            {{"aero", "Aero"}},
            {{"aqua", "Aqua"}, {"aqua_breathing", "Water breathing"}, {"aqua_swim", "Swim speed"}, {"aqua_conduit", "Conduit power"}},
            {{"dragon", "Dragon"}, {"dragon_hearts", "+10 hearts"}, {"dragon_wings", "Dragon wings"}},
            {{"druid", "Druid"}, {"druid_stats", "DNA health bonus (mastery)"}},
            {{"earth", "Earth"}, {"earth_resist", "Damage resistance"}},
            {{"ender", "Ender"}, {"ender_pacify", "Endermen ignore you"}},
            {{"fire", "Fire"}, {"fire_immunity", "Fire immunity"}},
            {{"flight", "Flight"}, {"flight_fall", "No fall damage"}},
            {{"flower", "Flower"}, {"flower_diet", "Flower diet"}},
            {{"frost", "Frost"}, {"frost_freeze", "No powder-snow freezing"}, {"frost_immunity", "Frost immunity"}},
            {{"gravity", "Gravity"}, {"gravity_fall", "Soft landing"}, {"gravity_levitation", "Levitation immunity"}},
            {{"healing", "Healing"}, {"healing_regen", "Regeneration"}, {"healing_cleanse", "Cleanse harmful effects"}},
            {{"jedi", "Jedi"}, {"jedi_deflect", "Deflect projectiles"}},
            {{"lightning", "Lightning"}},
            {{"plumber", "Plumber"}},
            {{"runic", "Runic"}},
            {{"size", "Size"}, {"size_pacify", "Wardens ignore you"}},
            {{"sonic", "Sonic"}},
            {{"speed", "Speed"}, {"speed_boost", "Speed boost"}, {"speed_climb", "Wall climb"}},
            {{"stealth", "Stealth"}, {"stealth_vision", "Night vision"}, {"stealth_pacify", "Pacify mobs while invisible"}},
            {{"strength", "Strength"}, {"strength_boost", "Damage & armor boost"}, {"strength_knockback", "Knockback"}},
            {{"tech", "Tech"}, {"tech_shield", "Shield hearts"}, {"tech_radar", "Radar"}, {"tech_blindness", "Blindness immunity"}},
            {{"time", "Time"}, {"time_speed", "Haste aura"}, {"time_chrono", "Chrono aura"}},
            {{"utility", "Utility"}, {"utility_luck", "Luck"}, {"utility_village", "Hero of the Village"}},
    };

    /**
     * Gems with no passive of their own: only their mastery reward is listed.
     */
    private static final List<String> MASTERY_ONLY = List.of("runic", "sonic");

    /**
     * The list top sits below the title at y 14 and the subtitle at y 26, and each row is 22
     * pixels, two more than a 20-pixel button.
     */
    private static final int LIST_Y = 40, ROW_H = 22;

    /**
     * The screen that method_25419 reopens.
     */
    private final class_437 parent;
    /**
     * This screen only reads it and never writes to it.
     */
    private final PowerData data;
    /** Rows of the current init, in screen order. */
    private final List<Row> rows = new ArrayList<>();
    /** The buttons of the visible page, parallel to visibleRows. */
    private final List<class_4185> buttons = new ArrayList<>();
    /**
     * The slice of rows from scroll up to scroll plus one page, as shown now; render takes labels
     * and ids from here, not from rows.
     */
    private final List<Row> visibleRows = new ArrayList<>();
    /**
     * Index of the first visible row. It survives re-init, so the page stays where it was after a
     * resize or a scroll step.
     */
    private int scroll = 0;

    public PassivesScreen(class_437 parent, PowerData data) {
        super(class_2561.method_43470("Passives"));
        this.parent = parent;
        this.data = data;
    }

    /**
     * For example, a 240-pixel-high screen gives (240 - 40 - 40) / 22 = 7 rows, and a tiny screen
     * still gets one row.
     */
    private int pageSize() {
        // Rows fill the space between the list top and the Back button.
        return Math.max(1, (field_22790 - LIST_Y - 40) / ROW_H);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        buildRows();
        // Clamps scroll after the rows change; for example, 10 rows and a 7-row page allow scroll
        // from 0 to 3, so fewer rows or a taller window pull it back.
        int max = Math.max(0, rows.size() - pageSize());
        if (scroll > max) scroll = max;

        // These lists belong to this class and init runs again on every resize and scroll, so they
        // are cleared before refilling.
        buttons.clear();
        visibleRows.clear();
        int cx = field_22789 / 2;
        int end = Math.min(rows.size(), scroll + pageSize());
        for (int i = scroll; i < end; i++) {
            Row row = rows.get(i);
            int y = LIST_Y + (i - scroll) * ROW_H;
            // Each button captures its own row, so a click sends that row's id; the label set here
            // is overwritten every frame.
            class_4185 b = method_37063(class_4185.method_46430(stateText(row.id()),
                    btn -> ClientPlayNetworking.send(new TogglePassivePacket(row.id()))
            ).method_46434(cx + 80, y, 50, 20).method_46431());
            buttons.add(b);
            visibleRows.add(row);
        }

        // The Back button sits 30 pixels above the bottom edge, inside the 40 pixels that pageSize
        // leaves free.
        method_37063(class_4185.method_46430(class_2561.method_43470("<- Back"), b -> method_25419())
                .method_46434(cx - 40, field_22790 - 30, 80, 20).method_46431());
    }

    /**
     * Rebuilt on every init from the live data, so gems unlocked or mastered since show up.
     */
    private void buildRows() {
        rows.clear();
        for (String[][] gem : GEMS) {
            String id = gem[0][0];
            // Gems not yet unlocked are skipped entirely, including their mastery row.
            if (!data.unlockedPowers.contains(id)) continue;
            // For runic and sonic the header and sub-rows are left out, so only a mastery row can
            // appear for them.
            if (!MASTERY_ONLY.contains(id)) {
                rows.add(new Row(id, "§e§l" + gem[0][1] + " §7(all passives)"));
                for (int i = 1; i < gem.length; i++) rows.add(new Row(gem[i][0], "§f  " + gem[i][1]));
            }
            // For example, a mastered fire gem adds the id fire_master, labelled as the Fire
            // mastery reward; a gem without a case in mastered never gets this row.
            if (mastered(id)) rows.add(new Row(id + "_master", "§6  ★ " + gem[0][1] + " mastery reward"));
        }
    }

    /** The gems whose "_master" id the passive code checks, and their mastery flags. */
    private boolean mastered(String gem) {
        // Gems missing from the switch, such as dragon, tech, size or utility, fall to default and
        // report not mastered.
        return switch (gem) {
            case "aero" -> data.masterAeroUnlocked;
            case "aqua" -> data.masterAquaUnlocked;
            case "druid" -> data.masterDruidUnlocked;
            case "earth" -> data.masterEarthUnlocked;
            case "ender" -> data.masterEnderUnlocked;
            case "fire" -> data.masterFireUnlocked;
            case "flower" -> data.masterFlowerUnlocked;
            case "frost" -> data.masterFrostUnlocked;
            case "gravity" -> data.masterGravityUnlocked;
            case "healing" -> data.masterHealingUnlocked;
            case "jedi" -> data.masterJediUnlocked;
            case "lightning" -> data.masterLightningUnlocked;
            case "runic" -> data.masterRunicUnlocked;
            case "sonic" -> data.masterSonicUnlocked;
            case "speed" -> data.masterSpeedUnlocked;
            case "stealth" -> data.masterStealthUnlocked;
            case "strength" -> data.masterStrengthUnlocked;
            case "time" -> data.masterTimeUnlocked;
            default -> false;
        };
    }

    /** A passive is on unless its id is in disabledPassives. */
    private class_2561 stateText(String id) {
        return class_2561.method_43470(data.disabledPassives.contains(id) ? "§cOFF" : "§aON");
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Labels are refreshed every frame, since the server's re-sync changes data in place.
        for (int i = 0; i < buttons.size(); i++) {
            // The indexes line up because init fills buttons and visibleRows together.
            buttons.get(i).method_25355(stateText(visibleRows.get(i).id()));
        }
        super.method_25394(context, mouseX, mouseY, delta);
        int cx = field_22789 / 2;
        context.method_27534(field_22793, class_2561.method_43470("§b§l⚙ PASSIVES"), cx, 14, 0xFFFFFF);
        context.method_25300(field_22793, "§7Switch a gem's passive effects on or off", cx, 26, 0xAAAAAA);
        for (int i = 0; i < visibleRows.size(); i++) {
            int y = LIST_Y + i * ROW_H;
            // Each label is drawn 150 pixels left of centre, 6 pixels below its button's top, so
            // it lines up with the button text.
            context.method_27535(field_22793, class_2561.method_43470(visibleRows.get(i).label()), cx - 150, y + 6, 0xFFFFFF);
        }
        // rows is empty when no listed gem is unlocked; the page hint shows only when the rows do
        // not fit on one page.
        if (rows.isEmpty()) {
            context.method_25300(field_22793, "§8Unlock a power gem to get passives.", cx, LIST_Y + 10, 0x888888);
        } else if (rows.size() > pageSize()) {
            // For example, scroll 3 with a 7-row page and 12 rows reads 4–10 of 12, since the
            // first number is one-based.
            context.method_25300(field_22793, "§8scroll — " + (scroll + 1) + "–" + Math.min(rows.size(), scroll + pageSize())
                    + " of " + rows.size(), cx, field_22790 - 42, 0x888888);
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        if (rows.size() > pageSize()) {
            // One row per wheel step; wheel up moves toward the top.
            scroll = Math.max(0, scroll - (int) Math.signum(vertical));
            // Re-runs init to rebuild the buttons for the new page.
            method_41843();
            return true;
        }
        // When every row fits on one page, the wheel goes to the default handler.
        return super.method_25401(mouseX, mouseY, horizontal, vertical);
    }

    /** Escape and Back both return to the screen this was opened from. */
    @Override
    public void method_25419() {
        // Reopens parent instead of simply closing this screen.
        this.field_22787.method_1507(this.parent);
    }
}
