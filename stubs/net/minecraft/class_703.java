// Stand-in for Minecraft 1.21 (client particle), written from this mod's calls.
package net.minecraft;

/**
 * A client particle: position, velocity, age and lifetime. Each tick it ages, falls by its
 * gravity, moves by its velocity and slows by its velocity multiplier; it dies when its age
 * reaches its lifetime.
 */
public abstract class class_703 {
    protected final class_638 world;
    /** Random source (the world's). */
    protected final class_5819 field_3840;
    /** Velocity multiplier applied each tick. */
    protected float field_28786 = 0.98F;
    /** Lifetime in ticks. */
    protected int field_3847 = 20;
    /** Age in ticks. */
    protected int field_3866;
    /** Alpha, 0..1. */
    protected float field_3841 = 1.0F;
    /** A flag a particle may set; the stand-in's tick does not read it. */
    protected boolean field_3862;

    protected double x;
    protected double y;
    protected double z;
    protected double prevX;
    protected double prevY;
    protected double prevZ;
    protected double velocityX;
    protected double velocityY;
    protected double velocityZ;
    protected float gravityStrength;
    private boolean dead;

    protected class_703(class_638 world, double x, double y, double z) {
        this.world = world;
        this.field_3840 = world == null ? null : world.method_8409();
        this.x = this.prevX = x;
        this.y = this.prevY = y;
        this.z = this.prevZ = z;
    }

    protected class_703(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        this(world, x, y, z);
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        this.velocityZ = velocityZ;
    }

    /** One tick. */
    public void method_3070() {
        this.prevX = this.x;
        this.prevY = this.y;
        this.prevZ = this.z;
        if (this.field_3866++ >= this.field_3847) {
            this.markDead();
            return;
        }
        this.velocityY -= 0.04 * this.gravityStrength;
        this.x += this.velocityX;
        this.y += this.velocityY;
        this.z += this.velocityZ;
        this.velocityX *= this.field_28786;
        this.velocityY *= this.field_28786;
        this.velocityZ *= this.field_28786;
    }

    /** How the particle's quads are batched. */
    public abstract class_3999 method_18122();

    /** Packed light the particle is drawn with (the stand-in has no light engine: full bright). */
    public int method_3068(float tint) {
        return 15728880;
    }

    public void markDead() {
        this.dead = true;
    }

    public boolean isAlive() {
        return !this.dead;
    }
}
