package superpowers;

import net.minecraft.class_5819;

/**
 * Generates champion display names: a title (from a sterner pool for elites) plus a surname built
 * from an element root and a suffix (e.g. "Baroness Emberfang"), with some names extended by an
 * epithet ("… the Infernal"). Guards get a surname followed by a guard title.
 */
public final class ChampionNames {

    private ChampionNames() {}

    // ── generation pools ────────────────────────────────────────────────────────
    private static final String[] TITLES = {
            "Baron", "Baroness", "Lord", "Lady", "Sir", "Dame", "Count", "Countess",
            "Duke", "Duchess", "Chief", "Captain", "Warden", "Knight"};
    /**
     * Indexes are drawn from each pool's length, so entries can be added or removed freely.
     */
    private static final String[] ELITE_TITLES = {
            "Warlord", "Overlord", "Archduke", "Emperor", "Dread Lord", "High Warden",
            "Grand Duke", "Doom Baron"};
    private static final String[] SUFFIXES = {
            "fang", "maw", "claw", "reaver", "bane", "ruin", "gore", "hide",
            "whisker", "snout", "belly", "bottom", "paws", "toes", "beard", "tail"};
    /** Titles appended to a surname by {@link #guardName}. */
    private static final String[] GUARD_TITLES = {
            "Guard", "Sentinel", "Warden", "Enforcer", "Retainer", "Bannerman", "Housecarl", "Sworn"};

    /** Per-element name roots — what the surname is built from. */
    private static String[] roots(String element) {
        // An unrecognised element falls back to the swift roots, matching the "Swift" epithet
        // default.
        return switch (element) {
            case "infernal"  -> new String[] {"Ash", "Cinder", "Ember", "Blaze", "Scorch", "Molten", "Pyre", "Char"};
            case "glacial"   -> new String[] {"Frost", "Ice", "Chill", "Rime", "Snow", "Glacier", "Frozen", "Hail"};
            case "venomous"  -> new String[] {"Venom", "Toxic", "Blight", "Sludge", "Fester", "Poison", "Bile", "Spore"};
            case "withering" -> new String[] {"Bone", "Grave", "Wither", "Rot", "Dusk", "Gloom", "Shadow", "Grim"};
            default          -> new String[] {"Swift", "Gale", "Bolt", "Dash", "Zephyr", "Gust", "Fleet", "Storm"}; // swift
        };
    }

    /** The epithet word for an element. */
    private static String epithet(String element) {
        return switch (element) {
            case "infernal"  -> "Infernal";
            case "glacial"   -> "Glacial";
            case "venomous"  -> "Venomous";
            case "withering" -> "Withering";
            default          -> "Swift";
        };
    }

    /** A generated surname for a champion: an element root + a generic suffix ("Duskfang").
     * @param random the stream from which every roll is drawn; @param element the champion's element. */
    public static String surname(class_5819 random, String element) {
        var rt = roots(element);
        // The root is drawn before the suffix, so changing this order changes which names a given
        // stream produces.
        return rt[random.method_43048(rt.length)] + SUFFIXES[random.method_43048(SUFFIXES.length)];
    }

    /** Decorate a surname as a title + surname string ("Baroness Emberfang"); 40% get an
     *  epithet ("… the Infernal").
     * @param random the stream from which every roll is drawn; @param surname from {@link #surname};
     * @param element the champion's element (for epithet); @param isElite whether the champion uses the
     *  elite title pool */
    public static String decorate(class_5819 random, String surname, String element, boolean isElite) {
        var titles = isElite ? ELITE_TITLES : TITLES;
        String name = titles[random.method_43048(titles.length)] + " " + surname;
        // The epithet roll always follows the title roll, so every name consumes exactly two draws
        // here.
        if (random.method_43048(100) < 40) {
            name += " the " + epithet(element);
        }
        return name;
    }

    /** A guard name: the surname followed by a guard title, e.g. "Emberfang Sentinel". */
    public static String guardName(class_5819 random, String surname) {
        // Guard names never get an epithet or a title from TITLES.
        return surname + " " + GUARD_TITLES[random.method_43048(GUARD_TITLES.length)];
    }

    /** Convenience: generate a full name in one call. */
    public static String generate(class_5819 random, String element, boolean isElite) {
        // The surname's draws happen first, because arguments are evaluated before decorate runs.
        return decorate(random, surname(random, element), element, isElite);
    }
}
