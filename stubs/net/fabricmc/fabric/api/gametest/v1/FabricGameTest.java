// Stand-in for Fabric API (game tests), written from this mod's calls.
package net.fabricmc.fabric.api.gametest.v1;

/**
 * Marks a class whose {@code @class_6302}-annotated methods taking a {@code class_4516} are game tests
 * (listed under the "fabric-gametest" entrypoint). EMPTY_STRUCTURE names the empty test structure.
 */
public interface FabricGameTest {
}
