/*
 * Draws, on the client only, a small model for each filled input slot. It also draws a two-line
 * status panel on all four sides and a fixed label on the side FACING points to. The two model
 * entities are created once per client world and reused. The status text is picked from the synced
 * input slots and spawnTimer, following the same states WitherFarmBlockEntity.tick moves through.
 * RenderCull can skip the whole render or just the model draws.
 */
package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1639;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2350;
import net.minecraft.class_2741;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4836;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;
import net.minecraft.class_898;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class WitherFarmBlockEntityRenderer implements class_827<WitherFarmBlockEntity> {
   /**
    * Reused across frames and rebuilt when the client's world changes, so they never belong to a
    * previous world.
    */
   private class_1639 cachedWither = null;
   private class_4836 cachedPiglin = null;

   public WitherFarmBlockEntityRenderer(class_5614.class_5615 ctx) {
   }

   @Override
   public void method_3569(WitherFarmBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
      // When this is true, nothing is drawn, including the text.
      if (!RenderCull.skipInteriorRender(entity.method_11016())) {
         class_310 client = class_310.method_1551();
         if (client.field_1687 != null) {
            class_898 dispatcher = client.method_1561();
            class_1799 witherStack = entity.method_5438(0);
            class_1799 piglinStack = entity.method_5438(1);
            float baseYaw = 0.0F;
            // Falls back to a yaw of 0 if the state lacks the facing property.
            if (entity.method_11010().method_28498(class_2741.field_12481)) {
               baseYaw = entity.method_11010().method_11654(class_2741.field_12481).method_10144();
            }

            // This outer push frames both models and is popped once they are drawn.
            matrices.method_22903();
            // Centres on the block, just above its floor.
            matrices.method_22904(0.5D, 0.065D, 0.5D);
            matrices.method_22907(class_7833.field_40715.rotationDegrees(baseYaw));
            if (!witherStack.method_7960()) {
               if (this.cachedWither == null || this.cachedWither.method_37908() != client.field_1687) {
                  this.cachedWither = class_1299.field_6076.method_5883(client.field_1687);
                  this.cachedWither.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8528));
               }

               if (this.cachedWither != null) {
                  // Zeroing every rotation keeps the model in a fixed pose relative to the block.
                  this.cachedWither.method_36456(0.0F);
                  this.cachedWither.method_5847(0.0F);
                  this.cachedWither.method_5636(0.0F);
                  this.cachedWither.method_36457(0.0F);
                  matrices.method_22903();
                  // The two models mirror each other's offset (+0.15 and -0.15 on x) and their
                  // turn (-90 and +90 degrees).
                  matrices.method_22904(0.15D, 0.0D, 0.0D);
                  matrices.method_22907(class_7833.field_40716.rotationDegrees(-90.0F));
                  matrices.method_22905(0.22F, 0.22F, 0.22F);
                  // method_3948 is switched off for the draw and set back to true afterwards, so
                  // later renders get it enabled again.
                  dispatcher.method_3948(false);
                  if (!RenderCull.skipModelRender(entity.method_11016())) {
                     dispatcher.method_3954(this.cachedWither, 0.0D, 0.0D, 0.0D, 0.0F, tickDelta, matrices, vertexConsumers, light);
                  }

                  dispatcher.method_3948(true);
                  matrices.method_22909();
               }
            }

            if (!piglinStack.method_7960()) {
               if (this.cachedPiglin == null || this.cachedPiglin.method_37908() != client.field_1687) {
                  this.cachedPiglin = class_1299.field_22281.method_5883(client.field_1687);
                  this.cachedPiglin.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8845));
               }

               if (this.cachedPiglin != null) {
                  this.cachedPiglin.method_36456(0.0F);
                  this.cachedPiglin.method_5847(0.0F);
                  this.cachedPiglin.method_5636(0.0F);
                  this.cachedPiglin.method_36457(0.0F);
                  matrices.method_22903();
                  matrices.method_22904(-0.15D, 0.0D, 0.0D);
                  matrices.method_22907(class_7833.field_40716.rotationDegrees(90.0F));
                  matrices.method_22905(0.25F, 0.25F, 0.25F);
                  dispatcher.method_3948(false);
                  if (!RenderCull.skipModelRender(entity.method_11016())) {
                     dispatcher.method_3954(this.cachedPiglin, 0.0D, 0.0D, 0.0D, 0.0F, tickDelta, matrices, vertexConsumers, light);
                  }

                  dispatcher.method_3948(true);
                  matrices.method_22909();
               }
            }

            matrices.method_22909();
            String statusLine1 = "System Idle";
            String statusLine2 = "";
            int colorLine2 = 16733525;
            // Checks run in order: both inputs missing, slot 0 missing, slot 1 missing, held
            // timer, then progress. The held timer is the value the server keeps at 1600 while the
            // output lacks room.
            if (witherStack.method_7960() && piglinStack.method_7960()) {
               statusLine1 = "Missing Catalysts";
               statusLine2 = "Needs: Wither Skeleton & Piglin Eggs";
            } else if (witherStack.method_7960()) {
               statusLine1 = "Missing Catalyst";
               statusLine2 = "Needs: Wither Skeleton Egg";
            } else if (piglinStack.method_7960()) {
               statusLine1 = "Missing Bait";
               statusLine2 = "Needs: Piglin Egg";
            } else if (entity.spawnTimer >= WitherFarmBlockEntity.WITHER_SPAWN_TIME) {
               statusLine1 = "Storage Full";
               statusLine2 = "FULL";
               colorLine2 = 16733525;
            } else {
               statusLine1 = "Extracting Skulls";
               // Example: a spawnTimer of 800 gives 0.5, which draws 5 filled bars and 50%.
               float progress = (float)entity.spawnTimer / WitherFarmBlockEntity.WITHER_SPAWN_TIME;
               statusLine2 = this.buildProgressBar(progress);
               colorLine2 = 5592405;
            }

            int width1 = client.field_1772.method_1727(statusLine1);
            int width2 = client.field_1772.method_1727(statusLine2);
            int maxWidth = Math.max(width1, width2);
            // Text is drawn at 0.009 units per pixel unless the wider line would pass 0.85.
            // Example: a 120-pixel line gives 1.08, so scale becomes 0.85 / 120, about 0.00708.
            float scale = 0.009F;
            if ((float)maxWidth * scale > 0.85F) {
               scale = 0.85F / (float)maxWidth;
            }

            float distanceFromCenter = 0.505F;

            // One panel for each side, turned 90 degrees apart around the block centre.
            for(int i = 0; i < 4; ++i) {
               matrices.method_22903();
               matrices.method_22904(0.5D, 0.85D, 0.5D);
               matrices.method_22907(class_7833.field_40716.rotationDegrees((float)i * 90.0F));
               // 0.505 sits just outside the block face at 0.5.
               matrices.method_22904(0.0D, 0.0D, (double)distanceFromCenter);
               matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F));
               // Negative x and y scale flips the text so it reads upright and left to right from
               // outside.
               matrices.method_22905(-scale, -scale, scale);
               Matrix4f matrix = matrices.method_23760().method_23761();
               client.field_1772.method_27521(statusLine1, (float)(-width1) / 2.0F, -12.0F, 16777045 & 16777215, false, matrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);
               client.field_1772.method_27521(statusLine2, (float)(-width2) / 2.0F, 0.0F, colorLine2 & 16777215, false, matrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);
               matrices.method_22909();
            }

            matrices.method_22903();
            matrices.method_22904(0.5D, 0.05D, 0.5D);
            // Uses the same yaw as the models, so the label shows on a single side.
            float labelYaw = entity.method_11010().method_28498(class_2741.field_12481) ? entity.method_11010().method_11654(class_2741.field_12481).method_10144() : 0.0F;
            matrices.method_22907(class_7833.field_40715.rotationDegrees(labelYaw));
            matrices.method_22904(0.0D, 0.0D, 0.5049999952316284D);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F));
            float labelScale = 0.007F;
            matrices.method_22905(-labelScale, -labelScale, labelScale);
            String baseLabel = "WITHER MATRIX";
            float labelWidth = (float)client.field_1772.method_1727(baseLabel);
            client.field_1772.method_27521(baseLabel, -labelWidth / 2.0F, -3.0F, 11184810 & 16777215, false, matrices.method_23760().method_23761(), vertexConsumers, class_327.class_6415.field_33993, 0, light);
            matrices.method_22909();
         }
      }
   }

   /**
    * The filled count is capped at 10 and both figures truncate. Example: 0.37 gives 3 filled and
    * 7 empty squares, followed by "37%".
    */
   private String buildProgressBar(float progress) {
      int totalBars = 10;
      int filledBars = Math.min(totalBars, (int)(progress * (float)totalBars));
      int percent = (int)(progress * 100.0F);
      StringBuilder bar = new StringBuilder("[");

      for(int b = 0; b < totalBars; ++b) {
         bar.append(b < filledBars ? "\u25a0" : "\u25a1");
      }

      bar.append("] ").append(percent).append("%");
      return bar.toString();
   }
}
