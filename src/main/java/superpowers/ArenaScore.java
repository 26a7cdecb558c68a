/*
 * Keeps a tally of arena wins on the server scoreboard objective named by OBJECTIVE and turns it
 * into ranked text. recordWin creates the objective on first use through getOrCreate, adds one to
 * the killer's score and then credits the quest event "arena:win". top reads the same objective
 * back, sorted by score, and panelText and sendChat build their numbered lines from it, coloured
 * by rankColor. The class holds no state of its own; all data lives in the scoreboard returned by
 * method_3845.
 */
package superpowers;

import java.util.Comparator;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_274;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_8646;
import net.minecraft.class_9011;
import net.minecraft.class_9014;
import net.minecraft.server.MinecraftServer;

import superpowers.quest.QuestChecker;

public final class ArenaScore {
    /**
     * Shared by the writer (recordWin) and every reader; scores stored under a different name
     * would not be seen by top.
     */
    public static final String OBJECTIVE = "arena_wins";

    private ArenaScore() {
    }

    /**
     * Reads the current value and adds one rather than setting it, so wins accumulate: a score of
     * 4 becomes 5. The quest credit runs only after the score is updated.
     */
    public static void recordWin(final class_3222 killer) {
        final class_269 sb = killer.method_5682().method_3845();
        final class_266 obj = getOrCreate(sb);
        final class_9014 score = sb.method_1180(killer, obj);
        score.method_55410(score.method_55409() + 1);
        QuestChecker.creditEvent(killer, "arena:win");
    }

    /**
     * Looks the objective up by name and creates it only when absent, so repeated calls reuse one
     * objective. A new objective gets the display name "Arena Wins" and is assigned to display
     * slot class_8646.field_45157 at creation time only.
     */
    private static class_266 getOrCreate(final class_269 sb) {
        class_266 obj = sb.method_1170(OBJECTIVE);
        if (obj == null) {
            obj = sb.method_1168(OBJECTIVE, class_274.field_1468, class_2561.method_43470("Arena Wins"),
                    class_274.class_275.field_1472, true, null);
            sb.method_1158(class_8646.field_45157, obj);
        }
        return obj;
    }

    /**
     * Returns at most n entries, ordered by comp_2128 from highest to lowest. If no win was ever
     * recorded the objective does not exist yet, so the result is an empty list. n must not be
     * negative, because Stream.limit throws for that. The sort is stable, so tied scores keep the
     * order in which method_1184 returned them.
     */
    public static List<class_9011> top(final MinecraftServer server, final int n) {
        final class_269 sb = server.method_3845();
        final class_266 obj = sb.method_1170(OBJECTIVE);
        if (obj == null) {
            return List.<class_9011>of();
        }
        return sb.method_1184(obj).stream()
                .sorted(Comparator.<class_9011>comparingInt((item) -> {
            return item.comp_2128();
        }).reversed()).limit(n).toList();
    }

    /**
     * Fixed ten-entry version of panelText.
     */
    public static class_2561 hologramText(final MinecraftServer server) {
        return panelText(server, 10);
    }

    public static class_2561 panelText(final MinecraftServer server, final int maxEntries) {
        // The clamp means a request for 0 or -3 entries still shows the top entry.
        final int limit = Math.max(1, maxEntries);
        final List<class_9011> top = top(server, limit);
        class_5250 t = class_2561.method_43470("ARENA CHAMPIONS")
                .method_27695(new class_124[]{class_124.field_1065, class_124.field_1067});
        if (top.isEmpty()) {
            return t.method_10852(
                    class_2561.method_43470("\nNo wins yet").method_27692(class_124.field_1080));
        }
        // Ranks count from 1 in list order, so tied scores still get distinct ranks. For example,
        // the second entry with 7 wins produces "2. name - 7" in the rank-2 colour.
        int rank = 1;
        for (final class_9011 e : top) {
            t = t.method_10852(
                    class_2561.method_43470("\n" + rank + ". " + e.comp_2127() + " - " + e.comp_2128())
                            .method_27692(rankColor(rank)));
            ++rank;
        }
        return t;
    }

    /**
     * Sends the same top ten, each line as its own message, and adds a " wins" suffix that
     * panelText does not use.
     */
    public static void sendChat(final class_3222 viewer) {
        final List<class_9011> top = top(viewer.method_5682(), 10);
        viewer.method_7353(class_2561.method_43470("===== ARENA LEADERBOARD =====")
                .method_27695(new class_124[]{class_124.field_1065, class_124.field_1067}), false);
        if (top.isEmpty()) {
            viewer.method_7353(class_2561.method_43470("No arena wins recorded yet.").method_27692(class_124.field_1080),
                    false);
            return;
        }
        int rank = 1;
        for (final class_9011 e : top) {
            viewer.method_7353(
                    class_2561.method_43470(rank + ". " + e.comp_2127() + " - " + e.comp_2128() + " wins")
                            .method_27692(rankColor(rank)),
                    false);
            ++rank;
        }
    }

    /**
     * Ranks 1, 2 and 3 each get their own colour. Every other rank, such as 4 or 10, falls back to
     * field_1080, the same colour used for the empty-board messages.
     */
    private static class_124 rankColor(final int rank) {
        class_124 color;
        switch (rank) {
            case 1: {
                color = class_124.field_1054;
                break;
            }
            case 2: {
                color = class_124.field_1068;
                break;
            }
            case 3: {
                color = class_124.field_1065;
                break;
            }
            default: {
                color = class_124.field_1080;
                break;
            }
        }
        return color;
    }
}
