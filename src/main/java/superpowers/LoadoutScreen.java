/*
 * Client-side loadout editor that draws a ten-slot ability bar, a grid of the player's unlocked
 * abilities, a gold-outlined vault of unlocked mastery abilities, core toggles and a mastery
 * progress page, and turns mouse clicks into UpdateLoadoutPacket messages. The drawing pass and
 * the click pass each rebuild the same layout from the player's attached PowerData, in a virtual
 * coordinate space divided by getGuiScale, so both must place every button at the same
 * coordinates. Slot selection, page choice and scroll offset live in fields and persist between
 * frames. The loadout itself is never edited here, only sent; each frame re-reads the attached
 * data to show it. Tooltips are collected while drawing, the last hovered element wins, and they
 * are drawn once the scale has been popped.
 */
package superpowers;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;

/**
 * Holds only view state (selected slot, page flag, scroll offset); every ability, unlock and
 * mastery value is read from PowerData on each draw or click.
 */
@Environment(EnvType.CLIENT)
public class LoadoutScreen extends class_437 {
    /**
     * Fallback used only by the drawing pass when the player has no attached PowerData; the click
     * handler does not use it and returns false in that case.
     */
    private final PowerData initialData;
    /**
     * Index 0 to 9 of the loadout slot that library and vault clicks write into; a non-right click
     * on a slot changes it, and it starts at the first slot.
     */
    private int selectedSlot = 0;
    /**
     * False shows the library page with its vault, core row, Teams and Clear All buttons; true
     * swaps all of that for renderMasteryPage, while the top buttons and slot bar stay on both
     * pages.
     */
    private boolean showMasteries = false;
    /**
     * Scroll offset of the mastery list in virtual pixels; the wheel handler keeps it at 0 or
     * above, and renderMasteryPage caps it at the content overflow each frame.
     */
    private double masteryScroll = 0;

    /**
     * Virtual panel size the layout is built for; getGuiScale shrinks drawing whenever the window
     * is smaller than this in either direction.
     */
    private static final int TARGET_WIDTH = 380;
    private static final int TARGET_HEIGHT = 400;

    /**
     * The order of these ids fixes each icon's grid position in both the library and the vault, in
     * both passes. The text before the first underscore names the gem that grants access, with
     * heal and rune standing for the healing and runic powers. The icon path is built as
     * textures/gui/abilities/<id>.png.
     */
    private static final String[] ALL_ABILITIES = {
        "fire_fireball", "fire_flamethrower", "fire_shockwave", "fire_summon",
        "tech_railgun", "tech_missiles", "tech_repair", "tech_camo",
        "aero_tornado", "aero_updraft", "aero_blade", "aero_summon",
        "earth_rock", "earth_vines", "earth_quake", "earth_armor", "earth_summon",
        "lightning_bolt", "lightning_dash", "lightning_storm",
        "gravity_blackhole", "gravity_whitehole", "gravity_wave", "gravity_well",
        "frost_prison", "frost_shockwave", "frost_path",
        "aqua_beam", "aqua_summon", "aqua_leap",
        "sonic_boom", "sonic_jump", "sonic_sonar",
        "ender_blink", "ender_breach", "ender_swap",
        "heal_self", "heal_aoe",
        "strength_smash", "strength_toss",
        "size_shrink", "size_normal", "size_grow",
        "stealth_ghost", "stealth_phase", "speed_dash",
        "time_stop", "time_recall",
        "jedi_push", "jedi_pull", "jedi_leap", "jedi_choke", "jedi_throw", "jedi_mindtrick", "jedi_lightning",
        "flower_bloom", "flower_breeze",
        "plumber_fireball", "plumber_pound", "plumber_iceball", "plumber_flight",
        "dragon_mount", "dragon_breath", "dragon_gust", "dragon_roar", "dragon_plasma", "dragon_scales",
        "tech_orbital_strike", "gravity_crush", "aero_storm", "earth_fissure",
        "lightning_chain", "frost_lance", "sonic_wail", "ender_hop", "speed_flurry",
        "stealth_backstab", "stealth_smoke", "heal_sanctuary",
        "rune_inferno", "rune_storm", "rune_vitality", "rune_shackle", "rune_conflagration",
        "druid_scan", "druid_aspect", "druid_morph",
        "plumber_shell", "plumber_starman"
    };
    
    private static final class_2960 ABILITY_ICONS = class_2960.method_60655("superpowers_mod", "textures/gui/abilities.png");

    /**
     * The title text is passed to the superclass, and the data given here is kept only as the
     * drawing fallback.
     */
    public LoadoutScreen(PowerData data) {
        super(class_2561.method_43470("Ability Loadout"));
        this.initialData = data;
    }

    /**
     * Maps an ability id to its tooltip label; the listed ids get fixed names, and any other id is
     * turned into a label from the word after its first underscore.
     */
    private String getProperName(String id) {
        return switch (id) {
            case "tech_railgun" -> "Railgun";
            case "tech_missiles" -> "Micro-Missiles";
            case "tech_repair" -> "Nanite Repair";
            case "tech_camo" -> "Active Camo";
            case "stealth_ghost" -> "Ghost Mode";
            case "stealth_phase" -> "Phase Shift";
            case "heal_self" -> "Cellular Regeneration";
            case "heal_aoe" -> "Healing Aura";
            case "strength_toss" -> "Colossal Toss";
            case "utility_magnet" -> "Item Magnetism";
            case "speed_dash" -> "Afterimage Dash";
            case "time_stop" -> "Time Stop";
            case "time_recall" -> "Temporal Rewind";
            case "jedi_choke" -> "Hold";
            case "tech_orbital_strike" -> "Orbital Strike";
            case "gravity_crush" -> "Singularity Crush";
            case "aero_storm" -> "Storm of Blades";
            case "earth_fissure" -> "Tectonic Fissure";
            case "lightning_chain" -> "Chain Lightning";
            case "frost_lance" -> "Glacial Lance";
            case "sonic_wail" -> "Banshee's Wail";
            case "ender_breach" -> "Void Walk";
            case "speed_flurry" -> "Phantom Flurry";
            case "stealth_backstab" -> "Shadow Backstab";
            case "stealth_smoke" -> "Smokescreen of Paranoia";
            case "plumber_fireball" -> "Bouncing Fireball";
            case "plumber_pound" -> "Ground Pound";
            case "plumber_starman" -> "Star Power";
            case "plumber_shell" -> "Blue Shell";
            case "plumber_iceball" -> "Iceball";
            case "plumber_flight" -> "P-Meter Flight";
            case "dragon_mount" -> "Wyvern Mount";
            case "dragon_breath" -> "Dragon's Breath";
            case "dragon_gust" -> "Wing Flap";
            case "dragon_roar" -> "Draconic Roar";
            case "dragon_plasma" -> "Plasma Blast";
            case "dragon_scales" -> "Dragon Scales";
            default -> {
                String[] parts = id.split("_");
                // For "gravity_blackhole" the split gives ["gravity","blackhole"] and the result
                // is "Blackhole". For a multi-word id that is not listed, only the second word is
                // kept. An id with no underscore is returned unchanged.
                yield parts.length > 1 ? parts[1].substring(0, 1).toUpperCase() + parts[1].substring(1) : id;
            }
        };
    }

    /**
     * Builds the gem line of a library tooltip from an id prefix; heal and rune get their own
     * wording, and any other prefix is capitalised, so "fire" gives "Fire Gem". The prefix must be
     * non-empty for the substring calls.
     */
    private String getGemName(String prefix) {
        if (prefix.equals("heal")) return "Healing Gem";
        if (prefix.equals("rune")) return "Runic Gem";
        String capitalized = prefix.substring(0, 1).toUpperCase() + prefix.substring(1);
        return capitalized + " Gem";
    }

    /**
     * Takes the smaller of the width and height ratios against the 380x400 target and never
     * exceeds 1. For a 760x300 window this gives min(1, min(2.0, 0.75)) = 0.75, so the layout is
     * drawn at three quarters size, and virtual coordinates are real ones divided by 0.75.
     */
    private float getGuiScale() {
        float scaleX = (float) this.field_22789 / TARGET_WIDTH;
        float scaleY = (float) this.field_22790 / TARGET_HEIGHT;
        return Math.min(1.0f, Math.min(scaleX, scaleY));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The dim overlay is drawn before the scale is pushed, so it covers the real full window
        // rather than the virtual one.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xAA000000);

        // Re-read every frame so that changes from sent packets appear once the attached data
        // changes; the constructor's copy is used only if nothing is attached.
        PowerData liveData = this.field_22787.field_1724.getAttached(SuperpowersMod.POWER_DATA);
        if (liveData == null)
            liveData = initialData;

        float scale = getGuiScale();
        // This push must be matched by the pop after the page content. drawProgressBar pops and
        // re-pushes inside this span, which keeps the stack depth the same.
        context.method_51448().method_22903();
        context.method_51448().method_22905(scale, scale, 1.0f);

        // Dividing by a scale of at most 1 enlarges the virtual space. Mouse positions get the
        // same division, so the hover tests below compare virtual coordinates with virtual
        // coordinates.
        int virtualWidth = (int) (this.field_22789 / scale);
        int virtualHeight = (int) (this.field_22790 / scale);
        int vMouseX = (int) (mouseX / scale);
        int vMouseY = (int) (mouseY / scale);

        int centerX = virtualWidth / 2;
        // The panel is shifted 35 up from the virtual centre; it spans from centerY-140 to
        // centerY+175, and every position in both passes is an offset from this point.
        int centerY = virtualHeight / 2 - 35;

        context.method_25294(centerX - 160, centerY - 140, centerX + 160, centerY + 175, 0xCC000000);

        context.method_25300(this.field_22793, "§6§lABILITY LOADOUT MANAGER", centerX, centerY - 130,
                0xFFFFFF);

        // Each hover test below overwrites this, so when areas overlap, the element tested last in
        // the frame supplies the tooltip; null means no tooltip this frame.
        List<class_2561> tooltipToDraw = null;

        // The banner shows only when at least 24 power names are unlocked; the count comes from
        // the collection's size, with no check on which names are present.
        if (liveData.unlockedPowers.size() >= 24) {
            context.method_25300(this.field_22793, "§5✦ §d§lZENITH PROTOCOL ACTIVE §5✦", centerX,
                    centerY - 152, 0xFFFFFF);
            if (vMouseX >= centerX - 80 && vMouseX <= centerX + 80 && vMouseY >= centerY - 155
                    && vMouseY <= centerY - 142) {
                tooltipToDraw = List.of(class_2561.method_43470("§d§lZENITH PROTOCOL"),
                        class_2561.method_43470("§7Assimilated all gems: -15% Cooldowns & Permanent Buffs"));
            }
        }

        // Guide and Quests sit on the left, Passives and Mastery on the right, each with its own
        // hover colour. The click handler tests these areas with its own literal bounds, so moving
        // a button needs edits in both places.
        int guideX = centerX - 155;
        int guideY = centerY - 135;
        boolean guideHovered = vMouseX >= guideX && vMouseX <= guideX + 55 && vMouseY >= guideY
                && vMouseY <= guideY + 12;
        context.method_25294(guideX, guideY, guideX + 55, guideY + 12, guideHovered ? 0xFF00AA00 : 0xFF005500);
        context.method_51433(this.field_22793, "§f📖 Guide", guideX + 4, guideY + 2, 0xFFFFFF, true);

        int passivesX = centerX + 90;
        int passivesY = centerY - 135;
        boolean passivesHovered = vMouseX >= passivesX && vMouseX <= passivesX + 65 && vMouseY >= passivesY
                && vMouseY <= passivesY + 12;
        context.method_25294(passivesX, passivesY, passivesX + 65, passivesY + 12, passivesHovered ? 0xFF00AAAA : 0xFF005555);
        context.method_51433(this.field_22793, "§f⚙ Passives", passivesX + 4, passivesY + 2, 0xFFFFFF, true);

        int mastX = centerX + 90;
        int mastY = centerY - 120;
        boolean mastHovered = vMouseX >= mastX && vMouseX <= mastX + 65 && vMouseY >= mastY && vMouseY <= mastY + 12;
        // While the mastery page is open, the button keeps its active colour whatever the hover
        // state; otherwise hover brightens it.
        context.method_25294(mastX, mastY, mastX + 65, mastY + 12,
                showMasteries ? 0xFFFFAA00 : (mastHovered ? 0xFFFFD700 : 0xFF8B4513));
        context.method_51433(this.field_22793, "§f🏆 Mastery", mastX + 4, mastY + 2, 0xFFFFFF, true);

        int questX = centerX - 155;
        int questY = centerY - 120;
        boolean questHovered = vMouseX >= questX && vMouseX <= questX + 55 && vMouseY >= questY
                && vMouseY <= questY + 12;
        context.method_25294(questX, questY, questX + 55, questY + 12, questHovered ? 0xFFAA00AA : 0xFF550055);
        context.method_51433(this.field_22793, "§f🎯 Quests", questX + 4, questY + 2, 0xFFFFFF, true);

        context.method_51433(this.field_22793, "§eStep 1: Select a Slot (Right-click to clear)", centerX - 130,
                centerY - 105, 0xFFFFFF, true);

        // Ten slots, each 22 wide, start at centerX-115 on a 23-pixel step, so slot 3 begins at
        // centerX-46. The click handler repeats exactly this formula.
        for (int i = 0; i < 10; i++) {
            int x = (centerX - 115) + (i * 23);
            int y = centerY - 90;
            int borderColor = (selectedSlot == i) ? 0xFF00FF00 : 0xFF555555;
            context.method_25294(x, y, x + 22, y + 22, borderColor);
            context.method_25294(x + 1, y + 1, x + 21, y + 21, 0xFF000000);
            // activeLoadout must hold at least 10 entries, one per slot; an empty string means an
            // empty slot, which gets no icon and no tooltip.
            String currentAbility = liveData.activeLoadout.get(i);
            if (!currentAbility.isEmpty()) {
                class_2960 iconPath = class_2960.method_60655("superpowers_mod",
                        "textures/gui/abilities/" + currentAbility + ".png");
                context.method_25290(iconPath, x + 3, y + 3, 0, 0, 16, 16, 16, 16);
                if (vMouseX >= x && vMouseX <= (x + 22) && vMouseY >= y && vMouseY <= (y + 22)) {
                    tooltipToDraw = List.of(class_2561.method_43470("§aSlot " + (i + 1)),
                            class_2561.method_43470("§b" + getProperName(currentAbility)));
                }
            }
        }

        // The library page lays out three stacked sections, and each one's top depends on how many
        // rows the one above used: standard abilities, then the vault, then core abilities with
        // Teams and Clear All.
        if (!showMasteries) {
            int startX = centerX - 143;
            int standardY = centerY - 48;
            int btnX = startX;
            int drawnCount = 0;

            context.method_51433(this.field_22793, "§eStep 2: Standard Library", startX - 10, centerY - 62,
                    0xFFFFFF, true);

            // Masteries are excluded here and drawn only in the vault below, so an id never
            // appears in both grids.
            for (String fullId : ALL_ABILITIES) {
                if (fullId.isEmpty())
                    continue;
                if (isMastery(fullId))
                    continue; // Skip Masteries here

                // Access is tested on the id's prefix; heal and rune prefixes also accept the
                // healing and runic power names, so "heal_aoe" shows if either "heal" or "healing"
                // is unlocked.
                String req = fullId.split("_")[0];
                boolean hasAccess = liveData.unlockedPowers.contains(req) ||
                        (req.equals("heal") && liveData.unlockedPowers.contains("healing")) ||
                        (req.equals("rune") && liveData.unlockedPowers.contains("runic"));

                if (hasAccess) {
                    boolean isHovered = vMouseX >= btnX && vMouseX <= btnX + 20 && vMouseY >= standardY
                            && vMouseY <= standardY + 20;
                    boolean isEquipped = liveData.activeLoadout.contains(fullId);
                    // An equipped ability keeps its green background even when hovered; hover only
                    // changes unequipped entries.
                    int bgColor = isEquipped ? 0x8800AA00 : (isHovered ? 0xAAFFFFFF : 0x44FFFFFF);
                    context.method_25294(btnX, standardY, btnX + 20, standardY + 20, bgColor);
                    // Equipped icons are darkened by the half-intensity tint. The reset right
                    // after the icon runs for every entry, so the tint never leaks into later
                    // draws.
                    if (isEquipped) RenderSystem.setShaderColor(0.5f, 0.5f, 0.5f, 1.0f);
                    context.method_25290(class_2960.method_60655("superpowers_mod", "textures/gui/abilities/" + fullId + ".png"), btnX + 2, standardY + 2, 0, 0, 16, 16, 16, 16);
                    RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
                    if (isHovered) {
                        tooltipToDraw = List.of(class_2561.method_43470("§6" + getGemName(req)), class_2561.method_43470("§b" + getProperName(fullId)));
                    }
                    btnX += 22;
                    drawnCount++;
                    // Rows hold 13 icons. After the 13th, 26th and so on, x returns to the start
                    // and y moves down 22. Only accessible abilities advance the counter, so
                    // locked ones leave no gaps.
                    if (drawnCount % 13 == 0) { btnX = startX; standardY += 22; }
                }
            }
            // Closes a partly filled last row. With 15 accessible abilities the in-loop wrap adds
            // 22 once, and this adds 22 again, putting the next section 44 below the grid top.
            // With exactly 13, only the in-loop wrap applies.
            if (drawnCount % 13 != 0) standardY += 22;
            int finalBottomY;

            // --- MASTERY VAULT (Gold Outline) ---
            boolean hasAnyMastery = false;
            // Stops at the first mastery the player can use, which decides whether the vault label
            // and grid are drawn at all.
            for (String mId : ALL_ABILITIES) {
                if (isMastery(mId) && hasMasteryAccess(mId, liveData)) { hasAnyMastery = true; break; }
            }

            if (hasAnyMastery) {
                // Mastery Label
                int vaultY = standardY + 2;
                // The label sits 2 below the library's last row, and the vault icons start 10
                // below the label; the click pass reproduces this as the +12 offset.
                context.method_51433(this.field_22793, "§eMastery Vault:", startX - 10, vaultY, 0xFFFFFF, true);
                
                // Mastery Slots
                int vBtnX = startX;
                int vBtnY = vaultY + 10;
                int vCount = 0;
                
                for (String fullId : ALL_ABILITIES) {
                    if (!isMastery(fullId)) continue;
                    if (!hasMasteryAccess(fullId, liveData)) continue;

                    boolean isHovered = vMouseX >= vBtnX && vMouseX <= vBtnX + 20 && vMouseY >= vBtnY && vMouseY <= vBtnY + 20;
                    // Equipped masteries show green like the library. Otherwise gold shades mark
                    // hover and idle, and a gold border is drawn on top of every vault icon.
                    int bgColor = liveData.activeLoadout.contains(fullId) ? 0x8800AA00 : (isHovered ? 0xAAFFD700 : 0x44FFAA00);
                    
                    context.method_25294(vBtnX, vBtnY, vBtnX + 20, vBtnY + 20, bgColor);
                    context.method_49601(vBtnX, vBtnY, 20, 20, 0xFFFFAA00); // Gold Border
                    context.method_25290(class_2960.method_60655("superpowers_mod", "textures/gui/abilities/" + fullId + ".png"), vBtnX + 2, vBtnY + 2, 0, 0, 16, 16, 16, 16);
                    
                    if (isHovered) {
                        // Array fields are title, gem label and description; ids not listed fall
                        // back to getProperName with generic text. The mastery page keeps its own
                        // wording for the same abilities.
                        String[] mDesc = switch(fullId) {
                            case "tech_orbital_strike" -> new String[] {"Orbital Strike", "Tech Gem", "Calls a devastating laser from orbit."};
                            case "gravity_crush" -> new String[] {"Singularity Crush", "Gravity Gem", "Suspends targets in mid-air before slamming them down."};
                            case "aero_storm" -> new String[] {"Storm of Blades", "Aero Gem", "Creates a maelstrom of wind blades around you."};
                            case "earth_fissure" -> new String[] {"Tectonic Fissure", "Earth Gem", "Tears open a massive tectonic shockwave."};
                            case "lightning_chain" -> new String[] {"Chain Lightning", "Lightning Gem", "Fires a bolt that arcs between multiple enemies."};
                            case "frost_lance" -> new String[] {"Glacial Lance", "Frost Gem", "Hurls a piercing beam of solid ice."};
                            case "sonic_wail" -> new String[] {"Banshee's Wail", "Sonic Gem", "Unleashes a massive cone of deafening sound."};
                            case "ender_hop" -> new String[] {"Dimensional Hop", "Ender Gem", "Teleport to the Nether, End, or back. Shift to change destination."};
                            case "speed_flurry" -> new String[] {"Phantom Flurry", "Speed Gem", "Rapid succession of kinetic strikes."};
                            case "stealth_backstab" -> new String[] {"Shadow Backstab", "Stealth Gem", "Bonus damage when striking from stealth."};
                            case "stealth_smoke" -> new String[] {"Smokescreen", "Stealth Gem", "Drops a blinding cloud of paranoia smoke."};
                            case "heal_sanctuary" -> new String[] {"Holy Sanctuary", "Healing Gem", "Generates an AOE holy barrier for allies."};
                            case "rune_conflagration" -> new String[] {"Conflagration", "Runic Gem", "A massive boiling cauldron that pulls foes in."};
                            case "plumber_starman" -> new String[] {"Star Power", "Plumber Gem", "Temporary absolute invincibility."};
                            case "plumber_shell" -> new String[] {"Blue Shell", "Plumber Gem", "Fires a destructive homing blue shell projectile."};
                            default -> new String[] {getProperName(fullId), "Mastery", "Ultimate ability."};
                        };
                        tooltipToDraw = List.of(class_2561.method_43470("§6Mastery: §e" + mDesc[0] + " §7(" + mDesc[1] + ")"), class_2561.method_43470("§7" + mDesc[2]));
                    }

                    vBtnX += 22; vCount++;
                    if (vCount % 13 == 0) { vBtnX = startX; vBtnY += 22; }
                }
                // The core row starts one row-height below the top of the vault's last row.
                finalBottomY = vBtnY + 22;
            } else {
                // Without a vault, the core section begins 6 below the library's closing row.
                finalBottomY = standardY + 6;
            }

            // --- CORE ABILITIES (Bottom, Style Matched) ---
            context.method_51433(this.field_22793, "§eCore Abilities:", centerX - 143, finalBottomY, 0xFFFFFF, true);

            // Core icons sit in a single row with no wrapping, 22 apart, loaded from
            // textures/gui/abilities/core_<id>.png.
            int coreX = centerX - 143;
            int coreY = finalBottomY + 10;

            // The list order sets the left-to-right order. Aero and earth also need their mastery
            // flag, so having the gem alone does not show those two.
            List<String> activeCoreIds = new ArrayList<>();
            if (liveData.unlockedPowers.contains("flight")) activeCoreIds.add("flight");
            if (liveData.unlockedPowers.contains("utility")) activeCoreIds.add("utility");
            if (liveData.unlockedPowers.contains("guardian")) activeCoreIds.add("guardian");
            if (liveData.unlockedPowers.contains("time")) activeCoreIds.add("time");
            if (liveData.unlockedPowers.contains("aero") && liveData.masterAeroUnlocked) activeCoreIds.add("aero");
            if (liveData.unlockedPowers.contains("earth") && liveData.masterEarthUnlocked) activeCoreIds.add("earth");

            for (String id : activeCoreIds) {
                boolean isHovered = vMouseX >= coreX && vMouseX <= coreX + 20 && vMouseY >= coreY && vMouseY <= coreY + 20;
                // Match the Standard Library background colors exactly
                context.method_25294(coreX, coreY, coreX + 20, coreY + 20, isHovered ? 0xAAFFFFFF : 0x44FFFFFF);
                context.method_25290(class_2960.method_60655("superpowers_mod", "textures/gui/abilities/core_" + id + ".png"), coreX + 2, coreY + 2, 0, 0, 16, 16, 16, 16);
                
                if (isHovered) {
                    // Both strings start empty, and every id that can be in activeCoreIds has a
                    // case, so each hovered icon gets a title and a description.
                    String coreTitle = "";
                    String coreDesc = "";
                    switch(id) {
                        case "flight" -> { coreTitle = "§bFlight Toggle"; coreDesc = "§7Press Flight Key to Hover/Jet."; }
                        case "utility" -> { coreTitle = "§6Item Magnetism"; coreDesc = "§7Press Magnet Key to pull items."; }
                        case "guardian" -> { coreTitle = "§dGuardian Aura"; coreDesc = "§7Press Guardian Key to toggle safezone."; }
                        case "time" -> { coreTitle = "§5Temporal Acceleration"; coreDesc = "§7Press Time Key to fast forward time."; }
                        case "aero" -> { coreTitle = "§fCloud Step"; coreDesc = "§7Press Cloud Step Key to toggle air jumps."; }
                        case "earth" -> { coreTitle = "§2Earthweaver's Stride"; coreDesc = "§7Press Earth Bridge Key to toggle path."; }
                    }
                    tooltipToDraw = List.of(class_2561.method_43470(coreTitle), class_2561.method_43470(coreDesc));
                }
                coreX += 22;
            }

            // Teams and Clear All sit on the right and track finalBottomY: Teams starts 3 above it
            // and Clear All 17 below Teams. The click handler derives the same two y values from
            // its own recount.
            int teamsX = centerX + 45;
            int teamsY = finalBottomY - 3;
            boolean teamsHover = vMouseX >= teamsX && vMouseX <= teamsX + 80 && vMouseY >= teamsY && vMouseY <= teamsY + 15;
            context.method_25294(teamsX, teamsY, teamsX + 80, teamsY + 15, teamsHover ? 0xFF00AAFF : 0xFF0055AA);
            context.method_25300(this.field_22793, "§f[ Teams ]", teamsX + 40, teamsY + 4, 0xFFFFFF);

            int clearX = centerX + 45;
            int clearY = teamsY + 17;
            boolean clearHover = vMouseX >= clearX && vMouseX <= clearX + 80 && vMouseY >= clearY && vMouseY <= clearY + 15;
            context.method_25294(clearX, clearY, clearX + 80, clearY + 15, clearHover ? 0xFFAA0000 : 0xFF550000);
            context.method_25300(this.field_22793, "§f[ Clear All ]", clearX + 40, clearY + 4, 0xFFFFFF);

        } else {
            // On the mastery page, none of the library sections or the Teams and Clear All buttons
            // are drawn.
            renderMasteryPage(context, vMouseX, vMouseY, centerX, centerY, liveData);
        }

        // After this pop the tooltip is drawn in real window coordinates, which is why it uses the
        // unscaled mouseX and mouseY.
        context.method_51448().method_22909();

        if (tooltipToDraw != null)
            context.method_51434(this.field_22793, tooltipToDraw, mouseX, mouseY);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Clicks rebuild the layout from scratch instead of storing positions from the last frame,
        // so every offset below must track the drawing pass.
        float scale = getGuiScale();
        int virtualWidth = (int) (this.field_22789 / scale);
        int virtualHeight = (int) (this.field_22790 / scale);
        int vMouseX = (int) (mouseX / scale);
        int vMouseY = (int) (mouseY / scale);

        int centerX = virtualWidth / 2;
        int centerY = virtualHeight / 2 - 35;
        // With no attached data the click is consumed by nobody and returns false, unlike drawing,
        // which falls back to initialData.
        PowerData data = this.field_22787.field_1724.getAttached(SuperpowersMod.POWER_DATA);
        if (data == null)
            return false;

        // Order matters here: top buttons are tested before Teams and Clear All, those before the
        // slot bar, and the slot bar before the ability grids. The first match sends or opens
        // something and returns true.
        if (vMouseX >= centerX - 155 && vMouseX <= centerX - 100 && vMouseY >= centerY - 135
                && vMouseY <= centerY - 120) {
            this.field_22787.method_1507(new GuideScreen(this, data));
            return true;
        }
        if (vMouseX >= centerX + 90 && vMouseX <= centerX + 155 && vMouseY >= centerY - 135
                && vMouseY <= centerY - 120) {
            this.field_22787.method_1507(new PassivesScreen(this, data));
            return true;
        }
        if (vMouseX >= centerX + 90 && vMouseX <= centerX + 155 && vMouseY >= centerY - 120
                && vMouseY <= centerY - 108) {
            // Only flips the page flag and plays a sound. The next drawn frame shows the other
            // page, and it keeps masteryScroll as it was.
            showMasteries = !showMasteries;
            this.field_22787.field_1724.method_5783(class_3417.field_15015.comp_349(), 1.0f, 1.0f);
            return true;
        }
        if (vMouseX >= centerX - 155 && vMouseX <= centerX - 100 && vMouseY >= centerY - 120
                && vMouseY <= centerY - 108) {
            this.field_22787.method_1507(new QuestScreen(this, data));
            this.field_22787.field_1724.method_5783(class_3417.field_15015.comp_349(), 1.0f, 1.0f);
            return true;
        }

        // Counting pass that repeats the library's row wrapping without drawing. It yields the
        // same y that the drawing pass reaches after its closing row; for example, 15 accessible
        // abilities give centerY-48+44.
        int standardY_calc = centerY - 48;
        int dCount = 0;
        for (String fId : ALL_ABILITIES) {
            if (fId.isEmpty() || isMastery(fId)) continue;
            String r = fId.split("_")[0];
            boolean hasBaseAccess = data.unlockedPowers.contains(r) ||
                    (r.equals("heal") && data.unlockedPowers.contains("healing")) ||
                    (r.equals("rune") && data.unlockedPowers.contains("runic"));
            if (hasBaseAccess) {
                dCount++;
                if (dCount % 13 == 0) standardY_calc += 22;
            }
        }
        // Same closing-row rule as in drawing: a partial last row adds one more row height.
        if (dCount % 13 != 0) standardY_calc += 22;

        boolean hasAnyM = false;
        for (String mId : ALL_ABILITIES) {
            if (isMastery(mId) && hasMasteryAccess(mId, data)) { hasAnyM = true; break; }
        }
        
        int finalBottomY_calc;
        if (hasAnyM) {
            // Reproduces the vault's first-row y: 2 for the label offset plus 10 for the icon gap
            // below it.
            int vBtnY = standardY_calc + 2 + 10;
            int vCount = 0;
            for (String mId : ALL_ABILITIES) {
                if (isMastery(mId) && hasMasteryAccess(mId, data)) {
                    vCount++; if (vCount % 13 == 0) vBtnY += 22;
                }
            }
            // The vault's last row is reached by adding 22 after every 13th mastery. One more 22
            // gives finalBottomY, matching the drawing pass.
            finalBottomY_calc = vBtnY + 22;
        } else {
            finalBottomY_calc = standardY_calc + 6;
        }

        // Same derivation as the drawn Teams and Clear All buttons; their boxes are 80 wide from
        // centerX+45, and the x test on the next condition matches that.
        int teamsY_hit = finalBottomY_calc - 3;
        int clearY_hit = teamsY_hit + 17;

        // Teams and Clear All are only shown on the library page
        if (!showMasteries && vMouseX >= centerX + 45 && vMouseX <= centerX + 125) {
            if (vMouseY >= teamsY_hit && vMouseY <= teamsY_hit + 15) {
                this.field_22787.method_1507(new TeamScreen(this, data));
                this.field_22787.field_1724.method_5783(class_3417.field_15015.comp_349(), 1.0f, 1.0f);
                return true;
            }
            if (vMouseY >= clearY_hit && vMouseY <= clearY_hit + 15) {
                // Sends one packet per slot, 0 to 9, each with an empty id, which is the same
                // value a right-click uses to empty a single slot.
                for(int i=0; i<10; i++) ClientPlayNetworking.send(new UpdateLoadoutPacket(i, ""));
                this.field_22787.field_1724.method_5783(class_3417.field_23117.comp_349(), 1.0f, 1.0f);
                return true;
            }
        }

        // The hit box spans x to x+22 inclusive on a 23-pixel step, so neighbouring slots never
        // overlap. This test runs on both pages.
        for (int i = 0; i < 10; i++) {
            int x = (centerX - 115) + (i * 23);
            int y = centerY - 90;
            if (vMouseX >= x && vMouseX <= x + 22 && vMouseY >= y && vMouseY <= y + 22) {
                // Button 1 empties the slot through a packet and leaves selectedSlot as it is. Any
                // other button only selects the slot locally and sends nothing.
                if (button == 1)
                    ClientPlayNetworking.send(new UpdateLoadoutPacket(i, ""));
                else
                    selectedSlot = i;
                this.field_22787.field_1724.method_5783(class_3417.field_15015.comp_349(), 1.0f, 1.0f);
                return true;
            }
        }

        // Grid hits repeat the drawing positions. A hit sends the chosen id for the selected slot
        // and does not check whether the id is already in another slot.
        if (!showMasteries) {
            int startX = centerX - 143;
            int btnY = centerY - 48;
            int btnX = startX;
            int drawnCount = 0;
            for (String fullId : ALL_ABILITIES) {
                if (fullId.isEmpty())
                    continue;
                if (isMastery(fullId))
                    continue;
                String req = fullId.split("_")[0];
                boolean hasBaseAccess = data.unlockedPowers.contains(req) ||
                        (req.equals("heal") && data.unlockedPowers.contains("healing")) ||
                        (req.equals("rune") && data.unlockedPowers.contains("runic"));
                if (hasBaseAccess) {
                    if (vMouseX >= btnX && vMouseX <= btnX + 20 && vMouseY >= btnY && vMouseY <= btnY + 20) {
                        // Nothing changes locally; the slot shows the new ability only after the
                        // attached PowerData reflects it.
                        ClientPlayNetworking.send(new UpdateLoadoutPacket(selectedSlot, fullId));
                        return true;
                    }
                    btnX += 22;
                    drawnCount++;
                    if (drawnCount % 13 == 0) {
                        btnX = startX;
                        btnY += 22;
                    }
                }
            }
            
            // Vault Clicks
            if (drawnCount % 13 != 0) btnY += 22;
            // Vault hit boxes start 12 below the closing row, which is the label offset plus the
            // icon gap used when drawing.
            int vBtnX = startX;
            int vBtnY = btnY + 12; // match draw
            int vCount = 0;
            for (String fullId : ALL_ABILITIES) {
                if (!isMastery(fullId)) continue;
                if (!hasMasteryAccess(fullId, data)) continue;
                if (vMouseX >= vBtnX && vMouseX <= vBtnX + 20 && vMouseY >= vBtnY && vMouseY <= vBtnY + 20) {
                    ClientPlayNetworking.send(new UpdateLoadoutPacket(selectedSlot, fullId));
                    return true;
                }
                vBtnX += 22; vCount++;
                if (vCount % 13 == 0) { vBtnX = startX; vBtnY += 22; }
            }
        }
        // Clicks that hit nothing, and any click on mastery progress bars, go to the superclass
        // handler.
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Scroll the mastery list
        this.masteryScroll -= verticalAmount * 20;
        // One wheel notch with verticalAmount 1 moves the list 20 pixels. The upper limit is not
        // known here, because it depends on how many bars are shown, so renderMasteryPage clamps
        // it each frame.
        if (this.masteryScroll < 0)
            this.masteryScroll = 0;
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    /**
     * Returns a constant false for this overridden query, whatever the screen state.
     */
    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Draws one progress bar per unlocked gem inside a vertically scrolled, clipped list. Each bar
     * takes 55 virtual pixels of height, and this page has no click handling.
     */
    private void renderMasteryPage(class_332 context, int vMouseX, int vMouseY, int centerX, int centerY,
            PowerData data) {
        context.method_51433(this.field_22793, "§eStep 2: Track Your Mastery Progression", centerX - 130,
                centerY - 55, 0xFFFFFF, true);
        boolean anyMasteriesFound = false;
        int listTop = centerY - 40;
        int listBottom = centerY + 175;
        // Counts the same 20 power names that get bars below, so the scroll limit matches the real
        // list height; adding a bar needs a matching check here.
        int totalBars = 0;
        
        if (data.unlockedPowers.contains("flower"))
            totalBars++;
        if (data.unlockedPowers.contains("jedi"))
            totalBars++;
        if (data.unlockedPowers.contains("strength"))
            totalBars++;
        if (data.unlockedPowers.contains("fire"))
            totalBars++;
        if (data.unlockedPowers.contains("time"))
            totalBars++;
        if (data.unlockedPowers.contains("aqua"))
            totalBars++;
        if (data.unlockedPowers.contains("tech"))
            totalBars++;
        if (data.unlockedPowers.contains("gravity"))
            totalBars++;
        if (data.unlockedPowers.contains("aero"))
            totalBars++;
        if (data.unlockedPowers.contains("earth"))
            totalBars++;

        if (data.unlockedPowers.contains("lightning"))
            totalBars++;
        if (data.unlockedPowers.contains("frost"))
            totalBars++;
        if (data.unlockedPowers.contains("sonic"))
            totalBars++;
        if (data.unlockedPowers.contains("ender"))
            totalBars++;
        if (data.unlockedPowers.contains("speed"))
            totalBars++;
        if (data.unlockedPowers.contains("stealth"))
            totalBars++;
        if (data.unlockedPowers.contains("healing"))
            totalBars++;
        if (data.unlockedPowers.contains("runic"))
            totalBars++;
        if (data.unlockedPowers.contains("druid"))
            totalBars++;
        if (data.unlockedPowers.contains("plumber"))
            totalBars++;

        // The visible list is 215 tall (centerY-40 to centerY+175). With 5 bars, 275-215 gives a
        // maximum scroll of 60; with 3 bars it is 0, so nothing scrolls.
        int maxScroll = Math.max(0, (totalBars * 55) - (listBottom - listTop));
        if (this.masteryScroll > maxScroll)
            this.masteryScroll = maxScroll;

        float scale = getGuiScale();
        // The clip bounds are given in real window pixels, so the virtual list top and bottom are
        // multiplied back by the scale.
        context.method_44379(0, (int) (listTop * scale), 9999, (int) (listBottom * scale));

        // Bars start 5 below the list top and move up as masteryScroll grows; bars outside the
        // clip still run their code but are cut off.
        int drawY = listTop - (int) this.masteryScroll + 5;

        // --- RENDER ALL BARS ---

        if (data.unlockedPowers.contains("flower")) {
            // Unlocked bars show the reward text and locked ones show the requirement. The text is
            // passed as the req argument and drawn wrapped under the bar.
            String reward = data.masterFlowerUnlocked ? "§6Reward: §fSolar Nutrition & Animal Magnetism"
                    : "Requirement: Earn 1000 Nature Points (Bloom/Growth/Spore)";
            drawProgressBar(context, vMouseX, vMouseY, "Spirit of the Forest §7[§dFlora Gem§7]", data.flowerPoints,
                    1000, data.masterFlowerUnlocked, centerX, drawY, reward, "§d❀");
            drawY += 55;
            anyMasteriesFound = true;
        }
        
        if (data.unlockedPowers.contains("jedi")) {
            String reward = data.masterJediUnlocked ? "§6Reward: §f200 Max Force, Creeper Repel & Jedi Deflection"
                    : "Requirement: Earn 1000 Force Points (Push/Pull/Saber/Stance)";
            drawProgressBar(context, vMouseX, vMouseY, "Force Attunement §7[§bJedi Gem§7]", data.jediPoints, 1000,
                    data.masterJediUnlocked, centerX, drawY, reward, "§b⚡");
            drawY += 55;
            anyMasteriesFound = true;
        }
        
        if (data.unlockedPowers.contains("strength")) {
            String reward = data.masterStrengthUnlocked ? "§6Reward: §fDouble Smash Radius & Explosive Mob Toss"
                    : "Requirement: Earn 1000 Titan Points (Smash/Toss)";
            // This field is cast to int to fit the current parameter, which drops any fractional
            // part.
            drawProgressBar(context, vMouseX, vMouseY, "Titan's Might §7[§cStrength Gem§7]", (int) data.strengthPoints,
                    1000, data.masterStrengthUnlocked, centerX, drawY, reward, "§c✊");
            drawY += 55;
            anyMasteriesFound = true;
        }
        
        if (data.unlockedPowers.contains("fire")) {
            String reward = data.masterFireUnlocked ? "§6Reward: §fMagma Stride & Ash Shield (Projectile Dodge)"
                    : "Requirement: Earn 1000 Ember Points (Fireball/Flamethrower/Shockwave)";
            drawProgressBar(context, vMouseX, vMouseY, "Phoenix Rebirth §7[§6Fire Gem§7]", data.firePoints, 1000,
                    data.masterFireUnlocked, centerX, drawY, reward, "§c🔥");
            drawY += 55;
            anyMasteriesFound = true;
        }
        
        if (data.unlockedPowers.contains("time")) {
            String reward = data.masterTimeUnlocked ? "§6Reward: §fCheat Death, Ageless Gear & 3x Fast Forward"
                    : "Requirement: Earn 1000 Chrono Points (Recall/Stasis/Forward)";
            drawProgressBar(context, vMouseX, vMouseY, "Chrono-Stasis §7[§dTime Gem§7]", data.timePoints, 1000,
                    data.masterTimeUnlocked, centerX, drawY, reward, "§d⏳");
            drawY += 55;
            anyMasteriesFound = true;
        }
        
        if (data.unlockedPowers.contains("aqua")) {
            String reward = data.masterAquaUnlocked ? "§6Reward: §fHydro-Regen & Drowning Strikes"
                    : "Requirement: Earn 1000 Tide Points (Leap/Water Bolt/Trident)";
            drawProgressBar(context, vMouseX, vMouseY, "Abyssal Sovereign §7[§3Aqua Gem§7]", data.aquaPoints, 1000,
                    data.masterAquaUnlocked, centerX, drawY, reward, "§3🔱");
            drawY += 55;
            anyMasteriesFound = true;
        }
        
        if (data.unlockedPowers.contains("tech")) {
            String reward = data.masterTechUnlocked ? "§6Reward: §fOrbital Strike Cannon"
                    : "Requirement: Earn 1000 Tech Points";
            drawProgressBar(context, vMouseX, vMouseY, "Project Zero Point §7[§bTech Gem§7]", data.techPoints, 1000,
                    data.masterTechUnlocked, centerX, drawY, reward, "§b⚙");
            drawY += 55;
            anyMasteriesFound = true;
        }
        
        if (data.unlockedPowers.contains("gravity")) {
            String reward = data.masterGravityUnlocked
                    ? "§6Reward: §fZero-G Hover, Fall Immunity & Singularity Crush"
                    : "Requirement: Earn 1000 Event Points (Wave/Well/Holes)";
            drawProgressBar(context, vMouseX, vMouseY, "Event Horizon §7[§5Gravity Gem§7]", data.gravityPoints, 1000,
                    data.masterGravityUnlocked, centerX, drawY, reward, "§5🌌");
            drawY += 55;
            anyMasteriesFound = true;
        }
        
        if (data.unlockedPowers.contains("aero")) {
            String reward = data.masterAeroUnlocked ? "§6Reward: §f10x Cloud Steps & Storm of Blades"
                    : "Requirement: Earn 1000 Gale Points (Tornado/Blade/Updraft)";
            drawProgressBar(context, vMouseX, vMouseY, "Cloud Dancer §7[§fAero Gem§7]", data.aeroPoints, 1000,
                    data.masterAeroUnlocked, centerX, drawY, reward, "§f🌪");
            drawY += 55;
            anyMasteriesFound = true;
        }
        if (data.unlockedPowers.contains("earth")) {
            String reward = data.masterEarthUnlocked ? "§6Reward: §fSky-Bridge (Sneak) & Seismic Slam"
                    : "Requirement: Earn 1000 Terra Points";
            drawProgressBar(context, vMouseX, vMouseY, "Tectonic Titan §7[§2Earth Gem§7]", data.earthPoints, 1000,
                    data.masterEarthUnlocked, centerX, drawY, reward, "§2🪨");
            drawY += 55;
            anyMasteriesFound = true;
        }

        if (data.unlockedPowers.contains("lightning")) {
            String reward = data.masterLightningUnlocked
                    ? "§6Reward: §fShock Aura, Rain Buffs & Chain Lightning"
                    : "Requirement: Earn 1000 Spark Points";
            drawProgressBar(context, vMouseX, vMouseY, "Storm Caller §7[§bLightning Gem§7]", data.lightningPoints, 1000,
                    data.masterLightningUnlocked, centerX, drawY, reward, "§b⚡");
            drawY += 55;
            anyMasteriesFound = true;
        }
        if (data.unlockedPowers.contains("frost")) {
            String reward = data.masterFrostUnlocked ? "§6Reward: §fShatter Strike, Synergy & Glacial Lance"
                    : "Requirement: Earn 1000 Ice Points";
            drawProgressBar(context, vMouseX, vMouseY, "Absolute Zero §7[§bFrost Gem§7]", data.frostPoints, 1000,
                    data.masterFrostUnlocked, centerX, drawY, reward, "§b❄");
            drawY += 55;
            anyMasteriesFound = true;
        }
        if (data.unlockedPowers.contains("sonic")) {
            String reward = data.masterSonicUnlocked ? "§6Reward: §fSupersonic Deflection & Banshee's Wail"
                    : "Requirement: Earn 1000 Resonance Points";
            drawProgressBar(context, vMouseX, vMouseY, "Vibration Master §7[§3Sonic Gem§7]", data.sonicPoints, 1000,
                    data.masterSonicUnlocked, centerX, drawY, reward, "§3🔊");
            drawY += 55;
            anyMasteriesFound = true;
        }
        if (data.unlockedPowers.contains("ender")) {
            String reward = data.masterEnderUnlocked
                    ? "§6Reward: §fPearl Attunement, Shadow Warp & Dimensional Hop"
                    : "Requirement: Earn 1000 Void Points";
            drawProgressBar(context, vMouseX, vMouseY, "Voidwalker §7[§dEnder Gem§7]", data.enderPoints, 1000,
                    data.masterEnderUnlocked, centerX, drawY, reward, "§d🌌");
            drawY += 55;
            anyMasteriesFound = true;
        }
        if (data.unlockedPowers.contains("speed")) {
            String reward = data.masterSpeedUnlocked ? "§6Reward: §fKinetic Dynamo/Shield & Phantom Flurry"
                    : "Requirement: Earn 1000 Velocity Points";
            drawProgressBar(context, vMouseX, vMouseY, "Phantom Accelerator §7[§eSpeed Gem§7]", data.speedPoints, 1000,
                    data.masterSpeedUnlocked, centerX, drawY, reward, "§e⚡");
            drawY += 55;
            anyMasteriesFound = true;
        }
        if (data.unlockedPowers.contains("stealth")) {
            String reward = data.masterStealthUnlocked
                    ? "§6Reward: §fDead Ringer/Assassinate & Paranoia Smoke"
                    : "Requirement: Earn 1000 Shadow Points";
            drawProgressBar(context, vMouseX, vMouseY, "Nightmare Assassin §7[§8Stealth Gem§7]", data.stealthPoints,
                    1000, data.masterStealthUnlocked, centerX, drawY, reward, "§8🥷");
            drawY += 55;
            anyMasteriesFound = true;
        }
        if (data.unlockedPowers.contains("healing")) {
            String reward = data.masterHealingUnlocked
                    ? "§6Reward: §fAura of Vitality, Overheal & Holy Sanctuary"
                    : "Requirement: Earn 1000 Vitality Points";
            drawProgressBar(context, vMouseX, vMouseY, "Divine Saint §7[§aHealing Gem§7]", data.healingPoints, 1000,
                    data.masterHealingUnlocked, centerX, drawY, reward, "§a💚");
            drawY += 55;
            anyMasteriesFound = true;
        }
        if (data.unlockedPowers.contains("runic")) {
            String reward = data.masterRunicUnlocked ? "§6Reward: §fReflection Ward & Conflagration"
                    : "Requirement: Earn 1000 Leyline Points";
            drawProgressBar(context, vMouseX, vMouseY, "Leyline Weaver §7[§5Runic Gem§7]", data.runicPoints, 1000,
                    data.masterRunicUnlocked, centerX, drawY, reward, "§5🔮");
            drawY += 55;
            anyMasteriesFound = true;
        }
        
        if (data.unlockedPowers.contains("druid")) {
            String reward = data.masterDruidUnlocked
                    ? "§6Reward: §fApex Passives, DNA Health Boost & Beastmaster Summons"
                    : "Requirement: Earn 1000 Chimera Points (Scan/Aspect)";
            drawProgressBar(context, vMouseX, vMouseY, "Apex Chimera §7[§2Druid Gem§7]", data.druidPoints, 1000,
                    data.masterDruidUnlocked, centerX, drawY, reward, "§2🐾");
            drawY += 55;
            anyMasteriesFound = true;
        }

        if (data.unlockedPowers.contains("plumber")) {
            String reward = data.masterPlumberUnlocked ? "§6Reward: §fStar Power Invincibility & Blue Shell"
                    : "Requirement: Earn 1000 Jump Points";
            drawProgressBar(context, vMouseX, vMouseY, "Super Plumber §7[§cPlumber Gem§7]", data.plumberPoints, 1000,
                    data.masterPlumberUnlocked, centerX, drawY, reward, "§c🍄");
            drawY += 55;
            anyMasteriesFound = true;
        }

        // The clip is removed before the empty-state message, so that message sits at the panel
        // centre outside the list area.
        context.method_44380();
        if (!anyMasteriesFound) {
            context.method_25300(this.field_22793, "§8You haven't discovered any", centerX, centerY,
                    0xFFFFFF);
            context.method_25300(this.field_22793, "§8Mastery Paths yet...", centerX, centerY + 12,
                    0xFFFFFF);
        }
    }

    /**
     * Draws a title, a 260-wide bar, a progress label and wrapped reward text, and adds a tooltip
     * on hover. The bar's own height is 22 from y, plus the wrapped text, inside the caller's
     * 55-pixel spacing.
     */
    private void drawProgressBar(class_332 context, int vMouseX, int vMouseY, String name, int current, int max,
            boolean unlocked, int centerX, int y, String req, String icon) {
        int barWidth = 260;
        int x = centerX - (barWidth / 2);
        String title = (unlocked ? "§a§l" : "§7") + icon + " " + name + (unlocked ? " §6(MASTERED)" : "");
        context.method_51433(this.field_22793, title, x, y, 0xFFFFFF, true);
        context.method_25294(x, y + 12, x + barWidth, y + 22, 0xFF222222);
        context.method_49601(x, y + 12, barWidth, 10, 0xFF555555);
        // The ratio is capped at 1, so overflowing points still fill only the bar. For 250 of
        // 1000, pct is 0.25 and the fill is (int)(258*0.25) = 64 pixels; at 0 points no fill is
        // drawn.
        float pct = Math.min(1.0f, (float) current / max);
        int fillWidth = (int) ((barWidth - 2) * pct);
        if (fillWidth > 0)
            context.method_25294(x + 1, y + 13, x + 1 + fillWidth, y + 21, unlocked ? 0xFF55FF55 : 0xFFFFAA00);
        String progressText = unlocked ? "§f§lCOMPLETE" : "§e" + current + " / " + max;
        context.method_25300(this.field_22793, progressText, centerX, y + 13, 0xFFFFFF);
        context.method_51440(this.field_22793, class_2561.method_43470("§8" + req), x, y + 24, barWidth, 0xFFFFFF);

        // Only the title and bar area, 22 high, triggers the tooltip; the reward text below does
        // not.
        if (vMouseX >= x && vMouseX <= x + barWidth && vMouseY >= y && vMouseY <= y + 22) {
            List<class_2561> tooltip = new ArrayList<>();
            if (unlocked) {
                // The key is the name text before " §7[". For "Titan's Might §7[§cStrength Gem§7]"
                // it is "Titan's Might", so the cases must match the names passed by
                // renderMasteryPage exactly.
                String mDesc = switch (name.split(" §7\\[")[0]) {
                    case "Project Zero Point" -> "Calls a devastating laser from orbit.";
                    case "Event Horizon" -> "Suspends targets in mid-air before slamming them down.";
                    case "Cloud Dancer" -> "Creates a maelstrom of wind blades around you.";
                    case "Tectonic Titan" -> "Tears open a massive tectonic shockwave.";
                    case "Storm Caller" -> "Fires a bolt that arcs between multiple enemies.";
                    case "Absolute Zero" -> "Hurls a piercing beam of solid ice.";
                    case "Vibration Master" -> "Unleashes a massive cone of deafening sound.";
                    case "Voidwalker" -> "Short-range, instant blink into the void.";
                    case "Phantom Accelerator" -> "Rapid succession of kinetic strikes.";
                    case "Nightmare Assassin" -> "Bonus damage when striking from behind.";
                    case "Divine Saint" -> "Generates an AOE holy barrier for allies.";
                    case "Leyline Weaver" -> "A massive boiling cauldron that pulls foes in and burns them.";
                    case "Super Plumber" -> "Temporary absolute invincibility.";
                    case "Spirit of the Forest" -> "Grants a protective photosynthesis shield and pacifies animals.";
                    case "Force Attunement" -> "Doubles Max Force power and grants an anti-creeper aura.";
                    case "Titan's Might" -> "Doubles ground smash radius and unlocks explosive mob tossing.";
                    case "Phoenix Rebirth" -> "Grants Magma walking and auto-dodges projectiles.";
                    case "Chrono-Stasis" -> "Passively cheats death and triples your movement speed.";
                    case "Abyssal Sovereign" -> "Heal rapidly in water and inflict heavy damage to drowning foes.";
                    case "Apex Chimera" -> "Unlocks passive mob traits and Beastmaster summons.";
                    default -> "The true potential of the gem has been realized.";
                };
                tooltip.add(class_2561.method_43470("§6§l" + name + " MASTERED"));
                tooltip.add(class_2561.method_43470("§7" + mDesc));
                tooltip.add(class_2561.method_43470("§fCheck your §bPassives §fmenu to toggle rewards."));
            } else {
                // Uses the capped ratio truncated to a whole percent, so 999 of 1000 shows 99%.
                tooltip.add(class_2561.method_43470("§e§lPROGRESS: " + (int) (pct * 100) + "%"));
                tooltip.add(class_2561.method_43470("§7Continue using your powers to attain mastery."));
            }
            // Draw the tooltip unscaled, then restore the scaled matrix
            context.method_51448().method_22909();
            float scale = getGuiScale();
            context.method_51434(this.field_22793, tooltip, (int) (vMouseX * scale), (int) (vMouseY * scale));
            // Re-pushing and rescaling restores the stack depth and scale the caller expects, so
            // later bars and the final pop in the drawing pass still pair up.
            context.method_51448().method_22903();
            context.method_51448().method_22905(scale, scale, 1.0f);
        }
    }

    /**
     * These 15 ids are routed to the vault instead of the library grid in both passes, and each
     * one also has a case in hasMasteryAccess.
     */
    private boolean isMastery(String id) {
        return (id.equals("tech_orbital_strike") || id.equals("gravity_crush") || id.equals("aero_storm") ||
                id.equals("earth_fissure") || id.equals("lightning_chain") || id.equals("frost_lance") ||
                id.equals("sonic_wail") || id.equals("ender_hop") || id.equals("speed_flurry") ||
                id.equals("stealth_backstab") || id.equals("stealth_smoke") || id.equals("heal_sanctuary") ||
                id.equals("rune_conflagration") || id.equals("plumber_starman") || id.equals("plumber_shell"));
    }

    /**
     * Access needs the gem itself, with heal and rune mapped to the healing and runic power names,
     * and then that gem's mastery flag. For example, "stealth_smoke" needs "stealth" unlocked and
     * masterStealthUnlocked true.
     */
    private boolean hasMasteryAccess(String fullId, PowerData data) {
        String prefix = fullId.split("_")[0];
        String gem = prefix.equals("heal") ? "healing" : (prefix.equals("rune") ? "runic" : prefix);
        if (!data.unlockedPowers.contains(gem))
            return false;

        // Both stealth masteries share one flag, as do both plumber masteries. The default true is
        // not reached from this file, because every caller filters with isMastery first and each
        // of those ids has a case.
        return switch (fullId) {
            case "tech_orbital_strike" -> data.masterTechUnlocked;
            case "gravity_crush" -> data.masterGravityUnlocked;
            case "aero_storm" -> data.masterAeroUnlocked;
            case "earth_fissure" -> data.masterEarthUnlocked;
            case "lightning_chain" -> data.masterLightningUnlocked;
            case "frost_lance" -> data.masterFrostUnlocked;
            case "sonic_wail" -> data.masterSonicUnlocked;
            case "ender_hop" -> data.masterEnderUnlocked;
            case "speed_flurry" -> data.masterSpeedUnlocked;
            case "stealth_backstab", "stealth_smoke" -> data.masterStealthUnlocked;
            case "heal_sanctuary" -> data.masterHealingUnlocked;
            case "rune_conflagration" -> data.masterRunicUnlocked;
            case "plumber_starman", "plumber_shell" -> data.masterPlumberUnlocked;
            default -> true;
        };
    }
}
