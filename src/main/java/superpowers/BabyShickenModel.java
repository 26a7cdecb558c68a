/*
 * A client model for BabyShickenEntity. getTexturedModelData builds a part tree under a root with
 * two head halves, legs, wings and a tongue on a 32x32 texture. The constructor fetches the parts
 * it animates by name, and method_2819 sets their pose values each call from limb swing and
 * isDevouring. Part names used in the constructor and in method_2819 must match those given in
 * getTexturedModelData.
 */
package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;
import net.minecraft.class_5597;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

@Environment(EnvType.CLIENT)
public class BabyShickenModel extends class_5597<BabyShickenEntity> {
    /**
     * The named root child of the baked part; the other fields are its children, looked up by the
     * same names as in getTexturedModelData.
     */
    private final class_630 root;
    private final class_630 leftLeg;
    private final class_630 rightLeg;
    private final class_630 upperHead;
    private final class_630 tongue;

    public BabyShickenModel(class_630 root) {
        this.root = root.method_32086("root");
        this.leftLeg = this.root.method_32086("left_leg");
        this.rightLeg = this.root.method_32086("right_leg");
        this.upperHead = this.root.method_32086("upper_head");
        this.tongue = this.root.method_32086("tongue");
    }

    public static class_5607 getTexturedModelData() {
        class_5609 modelData = new class_5609();
        class_5610 modelPartData = modelData.method_32111();

        // Root pivot at y 24; children are placed with negative y offsets from it.
        class_5610 root = modelPartData.method_32117("root", class_5606.method_32108(), class_5603.method_32090(0.0F, 24.0F, 0.0F));

        // Head (Shared root for upper and lower)
        root.method_32117("lower_head", class_5606.method_32108()
                .method_32101(0, 5).method_32098(-4.0F, 0.0F, -4.0F, 8.0F, 3.0F, 8.0F, new class_5605(0.0F))
                .method_32101(0, 16).method_32098(-2.0F, 0.0F, -6.0F, 4.0F, 1.0F, 2.0F, new class_5605(0.0F)), // Beak
                class_5603.method_32090(0.0F, -6.0F, 0.0F));

        // upper_head's box spans z -8 to 0 from a pivot 4 units back, so the pivot sits on the
        // box's rear edge. Rotating it therefore hinges the head open from the back.
        root.method_32117("upper_head", class_5606.method_32108()
                .method_32101(0, 0).method_32098(-4.0F, -5.0F, -8.0F, 8.0F, 5.0F, 8.0F, new class_5605(0.0F))
                .method_32101(0, 16).method_32098(-2.0F, -1.0F, -10.0F, 4.0F, 1.0F, 2.0F, new class_5605(0.0F)), // Beak
                class_5603.method_32090(0.0F, -6.0F, 4.0F)); // Pivot for hingeing the upper head

        // Legs
        root.method_32117("left_leg", class_5606.method_32108().method_32101(12, 16).method_32098(-1.0F, 0.0F, -2.0F, 2.0F, 3.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(-1.5F, -3.0F, 1.0F));
        
        root.method_32117("right_leg", class_5606.method_32108().method_32101(0, 20).method_32098(-1.0F, 0.0F, -2.0F, 2.0F, 3.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(1.5F, -3.0F, 1.0F));

        // Wings
        root.method_32117("left_wing", class_5606.method_32108().method_32101(20, 16).method_32098(-1.002F, 0.0F, -1.5F, 1.0F, 2.0F, 3.0F, new class_5605(0.0F)),
                class_5603.method_32090(-4.0F, -7.0F, 0.0F));
        root.method_32117("right_wing", class_5606.method_32108().method_32101(8, 21).method_32098(0.002F, 0.0F, -1.5F, 1.0F, 2.0F, 3.0F, new class_5605(0.0F)),
                class_5603.method_32090(4.0F, -7.0F, 0.0F));

        // Tongue
        root.method_32117("tongue", class_5606.method_32108()
                .method_32101(0, 0).method_32098(-1.0F, -0.5F, -2.0F, 2.0F, 1.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.0F, -6.0F, 1.0F)); // Base of tongue inside mouth

        // The UV offsets above assume a 32 by 32 texture.
        return class_5607.method_32110(modelData, 32, 32);
    }

    @Override
    public void method_2819(BabyShickenEntity entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        // Legs swing in opposite phase, scaled by movement distance
        this.leftLeg.field_3654 = class_3532.method_15362(limbAngle * 0.6662F) * 1.4F * limbDistance;
        this.rightLeg.field_3654 = class_3532.method_15362(limbAngle * 0.6662F + (float)Math.PI) * 1.4F * limbDistance;
        
        // Every value set in the devouring branch is reset in the else branch, so a pose left from
        // one call does not carry into the next.
        if (entity.isDevouring()) {
            this.upperHead.field_3654 = -1.5f; // Mouth wide open
            this.tongue.field_3665 = true;
            this.tongue.field_37940 = 40f; // Tongue shoots far out
            this.tongue.field_3675 = (float)Math.sin(animationProgress * 3.0f) * 0.15f;
            // Flapping wings aggressively while attacking
            this.root.method_32086("left_wing").field_3674 = (float)Math.sin(animationProgress * 2.0f) * 0.5f;
            this.root.method_32086("right_wing").field_3674 = -(float)Math.sin(animationProgress * 2.0f) * 0.5f;
        } else {
            this.upperHead.field_3654 = 0.0f;
            this.tongue.field_3665 = false;
            this.tongue.field_37940 = 1.0f; // Normal length
            this.tongue.field_3675 = 0.0f;
            this.root.method_32086("left_wing").field_3674 = 0.0f;
            this.root.method_32086("right_wing").field_3674 = 0.0f;
        }
    }

    /**
     * Returns the named root child, not the part passed to the constructor.
     */
    @Override
    public class_630 method_32008() {
        return this.root;
    }
}
