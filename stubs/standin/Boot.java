// Stand-in for Fabric Loader's start: puts the game's class loader (with the mod's mixins) in place, then runs the launcher.
package standin;

import java.util.function.Function;
import standin.mixin.GameClassLoader;

public final class Boot {
    private Boot() { }

    /** {@code Boot [script]} plays from standard input or a script; {@code Boot datagen <folder>} runs the data generator. */
    public static void main(String[] args) throws Exception {
        ClassLoader game = GameClassLoader.get();
        Thread.currentThread().setContextClassLoader(game);
        Class.forName("standin.Launcher", true, game).getMethod("main", String[].class).invoke(null, (Object) args);
    }

    /** A session for tests: each call runs one line as a player types it and returns what the game printed. */
    @SuppressWarnings("unchecked")
    public static Function<String, String> session(String... args) throws Exception {
        ClassLoader game = GameClassLoader.get();
        Thread.currentThread().setContextClassLoader(game);
        return (Function<String, String>) Class.forName("standin.Launcher", true, game).getMethod("session", String[].class).invoke(null, (Object) args);
    }
}
