// Stand-in for Fabric Loader, written from this mod's calls.
package net.fabricmc.api;

/** The "client" entrypoint: called once on the client, after every "main" entrypoint. */
@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
