// Stand-in for Minecraft 1.21 (worlds), written from this mod's calls.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import org.jetbrains.annotations.Nullable;

/**
 * A world: block states and block entities by position, entities, time, weather and a random source.
 * Positions never set come from {@link #generator} (air unless the launcher sets a terrain).
 * {@link #tickWorld()} runs one tick: time, scheduled block ticks and tasks, block entity tickers, entity ticks.
 * Sounds, particles and explosions are recorded in {@link #events} (the launcher may print them).
 */
public class class_1937 implements class_1936, AutoCloseable {
    public static final class_5321<class_2378<class_1937>> DIMENSION_REGISTRY = class_5321.method_29180(class_2960.method_60656("dimension"));
    /** The overworld. */
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(DIMENSION_REGISTRY, class_2960.method_60656("overworld"));
    /** The nether. */
    public static final class_5321<class_1937> field_25180 = class_5321.method_29179(DIMENSION_REGISTRY, class_2960.method_60656("the_nether"));
    /** The end. */
    public static final class_5321<class_1937> field_25181 = class_5321.method_29179(DIMENSION_REGISTRY, class_2960.method_60656("the_end"));

    public static final int FLAG_NOTIFY_NEIGHBORS = 1;
    public static final int FLAG_NOTIFY_LISTENERS = 2;

    public final boolean field_9236;
    public final class_5819 field_9229;
    protected final class_5321<class_1937> registryKey;
    protected final class_7225.class_7874 registries;

    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    private final Set<class_2338> lightSources = new HashSet<>();
    private final List<class_1297> entities = new ArrayList<>();
    private final List<ScheduledBlockTick> blockTicks = new ArrayList<>();
    private final Deque<Runnable> tasks = new ArrayDeque<>();
    /** The state of positions never set. */
    public Function<class_2338, class_2680> generator = pos -> class_2246.field_10124.method_9564();

    protected long time;
    protected long timeOfDay;
    protected boolean raining;
    protected boolean thundering;
    protected class_1267 difficulty = class_1267.field_5802;
    @Nullable
    private class_8109 damageSources;
    private boolean tickingEntities;
    private final List<class_1297> pendingSpawns = new ArrayList<>();

    /** What happened that a player would see or hear (sounds, particles, explosions, block events). */
    public final Deque<String> events = new ArrayDeque<>();
    public int maxEvents = 2000;

    protected class_1937(class_5321<class_1937> registryKey, boolean isClient, class_7225.class_7874 registries) {
        this.registryKey = registryKey;
        this.field_9236 = isClient;
        this.registries = registries;
        this.field_9229 = class_5819.method_43047();
    }

    // ---------------------------------------------------------------- identity

    public class_5321<class_1937> method_27983() { return registryKey; }
    @Override public boolean method_8608() { return field_9236; }
    public class_5455 method_30349() { return registries instanceof class_5455 m ? m : class_5455.STANDIN; }
    @Override public class_5819 method_8409() { return field_9229; }
    @Nullable @Override public net.minecraft.server.MinecraftServer method_8503() { return null; }

    public class_8109 method_48963() {
        if (damageSources == null) damageSources = new class_8109();
        return damageSources;
    }

    public class_269 method_8428() {
        net.minecraft.server.MinecraftServer server = method_8503();
        return server != null ? server.method_3845() : null;
    }

    public class_1863 method_8433() {
        net.minecraft.server.MinecraftServer server = method_8503();
        return server != null ? server.method_3772() : null;
    }

    public class_1266 method_8404(class_2338 pos) { return new class_1266(difficulty, timeOfDay); }

    // ---------------------------------------------------------------- time and weather

    @Override public long method_8510() { return time; }
    /** Day while the time of day is in the first half of the 24000-tick day. */
    public boolean method_8530() { return Math.floorMod(timeOfDay, 24000L) < 12000L; }
    public boolean method_8419() { return raining; }
    public boolean method_8546() { return raining && thundering; }
    public boolean method_8520(class_2338 pos) { return raining && method_8311(pos); }

    /** No block with collision or liquid above the position. */
    public boolean method_8311(class_2338 pos) {
        // Scans the column up to the top limit for any solid or liquid block, so glass counts as
        // cover; the game tests the sky light level at the position instead.
        for (int y = pos.method_10264() + 1; y < method_31600(); y++) {
            class_2680 s = method_8320(new class_2338(pos.method_10263(), y, pos.method_10260()));
            if (!s.method_26215() && (s.method_26225() || s.method_51176())) return false;
        }
        return true;
    }

    /** Light level: sky light (15 by day, 4 by night, where the sky is visible) or block light, whichever is higher. */
    public int method_22339(class_2338 pos) {
        // Sky light jumps from 15 to 4 with no dusk, and block light falls off by Manhattan
        // distance straight through walls; the game spreads light block by block.
        int sky = method_8311(pos) ? (method_8530() ? 15 : 4) : 0;
        int block = 0;
        for (class_2338 src : lightSources) {
            int lum = method_8320(src).method_26213();
            int level = lum - src.method_19455(pos);
            if (level > block) block = level;
        }
        return Math.max(sky, Math.max(0, block));
    }

    // ---------------------------------------------------------------- blocks

    public boolean method_24794(class_2338 pos) { return pos.method_10264() >= method_31607() && pos.method_10264() < method_31600(); }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        // Out-of-range positions give plain air here; the game gives void air, a separate block.
        if (!method_24794(pos)) return class_2246.field_10124.method_9564();
        class_2680 s = blocks.get(pos);
        return s != null ? s : generator.apply(pos);
    }

    @Override
    public class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); }

    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); }

    /**
     * Sets the state. The old state's block is told (method_9536, which drops its block entity when the block
     * changes), a block entity is made for a new block that has one, and with flag 1 the neighbours are told.
     */
    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (!method_24794(pos)) return false;
        class_2338 key = pos.method_10062();
        class_2680 old = method_8320(key);
        if (old == state) return false;
        blocks.put(key, state);
        if (state.method_26213() > 0) lightSources.add(key); else lightSources.remove(key);
        // The new block is never told it was added, unlike the game, which runs the new state's
        // on-added hook when it places a block.
        old.method_26197(this, key, state, false);
        if (state.method_31709()) {
            class_2586 be = blockEntities.get(key);
            if (be != null && be.method_11010().method_26204() == state.method_26204()) {
                be.method_31664(state);
            } else if (state.method_26204() instanceof class_2343 provider) {
                class_2586 created = provider.method_10123(key, state);
                if (created != null) method_8438(created);
            }
        }
        if ((flags & FLAG_NOTIFY_LISTENERS) != 0) method_8413(key, old, state, flags);
        // Only neighbour updates run; the game also sends shape updates, so neighbours such as
        // fences or stairs never reshape here.
        if ((flags & FLAG_NOTIFY_NEIGHBORS) != 0) method_8455(key, state.method_26204());
        return true;
    }

    /** Tells the six neighbours that the block at pos changed. */
    public void method_8455(class_2338 pos, class_2248 sourceBlock) {
        for (class_2350 d : class_2350.values()) {
            class_2338 n = pos.method_10093(d);
            method_8320(n).method_26181(this, n, sourceBlock, pos, false);
        }
    }

    /** Block changed for watchers (clients); recorded. */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
    }

    public boolean method_8650(class_2338 pos, boolean move) {
        // Always leaves air and ignores move; the game leaves the block's fluid, so a waterlogged
        // block becomes water.
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    public boolean method_22352(class_2338 pos, boolean drop) { return method_8651(pos, drop, null); }

    /** Breaks the block: its drops (made as for the breaker's main-hand tool) fall as items when drop is true. */
    public boolean method_8651(class_2338 pos, boolean drop, @Nullable class_1297 breaker) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        record("block_break " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260() + " " + state);
        if (drop && this instanceof class_3218 sw) {
            class_2586 be = state.method_31709() ? method_8321(pos) : null;
            // Drops are rolled with the breaker's main-hand stack; the game's breakBlock passes an
            // empty tool, so enchantments such as fortune do not apply there.
            class_1799 tool = breaker instanceof class_1309 living ? living.method_6047() : class_1799.field_8037;
            for (class_1799 s : class_2248.method_9609(state, sw, pos, be, breaker, tool)) class_2248.method_9577(this, pos, s);
        }
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    /** Redstone: a neighbour is a redstone block or a powered state. */
    public boolean method_49803(class_2338 pos) {
        for (class_2350 d : class_2350.values()) {
            class_2680 s = method_8320(pos.method_10093(d));
            // Each neighbour is judged by its state alone; the game reads the power each neighbour
            // gives out toward this block, so facing matters there.
            if (class_2246.isPowerSource(s)) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- block entities

    @Nullable
    @Override
    public class_2586 method_8321(class_2338 pos) {
        class_2586 be = blockEntities.get(pos);
        return be == null || be.method_11015() ? null : be;
    }

    public void method_8438(class_2586 be) {
        class_2338 pos = be.method_11016();
        class_2586 old = blockEntities.put(pos, be);
        if (old != null && old != be) old.method_11012();
        be.method_31662(this);
        be.method_10996();
    }

    public void method_8544(class_2338 pos) {
        class_2586 be = blockEntities.remove(pos);
        if (be != null) be.method_11012();
    }

    public Collection<class_2586> blockEntities() { return java.util.Collections.unmodifiableCollection(blockEntities.values()); }
    public Map<class_2338, class_2680> setBlocks() { return java.util.Collections.unmodifiableMap(blocks); }

    // ---------------------------------------------------------------- scheduled work

    public void method_39279(class_2338 pos, class_2248 block, int delay) {
        blockTicks.add(new ScheduledBlockTick(pos.method_10062(), block, time + Math.max(0, delay)));
    }

    private record ScheduledBlockTick(class_2338 pos, class_2248 block, long due) {}

    // ---------------------------------------------------------------- entities

    @Override
    public boolean method_8649(class_1297 entity) {
        if (entity == null || entity.method_31481()) return false;
        if (entities.contains(entity) || pendingSpawns.contains(entity)) return false;
        if (entity.method_37908() != this) entity.method_51502(this);
        if (tickingEntities) pendingSpawns.add(entity); else entities.add(entity);
        return true;
    }

    /** Takes the entity out of this world (it is moving to another one). */
    public void removeEntityForMove(class_1297 entity) {
        entities.remove(entity);
        pendingSpawns.remove(entity);
    }

    public List<class_1297> allEntities() {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : entities) if (!e.method_31481()) out.add(e);
        for (class_1297 e : pendingSpawns) if (!e.method_31481()) out.add(e);
        return out;
    }

    public Iterable<class_1297> method_27909() { return allEntities(); }

    @Nullable
    public class_1297 method_8469(int id) {
        for (class_1297 e : allEntities()) if (e.method_5628() == id) return e;
        return null;
    }

    @Nullable
    public class_1297 entityByUuid(UUID uuid) {
        for (class_1297 e : allEntities()) if (uuid.equals(e.method_5667())) return e;
        return null;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : allEntities()) {
            if (type.isInstance(e) && e.method_5829().method_994(box)) {
                T t = type.cast(e);
                if (predicate.test(t)) out.add(t);
            }
        }
        return out;
    }

    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        return method_8390(type, box, e -> !(e instanceof class_1657 p && p.method_7325()));
    }

    public List<class_1297> method_8333(@Nullable class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        return method_8390(class_1297.class, box, e -> e != except && predicate.test(e));
    }

    public List<class_1297> method_8335(@Nullable class_1297 except, class_238 box) {
        return method_8333(except, box, e -> !(e instanceof class_1657 p && p.method_7325()));
    }

    @Nullable
    public <T extends class_1309> T method_21726(Class<? extends T> type, class_4051 targetPredicate, @Nullable class_1309 entity, double x, double y, double z, class_238 box) {
        T best = null;
        double bestDist = Double.MAX_VALUE;
        for (class_1297 e : method_8390(type, box, t -> true)) {
            @SuppressWarnings("unchecked") T t = (T) e;
            // targetPredicate is never used; the game filters the candidates with it against the
            // given entity.
            if (t == entity || !t.method_5805() || (t instanceof class_1657 p && p.method_7325())) continue;
            double d = t.method_5649(x, y, z);
            if (d < bestDist) { bestDist = d; best = t; }
        }
        return best;
    }

    /** The players in this world. */
    public List<? extends class_1657> method_18456() {
        List<class_1657> out = new ArrayList<>();
        for (class_1297 e : allEntities()) if (e instanceof class_1657 p) out.add(p);
        return out;
    }

    @Nullable
    public class_1657 method_18460(class_1297 entity, double maxDistance) {
        return method_18459(entity.method_23317(), entity.method_23318(), entity.method_23321(), maxDistance, true);
    }

    @Nullable
    public class_1657 method_18459(double x, double y, double z, double maxDistance, boolean ignoreSpectators) {
        class_1657 best = null;
        double bestDist = Double.MAX_VALUE;
        for (class_1657 p : method_18456()) {
            // Here the flag skips spectators and creative players are never skipped; the game
            // always skips spectators, and its true flag also skips creative players.
            if (ignoreSpectators && p.method_7325()) continue;
            double d = p.method_5649(x, y, z);
            if ((maxDistance < 0 || d < maxDistance * maxDistance) && d < bestDist) { bestDist = d; best = p; }
        }
        return best;
    }

    // ---------------------------------------------------------------- sounds, particles, explosions

    protected void record(String event) {
        events.add(event);
        while (events.size() > maxEvents) events.poll();
    }

    public List<String> drainEvents() {
        List<String> out = new ArrayList<>(events);
        events.clear();
        return out;
    }

    public void method_8396(@Nullable class_1657 source, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(source, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    public void method_43128(@Nullable class_1657 source, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        // Only recorded; the game sends the sound to nearby players other than the source.
        record(String.format(java.util.Locale.ROOT, "sound %s %s at %.1f %.1f %.1f volume %.2f pitch %.2f",
                sound.method_14833(), category.method_14840(), x, y, z, volume, pitch));
    }

    public void method_60511(@Nullable class_1297 source, double x, double y, double z, class_6880<class_3414> sound, class_3419 category, float volume, float pitch) {
        method_43128(source instanceof class_1657 p ? p : null, x, y, z, sound.comp_349(), category, volume, pitch);
    }

    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
        // Recorded on any side; in the game this method does nothing on a server world.
        record(String.format(java.util.Locale.ROOT, "particle %s at %.1f %.1f %.1f", particle, x, y, z));
    }

    public class_1937.Explosion method_8437(@Nullable class_1297 entity, double x, double y, double z, float power, class_7867 type) {
        return method_8537(entity, x, y, z, power, false, type);
    }

    /**
     * An explosion: living entities within twice the power take damage falling off with distance, and (unless the
     * type is field_40888) breakable blocks within the power's radius are removed. Recorded.
     */
    public class_1937.Explosion method_8537(@Nullable class_1297 entity, double x, double y, double z, float power, boolean createFire, class_7867 type) {
        record(String.format(java.util.Locale.ROOT, "explosion power %.1f at %.1f %.1f %.1f (%s)", power, x, y, z, type));
        Explosion explosion = new Explosion(this, entity, x, y, z, power, createFire, type);
        if (field_9236) return explosion;
        double reach = power * 2.0;
        class_238 box = new class_238(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach);
        for (class_1309 e : method_8390(class_1309.class, box, e -> true)) {
            double dist = Math.sqrt(e.method_5649(x, y, z)) / reach;
            if (dist > 1.0) continue;
            // Exposure counts as full, so walls give no cover and there is no knockback; the game
            // scales (1 - dist) by how much of the entity the blast reaches. Example: power 4
            // gives reach 8, so at 4 blocks dist is 0.5 and damage is 0.5 × 1.5 / 2 × 7 × 8 + 1 =
            // 22.
            float damage = (float) ((1.0 - dist) * ((1.0 - dist) + 1.0) / 2.0 * 7.0 * reach + 1.0);
            e.method_5643(method_48963().method_48830(), damage);
        }
        if (type != class_7867.field_40888) {
            // Every block in the radius breaks unless it is unbreakable or has resistance of 1200
            // or more, all of it drops, and createFire lights nothing; the game casts rays that
            // each block's resistance weakens, and its drops decay with blast size.
            int r = (int) Math.ceil(power);
            class_2338 c = class_2338.method_49637(x, y, z);
            for (class_2338 p : class_2338.method_10097(c.method_10069(-r, -r, -r), c.method_10069(r, r, r))) {
                if (p.method_10262(c) > power * power) continue;
                class_2680 s = method_8320(p);
                if (s.method_26215() || s.method_26214(this, p) < 0 || s.method_26204().settings.resistance >= 1200.0f) continue;
                method_8651(p, true, entity);
            }
        }
        return explosion;
    }

    // ---------------------------------------------------------------- ray casts

    /** Walks the blocks along the ray and returns the first hit on a block's shape (or a miss at the end). */
    public class_3965 method_17742(class_3959 ctx) {
        class_243 start = ctx.method_17750(), end = ctx.method_17747();
        class_243 delta = end.method_1020(start);
        double len = delta.method_1033();
        class_2350 missSide = class_2350.method_10142(delta.field_1352, delta.field_1351, delta.field_1350);
        if (len < 1.0E-7) return class_3965.method_17778(end, missSide, class_2338.method_49638(end));
        // Samples eight points per block of ray length, so a ray that only clips a block's corner
        // can miss it; a 2-block ray gets 18 points, while the game steps through every block
        // crossed.
        int steps = (int) Math.ceil(len * 8) + 1;
        class_2338 last = null;
        for (int i = 0; i <= steps; i++) {
            class_243 p = start.method_1019(delta.method_1021((double) i / steps));
            class_2338 bp = class_2338.method_49638(p);
            if (bp.equals(last)) continue;
            last = bp;
            class_2680 state = method_8320(bp);
            class_265 shape = ctx.method_17748(state, this, bp);
            boolean fluidHit = ctx.method_17749(state);
            class_3965 hit = null;
            if (!shape.method_1110()) hit = shape.method_1092(start, end, bp);
            if (hit == null && fluidHit) hit = class_259.method_1077().method_1092(start, end, bp);
            if (hit != null) return hit;
        }
        return class_3965.method_17778(end, missSide.method_10153(), class_2338.method_49638(end));
    }

    // ---------------------------------------------------------------- ticking

    /** One world tick: time, tasks, scheduled block ticks, block entity tickers, then entity ticks. */
    public void tickWorld() {
        time++;
        // Advances every tick with no daylight-cycle rule, and the weather never changes by
        // itself, unlike the game.
        timeOfDay++;
        int n = tasks.size();
        for (int i = 0; i < n && !tasks.isEmpty(); i++) tasks.poll().run();
        runBlockTicks();
        tickBlockEntities();
        tickEntities();
    }

    private void runBlockTicks() {
        if (!(this instanceof class_3218 sw)) return;
        List<ScheduledBlockTick> due = new ArrayList<>();
        for (Iterator<ScheduledBlockTick> it = blockTicks.iterator(); it.hasNext(); ) {
            ScheduledBlockTick t = it.next();
            if (t.due() <= time) { due.add(t); it.remove(); }
        }
        for (ScheduledBlockTick t : due) {
            class_2680 s = method_8320(t.pos());
            if (s.method_27852(t.block())) s.method_26204().method_9588(s, sw, t.pos(), field_9229);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void tickBlockEntities() {
        for (class_2586 be : new ArrayList<>(blockEntities.values())) {
            if (be.method_11015()) continue;
            class_2338 pos = be.method_11016();
            class_2680 state = method_8320(pos);
            if (!(state.method_26204() instanceof class_2343 provider)) continue;
            class_5558 ticker = provider.method_31645(this, state, (class_2591) be.method_11017());
            if (ticker != null) ticker.tick(this, pos, state, be);
        }
    }

    protected void tickEntities() {
        tickingEntities = true;
        try {
            for (class_1297 e : new ArrayList<>(entities)) {
                if (e.method_31481() || e.method_37908() != this) continue;
                e.method_5773();
                if (!e.method_31481() && e.method_37908() == this) touchBlocks(e);
            }
        } finally {
            tickingEntities = false;
        }
        entities.removeIf(e -> e.method_31481() || e.method_37908() != this);
        entities.addAll(pendingSpawns);
        pendingSpawns.clear();
    }

    /** The block under the entity's feet is stepped on; blocks its box overlaps are collided with. */
    protected void touchBlocks(class_1297 e) {
        class_238 box = e.method_5829();
        if (e.method_24828()) {
            class_2338 below = class_2338.method_49637(e.method_23317(), e.method_23318() - 0.2, e.method_23321());
            class_2680 s = method_8320(below);
            if (!s.method_26215()) s.method_26204().method_9591(this, below, s, e);
        }
        class_2338 min = class_2338.method_49637(box.field_1323 + 1.0E-7, box.field_1322 + 1.0E-7, box.field_1321 + 1.0E-7);
        class_2338 max = class_2338.method_49637(box.field_1320 - 1.0E-7, box.field_1325 - 1.0E-7, box.field_1324 - 1.0E-7);
        for (class_2338 p : class_2338.method_10097(min, max)) {
            class_2680 s = method_8320(p);
            if (!s.method_26215()) s.method_26178(this, p, e);
            if (e.method_31481()) return;
        }
    }

    /**
     * Does nothing; the game's close shuts down its chunk manager.
     */
    @Override public void close() {}

    /** The explosion that happened (returned by the explosion methods). */
    public record Explosion(class_1937 world, @Nullable class_1297 entity, double x, double y, double z, float power, boolean createFire, class_7867 type) {}

    /** How an explosion treats blocks. */
    public enum class_7867 {
        field_40888, // leaves blocks alone
        field_40890  // breaks blocks
    }
}
