package superpowers;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2382;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4590;
import net.minecraft.class_7225;
import net.minecraft.class_8113;

import org.joml.Matrix4f;

/**
 * A multi-block display wall. Adjacent leaderboard blocks sharing the same
 * facing, in the plane perpendicular to it, form a group of up to
 * {@link #MAX_GROUP} blocks. The anchor block of the group owns one text
 * display hologram, placed just in front of the wall and scaled to fit it;
 * every other member removes any hologram it still holds.
 */
public class ArenaLeaderboardBlockEntity extends class_2586 {
    /** Cap on group flood-fill so a huge accidental wall can't lag-stall the server. */
    private static final int MAX_GROUP = 256;

    /** Tag to find leftover holograms if we lose our saved UUID. */
    public static final String HOLO_TAG = "arena_leaderboard_holo";

    /**
     * Saved so the same display entity is reused across reloads; HOLO_TAG covers the case where it
     * is lost.
     */
    private UUID holoUuid = null;
    /** Owner player uuid. */
    public UUID owner = null;
    private int tickCounter = 0;

    public ArenaLeaderboardBlockEntity(class_2338 pos, class_2680 state) {
        super(SuperpowersMod.ARENA_LEADERBOARD_ENTITY, pos, state);
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, ArenaLeaderboardBlockEntity be) {
        if (!(world instanceof class_3218 serverWorld)) return;
        be.tickCounter++;
        // Runs on the first tick and then every 40 ticks, so a new or reloaded board updates at
        // once.
        if (be.tickCounter != 1 && be.tickCounter % 40 != 0) return;

        class_2350 facing = state.method_28498(ArenaLeaderboardBlock.FACING)
                ? state.method_11654(ArenaLeaderboardBlock.FACING) : class_2350.field_11043;

        Set<class_2338> group = collectGroup(serverWorld, pos, facing);
        // Anchor = member with the smallest packed position, so every member agrees on it.
        class_2338 anchor = null;
        for (class_2338 p : group) {
            if (anchor == null || p.method_10063() < anchor.method_10063()) {
                anchor = p;
            }
        }

        // If no member is the anchor, every member removes its hologram and nothing is shown.
        if (anchor == null || !anchor.equals(pos)) {
            // Only the anchor keeps a hologram; otherwise clean up any orphan we
            // might already have spawned when we were the anchor.
            be.removeHologram(world);
            return;
        }

        class_8113.class_8123 display = be.getOrSpawnDisplay(serverWorld);
        if (display == null) return;

        int[] box = bounds(group);
        // A wall facing along Z spans X; otherwise its width is measured along Z.
        boolean xWide = (facing.method_10166() == class_2350.class_2351.field_11051);
        int width = xWide ? (box[3] - box[0] + 1) : (box[5] - box[2] + 1);
        int height = box[4] - box[1] + 1;
        // Cap rendered rows so a large group can't push text too wide / tall.
        int lines = Math.min(10, Math.max(2, height * 3 - 1));
        class_2561 top = ArenaScore.panelText(serverWorld.method_8503(), lines);
        // A limit of -1 keeps trailing empty lines, so blank rows still count toward the height
        // fit.
        String[] topLines = top.getString().split("\n", -1);
        int topLineCount = topLines.length;
        int topWidest = 1;
        for (String l : topLines) topWidest = Math.max(topWidest, l.length());

        applyPlacement(display, box, facing, width, height, topLineCount, topWidest);

        display.method_48911(top);
    }

    /** Flood-fill adjacent blocks of the same facing in the plane perpendicular to {@code facing}. */
    private static Set<class_2338> collectGroup(class_3218 world, class_2338 origin, class_2350 facing) {
        // The origin is always included, so the group is never empty even if its own state lacks
        // FACING.
        Set<class_2338> out = new HashSet<>();
        Deque<class_2338> queue = new ArrayDeque<>();
        out.add(origin.method_10062());
        queue.add(origin.method_10062());
        // Neighbours are searched vertically and along the wall's width axis, never along its
        // facing.
        class_2350[] perpendicular = (facing.method_10166() == class_2350.class_2351.field_11051)
                ? new class_2350[] { class_2350.field_11036, class_2350.field_11033, class_2350.field_11034, class_2350.field_11039 }
                : new class_2350[] { class_2350.field_11036, class_2350.field_11033, class_2350.field_11043, class_2350.field_11035 };
        // The size cap is checked before each dequeue, stopping the flood-fill once MAX_GROUP is
        // reached.
        while (!queue.isEmpty() && out.size() < MAX_GROUP) {
            class_2338 p = queue.poll();
            for (class_2350 d : perpendicular) {
                class_2338 n = p.method_10093(d);
                if (out.contains(n)) continue;
                class_2680 st = world.method_8320(n);
                if (!(st.method_26204() instanceof ArenaLeaderboardBlock)) continue;
                if (!st.method_28498(ArenaLeaderboardBlock.FACING)) continue;
                if (st.method_11654(ArenaLeaderboardBlock.FACING) != facing) continue;
                class_2338 immut = n.method_10062();
                out.add(immut);
                queue.add(immut);
            }
        }
        return out;
    }

    /** @return {minX, minY, minZ, maxX, maxY, maxZ} across all positions. */
    private static int[] bounds(Set<class_2338> positions) {
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
        for (class_2338 p : positions) {
            minX = Math.min(minX, p.method_10263()); minY = Math.min(minY, p.method_10264()); minZ = Math.min(minZ, p.method_10260());
            maxX = Math.max(maxX, p.method_10263()); maxY = Math.max(maxY, p.method_10264()); maxZ = Math.max(maxZ, p.method_10260());
        }
        return new int[] { minX, minY, minZ, maxX, maxY, maxZ };
    }

    private static void applyPlacement(class_8113.class_8123 display, int[] box, class_2350 facing,
                                       int width, int height, int linesTop, int widestTop) {
        // Position: center of the bounding box, pushed out along the facing normal
        // so the text sits just in front of the wall.
        class_2382 outward = facing.method_10163();
        // Box centre plus 0.5 gives block centres: x 10..12 gives 11.5. Then 0.52 along the normal
        // puts the text just past the face at 0.5.
        double cx = (box[0] + box[3]) / 2.0 + 0.5 + outward.method_10263() * 0.52;
        double cy = (box[1] + box[4]) / 2.0 + 0.5;
        double cz = (box[2] + box[5]) / 2.0 + 0.5 + outward.method_10260() * 0.52;

        // Yaw from the block's facing; the hologram faces outward from the wall.
        float yaw = facing.method_10144();
        display.method_5808(cx, cy, cz, yaw, 0f);

        display.method_48847(class_8113.class_8114.field_42406);
        display.method_48910(0);
        display.method_48908(5000);

        // Scale: the smaller of the height fit and the width fit, so the text fits both ways.
        float scale = fitScale(width, height, linesTop, widestTop);
        display.method_48849(new class_4590(new Matrix4f().scale(scale)));
    }

    /**
     * Scale that fits {@code lineCount} lines into {@code 0.6 * height} and the
     * widest line into {@code 4.5 * width}, clamped to [0.12, 3.0].
     */
    private static float fitScale(int width, int height, int lineCount, int widest) {
        // Example: width 3, height 2, 5 lines, widest 30 chars. hi = 1.2/5 = 0.24, wi = 13.5/30 =
        // 0.45, so the scale is 0.24.
        double hi = (0.60 * height) / Math.max(1, lineCount);
        double wi = (4.50 * width) / Math.max(1, widest);
        double s = Math.min(hi, wi);
        return (float) Math.max(0.12, Math.min(3.0, s));
    }

    // ── Hologram lifecycle ─────────────────────────────────────────────────

    private class_8113.class_8123 getOrSpawnDisplay(class_3218 world) {
        // A saved UUID that doesn't resolve to a live text display is replaced with a new one,
        // except on the first run, where the saved entity may not be loaded yet. The old entity,
        // if any, is left for sweepOrphans via its tag.
        if (holoUuid != null) {
            class_1297 e = world.method_14190(holoUuid);
            if (e instanceof class_8113.class_8123 td && td.method_5805()) return td;
            if (e == null && tickCounter == 1) return null;
        }
        class_1297 created = class_1299.field_42457.method_5883(world);
        if (created instanceof class_8113.class_8123 display) {
            // Tag before spawning, so the entity is findable by sweepOrphans even if the UUID is
            // later lost.
            display.method_5780(HOLO_TAG);
            world.method_8649(display);
            holoUuid = display.method_5667();
            // Mark dirty so the new UUID is saved.
            method_5431();
            return display;
        }
        return null;
    }

    /** Discard tagged holograms within 6 blocks of {@code pos} that have no
     * leaderboard block within 4 blocks of them. */
    public static void sweepOrphans(class_1937 world, class_2338 pos) {
        if (!(world instanceof class_3218 serverWorld)) return;
        // Searches a 6-block box around pos, but only removes holograms carrying HOLO_TAG.
        class_238 box = new class_238(pos).method_1014(6.0);
        for (class_8113.class_8123 holo : serverWorld.method_8390(
                class_8113.class_8123.class, box,
                e -> e.method_5752().contains(HOLO_TAG))) {
            // If the hologram is > 4 blocks from every leaderboard block, drop it.
            class_2338 at = holo.method_24515();
            boolean near = leaderboardNear(serverWorld, at);
            if (!near) holo.method_31472();
        }
    }

    /**
     * Checks a 9x9x9 cube (729 block lookups). Any leaderboard block counts, not only one from
     * this hologram's group.
     */
    private static boolean leaderboardNear(class_3218 world, class_2338 center) {
        int R = 4;
        class_2338.class_2339 m = new class_2338.class_2339();
        for (int dx = -R; dx <= R; dx++)
            for (int dy = -R; dy <= R; dy++)
                for (int dz = -R; dz <= R; dz++) {
                    m.method_10103(center.method_10263() + dx, center.method_10264() + dy, center.method_10260() + dz);
                    if (world.method_8320(m).method_26204() instanceof ArenaLeaderboardBlock) return true;
                }
        return false;
    }

    public void removeHologram(class_1937 world) {
        if (holoUuid != null && world instanceof class_3218 serverWorld) {
            class_1297 e = serverWorld.method_14190(holoUuid);
            if (e != null) e.method_31472();
        }
        // The UUID is cleared even when the entity was not found or the world is not a server
        // world.
        holoUuid = null;
    }

    // ── Persistence ──────────────────────────────────────────────────────

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        if (holoUuid != null) nbt.method_25927("HoloUuid", holoUuid);
        if (owner != null) nbt.method_25927("Owner", owner);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // A missing HoloUuid key leaves the current value in place, whereas a missing Owner resets
        // owner to null.
        if (nbt.method_25928("HoloUuid")) holoUuid = nbt.method_25926("HoloUuid");
        this.owner = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null;
    }
}
