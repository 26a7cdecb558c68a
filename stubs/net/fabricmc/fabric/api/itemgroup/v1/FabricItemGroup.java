// Stand-in for Fabric API (item groups), written from this mod's calls.
package net.fabricmc.fabric.api.itemgroup.v1;

import net.minecraft.class_1761;

/** Starts building a mod's item group. */
public final class FabricItemGroup {
    private FabricItemGroup() {}

    public static class_1761.Builder builder() {
        return new class_1761.Builder();
    }
}
