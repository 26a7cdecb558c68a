package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class ExperienceObeliskBlockEntityRenderer implements class_827<ExperienceObeliskBlockEntity> {
    public ExperienceObeliskBlockEntityRenderer(class_5614.class_5615 ctx) {
    }

    @Override
    public void method_3569(ExperienceObeliskBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        if (RenderCull.skipInteriorRender(entity.method_11016())) return;
        
        // Text needs a world to draw in, so an entity with no world is skipped.
        if (entity.method_10997() == null) return;
        
        class_327 textRenderer = class_310.method_1551().field_1772;
        
        // Use maximum light so text is always visible regardless of world lighting conditions
        int maxLight = 0xF000F0;
        
        String line0 = "\u00a7a\u00a7l\u00a7nEXPERIENCE OBELISK";
        String line1 = "\u00a7eConvert your Levels";
        String line2 = "\u00a77\u2022 \u00a7fCondense and Store 10 XP Levels";
        String line3 = "\u00a77\u2022 \u00a7fForge Ancient Tokens for 50 XP Levels";
        String line4 = "\u00a77\u2022 \u00a7fAdvance Gem Masteries for 30 XP Levels";
        
        // The widths are measured once, outside the loop, because all four sides show the same
        // strings.
        int width0 = textRenderer.method_1727(line0);
        int width1 = textRenderer.method_1727(line1);
        int width2 = textRenderer.method_1727(line2);
        int width3 = textRenderer.method_1727(line3);
        int width4 = textRenderer.method_1727(line4);
        
        // Scale down to 0.0055. The base font is 9 units high, scaled is ~0.05 blocks.
        float scale = 0.0055F;
        
        // Render on all 4 sides
        for (int i = 0; i < 4; i++) {
            // Each side has its own push/pop, so the rotations and scale never pile up across loop
            // passes.
            matrices.method_22903();
            // Translate to the horizontal center of the block, 1.35 blocks up
            matrices.method_22904(0.5, 1.35, 0.5); 
            matrices.method_22907(class_7833.field_40716.rotationDegrees(i * 90f));
            
            // Move out towards this side
            matrices.method_22904(0, 0, 0.52); 
            
            // Rotate 180 degrees around the vertical axis
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180f));
            
            // Flip X and Y axes for standard text scale, and scale down
            matrices.method_22905(-scale, -scale, scale);
            
            // The matrix is read after all of this side's transforms have been applied, so it must
            // be taken inside the loop.
            Matrix4f matrix4f = matrices.method_23760().method_23761();
            
            // Draw text lines
            textRenderer.method_27521(line0, -width0 / 2f, -30f, 0xFFFFFF, false, matrix4f, vertexConsumers, class_327.class_6415.field_33993, 0, maxLight);
            // Y is flipped by the negative scale, so smaller y draws higher. Line0 at -30 sits
            // about 0.165 above the 1.35 anchor, and line4 at 20 starts about 0.11 below it. Gaps
            // of 12 to 14 units leave 3 to 5 units of space between 9-unit lines.
            textRenderer.method_27521(line1, -width1 / 2f, -18f, 0xFFFFFF, false, matrix4f, vertexConsumers, class_327.class_6415.field_33993, 0, maxLight);
            textRenderer.method_27521(line2, -width2 / 2f, -4f, 0xFFFFFF, false, matrix4f, vertexConsumers, class_327.class_6415.field_33993, 0, maxLight);
            textRenderer.method_27521(line3, -width3 / 2f, 8f, 0xFFFFFF, false, matrix4f, vertexConsumers, class_327.class_6415.field_33993, 0, maxLight);
            textRenderer.method_27521(line4, -width4 / 2f, 20f, 0xFFFFFF, false, matrix4f, vertexConsumers, class_327.class_6415.field_33993, 0, maxLight);
            
            matrices.method_22909();
        }
    }
}
