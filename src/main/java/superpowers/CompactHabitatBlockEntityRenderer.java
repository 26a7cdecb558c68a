/*
 * Draws each habitat on the client as a small, still model of its stored mob plus a floating,
 * camera-facing text panel. Models come from a static cache holding one living entity per mob id,
 * created in the current client world and discarded when that world changes. Habitats with the
 * same id share one instance, so its color, rotation and animation state are reset every frame
 * before drawing. RenderCull can skip the whole render or just the model draw, keyed on the block
 * position.
 */
package superpowers;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1472;
import net.minecraft.class_1767;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_638;
import net.minecraft.class_7833;
import net.minecraft.class_7923;
import net.minecraft.class_827;
import net.minecraft.class_898;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class CompactHabitatBlockEntityRenderer implements class_827<CompactHabitatBlockEntity> {
    
    /**
     * Keyed by mob id. When the factory returns null, computeIfAbsent stores nothing, so an
     * unresolvable id is tried again every frame.
     */
    private static final Map<String, class_1309> CACHED_ENTITIES = new HashMap<>();
    // The client world the cached models were created in; the cache is emptied when it changes.
    private static class_638 cachedWorld;

    public CompactHabitatBlockEntityRenderer(class_5614.class_5615 ctx) {}

    @Override
    public boolean method_3563(CompactHabitatBlockEntity blockEntity) {
        // Lets drawing extend outside the block's own box, which the text at height 1.75 needs.
        return true;
    }

    @Override
    public void method_3569(CompactHabitatBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        // Frustum + LOD culling, keyed on the block entity's own position.
        if (RenderCull.skipInteriorRender(entity.method_11016())) return;
        // An empty habitat draws neither model nor text.
        if (entity.mobCount <= 0 || entity.mobId.isEmpty()) return;

        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return;
        // Entities made in a previous world are dropped, so new ones are built against the current
        // one.
        if (cachedWorld != client.field_1687) {
            CACHED_ENTITIES.clear();
            cachedWorld = client.field_1687;
        }

        class_1309 entityToRender = CACHED_ENTITIES.computeIfAbsent(entity.mobId, id -> {
            // Resolves the id through the entity type registry and creates an instance without
            // adding it to the world. Only living entities are kept.
            class_1299<?> type = class_7923.field_41177.method_10223(class_2960.method_12829(id));
            if (type != null) {
                class_1297 spawned = type.method_5883(client.field_1687);
                if (spawned instanceof class_1309 living) return living;
            }
            return null;
        });

        if (entityToRender != null) {
            if (entityToRender instanceof class_1472 sheep) {
                // Applied every frame because one cached sheep serves every sheep habitat, each
                // with its own color.
                sheep.method_6631(class_1767.method_7791(entity.sheepColor));
            }

            matrices.method_22903();
            // 1. CENTER THE MODEL
            matrices.method_22904(0.5, 0.15, 0.5); 
            
            // RESET ALL ROTATION to 135.0F
            float yaw = 135.0F;
            // The same yaw goes into every rotation field, so frame interpolation has nothing to
            // swing through, whatever another habitat or an earlier frame left there.
            entityToRender.method_36456(yaw);
            entityToRender.method_36457(0.0F); 
            
            entityToRender.field_6283 = yaw;
            entityToRender.field_6220 = yaw;
            entityToRender.field_6241 = yaw;
            entityToRender.field_6259 = yaw;
            
            entityToRender.method_5847(yaw);
            // Limb animation is zeroed and the age counter reset, so the shared model is drawn in
            // a still pose.
            entityToRender.field_42108.method_48567(0.0F); 
            entityToRender.field_42108.method_48568(0.0F, 1.0F);
            
            entityToRender.field_6012 = 0; 

            // Scale to fit a 1x1 base
            float maxDimension = Math.max(entityToRender.method_17681(), entityToRender.method_17682());
            float scale = 0.45f; 
            // Small mobs keep a scale of 0.45. Larger ones shrink until their biggest dimension is
            // 0.45 blocks; a 1.4-tall mob gets 0.45/1.4 ≈ 0.32.
            if (maxDimension > 1.0f) scale = 0.45f / maxDimension;
            matrices.method_22905(scale, scale, scale);

            class_898 dispatcher = client.method_1561();
            // Shadows are off for this draw and switched back on afterwards, so the model casts
            // none and the dispatcher is left as it was found.
            dispatcher.method_3948(false); 
            // Detail cull: skip the per-mob model dispatch when RenderCull requests it.
            if (!RenderCull.skipModelRender(entity.method_11016())) {
                dispatcher.method_3954(entityToRender, 0.0, 0.0, 0.0, 0.0f, 0.0f, matrices, vertexConsumers, light);
            }
            dispatcher.method_3948(true);
            
            matrices.method_22909();
        }

        // Build the full display string for the central text
        String name = entity.mobId.replace("minecraft:", "").replace("_", " ");
        // Turns the id into title case: "minecraft:glow_squid" becomes "Glow Squid". Ids from
        // other namespaces keep their prefix.
        String[] words = name.split(" ");
        StringBuilder capitalized = new StringBuilder();
        for (String word : words) {
            capitalized.append(word.substring(0, 1).toUpperCase()).append(word.substring(1)).append(" ");
        }

        // § codes set the colors; the count line just appends "s", giving e.g. "Cows: 12".
        String countText = "§e" + capitalized.toString().trim() + "s: §f" + entity.mobCount;
        String statusText = entity.hasAutomationGem ? "§b[AUTOMATED]" : "§7[MANUAL]";
        // Ticks are divided by 20 and truncated, so 30 ticks shows "1s".
        String readyText = entity.breedingCooldown > 0 ? "§cCooldown: " + (entity.breedingCooldown / 20) + "s" : "§aReady to Breed";

        // 2. DRAW THE IN-WORLD HEADS-UP DISPLAY
        matrices.method_22903();
        // Y is set to 1.75 to float it comfortably above the entity
        matrices.method_22904(0.5, 1.75, 0.5);
        
        class_4184 camera = client.field_1773.method_19418();
        // Applying the camera's yaw and then its pitch turns the panel to face the viewer.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-camera.method_19330()));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(camera.method_19329()));
        
        // Uniform scaling on the X and Y axis keeps the font from squishing
        matrices.method_22905(-0.01f, -0.01f, 0.01f);

        Matrix4f posMatrix = matrices.method_23760().method_23761();
        class_327 textRenderer = client.field_1772;
        int glowLight = 0xF000F0; // Forces perfect brightness (ignores shadows)
        // Each line sits 10 units below the previous one. The bee line, when present, comes before
        // the readiness line and pushes it down.
        int currentY = 0;

        // Shifting left by half the text width centers each line over the block.
        float x1 = -textRenderer.method_1727(countText) / 2f;
        textRenderer.method_27521(countText, x1, currentY, 0xFFFFFF, false, posMatrix, vertexConsumers, class_327.class_6415.field_33993, 0x40000000, glowLight);
        currentY += 10; // Gap between lines

        float x2 = -textRenderer.method_1727(statusText) / 2f;
        textRenderer.method_27521(statusText, x2, currentY, 0xFFFFFF, false, posMatrix, vertexConsumers, class_327.class_6415.field_33993, 0x40000000, glowLight);
        currentY += 10;

        // BEE TOGGLE DISPLAY
        if (entity.mobId.equals("minecraft:bee")) {
            String beeModeText = entity.beeDropHoneyBottles ? "§6Output: Honey Bottles" : "§eOutput: Honeycomb";
            float xBee = -textRenderer.method_1727(beeModeText) / 2f;
            textRenderer.method_27521(beeModeText, xBee, currentY, 0xFFFFFF, false, posMatrix, vertexConsumers, class_327.class_6415.field_33993, 0x40000000, glowLight);
            currentY += 10;
        }

        float x3 = -textRenderer.method_1727(readyText) / 2f;
        textRenderer.method_27521(readyText, x3, currentY, 0xFFFFFF, false, posMatrix, vertexConsumers, class_327.class_6415.field_33993, 0x40000000, glowLight);

        matrices.method_22909();
    }
}
