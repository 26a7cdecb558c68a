// Stand-in for Minecraft 1.21 (game test context), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * One running game test: a world, an origin that relative positions are added to, a tick limit, tasks scheduled
 * at a tick, and the outcome. A test passes when it calls method_36036 and fails when it calls method_35997,
 * throws, or runs past its tick limit. {@link net.fabricmc.fabric.impl.gametest.GameTestRunner} drives it.
 */
public class class_4516 {
    /** A failed game test check, at a position. */
    public static class Failure extends RuntimeException {
        public final class_2338 pos;

        public Failure(String message, class_2338 pos) {
            super(pos == null ? message : message + " at " + pos.method_10263() + "," + pos.method_10264() + "," + pos.method_10260());
            this.pos = pos;
        }
    }

    private record Scheduled(long tick, Runnable task) {}

    private final String name;
    private final class_3218 world;
    private final class_2338 origin;
    private final int tickLimit;
    private final List<Scheduled> scheduled = new ArrayList<>();
    private final List<class_1297> spawned = new ArrayList<>();
    private long elapsed;
    private boolean completed;
    private Throwable failure;

    public class_4516(String name, class_3218 world, class_2338 origin, int tickLimit) {
        this.name = name;
        this.world = world;
        this.origin = origin;
        this.tickLimit = tickLimit;
    }

    public class_2338 getOrigin() { return origin; }
    public long getElapsedTicks() { return elapsed; }
    public Throwable getFailure() { return failure; }
    public boolean isDone() { return completed || failure != null; }
    public List<class_1297> getSpawned() { return spawned; }

    // ---- world access ----

    /** The world the test runs in. */
    public class_3218 method_35943() {
        return world;
    }

    /** The absolute position of a position relative to the test's origin. */
    public class_2338 method_36052(class_2338 relative) {
        // Only the origin is added here, so rotating the test changes nothing; the game's version
        // also turns the position around the origin by the test's rotation.
        return new class_2338(origin.method_10263() + relative.method_10263(), origin.method_10264() + relative.method_10264(),
                origin.method_10260() + relative.method_10260());
    }

    /** Places the block's default state at the relative position. */
    public void method_35984(class_2338 relative, class_2248 block) {
        method_35986(relative, block.method_9564());
    }

    /** Places the state at the relative position. */
    public void method_35986(class_2338 relative, class_2680 state) {
        world.method_8652(method_36052(relative), state, 3);
    }

    public class_2680 method_35980(class_2338 relative) {
        return world.method_8320(method_36052(relative));
    }

    public class_2586 method_36014(class_2338 relative) {
        return world.method_8321(method_36052(relative));
    }

    /** Fails unless the block at the relative position is the given block. */
    public void method_35972(class_2248 block, class_2338 relative) {
        class_2680 state = method_35980(relative);
        if (!state.method_27852(block)) {
            method_35997("Expected " + class_7923.field_41175.method_10221(block) + ", got "
                    + class_7923.field_41175.method_10221(state.method_26204()), relative);
        }
    }

    /** Creates an entity of the type at the relative block position (centred on the block) and adds it to the world. */
    public <E extends class_1297> E method_36009(class_1299<E> type, class_2338 relative) {
        class_2338 abs = method_36052(relative);
        E entity = type.method_5883(world);
        if (entity == null) method_35997("Could not create entity " + type, relative);
        entity.method_5808(abs.method_10263() + 0.5, abs.method_10264(), abs.method_10260() + 0.5, 0f, 0f);
        world.method_8649(entity);
        spawned.add(entity);
        return entity;
    }

    public <E extends class_1297> E method_36007(class_1299<E> type, int x, int y, int z) {
        return method_36009(type, new class_2338(x, y, z));
    }

    /**
     * A server player for the test, standing at the origin (joined to the server, so the mod's join handlers run).
     */
    public class_3222 method_51891() {
        class_3222 player = net.fabricmc.fabric.impl.gametest.GameTestRunner.createTestPlayer(this);
        spawned.add(player);
        return player;
    }

    // ---- outcome ----

    /** Fails the test with the message at the relative position (throws). */
    public void method_35997(String message, class_2338 relative) {
        throw new Failure(message, relative == null ? null : method_36052(relative));
    }

    /** The test passed. */
    public void method_36036() {
        if (failure == null) completed = true;
    }

    /** Runs the task when the test has run for {@code tick} ticks. */
    public void method_35951(long tick, Runnable task) {
        scheduled.add(new Scheduled(tick, task));
    }

    // ---- driven by the runner ----

    /** Records a failure (first one wins). */
    public void fail(Throwable t) {
        if (failure == null && !completed) failure = t;
    }

    /** Called once per server tick while the test runs: counts the tick and runs the tasks due. */
    public void tick() {
        if (isDone()) return;
        elapsed++;
        for (Scheduled s : new ArrayList<>(scheduled)) {
            if (s.tick() <= elapsed) {
                scheduled.remove(s);
                try {
                    s.task().run();
                } catch (Throwable t) {
                    fail(t);
                }
                if (isDone()) return;
            }
        }
        if (elapsed > tickLimit) fail(new Failure("Timed out after " + tickLimit + " ticks", null));
    }
}
