// Stand-in for Minecraft 1.21 (sprite billboard particle), written from this mod's calls.
package net.minecraft;

/** A particle drawn as a camera-facing quad with a sprite. */
public abstract class class_4003 extends class_703 {
    /** Size of the quad. */
    protected float field_17867 = 0.1F;
    /** Id of the current sprite (null when the provider has none). */
    protected class_2960 sprite;

    /**
     * Size stays 0.1 here; Minecraft picks a random size from 0.1 to 0.2.
     */
    protected class_4003(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        super(world, x, y, z, velocityX, velocityY, velocityZ);
    }

    /** Picks the sprite for the particle's current age from the provider. */
    public void method_18140(class_4002 spriteProvider) {
        this.sprite = spriteProvider.getSprite(this.field_3866, this.field_3847);
    }
}
