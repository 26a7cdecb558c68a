// Stand-in for Fabric API (data generation), written from this mod's calls.
package net.fabricmc.fabric.api.datagen.v1;

import java.nio.file.Path;

/** Where generated files go: the output folder, for one mod. */
public class FabricDataOutput {
    private final Path outputFolder;
    private final String modId;

    public FabricDataOutput(Path outputFolder, String modId) {
        this.outputFolder = outputFolder;
        this.modId = modId;
    }

    /** data/<namespace>/<kind>/ below the output folder. */
    public Path dataFolder(String namespace, String kind) {
        return outputFolder.resolve("data").resolve(namespace).resolve(kind);
    }
}
