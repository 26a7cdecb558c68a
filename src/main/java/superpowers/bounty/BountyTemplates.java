/*
 * Holds the fixed pool of ten bounty patterns that BountyGenerator rolls from. Each entry pairs a
 * type and difficulty with candidate registry ids and an inclusive count range. HUNT, GATHER and
 * MINE each have easy, medium and hard entries, and BOSS has one elite entry.
 */
package superpowers.bounty;

import java.util.List;

/**
 * The data-driven bounty template pool. Add a {@link Entry} to expand the pool
 * by one quest pattern; the rest of the system is generic over targets.
 */
public final class BountyTemplates {
    private BountyTemplates() {}

    /**
     * minCount and maxCount are inclusive. The generator adds nextInt(max - min + 1) when max
     * exceeds min, so 10 to 16 can yield any value from 10 through 16, and 1 to 1 always yields 1.
     * Targets must be registry ids of the kind the type resolves through: entity ids for HUNT and
     * BOSS, item ids for GATHER, block ids for MINE.
     */
    public record Entry(BountyType type, BountyDifficulty difficulty,
                        List<String> targets, int minCount, int maxCount) {}

    /**
     * An entry is picked uniformly before its target, so each entry has a one-in-ten chance
     * whatever its list size, and a BOSS bounty appears once in ten rolls on average. The
     * difficulty of the entry also decides whether the reward is paid in diamonds or tokens.
     */
    public static final List<Entry> ENTRIES = List.of(
            // HUNT — easy
            new Entry(BountyType.HUNT, BountyDifficulty.EASY,
                    List.of("minecraft:zombie", "minecraft:skeleton", "minecraft:spider",
                            "minecraft:creeper", "minecraft:drowned"), 10, 16),
            // HUNT — medium
            new Entry(BountyType.HUNT, BountyDifficulty.MEDIUM,
                    List.of("minecraft:enderman", "minecraft:blaze", "minecraft:husk",
                            "minecraft:stray", "minecraft:witch", "minecraft:piglin"), 8, 14),
            // HUNT — hard
            new Entry(BountyType.HUNT, BountyDifficulty.HARD,
                    List.of("minecraft:pillager", "minecraft:vindicator", "minecraft:hoglin",
                            "minecraft:guardian", "minecraft:wither_skeleton"), 6, 10),

            // GATHER — easy
            new Entry(BountyType.GATHER, BountyDifficulty.EASY,
                    List.of("minecraft:rotten_flesh", "minecraft:bone", "minecraft:string",
                            "minecraft:gunpowder"), 24, 48),
            // GATHER — medium
            new Entry(BountyType.GATHER, BountyDifficulty.MEDIUM,
                    List.of("minecraft:ender_pearl", "minecraft:blaze_rod",
                            "minecraft:ghast_tear", "minecraft:slime_ball"), 12, 24),
            // GATHER — hard
            new Entry(BountyType.GATHER, BountyDifficulty.HARD,
                    List.of("minecraft:diamond", "minecraft:emerald",
                            "minecraft:ancient_debris"), 4, 8),

            // MINE — easy
            new Entry(BountyType.MINE, BountyDifficulty.EASY,
                    List.of("minecraft:coal_ore", "minecraft:iron_ore",
                            "minecraft:copper_ore"), 20, 40),
            // MINE — medium
            new Entry(BountyType.MINE, BountyDifficulty.MEDIUM,
                    List.of("minecraft:gold_ore", "minecraft:redstone_ore",
                            "minecraft:lapis_ore"), 12, 24),
            // MINE — hard
            new Entry(BountyType.MINE, BountyDifficulty.HARD,
                    List.of("minecraft:diamond_ore", "minecraft:emerald_ore",
                            "minecraft:ancient_debris"), 4, 8),

            // BOSS — one-shot, elite only
            new Entry(BountyType.BOSS, BountyDifficulty.ELITE,
                    List.of("minecraft:warden", "minecraft:wither", "minecraft:ender_dragon",
                            "minecraft:ravager", "minecraft:elder_guardian"), 1, 1)
    );
}
