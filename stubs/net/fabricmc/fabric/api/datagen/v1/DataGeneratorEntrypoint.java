// Stand-in for Fabric API (data generation), written from this mod's calls.
package net.fabricmc.fabric.api.datagen.v1;

/** The fabric-datagen entrypoint: adds the mod's data providers to the generator. */
public interface DataGeneratorEntrypoint {
    void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator);
}
