package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2350;
import net.minecraft.class_2741;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;

import org.joml.Matrix4f;

/**
 * Client-only renderer for the floating "WANTED" sign in front of the board.
 */
@Environment(EnvType.CLIENT)
public class BountyBoardBlockEntityRenderer implements class_827<BountyBoardBlockEntity> {

    public BountyBoardBlockEntityRenderer(class_5614.class_5615 ctx) {}

    @Override
    public void method_3569(BountyBoardBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        // Culled positions skip all text.
        if (RenderCull.skipInteriorRender(entity.method_11016())) return;
        // No property check is needed, because the board always registers a facing.
        class_2350 facing = entity.method_11010().method_11654(class_2741.field_12481);

        matrices.method_22903();
        
        // 1. Move exactly to the center of the block
        matrices.method_22904(0.5, 0.5, 0.5);
        
        // 2. Rotate based on which way the board is visually facing
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-facing.method_10144()));
        
        // 3. Move to the exact eye-level front surface of the block
        matrices.method_22904(0.0, 1.3, -0.51);
        
        // 4. Scale down to text size
        float scale = 0.020F;
        // Negative X and Y make font coordinates, where Y grows downward, come out upright and
        // unmirrored.
        matrices.method_22905(-scale, -scale, scale); 

        class_327 textRenderer = class_310.method_1551().field_1772;
        Matrix4f positionMatrix = matrices.method_23760().method_23761();
        
        // Uses a fixed full brightness instead of the passed light, so the sign reads the same in
        // dark places.
        int maxLight = 15728880; 

        // The § codes set colour and style inside the string, overriding the white colour
        // argument. At scale 0.02 the title at y -20 sits 0.4 blocks above the anchor, and the
        // subtitle at y 10 sits 0.2 below it.
        String title = "§4§lWANTED";
        String subtitle = "§eRight-Click to view Bounties";

        // 5. Perfectly center the text based on its actual pixel width
        textRenderer.method_27521(title, -textRenderer.method_1727(title) / 2f, -20, 0xFFFFFF, false, 
                positionMatrix, vertexConsumers, class_327.class_6415.field_33993, 0, maxLight);
        
        // 6. Second line sits lower so it doesn't overlap the title
        textRenderer.method_27521(subtitle, -textRenderer.method_1727(subtitle) / 2f, 10, 0xFFFFFF, false, 
                positionMatrix, vertexConsumers, class_327.class_6415.field_33993, 0, maxLight);

        matrices.method_22909();
    }
}
