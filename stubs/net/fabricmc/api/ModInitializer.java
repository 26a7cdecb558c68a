// Stand-in for Fabric Loader, written from this mod's calls.
package net.fabricmc.api;

/** The "main" entrypoint: called once when the game loads the mod, on both sides. */
@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
