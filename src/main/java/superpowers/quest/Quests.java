/*
 * Holds the fixed quest catalogue: seven chapters and an ordered list of quests, each pairing a
 * chapter id, prerequisite quest ids, an objective built from the QuestObjective factories, and a
 * reward. QuestChecker walks ALL front to back every tick for each player. It skips quests already
 * in completedQuests and quests whose prereqs are not all complete, and completes any whose
 * objective holds against that tick's QuestState. The two lookups, byId and inChapter, are linear
 * scans over ALL. Quests refer to chapters and to each other only by string id, so those strings
 * must match exactly for gating and chapter grouping to work.
 */
package superpowers.quest;

import java.util.List;

import superpowers.SuperpowersMod;

/**
 * All quests, chapter by chapter, in declared order.
 *
 * <p><b>Gating:</b> each quest names its prereqs by id. A quest only becomes objective-checkable once
 * its prereqs are complete, so the path "reveals" itself as the player completes each beat — see
 * {@link QuestChecker}.</p>
 */
public final class Quests {

    /**
     * Private constructor because the class only carries static data and static lookups.
     */
    private Quests() {}

    /** Chapter metadata — id + human-readable title. */
    public record Chapter(String id, String title) {}

    /**
     * Seven chapters in declared order, built with List.of, so the list is immutable and cannot
     * contain null. A quest is grouped under a chapter only when its chapter string equals one of
     * these ids exactly. Nothing here checks that every quest's chapter appears in this list, so a
     * misspelt chapter on a quest leaves that quest outside every inChapter result. The quest is
     * still checked and completed by QuestChecker, because the checker iterates ALL directly.
     */
    public static final List<Chapter> CHAPTERS = List.of(
            new Chapter("power_gems", "The Power Gems"),
            new Chapter("awakening",  "Awakening"),
            new Chapter("mastery",    "Mastery"),
            new Chapter("industry",   "Industry"),
            new Chapter("villagers",  "Villagers"),
            new Chapter("dominion",   "Dominion"),
            new Chapter("zenith",     "Zenith"));

    /**
     * Order matters here because complete() adds to completedQuests at once, while the same pass
     * keeps going. A dependent declared after its prereq can therefore finish in the same tick: a
     * player holding an Ancient Token and a Blank Power Gem completes ch1_token and then
     * ch1_blank_gem in one pass. ch7_25 and ch7_zenith both test unlockedAtLeast(25), so with 25
     * powers both complete together and pay 16 + 32 tokens. Reward.NONE is empty, so those quests
     * give only the sound and chat message.
     */
    public static final List<Quest> ALL = List.of(

            // ── Chapter 1: The Power Gems ────────────────────────────────────
            // The opening beats — teach the player where Ancient Tokens come from and how gems work.
            new Quest("ch1_token", "power_gems", "First Ancient Token",
                    "Obtain your first Ancient Token — loot a chest, or slay the Warden, Wither, or Ender Dragon.",
                    SuperpowersMod.ANCIENT_TOKEN, List.of(),
                    QuestObjective.held(QuestTags.ANCIENT_TOKEN), Quest.Reward.NONE),
            new Quest("ch1_trader", "power_gems", "The Gem Trader",
                    "Track down a Gem Trader villager — they sell dormant gems for Ancient Tokens.",
                    net.minecraft.class_1802.field_8687, List.of("ch1_token"),
                    QuestObjective.event(QuestTags.FIND_GEM_TRADER), Quest.Reward.NONE),
            new Quest("ch1_blank_gem", "power_gems", "A Dormant Crystal",
                    "Get a Blank Power Gem — buy one from the Gem Trader, or take one from a slain boss.",
                    SuperpowersMod.BLANK_POWER_GEM, List.of("ch1_token"),
                    QuestObjective.anyOf(QuestObjective.held(QuestTags.BLANK_GEM),
                            QuestObjective.held(QuestTags.POWER_GEM),
                            QuestObjective.unlockedAtLeast(1)), Quest.Reward.NONE),
            new Quest("ch1_table", "power_gems", "The Infusion Table",
                    "Build a Gem Infusion Table — the ritual bench that awakens a Blank Gem.",
                    SuperpowersMod.GEM_INFUSION_TABLE_ITEM, List.of("ch1_blank_gem"),
                    QuestObjective.event(QuestTags.build("gem_infusion_table")),
                    new Quest.Reward(SuperpowersMod.ANCIENT_TOKEN, 2)),
            new Quest("ch1_make_gem", "power_gems", "Infuse a Power Gem",
                    "Surround a Blank Gem with elemental catalysts on the table to forge a true Power Gem.",
                    SuperpowersMod.FIRE_GEM, List.of("ch1_table"),
                    QuestObjective.anyOf(QuestObjective.held(QuestTags.POWER_GEM),
                            QuestObjective.unlockedAtLeast(1)), Quest.Reward.NONE),
            new Quest("ch1_unlock", "power_gems", "Awaken a Superpower",
                    "Use a Power Gem to infuse your DNA and unlock your first superpower.",
                    net.minecraft.class_1802.field_8137, List.of("ch1_make_gem"),
                    QuestObjective.unlockedAtLeast(1), new Quest.Reward(SuperpowersMod.ANCIENT_TOKEN, 2)),
            new Quest("ch1_infuse_armour", "power_gems", "Infused Armour",
                    "Craft an Infused Netherite armour piece — stronger gear that can hold gems.",
                    SuperpowersMod.INFUSED_NETHERITE_HELMET, List.of("ch1_unlock"),
                    QuestObjective.held(QuestTags.INFUSED_ARMOUR), Quest.Reward.NONE),
            new Quest("ch1_socket_armour", "power_gems", "Socket Your Armour",
                    "Slot a Power Gem into an armour piece at the Zenith Forge to gain its passive.",
                    SuperpowersMod.INFUSED_NETHERITE_HELMET, List.of("ch1_infuse_armour"),
                    QuestObjective.held(QuestTags.SOCKETED_ARMOUR),
                    new Quest.Reward(SuperpowersMod.ANCIENT_TOKEN, 4)),

            // ── Chapter 2: Awakening ─────────────────────────────────────────
            new Quest("ch2_forge", "awakening", "The Zenith Forge",
                    "Build the Zenith Forge — the end-game bench that awakens weapons and sockets gems.",
                    SuperpowersMod.ZENITH_FORGE_ITEM, List.of("ch1_unlock"),
                    QuestObjective.event(QuestTags.build("zenith_forge")),
                    new Quest.Reward(SuperpowersMod.ANCIENT_TOKEN, 2)),
            new Quest("ch2_awaken_weapon", "awakening", "Awaken a Weapon",
                    "Awaken a weapon at the Zenith Forge — spend Ancient Tokens to empower your gear.",
                    SuperpowersMod.AWAKENED_NETHERITE_SWORD, List.of("ch2_forge"),
                    QuestObjective.held(QuestTags.AWAKENED_WEAPON), Quest.Reward.NONE),
            new Quest("ch2_socket_gem", "awakening", "Socket a Gem",
                    "Slot a Power Gem into an awakened weapon or tool for an active socket effect.",
                    SuperpowersMod.FIRE_GEM, List.of("ch2_forge"),
                    QuestObjective.held(QuestTags.SOCKETED_ANY),
                    new Quest.Reward(SuperpowersMod.ANCIENT_TOKEN, 4)),

            // ── Chapter 3: Mastery ───────────────────────────────────────────
            new Quest("ch3_points", "mastery", "Earn Mastery",
                    "Use your powers to earn Mastery Points in a category.",
                    net.minecraft.class_1802.field_8287, List.of("ch1_unlock"),
                    QuestObjective.anyMasteryPoints(), Quest.Reward.NONE),
            new Quest("ch3_master", "mastery", "Master a Category",
                    "Reach 1,000 Mastery Points in a category to unlock its Mastery spell + passive.",
                    net.minecraft.class_1802.field_8598, List.of("ch3_points"),
                    QuestObjective.anyMasteryUnlocked(), new Quest.Reward(SuperpowersMod.ANCIENT_TOKEN, 4)),
            new Quest("ch3_obelisk", "mastery", "The Experience Obelisk",
                    "Build an Experience Obelisk — the end-game XP sink.",
                    SuperpowersMod.EXPERIENCE_OBELISK_ITEM, List.of("ch3_points"),
                    QuestObjective.event(QuestTags.build("experience_obelisk")),
                    new Quest.Reward(SuperpowersMod.ANCIENT_TOKEN, 2)),
            new Quest("ch3_channel", "mastery", "Channel the Obelisk",
                    "Use the Obelisk — condense a soul, forge a token, or channel mastery from your XP.",
                    SuperpowersMod.CRYSTALLIZED_SOUL, List.of("ch3_obelisk"),
                    QuestObjective.event(QuestTags.OBELISK_USE), Quest.Reward.NONE),

            // ── Chapter 4: Industry ──────────────────────────────────────────
            new Quest("ch4_farmer", "industry", "Automated Farming",
                    "Build a Villager Farmer — hands-free crop automation.",
                    SuperpowersMod.VILLAGER_FARMER_ITEM, List.of("ch1_unlock"),
                    QuestObjective.event(QuestTags.build("villager_farmer")),
                    new Quest.Reward(SuperpowersMod.ANCIENT_TOKEN, 2)),
            new Quest("ch4_habitat", "industry", "Compact Habitat",
                    "Build a Compact Habitat.",
                    SuperpowersMod.COMPACT_HABITAT_ITEM, List.of("ch1_unlock"),
                    QuestObjective.event(QuestTags.build("compact_habitat")), Quest.Reward.NONE),
            new Quest("ch4_elevator", "industry", "Vertical Travel",
                    "Build an Elevator — paired blocks that teleport you up and down.",
                    SuperpowersMod.ELEVATOR_ITEM, List.of("ch1_unlock"),
                    QuestObjective.event(QuestTags.build("elevator")), Quest.Reward.NONE),
            new Quest("ch4_launchpad", "industry", "Launchpad",
                    "Build a Launchpad — fling yourself skyward, no fall damage.",
                    SuperpowersMod.LAUNCHPAD_ITEM, List.of("ch1_unlock"),
                    QuestObjective.event(QuestTags.build("launchpad")), Quest.Reward.NONE),

            // ── Chapter 5: Villagers ─────────────────────────────────────────
            new Quest("ch5_pickup", "villagers", "Capture a Villager",
                    "Pick up a villager into an item (e.g. a Stasis Crystal, or an Unbound Villager).",
                    net.minecraft.class_1802.field_8086, List.of("ch1_unlock"),
                    QuestObjective.held(QuestTags.VILLAGER_ITEM), Quest.Reward.NONE),
            new Quest("ch5_trader", "villagers", "The Trader Block",
                    "Craft and place a Villager Trader block.",
                    SuperpowersMod.VILLAGER_TRADER_ITEM, List.of("ch5_pickup"),
                    QuestObjective.event(QuestTags.build("villager_trader")),
                    new Quest.Reward(SuperpowersMod.ANCIENT_TOKEN, 2)),
            new Quest("ch5_use", "villagers", "Open for Business",
                    "Put a villager with a profession into the Trader block and trade with it.",
                    net.minecraft.class_1802.field_8687, List.of("ch5_trader"),
                    QuestObjective.event(QuestTags.TRADER_USE),
                    new Quest.Reward(SuperpowersMod.ANCIENT_TOKEN, 4)),

            // ── Chapter 6: Dominion ──────────────────────────────────────────
            new Quest("ch6_find_champ", "dominion", "Spot a Champion",
                    "Find a Champion — a glowing, buffed elite mob.",
                    net.minecraft.class_1802.field_8371, List.of("ch1_unlock"),
                    QuestObjective.event(QuestTags.NEAR_CHAMPION), Quest.Reward.NONE),
            new Quest("ch6_beat_champ", "dominion", "Slay a Champion",
                    "Defeat a Champion for its Ancient Token drop.",
                    net.minecraft.class_1802.field_22022, List.of("ch6_find_champ"),
                    QuestObjective.event(QuestTags.KILL_CHAMPION),
                    new Quest.Reward(SuperpowersMod.ANCIENT_TOKEN, 4)),
            new Quest("ch6_nexus", "dominion", "Sentinel Nexus",
                    "Place a Sentinel Nexus — a gem-powered defensive turret.",
                    SuperpowersMod.SENTINEL_NEXUS_ITEM, List.of("ch1_unlock"),
                    QuestObjective.event(QuestTags.build("sentinel_nexus")), Quest.Reward.NONE),
            new Quest("ch6_arena", "dominion", "Set Up an Arena",
                    "Place an Arena Core to define a PvP arena zone.",
                    SuperpowersMod.ARENA_CORE_ITEM, List.of("ch1_unlock"),
                    QuestObjective.event(QuestTags.build("arena_core")),
                    new Quest.Reward(SuperpowersMod.ANCIENT_TOKEN, 2)),
            new Quest("ch6_win", "dominion", "Win a Match",
                    "Win a duel inside an arena to score on the leaderboard.",
                    net.minecraft.class_1802.field_8463, List.of("ch6_arena"),
                    QuestObjective.event(QuestTags.ARENA_WIN),
                    new Quest.Reward(SuperpowersMod.ANCIENT_TOKEN, 4)),
            new Quest("ch6_find_elite", "dominion", "Spot an Elite",
                    "Find an Elite Champion — even deadlier than a Champion.",
                    net.minecraft.class_1802.field_8802, List.of("ch6_beat_champ"),
                    QuestObjective.event(QuestTags.NEAR_ELITE), Quest.Reward.NONE),
            new Quest("ch6_beat_elite", "dominion", "Slay an Elite",
                    "Defeat an Elite Champion for doubled loot.",
                    net.minecraft.class_1802.field_8137, List.of("ch6_find_elite"),
                    QuestObjective.event(QuestTags.KILL_ELITE),
                    new Quest.Reward(SuperpowersMod.ANCIENT_TOKEN, 8)),

            // ── Chapter 7: Zenith ────────────────────────────────────────────
            // The finale — scale-up milestones walking from "we have some gems" to "we are gods."
            new Quest("ch7_5", "zenith", "Five Powers",
                    "Unlock 5 superpowers.",
                    net.minecraft.class_1802.field_27063, List.of("ch1_unlock"),
                    QuestObjective.unlockedAtLeast(5), Quest.Reward.NONE),
            new Quest("ch7_10", "zenith", "Ten Powers",
                    "Unlock 10 superpowers.",
                    net.minecraft.class_1802.field_27069, List.of("ch7_5"),
                    QuestObjective.unlockedAtLeast(10), new Quest.Reward(SuperpowersMod.ANCIENT_TOKEN, 2)),
            new Quest("ch7_15", "zenith", "Fifteen Powers",
                    "Unlock 15 superpowers.",
                    net.minecraft.class_1802.field_8477, List.of("ch7_10"),
                    QuestObjective.unlockedAtLeast(15), new Quest.Reward(SuperpowersMod.ANCIENT_TOKEN, 4)),
            new Quest("ch7_20", "zenith", "Twenty Powers",
                    "Unlock 20 superpowers.",
                    net.minecraft.class_1802.field_8603, List.of("ch7_15"),
                    QuestObjective.unlockedAtLeast(20), new Quest.Reward(SuperpowersMod.ANCIENT_TOKEN, 8)),
            new Quest("ch7_25", "zenith", "All Twenty-Five",
                    "Unlock all 25 superpowers.",
                    net.minecraft.class_1802.field_8137, List.of("ch7_20"),
                    QuestObjective.unlockedAtLeast(25), new Quest.Reward(SuperpowersMod.ANCIENT_TOKEN, 16)),
            new Quest("ch7_zenith", "zenith", "The Zenith Protocol",
                    "Achieve the Zenith Protocol — demigod-tier survival stats for mastering every gem.",
                    net.minecraft.class_1802.field_8668, List.of("ch7_25"),
                    QuestObjective.unlockedAtLeast(25),
                    new Quest.Reward(SuperpowersMod.ANCIENT_TOKEN, 32))
    );

    /** Look up a quest by id; null if none. */
    public static Quest byId(String id) {
        // Compares each id with equals, in declared order, and stops at the first hit. Ids are
        // never checked for uniqueness, so with a duplicate id only the earlier quest is returned.
        // A null argument cannot match, since equals(null) is false, and it falls through to the
        // null return.
        for (Quest q : ALL) if (q.id().equals(id)) return q;
        // Null means the id names no quest. Callers must check for it before using the result, for
        // example when resolving a prereq string.
        return null;
    }

    /** Quests in a given chapter, in declared order. */
    public static List<Quest> inChapter(String chapterId) {
        // Builds a fresh mutable ArrayList on each call. Callers may sort or edit the result
        // without touching the immutable ALL list, and repeated calls cost a full scan each time.
        List<Quest> out = new java.util.ArrayList<>();
        // Filters ALL by exact chapter string while keeping declared order. For example,
        // "awakening" yields ch2_forge, ch2_awaken_weapon and ch2_socket_gem in that order. A null
        // or unknown chapter id matches nothing.
        for (Quest q : ALL) if (q.chapter().equals(chapterId)) out.add(q);
        // Returns an empty list rather than null when no quest belongs to the chapter, so callers
        // can iterate the result without a null check.
        return out;
    }
}
