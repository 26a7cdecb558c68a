// Stand-in for Fabric Loader's game class loader: loads the game, the stand-in and the mod with the mod's mixins applied.
package standin.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.util.List;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class GameClassLoader extends ClassLoader {
    static { registerAsParallelCapable(); }
    private static final List<String> SHARED = List.of("java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
            "org.objectweb.", "com.google.", "it.unimi.", "org.joml.", "io.netty.", "org.jetbrains.", "org.intellij.",
            "org.junit.", "org.opentest4j.", "org.apiguardian.", "standin.mixin.", "standin.Boot");
    private static GameClassLoader instance;

    private GameClassLoader(ClassLoader libraries) { super("game", libraries); }

    /** The loader of the game, made once: boots Mixin with the mod's two configs, the client side included. */
    public static synchronized GameClassLoader get() {
        if (instance == null) {
            instance = new GameClassLoader(GameClassLoader.class.getClassLoader());
            MixinBootstrap.init();
            Mixins.addConfigurations("superpowers_mod.mixins.json", "superpowers_mod.client.mixins.json");
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            try {
                Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
                gotoPhase.setAccessible(true);
                gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
                gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    static ClassLoader libraries() { return GameClassLoader.class.getClassLoader(); }

    boolean isLoaded(String name) { return findLoadedClass(name) != null; }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (SHARED.stream().anyMatch(name::startsWith)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] bytes;
                try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                    if (in == null) throw new ClassNotFoundException(name);
                    bytes = in.readAllBytes();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                if (StandinMixinService.transformer != null) bytes = StandinMixinService.transformer.transformClassBytes(name, name, bytes);
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }
}
