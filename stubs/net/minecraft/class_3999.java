// Stand-in for Minecraft 1.21 (particle texture sheets), written from this mod's calls.
package net.minecraft;

/** How a particle's quads are batched; only a name here. */
public final class class_3999 {
    /** Translucent particle sheet. */
    public static final class_3999 field_17829 = new class_3999("particle_sheet_translucent");

    private final String name;

    private class_3999(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
