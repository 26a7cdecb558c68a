/*
 * Renders a client-side, book-shaped guide and turns mouse clicks into page navigation. Each
 * frame, the draw override picks a uniform scale and centres a 512×322 book in the scaled space.
 * It paints six side tabs, then dispatches on currentCategory and the three viewing*Index flags to
 * one page renderer, and adds page arrows and a close icon last. The click override rebuilds the
 * same scale, book origin and hit rectangles, and then does one of three things: changes only the
 * shared navigation fields, plays a sound, or returns to the parent screen, so the next frame
 * shows the result. Page content comes from static tables (GEM_LIST with GEM_DATABASE, BLOCK_CATS,
 * GEAR_CAT, DIET_DATA, HUB_REGIONS), and every rectangle is written once for drawing and once for
 * clicking, so a layout change must be made in both places.
 */
package superpowers;

import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1935;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_437;
import net.minecraft.class_5481;

/**
 * Everything drawn is derived from currentCategory, currentPage, activeSubPage, blockCategoryIndex
 * and the three viewing*Index flags. A new instance starts on the hub at page 0. All coordinates
 * inside the page renderers are offsets from the book origin in the scaled virtual space, not
 * window pixels.
 */
@Environment(EnvType.CLIENT)
public class GuideScreen extends class_437 {
    // --- DATA RECORDS ---
    @Environment(EnvType.CLIENT)
    private record GemInfo(String name, String description, String passive, List<String> abilities) {}
    /**
     * Pairs a flower item with a display name and an effect line, both carrying § colour codes.
     * DIET_DATA holds these, and the Flower gem page draws them as a seven-wide icon palette with
     * hover tooltips.
     */
    @Environment(EnvType.CLIENT)
    private record FlowerDietEntry(class_1792 flower, String name, String effect) {}

    // --- TEXTURES ---
    private static final class_2960 BOOK_TEXTURE = class_2960.method_60655("superpowers_mod", "textures/gui/guide/guide_book_base.png");
    /**
     * Every identifier in this block joins the mod namespace with a path under textures/gui/guide.
     * Each file has to exist in the mod's assets for the draw calls that name it to find it.
     */
    private static final class_2960 LEFT_ARROW = class_2960.method_60655("superpowers_mod", "textures/gui/guide/left_arrow.png");
    private static final class_2960 RIGHT_ARROW = class_2960.method_60655("superpowers_mod", "textures/gui/guide/right_arrow.png");
    private static final class_2960 STICKY_TAB = class_2960.method_60655("superpowers_mod", "textures/gui/guide/sticky_tab.png");
    /**
     * Reused as the Gems tab icon and drawn from its full 817×1061 area. That is the same source
     * size the gem pages assume for the per-gem art they load by id.
     */
    private static final class_2960 FLIGHT_GEM_ICON = class_2960.method_60655("superpowers_mod", "textures/gui/guide/flight_gem.png");
    /**
     * A 2048×2048 source that serves twice: as the Home tab icon (42 px, 46 hovered) and as the
     * 180 px logo at the top of the home page.
     */
    private static final class_2960 SUPERHERO_ICON = class_2960.method_60655("superpowers_mod", "textures/gui/guide/large_superhero_icon.png");
    private static final class_2960 CLOSE_ICON = class_2960.method_60655("superpowers_mod", "textures/gui/guide/close.png");
    /**
     * Treated as a 16×16 source and stretched to 36 px (40 hovered) on the Tech tab. The economy
     * page builds an identifier for the same path itself instead of using this constant.
     */
    private static final class_2960 DNA_EXTRACTOR_ICON = class_2960.method_60655("superpowers_mod", "textures/gui/guide/dna_extractor.png");

    // --- TOKEN COMPASS UI ASSETS ---
    private static final class_2960 TOKEN_COMPASS_ICON = class_2960.method_60655("superpowers_mod", "textures/gui/guide/token_compass.png");
    /**
     * Drawn on Tech page 2. Like the other recipe panels, it is a 492×247 image scaled to 180×90,
     * about the same 2:1 ratio.
     */
    private static final class_2960 TOKEN_COMPASS_RECIPE = class_2960.method_60655("superpowers_mod", "textures/gui/guide/token_compass_recipe.png");

    /**
     * Recipe panels for the Plumber mushroom sub-pages. activeSubPage "red" selects the first and
     * "green" the second.
     */
    private static final class_2960 RED_MUSHROOM_RECIPE = class_2960.method_60655("superpowers_mod", "textures/gui/guide/red_mushroom_recipe.png");
    private static final class_2960 GREEN_MUSHROOM_RECIPE = class_2960.method_60655("superpowers_mod", "textures/gui/guide/green_mushroom_recipe.png");

    // Infusion Table Asset
    private static final class_2960 INFUSION_TABLE_RECIPE = class_2960.method_60655("superpowers_mod", "textures/gui/guide/infusion_table_recipe.png");

    // --- SPECTRAL MANTLE ASSET ---
    private static final class_2960 SPECTRAL_MANTLE_UI = class_2960.method_60655("superpowers_mod", "textures/gui/guide/spectral_mantle_infusion_attunement.png");

    /**
     * The book art fills the top 1024×644 of a 1024×1024 sheet. The draw call therefore passes
     * RAW_BOOK_W/H as the region and TEX_SIZE as the sheet size, and changing one without the
     * other shifts or crops the image.
     */
    private static final int TEX_SIZE = 1024;
    /**
     * Source pixels of the book, halved on screen to BOOK_W×BOOK_H (512×322). Every layout offset
     * in this class is measured in that 512×322 space. The literals 161 and 322 in the page code
     * are BOOK_H/2 and BOOK_H written out.
     */
    private static final int RAW_BOOK_W = 1024, RAW_BOOK_H = 644;
    /**
     * Source size of both arrow images, drawn into ARROW_W×ARROW_H.
     */
    private static final int RAW_ARROW_W = 84, RAW_ARROW_H = 40;
    /**
     * Source size of the sticky-note tab image.
     */
    private static final int RAW_NOTE_W = 132, RAW_NOTE_H = 130;

    // Scaled Dimensions
    private static final int BOOK_W = 512, BOOK_H = 322;
    /**
     * On-screen arrow size. It is also the arrow click box in the click handler, which tests the
     * unenlarged size even when the hover draw adds 2 px.
     */
    private static final int ARROW_W = 30, ARROW_H = 17;
    /**
     * Half the 132×130 note source. Tabs are drawn at this size inside a further 0.56 scale, which
     * yields the 37×36 on-screen note that the click handler's tab boxes assume.
     */
    private static final int NOTE_W = 66, NOTE_H = 65;

    /**
     * Screen the close icon returns to. It is stored exactly as passed to the constructor.
     */
    private final class_437 parentScreen;
    /**
     * Read only for data.unlockedPowers, whose membership test on a gem id drives the
     * LOCKED/UNLOCKED labels and border colours. Nothing in this class writes to it.
     */
    private final PowerData data;

    /**
     * Index within the current view. For GEMS it indexes GEM_LIST (0–24), for BLOCKS and GEAR the
     * current category's entries, for ECONOMY 0–1 and for TECH 0–4. Every category switch resets
     * it to 0.
     */
    private int currentPage = 0;
    /**
     * One of HUB, HOME, ECONOMY, GEMS, TECH, BLOCKS or GEAR. The draw switch and both page-count
     * computations compare against these exact strings.
     */
    private String currentCategory = "HUB";
    /**
     * True shows the gem grid instead of a single gem spread. Entering GEMS sets it, and clicking
     * a gem icon clears it.
     */
    private boolean viewingGemIndex = false;
    /**
     * "none" for a normal page, "red" or "green" for the Plumber mushroom pages, "diet" for the
     * Flower diet page. Any value other than "none" hides both page arrows.
     */
    private String activeSubPage = "none";

    // --- BLOCK CODEX STATE ---
    private boolean viewingBlockIndex = false;
    /**
     * Index into BLOCK_CATS, read by the entry renderer and both arrow limits, so it has to stay
     * within the list. It is set only from a clicked index row or reset to 0 on a category switch.
     * The viewingBlockIndex and viewingGearIndex flags around it play the same index-versus-entry
     * role for BLOCKS and GEAR.
     */
    private int blockCategoryIndex = 0;  // which category we're reading

    // --- CUSTOM GEAR STATE ---
    private boolean viewingGearIndex = false;

    /**
     * Facts use the form "Label|Body". The icon doubles as the crafting output item. A null recipe
     * means no crafting grid is drawn and the facts start on the left page instead of the right.
     */
    @Environment(EnvType.CLIENT)
    private record BlockEntry(class_1935 icon, String title, String lore, java.util.List<String> facts, GridRecipe recipe) {}

    /**
     * Label and icon appear as one row of the Block Codex index. Each entry is one page when the
     * category is opened. GEAR_CAT reuses this type as a single category.
     */
    @Environment(EnvType.CLIENT)
    private record BlockCat(String label, class_1935 icon, java.util.List<BlockEntry> entries) {}

    /**
     * Nine item-id strings in row-major order, null for an empty slot, plus the output stack size.
     * renderCraftingGrid raises a size below 1 to 1.
     */
    @Environment(EnvType.CLIENT)
    private record GridRecipe(String[] cells, int count) {}

    // 3x3 recipe: rows define the layout with symbol chars, keys map symbol -> item id
    // (null key = empty slot). Count is the output stack size.
    private static GridRecipe grid(int count, String r0, String r1, String r2, String... kv) {
        // Builds a GridRecipe from three pattern rows plus symbol/id pairs. The pairs become a
        // symbol lookup, and each of the nine pattern characters is replaced by its id.
        java.util.Map<Character, String> key = new java.util.HashMap<>();
        // Reads kv two at a time as symbol then id, keyed by the symbol's first character. A
        // trailing unpaired element is ignored, and a repeated symbol keeps the later id.
        for (int i = 0; i + 1 < kv.length; i += 2) key.put(kv[i].charAt(0), kv[i + 1]);
        // Rows are concatenated, not padded, so each row needs exactly three characters or the
        // later cells shift. The Vector Plates pattern " G ", " P ", " G" gives 8 characters, and
        // cell 8 falls back to a space.
        String rows = r0 + r1 + r2;
        String[] cells = new String[9];
        for (int i = 0; i < 9; i++) {
            // Positions past the end read as a space. Any character with no key, including the
            // space, maps to null, an empty slot. For grid(1, "NH", "", "", ...) cells 0 and 1 get
            // the sword and the gem and cells 2–8 stay null, so that recipe shows two items in the
            // top row.
            char c = i < rows.length() ? rows.charAt(i) : ' ';
            cells[i] = key.get(c);
        }
        return new GridRecipe(cells, count);
    }

    // --- HUB PAGE TEXTURES ---
    private static final class_2960 HUB_GREY  = class_2960.method_60655("superpowers_mod", "textures/gui/guide/hub_grey.png");
    /**
     * Same layout as HUB_GREY. It is painted only inside the hovered region so that panel appears
     * in colour.
     */
    private static final class_2960 HUB_COLOR = class_2960.method_60655("superpowers_mod", "textures/gui/guide/hub_color.png");
    /**
     * Both hub sheets are 1024×644 and are drawn whole into the 512×322 book. HubRegion offsets
     * are therefore in the 512×322 space, where one unit is two source pixels.
     */
    private static final int HUB_TEX_W = 1024, HUB_TEX_H = 644; // full-book-space template

    // --- HAND-DRAWN SECTION HEADINGS ---
    private static final class_2960 HEADING_INTRO     = class_2960.method_60655("superpowers_mod", "textures/gui/guide/heading_intro.png");
    private static final class_2960 HEADING_ECONOMY   = class_2960.method_60655("superpowers_mod", "textures/gui/guide/heading_economy.png");
    private static final class_2960 HEADING_GEMS      = class_2960.method_60655("superpowers_mod", "textures/gui/guide/heading_gem_index.png");
    private static final class_2960 HEADING_TECH      = class_2960.method_60655("superpowers_mod", "textures/gui/guide/heading_tech.png");
    private static final class_2960 HEADING_BLOCKS    = class_2960.method_60655("superpowers_mod", "textures/gui/guide/heading_block_codex.png");
    private static final class_2960 HEADING_GEAR      = class_2960.method_60655("superpowers_mod", "textures/gui/guide/heading_custom_gear.png");
    /**
     * Each heading PNG is 419×199 and is drawn from its full area. drawHeading derives the
     * on-screen height from this ratio so the art keeps its shape.
     */
    private static final int HEADING_W = 419, HEADING_H = 199;    // source PNG aspect

    /** Draw a hand-drawn page heading scaled to {@code w} px wide (aspect kept). */
    private void drawHeading(class_332 ctx, class_2960 tex, int x, int y, int w) {
        // Height comes from integer division: w=118 gives 23482/419 = 56, w=120 also gives 56, and
        // w=130 gives 61. Blending is enabled around the draw so the transparent parts of the
        // hand-drawn art show the page beneath, then disabled so later draws are unaffected.
        int h = w * HEADING_H / HEADING_W;
        com.mojang.blaze3d.systems.RenderSystem.enableBlend();
        ctx.method_25293(tex, x, y, w, h, 0.0F, 0.0F, HEADING_W, HEADING_H, HEADING_W, HEADING_H);
        com.mojang.blaze3d.systems.RenderSystem.disableBlend();
    }

    /** Draw a heading rotated by 270°, centred on (cx, cy), spanning w×h on screen. */
    private void drawRotatedHeading(class_332 ctx, class_2960 tex, int cx, int cy, int w, int h) {
        // The push before and the pop at the end confine the translation and rotation to this
        // heading, so later draws use unrotated coordinates.
        ctx.method_51448().method_22903();
        ctx.method_51448().method_46416(cx, cy, 0.0F);
        // Rotates 270 degrees about the translated origin. The image is laid out w wide and h tall
        // before turning, so on screen it covers h across and w down. The index pages pass 295×140
        // and get 140×295, which fits the 322-high book.
        ctx.method_51448().method_22907(net.minecraft.class_7833.field_40718.rotationDegrees(270.0F));
        com.mojang.blaze3d.systems.RenderSystem.enableBlend();
        // Drawing from (-w/2, -h/2) puts the image centre on the pivot at (cx, cy). With w=295 the
        // integer halving gives -147, so the centre sits half a pixel off.
        ctx.method_25293(tex, -w / 2, -h / 2, w, h, 0.0F, 0.0F, HEADING_W, HEADING_H, HEADING_W, HEADING_H);
        com.mojang.blaze3d.systems.RenderSystem.disableBlend();
        ctx.method_51448().method_22909();
    }

    // Hotspots on the template in full-book space: {dx, dy, dw, dh, targetCategory}
    @Environment(EnvType.CLIENT)
    private record HubRegion(int dx, int dy, int dw, int dh, String target) {}
    /**
     * Six rectangles in book space: the left column spans x 8–240, the right x 272–504, with rows
     * at y 12–112, 116–210 and 214–314. They do not overlap, so at most one is hovered or clicked.
     * The hub renderer and the click handler both walk this list, and each target must be a
     * category the draw switch handles. The close icon (x 457–477, y 12–32) lies inside the GEAR
     * panel, and the click handler tests the close box first.
     */
    private static final List<HubRegion> HUB_REGIONS = List.of(
            // LEFT column (dx 8–240)
            new HubRegion(8, 12,  232, 100, "HOME"),
            new HubRegion(8, 116, 232,  94, "TECH"),
            new HubRegion(8, 214, 232, 100, "GEMS"),
            // RIGHT column (dx 272–504)
            new HubRegion(272, 12,  232, 100, "GEAR"),
            new HubRegion(272, 116, 232,  94, "ECONOMY"),
            new HubRegion(272, 214, 232, 100, "BLOCKS")
    );

    // Custom gear entries: each page shows title, lore, facts and an optional crafting grid.
    private static final BlockCat GEAR_CAT = new BlockCat("Custom Gear", SuperpowersMod.HYDRA_SHICKEN_SWORD, List.of(
            new BlockEntry(SuperpowersMod.HYDRA_SHICKEN_SWORD, "Hydra Shicken Sword",
                    "A netherite blade fused with a Baby Shicken Core. It hungers -- every monster it fells risks birthing another shicken.",
                    List.of("Curse of the Hydra|1% chance to spawn a hungry Baby Shicken when you slay a monster.",
                            "Unbreakable|Never wears out, fireproof, and takes enchantments far better than netherite.",
                            "Awaken|Forge with 32 Ancient Tokens into the Zenith Hydra Blade -- the curse rises to 5%."),
                    grid(1, "D", "C", "R",
                            "D", "minecraft:diamond_block", "C", "superpowers_mod:baby_shicken_core", "R", "minecraft:breeze_rod")),
            new BlockEntry(SuperpowersMod.HYDRA_SHICKEN_SHIELD, "Hydra Shicken Shield",
                    "A golden aegis with a shicken's grin. Block a blow and its tongue snaps out to punish the attacker.",
                    List.of("Hydra Thorns|While blocking, a melee attacker is lashed by the tongue for reflect damage.",
                            "Curse of Gluttony|1% chance a thorns strike births a hungry Baby Shicken on your attacker.",
                            "Unbreakable|Fireproof, never breaks, high enchantability (35).",
                            "Awaken|Forge with 32 Ancient Tokens into the Zenith Hydra Aegis: 3 gem sockets that fire through the tongue, curse 5%."),
                    grid(1, "G G", "GCG", " G ",
                            "G", "minecraft:gold_block", "C", "superpowers_mod:baby_shicken_core")),
            new BlockEntry(SuperpowersMod.BABY_SHICKEN_MACE, "Baby Shicken Mace",
                    "A real mace tipped with a Baby Shicken Core -- smash-attack power plus a lashing tongue.",
                    List.of("Deadly Tongue|Strikes with the shicken's signature bite on hit.",
                            "Mace Smash|Benefits from the mace fall-damage smash; fully enchantable.",
                            "Awaken|Forge with 32 Ancient Tokens into the Awakened Baby Shicken Mace (3 gem sockets)."),
                    grid(1, "NCN", " B ", " B ",
                            "N", "minecraft:netherite_ingot", "C", "superpowers_mod:baby_shicken_core", "B", "minecraft:breeze_rod")),
            new BlockEntry(SuperpowersMod.HEART_SWORD, "Heart Sword",
                    "A netherite sword infused with a Healing Gem -- it drinks the life from those it cuts.",
                    List.of("Life-Steal|Heals you on hit, with Healing Gem synergies.",
                            "Craft|Shapeless: a Netherite Sword + a Healing Gem.",
                            "Awaken|Forge with 64 Ancient Tokens into the Awakened Heart Sword (3 gem sockets)."),
                    grid(1, "NH", "", "",
                            "N", "minecraft:netherite_sword", "H", "superpowers_mod:healing_gem")),
            new BlockEntry(SuperpowersMod.SANCTUARY_SHIELD, "Sanctuary Shield",
                    "A holy shield that turns enemy malice into allied vitality.",
                    List.of("Blood Wall|While blocking, 40% of absorbed damage heals nearby allies; undead attackers are marked with Holy Light.",
                            "Healing Synergy|Pairs with the Healing Gem for extra restoration.",
                            "Awaken|Forge with 64 Ancient Tokens into the Awakened Sanctuary Shield (3 gem sockets)."),
                    grid(1, " H ", "ASA", " N ",
                            "H", "superpowers_mod:healing_gem", "A", "minecraft:golden_apple", "S", "minecraft:shield", "N", "minecraft:netherite_ingot")),
            new BlockEntry(SuperpowersMod.SEA_DRAGON_TRIDENT, "Sea Dragon Trident",
                    "A prismarine trident bound to a sea dragon's spirit -- sovereign of the deep.",
                    List.of("Ocean Sovereign|Passive: spectral projectiles ignore water drag.",
                            "Abyssal Anchor|Throws deal 200% damage and apply Abyssal Anchor to the target.",
                            "Awaken|Forge with 64 Ancient Tokens into the Awakened Sea Dragon Trident (3 gem sockets)."),
                    grid(1, "PDP", " P ", " A ",
                            "P", "minecraft:prismarine_shard", "D", "minecraft:netherite_ingot", "A", "superpowers_mod:aquaman_gem")),
            new BlockEntry(SuperpowersMod.BABY_SHICKEN_CORE, "Baby Shicken Core",
                    "The heart of a Baby Shicken, forged in netherite and star-metal. The key ingredient for all Shicken gear.",
                    List.of("Craft|Surround a Golden Baby Shicken Feather with 8 Netherite Ingots (Nether Stars also work).",
                            "Feather|The Golden Baby Shicken Feather is a rare (~10%) drop from Baby Shickens.",
                            "Used In|The Hydra Shicken Sword, Hydra Shicken Shield, and Baby Shicken Mace."),
                    grid(1, "MMM", "MFM", "MMM",
                            "M", "minecraft:netherite_ingot", "F", "superpowers_mod:golden_baby_shicken_feather"))
    ));

    /**
     * Five categories in index order. Their positions set the index rows, 44 px apart, and
     * blockCategoryIndex selects one. Their entry counts (2, 4, 12, 8, 5) become the arrow page
     * limits once a category is open. GEAR_CAT above has the same shape but is a single category
     * reached through the Gear tab or hub panel; both feed renderBlockEntryPage. An entry with a
     * null recipe skips the crafting grid, which moves its facts onto the left page.
     */
    private static final List<BlockCat> BLOCK_CATS = List.of(
            new BlockCat("Arena", SuperpowersMod.ARENA_CORE_ITEM, List.of(
                    new BlockEntry(SuperpowersMod.ARENA_CORE_ITEM, "Arena Core",
                            "The heart of a combat arena. Once placed it carves out a no-holds-barred battleground where players can fight - and unleash their powers on each other - inside its radius.",
                            List.of(
                                    "Activation|Just place it. It projects a full-height PvP zone around itself (default 64-block radius, set by arenaRadius in the config).",
                                    "Free Combat|Inside the zone, melee, bows AND offensive powers all work on other players, even while the rest of the world stays peaceful.",
                                    "Safe Outside|Step beyond the radius and players are protected again. Powers stop affecting them the moment they leave.",
                                    "Wins Tracked|Defeating another player inside the arena records a win on the shared arena_wins scoreboard.",
                                    "Server Note|The server must have PvP enabled; the Core then confines fighting to the zone. Toggle the whole system with arenaSystemEnabled."),
                            null),
                    new BlockEntry(SuperpowersMod.ARENA_LEADERBOARD_ITEM, "Arena Leaderboard",
                            "A wall-mounted scoreboard that shows your Arena Champions - the players with the most arena kills - as flat text on its face.",
                            List.of(
                                    "Placement|Mounts against a wall; the front face shows the rankings and reads toward you (it does not rotate to follow you).",
                                    "Right-Click|Prints the full top-10 leaderboard straight to your chat.",
                                    "Multi-Block Panel|Place several together on the same wall, all facing the same way, and they merge into one bigger board. Taller panels show more players and the text auto-fits.",
                                    "Shared Scores|Rankings come from the vanilla arena_wins scoreboard, shared by every leaderboard, so breaking a block never resets the scores."),
                            null))),
            new BlockCat("Movement", SuperpowersMod.ELEVATOR_ITEM, List.of(
                    new BlockEntry(SuperpowersMod.ELEVATOR_ITEM, "Elevator",
                            "A teleport pad for vertical travel. Stack two or more in a column and step between floors instantly - no ladders, no stairs.",
                            List.of(
                                    "Go Up|Stand on the pad and press Jump to teleport straight up to the next Elevator above you.",
                                    "Go Down|Stand on the pad and press Sneak to drop to the next Elevator below.",
                                    "Camouflage|Right-click with any full block to disguise the Elevator as that block; it still works while hidden.",
                                    "Reset Look|Right-click with an empty hand to strip the disguise back to the default texture.",
                                    "Safety|It searches through open air for the next pad; if there is none that way it warns you instead of moving."),
                            grid(2, "WWW", "WEW", "WWW",
                                    "W", "minecraft:white_wool", "E", "minecraft:ender_pearl")),
                    new BlockEntry(SuperpowersMod.LAUNCHPAD_ITEM, "Launchpad",
                            "A spring-loaded jump pad. Step onto it and it flings you into the air - the faster you run on, the further you fly.",
                            List.of(
                                    "Launch|Walking or falling onto the pad throws you upward with a strong vertical boost.",
                                    "Momentum|Your horizontal speed is multiplied as you launch, so sprinting on sends you sailing forward.",
                                    "Chain It|Pair with Flight, the Aero gem or more pads to cross big gaps or scale towers fast.",
                                    "Camouflage|Right-click with a block to disguise it; empty-hand right-click removes the disguise."),
                            grid(1, "ISI", "SPS", "ISI",
                                    "I", "minecraft:iron_ingot", "S", "minecraft:slime_block", "P", "minecraft:piston")),
                    new BlockEntry(SuperpowersMod.FAST_VECTOR_PLATE_ITEM, "Vector Plates",
                            "Flat directional plates that shove anything on top in the way they face. Lay them in a line to build conveyor paths, speed roads and item lanes.",
                            List.of(
                                    "Direction|Each plate pushes toward the way you were facing when you placed it. Chain them to steer a path.",
                                    "Three Speeds|Basic is a gentle nudge, Fast is a brisk push, and Extreme rockets you along at high speed.",
                                    "No Collision|The plates are flat - you walk over them, and dropped items and mobs get carried along too.",
                                    "Uses|Great for hallways, mob sorters, race tracks and quick escape lanes."),
                            grid(1, " G ", " P ", " G",
                                    "G", "minecraft:gold_ingot", "P", "superpowers_mod:basic_vector_plate")),
                    new BlockEntry(SuperpowersMod.REINFORCED_TINTED_GLASS_ITEM, "Reinforced Tinted Glass",
                            "Tinted glass with an obsidian-grade backbone. It blocks light completely like normal tinted glass, but shrugs off blasts that would shatter the real thing.",
                            List.of(
                                    "Blast-Proof|Built to obsidian-level toughness, it survives Creeper, TNT and Wither explosions.",
                                    "Light Block|Like vanilla tinted glass it stops all light while staying solid, perfect for hidden rooms and mob-free vaults.",
                                    "Building|Ideal for arena walls, spawn-proof ceilings and blast-resistant windows."),
                            grid(8, "GGG", "GDG", "GGG",
                                    "G", "minecraft:tinted_glass", "D", "minecraft:diamond"))
            )),
            new BlockCat("Farms", SuperpowersMod.GOLD_FARM_ITEM, List.of(
                    new BlockEntry(SuperpowersMod.GOLD_FARM_ITEM, "Gold Farm",
                            "An automated piglin gold press. Slot in its two catalysts and it churns out gold around the clock.",
                            List.of(
                                    "Output|Every 60s: 2-5 Gold Nuggets, some Rotten Flesh, and a 10% shot at a full Gold Ingot.",
                                    "Setup|Right-click to add a Zombified Piglin Spawn Egg + a Turtle Egg. Both stay in, nothing is used up.",
                                    "Collect|A hopper beneath pulls the loot. Sneak + empty hand removes the catalysts."),
                            grid(1, "GTG", "SAS", "GTG",
                                    "G", "minecraft:glass", "T", "minecraft:gold_block", "S", "minecraft:netherrack", "A", "superpowers_mod:villager_auto_trader")),
                    new BlockEntry(SuperpowersMod.IRON_FARM_ITEM, "Iron Farm",
                            "A golem-powered iron press run by a bound villager. The slowest farm, but a steady iron supply with zero grinding.",
                            List.of(
                                    "Output|Every 4 min: 3-5 Iron Ingots and the odd Poppy.",
                                    "Setup|Right-click to add an Unbound Villager (from the Villager blocks) + a Zombie Spawn Egg. Neither is consumed.",
                                    "Collect|Hopper below pulls the iron. Sneak + empty hand returns the villager and egg."),
                            grid(1, "GGG", "LIL", "SHS",
                                    "G", "minecraft:glass", "L", "minecraft:lava_bucket", "I", "minecraft:iron_block", "S", "minecraft:smooth_stone", "H", "superpowers_mod:villager_auto_trader")),
                    new BlockEntry(SuperpowersMod.SLIME_FARM_ITEM, "Slime Farm",
                            "A tidy swamp-in-a-box that presses out slimeballs without hunting slime chunks by moonlight.",
                            List.of(
                                    "Output|Every 60s: 2-5 Slimeballs.",
                                    "Setup|Right-click to add a Frog Spawn Egg + a Slime Spawn Egg. Both remain in place.",
                                    "Collect|Hopper below pulls the slimeballs; sneak + empty hand extracts the eggs."),
                            grid(1, "GTG", "SAS", "GTG",
                                    "G", "minecraft:glass", "T", "minecraft:slime_block", "S", "minecraft:mud", "A", "superpowers_mod:villager_auto_trader")),
                    new BlockEntry(SuperpowersMod.BLAZE_FARM_ITEM, "Blaze Farm",
                            "A contained blaze furnace. Feeds you rods for brewing without a single trip to a Nether fortress.",
                            List.of(
                                    "Output|Every 80s: 1-3 Blaze Rods.",
                                    "Setup|Right-click to add a Blaze Spawn Egg + a Snow Golem Spawn Egg. Works anywhere, no Nether needed.",
                                    "Collect|Hopper below pulls the rods; sneak + empty hand removes the eggs."),
                            grid(1, "GTG", "SAS", "GTG",
                                    "G", "minecraft:glass", "T", "minecraft:nether_brick", "S", "minecraft:magma_block", "A", "superpowers_mod:villager_auto_trader")),
                    new BlockEntry(SuperpowersMod.GUARDIAN_FARM_ITEM, "Guardian Farm",
                            "A miniature ocean monument. Harvests prismarine and cod on dry land, no monument raid required.",
                            List.of(
                                    "Output|Every 60s: 1-3 Prismarine Shards, the odd Prismarine Crystal, and some Raw Cod.",
                                    "Setup|Right-click to add a Guardian Spawn Egg + a Squid Spawn Egg. No water needed.",
                                    "Collect|Hopper below pulls the loot; sneak + empty hand extracts the eggs."),
                            grid(1, "GTG", "SAS", "GTG",
                                    "G", "minecraft:glass", "T", "minecraft:sea_lantern", "S", "minecraft:dark_prismarine", "A", "superpowers_mod:villager_auto_trader")),
                    new BlockEntry(SuperpowersMod.SHULKER_FARM_ITEM, "Shulker Farm",
                            "A boxed-in End vault that grows shulker shells, the one renewable path to more shulker boxes.",
                            List.of(
                                    "Output|Every 2 min: 1-2 Shulker Shells.",
                                    "Setup|Right-click to add a Shulker Spawn Egg + a Snow Golem Spawn Egg. Both stay in.",
                                    "Collect|Hopper below pulls the shells; sneak + empty hand removes the eggs."),
                            grid(1, "GTG", "SAS", "GTG",
                                    "G", "minecraft:glass", "T", "minecraft:purpur_block", "S", "minecraft:shulker_shell", "A", "superpowers_mod:villager_auto_trader")),
                    new BlockEntry(SuperpowersMod.FROGLIGHT_FARM_ITEM, "Froglight Farm",
                            "A frog-and-magma light forge. Produces froglights in every colour without herding frogs to lava.",
                            List.of(
                                    "Output|Every 2 min: 1-3 Froglights, a random colour each time (Ochre, Verdant or Pearlescent).",
                                    "Setup|Right-click to add a Frog Spawn Egg + a Magma Cube Spawn Egg. Neither is consumed.",
                                    "Collect|Hopper below pulls the froglights; sneak + empty hand extracts the eggs."),
                            grid(1, "GTG", "SAS", "GTG",
                                    "G", "minecraft:glass", "T", "minecraft:magma_block", "S", "minecraft:slime_block", "A", "superpowers_mod:villager_auto_trader")),
                    new BlockEntry(SuperpowersMod.WITHER_FARM_ITEM, "Wither Farm",
                            "A wither-skeleton bone press. Its real prize is the skulls - pair it with the Wither Slayer for endless Nether Stars.",
                            List.of(
                                    "Output|Every 80s: Bones, a little Coal, and a 5% chance at a Wither Skeleton Skull.",
                                    "Setup|Right-click to add a Wither Skeleton Spawn Egg + a Piglin Spawn Egg. Both stay in.",
                                    "Collect|Hopper below pulls the loot; sneak + empty hand removes the eggs. Feed the skulls to a Wither Slayer."),
                            grid(1, "GTG", "SAS", "GTG",
                                    "G", "minecraft:glass", "T", "minecraft:soul_sand", "S", "minecraft:nether_bricks", "A", "superpowers_mod:villager_auto_trader")),
                    new BlockEntry(SuperpowersMod.BARTER_FARM_ITEM, "Barter Farm",
                            "An automated piglin bartering post. Drop in gold and it trades for the full piglin loot table, hands-free.",
                            List.of(
                                    "Output|Every 40s (the fastest farm): one random barter item - pearls, quartz, obsidian, string, blackstone and more.",
                                    "Setup|Right-click to add a Piglin Spawn Egg + up to 64 Gold Ingots. Hoppers can top up the gold automatically.",
                                    "Cost|Burns 1 Gold Ingot per trade, so keep it stocked. A hopper below pulls the loot."),
                            grid(1, "GTG", "SAS", "GTG",
                                    "G", "minecraft:glass", "T", "minecraft:gold_block", "S", "minecraft:blackstone", "A", "superpowers_mod:villager_auto_trader")),
                    new BlockEntry(SuperpowersMod.WITHER_SLAYER_ITEM, "Wither Slayer",
                            "A caged Wither that fights and dies on repeat, minting Nether Stars so you never build one by hand again.",
                            List.of(
                                    "Output|Every 5 min: 1 Nether Star (a full simulated Wither kill).",
                                    "Cost|Consumes 4 Soul Sand + 3 Wither Skeleton Skulls per star, the exact vanilla summon cost. Pair with a Wither Farm for skulls.",
                                    "Setup|Right-click to load Soul Sand + Skulls (hoppers can feed both). Hopper below pulls the Nether Stars."),
                            grid(1, "GTG", "SAS", "GTG",
                                    "G", "minecraft:obsidian", "T", "minecraft:crying_obsidian", "S", "minecraft:soul_sand", "A", "superpowers_mod:villager_auto_trader")),
                    new BlockEntry(SuperpowersMod.QUANTUM_QUARRY_ITEM, "Quantum Quarry",
                            "A pocket mining rig that chews through hidden ore seams. Slot in a pickaxe and it mines on autopilot - the better the pick, the better the haul.",
                            List.of(
                                    "Output|Every 30s (fastest producer): ores scaling with the pickaxe. Stone gives coal/iron/lapis; Iron adds gold, redstone and diamond; Diamond adds Ancient Debris; Netherite gets the best odds plus a rare Unidentified Geode.",
                                    "Enchants Count|Silk Touch mines whole ore blocks, Fortune multiplies drops, and Unbreaking saves durability.",
                                    "Setup|Right-click with any Pickaxe to load it. A hopper on top inserts the pick; a hopper below pulls the ore.",
                                    "Safe Pick|It halts at 1 durability, so your pickaxe is never destroyed by mining."),
                            grid(1, "GGG", "DSD", "ONO",
                                    "G", "minecraft:glass", "D", "minecraft:diamond_block", "S", "minecraft:nether_star", "O", "minecraft:obsidian", "N", "minecraft:netherite_block")),
                    new BlockEntry(SuperpowersMod.RAID_MATRIX_ITEM, "Raid Matrix",
                            "An automated raid-reward machine. It does not spawn a real raid - it simulates the loot of a full seven-wave victory on a timer.",
                            List.of(
                                    "Output|Every 5 min: 40-64 Emeralds, 40-64 Arrows, a guaranteed Totem of Undying (30% chance of a second), and one raid rare (Crossbow, Saddle or Iron Axe).",
                                    "Setup|Right-click to load an Unbound Villager + a Pillager Spawn Egg + Ominous Bottles. The villager and egg stay; it burns 1 Ominous Bottle per cycle.",
                                    "Collect|Hoppers feed Ominous Bottles in and pull loot from below. Sneak + empty hand extracts the catalysts."),
                            grid(1, "EEE", "ETE", "OHO",
                                    "E", "minecraft:emerald_block", "T", "minecraft:totem_of_undying", "O", "minecraft:obsidian", "H", "superpowers_mod:villager_auto_trader"))
            )),
            new BlockCat("Villager Blocks", SuperpowersMod.VILLAGER_TRADER_ITEM, List.of(
                    new BlockEntry(SuperpowersMod.VILLAGER_BREEDER_ITEM, "Villager Breeder",
                            "The start of the villager line. Feed it two Unbound Villagers and some food and it breeds a Villager Baby every few minutes - no beds or doors required.",
                            List.of(
                                    "Output|Every 5 min: one Villager Baby, as long as both parents and food are stocked.",
                                    "Setup|Right-click to add two Unbound Villagers as parents, plus food (each birth eats 3 bread or 12 carrots/potatoes/beetroot).",
                                    "Collect|Empty hand takes the baby; sneak + empty hand pulls a parent. Hoppers feed food in and pull babies out.",
                                    "Auto-Chain|Place an Incubator directly below and each baby drops straight into it."),
                            grid(1, "IGI", "BBB", "SSS",
                                    "I", "minecraft:iron_ingot", "G", "minecraft:glass", "B", "minecraft:white_bed", "S", "minecraft:smooth_stone")),
                    new BlockEntry(SuperpowersMod.VILLAGER_INCUBATOR_ITEM, "Villager Incubator",
                            "A three-bed nursery. Villager Babies grow into working adult Unbound Villagers here - up to three at once.",
                            List.of(
                                    "Output|Each baby matures into an Unbound Villager after about 20 min; three beds run in parallel.",
                                    "Setup|Right-click with a Villager Baby to drop it into a free bed; empty hand harvests a grown adult.",
                                    "Auto-Chain|Sits directly below a Breeder to pull babies automatically. Hoppers can insert babies and pull adults."),
                            grid(1, "GGG", "IBI", "MRM",
                                    "G", "minecraft:glass", "I", "minecraft:iron_ingot", "B", "minecraft:white_bed", "M", "minecraft:magma_block", "R", "minecraft:redstone_block")),
                    new BlockEntry(SuperpowersMod.VILLAGER_FARMER_ITEM, "Villager Farmer",
                            "Hand it a villager and a seed and it runs a hands-off crop farm, turning the worker into a farmer automatically.",
                            List.of(
                                    "Output|Every 2 min: a harvest of the chosen crop (wheat, carrots, potatoes or beetroot) plus a few spare seeds.",
                                    "Setup|Right-click with an Unbound Villager (it auto-becomes a Farmer) + the seed you want to grow.",
                                    "Collect|Empty hand harvests; sneak + empty hand pulls the seed then the villager. Hoppers feed seeds and pull crops."),
                            grid(1, "GGG", "HPH", "DDD",
                                    "G", "minecraft:glass", "H", "minecraft:diamond_hoe", "P", "minecraft:hopper", "D", "minecraft:dirt")),
                    new BlockEntry(SuperpowersMod.VILLAGER_TRADER_ITEM, "Villager Trader",
                            "A personal trading hall. Seat a villager, give it a job, and trade with it directly - then level it all the way to master.",
                            List.of(
                                    "Setup|Right-click with an Unbound Villager, then right-click with a workstation to set its job (composter = farmer, lectern = librarian, DNA Extractor = Gem Trader, and more).",
                                    "Trade|Empty-hand right-click opens the trade menu. Trading levels it up to level 5 for better deals; offers restock every 2 min.",
                                    "Locked In|The job locks once it earns any XP. Sneak + empty hand pulls the workstation, then the villager. Manual only - no hoppers."),
                            grid(1, "GGG", "ICI", "TTT",
                                    "G", "minecraft:glass", "I", "minecraft:gold_ingot", "C", "minecraft:chest", "T", "minecraft:terracotta")),
                    new BlockEntry(SuperpowersMod.VILLAGER_AUTO_TRADER_ITEM, "Villager Auto Trader",
                            "The hands-free version of the Trader. Pick one trade and it runs it on a loop, straight through hoppers.",
                            List.of(
                                    "Output|Every 5s: repeats one chosen trade, consuming the input items and stacking up the results.",
                                    "Setup|Right-click with an Unbound Villager (best with a leveled or Gem Trader one). Empty hand cycles which trade is automated.",
                                    "Automate|Hoppers feed the two input slots and pull the output. Players within 16 blocks get a Hero-of-the-Village discount."),
                            grid(1, "NGN", "PTP", "ERE",
                                    "N", "minecraft:netherite_ingot", "G", "minecraft:glass", "P", "minecraft:hopper", "T", "superpowers_mod:villager_trader", "E", "minecraft:emerald_block", "R", "minecraft:redstone_block")),
                    new BlockEntry(SuperpowersMod.VILLAGER_CONVERTER_ITEM, "Villager Converter",
                            "A safe zombie-cure chamber. It scares and heals a villager to earn permanent trade discounts, without risking the real thing.",
                            List.of(
                                    "Effect|Runs an infect-then-cure cycle that permanently cuts the villager's prices (about 20% each), stackable up to 3 times.",
                                    "Setup|Right-click with an Unbound Villager, a Weakness Potion and a Golden Apple. The cure takes about 5 min and uses one potion + apple per run.",
                                    "Collect|Sneak + empty hand pulls everything back out. Manual only. Feed the cheaper villager into a Trader or Auto Trader."),
                            grid(1, "OGO", "BPF", "III",
                                    "O", "minecraft:obsidian", "G", "minecraft:glass", "B", "minecraft:brewing_stand", "P", "minecraft:piston", "F", "minecraft:fermented_spider_eye", "I", "minecraft:iron_block")),
                    new BlockEntry(SuperpowersMod.WITCH_COLLECTOR_ITEM, "Witch Collector",
                            "A bottled witch that brews out her drops on a timer - the odd one out here, with nothing to do with villagers.",
                            List.of(
                                    "Output|Every 30s: 1-3 random witch drops (glowstone dust, sugar, redstone, spider eye, glass bottles, gunpowder or sticks).",
                                    "Setup|Right-click with a Witch Spawn Egg to load it; the egg is never used up. Sneak + empty hand takes it back.",
                                    "Collect|A hopper beneath pulls the drops (the egg itself cannot be hopper-fed)."),
                            grid(1, "RGR", "OBO", "OHO",
                                    "R", "minecraft:redstone_block", "G", "minecraft:glowstone", "O", "minecraft:obsidian", "B", "minecraft:brewing_stand", "H", "superpowers_mod:villager_auto_trader")),
                    new BlockEntry(SuperpowersMod.COMPACT_HABITAT_ITEM, "Compact Habitat",
                            "A whole animal pen squeezed into one block. Store a herd with a Stasis Crystal, then harvest their products with the right tool - or fully automate it.",
                            List.of(
                                    "Store|Right-click with a Stasis Crystal full of one animal (matching species, and sheep colour) to deposit the herd into the block.",
                                    "Harvest|Use the right tool: Shears for wool/honeycomb, Bucket for milk, Bottle for honey, Brush for scute, Bowl on a mooshroom for stew. The breeding item grows the herd.",
                                    "Automate|Right-click with a Blank Power Gem for the one-time Automation upgrade - it then produces passively every 60s, pulled by hoppers below.",
                                    "Tips|Dye a sheep herd to recolour it; a flower on a mooshroom charges Suspicious Stew; bigger herds yield more."),
                            grid(1, "FFF", "IHI", "FFF",
                                    "F", "minecraft:oak_fence", "I", "minecraft:iron_ingot", "H", "minecraft:hay_block"))
            )),
            new BlockCat("Other", SuperpowersMod.ZENITH_FORGE_ITEM, List.of(
                    new BlockEntry(SuperpowersMod.ZENITH_FORGE_ITEM, "Zenith Forge",
                            "The mod's master workbench. It awakens weapons, shields and tools into gem-holding Awakened gear, bonds Power Gems into their sockets, and can pull them back out.",
                            List.of(
                                    "Awaken|Top slot: a Netherite tool, Bow, Trident, or a special weapon/shield -- Hydra Shicken Sword & Shield, Baby Shicken Mace, Sanctuary Shield, Heart Sword, Sea Dragon Trident. Bottom slot: Ancient Tokens (32 for standard gear, 64 for mythics). Enchants, name and durability carry over.",
                                    "Socket|Every Awakened item has 3 gem sockets. Put the item on top and a Power Gem below to bond it into the next free socket -- that gem's power now rides on the gear.",
                                    "Unsocket|Put the item on top and an Amethyst Shard below to pull the last gem back out -- you get the gem back. Right-click the forge block to open it."),
                            grid(1, "III", "TAT", "OOO",
                                    "I", "minecraft:iron_block", "T", "superpowers_mod:ancient_token", "A", "minecraft:anvil", "O", "minecraft:obsidian")),
                    new BlockEntry(SuperpowersMod.SENTINEL_NEXUS_ITEM, "Sentinel Nexus",
                            "A gem pedestal that projects a constant area-of-effect power. Insert a Power Gem, give it redstone, and it guards the area with that gem's element.",
                            List.of(
                                    "Power It|Right-click with a Power Gem to load it (it locks to you - only you can remove it). It runs only while receiving a redstone signal.",
                                    "Guardian Gem|The Guardian gem stops hostile mobs spawning within 32 blocks - a spawn-proof safe zone. Spawn eggs still work.",
                                    "Every Gem Differs|Other gems give their own aura: Healing regenerates players, Frost slows mobs, Fire hurls fireballs, Utility vacuums items, and more.",
                                    "Free|No fuel or tokens needed - just the gem and a redstone signal."),
                            grid(1, "G G", "OBO", "SSS",
                                    "G", "minecraft:gold_ingot", "O", "minecraft:obsidian", "B", "superpowers_mod:blank_power_gem", "S", "minecraft:smooth_stone_slab")),
                    new BlockEntry(SuperpowersMod.PLAYER_SHOP_ITEM, "Player Shop",
                            "Your own vending machine. You set an item and a price, load the stock, and other players buy from it while you keep the profits.",
                            List.of(
                                    "Owner Setup|Right-click (as the placer) to open the config: stamp a Display item, stamp a Price item (any item works as currency), then load stock. Only you can break or configure it.",
                                    "Buying|Anyone else right-clicks to open the buy screen, inserts the currency, and takes the goods. Payments pile up in your Profit slots.",
                                    "Fair|Bundle pricing is supported and anti-cheat blocks fractional buys. No hoppers - it cannot be auto-drained."),
                            grid(1, "PGP", "WCW", "PWP",
                                    "P", "minecraft:planks", "G", "minecraft:glass", "W", "minecraft:blue_wool", "C", "minecraft:chest")),
                    new BlockEntry(SuperpowersMod.BOUNTY_BOARD_ITEM, "Bounty Board",
                            "A hunter's payout desk. Cash mob heads and spawn eggs in for Diamonds or Ancient Tokens, or take on renewable bounties for extra rewards.",
                            List.of(
                                    "Cash In|Right-click to open and drop any mix of mob heads / spawn eggs into the deposit grid. Heads pool by tier, so a mix still pays out. Pick Diamonds or Ancient Tokens.",
                                    "Targets|The Targets button shows which heads/eggs each tier accepts and its exact rate (e.g. 8 tier-1 heads = 1 Diamond; a Dragon Head pays 16 on its own).",
                                    "Bounties|The Bounties button offers renewable quests - Hunt mobs, Gather items, Mine blocks, or slay a Boss. Accept a few, watch progress on the left-side HUD, and claim at any board for Diamonds/Tokens + XP.",
                                    "Renews|Offered bounties refresh daily and reroll on claim. Easy/Medium pay Diamonds + XP; Hard/Boss pay Ancient Tokens + XP. Amounts are tunable in the config.",
                                    "Protected|Only ops or creative players can break a placed Bounty Board, so it can't be griefed."),
                            null),
                    new BlockEntry(SuperpowersMod.EXPERIENCE_OBELISK_ITEM, "Experience Obelisk",
                            "An XP altar that converts your experience levels into valuable items and power mastery. It spends levels - it does not bank them.",
                            List.of(
                                    "Crystallized Soul|10 levels forge one Crystallized Soul.",
                                    "Ancient Token|50 levels forge one Ancient Token, the mod's premium currency.",
                                    "Channel Mastery|30 levels grant 100 Mastery Points to a power you have unlocked, fast-tracking its ultimate.",
                                    "Use|Right-click to open the menu and pick an action; each checks you have the levels first."),
                            null)
            )));

    // --- CONTENT ---
    private final Map<String, GemInfo> GEM_DATABASE = Map.ofEntries(
            Map.entry("intro", new GemInfo(
                    "Introduction",
                    "Welcome to a world of limitless potential. By harnessing the resonant frequencies of Power Gems, you can alter your very DNA to wield the elements and bend reality to your will.",
                    "Core Mechanics",
                    List.of(
                            "The Blank Gem|Defeat powerful anomalies (Wither, Warden, Ender Dragon) to obtain a Blank Power Gem. They can also be found in Chests in ancient cities and End cities.",
                            "Infusion Crafting|Combine a Blank Gem with elemental materials in the Gem Infusion Table to unlock specific powers.",
                            "The Loadout|Press your Loadout Key (Check your Controls menu) to open your power wheel and equip up to 10 active abilities.",
                            "Mastery System|Use your abilities in combat! Earning 1,000 Mastery Points in an element permanently unlocks its Master-tier ultimate attack."
                    )
            )),
            Map.entry("blank", new GemInfo(
                    "Blank Power Gem",
                    "A dormant crystal waiting to be imprinted. It holds the foundational matrix required to alter your DNA and wield the elements.",
                    "Superpower Potential",
                    List.of(
                            "Infuse DNA|Right-Click to unlock your superpower potential.",
                            "Purge Powers|Sneak + Right-Click to safely extract all equipped gems and reset your abilities."
                    )
            )),
            Map.entry("trader", new GemInfo(
                    "The Gem Trader",
                    "A mysterious merchant drawn to the resonant frequencies of Amethyst. They offer incredible powers in exchange for the ultimate price: Nether Stars.",
                    "Acquisition (Amethyst Block)",
                    List.of(
                            "Employment|Place a Block of Amethyst near an unemployed Villager.",
                            "Currency|Defeat the Wither to obtain Nether Stars for trading.",
                            "The Gamble|Trade for Unidentified Geodes to receive a random power gem!"
                    )
            )),
            Map.entry("fire", new GemInfo(
                    "Fire Gem",
                    "Forged in the collapsing core of a dying star, this shattered remnant hums with an endless, volatile heat that bends the air around it.",
                    "Fire Resistance (Immunity to fire and lava)",
                    List.of("Fireball|Shoots an explosive fiery projectile.", "Flamethrower|Sprays a continuous stream of fire.", "Shockwave|Unleashes a fiery AOE blast around you.", "Fire Summon|Spawns loyal Blazes to fight for you.")
            )),
            Map.entry("tech", new GemInfo(
                    "Tech Gem",
                    "A synthetic marvel from a forgotten epoch. Micro-circuitry pulses beneath its sleek surface, silently calculating the physics of the world around you.",
                    "Cybernetic Enhancements (Night Vision, Armor)",
                    List.of("Orbital Railgun|Calls down a devastating beam from above.", "Missile Swarm|Fires homing explosives at enemies.", "Nanite Repair|Consumes energy to restore health/armor.", "Active Camo|Grants temporary invisibility.")
            )),
            Map.entry("utility", new GemInfo(
                    "Utility Gem",
                    "A curiously warm, multi-faceted prism that hums with an attractive resonance, drawing fortune, favor, and lost treasures to its bearer.",
                    "Provides XP Gain, Night Vision and Luck",
                    List.of("Item Magnetism|Instantly pulls all dropped items to you.")
            )),
            Map.entry("flight", new GemInfo(
                    "Flight Gem",
                    "Forged from the crystallized breath of a sky leviathan. Holding this completely weightless stone makes you feel untethered from the earth below.",
                    "Aero-Dynamic (No fall damage)",
                    List.of("Ignite Flight|Press your Flight Mode key to launch into the sky and Hover.", "Jet Mode|Press the Mode key mid-air to toggle between Hover and high-speed Jet flight.", "Power Down|Sneak + Mode key to disable the gem and drop to the ground.")
            )),
            Map.entry("aero", new GemInfo(
                    "Aero Gem",
                    "Incredibly lightweight and nearly translucent, this gem feels like a captured hurricane constantly struggling to break free from your grasp.",
                    "Feather Falling",
                    List.of("Tornado|Summons a whirlwind to toss enemies.", "Updraft|Launches you high into the air.", "Wind Blade|Fires a piercing crescent of wind.", "Summon Breezes|Spawns Breezes to attack foes.")
            )),
            Map.entry("earth", new GemInfo(
                    "Earth Gem",
                    "Born from the world's deepest bedrock, this heavy geode pulses with the slow, steady heartbeat of the planet itself.",
                    "Knockback Resistance",
                    List.of("Rock Throw|Hurls a heavy boulder at targets.", "Thorn Vines|Entangles enemies in damaging vines.", "Earthquake|Shakes the ground, damaging nearby foes.", "Briar Armor|Grants temporary defensive spikes.", "Summon Golems|Constructs Iron Golems to defend you.")
            )),
            Map.entry("lightning", new GemInfo(
                    "Lightning Gem",
                    "A jagged fulgurite core eternally trapping a tempest. Ozone perpetually leaks from its cracked surface, making the air around you stand on end.",
                    "Speed boost in rain",
                    List.of("Lightning Bolt|Strikes where you are looking.", "Lightning Dash|Teleports you forward with a flash.", "Lightning Storm|Summons continuous random strikes.")
            )),
            Map.entry("gravity", new GemInfo(
                    "Gravity Gem",
                    "A terrifyingly dense singularity encased in dark matter. It softly groans as it distorts the very fabric of space, bending light and mass to its will.",
                    "Reduced Fall Speed",
                    List.of("Black Hole|Sucks in and crushes nearby entities.", "White Hole|Violently repels all nearby entities.", "Zero-G Wave|Forces enemies to float helplessly.", "Gravity Well|Slows everything in a massive radius.")
            )),
            Map.entry("frost", new GemInfo(
                    "Frost Gem",
                    "Carved from the heart of an eternal, unmelting glacier. It radiates a biting, absolute zero aura that commands the absolute stillness of winter.",
                    "Walk on Water (Ice)",
                    List.of("Ice Prison|Encases a target completely in ice.", "Frost Shockwave|Freezes enemies in a wide radius.", "Frost Path|Creates temporary ice bridges as you walk.")
            )),
            Map.entry("aqua", new GemInfo(
                    "Ocean Master Gem",
                    "Crystallized from the crushing depths of an abyssal ocean. The stone constantly weeps saltwater and smells faintly of an oncoming storm.",
                    "Water Breathing & Fast Swim",
                    List.of("Aqua Ray|Fires a concentrated high-pressure beam.", "Summon Guardians|Calls sea guardians to your aid.", "Riptide Leap|Propels you forward like a trident.", "Torpedo Mode|Press your Torpedo Mode key underwater for high-speed horizontal swimming.")
            )),
            Map.entry("sonic", new GemInfo(
                    "Sonic Gem",
                    "A resonating crystal that constantly vibrates in your palm. It emits a silent, devastating frequency that threatens to shatter the reality around it.",
                    "Echolocation",
                    List.of("Sonic Boom|Unleashes a Warden-style sonic attack.", "Sonic Jump|Uses soundwaves to launch you.", "Sonar|Highlights glowing enemies through walls.")
            )),
            Map.entry("ender", new GemInfo(
                    "Ender Gem",
                    "A jagged shard torn directly from the fabric of the Void. It whispers secrets of folded space and parallel dimensions into the user's mind.",
                    "Teleportation Mastery",
                    List.of(
                            "Blink|Short-range instant teleportation.",
                            "Dimension Hop|Tear a rift through space. Stand to visit the Nether, or Sneak to visit the End. Return exactly to your last Overworld location.",
                            "Void Pull|Drags a distant enemy directly to you."
                    )
            )),
            Map.entry("healing", new GemInfo(
                    "Healing Gem",
                    "A luminescent teardrop of pure vitality. It pulses with a warm, rhythmic glow that effortlessly knits bone and banishes the darkest of ailments.",
                    "Natural Regeneration",
                    List.of("Cellular Regeneration|Rapidly heals your own wounds.", "Healing Aura|Heals players and pets around you.")
            )),
            Map.entry("strength", new GemInfo(
                    "Strength Gem",
                    "A brutally heavy, blood-red stone etched with runes of conquest. It courses with the untamed, primordial might of long-forgotten titans.",
                    "Increased Melee Damage",
                    List.of("Hulk Smash|Pounds the ground for massive AOE damage.", "Colossal Toss|Picks up and throws heavy entities.")
            )),
            Map.entry("size", new GemInfo(
                    "Size Gem",
                    "A shifting, unstable isotope that visibly expands and contracts as you watch it, entirely unbound by the natural laws of mass and scale.",
                    "Adaptive Hitbox",
                    List.of("Sub-Atomic|Shrinks you to fit through tiny gaps.", "Normal Size|Returns you to standard dimensions.", "Giant Mode|Grows you to boss-level proportions.")
            )),
            Map.entry("stealth", new GemInfo(
                    "Stealth Gem",
                    "A sliver of pure void-glass that actively absorbs light. Looking directly at it makes your eyes slide away, as if it demands to be forgotten.",
                    "Silent Footsteps",
                    List.of("Ghost Mode|Makes you completely undetectable.", "Phase Shift|Allows you to walk straight through walls.")
            )),
            Map.entry("speed", new GemInfo(
                    "Speed Gem",
                    "A sleek, aerodynamic shard vibrating at an impossible microscopic frequency. Holding it makes the rest of the world appear to be standing perfectly still.",
                    "Wall Climbing",
                    List.of("Afterimage Dash|Dashes so fast you leave a clone behind.")
            )),
            Map.entry("guardian", new GemInfo(
                    "Guardian Gem",
                    "An unwavering aura of absolute sanctuary.",
                    "Guardian Aura (Hostile Mobs are now Passive)",
                    List.of(
                            "Toggle Aura|Activates an impenetrable safety bubble.",
                            "Guardian Rescue|Locate nearest teammate.",
                            " |Shift+Click to Teleport to them."
                    )
            )),
            Map.entry("time", new GemInfo(
                    "Time Gem",
                    "A shimmering paradox that feels cold to the touch. It casts no shadow, existing in the past, present, and future simultaneously.",
                    "Temporal Mastery (Chrono-Step, Parallel Luck)",
                    List.of("Time Stop|Freezes all nearby mobs in mid-air.", "Temporal Recall|Rewinds your position and health by 5s.")
            )),
            Map.entry("jedi", new GemInfo(
                    "Jedi Gem",
                    "An unusual Gem of unknown origin, when held an interesting thought comes to mind: §eDo or Do not, there is no try!",
                    "Force Sensitivity (Passive Deflection with weapon)",
                    List.of("Force Push / Pull|Telekinetic crowd control.", "Force Leap|Massive vertical jump with slow-fall.", "Force Hold / Throw|Grab mobs or launch your sword.", "Force Lightning|Cast lightning from your hands.", "Jedi Mind Trick|Wipe enemy aggression for 60s.")
            )),
            Map.entry("flower", new GemInfo(
                    "Flower Gem",
                    "Harness the magical essence of nature.",
                    "Botanist's Diet (Sneak+Eat)",
                    List.of("Floral Bloom|Terraform with grass and flowers.", "Petal Breeze|Regen and Slow Fall for the team.")
            )),
            Map.entry("runic", new GemInfo(
                    "Runic Gem",
                    "The ancient glyphs hum with power. Weave the leylines of the world to set devastating magical traps and control the battlefield.",
                    "Runic Shielding (Temp shields on cast)",
                    List.of("Inferno Rune|Places a hidden fiery explosive trap.", "Storm Rune|Places a trap that calls down lightning.", "Vitality Rune|Places a healing ward for you and allies.", "Shackle Rune|Traps enemies in a dirt cage.", "Conflagration (Master)|Ignites a massive AoE of void energy.")
            )),
            Map.entry("druid", new GemInfo(
                    "Druid Gem",
                    "The wild heart beats within you. Assimilate the DNA of the world's creatures and take on their aspects.",
                    "Apex Chimera (+HP per DNA / Env Immunity)",
                    List.of("DNA Scanner|Catalogs target's DNA (Check the Druid DNA Selection screen).", "Aspect Shift|Gain abilities based on active DNA.", "Beastmaster (Master)|Summons mobs or unleashes boss attacks.")
            )),
            Map.entry("plumber", new GemInfo(
                    "Plumber Gem",
                    "A brightly colored, curiously geometric crystal that smells faintly of mushrooms. Holding it fills you with an overwhelming urge to jump on things.",
                    "The Jumpman - You gain a Jump boost and the ability to jump on Mobs Heads (Goomba Stomp)",
                    List.of("Bouncing Fireball|Throws a fireball that bounces along the ground.", "Ground Pound|Smash down from mid-air for explosive AoE damage.", "Iceball|Throws a bouncing ball of ice that freezes and shatters enemies.", "P-Meter Flight|Sprint to build charge, then leap to deploy a Super Cape.", "Starman (Master)|Become temporarily invincible and ultra-fast, destroying enemies on contact.", "Blue Shell (Master)|Fires a devastating homing projectile that obliterates the nearest enemy.")
            )),
            Map.entry("dragon", new GemInfo(
                    "Dragon Gem",
                    "The ultimate pinnacle of power. By binding the volatile energy of the End to your own DNA, you become the Master of the Skies and command the devastating forces of the Void.",
                    "Dragon Wings (Double-Jump to deploy), +10 Hearts, Fire & Knockback Immunity",
                    List.of(
                            "Void Wyvern|Summons a loyal Void Wyvern. (Attacks below require riding it!)",
                            "Dragon's Breath|Launches a fireball that explodes into a Wither II cloud.",
                            "Hurricane Gust|Blasts enemies backward in a 25-block wind cone.",
                            "Plasma Blast|Fires a high-velocity explosive charge of void energy.",
                            "Draconic Roar|A massive shout that knocks enemies back and inflicts Weakness.",
                            "Dragon Scales|An active deflection shield (Can be used on foot)."
                    )
            ))
    );

    /**
     * Fixes the order of gem pages. currentPage indexes this array, the index grid places
     * positions 0–15 on the left page and 16–24 on the right, and its 25 entries are the gem arrow
     * limit. Each id is also a key of the per-instance GEM_DATABASE above, whose GemInfo carries
     * name, description, passive and "Title|Body" ability lines. Each id is also spliced into the
     * texture paths <id>_gem.png and <id>_recipe.png. The "intro", "blank" and "trader" keys of
     * GEM_DATABASE are not in this list, so the gem pages do not show them.
     */
    private static final String[] GEM_LIST = {
            "fire", "tech", "utility", "flight", "aero", "earth", "lightning", "gravity",
            "frost", "aqua", "sonic", "ender", "healing", "strength", "size", "stealth",
            "speed", "guardian", "time", "jedi", "flower", "runic", "druid", "plumber", "dragon"
    };

    /**
     * Passes the fixed title text to the superclass and keeps the return screen and the player's
     * power data. The navigation fields keep their declared defaults: hub, page 0, no sub-page.
     */
    public GuideScreen(class_437 parentScreen, PowerData data) {
        super(class_2561.method_43470("Superpowers Guide"));
        this.parentScreen = parentScreen;
        this.data = data;
    }

    // --- SCALING HELPER ---
    private float getGuiScale() {
        // Scale the book to fit the screen properly (Virtual Resolution is roughly 580x350 plus padding)
        float scaleX = this.field_22789 / 580.0f;
        // The smaller ratio wins so the 580×350 virtual area fits both ways, and the result is
        // capped at 1 so the book shrinks on small windows but is never enlarged. For a 480×270
        // window: 480/580 ≈ 0.828 and 270/350 ≈ 0.771, so the scale is 0.771. That gives a virtual
        // space of about 622×350 with the book starting near x 55, y 14.
        float scaleY = this.field_22790 / 350.0f;
        // We take the smaller scale to ensure it fits vertically AND horizontally, but cap at 1.0 (100%)
        return Math.min(1.0f, Math.min(scaleX, scaleY));
    }

    /**
     * Per-frame draw. The order is: background, then everything under one scale transform (tabs,
     * book or hub art, the category page, arrows, close icon), then a final pop. Later draws sit
     * on top of earlier ones, so the page content covers the book art and the arrows cover the
     * page.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Called before the scale is pushed, so it is not affected by the GUI scale below.
        this.method_25420(context, mouseX, mouseY, delta);

        float scale = getGuiScale();
        context.method_51448().method_22903();
        // Z stays at 1 so only x and y shrink. All coordinates until the matching pop at the end
        // are virtual.
        context.method_51448().method_22905(scale, scale, 1.0f);

        // Calculate virtual screen bounds for centering calculations
        // We use the inverse scale to map virtual coordinates back to pixel space
        int virtualWidth = (int) (this.field_22789 / scale);
        // Dividing by the scale converts window size and mouse position into the virtual space the
        // layout constants assume. The click handler uses the identical formulas, so hover and
        // click agree.
        int virtualHeight = (int) (this.field_22790 / scale);
        int vMouseX = (int) (mouseX / scale);
        int vMouseY = (int) (mouseY / scale);

        // Centres the 512×322 book in the virtual space. Every x/y computed below is an offset
        // from this origin.
        int startX = (virtualWidth - BOOK_W) / 2;
        int startY = (virtualHeight - BOOK_H) / 2;

        // --- TAB RENDERING ---
        String[] tabNames = { "Home", "Economy", "Gems", "Tech", "Blocks", "Gear" };
        // Parallel to tabNames. The first tab is named Home, but its tooltip reads Hub, and the
        // click handler's categories array sends it to HUB. These arrays and that one must keep
        // the same order.
        String[] tabTips = { "\u00A7eHub", "\u00A7eEconomy", "\u00A7eGem Index", "\u00A7bDNA Extraction", "\u00A7dBlock Codex", "\u00A7dCustom Gear" };
        // -1 means no tab is hovered. Tabs are 34 px apart but 36 px tall, so two can match on
        // their shared two rows, and the loop keeps the later index.
        int hoveredTab = -1;

        // Tab scale factor. The 66×65 note times 0.56 gives 36.96×36.4, rounded to the 37×36 box
        // used for hover and for clicks.
        float tf = 0.56f;
        for (int i = 0; i < tabNames.length; i++) {
            // Tabs hang 24 px left of the book edge and start 58 px down, one every 34 px. Tab 5
            // (Gear) therefore starts at startY + 228.
            int rx = startX - 24;
            int ry = startY + 58 + (i * 34);

            // Check against the scaled width/height for hover detection
            int rw = Math.round(NOTE_W * tf);
            int rh = Math.round(NOTE_H * tf);

            // Hover uses inclusive edges, the same test the click handler applies to its 37×36
            // box.
            boolean isHovered = vMouseX >= rx && vMouseX <= rx + rw && vMouseY >= ry && vMouseY <= ry + rh;
            if (isHovered) hoveredTab = i;

            // Each tab gets its own push/scale/pop so the 0.56 factor does not leak into the next
            // tab or the book.
            context.method_51448().method_22903();
            context.method_51448().method_22905(tf, tf, 1.0f);

            // Converts the virtual position into the scaled frame. For example, x 100 becomes
            // round(178.6) = 179, which lands back at 100.24 once multiplied by 0.56.
            int noteX = Math.round(rx / tf);
            int noteY = Math.round(ry / tf);

            // The full 132×130 source is drawn into 66×65 units, which the 0.56 scale turns into
            // the 37×36 note.
            context.method_25293(STICKY_TAB, noteX, noteY, NOTE_W, NOTE_H, 0, 0, RAW_NOTE_W, RAW_NOTE_H, RAW_NOTE_W, RAW_NOTE_H);

            // The icon is chosen by the tab's name string. On hover each icon grows a few units
            // and moves 2 units up-left so it stays roughly centred on the note.
            if (tabNames[i].equals("Gems")) {
                // The 817×1061 source goes into 30×39 (34×44 hovered), keeping close to the art's
                // aspect ratio.
                context.method_25293(FLIGHT_GEM_ICON, noteX + 7 - (isHovered ? 2 : 0), noteY + 13 - (isHovered ? 2 : 0), isHovered ? 34 : 30, isHovered ? 44 : 39, 0, 0, 817, 1061, 817, 1061);
            } else if (tabNames[i].equals("Home")) {
                int sz = isHovered ? 46 : 42;
                context.method_25293(SUPERHERO_ICON, noteX + 3 - (isHovered ? 2 : 0), noteY + 11 - (isHovered ? 2 : 0), sz, sz, 0, 0, 2048, 2048, 2048, 2048);
            } else if (tabNames[i].equals("Economy")) {
                int sz = isHovered ? 38 : 34;
                // A fresh identifier is built here every frame rather than held in a constant. The
                // economy page builds the same path again.
                class_2960 tokenTex = class_2960.method_60655("superpowers_mod", "textures/gui/guide/ancient_token.png");
                context.method_25293(tokenTex, noteX + 7 - (isHovered ? 2 : 0), noteY + 14 - (isHovered ? 2 : 0), sz, sz, 0, 0, 256, 256, 256, 256);
            } else if (tabNames[i].equals("Tech")) {
                int sz = isHovered ? 40 : 36;
                // A 16×16 source enlarged to 36 units (40 hovered), about 20 px after the tab
                // scale.
                context.method_25293(DNA_EXTRACTOR_ICON, noteX + 6 - (isHovered ? 2 : 0), noteY + 12 - (isHovered ? 2 : 0), sz, sz, 0, 0, 16, 16, 16, 16);
            } else if (tabNames[i].equals("Blocks")) {
                // Arena Core item as the tab icon
                context.method_51448().method_22903();
                // Items draw at a fixed 16 units, so a nested scale of 2.1 (2.3 hovered) enlarges
                // the icon. Dividing the position by s keeps it near noteX+8, noteY+16 in the tab
                // frame, up to truncation.
                float s = isHovered ? 2.3f : 2.1f;
                context.method_51448().method_22905(s, s, 1.0f);
                // Renders the Arena Core item itself rather than a texture, so the icon follows
                // the item's own model.
                context.method_51427(new net.minecraft.class_1799(SuperpowersMod.ARENA_CORE_ITEM), (int) ((noteX + 8) / s), (int) ((noteY + 16) / s));
                context.method_51448().method_22909();
            } else if (tabNames[i].equals("Gear")) {
                // Hydra Shicken Sword as the tab icon
                context.method_51448().method_22903();
                // Same nested-scale technique as the Blocks tab, with the Hydra Shicken Sword
                // item.
                float sg = isHovered ? 2.3f : 2.1f;
                context.method_51448().method_22905(sg, sg, 1.0f);
                context.method_51427(new net.minecraft.class_1799(SuperpowersMod.HYDRA_SHICKEN_SWORD), (int) ((noteX + 8) / sg), (int) ((noteY + 16) / sg));
                context.method_51448().method_22909();
            }
            // Pops this tab's 0.56 scale before the next tab starts from the GUI scale again.
            context.method_51448().method_22909();
        }
        // The tooltip is drawn once after the loop, at the virtual mouse position, with the tip of
        // whichever tab the loop marked as hovered.
        if (hoveredTab >= 0) context.method_51438(this.field_22793, class_2561.method_43470(tabTips[hoveredTab]), vMouseX, vMouseY);

        // --- BOOK BACKGROUND ---
        // The hub page is a dark-grey full-book COLOR TEMPLATE: dull art everywhere
        // except the panel you're hovering, which shows the colour version of itself.
        if (!currentCategory.equals("HUB")) {
            // Skipped on the hub, whose grey template covers the whole book by itself. Every other
            // category shares this backdrop. The region is 1024×644 of a 1024×1024 sheet.
            context.method_25293(BOOK_TEXTURE, startX, startY, BOOK_W, BOOK_H, 0, 0, RAW_BOOK_W, RAW_BOOK_H, TEX_SIZE, TEX_SIZE);
        }

        // Dispatches on the category string. GEMS, BLOCKS and GEAR each choose between an index
        // view and an entry view by their own flag. A string matching no case draws only the book.
        switch (currentCategory) {
            case "HUB": renderHubPage(context, startX, startY, vMouseX, vMouseY); break;
            case "HOME": renderHomePage(context, startX, startY); break;
            case "ECONOMY": renderEconomyPage(context, startX, startY); break;
            case "GEMS":
                if (viewingGemIndex) renderGemIndexPage(context, startX, startY, vMouseX, vMouseY);
                else renderGemsPage(context, startX, startY, vMouseX, vMouseY);
                break;
            case "TECH": renderTechPage(context, startX, startY); break;
            case "BLOCKS":
                if (viewingBlockIndex) renderBlockIndex(context, startX, startY, vMouseX, vMouseY);
                else renderBlockEntryPage(context, startX, startY);
                break;
            case "GEAR":
                if (viewingGearIndex) renderGearIndex(context, startX, startY, vMouseX, vMouseY);
                else renderBlockEntryPage(context, startX, startY);   // shares pager + entry layout
                break;
        }

        // Pages in the current view: 25 gems, 2 economy, 5 tech, the open block category's entry
        // count, 7 gear entries, and 1 for HUB and HOME so neither arrow shows there. The click
        // handler computes the same values, and each renderer must handle every page these counts
        // allow.
        int maxCategoryPages = 1;
        if (currentCategory.equals("GEMS")) maxCategoryPages = GEM_LIST.length;
        else if (currentCategory.equals("ECONOMY")) maxCategoryPages = 2;
        else if (currentCategory.equals("TECH")) maxCategoryPages = 5;
        else if (currentCategory.equals("BLOCKS")) maxCategoryPages = BLOCK_CATS.get(blockCategoryIndex).entries().size();
        else if (currentCategory.equals("GEAR")) maxCategoryPages = GEAR_CAT.entries().size();

        // Arrows appear only when no index grid and no sub-page is showing. Sub-pages have their
        // own back link at the top, and the flower sub-page uses the bottom row for its mastery
        // note.
        if (!viewingGemIndex && !viewingBlockIndex && !viewingGearIndex && activeSubPage.equals("none")) {
            // Left arrow only past page 0, right arrow only before the last page. On gem page 24
            // of 25, only the left arrow shows.
            if (currentPage > 0) {
                // Both arrows sit 25 px above the book's bottom edge (startY + 297). The left one
                // starts 30 px in from the left edge.
                int leftArrowX = startX + 30;
                int leftArrowY = startY + BOOK_H - 25;
                boolean isHoveringLeft = vMouseX >= leftArrowX && vMouseX <= leftArrowX + ARROW_W && vMouseY >= leftArrowY && vMouseY <= leftArrowY + ARROW_H;
                int currentLeftArrowW = ARROW_W; int currentLeftArrowH = ARROW_H;
                int currentLeftArrowX = leftArrowX; int currentLeftArrowY = leftArrowY;
                // Hover enlarges by 2 px and shifts by 1 px so the arrow grows around its centre.
                // The hit test keeps the unenlarged box.
                if (isHoveringLeft) { currentLeftArrowW += 2; currentLeftArrowH += 2; currentLeftArrowX -= 1; currentLeftArrowY -= 1; }
                context.method_25293(LEFT_ARROW, currentLeftArrowX, currentLeftArrowY, currentLeftArrowW, currentLeftArrowH, 0, 0, RAW_ARROW_W, RAW_ARROW_H, RAW_ARROW_W, RAW_ARROW_H);
            }

            if (currentPage < maxCategoryPages - 1) {
                // Mirrors the left arrow: 30 px in from the right edge, so it starts at startX +
                // 452.
                int rightArrowX = startX + BOOK_W - 30 - ARROW_W;
                int rightArrowY = startY + BOOK_H - 25;
                boolean isHoveringRight = vMouseX >= rightArrowX && vMouseX <= rightArrowX + ARROW_W && vMouseY >= rightArrowY && vMouseY <= rightArrowY + ARROW_H;
                int currentRightArrowW = ARROW_W; int currentRightArrowH = ARROW_H;
                int currentRightArrowX = rightArrowX; int currentRightArrowY = rightArrowY;
                if (isHoveringRight) { currentRightArrowW += 2; currentRightArrowH += 2; currentRightArrowX -= 1; currentRightArrowY -= 1; }
                context.method_25293(RIGHT_ARROW, currentRightArrowX, currentRightArrowY, currentRightArrowW, currentRightArrowH, 0, 0, RAW_ARROW_W, RAW_ARROW_H, RAW_ARROW_W, RAW_ARROW_H);
            }
        }

        // A 20 px icon placed 35 px in from the right edge and 12 px down, at startX+457,
        // startY+12. The click handler repeats these three values.
        int closeSize = 20;
        int closeX = startX + BOOK_W - closeSize - 35;
        int closeY = startY + 12;
        boolean isHoveringClose = vMouseX >= closeX && vMouseX <= closeX + closeSize && vMouseY >= closeY && vMouseY <= closeY + closeSize;

        // Hover draws it 22 px from 1 px up-left, a centred grow. The 720×720 source is drawn
        // whole.
        if (isHoveringClose) context.method_25293(CLOSE_ICON, closeX - 1, closeY - 1, closeSize + 2, closeSize + 2, 0, 0, 720, 720, 720, 720);
        else context.method_25293(CLOSE_ICON, closeX, closeY, closeSize, closeSize, 0, 0, 720, 720, 720, 720);

        // Pops the GUI scale pushed at the start of the frame, restoring the matrix state for
        // whatever draws after this screen.
        context.method_51448().method_22909();
    }

    // ==================================================================================
    // --- HUB PAGE (grey background, six colour hotspots) ---
    // ==================================================================================
    private void renderHubPage(class_332 context, int startX, int startY, int mouseX, int mouseY) {
        // Paints the grey template over the whole book. Then, for the hovered region, it redraws
        // the full colour template clipped to that rectangle, so only that panel appears in
        // colour. Both sheets are drawn at the same origin and size, so the clipped colour pixels
        // line up exactly with the grey ones beneath.
        context.method_25293(HUB_GREY, startX, startY, BOOK_W, BOOK_H, 0, 0, HUB_TEX_W, HUB_TEX_H, HUB_TEX_W, HUB_TEX_H);
        for (HubRegion r : HUB_REGIONS) {
            int x = startX + r.dx(), y = startY + r.dy();
            // Inclusive edges, matching the click handler. Since regions do not overlap, at most
            // one clipped draw happens per frame.
            if (mouseX >= x && mouseX <= x + r.dw() && mouseY >= y && mouseY <= y + r.dh()) {
                // Restricts the following draw to this region's rectangle until the matching call
                // two lines below ends the clip. Without the pair, the colour sheet would cover
                // the whole book.
                context.method_44379(x, y, x + r.dw(), y + r.dh());
                context.method_25293(HUB_COLOR, startX, startY, BOOK_W, BOOK_H, 0, 0, HUB_TEX_W, HUB_TEX_H, HUB_TEX_W, HUB_TEX_H);
                context.method_44380();
            }
        }
    }

    // ==================================================================================
    // --- HOME PAGE ---
    // ==================================================================================
    private void renderHomePage(class_332 context, int startX, int startY) {
        // Static layout: a 180 px logo centred at the top, a heading and two wrapped paragraphs on
        // the left page, and three titled paragraphs on the right. Each paragraph is wrapped to
        // wrapWidth and advanced 10 px per line. Longer text pushes later blocks down with no
        // bottom limit.
        int iconSize = 180;
        // Centres the logo on the book's middle: startX + 256 - 90 = startX + 166.
        int logoX = startX + (BOOK_W / 2) - (iconSize / 2);
        int logoY = startY + 4;
        context.method_25293(SUPERHERO_ICON, logoX, logoY, iconSize, iconSize, 0, 0, 2048, 2048, 2048, 2048);

        // Text columns are 140 px wide. The left one starts at x 40 and the right at x 332, on
        // either side of the gutter where the logo hangs.
        int wrapWidth = 140;
        int leftMargin = startX + 40;
        int rightMargin = startX + 332;
        // Right-page text starts at y 40. The left page starts lower, at 62, to clear the
        // hand-drawn heading.
        int textStartY = startY + 40;

        // HEADING (over the Welcome text, left page) — slim, above the text
        drawHeading(context, HEADING_INTRO, startX + 28, startY + 2, 118);

        // --- LEFT PAGE CONTENT (Welcome/Intro) ---
        int leftY = startY + 62;

        String fullIntro = "Welcome, hero, to a world of limitless potential. Harness the resonance of custom DNA Matrices to wield elements and bend reality to your will. Your extraordinary journey begins now!";
        // Wrapping returns lines no wider than 140 px. The §7§o prefix makes the text grey italic
        // inside the component itself.
        List<class_5481> welcomeLines = this.field_22793.method_1728(class_2561.method_43470("§7§o" + fullIntro), wrapWidth);
        for (class_5481 line : welcomeLines) {
            context.method_51430(this.field_22793, line, leftMargin, leftY, 0x333333, false);
            leftY += 10;
        }

        // 15 px gap between the two left-page paragraphs.
        leftY += 15;

        String buildText = "Building your hero requires strategic DNA choices. Combine traversal, defense, and offense for the perfect build. Seek out the Gem Trader to begin your journey, and prepare for the battles ahead!";
        List<class_5481> buildLines = this.field_22793.method_1728(class_2561.method_43470("§7§o" + buildText), wrapWidth);
        for (class_5481 line : buildLines) {
            context.method_51430(this.field_22793, line, leftMargin, leftY, 0x333333, false);
            leftY += 10;
        }

        // --- RIGHT PAGE CONTENT (Mechanics) ---
        int rightY = textStartY;

        // Section title, then 15 px down to the first sub-heading.
        context.method_51433(this.field_22793, "§lCORE MECHANICS", rightMargin, rightY, 0x000000, false);
        rightY += 15;

        // Blank Gem
        context.method_51433(this.field_22793, "§8§lThe Blank Gem:", rightMargin, rightY, 0x000000, false);
        // Each sub-heading takes 12 px, and its body lines are indented 5 px from it and advance
        // 10 px each.
        rightY += 12;
        String blankGemText = "Trade Ancient Tokens for Blank Gems from the Gem Trader and right-click to unlock your potential.";
        List<class_5481> blankLines = this.field_22793.method_1728(class_2561.method_43470("§8" + blankGemText), wrapWidth);
        for(class_5481 line : blankLines) {
            context.method_51430(this.field_22793, line, rightMargin + 5, rightY, 0x000000, false);
            rightY += 10;
        }

        // 12 px gap before the next sub-heading, repeated after each block below.
        rightY += 12;

        // Infusion
        context.method_51433(this.field_22793, "§8§lInfusion Crafting:", rightMargin, rightY, 0x000000, false);
        rightY += 12;
        String infusionText = "Combine a Blank Gem with elemental materials in a Crafting Table to unlock specific powers.";
        List<class_5481> infusionLines = this.field_22793.method_1728(class_2561.method_43470("§8" + infusionText), wrapWidth);
        for(class_5481 line : infusionLines) {
            context.method_51430(this.field_22793, line, rightMargin + 5, rightY, 0x000000, false);
            rightY += 10;
        }

        rightY += 12;

        // Mastery
        context.method_51433(this.field_22793, "§8§lAbility Mastery:", rightMargin, rightY, 0x000000, false);
        rightY += 12;
        String masteryText = "Earn Mastery Points in combat! Master Tier attacks unlock permanently once you reach 1,000 points.";
        List<class_5481> masteryLines = this.field_22793.method_1728(class_2561.method_43470("§8" + masteryText), wrapWidth);
        for(class_5481 line : masteryLines) {
            context.method_51430(this.field_22793, line, rightMargin + 5, rightY, 0x000000, false);
            rightY += 10;
        }
    }

    // ==================================================================================
    // --- ECONOMY PAGE ---
    // ==================================================================================
    private void renderEconomyPage(class_332 context, int startX, int startY) {
        // Two pages chosen by currentPage. Page 0 shows the token art and token text, and any
        // other value shows the trader page. The arrows keep currentPage at 0 or 1 here because
        // maxCategoryPages is 2.
        int wrapWidth = 135;
        int leftMargin = startX + 45;
        int rightMargin = startX + 332;
        int textStartY = startY + 45;

        if (currentPage == 0) {
            class_2960 tokenTex = class_2960.method_60655("superpowers_mod", "textures/gui/guide/ancient_token.png");
            int tokenSize = 110;
            int tokenX = startX + (BOOK_W / 2) - (tokenSize / 2);
            // 161 is half of BOOK_H, so the 110 px token is centred on the book's middle: x
            // startX+201, y startY+106.
            int tokenY = startY + 161 - (tokenSize / 2); // centered at page y=161 (full-book space)
            context.method_25293(tokenTex, tokenX, tokenY, tokenSize, tokenSize, 0, 0, 256, 256, 256, 256);

            // Heading at 120 px wide, 56 px tall by drawHeading's ratio, so it ends at y 58.
            drawHeading(context, HEADING_ECONOMY, startX + 28, startY + 2, 120);
            // Left text starts at 66 to clear the 56 px heading drawn from y 2.
            int leftY = startY + 66;
            context.method_51433(this.field_22793, "§lTHE ANCIENT TOKEN", leftMargin, leftY, 0x000000, false);
            leftY += 15;

            String tokenLore = "These shimmering relics are not mere coins, but high-density biological data drives. Each token holds the compressed genetic sequence of a forgotten hero.";
            for (class_5481 line : this.field_22793.method_1728(class_2561.method_43470("§7§o" + tokenLore), wrapWidth)) {
                context.method_51430(this.field_22793, line, leftMargin, leftY, 0x333333, false);
                leftY += 10;
            }

            // 20 px gap before the currency sub-heading.
            leftY += 20;
            context.method_51433(this.field_22793, "§8§lCURRENCY VALUE:", leftMargin, leftY, 0x000000, false);
            leftY += 12;
            String valueText = "Because they contain raw superhuman DNA, the Gem Trader highly covets them. They are his only accepted currency and cannot be crafted by mortal hands.";
            for (class_5481 line : this.field_22793.method_1728(class_2561.method_43470("§8" + valueText), wrapWidth)) {
                context.method_51430(this.field_22793, line, leftMargin, leftY, 0x000000, false);
                leftY += 10;
            }

            // The right page starts higher (y 45) because no heading is drawn there.
            int rightY = textStartY;
            context.method_51433(this.field_22793, "§lACQUISITION", rightMargin, rightY, 0x000000, false);
            rightY += 15;

            String acqText = "Are you brave enough to venture into the depths or the void? Powerful anomalies hoard these genetic drives, absorbing their latent power.";
            for (class_5481 line : this.field_22793.method_1728(class_2561.method_43470("§7§o" + acqText), wrapWidth)) {
                context.method_51430(this.field_22793, line, rightMargin, rightY, 0x333333, false);
                rightY += 10;
            }

            // 15 px gap between the two acquisition paragraphs.
            rightY += 15;
            String acqText2 = "Tokens can be obtained by defeating major bosses (Warden, Wither, Ender Dragon) or found hidden inside Ancient City and End City chests.";
            for (class_5481 line : this.field_22793.method_1728(class_2561.method_43470("§8" + acqText2), wrapWidth)) {
                context.method_51430(this.field_22793, line, rightMargin, rightY, 0x000000, false);
                rightY += 10;
            }

        } else {
            // The whole 512×512 image is stretched into 100×175. It is centred on the book middle
            // like the token, starting at y startY+74.
            class_2960 traderTex = class_2960.method_60655("superpowers_mod", "textures/gui/guide/gem_trader.png");
            int traderW = 100; int traderH = 175;
            int traderX = startX + (BOOK_W / 2) - (traderW / 2);
            int traderY = startY + 161 - (traderH / 2); // centered at page y=161 (full-book space)
            context.method_25293(traderTex, traderX, traderY, traderW, traderH, 0, 0, 512, 512, 512, 512);

            // Without a heading on this page, both columns start at textStartY (45).
            int leftY = textStartY;
            context.method_51433(this.field_22793, "§lTHE GEM TRADER", leftMargin, leftY, 0x000000, false);
            leftY += 15;

            String traderLore = "A wandering mystic tending to a DNA Extractor. He has unearthed the secrets of DNA Matrices and offers his wares to worthy heroes.";
            for (class_5481 line : this.field_22793.method_1728(class_2561.method_43470("§7§o" + traderLore), wrapWidth)) {
                context.method_51430(this.field_22793, line, leftMargin, leftY, 0x333333, false);
                leftY += 10;
            }

            leftY += 20;
            context.method_51433(this.field_22793, "§8§lFINDING THE TRADER:", leftMargin, leftY, 0x000000, false);
            leftY += 12;
            String findText = "The Trader resides in hidden structures rarely found across the world. Seek out a Cartographer to purchase a map leading to his exact location!";
            for (class_5481 line : this.field_22793.method_1728(class_2561.method_43470("§8" + findText), wrapWidth)) {
                context.method_51430(this.field_22793, line, leftMargin, leftY, 0x000000, false);
                leftY += 10;
            }

            class_2960 dnaTex = class_2960.method_60655("superpowers_mod", "textures/gui/guide/dna_extractor.png");
            int blockSize = 64;
            // Centres the 64 px block under the 135 px left column: leftMargin + 67 - 32 = startX
            // + 80. The y is startY + 322 - 64 - 30 = startY + 228.
            int blockX = leftMargin + (wrapWidth / 2) - (blockSize / 2);
            int blockY = startY + 322 - blockSize - 30;

            String dnaTitle = "§8§lDNA Extractor";
            // Measures the title so it can be centred over the block's middle, 12 px above the
            // block.
            int dnaTitleW = this.field_22793.method_1727(dnaTitle);
            context.method_51433(this.field_22793, dnaTitle, blockX + (blockSize/2) - (dnaTitleW/2), blockY - 12, 0x000000, false);
            context.method_25293(dnaTex, blockX, blockY, blockSize, blockSize, 0, 0, 16, 16, 16, 16);

            int rightY = textStartY;
            context.method_51433(this.field_22793, "§lUNIDENTIFIED GEODE", rightMargin, rightY, 0x000000, false);
            rightY += 15;

            String geodeText = "Trading with the Gem Trader will give you the option to purchase Blank Power Gems for Ancient Tokens. He also offers a trade for an Unidentified Geode.";
            for (class_5481 line : this.field_22793.method_1728(class_2561.method_43470("§8" + geodeText), wrapWidth)) {
                context.method_51430(this.field_22793, line, rightMargin, rightY, 0x000000, false);
                rightY += 10;
            }

            // 10 px gap between the two geode paragraphs.
            rightY += 10;
            String geodeText2 = "This unique item was unearthed on his adventures and has a chance of dropping (on right-click) a fully formed Power Gem! You might get one you have, or something new.";
            for (class_5481 line : this.field_22793.method_1728(class_2561.method_43470("§8" + geodeText2), wrapWidth)) {
                context.method_51430(this.field_22793, line, rightMargin, rightY, 0x000000, false);
                rightY += 10;
            }

            class_2960 geodeTex = class_2960.method_60655("superpowers_mod", "textures/gui/guide/unidentified_geode.png");
            int geodeSize = 64;
            // Same formula as the extractor block, on the right column: rightMargin + 67 - 32 =
            // startX + 367, also at startY + 228.
            int geodeX = rightMargin + (wrapWidth / 2) - (geodeSize / 2);
            int geodeY = startY + 322 - geodeSize - 30;
            context.method_25293(geodeTex, geodeX, geodeY, geodeSize, geodeSize, 0, 0, 16, 16, 16, 16);
        }
    }

    // ==================================================================================
    // --- GEM INDEX PAGE ---
    // ==================================================================================
    private void renderGemIndexPage(class_332 context, int startX, int startY, int mouseX, int mouseY) {
        // Lays the 25 gems of GEM_LIST out in two four-column grids, 40 px by 48 px apart: indices
        // 0–15 fill the left page and 16–24 the right. An icon whose id is not in
        // data.unlockedPowers gets a [LOCKED] overlay, and the hovered one gets a coloured border
        // and a tooltip. The click handler repeats this grid arithmetic to map a click back to an
        // index. The heading is 130 px wide, 61 px tall.
        drawHeading(context, HEADING_GEMS, startX + 28, startY + 2, 130);

        // Icon size and spacing. The click handler copies these values, so they have to change
        // together.
        int iconW = 28; int iconH = 36;
        int spacingX = 40; int spacingY = 48;
        int leftPageStartX = startX + 45;
        int rightPageStartX = startX + 300;

        // Subtitle under the hand-drawn page heading
        int gdY = startY + 66;
        for (class_5481 _ln : this.field_22793.method_1728(class_2561.method_43470("§7Every Power Gem and which you've unlocked. Click one to see its powers."), 210)) {
            context.method_51430(this.field_22793, _ln, startX + 30, gdY, 0x555555, false);
            gdY += 10;
        }

        for (int i = 0; i < GEM_LIST.length; i++) {
            String gemId = GEM_LIST[i];
            GemInfo info = GEM_DATABASE.get(gemId);
            // Skips an id with no GEM_DATABASE entry. Every id in the current list has one.
            if (info == null) continue;

            boolean isUnlocked = data.unlockedPowers.contains(gemId);
            // Split at 16: four rows of four fill the left page, and the remaining nine go to the
            // right.
            boolean isRightPage = i >= 16;
            int localIndex = isRightPage ? i - 16 : i;

            // Example: index 24 (dragon) gives local 8, column 0, row 2, so x = startX+300 and y =
            // startY+88+96 = startY+184.
            int col = localIndex % 4;
            int row = localIndex / 4;

            int itemX = (isRightPage ? rightPageStartX : leftPageStartX) + (col * spacingX);
            // Rows start at y 88, below the heading and subtitle. The fourth left row ends at
            // 88+144+36 = 268.
            int itemY = startY + 88 + (row * spacingY);

            // Blending around the gem art lets its transparent background show the page.
            com.mojang.blaze3d.systems.RenderSystem.enableBlend();
            // Path built from the id, so each gem needs textures/gui/guide/<id>_gem.png with the
            // 817×1061 size assumed below.
            class_2960 gemTexture = class_2960.method_60655("superpowers_mod", "textures/gui/guide/" + gemId + "_gem.png");
            context.method_25293(gemTexture, itemX, itemY, iconW, iconH, 0, 0, 817, 1061, 817, 1061);
            com.mojang.blaze3d.systems.RenderSystem.disableBlend();

            if (!isUnlocked) {
                context.method_51448().method_22903();
                // The label is drawn at half size inside its own push/pop so the scale does not
                // reach the next icon.
                float textScale = 0.5f;
                context.method_51448().method_22905(textScale, textScale, 1.0f);
                String lockText = "[LOCKED]";
                int textW = this.field_22793.method_1727(lockText);

                // Positions are divided by 0.5 to enter the scaled frame. Then the unscaled text
                // width is halved so the label centres on the icon, and -4 lifts it by about half
                // the font height.
                int scaledX = (int) ((itemX + iconW / 2.0f) / textScale) - (textW / 2);
                int scaledY = (int) ((itemY + iconH / 2.0f) / textScale) - 4;

                // A black copy 1 unit down-right is drawn first, giving a hand-made shadow under
                // the red label drawn next.
                context.method_51433(this.field_22793, lockText, scaledX + 1, scaledY + 1, 0x000000, false);
                context.method_51433(this.field_22793, lockText, scaledX, scaledY, 0xFF5555, false);

                context.method_51448().method_22909();
            }

            // Inclusive hover test, identical to the click test.
            if (mouseX >= itemX && mouseX <= itemX + iconW && mouseY >= itemY && mouseY <= itemY + iconH) {
                // ARGB colours: opaque green for unlocked, opaque red for locked.
                int borderColor = isUnlocked ? 0xFF55FF55 : 0xFFFF5555;
                // The border is drawn 2 px outside the icon on every side.
                context.method_49601(itemX - 2, itemY - 2, iconW + 4, iconH + 4, borderColor);

                String statusMsg = isUnlocked ? "§a(Unlocked)" : "§c(Locked)";
                // The tooltip combines the GEM_DATABASE display name with the lock status.
                context.method_51438(this.field_22793, class_2561.method_43470("§e" + info.name() + " " + statusMsg), mouseX, mouseY);
            }
        }
    }

    // ==================================================================================
    // --- GEM CONTENT PAGES ---
    // ==================================================================================
    private void renderGemsPage(class_332 context, int startX, int startY, int mouseX, int mouseY) {
        // Draws one gem's spread: name, lock state, description and passive on the left, abilities
        // on the right, recipe art bottom-left and large gem art over the gutter. It also draws
        // the Plumber mushroom buttons or the Flower palette when relevant. This line guards an
        // index past the end of GEM_LIST.
        if (currentPage >= GEM_LIST.length) return;

        String currentGemId = GEM_LIST[currentPage];

        // For Plumber, any sub-page other than "none" goes to the mushroom renderer, which draws
        // content for "red" and "green".
        if (currentGemId.equals("plumber") && !activeSubPage.equals("none")) {
            renderMushroomSubPage(context, startX, startY, mouseX, mouseY);
            return;
        }

        // Flower reacts only to "diet". Any other gem ignores activeSubPage here.
        if (currentGemId.equals("flower") && activeSubPage.equals("diet")) {
            renderFlowerDietSubPage(context, startX, startY, mouseX, mouseY);
            return;
        }

        GemInfo info = GEM_DATABASE.get(currentGemId);
        // Guards ids with no GEM_DATABASE entry.
        if (info == null) return;

        boolean isUnlocked = data.unlockedPowers.contains(currentGemId);

        int leftMargin = startX + 40;
        int currentY = startY + 25;
        int leftWrapWidth = 145;

        // Name upper-cased and bold at y 25, lock status 12 px below, description 15 px below
        // that.
        context.method_51433(this.field_22793, "§l" + info.name().toUpperCase(), leftMargin, currentY, 0x000000, false);
        currentY += 12;

        String statusText = isUnlocked ? "§a[UNLOCKED]" : "§c[LOCKED]";
        context.method_51433(this.field_22793, statusText, leftMargin, currentY, 0x000000, false);
        currentY += 15;

        List<class_5481> descLines = this.field_22793.method_1728(class_2561.method_43470("§7§o" + info.description()), leftWrapWidth);
        for (class_5481 line : descLines) {
            context.method_51430(this.field_22793, line, leftMargin, currentY, 0x333333, false);
            currentY += 10;
        }
        // 10 px gap before the passive heading.
        currentY += 10;

        context.method_51433(this.field_22793, "§8§lPassive:", leftMargin, currentY, 0x000000, false);
        currentY += 12;
        List<class_5481> passiveLines = this.field_22793.method_1728(class_2561.method_43470("§5" + info.passive()), leftWrapWidth);
        for (class_5481 line : passiveLines) {
            context.method_51430(this.field_22793, line, leftMargin, currentY, 0x000000, false);
            currentY += 10;
        }

        int rightMargin = startX + 330;
        int rightY = startY + 25;
        int rightWrapWidth = 145;

        context.method_51433(this.field_22793, "§8§lActive Abilities:", rightMargin, rightY, 0x000000, false);
        rightY += 15;

        // Ability strings use the form "Title|Body": the title is drawn in dark blue, the body is
        // wrapped and indented 5 px, then comes a 5 px gap. A string without a bar is drawn as one
        // line with 12 px spacing. Guardian's " |Shift+Click..." has a single-space title, so it
        // shows as a blank title line followed by its body.
        for (String ability : info.abilities()) {
            if (ability.contains("|")) {
                // split drops trailing empty strings, so text must follow the bar for parts[1] to
                // exist. Anything after a second bar is not drawn.
                String[] parts = ability.split("\\|");
                context.method_51433(this.field_22793, "§1" + parts[0], rightMargin, rightY, 0x000000, false);
                rightY += 10;
                List<class_5481> abLines = this.field_22793.method_1728(class_2561.method_43470("§8" + parts[1]), rightWrapWidth);
                for (class_5481 line : abLines) {
                    context.method_51430(this.field_22793, line, rightMargin + 5, rightY, 0x000000, false);
                    rightY += 10;
                }
                rightY += 5;
            } else {
                context.method_51433(this.field_22793, ability, rightMargin, rightY, 0x000000, false);
                rightY += 12;
            }
        }

        // The recipe texture path is built from the id. The panel goes at x startX+128-90 =
        // startX+38, y startY+202, and the 492×247 source keeps roughly its 2:1 ratio at 180×90.
        class_2960 recipeTexture = class_2960.method_60655("superpowers_mod", "textures/gui/guide/" + currentGemId + "_recipe.png");
        int scaledRecW = 180; int scaledRecH = 90;
        int recX = startX + (BOOK_W / 4) - (scaledRecW / 2);
        int recY = startY + 322 - scaledRecH - 30;
        context.method_25293(recipeTexture, recX, recY, scaledRecW, scaledRecH, 0, 0, 492, 247, 492, 247);

        class_2960 gemTexture = class_2960.method_60655("superpowers_mod", "textures/gui/guide/" + currentGemId + "_gem.png");
        int scaledGemW = 140; int scaledGemH = 182;
        int gemX = startX + (BOOK_W / 2) - (scaledGemW / 2);
        // gemX = startX+186 and gemY = startY+161-91-15 = startY+55. The 140×182 art hangs over
        // the gutter, nudged 15 px above the vertical centre.
        int gemY = startY + 161 - (scaledGemH / 2) - 15;

        com.mojang.blaze3d.systems.RenderSystem.enableBlend();
        // Sets the standard alpha blend function before the large art is drawn.
        com.mojang.blaze3d.systems.RenderSystem.defaultBlendFunc();
        context.method_25293(gemTexture, gemX, gemY, scaledGemW, scaledGemH, 0, 0, 817, 1061, 817, 1061);
        com.mojang.blaze3d.systems.RenderSystem.disableBlend();

        if (currentGemId.equals("plumber")) {
            // Two 32 px mushroom buttons: 16 px items drawn at 2× scale, with positions halved
            // into the scaled frame. The tooltips below and the click handler use the same
            // redX/greenX/btnY with a 32 px box. With an odd startX the halved position truncates,
            // and the item draws 1 px left of its box.
            int redX = startX + 90; int greenX = startX + 134; int btnY = startY + 170;
            context.method_51448().method_22903();
            context.method_51448().method_22905(2.0f, 2.0f, 1.0f);
            context.method_51427(new net.minecraft.class_1799(SuperpowersMod.RED_MUSHROOM), (int)(redX / 2.0f), (int)(btnY / 2.0f));
            context.method_51427(new net.minecraft.class_1799(SuperpowersMod.GREEN_MUSHROOM), (int)(greenX / 2.0f), (int)(btnY / 2.0f));
            context.method_51448().method_22909();
            // Tooltip hint per mushroom. The click on the same box sets activeSubPage to "red" or
            // "green".
            if (mouseX >= redX && mouseX <= redX + 32 && mouseY >= btnY && mouseY <= btnY + 32) context.method_51438(this.field_22793, class_2561.method_43470("§cView Super Mushroom"), mouseX, mouseY);
            if (mouseX >= greenX && mouseX <= greenX + 32 && mouseY >= btnY && mouseY <= btnY + 32) context.method_51438(this.field_22793, class_2561.method_43470("§aView 1-Up Mushroom"), mouseX, mouseY);
        }

        if (currentGemId.equals("flower")) {
            // The poppy is drawn at 3× as a 48 px icon at (112, 140), with the underlined label 48
            // px below, starting 25 px to its left. The click handler's poppy box is 48×65 from
            // the same corner.
            int poppyX = startX + 112; int poppyY = startY + 140;
            context.method_51448().method_22903();
            context.method_51448().method_22905(3.0f, 3.0f, 1.0f);
            context.method_51427(new net.minecraft.class_1799(net.minecraft.class_1802.field_8880), (int)(poppyX / 3.0f), (int)(poppyY / 3.0f));
            context.method_51448().method_22909();
            context.method_51433(this.field_22793, "§8§n" + "View Botanical Diet", poppyX - 25, poppyY + 48, 0x000000, false);
            // The 13 DIET_DATA flowers go in rows of seven, 20 px apart: row 0 holds seven and row
            // 1 holds six, spanning x 342–478 and y 215–251. Hover boxes use the 16 px item size.
            // The click handler's palette box (x 338–478, y 195–245) is set separately from these
            // numbers.
            int paletteStartX = startX + 342; int paletteStartY = startY + 215;
            int iconSize = 20;
            context.method_51433(this.field_22793, "§8§lBotanical Palette:", paletteStartX, paletteStartY - 12, 0x000000, false);
            for (int i = 0; i < DIET_DATA.size(); i++) {
                FlowerDietEntry entry = DIET_DATA.get(i);
                // Index to grid: i = 9 gives column 2, row 1, at (382, 235).
                int col = i % 7; int row = i / 7;
                int itemX = paletteStartX + (col * iconSize); int itemY = paletteStartY + (row * iconSize);
                context.method_51427(new net.minecraft.class_1799(entry.flower()), itemX, itemY);
                if (mouseX >= itemX && mouseX <= itemX + 16 && mouseY >= itemY && mouseY <= itemY + 16) context.method_51438(this.field_22793, class_2561.method_43470(entry.name() + "\n§8" + entry.effect()), mouseX, mouseY);
            }
            // The prompt sits at (377, 257), under the second palette row.
            context.method_51433(this.field_22793, "§5§o§n" + "Click for detail", paletteStartX + 35, paletteStartY + 42, 0x000000, false);
        }
    }

    // ==================================================================================
    // --- MUSHROOM SUB-PAGE ---
    // ==================================================================================
    private void renderMushroomSubPage(class_332 context, int startX, int startY, int mouseX, int mouseY) {
        // Red shows the Super Mushroom and green the 1-Up. Both put a 96 px item on the left page,
        // lore under it from y 135, and recipe art centred on the right page. The back link uses
        // the same box as the click handler: x leftMargin to +100, y 12–25 below startY.
        int leftMargin = startX + 45;
        int rightMargin = startX + 332;
        int wrapWidth = 140;

        boolean hoverBack = mouseX >= leftMargin && mouseX <= leftMargin + 100 && mouseY >= startY + 12 && mouseY <= startY + 25;
        // The back link turns red on hover. Clicking it sets activeSubPage back to "none".
        context.method_51433(this.field_22793, hoverBack ? "§c< Back to Plumber" : "§8< Back to Plumber", leftMargin, startY + 15, 0x000000, false);

        if (activeSubPage.equals("red")) {
            // At 6× scale, dividing by 6 and subtracting 8 (half of the 16-unit item) centres the
            // 96 px icon near x startX+128, y startY+75, up to truncation.
            int itemCenterX = startX + 128; context.method_51448().method_22903(); context.method_51448().method_22905(6.0f, 6.0f, 1.0f);
            context.method_51427(new net.minecraft.class_1799(SuperpowersMod.RED_MUSHROOM), (int)(itemCenterX / 6.0f) - 8, (int)((startY + 75) / 6.0f) - 8);
            context.method_51448().method_22909();

            int leftY = startY + 135;
            context.method_51433(this.field_22793, "§lSUPER MUSHROOM", leftMargin, leftY, 0x000000, false);
            leftY += 15;

            String mushLore = "Consume this to grow to giant size! For 60 seconds, you gain Strength, massive Jump Boost, and the ability to smash through solid stone blocks with your head.";
            for (class_5481 line : this.field_22793.method_1728(class_2561.method_43470("§7§o" + mushLore), wrapWidth)) { context.method_51430(this.field_22793, line, leftMargin, leftY, 0x333333, false); leftY += 10; }
            leftY += 10;
            String mushLore2 = "If you take damage while giant, the mushroom absorbs the blow, shrinking you instantly but granting 3 seconds of Invincibility.";
            for (class_5481 line : this.field_22793.method_1728(class_2561.method_43470("§7§o" + mushLore2), wrapWidth)) { context.method_51430(this.field_22793, line, leftMargin, leftY, 0x333333, false); leftY += 10; }

            int rightY = startY + 35;
            context.method_51433(this.field_22793, "§lSYNTHESIS RECIPE", rightMargin, rightY, 0x000000, false);
            // startX + 384 is the right page's centre (three quarters of 512). Subtracting 90
            // centres the 180 px recipe under the title.
            context.method_25293(RED_MUSHROOM_RECIPE, startX + 384 - 90, rightY + 20, 180, 90, 0, 0, 492, 247, 492, 247);

        } else if (activeSubPage.equals("green")) {
            int itemCenterX = startX + 128; context.method_51448().method_22903(); context.method_51448().method_22905(6.0f, 6.0f, 1.0f);
            context.method_51427(new net.minecraft.class_1799(SuperpowersMod.GREEN_MUSHROOM), (int)(itemCenterX / 6.0f) - 8, (int)((startY + 75) / 6.0f) - 8);
            context.method_51448().method_22909();

            int leftY = startY + 135;
            context.method_51433(this.field_22793, "§lPLUMBER MASTERY", leftMargin, leftY, 0x000000, false);
            leftY += 15;

            String greenLore = "Reach 1,000 Plumber points to achieve Mastery. The moment you do, a 1-Up Mushroom will materialize in your inventory.";
            for (class_5481 line : this.field_22793.method_1728(class_2561.method_43470("§7§o" + greenLore), wrapWidth)) { context.method_51430(this.field_22793, line, leftMargin, leftY, 0x333333, false); leftY += 10; }
            // 10 px gap before the 1-Up heading.
            leftY += 10;
            context.method_51433(this.field_22793, "§l1-UP MUSHROOM", leftMargin, leftY, 0x000000, false);
            leftY += 15;

            String greenLore2 = "Consuming this grants an instant full heal, Regeneration, and Resistance. It has a 60-second cooldown and cannot be lost. A true second wind!";
            for (class_5481 line : this.field_22793.method_1728(class_2561.method_43470("§7§o" + greenLore2), wrapWidth)) { context.method_51430(this.field_22793, line, leftMargin, leftY, 0x333333, false); leftY += 10; }

            int rightY = startY + 35;
            context.method_51433(this.field_22793, "§lSYNTHESIS RECIPE", rightMargin, rightY, 0x000000, false);
            context.method_25293(GREEN_MUSHROOM_RECIPE, startX + 384 - 90, rightY + 20, 180, 90, 0, 0, 492, 247, 492, 247);
        }
    }

    // ==================================================================================
    // --- FLOWER DIET SUB-PAGE ---
    // ==================================================================================
    private void renderFlowerDietSubPage(class_332 context, int startX, int startY, int mouseX, int mouseY) {
        // Two columns of flower rows, seven on the left and six on the right, 35 px apart, each
        // with the item, its name and its effect. These tables are separate from DIET_DATA and
        // colour the effect with §8 instead of §f, so editing one does not change the other.
        int leftMargin = startX + 45;
        int rightMargin = startX + 332;

        boolean hoverBack = mouseX >= leftMargin && mouseX <= leftMargin + 100 && mouseY >= startY + 12 && mouseY <= startY + 25;
        // Back link with the same box and hover colouring as the mushroom page.
        context.method_51433(this.field_22793, hoverBack ? "§c< Back to Flower Gem" : "§8< Back to Flower Gem", leftMargin, startY + 15, 0x000000, false);

        String title = "§l" + "BOTANICAL DIET";
        // Centres on the book's middle using the width of the unformatted title.
        context.method_51433(this.field_22793, title, startX + (BOOK_W / 2) - (this.field_22793.method_1727("BOTANICAL DIET") / 2), startY + 15, 0x000000, false);

        int leftY = startY + 40; int rightY = startY + 40; int spacing = 35;

        // Each row is item, name, effect. The casts in the loops below rely on that column order.
        Object[][] leftFlowers = {
                {net.minecraft.class_1802.field_8880, "§cPoppy / Tulips", "§8Health Boost II"},
                {net.minecraft.class_1802.field_8491, "§eDandelion", "§8Haste II"},
                {net.minecraft.class_1802.field_17500, "§dAllium", "§8Fire Resistance"},
                {net.minecraft.class_1802.field_17515, "§0Wither Rose", "§8Strength II"},
                {net.minecraft.class_1802.field_17499, "§bBlue Orchid", "§8Water Breathing"},
                {net.minecraft.class_1802.field_17513, "§9Cornflower", "§8Jump Boost II"},
                {net.minecraft.class_1802.field_17514, "§fLily of Valley", "§8Invisibility"}
        };

        // Left column rows at y 40, 75 … 250. The name sits beside the item and the effect 10 px
        // below it.
        for (Object[] flower : leftFlowers) {
            context.method_51427(new net.minecraft.class_1799((net.minecraft.class_1792)flower[0]), leftMargin, leftY);
            context.method_51433(this.field_22793, (String)flower[1], leftMargin + 20, leftY, 0x000000, false);
            context.method_51433(this.field_22793, (String)flower[2], leftMargin + 20, leftY + 10, 0x333333, false);
            leftY += spacing;
        }

        Object[][] rightFlowers = {
                {net.minecraft.class_1802.field_17501, "§fAzure Bluet", "§8Slow Falling"},
                {net.minecraft.class_1802.field_17512, "§fOxeye Daisy", "§8Regeneration I"},
                {net.minecraft.class_1802.field_17525, "§eSunflower", "§8Glowing"},
                {net.minecraft.class_1802.field_17527, "§cRose Bush", "§8Resistance II"},
                {net.minecraft.class_1802.field_17529, "§dPeony", "§8Absorption II"},
                {net.minecraft.class_1802.field_17526, "§dLilac", "§8Luck II"}
        };

        for (Object[] flower : rightFlowers) {
            context.method_51427(new net.minecraft.class_1799((net.minecraft.class_1792)flower[0]), rightMargin, rightY);
            context.method_51433(this.field_22793, (String)flower[1], rightMargin + 20, rightY, 0x000000, false);
            context.method_51433(this.field_22793, (String)flower[2], rightMargin + 20, rightY + 10, 0x333333, false);
            rightY += spacing;
        }

        String masteryNote = "§5§oMastery Bonus: Effects last 120s (Regular: 60s)";
        // Placed 25 px above the bottom, in the row the arrows use on other pages. Arrows are
        // hidden while a sub-page is open.
        context.method_51433(this.field_22793, masteryNote, startX + (BOOK_W / 2) - (this.field_22793.method_1727(masteryNote) / 2), startY + BOOK_H - 25, 0x000000, false);
    }

    // ==================================================================================
    // --- TECH PAGE ---
    // ==================================================================================
    private void renderTechPage(class_332 context, int startX, int startY) {
        // Five pages by currentPage, 0–4: Fusion Core, Extractor, Token Compass, Infusion Table,
        // Mantle. They share a pattern: lore on the left, details on the right, recipe art
        // bottom-left and a large item rendered over the gutter. A currentPage outside 0–4 draws
        // nothing besides the book.
        net.minecraft.class_327 tr = this.field_22793;
        int leftMargin = startX + 45;
        int rightMargin = startX + 332;
        int wrapWidth = 140;

        if (currentPage == 0) {
            // Only page 0 has a hand-drawn heading, so its left text starts at 66 instead of 25.
            drawHeading(context, HEADING_TECH, startX + 28, startY + 2, 120);
            int leftY = startY + 66;
            context.method_51433(tr, "§lDNA FUSION CORE", leftMargin, leftY, 0x000000, false);
            leftY += 15;
            String coreLore = "The primary heat stabilizer for the extraction sequence. It uses a supercooled quantum matrix to regulate the extreme temperatures needed to process biological data drives.";
            for (class_5481 line : tr.method_1728(class_2561.method_43470("§7§o" + coreLore), wrapWidth)) { context.method_51430(tr, line, leftMargin, leftY, 0x333333, false); leftY += 10; }
            leftY += 15;
            context.method_51433(tr, "§8§lVaporization Proofing:", leftMargin, leftY, 0x000000, false);
            leftY += 12;
            String preventMech = "Without the Fusion Core, both Ancient Tokens and Gem data would be instantly vaporized upon sequence initialization.";
            for (class_5481 line : tr.method_1728(class_2561.method_43470("§8" + preventMech), wrapWidth)) { context.method_51430(tr, line, leftMargin, leftY, 0x000000, false); leftY += 10; }

            int rightY = startY + 25;
            context.method_51433(tr, "§8§lToken Sequence Hub:", rightMargin, rightY, 0x000000, false);
            rightY += 12;
            String tokenHub = "The Core provides the processing bandwidth required to simultaneously read and convert multiple dormant genetic codes.";
            for (class_5481 line : tr.method_1728(class_2561.method_43470("§8" + tokenHub), wrapWidth)) { context.method_51430(tr, line, rightMargin, rightY, 0x000000, false); rightY += 10; }
            rightY += 15;
            context.method_51433(tr, "§8§lPower Integration:", rightMargin, rightY, 0x000000, false);
            rightY += 12;
            String pwrInteg = "This complex component is a critical prerequisite for the operation of any standard DNA Extractor unit.";
            for (class_5481 line : tr.method_1728(class_2561.method_43470("§8" + pwrInteg), wrapWidth)) { context.method_51430(tr, line, rightMargin, rightY, 0x000000, false); rightY += 10; }

            // Recipe panel at startX+38, startY+202, the same slot the gem pages use.
            class_2960 coreRecipeTex = class_2960.method_60655("superpowers_mod", "textures/gui/guide/fusion_core_recipe.png");
            int recW = 180; int recH = 90;
            int recX = startX + (BOOK_W / 4) - (recW / 2);
            int recY = startY + 322 - recH - 30;
            context.method_25293(coreRecipeTex, recX, recY, recW, recH, 0, 0, 492, 247, 492, 247);

            context.method_51448().method_22903();
            // At 8× scale the 16-unit item becomes 128 px. Dividing the target centre by 8 and
            // subtracting 8 units centres it on x startX+256, y startY+146. Truncation can shift
            // it up to 7 px: startX 55 gives 311/8 = 38, minus 8 = 30, so the item is drawn at 240
            // instead of 247.
            float itemScale = 8.0f;
            context.method_51448().method_22905(itemScale, itemScale, 1.0f);
            int centerX = (int) ((startX + BOOK_W / 2) / itemScale) - 8;
            int centerY = (int) ((startY + 161 - 15) / itemScale) - 8;
            context.method_51427(new net.minecraft.class_1799(SuperpowersMod.DNA_FUSION_CORE), centerX, centerY);
            context.method_51448().method_22909();

        } else if (currentPage == 1) {
            int leftY = startY + 25;
            context.method_51433(tr, "§lDNA EXTRACTOR", leftMargin, leftY, 0x000000, false);
            leftY += 15;
            String extLore = "A quantum re-sequencer. The Extractor safely reclaims genetic codes from processed Gems, converting them into standard data Tokens.";
            for (class_5481 line : tr.method_1728(class_2561.method_43470("§7§o" + extLore), wrapWidth)) { context.method_51430(tr, line, leftMargin, leftY, 0x333333, false); leftY += 10; }
            leftY += 15;
            context.method_51433(tr, "§8§lMystic Partnership:", leftMargin, leftY, 0x000000, false);
            leftY += 12;
            String traderJob = "The wandering Gem Trader relies solely on these units to process the Ancient Tokens he collects on his journeys.";
            for (class_5481 line : tr.method_1728(class_2561.method_43470("§8" + traderJob), wrapWidth)) { context.method_51430(tr, line, leftMargin, leftY, 0x000000, false); leftY += 10; }

            class_2960 extRecipeTex = class_2960.method_60655("superpowers_mod", "textures/gui/guide/dna_extractor_recipe.png");
            int extRecW = 180; int extRecH = 90;
            int extRecX = startX + (BOOK_W / 4) - (extRecW / 2);
            int extRecY = startY + 322 - extRecH - 30;
            context.method_25293(extRecipeTex, extRecX, extRecY, extRecW, extRecH, 0, 0, 492, 247, 492, 247);

            int rightY = startY + 25;
            context.method_51433(tr, "§8§lSystem Logistics:", rightMargin, rightY, 0x000000, false);
            rightY += 15;
            String logistics1 = "Recycle duplicate or unwanted Power Gems to reclaim their genetic data.";
            for (class_5481 line : tr.method_1728(class_2561.method_43470("§7" + logistics1), wrapWidth)) { context.method_51430(tr, line, rightMargin, rightY, 0x333333, false); rightY += 10; }

            rightY += 5;
            // One string holds three short rows for the extractor's ratio, blank handling and
            // hopper sides.
            String logistics2 = "§8- Ratio: §71 Gem = 12 Tokens.\n§8- Blanks: §7Shatter (No DNA).\n§8- Hoppers: §7Input (Top/Sides), Output (Bottom).";
            for (class_5481 line : tr.method_1728(class_2561.method_43470(logistics2), wrapWidth)) { context.method_51430(tr, line, rightMargin, rightY, 0x000000, false); rightY += 10; }

            class_2960 guiPicTex = class_2960.method_60655("superpowers_mod", "textures/gui/guide/dna_extractor_gui_pic.png");
            int guiW = 145; int guiH = 135;
            // BOOK_W*3/4 = 384 is the right page's centre. The 145×135 screenshot starts at
            // startX+312, startY+172, 15 px above the bottom.
            int guiX = startX + (BOOK_W * 3 / 4) - (guiW / 2);
            int guiY = startY + 322 - guiH - 15;
            context.method_25293(guiPicTex, guiX, guiY, guiW, guiH, 0, 0, 256, 256, 256, 256);

            context.method_51448().method_22903();
            float itemScale = 8.0f;
            context.method_51448().method_22905(itemScale, itemScale, 1.0f);
            int centerX = (int) ((startX + BOOK_W / 2) / itemScale) - 8;
            int centerY = (int) ((startY + 161 - 15) / itemScale) - 8;
            context.method_51427(new net.minecraft.class_1799(SuperpowersMod.DNA_EXTRACTOR), centerX, centerY);
            context.method_51448().method_22909();

        } else if (currentPage == 2) {
            int leftY = startY + 25;
            context.method_51433(tr, "§lTOKEN SEEKER'S COMPASS", leftMargin, leftY, 0x000000, false);
            leftY += 15;
            String compassLore = "A specialized resonance scanner designed to detect the unique bio-signatures of unexplored structures within the dimensional fabric.";
            for (class_5481 line : tr.method_1728(class_2561.method_43470("§7§o" + compassLore), wrapWidth)) { context.method_51430(tr, line, leftMargin, leftY, 0x333333, false); leftY += 10; }
            leftY += 15;
            context.method_51433(tr, "§8§lScanning Logic:", leftMargin, leftY, 0x000000, false);
            leftY += 12;
            String scanningText = "Right-Click to pulse. It locates Ancient Cities in the Overworld and End Cities in the End, ignoring locations you've already visited.";
            for (class_5481 line : tr.method_1728(class_2561.method_43470("§8" + scanningText), wrapWidth)) { context.method_51430(tr, line, leftMargin, leftY, 0x000000, false); leftY += 10; }

            int rightY = startY + 25;

            context.method_51433(tr, "§8§lArrival & Shatter:", rightMargin, rightY, 0x000000, false);
            rightY += 12;
            // Right-page text of the compass page, in the same heading/body pattern as the left.
            String shatterText = "Upon use, it generates a physical waypoint. Once you enter the city perimeter (20m), the tracking signal collapses and the compass shatters.";
            for (class_5481 line : tr.method_1728(class_2561.method_43470("§8" + shatterText), wrapWidth)) { context.method_51430(tr, line, rightMargin, rightY, 0x000000, false); rightY += 10; }

            rightY += 15;
            context.method_51433(tr, "§8§lReusability:", rightMargin, rightY, 0x000000, false);
            rightY += 12;
            String reuseText = "The Token Compass is reinforced for 10 structural scans. Once the matrix destabilizes, the Token will shatter.";
            for (class_5481 line : tr.method_1728(class_2561.method_43470("§8" + reuseText), wrapWidth)) { context.method_51430(tr, line, rightMargin, rightY, 0x000000, false); rightY += 10; }

            int recW = 180; int recH = 90;
            int recX = startX + (BOOK_W / 4) - (recW / 2);
            int recY = startY + 322 - recH - 30;
            // Uses the preloaded compass recipe constant rather than building an identifier
            // inline.
            context.method_25293(TOKEN_COMPASS_RECIPE, recX, recY, recW, recH, 0, 0, 492, 247, 492, 247);

            context.method_51448().method_22903();
            float itemScale = 8.0f;
            context.method_51448().method_22905(itemScale, itemScale, 1.0f);
            int centerX = (int) ((startX + BOOK_W / 2) / itemScale) - 8;
            int centerY = (int) ((startY + 161 - 15) / itemScale) - 8;
            context.method_51427(new net.minecraft.class_1799(SuperpowersMod.TOKEN_COMPASS), centerX, centerY);
            context.method_51448().method_22909();
        }
        else if (currentPage == 3) {
            // --- GEM INFUSION TABLE GUIDE ---
            int leftY = startY + 25;
            context.method_51433(tr, "§lGEM INFUSION TABLE", leftMargin, leftY, 0x000000, false);
            leftY += 15;
            String tableLore = "A mystical workbench capable of binding elemental materials to Blank Power Gems.";
            for (class_5481 line : tr.method_1728(class_2561.method_43470("§7§o" + tableLore), wrapWidth)) { context.method_51430(tr, line, leftMargin, leftY, 0x333333, false); leftY += 10; }
            leftY += 15;
            context.method_51433(tr, "§8§lThe Ritual:", leftMargin, leftY, 0x000000, false);
            leftY += 12;
            String ritualText = "Place a Blank Gem in the center and surround it with elemental catalysts (Using the Recipes found in the Guide book). The table rapidly spins the items, safely handling the high-energy binding process.";
            for (class_5481 line : tr.method_1728(class_2561.method_43470("§8" + ritualText), wrapWidth)) { context.method_51430(tr, line, leftMargin, leftY, 0x000000, false); leftY += 10; }

            int rightY = startY + 25;
            context.method_51433(tr, "§8§lCrafting Info:", rightMargin, rightY, 0x000000, false);
            rightY += 12;
            String craftText = "Crafted using Crying Obsidian, Gold and a Blank Power Gem. This table has entirely replaced the standard Crafting Table for power infusion.";
            for (class_5481 line : tr.method_1728(class_2561.method_43470("§8" + craftText), wrapWidth)) { context.method_51430(tr, line, rightMargin, rightY, 0x000000, false); rightY += 10; }

            // Recipe Render (Left Side)
            int recW = 180; int recH = 90;
            int recX = startX + (BOOK_W / 4) - (recW / 2);
            int recY = startY + 322 - recH - 30;
            context.method_25293(INFUSION_TABLE_RECIPE, recX, recY, recW, recH, 0, 0, 492, 247, 492, 247);

            // Static 3D Item Render (Center)
            context.method_51448().method_22903();
            // 7× scale makes the table item 112 px, centred by the same divide-and-subtract
            // arithmetic as the 8× pages.
            float itemScale = 7.0f;
            context.method_51448().method_22905(itemScale, itemScale, 1.0f);
            int centerX = (int) ((startX + BOOK_W / 2) / itemScale) - 8;
            int centerY = (int) ((startY + 161 - 15) / itemScale) - 8;
            context.method_51427(new net.minecraft.class_1799(SuperpowersMod.GEM_INFUSION_TABLE_ITEM), centerX, centerY);
            context.method_51448().method_22909();
        }
        else if (currentPage == 4) {
            // --- SPECTRAL MANTLE GUIDE (LEFT PAGE) ---
            int leftY = startY + 25;
            context.method_51433(tr, "§lTHE INFUSED MANTLE", leftMargin, leftY, 0x000000, false);
            leftY += 15;
            String mantleLore = "A powerful, enchanted chestpiece woven from rare materials. It physically resonates with your equipped superpowers, amplifying their output.";
            for (class_5481 line : tr.method_1728(class_2561.method_43470("§7§o" + mantleLore), wrapWidth)) { context.method_51430(tr, line, leftMargin, leftY, 0x333333, false); leftY += 10; }
            leftY += 15;
            context.method_51433(tr, "§8§lAbility Amplification:", leftMargin, leftY, 0x000000, false);
            leftY += 12;
            String ampText = "The Mantle is Crafted by Infusing a Netherite Chestplate with a Blank Power Gem in a Gem Infusion Table.";
            for (class_5481 line : tr.method_1728(class_2561.method_43470("§8" + ampText), wrapWidth)) { context.method_51430(tr, line, leftMargin, leftY, 0x000000, false); leftY += 10; }

            // --- SPECTRAL MANTLE GUIDE (RIGHT PAGE) ---
            int rightY = startY + 25;
            context.method_51433(tr, "§8§lVisual Aura:", rightMargin, rightY, 0x000000, false);
            rightY += 12;
            String auraText = "When attuned, the mantle emits a continuous visual aura matching its element, Shift-Right click the Chestplate to access the Spectral Mantle Attunement screen. From here you can select from a number of unlocked Gem's to Attune your Mantle";
            for (class_5481 line : tr.method_1728(class_2561.method_43470("§8" + auraText), wrapWidth)) { context.method_51430(tr, line, rightMargin, rightY, 0x000000, false); rightY += 10; }

            // Block Hint Render
            int hintX = startX + (BOOK_W / 2);
            // hintY = startY + 247. The "Crafted At" label, the 2× table item and the table name
            // stack downward from here, centred on the book's middle.
            int hintY = startY + 322 - 75; // Positioned between text and book bottom
            String reqText = "§8§lCrafted At:";
            String tabText = "Gem Infusion Table";

            context.method_51433(tr, reqText, hintX - (tr.method_1727(reqText) / 2), hintY, 0x000000, false);
            context.method_51433(tr, tabText, hintX - (tr.method_1727(tabText) / 2), hintY + 35, 0x550055, false);

            // Table Block Render
            context.method_51448().method_22903();
            float tableScale = 2.0f;
            context.method_51448().method_22905(tableScale, tableScale, 1.0f);
            // The 2× table item's left edge lands at hintX-8, 12 px under the label.
            context.method_51427(new net.minecraft.class_1799(SuperpowersMod.GEM_INFUSION_TABLE_ITEM), (int) ((hintX - 8) / tableScale), (int) ((hintY + 12) / tableScale));
            context.method_51448().method_22909();

            // Static 3D Mantle Render (Center)
            context.method_51448().method_22903();
            float itemScale = 7.0f;
            context.method_51448().method_22905(itemScale, itemScale, 1.0f);
            int centerX = (int) ((startX + BOOK_W / 2) / itemScale) - 8;
            int centerY = (int) ((startY + 161 - 15) / itemScale) - 8;
            context.method_51427(new net.minecraft.class_1799(SuperpowersMod.INFUSED_MANTLE), centerX, centerY);
            context.method_51448().method_22909();

            // --- UI SCREENSHOT RENDER (Bottom Right) ---
            int screenshotW = 140;
            int screenshotH = 92;
            // Screenshot at startX+314, startY+200. The whole 1024×1024 source is squeezed into
            // 140×92.
            int scrX = startX + (BOOK_W * 3 / 4) - (screenshotW / 2); // Center of right page
            int scrY = startY + 322 - screenshotH - 30;

            context.method_25293(SPECTRAL_MANTLE_UI, scrX, scrY, screenshotW, screenshotH, 0, 0, 1024, 1024, 1024, 1024);
        }
    }


    // --- SUPPORT DATA ---
    private static final List<FlowerDietEntry> DIET_DATA = List.of(
            new FlowerDietEntry(net.minecraft.class_1802.field_8880, "§cPoppy / Tulips", "§fHealth Boost II"),
            new FlowerDietEntry(net.minecraft.class_1802.field_8491, "§eDandelion", "§fHaste II"),
            new FlowerDietEntry(net.minecraft.class_1802.field_17500, "§dAllium", "§fFire Resistance"),
            new FlowerDietEntry(net.minecraft.class_1802.field_17515, "§0Wither Rose", "§fStrength II"),
            new FlowerDietEntry(net.minecraft.class_1802.field_17499, "§bBlue Orchid", "§fWater Breathing"),
            new FlowerDietEntry(net.minecraft.class_1802.field_17513, "§9Cornflower", "§fJump Boost II"),
            new FlowerDietEntry(net.minecraft.class_1802.field_17514, "§fLily of Valley", "§fInvisibility"),
            new FlowerDietEntry(net.minecraft.class_1802.field_17501, "§fAzure Bluet", "§fSlow Falling"),
            new FlowerDietEntry(net.minecraft.class_1802.field_17512, "§fOxeye Daisy", "§fRegeneration I"),
            new FlowerDietEntry(net.minecraft.class_1802.field_17525, "§eSunflower", "§fGlowing"),
            new FlowerDietEntry(net.minecraft.class_1802.field_17527, "§cRose Bush", "§fResistance II"),
            new FlowerDietEntry(net.minecraft.class_1802.field_17529, "§dPeony", "§fAbsorption II"),
            new FlowerDietEntry(net.minecraft.class_1802.field_17526, "§dLilac", "§fLuck II")
    );

    // ==================================================================================
    // --- BLOCK CODEX PAGE ---
    //   index view  -> list of categories (click to open)
    //   entry view  -> one block per page with « Index back link and page arrows
    //   crafting grid only renders when an entry has a recipe set
    // ==================================================================================
    /** Draws the guide crafting-grid motif: a 3x3 input grid -> arrow -> output slot. */
    private void renderCraftingGrid(class_332 context, GridRecipe r, class_1935 result, int gx, int gy) {
        // Draws nine 18 px slots on a 20 px pitch (58×58 overall), an arrow built from four filled
        // rectangles, and an output slot level with the middle row. Each slot is a dark square
        // with a 1 px lighter inset, and items sit 1 px inside at their 16 px size. With gx =
        // startX+90, as renderBlockEntryPage passes, the output slot spans startX+169 to
        // startX+187.
        net.minecraft.class_327 tr = this.field_22793;
        int pitch = 20;
        for (int i = 0; i < 9; i++) {
            // Cell i maps to column i % 3 and row i / 3, so cell 5 sits at (gx+40, gy+20).
            int sx = gx + (i % 3) * pitch, sy = gy + (i / 3) * pitch;
            context.method_25294(sx, sy, sx + 18, sy + 18, 0xFF373737);
            context.method_25294(sx + 1, sy + 1, sx + 17, sy + 17, 0xFF8B8B8B);
            // resolveItem returns the empty value for null cells, and those are skipped so the
            // slot stays blank.
            net.minecraft.class_1792 it = resolveItem(r.cells()[i]);
            if (it != net.minecraft.class_1802.field_8162) context.method_51427(new net.minecraft.class_1799(it), sx + 1, sy + 1);
        }
        // arrow
        int ax = gx + 3 * pitch + 3, ay = gy + pitch + 6;
        // The shaft (8×4), a head column (3×8) and two narrowing steps (2×4, 1×2) form a
        // right-pointing arrow.
        context.method_25294(ax, ay + 2, ax + 8, ay + 6, 0xFF303030);
        context.method_25294(ax + 6, ay, ax + 9, ay + 8, 0xFF303030);
        context.method_25294(ax + 9, ay + 2, ax + 11, ay + 6, 0xFF303030);
        context.method_25294(ax + 11, ay + 3, ax + 12, ay + 5, 0xFF303030);
        // output
        int rx = ax + 16, ry = gy + pitch;
        context.method_25294(rx, ry, rx + 18, ry + 18, 0xFF373737);
        context.method_25294(rx + 1, ry + 1, rx + 17, ry + 17, 0xFF8B8B8B);
        // A count below 1 is raised to 1. Tinted glass (8) and the elevator (2) show their counts
        // through the overlay drawn next.
        net.minecraft.class_1799 out = new net.minecraft.class_1799(result, Math.max(1, r.count()));
        context.method_51427(out, rx + 1, ry + 1);
        // Draws the stack-count overlay on the output; a count of 1 shows no number.
        context.method_51431(tr, out, rx + 1, ry + 1);
    }

    /**
     * Maps a recipe id to an item in the item registry. A null id returns the value the grid
     * treats as an empty slot.
     */
    private static net.minecraft.class_1792 resolveItem(String id) {
        if (id == null) return net.minecraft.class_1802.field_8162;
        // "minecraft:planks" is rewritten to oak planks before the lookup; the Player Shop recipe
        // uses that id.
        String norm = id.equals("minecraft:planks") ? "minecraft:oak_planks" : id;
        // Parses the whole "namespace:path" string, unlike the two-argument form used for the
        // texture identifiers.
        return net.minecraft.class_7923.field_41178.method_10223(class_2960.method_60654(norm));
    }

    /**
     * Draws the rotated Custom Gear heading on the left page, a prompt, and one row per GEAR_CAT
     * entry on the right, 30 px apart from y 44; seven entries put the last row at y 224. Hovering
     * a row turns its title gold and bold. The hover box (x -8 to +250 from the row, y -2 to +22)
     * is the same box the click handler tests.
     */
    private void renderGearIndex(class_332 ctx, int startX, int startY, int vMouseX, int vMouseY) {
        net.minecraft.class_327 tr = this.field_22793;
        // The heading is centred at (128, 161), the middle of the left page.
        drawRotatedHeading(ctx, HEADING_GEAR, startX + 128, startY + 161, 295, 140);
        String sub = "Select a piece of gear:";
        ctx.method_51433(tr, "§7§o" + sub, startX + 286, startY + 22, 0x555555, false);
        java.util.List<BlockEntry> entries = GEAR_CAT.entries();
        for (int i = 0; i < entries.size(); i++) {
            BlockEntry e = entries.get(i);
            int rowX = startX + 286;
            int rowY = startY + 44 + i * 30;
            boolean hov = vMouseX >= rowX - 8 && vMouseX <= rowX + 250 && vMouseY >= rowY - 2 && vMouseY <= rowY + 22;
            ctx.method_51427(new net.minecraft.class_1799(e.icon()), rowX, rowY);
            ctx.method_51433(tr, (hov ? "§6§l" : "§l") + e.title(), rowX + 24, rowY + 4, 0x000000, false);
        }
    }

    /**
     * One row per BLOCK_CATS category, 44 px apart from y 44, so five rows put the last at y 220.
     * Each row has a 2× icon, a bold label and an entry count. The label turns green on hover,
     * using the same box the click handler tests (x -8 to +250, y -4 to +30).
     */
    private void renderBlockIndex(class_332 context, int startX, int startY, int vMouseX, int vMouseY) {
        net.minecraft.class_327 tr = this.field_22793;
        drawRotatedHeading(context, HEADING_BLOCKS, startX + 128, startY + 161, 295, 140);
        String sub = "Select a category:";
        context.method_51433(tr, "§7§o" + sub, startX + 286, startY + 22, 0x555555, false);

        for (int i = 0; i < BLOCK_CATS.size(); i++) {
            BlockCat cat = BLOCK_CATS.get(i);
            int rowX = startX + 286;
            int rowY = startY + 44 + i * 44;
            boolean hover = vMouseX >= rowX - 8 && vMouseX <= rowX + 250 && vMouseY >= rowY - 4 && vMouseY <= rowY + 30;
            context.method_51448().method_22903();
            float s = 2.0f;
            context.method_51448().method_22905(s, s, 1.0f);
            // The 2× icon is 32 px. The label sits 42 px right of the row start to clear it.
            context.method_51427(new net.minecraft.class_1799(cat.icon()), (int) (rowX / s), (int) (rowY / s));
            context.method_51448().method_22909();
            int labelColor = hover ? 0x228822 : 0x222222;
            context.method_51433(tr, "§l" + cat.label(), rowX + 42, rowY + 4, labelColor, false);
            int n = cat.entries().size();
            // Singular only for exactly one entry. Arena, with two, shows "2 entries".
            context.method_51433(tr, "§8" + n + (n == 1 ? " entry" : " entries"), rowX + 42, rowY + 16, 0x555555, false);
        }
    }

    /**
     * Shared by the Block Codex and Custom Gear entry views. It picks GEAR_CAT for GEAR, otherwise
     * the block category at blockCategoryIndex, and draws the entry at currentPage. The left page
     * gets a breadcrumb, title, wrapped lore, a 5× item icon and the crafting grid if there is
     * one. Facts fill the left column when there is no recipe and spill to the right past the
     * bottom limit.
     */
    private void renderBlockEntryPage(class_332 context, int startX, int startY) {
        net.minecraft.class_327 tr = this.field_22793;
        int leftMargin = startX + 45;
        int rightMargin = startX + 332;
        int wrapWidth = 140;
        BlockCat cat = currentCategory.equals("GEAR") ? GEAR_CAT : BLOCK_CATS.get(blockCategoryIndex);
        // Nothing is drawn for an empty category. The click handler also refuses to open one.
        if (cat.entries().isEmpty()) return;
        // Clamps to the last entry, so a currentPage larger than the list shows the final entry
        // instead of failing.
        int page = Math.min(currentPage, cat.entries().size() - 1);
        BlockEntry e = cat.entries().get(page);

        // breadcrumb: back to the index, and the category page counter
        context.method_51433(tr, "§7« Index", leftMargin, startY + 12, 0x555555, false);
        // Right-aligned so its end lands at rightMargin+12 = startX+344. The third farm reads
        // "Farms  3/12".
        String ind = cat.label() + "  " + (page + 1) + "/" + cat.entries().size();
        context.method_51433(tr, "§8" + ind, rightMargin + 12 - tr.method_1727(ind), startY + 12, 0x555555, false);

        // LEFT page: name, lore, item icon
        int leftY = startY + 32;
        context.method_51433(tr, "§l" + e.title().toUpperCase(), leftMargin, leftY, 0x000000, false);
        leftY += 15;
        for (class_5481 line : tr.method_1728(class_2561.method_43470("§7§o" + e.lore()), wrapWidth)) {
            context.method_51430(tr, line, leftMargin, leftY, 0x333333, false);
            leftY += 10;
        }

        // 6 px gap under the lore before the icon.
        leftY += 6;
        // large rendered item icon
        float itemScale = 5.0f;
        int blockTop = leftY;
        context.method_51448().method_22903();
        context.method_51448().method_22905(itemScale, itemScale, 1.0f);
        // Centres the 80 px icon on the left page's middle (startX+128). The top edge sits at
        // blockTop, truncated to a multiple of 5 in the scaled frame.
        int cx = (int) ((startX + BOOK_W / 4) / itemScale) - 8;
        int cy = (int) (blockTop / itemScale);
        context.method_51427(new net.minecraft.class_1799(e.icon()), cx, cy);
        context.method_51448().method_22909();
        // Moves below the 80 px icon plus 14 px.
        leftY = blockTop + (int) (16 * itemScale) + 14;

        // LEFT page: crafting grid, then the facts (overflow right)
        boolean hasRecipe = e.recipe() != null;
        // Left-column facts must end by startY + 306.
        int leftLimit = startY + BOOK_H - 16;   // bottom pager row sits below this
        int rightY = startY + 32;
        // onLeft only ever changes from true to false, so facts keep their order: once one spills
        // right, every later one follows it.
        boolean onLeft = !hasRecipe;            // with a crafting grid, facts start on the right page
        if (hasRecipe) {
            context.method_51433(tr, "§8§lCRAFTING", leftMargin, leftY, 0x000000, false);
            leftY += 13;
            // The grid takes 58 px below leftY. leftY is not advanced past it because no fact goes
            // on the left when a recipe exists.
            renderCraftingGrid(context, e.recipe(), e.icon(), startX + 90, leftY);
        }

        for (String fact : e.facts()) {
            // Limit 2 keeps any later bars inside the body and keeps an empty body. With no bar at
            // all, the body is empty and only the label is drawn.
            String[] parts = fact.split("\\|", 2);
            String body = parts.length > 1 ? parts[1] : "";
            java.util.List<class_5481> bodyLines = tr.method_1728(class_2561.method_43470("§7" + body), wrapWidth);
            // Height is 11 px for the label, 10 px per body line and a 6 px gap. Without a recipe
            // and leftY at 197, facts needing 47, 57 and 47 px go as follows: the first two land
            // at 197 and 244, and the third (301 + 47 > 306) moves right.
            int needed = 11 + bodyLines.size() * 10 + 6;
            if (onLeft && leftY + needed > leftLimit) onLeft = false;   // overflow to the right
            int x = onLeft ? leftMargin : rightMargin;
            int y = onLeft ? leftY : rightY;
            context.method_51433(tr, "§8§l" + parts[0] + ":", x, y, 0x000000, false);
            y += 11;
            for (class_5481 line : bodyLines) {
                context.method_51430(tr, line, x, y, 0x333333, false);
                y += 10;
            }
            y += 6;
            // Advances whichever column was used. The right column has no bottom check.
            if (onLeft) leftY = y; else rightY = y;
        }
    }

    // ==================================================================================
    // --- INTERACTION HANDLING ---
    // ==================================================================================
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Rebuilds the draw method's virtual geometry with the same scale and tests regions in a
        // fixed order: close icon, hub panels, tabs, gem-page buttons, gem grid, block index and
        // back link, gear index and back link, then page arrows. The first match changes state and
        // returns true. An unmatched click goes to the superclass. The button argument is not
        // checked, so any mouse button counts.
        float scale = getGuiScale();
        int virtualWidth = (int) (this.field_22789 / scale);
        int virtualHeight = (int) (this.field_22790 / scale);
        int vMouseX = (int) (mouseX / scale);
        int vMouseY = (int) (mouseY / scale);

        int startX = (virtualWidth - BOOK_W) / 2;
        int startY = (virtualHeight - BOOK_H) / 2;

        // --- VIRTUALIZED CLOSE BUTTON CHECK ---
        int closeSize = 20;
        int closeX = startX + BOOK_W - closeSize - 35;
        int closeY = startY + 12;

        // Same box as the drawn close icon, tested first, so it wins over the hub's Gear panel it
        // sits inside. It switches the client to parentScreen and plays the click sound.
        if (vMouseX >= closeX && vMouseX <= closeX + closeSize && vMouseY >= closeY && vMouseY <= closeY + closeSize) {
            this.field_22787.method_1507(parentScreen);
            this.field_22787.field_1724.method_5783(class_3417.field_15015.comp_349(), 1.0F, 1.2F);
            return true;
        }

        // HUB NAVIGATION
        if (currentCategory.equals("HUB")) {
            // Hub panels are tested before the tabs. Where they overlap (book x 8–13, beside the
            // left panels), a click on the hub opens the panel.
            for (HubRegion r : HUB_REGIONS) {
                int x = startX + r.dx(), y = startY + r.dy();
                if (vMouseX >= x && vMouseX <= x + r.dw() && vMouseY >= y && vMouseY <= y + r.dh()) {
                    currentCategory = r.target();
                    // A category switch resets page, sub-page and block category, and sets each
                    // viewing flag from the target. Landing on GEMS, BLOCKS or GEAR therefore
                    // opens its index, and no flag from the previous category lingers into the
                    // arrow test.
                    currentPage = 0; activeSubPage = "none";
                    viewingGemIndex = r.target().equals("GEMS");
                    viewingBlockIndex = r.target().equals("BLOCKS");
                    viewingGearIndex = r.target().equals("GEAR");
                    blockCategoryIndex = 0;
                    // The player reference is null-checked before the sound in this branch and in
                    // the tab branch.
                    if (this.field_22787.field_1724 != null) this.field_22787.field_1724.method_5783(class_3417.field_15015.comp_349(), 1.0F, 1.2F);
                    return true;
                }
            }
        }

        // TAB CHECKS (Virtualized)
        String[] categories = { "HUB", "ECONOMY", "GEMS", "TECH", "BLOCKS", "GEAR" };
        // Same order as tabNames in the draw method. Index 0 sends the Home tab to HUB.
        for (int i = 0; i < categories.length; i++) {
            int noteX = startX - 24;
            int noteY = startY + 58 + (i * 34);
            // Hitbox matches the scaled sticky-note size (37x36)
            if (vMouseX >= noteX && vMouseX <= noteX + 37 && vMouseY >= noteY && vMouseY <= noteY + 36) {
                currentCategory = categories[i];
                currentPage = 0;
                activeSubPage = "none";
                viewingGemIndex = categories[i].equals("GEMS");
                viewingBlockIndex = categories[i].equals("BLOCKS");
                viewingGearIndex = categories[i].equals("GEAR");
                blockCategoryIndex = 0;
                if (this.field_22787.field_1724 != null) this.field_22787.field_1724.method_5783(class_3417.field_15015.comp_349(), 1.0F, 1.2F);
                return true;
            }
        }

        if (currentCategory.equals("GEMS") && !viewingGemIndex) {
            // currentPage is within 0–24 here, because only arrows and gem-grid clicks change it
            // in GEMS and both respect GEM_LIST's length.
            String currentGemId = GEM_LIST[currentPage];
            if (currentGemId.equals("plumber")) {
                if (activeSubPage.equals("none")) {
                    int redX = startX + 90; int greenX = startX + 134; int btnY = startY + 170;
                    // Same 32 px boxes as the drawn mushrooms. Setting activeSubPage makes
                    // renderGemsPage divert to the mushroom page on the next frame.
                    if (vMouseX >= redX && vMouseX <= redX + 32 && vMouseY >= btnY && vMouseY <= btnY + 32) { activeSubPage = "red"; this.field_22787.field_1724.method_5783(class_3417.field_15015.comp_349(), 1.0F, 1.2F); return true; }
                    if (vMouseX >= greenX && vMouseX <= greenX + 32 && vMouseY >= btnY && vMouseY <= btnY + 32) { activeSubPage = "green"; this.field_22787.field_1724.method_5783(class_3417.field_15015.comp_349(), 1.0F, 1.2F); return true; }
                } else {
                    int leftMargin = startX + 45;
                    // Back-link box from the mushroom page. It returns to the Plumber spread.
                    if (vMouseX >= leftMargin && vMouseX <= leftMargin + 100 && vMouseY >= startY + 12 && vMouseY <= startY + 25) { activeSubPage = "none"; this.field_22787.field_1724.method_5783(class_3417.field_15015.comp_349(), 1.0F, 1.2F); return true; }
                }
            }
            if (currentGemId.equals("flower")) {
                if (activeSubPage.equals("none")) {
                    // The palette box is x 338–478, y 195–245 from the book origin. It covers the
                    // palette heading and the first icon row drawn from (342, 215).
                    int paletteStartX = startX + 338; int paletteStartY = startY + 195;
                    if (vMouseX >= paletteStartX && vMouseX <= paletteStartX + 140 && vMouseY >= paletteStartY && vMouseY <= paletteStartY + 50) { activeSubPage = "diet"; this.field_22787.field_1724.method_5783(class_3417.field_15015.comp_349(), 1.0F, 1.2F); return true; }
                    int poppyX = startX + 112; int poppyY = startY + 140;
                    // The poppy box, 48×65 from (112, 140), covers the 3× icon and the label
                    // height below it.
                    if (vMouseX >= poppyX && vMouseX <= poppyX + 48 && vMouseY >= poppyY && vMouseY <= poppyY + 65) { activeSubPage = "diet"; this.field_22787.field_1724.method_5783(class_3417.field_15015.comp_349(), 1.0F, 1.2F); return true; }
                } else {
                    int leftMargin = startX + 45;
                    // Back-link box from the diet page, identical to the mushroom one.
                    if (vMouseX >= leftMargin && vMouseX <= leftMargin + 100 && vMouseY >= startY + 12 && vMouseY <= startY + 25) { activeSubPage = "none"; this.field_22787.field_1724.method_5783(class_3417.field_15015.comp_349(), 1.0F, 1.2F); return true; }
                }
            }
        }

        if (currentCategory.equals("GEMS") && viewingGemIndex) {
            // GRID CONFIGURATION (Should match Render Method)
            int iconW = 28; int iconH = 36;
            int spacingX = 40; int spacingY = 48;
            int leftPageStartX = startX + 45;
            int rightPageStartX = startX + 300;

            for (int i = 0; i < GEM_LIST.length; i++) {
                boolean isRightPage = i >= 16;
                int localIndex = isRightPage ? i - 16 : i;

                int col = localIndex % 4;
                int row = localIndex / 4;

                int itemX = (isRightPage ? rightPageStartX : leftPageStartX) + (col * spacingX);
                int itemY = startY + 88 + (row * spacingY); // Matches render method hitbox

                if (vMouseX >= itemX && vMouseX <= itemX + iconW && vMouseY >= itemY && vMouseY <= itemY + iconH) {
                    // Leaves the grid for gem i, after which the arrows step through GEM_LIST.
                    // Only the Gems tab or the hub's Gems panel sets viewingGemIndex back to true.
                    viewingGemIndex = false; currentPage = i; activeSubPage = "none";
                    this.field_22787.field_1724.method_5783(class_3417.field_15015.comp_349(), 1.0F, 1.2F);
                    return true;
                }
            }
        }

        // BLOCK CODEX INTERACTION
        if (currentCategory.equals("BLOCKS") && viewingBlockIndex) {
            for (int i = 0; i < BLOCK_CATS.size(); i++) {
                int rowX = startX + 286;
                int rowY = startY + 44 + i * 44;
                // Same row box as the drawn index: x -8 to +250 from the row start, y -4 to +30.
                if (vMouseX >= rowX - 8 && vMouseX <= rowX + 250 && vMouseY >= rowY - 4 && vMouseY <= rowY + 30) {
                    // A click on an empty category is still consumed but changes nothing, so the
                    // index stays open.
                    if (!BLOCK_CATS.get(i).entries().isEmpty()) {
                        blockCategoryIndex = i; viewingBlockIndex = false; currentPage = 0;
                        this.field_22787.field_1724.method_5783(class_3417.field_15015.comp_349(), 1.0F, 1.2F);
                    }
                    return true;
                }
            }
        }

        // "« Index" back button (entry view)
        if (currentCategory.equals("BLOCKS") && !viewingBlockIndex) {
            int leftMargin = startX + 45;
            // Back-link box, 55×14 around the "« Index" text at y 12. It returns to the category
            // list and resets the page.
            if (vMouseX >= leftMargin && vMouseX <= leftMargin + 55 && vMouseY >= startY + 10 && vMouseY <= startY + 24) {
                viewingBlockIndex = true; currentPage = 0;
                this.field_22787.field_1724.method_5783(class_3417.field_15015.comp_349(), 1.0F, 1.2F);
                return true;
            }
        }

        // CUSTOM GEAR INTERACTION
        if (currentCategory.equals("GEAR") && viewingGearIndex) {
            for (int i = 0; i < GEAR_CAT.entries().size(); i++) {
                int rowX = startX + 286;
                int rowY = startY + 44 + i * 30;
                // Row i maps straight to page i, since GEAR_CAT is a single list.
                if (vMouseX >= rowX - 8 && vMouseX <= rowX + 250 && vMouseY >= rowY - 2 && vMouseY <= rowY + 22) {
                    viewingGearIndex = false; currentPage = i;
                    this.field_22787.field_1724.method_5783(class_3417.field_15015.comp_349(), 1.0F, 1.2F);
                    return true;
                }
            }
        }
        if (currentCategory.equals("GEAR") && !viewingGearIndex) {
            int leftMargin = startX + 45;
            // Same back-link box as the Block Codex. It reopens the gear list.
            if (vMouseX >= leftMargin && vMouseX <= leftMargin + 55 && vMouseY >= startY + 10 && vMouseY <= startY + 24) {
                viewingGearIndex = true; currentPage = 0;
                this.field_22787.field_1724.method_5783(class_3417.field_15015.comp_349(), 1.0F, 1.2F);
                return true;
            }
        }

        // NAVIGATION ARROWS (Virtualized)
        if (!viewingGemIndex && !viewingBlockIndex && !viewingGearIndex && activeSubPage.equals("none")) {
            // Recomputed with the same branches as the draw method, so the clickable arrows are
            // exactly the ones drawn.
            int maxCategoryPages = 1;
            if (currentCategory.equals("GEMS")) maxCategoryPages = GEM_LIST.length;
            else if (currentCategory.equals("ECONOMY")) maxCategoryPages = 2;
            else if (currentCategory.equals("TECH")) maxCategoryPages = 5;
            else if (currentCategory.equals("BLOCKS")) maxCategoryPages = BLOCK_CATS.get(blockCategoryIndex).entries().size();
            else if (currentCategory.equals("GEAR")) maxCategoryPages = GEAR_CAT.entries().size();

            if (currentPage > 0) {
                int leftArrowX = startX + 30;
                int leftArrowY = startY + BOOK_H - 25;
                if (vMouseX >= leftArrowX && vMouseX <= leftArrowX + ARROW_W && vMouseY >= leftArrowY && vMouseY <= leftArrowY + ARROW_H) {
                    // A page turn clears activeSubPage and plays a different sound from the other
                    // clicks.
                    currentPage--; activeSubPage = "none"; this.field_22787.field_1724.method_5783(class_3417.field_17481, 1.0F, 1.0F); return true;
                }
            }
            if (currentPage < maxCategoryPages - 1) {
                int rightArrowX = startX + BOOK_W - 30 - ARROW_W;
                int rightArrowY = startY + BOOK_H - 25;
                // Same position as the drawn right arrow, without the hover enlargement.
                if (vMouseX >= rightArrowX && vMouseX <= rightArrowX + ARROW_W && vMouseY >= rightArrowY && vMouseY <= rightArrowY + ARROW_H) {
                    currentPage++; activeSubPage = "none"; this.field_22787.field_1724.method_5783(class_3417.field_17481, 1.0F, 1.0F); return true;
                }
            }
        }

        // Clicks matching none of the regions above fall through to the superclass.
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25421() { return false; }
}
