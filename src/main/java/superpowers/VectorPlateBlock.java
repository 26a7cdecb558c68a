/*
 * Thin floor plate that stores a horizontal facing taken from the placer. On the server it sets
 * the horizontal velocity of any non-sneaking entity touching it to pushSpeed along that facing.
 * The constructor sets the default facing, the placement hook picks it, and the collision callback
 * reads it back while the entity is inside.
 */
package superpowers;

import net.minecraft.class_1297;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

public class VectorPlateBlock extends class_2248 {
    public static final class_2753 FACING = class_2741.field_12481;
    /**
     * The shape spans the full block width but only 1 of 16 units in height.
     */
    protected static final class_265 SHAPE = class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 1.0, 16.0);

    private final double pushSpeed;

    public VectorPlateBlock(class_4970.class_2251 settings, double pushSpeed) {
        super(settings);
        this.pushSpeed = pushSpeed;
        this.method_9590(this.field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // The facing comes from the placement context's horizontal player facing, so the plate
        // pushes the way the placer looked.
        return this.method_9564().method_11657(FACING, ctx.method_8042());
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Override
    public void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
        // Returns early if the entity is sneaking
        if (entity.method_5715()) {
            return;
        }

        if (world.method_8608()) {
            return;
        }

        class_2350 direction = state.method_11654(FACING);

        // Retrieve the entity's current velocity
        class_243 currentVel = entity.method_18798();

        // Start with the entity's existing horizontal velocity
        double newX = currentVel.field_1352;
        double newZ = currentVel.field_1350;

        // Explicitly override the velocity vector based on North/South/East/West facing
        if (direction.method_10148() != 0) {
            newX = direction.method_10148() * this.pushSpeed;
        }
        if (direction.method_10165() != 0) {
            newZ = direction.method_10165() * this.pushSpeed;
        }

        // Apply the new velocity, keeping vertical motion
        entity.method_18800(newX, currentVel.field_1351, newZ);
        // Flags the velocity as changed so the new motion is sent on to clients.
        entity.field_6037 = true;
    }
}
