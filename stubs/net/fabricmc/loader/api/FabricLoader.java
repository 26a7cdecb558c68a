// Stand-in for Fabric Loader, written from this mod's calls.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The loader: where config files live and which side runs.
 * The config folder comes from the system property {@code superpowers.configDir} (default {@code ./run/config});
 * the side from {@code superpowers.envType} (CLIENT or SERVER, default CLIENT, since the launcher runs both).
 */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {}

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** The folder for mod config files; created when missing. */
    public Path getConfigDir() {
        // Fabric Loader uses the config folder inside the game directory; here a system property
        // or a fixed relative path picks it.
        Path dir = Paths.get(System.getProperty("superpowers.configDir", "./run/config")).toAbsolutePath().normalize();
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return dir;
    }
}
