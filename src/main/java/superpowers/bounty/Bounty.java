package superpowers.bounty;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * A concrete bounty instance: a specific target/count at a specific difficulty.
 * The {@link #id} is stable per roll so accept/credit/claim can reference the
 * exact offer the player saw.
 */
public record Bounty(String id, BountyType type, String targetId, int targetCount, BountyDifficulty difficulty) {

    /** The wording for what the player must do. */
    public String verb() {
        return switch (type) {
            case HUNT, BOSS -> "Slay";
            case GATHER -> "Deliver";
            case MINE -> "Mine";
        };
    }

    /** The target's human name (entity / item / block), via the backing registry. */
    public class_2561 targetName() {
        class_2960 tid = class_2960.method_12829(targetId);
        // An id that doesn't parse is shown as literal text instead of being looked up.
        if (tid == null) return class_2561.method_43470(targetId);
        return switch (type) {
            case HUNT, BOSS -> class_7923.field_41177.method_10223(tid).method_5897();
            case GATHER -> class_7923.field_41178.method_10223(tid).method_7848();
            case MINE -> class_7923.field_41175.method_10223(tid).method_9518();
        };
    }

    /** "Slay 14 " followed by the target name. */
    public class_2561 description() {
        return class_2561.method_43470(verb() + " " + targetCount + " ").method_10852(targetName());
    }

    // ---- compact encoding: "id|TYPE|targetId|count|DIFFICULTY" ----

    public String encode() {
        // The field order here must match the indexes decode reads.
        return id + "|" + type.name() + "|" + targetId + "|" + targetCount + "|" + difficulty.name();
    }

    public static Bounty decode(String s) {
        // The -1 limit keeps trailing empty fields, so an empty last field still yields five
        // parts. Fewer than five fields, an unknown enum name or a non-numeric count throws;
        // BountyBook.read skips such entries. Since '|' separates fields, no field may contain it.
        String[] p = s.split("\\|", -1);
        return new Bounty(p[0],
                BountyType.valueOf(p[1]),
                p[2],
                Integer.parseInt(p[3]),
                BountyDifficulty.valueOf(p[4]));
    }
}
