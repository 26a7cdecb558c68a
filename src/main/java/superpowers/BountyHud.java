package superpowers;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_7923;

import superpowers.bounty.BountyBook;
import superpowers.bounty.BountyDifficulty;
import superpowers.bounty.BountyType;
import superpowers.bounty.TrackedBounty;

/**
 * A compact client HUD block listing the player's accepted bounties with live progress
 * ({@code ●} tinted by difficulty, short description, a small progress bar, and
 * {@code done/target}). Capped at {@link #MAX_SHOWN} rows and vertically centred at the left edge;
 * hidden when there are none, when a screen is open or when the GUI is hidden.
 *
 * <p>GATHER progress is counted <em>live</em> from the player's inventory; other types show the
 * stored progress.
 *
 * <p>Client-only.
 */
@Environment(EnvType.CLIENT)
public final class BountyHud {

    private static final int MAX_SHOWN = 5;

    private BountyHud() {}

    public static void register() {
        // A render failure is swallowed, so the block just stops drawing for that frame and the
        // exception never escapes the callback.
        HudRenderCallback.EVENT.register((ctx, tickDelta) -> {
            try {
                draw(ctx);
            } catch (Exception ignored) {
            }
        });
    }

    private static void draw(class_332 ctx) {
        class_310 mc = class_310.method_1551();
        // Any one of these conditions hides the whole block, before any layout work.
        if (mc.field_1724 == null || mc.field_1755 != null || mc.field_1690.field_1842) return;
        PowerData data = mc.field_1724.getAttached(SuperpowersMod.POWER_DATA);
        if (data == null) return;

        // only accepted bounties, in their stored order
        List<TrackedBounty> accepted = new ArrayList<>();
        // Rows keep the order BountyBook.read returns; unaccepted entries take no slot and are not
        // counted in the overflow line.
        for (TrackedBounty t : BountyBook.read(data)) {
            if (t.accepted) accepted.add(t);
        }
        if (accepted.isEmpty()) return;

        class_327 tr = mc.field_1772;
        int x = 4, rowH = 20, panelW = 138, headerH = 12;
        // The first MAX_SHOWN accepted bounties are drawn and any others are only counted.
        int shown = Math.min(accepted.size(), MAX_SHOWN);
        boolean overflow = accepted.size() > shown;
        // Header, rows, an optional 10 px overflow line and 2 px padding. For 3 bounties this is
        // 12 + 60 + 2 = 74; for 7 it is 12 + 100 + 10 + 2 = 124.
        int panelH = headerH + shown * rowH + (overflow ? 10 : 0) + 2;
        // Half the height minus half the panel, both rounded down, centres the panel vertically.
        int y = mc.method_22683().method_4502() / 2 - panelH / 2;

        // panel background + a simple border
        ctx.method_25294(x - 2, y - 2, x + panelW, y + panelH, 0x88000000);
        ctx.method_49601(x - 2, y - 2, panelW + 2, panelH + 2, 0x66FFFFFF);

        ctx.method_51433(tr, "§6§lBounties", x, y, 0xFFFFFFFF, true);

        int ry = y + headerH;
        for (int i = 0; i < shown; i++) {
            TrackedBounty t = accepted.get(i);
            int prog = displayProgress(mc, t);
            int target = t.bounty.targetCount();
            // With a target of 0, any progress counts as done.
            boolean done = prog >= target;

            ctx.method_51433(tr, "●", x, ry, diffColor(t.bounty.difficulty()), true);
            // The description gets 122 px of the 138 px panel, past the 10 px marker column.
            ctx.method_51433(tr, trim(tr, t.bounty.description().getString(), panelW - 16), x + 10, ry, 0xFFFFFFFF, true);

            // progress bar
            int barX = x + 2, barY = ry + 10, barW = panelW - 42, barH = 3;
            ctx.method_25294(barX, barY, barX + barW, barY + barH, 0xFF444444);
            // The long cast keeps barW * prog from overflowing. Clamping prog to target keeps fill
            // within barW. A target of 0 gives an empty bar instead of dividing by zero. For
            // example, barW 96, prog 3 and target 8 give 96 * 3 / 8 = 36 px.
            int fill = target > 0 ? (int) ((long) barW * Math.min(prog, target) / target) : 0;
            ctx.method_25294(barX, barY, barX + fill, barY + barH, done ? 0xFF55FF55 : 0xFFFFAA00);
            ctx.method_51433(tr, (done ? "§a" : "§7") + prog + "/" + target, barX + barW + 4, ry + 8, 0xFFFFFFFF, true);

            ry += rowH;
        }
        if (overflow) {
            ctx.method_51433(tr, "§7+" + (accepted.size() - shown) + " more…", x, ry, 0xFFAAAAAA, true);
        }
    }

    /** Trim {@code s} to at most {@code maxW} px, appending an ellipsis when cut. */
    private static String trim(class_327 tr, String s, int maxW) {
        if (tr.method_1727(s) <= maxW) return s;
        while (s.length() > 1 && tr.method_1727(s + "…") > maxW) s = s.substring(0, s.length() - 1);
        return s + "…";
    }

    /** Live progress (count held for GATHER, capped at target; stored progress otherwise). */
    private static int displayProgress(class_310 mc, TrackedBounty t) {
        if (t.bounty.type() == BountyType.GATHER) {
            class_2960 id = class_2960.method_12829(t.bounty.targetId());
            // An unparsable target id falls back to class_1802.field_8162, so the loop still has
            // an item to match.
            class_1792 item = id != null ? class_7923.field_41178.method_10223(id) : class_1802.field_8162;
            int n = 0;
            for (int i = 0; i < mc.field_1724.method_31548().method_5439(); i++) {
                class_1799 st = mc.field_1724.method_31548().method_5438(i);
                if (st.method_31574(item)) n += st.method_7947();
            }
            // Capped so that a surplus in the inventory never reads as, say, 12/8.
            return Math.min(t.bounty.targetCount(), n);
        }
        // Stored progress is not capped here, so the text can exceed the target; the bar is
        // clamped anyway.
        return t.progress;
    }

    private static int diffColor(BountyDifficulty d) {
        // With no default case, adding a difficulty without a colour here fails to compile.
        return switch (d) {
            case EASY -> 0xFF55FF55;
            case MEDIUM -> 0xFFFFFF55;
            case HARD -> 0xFFFFAA00;
            case ELITE -> 0xFFFF55FF;
        };
    }
}
