// Stand-in for Fabric API (particles), written from this mod's calls.
package net.fabricmc.fabric.api.particle.v1;

import net.minecraft.class_2400;

/** Makes particle types (the mod registers them). */
public final class FabricParticleTypes {
    private FabricParticleTypes() {}

    public static class_2400 simple() { return new class_2400(false); }
}
