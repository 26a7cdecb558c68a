// Stand-in for Fabric API (data generation), written from this mod's calls.
package net.fabricmc.fabric.api.datagen.v1;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraft.class_7225;

/**
 * A data generation run: packs of providers, run in the order added, writing into one output folder.
 * The launcher builds it, hands it to the mod's DataGeneratorEntrypoint, then calls run().
 */
public final class FabricDataGenerator {
    private final Path outputFolder;
    private final String modId;
    private final CompletableFuture<class_7225.class_7874> registries;
    private final List<Pack> packs = new ArrayList<>();

    public FabricDataGenerator(Path outputFolder, String modId, CompletableFuture<class_7225.class_7874> registries) {
        this.outputFolder = outputFolder;
        this.modId = modId;
        this.registries = registries;
    }

    public Pack createPack() {
        Pack p = new Pack(new FabricDataOutput(outputFolder, modId));
        packs.add(p);
        return p;
    }

    /** Runs every provider of every pack. Returns the files written. */
    public List<Path> run() throws IOException {
        List<Path> written = new ArrayList<>();
        for (Pack p : packs) {
            // Providers run one after another on this thread and write files directly; Fabric
            // API's providers return futures and write through a caching data writer.
            for (Provider provider : p.providers) written.addAll(provider.run());
        }
        return written;
    }

    /** What a pack runs: it writes its files and tells which. */
    public interface Provider {
        List<Path> run() throws IOException;
    }

    /** A group of providers sharing one output. */
    public final class Pack {
        private final FabricDataOutput output;
        private final List<Provider> providers = new ArrayList<>();

        private Pack(FabricDataOutput output) {
            this.output = output;
        }

        public <T extends Provider> T addProvider(RegistryDependentFactory<T> factory) {
            T provider = factory.create(output, registries);
            providers.add(provider);
            return provider;
        }

        /** Builds a provider from the output and the registries. */
        @FunctionalInterface
        public interface RegistryDependentFactory<T extends Provider> {
            T create(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registriesFuture);
        }
    }
}
