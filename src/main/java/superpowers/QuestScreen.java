/*
 * Draws a client-only quest list for one chapter at a time, and on a click switches chapter or
 * returns to the parent screen. Each frame, render rebuilds the completion set from the player's
 * attached data, counts totals and lays out the rows from the top down. It also records where the
 * chapter row and back button sit, in fields that the click handler then tests against, so clicks
 * rely on at least one earlier render. The selected chapter lives only in this screen instance and
 * starts at the first chapter.
 */
package superpowers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;

import superpowers.quest.Quest;
import superpowers.quest.Quests;

/**
 * Questline viewer. Shows one chapter of quests with completion status
 * read from the client player's {@link PowerData#completedQuests} set.
 *
 * <p>Quests are listed vertically in their chapter, each rendered with a
 * status glyph, item icon, title and description. Prerequisite status is
 * color-coded (locked / available / completed). Clicking the left or right
 * half of the chapter row switches chapters.
 */
@Environment(EnvType.CLIENT)
public class QuestScreen extends class_437 {
    /**
     * Screen reopened when the back button is clicked.
     */
    private final class_437 parentScreen;
    /**
     * Used only when the client, its player or the player's attachment is null.
     */
    private final PowerData fallbackData;

    /**
     * Index into Quests.CHAPTERS, kept in range by the click handler wrapping it modulo the
     * chapter count.
     */
    private int chapterIndex = 0;
    /**
     * Y positions of the chapter row and back button, written by render and read by the click
     * handler; both are 0 until the first frame.
     */
    private int chapterRowY = 0;
    private int backY = 0;

    public QuestScreen(class_437 parentScreen, PowerData data) {
        super(class_2561.method_43470("Questline"));
        this.parentScreen = parentScreen;
        this.fallbackData = data;
    }

    /** Completion set from the client player's attached {@link PowerData},
     *  falling back to the data the screen was opened with. */
    private Set<String> completed() {
        // A fresh set is built on each call, so changes to the player's data show on the next
        // frame and callers cannot alter the stored set.
        Set<String> set = new HashSet<>();
        PowerData live = field_22787 != null && field_22787.field_1724 != null
                ? field_22787.field_1724.getAttached(SuperpowersMod.POWER_DATA)
                : null;
        if (live != null) {
            set.addAll(live.completedQuests);
        } else if (fallbackData != null) {
            set.addAll(fallbackData.completedQuests);
        }
        return set;
    }

    /**
     * True when every prerequisite id is in the done set, so a quest with no prerequisites is
     * available until it is completed.
     */
    private boolean prereqsDone(Quest q, Set<String> done) {
        for (String pre : q.prereqs()) {
            if (!done.contains(pre)) return false;
        }
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xAA000000);

        // The panel is 400 wide and 280 tall and centered; on a 480x320 screen it spans x 40..440
        // and y 20..300.
        int cx = this.field_22789 / 2;
        int cy = this.field_22790 / 2;
        int halfW = 200;
        int top = cy - 140;
        int bottom = cy + 140;

        context.method_25294(cx - halfW, top, cx + halfW, bottom, 0xCC000000);

        Set<String> done = completed();

        context.method_25300(this.field_22793,
                "§6§lQUESTLINE §7— §ePath to Zenith", cx, top + 8, 0xFFFFFF);

        // The overall count only includes ids that belong to Quests.ALL, so stray ids in the
        // completion set do not raise it.
        int totalDone = 0;
        for (Quest q : Quests.ALL) if (done.contains(q.id())) totalDone++;
        context.method_25300(this.field_22793,
                "§7Completed §f" + totalDone + "§7 / §f" + Quests.ALL.size(),
                cx, top + 20, 0xFFFFFF);

        // Needs at least one chapter, since an empty CHAPTERS list would make this get fail.
        Quests.Chapter chapter = Quests.CHAPTERS.get(chapterIndex);
        List<Quest> quests = Quests.inChapter(chapter.id());

        int chDone = 0;
        for (Quest q : quests) if (done.contains(q.id())) chDone++;

        // Stored for the click handler, whose hit band runs from 3 above to 9 below this y across
        // the full screen width.
        chapterRowY = top + 36;
        context.method_25300(this.field_22793,
                "§e◄  §6Ch." + (chapterIndex + 1) + " §f" + chapter.title()
                        + " §7(" + chDone + "/" + quests.size() + ")  §e►",
                cx, chapterRowY, 0xFFFFFF);

        int left = cx - halfW + 14;
        int y = top + 54;
        for (Quest q : quests) {
            boolean isDone = done.contains(q.id());
            // Done takes priority; otherwise a quest is available only if all its prerequisites
            // are done, and locked if not.
            boolean avail = !isDone && prereqsDone(q, done);
            String glyph = isDone ? "§a✔" : avail ? "§e▶" : "§8○";
            String titleColor = isDone ? "§a" : avail ? "§f" : "§8";
            context.method_51427(new class_1799(q.icon()), left, y);
            context.method_51433(this.field_22793,
                    glyph + " " + titleColor + q.title(),
                    left + 20, y + 1, 0xFFFFFF, false);
            String desc = q.description();
            // Descriptions over 62 characters become the first 60 plus an ellipsis, 61 in all;
            // descriptions of 61 or 62 characters stay whole.
            if (desc.length() > 62) desc = desc.substring(0, 60) + "…";
            context.method_51433(this.field_22793,
                    "§7" + desc, left + 20, y + 11, 0xAAAAAA, false);
            // Rows are 24 apart starting at top+54, so eight rows fit in the 280-high panel before
            // reaching the back button at bottom-18.
            y += 24;
        }

        // Recorded so the click handler tests the same 60x12 box that is drawn here.
        backY = bottom - 18;
        context.method_25294(cx - 30, backY, cx + 30, backY + 12, 0xFF333355);
        context.method_25300(this.field_22793, "§f← Back", cx, backY + 2, 0xFFFFFF);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int cx = this.field_22789 / 2;
        // Any x inside the row band counts: the left half of the screen steps back and the right
        // half steps forward, wrapping around; with 4 chapters, stepping back from index 0 gives
        // (0-1+4)%4 = 3.
        if (mouseY >= chapterRowY - 3 && mouseY <= chapterRowY + 9) {
            int n = Quests.CHAPTERS.size();
            chapterIndex = (mouseX < cx)
                    ? (chapterIndex - 1 + n) % n
                    : (chapterIndex + 1) % n;
            playClick();
            return true;
        }
        if (mouseX >= cx - 30 && mouseX <= cx + 30 && mouseY >= backY && mouseY <= backY + 12) {
            // After switching back to the parent screen, the click sound still plays whenever the
            // player exists.
            if (field_22787 != null) field_22787.method_1507(parentScreen);
            playClick();
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    private void playClick() {
        if (field_22787 != null && field_22787.field_1724 != null) {
            field_22787.field_1724.method_5783(class_3417.field_15015.comp_349(), 1.0f, 1.0f);
        }
    }

    /**
     * Returning false keeps the game running while this screen is open.
     */
    @Override
    public boolean method_25421() {
        return false;
    }
}
