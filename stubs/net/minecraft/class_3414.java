// Stand-in for Minecraft 1.21 (sound events), written from this mod's calls.
package net.minecraft;

import java.util.Optional;

/** A sound, named by its id (and an optional fixed hearing range). */
public class class_3414 {
    private final class_2960 id;
    private final Optional<Float> fixedRange;

    private class_3414(class_2960 id, Optional<Float> fixedRange) { this.id = id; this.fixedRange = fixedRange; }

    public static class_3414 method_47908(class_2960 id) { return new class_3414(id, Optional.empty()); }
    public static class_3414 method_47909(class_2960 id, float range) { return new class_3414(id, Optional.of(range)); }

    public class_2960 method_14833() { return id; }
    public float method_43044(float volume) { return fixedRange.orElse(volume > 1.0f ? 16.0f * volume : 16.0f); }

    @Override public String toString() { return id.toString(); }
}
