/*
 * Before class_918.method_23179 draws a stack, checks for SuperpowersMod.STASIS_CRYSTAL and, if
 * the stack's class_9334.field_49628 data names a mob, draws a small spinning copy of that mob
 * inside the item transform. The mob id comes from "mob_id", or falls back to the villager id when
 * only "villager_data" is stored. Entities are built once per id and kept in a static map tied to
 * the current client world, so later frames reuse them. The injection never cancels, so the item's
 * own rendering still follows.
 */
package superpowers.mixin.client;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1087;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_638;
import net.minecraft.class_7833;
import net.minecraft.class_7923;
import net.minecraft.class_811;
import net.minecraft.class_898;
import net.minecraft.class_918;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import superpowers.SuperpowersMod;

@Environment(EnvType.CLIENT)
@Mixin(class_918.class)
public class StasisCrystalRendererMixin {

    /**
     * Keyed by the raw id string. computeIfAbsent stores nothing when the factory returns null, so
     * an unknown id is looked up again on every frame.
     */
    private static final Map<String, class_1309> CACHED_ENTITIES = new HashMap<>();

    /**
     * The client world the cached entities were created in.
     */
    private static class_638 cachedWorld;

    @Inject(method = "method_23179", at = @At("HEAD"))
    private void renderEntityInsideCrystal(class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay, class_1087 model, CallbackInfo ci) {
        if (stack.method_31574(SuperpowersMod.STASIS_CRYSTAL)) {
            // method_57825 supplies class_9279.field_49302 when the stack lacks the component, so
            // every crystal stack yields a compound to read.
            class_2487 nbt = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();

            String mobId = nbt.method_10558("mob_id");
            if (mobId.isEmpty() && nbt.method_10545("villager_data")) {
                mobId = "minecraft:villager"; // Fallback when only villager data is stored
            }

            if (!mobId.isEmpty()) {
                class_310 client = class_310.method_1551();
                // With client.field_1687 null, the method returns before touching the cache or
                // creating anything.
                if (client.field_1687 == null) return;

                // Entities belong to the world they were created in, so start over on a new world
                if (cachedWorld != client.field_1687) {
                    CACHED_ENTITIES.clear();
                    cachedWorld = client.field_1687;
                }

                // Fetch cached entity or create new one
                class_1309 entityToRender = CACHED_ENTITIES.computeIfAbsent(mobId, id -> {
                    // A null type, or a created entity that is not a class_1309, makes the factory
                    // return null, so nothing is cached or drawn.
                    class_1299<?> type = class_7923.field_41177.method_10223(class_2960.method_12829(id));
                    if (type != null) {
                        class_1297 spawned = type.method_5883(client.field_1687);
                        if (spawned instanceof class_1309 living) {
                            return living;
                        }
                    }
                    return null;
                });

                if (entityToRender != null) {
                    // Update villager data every render if applicable
                    if (nbt.method_10545("villager_data")) {
                        // method_5651 runs every frame with this stack's compound, so one cached
                        // villager shows whatever data the crystal being drawn carries.
                        entityToRender.method_5651(nbt.method_10562("villager_data"));
                    }

                    // Every transform below stays between this push and the pop at the end, so the
                    // later item render sees the matrices unchanged.
                    matrices.method_22903();

                    // Vanilla transformations underneath
                    model.method_4709().method_3503(mode).method_23075(leftHanded, matrices);

                    matrices.method_46416(0.0f, 0.0f, 0.0f);
                    // Scale it down so it fits in the crystal
                    float scale = 0.2f;
                    matrices.method_22905(scale, scale, scale);

                    // time cycles from 0 to just under 1 every 4000 ms; e.g. 1000 ms into a cycle
                    // gives 0.25, a 90 degree turn.
                    float time = (System.currentTimeMillis() % 4000) / 4000.0F;
                    // Spin around the Y axis
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(time * 360.0F));

                    // Finally render the mob, without its shadow
                    class_898 dispatcher = client.method_1561();
                    // method_3948(false) here and method_3948(true) after the draw bracket only
                    // this one call, so other entity rendering is unaffected.
                    dispatcher.method_3948(false);
                    dispatcher.method_3954(
                            entityToRender,
                            0.0,
                            0.0,
                            0.0,
                            0.0f,
                            0.0f,
                            matrices,
                            vertexConsumers,
                            light
                    );
                    dispatcher.method_3948(true);

                    // Pops the matrix pushed above, keeping the stack balanced on the path that
                    // draws a mob.
                    matrices.method_22909();
                }
            }
        }
    }
}
