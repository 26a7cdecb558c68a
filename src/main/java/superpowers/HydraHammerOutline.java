/*
 * Registers a client render callback that, while a hammer is held and a block is targeted, draws a
 * translucent wireframe around each other block the hammer's area mining would reach. The plane
 * choice and the skips for air and negative hardness mirror HydraHammerMining.onBreak, so the two
 * must change together. Each call to register adds another listener, so calling it twice draws
 * every box twice.
 */
package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_761;

/**
 * Client-side visual cue: outline the surrounding area that the hammer will break.
 */
@Environment(EnvType.CLIENT)
public final class HydraHammerOutline {

    private HydraHammerOutline() {}

    public static void register() {
        WorldRenderEvents.BLOCK_OUTLINE.register((wrc, boc) -> {
            class_310 mc = class_310.method_1551();
            // Returning true on every exit lets the normal outline for the targeted block still
            // render.
            if (mc.field_1724 == null || mc.field_1687 == null) return true;
            class_1799 held = mc.field_1724.method_6047();
            if (!HydraShickenHammerItem.isHammer(held)) return true; // chain

            class_239 hitResult = mc.field_1765;
            // Only a class_3965 hit of type field_1332 goes on; anything else leaves drawing to
            // the default outline.
            if (!(hitResult instanceof class_3965 bhr)
                    || hitResult.method_17783() != class_239.class_240.field_1332) return true;

            int r = HydraShickenHammerItem.radiusOf(held);
            class_2350 side = bhr.method_17780();
            class_2338 center = bhr.method_17777();
            // Box corners are shifted by the camera position because the line buffer is drawn
            // relative to the camera.
            class_243 cam = wrc.camera().method_19326();

            class_4587 matrices = wrc.matrixStack();
            class_4588 lines = wrc.consumers().getBuffer(class_1921.method_23594());

            for (int a = -r; a <= r; a++) {
                for (int b = -r; b <= r; b++) {
                    if (a == 0 && b == 0) continue; // the targeted block is outlined by vanilla
                    class_2338 p;
                    // A face on axis field_11052 spans the plane in x and z, field_11048 spans y
                    // and z, and any other axis spans x and y; with radius 1 this gives 8 boxes
                    // around the center.
                    if (side.method_10166() == class_2350.class_2351.field_11052) {
                        p = center.method_10069(a, 0, b);
                    } else if (side.method_10166() == class_2350.class_2351.field_11048) {
                        p = center.method_10069(0, a, b);
                    } else {
                        p = center.method_10069(a, b, 0);
                    }
                    class_2680 st = mc.field_1687.method_8320(p);
                    if (st.method_26215() || st.method_26214(mc.field_1687, p) < 0.0F) continue;
                    // Each box covers one whole block, from p to p plus 1 on every axis, drawn
                    // black at alpha 0.4.
                    class_761.method_22980(matrices, lines,
                            p.method_10263() - cam.field_1352, p.method_10264() - cam.field_1351, p.method_10260() - cam.field_1350,
                            p.method_10263() + 1 - cam.field_1352, p.method_10264() + 1 - cam.field_1351, p.method_10260() + 1 - cam.field_1350,
                            0.0F, 0.0F, 0.0F, 0.4F);
                }
            }
            return true;
        });
    }
}
