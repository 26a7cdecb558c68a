/*
 * Draws a gem infusion table's contents on the client each frame. Slot 0 is shown as a hovering,
 * spinning base gem above the block, and every other non-empty slot is shown as a catalyst
 * orbiting it in an evenly spaced ring. Ritual progress from the block entity adds extra spin,
 * pulls the ring inward, shrinks both kinds of item and forces full brightness. Each item's
 * transform is pushed before it is drawn and popped after, so no item's transform carries over to
 * the next.
 */
package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_827;
import net.minecraft.class_918;

@Environment(EnvType.CLIENT)
public class GemInfusionTableBlockEntityRenderer
        implements class_827<GemInfusionTableBlockEntity> {

    /**
     * Keeps nothing from the context; the item renderer is fetched from the client on every draw
     * instead.
     */
    public GemInfusionTableBlockEntityRenderer(class_5614.class_5615 ctx) {
    }

    @Override
    public void method_3569(GemInfusionTableBlockEntity entity,
            float tickDelta,
            class_4587 matrices,
            class_4597 vertexConsumers,
            int light,
            int overlay) {

        // Skip rendering when culled
        if (RenderCull.skipInteriorRender(entity.method_11016())) {
            return;
        }

        class_918 itemRenderer = class_310.method_1551().method_1480();
        class_2371<class_1799> items = entity.getItems();

        // Slot 0 is read below without a size check, so an empty list must stop here.
        if (items.isEmpty())
            return;

        // World time plus tickDelta gives a smooth, frame-interpolated clock that both the spin
        // and the hover use.
        long time = entity.method_10997().method_8510();

        // Calculate Ritual Factor (0 to 1)
        float ritualFactor = entity.getRitualTicks() / 200f;

        // Spin rapidly when ritual is active (increasingly fast)
        float ritualSpin = entity.isRitualActive() ? ritualFactor * ritualFactor * 1500f : 0f;
        // Idle spin is 4 degrees per tick, and the ritual adds an offset on top: ritualTicks 100
        // gives factor 0.5, so 0.25 * 1500 = 375 extra degrees.
        float spin = (time + tickDelta) * 4f + ritualSpin;

        // Orbit radius: shrinks towards center while the ritual runs
        float radius = entity.isRitualActive() ? 0.4f * (1.0f - ritualFactor) : 0.4f;

        // Bobs by up to 0.1 blocks, one full cycle about every 63 ticks (2π * 10).
        float hover = (float) Math.sin((time + tickDelta) / 10f) * 0.1f;

        // Brightness: full intensity while the ritual is active
        int itemLight = entity.isRitualActive() ? 0xF000F0 : light;

        // BASE Gem
        class_1799 base = items.get(0);
        if (!base.method_7960()) {
            matrices.method_22903();
            // Centered over the block, 1.2 blocks up plus the bob.
            matrices.method_22904(0.5, 1.2 + hover, 0.5);

            // Base spins twice as fast
            matrices.method_22907(class_7833.field_40716.rotationDegrees(spin * 2f));

            // Base shrinks slightly during the ritual
            float baseScale = entity.isRitualActive() ? 0.8f * (1.0f - ritualFactor * 0.3f) : 0.8f;
            // At factor 0.5 the base is drawn at 0.8 * 0.85 = 0.68, and at factor 1 it reaches
            // 0.56.
            matrices.method_22905(baseScale, baseScale, baseScale);
            itemRenderer.method_23178(
                    base,
                    class_811.field_4318,
                    itemLight,
                    overlay,
                    matrices,
                    vertexConsumers,
                    entity.method_10997(),
                    0);
            // Popping here means the catalysts start again from the block origin, not from the
            // base's spin and scale.
            matrices.method_22909();
        }

        // CATALYSTS orbit - count non-empty catalysts
        int catalystCount = 0;
        // Counted first so the full circle is split only among stacks that will be drawn; empty
        // slots leave no gap in the ring.
        for (int i = 1; i < items.size(); i++) {
            if (!items.get(i).method_7960()) {
                catalystCount++;
            }
        }

        if (catalystCount > 0) {
            // Three catalysts sit 120 degrees apart, four sit 90 degrees apart.
            float angleStep = 360f / catalystCount;
            int index = 0;

            for (int i = 1; i < items.size(); i++) {
                class_1799 stack = items.get(i);
                if (stack.method_7960())
                    continue;

                // index advances only for drawn stacks, which keeps the spacing even. Adding spin
                // turns the whole ring at the same rate each catalyst spins.
                float angle = index * angleStep + spin;
                // At factor 0.5 the radius is 0.2, so angle 0 puts the catalyst 0.2 blocks along x
                // from the block center.
                double x = Math.cos(Math.toRadians(angle)) * radius;
                double z = Math.sin(Math.toRadians(angle)) * radius;

                matrices.method_22903();
                // The ring floats 0.1 blocks higher than the base gem.
                matrices.method_22904(0.5 + x, 1.3 + hover, 0.5 + z);
                matrices.method_22907(class_7833.field_40716.rotationDegrees(spin));
                // Shrink catalysts as they are 'absorbed' into the ritual
                float scale = entity.isRitualActive() ? 0.5f * (1.0f - ritualFactor) : 0.5f;
                // At factor 0.5 catalysts are drawn at 0.25 scale, and at factor 1 they shrink to
                // 0, just as the orbit radius reaches 0.
                matrices.method_22905(scale, scale, scale);
                itemRenderer.method_23178(
                        stack,
                        class_811.field_4318,
                        itemLight,
                        overlay,
                        matrices,
                        vertexConsumers,
                        entity.method_10997(),
                        0);
                matrices.method_22909();
                index++;
            }
        }
    }
}
