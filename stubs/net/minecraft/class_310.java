// Stand-in for Minecraft 1.21 (the client), written from this mod's calls.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

/**
 * The one client: its player, world, open screen, options (with key bindings), text renderer,
 * window, tab list and renderers. The launcher drives it with {@link #tick()} (client tick events,
 * queued tasks, screen tick), {@link #renderHud()} and {@link #renderScreen(int, int)} (which return
 * a {@link class_332} holding what was drawn).
 */
public class class_310 {
    private static class_310 instance;

    /** The local player (null before joining). */
    public class_746 field_1724;
    /** The client world (null before joining). */
    public class_638 field_1687;
    /** The open screen (null when none). */
    public class_437 field_1755;
    /** Options. */
    public final class_315 field_1690 = new class_315();
    /** Text renderer. */
    public final class_327 field_1772 = new class_327();
    /** Game renderer (camera). */
    public final class_757 field_1773 = new class_757();
    /** What the crosshair points at (null when nothing). */
    public class_239 field_1765;

    private final class_1041 window = new class_1041();
    private final class_634 networkHandler = new class_634();
    private final class_3300 resourceManager = new class_3300();
    private final EntityModelLoader entityModelLoader = new EntityModelLoader();
    private class_918 itemRenderer;
    private class_776 blockRenderManager;
    private class_898 entityRenderDispatcher;
    private final Deque<Runnable> tasks = new ArrayDeque<>();
    private long ticks;

    public class_310() {
        instance = this;
    }

    /** The client (created on first use if the launcher has not made one). */
    public static class_310 method_1551() {
        // This stub creates a client when none exists yet, whereas Minecraft's getter only returns
        // the instance made at startup.
        if (instance == null) new class_310();
        return instance;
    }

    // ---- screens ----

    /** Opens a screen (null closes the open one). The old screen is told it was removed. */
    public void method_1507(class_437 screen) {
        class_437 old = this.field_1755;
        this.field_1755 = screen;
        // Here a null screen always just closes the open one, whereas Minecraft opens the title
        // screen in its place when no world is loaded.
        if (old != null && old != screen) old.method_25432();
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    // ---- parts ----

    public class_1041 method_22683() { return window; }

    /** The connection to the server (null while not in a world). */
    public class_634 method_1562() { return field_1724 == null ? null : networkHandler; }

    /** The connection, even before a player joined (for the launcher). */
    public class_634 networkHandler() { return networkHandler; }

    public class_3300 method_1478() { return resourceManager; }

    public EntityModelLoader method_31974() { return entityModelLoader; }

    public class_918 method_1480() {
        if (itemRenderer == null) itemRenderer = new class_918();
        return itemRenderer;
    }

    public class_776 method_1541() {
        if (blockRenderManager == null) blockRenderManager = new class_776();
        return blockRenderManager;
    }

    public class_898 method_1561() {
        if (entityRenderDispatcher == null) entityRenderDispatcher = new class_898(method_1480(), method_1541(), entityModelLoader);
        return entityRenderDispatcher;
    }

    // ---- tasks ----

    /** Runs the task on the client: at once (the stand-in has a single thread). */
    public void execute(Runnable task) {
        // This stub always runs the task at once on the calling thread, whereas Minecraft's client
        // hands a task sent from another thread over to its render thread.
        task.run();
    }

    // ---- driving (launcher) ----

    private boolean running;

    /** Starts the client (the launcher then drives it tick by tick with {@link #tick()}). */
    public void method_1514() {
        // This stub only sets a flag and returns, whereas Minecraft's run enters the game loop and
        // blocks until the client stops.
        running = true;
    }

    /** A new session: the client as it starts, with no screen, world, player, queued task, target or particle, the HUD shown and every key released. */
    public void newSession() {
        field_1755 = null;
        field_1687 = null;
        field_1724 = null;
        field_1765 = null;
        field_1690.field_1842 = false;
        tasks.clear();
        class_304.releaseAll();
        class_3675.releaseAll();
        net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry.getInstance().clearParticles();
    }

    /** One client tick: START_CLIENT_TICK, queued tasks, movement input from the keys (the player walks by it), screen tick, END_CLIENT_TICK. */
    public void tick() {
        ticks++;
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        Runnable r;
        while ((r = tasks.poll()) != null) r.run();
        if (field_1724 != null) {
            field_1724.field_3913.field_3904 = field_1690.field_1903.method_1434();
            field_1724.field_3913.field_3903 = field_1690.field_1832.method_1434();
            field_1724.field_3913.field_3905 = (field_1690.field_1894.method_1434() ? 1.0f : 0.0f) - (field_1690.field_1881.method_1434() ? 1.0f : 0.0f);
            field_1724.field_3913.field_3907 = (field_1690.field_1913.method_1434() ? 1.0f : 0.0f) - (field_1690.field_1849.method_1434() ? 1.0f : 0.0f);
            field_1724.walk(field_1690.sprintKey.method_1434());
        }
        if (field_1755 != null) field_1755.method_25393();
        net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry.getInstance().tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Draws the HUD (HudRenderCallback) into a new recording context. */
    public class_332 renderHud() {
        class_332 context = new class_332(this);
        HudRenderCallback.EVENT.invoker().onHudRender(context, 0.0f);
        return context;
    }

    /** Draws the open screen into a new recording context (null when no screen is open). */
    public class_332 renderScreen(int mouseX, int mouseY) {
        if (field_1755 == null) return null;
        return field_1755.renderToContext(mouseX, mouseY);
    }

    /**
     * The tooltip of a stack as the client shows it: the name, the item's own lines (method_7851),
     * then the lines ItemTooltipCallback listeners add.
     */
    public List<class_2561> tooltipOf(class_1799 stack, boolean advanced) {
        List<class_2561> lines = new ArrayList<>();
        lines.add(stack.method_7964());
        class_1836 type = advanced ? class_1836.ADVANCED : class_1836.BASIC;
        stack.method_7909().method_7851(stack, class_1792.class_9635.DEFAULT, lines, type);
        ItemTooltipCallback.EVENT.invoker().getTooltip(stack, class_1792.class_9635.DEFAULT, type, lines);
        return lines;
    }

    /** Enters a world with the local player: sets field_1687 / field_1724 and lists the player. */
    public void joinWorld(class_638 world, class_746 player) {
        this.field_1687 = world;
        this.field_1724 = player;
        if (world != null && player != null) world.method_8649(player);
    }
}
