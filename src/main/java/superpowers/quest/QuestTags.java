package superpowers.quest;

/**
 * The set of state flags a quest objective can look at. Items-held tags are the cheap ones (parse the
 * player's inventory); fired-event tags are set by other systems when something happens in the world.
 *
 * <p>String constants keep quest definitions readable and let us add new event sources without
 * having to add new Java enums every time.</p>
 */
public final class QuestTags {

    // Held in inventory (checked by QuestChecker inventory scan).
    public static final String ANCIENT_TOKEN     = "item:ancient_token";
    /**
     * Held tags must match exactly the strings QuestChecker.classify adds; an unmatched tag never
     * satisfies a quest.
     */
    public static final String BLANK_GEM         = "item:blank_gem";
    public static final String POWER_GEM         = "tag:power_gem";          // any mod *_gem except the blank gem
    public static final String INFUSED_ARMOUR    = "tag:infused_armour";
    public static final String AWAKENED_WEAPON   = "tag:awakened_weapon";
    /**
     * Set only when a filled socket sits on a class_1738 item; SOCKETED_ANY is set alongside it.
     */
    public static final String SOCKETED_ARMOUR   = "tag:socketed_armour";
    public static final String SOCKETED_ANY      = "tag:socketed_any";        // any gem-socketed item
    public static final String VILLAGER_ITEM     = "tag:villager_item";       // villager-bound item

    // Fired events — credited via QuestChecker (creditEvent or the proximity scan).
    public static final String FIND_GEM_TRADER   = "find:gem_trader";
    /**
     * NEAR_CHAMPION, NEAR_ELITE and FIND_GEM_TRADER are the only events the proximity scan adds by
     * itself.
     */
    public static final String NEAR_CHAMPION     = "near:champion";
    public static final String NEAR_ELITE        = "near:elite";
    /**
     * QuestChecker never sets these itself; they arrive only through creditEvent, and the id must
     * match exactly.
     */
    public static final String KILL_CHAMPION     = "kill:champion";
    public static final String KILL_ELITE        = "kill:elite";
    public static final String ARENA_WIN         = "arena:win";
    public static final String OBELISK_USE       = "obelisk:use";
    public static final String TRADER_USE        = "trader:use";
    public static final String BUILD_PREFIX      = "build:";   // build:<block id path> e.g. build:gem_infusion_table

    private QuestTags() {}

    /**
     * For example, build("elevator") gives "build:elevator". The caller crediting the event must
     * pass the same path the quest uses.
     */
    public static String build(String blockPath) { return BUILD_PREFIX + blockPath; }
}
