/*
 * Draws a small scene inside the farm block from its synced slots and spawnTimer: a golem when
 * both inputs are filled, a villager for slot 0 and a zombie for slot 1. It then draws two lines
 * of status text on all four sides and a label on one face. Each model is one client entity kept
 * in a field and reused across frames. An entity is rebuilt only when the client world changes,
 * or, for the villager, when its stored data changes. The models are drawn inside one outer push
 * turned to the block's facing; the text uses its own pushes after that is popped.
 */
package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1299;
import net.minecraft.class_1439;
import net.minecraft.class_1642;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2741;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;
import net.minecraft.class_898;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class IronFarmBlockEntityRenderer implements class_827<IronFarmBlockEntity> {

    private class_1646 cachedVillager = null;
    private class_1439 cachedGolem = null;
    private class_1642 cachedZombie = null;
    /**
     * Text form of the villager stack's data at the last rebuild, compared each frame to decide
     * whether cachedVillager must be rebuilt.
     */
    private String lastNbtHash = "";

    public IronFarmBlockEntityRenderer(class_5614.class_5615 ctx) {}

    @Override
    public void method_3569(IronFarmBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        // Returns before any push, so the matrix stack needs no balancing on this path.
        if (RenderCull.skipInteriorRender(entity.method_11016())) {
            return;
        }
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return;

        class_898 dispatcher = client.method_1561();
        class_1799 villagerStack = entity.method_5438(0);
        class_1799 zombieStack = entity.method_5438(1);

        // --- STABLE ROTATION ---
        float baseYaw = 0f;
        // A block state without the field_12481 property keeps yaw 0; otherwise its method_10144
        // value is used as degrees.
        if (entity.method_11010().method_28498(class_2741.field_12481)) {
            baseYaw = entity.method_11010().method_11654(class_2741.field_12481).method_10144();
        }

        matrices.method_22903();
        // Moves to the block's horizontal centre just above the floor. This push is popped after
        // the zombie, so all three models share the facing rotation.
        matrices.method_22904(0.5, 0.065, 0.5); 
        matrices.method_22907(class_7833.field_40715.rotationDegrees(baseYaw));

        // 1. GOLEM
        if (!villagerStack.method_7960() && !zombieStack.method_7960()) {
            // Created lazily in the client world and recreated when that world changes, so the
            // reused entity never belongs to an old world.
            if (cachedGolem == null || cachedGolem.method_37908() != client.field_1687) cachedGolem = class_1299.field_6147.method_5883(client.field_1687);
            if (cachedGolem != null) {
                
                // --- GOLEM STATE LOGIC ---
                if (entity.spawnTimer >= IronFarmBlockEntity.GOLEM_SPAWN_TIME) {
                    // FULL
                    cachedGolem.method_6033(100f);
                    // At the cap the golem is drawn whole and still, with field_6235 and
                    // field_6213 cleared.
                    cachedGolem.field_6235 = 0; 
                    cachedGolem.field_6213 = 0;
                } 
                else if (entity.spawnTimer > 0) {
                    // ACTIVE
                    int ticksLeft = IronFarmBlockEntity.GOLEM_SPAWN_TIME - entity.spawnTimer;
                    // A 40-tick cycle whose first 10 ticks set field_6235 from 10 down to 1.
                    // Example: spawnTimer 82 gives 82 % 40 = 2, so field_6235 is 8.
                    int hurtCycle = entity.spawnTimer % 40;
                    if (hurtCycle < 10) cachedGolem.field_6235 = 10 - hurtCycle;
                    else cachedGolem.field_6235 = 0; 

                    // During the last 20 ticks health goes to 0 and field_6213 climbs from 1 to
                    // 20. Example: spawnTimer 4785 leaves 15 ticks, so field_6213 is 21 - 15 = 6.
                    if (ticksLeft <= 20 && ticksLeft > 0) {
                        cachedGolem.method_6033(0f);
                        cachedGolem.field_6213 = 21 - ticksLeft; 
                    } else {
                        cachedGolem.method_6033(100f); 
                        cachedGolem.field_6213 = 0;
                    }
                } 
                else {
                    // IDLE
                    cachedGolem.method_6033(100f);
                    cachedGolem.field_6235 = 0; 
                    cachedGolem.field_6213 = 0; 
                }

                matrices.method_22903();
                // Shifted left of centre, turned 90 degrees, then scaled to 0.22 so the golem fits
                // inside the block.
                matrices.method_22904(-0.18, 0.0, 0.0); 
                matrices.method_22907(class_7833.field_40716.rotationDegrees(90f)); 
                matrices.method_22905(0.22f, 0.22f, 0.22f);
                // Zeroing the three rotation setters leaves facing to the matrix rotations alone,
                // since the reused entity would otherwise keep earlier values.
                cachedGolem.method_36456(0f);
                cachedGolem.method_5847(0f);
                cachedGolem.method_5636(0f);

                // Shadow drawing is turned off around the draw and back on afterwards, because the
                // dispatcher is shared with normal entity rendering.
                dispatcher.method_3948(false);
                if (!RenderCull.skipModelRender(entity.method_11016())) {
                    dispatcher.method_3954(cachedGolem, 0.0, 0.0, 0.0, 0.0f, tickDelta, matrices, vertexConsumers, light);
                }
                dispatcher.method_3948(true);
                matrices.method_22909();
            }
        }

        // 2. VILLAGER
        if (!villagerStack.method_7960()) {
            // The data component's tag is copied and turned into a string on every frame;
            // comparing this string is how a change to the stack is noticed.
            String hash = villagerStack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461().toString();
            if (cachedVillager == null || cachedVillager.method_37908() != client.field_1687 || !lastNbtHash.equals(hash)) {
                cachedVillager = class_1299.field_6077.method_5883(client.field_1687);
                class_2487 nbt = villagerStack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
                // Only the villager_data sub-tag is read into the new entity; if it is missing,
                // the villager keeps the defaults it was created with.
                if (nbt.method_10545("villager_data") && cachedVillager != null) cachedVillager.method_5651(nbt.method_10562("villager_data"));
                lastNbtHash = hash;
            }

            if (cachedVillager != null) {
                // World time plus tickDelta moves the phase smoothly between ticks. With a zombie
                // present the angle swings ±10 degrees with a period of 4π, about 12.6 ticks;
                // without one it swings ±2 degrees over about 126 ticks.
                float time = client.field_1687.method_8510() + tickDelta;
                
                // Villager shakes hard while a zombie is present, otherwise it breathes gently.
                float breath = !zombieStack.method_7960() ? (float)Math.sin(time / 2.0f) * 10.0f : (float)Math.sin(time / 20.0f) * 2.0f;
                
                // The same angle goes to all three rotation setters and to the yaw argument of the
                // draw call.
                cachedVillager.method_36456(breath);
                cachedVillager.method_5847(breath);
                cachedVillager.method_5636(breath);
                
                matrices.method_22903();
                // Mirrors the golem's placement on the other side of centre, at 0.3 scale.
                matrices.method_22904(0.18, 0.0, 0.0); 
                matrices.method_22907(class_7833.field_40716.rotationDegrees(-90f));
                matrices.method_22905(0.3f, 0.3f, 0.3f);
                dispatcher.method_3948(false);
                if (!RenderCull.skipModelRender(entity.method_11016())) {
                    dispatcher.method_3954(cachedVillager, 0.0, 0.0, 0.0, breath, tickDelta, matrices, vertexConsumers, light);
                }
                dispatcher.method_3948(true);
                matrices.method_22909();
            }
        }

        // 3. ZOMBIE
        if (!zombieStack.method_7960()) {
            if (cachedZombie == null || cachedZombie.method_37908() != client.field_1687) cachedZombie = class_1299.field_6051.method_5883(client.field_1687);
            if (cachedZombie != null) {
                float time = client.field_1687.method_8510() + tickDelta;
                // At the cap the zombie slows to ±2 degrees over about 126 ticks; while the timer
                // runs, it swings ±5 degrees over about 63 ticks.
                float breath = (entity.spawnTimer >= IronFarmBlockEntity.GOLEM_SPAWN_TIME) ? (float)Math.sin(time / 20.0f) * 2.0f : (float)Math.sin(time / 10.0f) * 5.0f;
                
                cachedZombie.method_36456(breath);
                cachedZombie.method_5847(breath);
                cachedZombie.method_5636(breath);
                
                matrices.method_22903();
                matrices.method_22904(0.25, 0.0, 0.2); 
                matrices.method_22907(class_7833.field_40716.rotationDegrees(-110f)); 
                matrices.method_22905(0.28f, 0.28f, 0.28f);
                
                dispatcher.method_3948(false);
                if (!RenderCull.skipModelRender(entity.method_11016())) {
                    dispatcher.method_3954(cachedZombie, 0.0, 0.0, 0.0, breath, tickDelta, matrices, vertexConsumers, light);
                }
                dispatcher.method_3948(true);
                matrices.method_22909();
            }
        }

        // Closes the facing push from the start of the model section; the text below sets up its
        // own transforms.
        matrices.method_22909();

        // --- 4. TOP TEXT ---
        String statusLine1 = "System Idle";
        String statusLine2 = "";
        int colorLine2 = 0xFF5555; 

        if (villagerStack.method_7960() && zombieStack.method_7960()) {
            statusLine2 = "Awaiting Catalysts";
        } else if (villagerStack.method_7960()) {
            statusLine2 = "Awaiting Villager";
        } else if (zombieStack.method_7960()) {
            statusLine2 = "Awaiting Zombie Spawn egg";
        } else {
            // The full text shows whenever spawnTimer sits at the cap, which tick leaves in place
            // only while the outputs lack room.
            if (entity.spawnTimer >= IronFarmBlockEntity.GOLEM_SPAWN_TIME) {
                statusLine1 = "Storage Full"; 
                statusLine2 = "FULL";
                colorLine2 = 0xFF5555; 
            } else {
                statusLine1 = "Smelting Golem";
                float progress = (float)entity.spawnTimer / (float)IronFarmBlockEntity.GOLEM_SPAWN_TIME;
                statusLine2 = buildProgressBar(progress);
                colorLine2 = 0xAAAAAA;
            }
        }

        int width1 = client.field_1772.method_1727(statusLine1);
        int width2 = client.field_1772.method_1727(statusLine2);
        int maxWidth = Math.max(width1, width2);

        float scale = 0.009f;
        float maxSceneWidth = 0.85f;
        // The default is 0.009 per text pixel, reduced so the wider line spans at most 0.85 of a
        // block. Example: a 120-pixel line would be 1.08 wide, so scale becomes 0.85 / 120, about
        // 0.0071.
        if (maxWidth * scale > maxSceneWidth) scale = maxSceneWidth / maxWidth;
        float distanceFromCenter = 0.505f;

        // One pass per side: rotate by i × 90 around the centre at height 0.85, then push out
        // 0.505 so the text sits just outside the face. It then turns 180 degrees to face outward
        // and flips x and y with a negative scale, because text coordinates run downward.
        for (int i = 0; i < 4; i++) {
            matrices.method_22903();
            matrices.method_22904(0.5, 0.85, 0.5);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(i * 90));
            matrices.method_22904(0, 0, distanceFromCenter);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180));
            matrices.method_22905(-scale, -scale, scale);
            Matrix4f matrix = matrices.method_23760().method_23761();

            client.field_1772.method_27521(statusLine1, -width1 / 2f, -12, 0xFFFF55, false, matrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);
            client.field_1772.method_27521(statusLine2, -width2 / 2f, 0, colorLine2, false, matrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);
            matrices.method_22909();
        }

        // --- 5. BASE TEXT ---
        matrices.method_22903();
        matrices.method_22904(0.5, 0.05, 0.5); 
        // Computed the same way as baseYaw, so the label lands on the single face the facing yaw
        // selects, not on all four.
        float labelYaw = 0f;
        if (entity.method_11010().method_28498(class_2741.field_12481)) {
            labelYaw = entity.method_11010().method_11654(class_2741.field_12481).method_10144();
        }
        matrices.method_22907(class_7833.field_40715.rotationDegrees(labelYaw));
        matrices.method_22904(0, 0, 0.505f); 
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180));
        float labelScale = 0.007f; 
        // 0.007 makes the label smaller than the status text, and no width cap is applied to it.
        matrices.method_22905(-labelScale, -labelScale, labelScale);
        String baseLabel = "IRON FARM";
        float labelWidth = client.field_1772.method_1727(baseLabel);
        Matrix4f labelMatrix = matrices.method_23760().method_23761();
        client.field_1772.method_27521(baseLabel, -labelWidth / 2f, -3, 0xAAAAAA, false, labelMatrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);
        matrices.method_22909();
    }

    private String buildProgressBar(float progress) {
        int totalBars = 10;
        // Example: progress 0.37 gives 3 of 10 filled and 37 percent, so the bar reads
        // [■■■□□□□□□□] 37%; Math.min keeps filled at 10 for progress above 1.
        int filledBars = Math.min(totalBars, (int)(progress * totalBars));
        int percent = (int)(progress * 100);
        StringBuilder bar = new StringBuilder("[");
        for (int b = 0; b < totalBars; b++) {
            if (b < filledBars) bar.append("■");
            else bar.append("□");
        }
        bar.append("] ").append(percent).append("%");
        return bar.toString();
    }
}
