// Stand-in for Fabric API (game test runner), written from this mod's calls.
package net.fabricmc.fabric.impl.gametest;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4516;
import net.minecraft.class_6302;
import net.minecraft.server.MinecraftServer;

/**
 * Runs the game tests of a "fabric-gametest" entrypoint class: every public method annotated with class_6302 that
 * takes a class_4516. Tests run one after another in the server's overworld, each at its own origin
 * (x = 64 * n, y = 64, z = 0); the server is ticked until the test passes, fails or runs past its tick limit.
 * What a test spawned is removed afterwards (test players leave the server).
 */
public final class GameTestRunner {
    private GameTestRunner() {}

    /** The outcome of one test. */
    public record Result(String name, boolean passed, String message, long ticks) {
        @Override
        public String toString() {
            return (passed ? "PASS " : "FAIL ") + name + " (" + ticks + " ticks)" + (message == null ? "" : ": " + message);
        }
    }

    /** Makes the server player a test asks for (set by the launcher; it must join the player to the server). */
    public interface PlayerFactory {
        class_3222 create(MinecraftServer server, class_3218 world, String name, double x, double y, double z);
    }

    private static PlayerFactory playerFactory;
    private static MinecraftServer currentServer;
    private static int playerCounter;

    public static void setPlayerFactory(PlayerFactory factory) {
        playerFactory = factory;
    }

    public static class_3222 createTestPlayer(class_4516 ctx) {
        if (playerFactory == null || currentServer == null) throw new IllegalStateException("No test player factory set");
        class_2338 o = ctx.getOrigin();
        return playerFactory.create(currentServer, ctx.method_35943(), "test-mock-player" + (++playerCounter),
                o.method_10263() + 0.5, o.method_10264(), o.method_10260() + 0.5);
    }

    /** The test methods of the class, sorted by name. */
    public static List<Method> testMethods(Class<?> testClass) {
        List<Method> out = new ArrayList<>();
        for (Method m : testClass.getMethods()) {
            if (m.isAnnotationPresent(class_6302.class) && m.getParameterCount() == 1 && m.getParameterTypes()[0] == class_4516.class) {
                out.add(m);
            }
        }
        out.sort(Comparator.comparing(Method::getName));
        return out;
    }

    /** Runs the tests of the class whose names are in {@code only} (all when empty); reports each result. */
    public static List<Result> run(MinecraftServer server, Class<?> testClass, List<String> only, Consumer<Result> report) {
        List<Result> results = new ArrayList<>();
        Object instance;
        try {
            instance = testClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + testClass.getName(), e);
        }
        int n = 0;
        for (Method m : testMethods(testClass)) {
            if (only != null && !only.isEmpty() && !only.contains(m.getName())) continue;
            Result r = runOne(server, instance, m, n++);
            results.add(r);
            if (report != null) report.accept(r);
        }
        return results;
    }

    public static List<Result> run(MinecraftServer server, Class<?> testClass, String... only) {
        return run(server, testClass, Arrays.asList(only), null);
    }

    private static Result runOne(MinecraftServer server, Object instance, Method method, int index) {
        class_6302 info = method.getAnnotation(class_6302.class);
        String name = method.getDeclaringClass().getSimpleName().toLowerCase() + "." + method.getName();
        class_3218 world = server.method_30002();
        // No structure is placed at the origin here; the vanilla test framework builds each test's
        // structure, named by its class_6302 annotation, before the test runs.
        class_4516 ctx = new class_4516(name, world, new class_2338(64 * index, 64, 0), info.method_35932());
        currentServer = server;
        try {
            method.invoke(instance, ctx);
        } catch (InvocationTargetException e) {
            ctx.fail(e.getCause());
        } catch (IllegalAccessException e) {
            ctx.fail(e);
        }
        while (!ctx.isDone()) {
            // The whole server is ticked for one test at a time here; the vanilla test framework
            // runs a batch of tests side by side in the same ticks.
            server.tick();
            ctx.tick();
        }
        for (class_1297 e : ctx.getSpawned()) {
            if (e instanceof class_3222 p) server.disconnectPlayer(p);
            else if (e.method_5805()) e.method_31472();
        }
        currentServer = null;
        Throwable f = ctx.getFailure();
        String message = f == null ? null : (f instanceof class_4516.Failure ? f.getMessage() : f.toString());
        return new Result(name, f == null, message, ctx.getElapsedTicks());
    }
}
