// Stand-in for Minecraft 1.21 (limb animator), written from this mod's calls.
package net.minecraft;

/** How fast and how far an entity's limbs swing. */
public class class_8080 {
    private float prevSpeed;
    /** Swing speed. */
    private float field_42110;
    /** Swing position (grows by the speed each update). */
    private float field_42111;

    /** Sets the speed directly. */
    public void method_48567(float speed) {
        this.field_42110 = speed;
    }

    /** Moves the speed toward the target by the multiplier, then advances the position by it. */
    public void method_48568(float speed, float multiplier) {
        this.prevSpeed = this.field_42110;
        this.field_42110 += (speed - this.field_42110) * multiplier;
        this.field_42111 += this.field_42110;
    }

    /** The speed. */
    public float method_48566() {
        return this.field_42110;
    }

    public float getPos() {
        return this.field_42111;
    }
}
