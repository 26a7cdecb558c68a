// Stand-in for Minecraft 1.21 (feature flags), written from this mod's calls.
package net.minecraft;

import java.util.Set;

/** The feature flag sets the mod names. */
public final class class_7701 {
    private class_7701() {}

    /** The vanilla feature set (what everything in the base game requires). */
    public static final FeatureSet field_40182 = new FeatureSet(Set.of("minecraft:vanilla"));
}
