package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_4184;

/** Limits expensive block-entity geometry when the camera is far from the block. */
@Environment(EnvType.CLIENT)
public final class RenderCull {
    public static final double MAX_DETAIL_DISTANCE = 24.0;
    /**
     * Squared so the check needs no square root: 24 becomes 576 and 12 becomes 144.
     */
    private static final double MAX_SQ = MAX_DETAIL_DISTANCE * MAX_DETAIL_DISTANCE;
    public static final double MAX_MODEL_DISTANCE = 12.0;
    private static final double MODEL_SQ = MAX_MODEL_DISTANCE * MAX_MODEL_DISTANCE;

    private RenderCull() {}

    /** True when the block is too far for full interior/model rendering. */
    public static boolean skipInteriorRender(class_2338 pos) {
        class_310 client = class_310.method_1551();
        // Without a client, renderer or camera, nothing is culled.
        if (client == null || client.field_1773 == null) {
            return false;
        }
        class_4184 cam = client.field_1773.method_19418();
        if (cam == null) {
            return false;
        }
        double d =
                cam.method_19326().method_1028((double)pos.method_10263() + 0.5, (double)pos.method_10264() + 0.5, (double)pos.method_10260() + 0.5);
        // Strictly greater than, so a block at exactly the limit still renders.
        return d > MAX_SQ;
    }

    /** True when the block is too far for 3D item/entity models. */
    public static boolean skipModelRender(class_2338 pos) {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1773 == null) {
            return false;
        }
        class_4184 cam = client.field_1773.method_19418();
        if (cam == null) {
            return false;
        }
        double d =
                cam.method_19326().method_1028((double)pos.method_10263() + 0.5, (double)pos.method_10264() + 0.5, (double)pos.method_10260() + 0.5);
        return d > MODEL_SQ;
    }
}
