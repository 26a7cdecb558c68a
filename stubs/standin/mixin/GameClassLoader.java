// Stand-in for Fabric Loader's game class loader: loads the game, the stand-in and the mod with the mod's mixins applied.
package standin.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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

    /** The loader of the game, made once: boots Mixin with the mod's configs from fabric.mod.json, the client side included. */
    public static synchronized GameClassLoader get() {
        if (instance == null) {
            instance = new GameClassLoader(GameClassLoader.class.getClassLoader());
            MixinBootstrap.init();
            Mixins.addConfigurations(mixinConfigs().toArray(new String[0]));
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

    /** The mixin configs fabric.mod.json lists ("mixins": names, or objects with a "config"), every side's (the game runs as a client). */
    private static List<String> mixinConfigs() {
        List<String> configs = new java.util.ArrayList<>();
        // Only the first fabric.mod.json on the class path is read, so just one mod's mixins are
        // applied, whereas Fabric Loader reads the metadata of every mod.
        try (InputStream in = libraries().getResourceAsStream("fabric.mod.json")) {
            if (in == null) return configs;
            JsonObject meta = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (!meta.has("mixins")) return configs;
            for (JsonElement e : meta.getAsJsonArray("mixins")) {
                // Every config is added whatever its "environment" says, whereas Fabric Loader
                // applies only those whose environment matches the running side.
                configs.add(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString());
            }
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read fabric.mod.json", e);
        }
        return configs;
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
