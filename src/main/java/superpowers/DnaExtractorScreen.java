/*
 * Draws the DNA Extractor container screen from filled rectangles and shared slot cells, without a
 * texture. The background pass paints the panel, the input and output cells, an arrow, the
 * progress bar and the player inventory grid. The foreground pass adds labels and a percentage.
 * Both passes read process time from the handler each frame, so the screen keeps no progress state
 * of its own.
 */
package superpowers;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;

/**
 * DNA Extractor UI: the gem input on the left, the Ancient Token output on the right and a
 * 133-pixel progress bar under both, filled from the handler's synced process time.
 */
@Environment(EnvType.CLIENT)
public class DnaExtractorScreen extends class_465<DnaExtractorScreenHandler> {

    /** Same width getScaledProgress maps onto, centred in the 176-pixel panel. */
    private static final int BAR_X = 22, BAR_Y = 60, BAR_W = 133, BAR_H = 5;

    public DnaExtractorScreen(DnaExtractorScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        // 176 by 166 is the panel size, and every cell below is offset from the panel's centred
        // top-left corner.
        this.field_2792 = 176;
        this.field_2779 = 166;
        // The handler puts the player grid at y 85, one pixel lower than usual.
        this.field_25270 = 73;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The background goes first, then slots and items from super, then tooltips last so they
        // sit on top of everything else.
        method_25420(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);
        method_2380(context, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1, 1, 1, 1);
        // Centres the panel; on a 320-pixel-wide window x is (320 - 176) / 2 = 72.
        int x = (field_22789 - field_2792) / 2;
        int y = (field_22790 - field_2779) / 2;
        context.method_25294(x, y, x + field_2792, y + field_2779, 0xFFC6C6C6);
        context.method_49601(x, y, field_2792, field_2779, 0xFF55555A);
        BountyBoardScreen.drawCell(context, x + 43, y + 34);
        BountyBoardScreen.drawCell(context, x + 116, y + 34);
        // Arrow between input and output.
        context.method_25294(x + 68, y + 41, x + 104, y + 45, 0xFF8B8B8B);
        context.method_25294(x + 104, y + 38, x + 106, y + 48, 0xFF8B8B8B);
        context.method_25294(x + 106, y + 40, x + 108, y + 46, 0xFF8B8B8B);
        context.method_25294(x + 108, y + 42, x + 110, y + 44, 0xFF8B8B8B);
        // Progress bar: dark track, green fill.
        context.method_25294(x + BAR_X - 1, y + BAR_Y - 1, x + BAR_X + BAR_W + 1, y + BAR_Y + BAR_H + 1, 0xFF373737);
        context.method_25294(x + BAR_X, y + BAR_Y, x + BAR_X + BAR_W, y + BAR_Y + BAR_H, 0xFF555555);
        // The fill is clamped to the track, so a scaled value of 140 still fills only 133 pixels;
        // a value of 0 draws no green at all.
        int fill = Math.min(BAR_W, field_2797.getScaledProgress());
        if (fill > 0) {
            context.method_25294(x + BAR_X, y + BAR_Y, x + BAR_X + fill, y + BAR_Y + BAR_H, 0xFF55FF55);
        }
        // Three rows of nine cells at 18-pixel steps from (7, 84). The hotbar row sits at y 141,
        // 21 pixels below the last grid row, which starts at 84 + 2 * 18 = 120.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                BountyBoardScreen.drawCell(context, x + 7 + col * 18, y + 84 + row * 18);
            }
        }
        for (int col = 0; col < 9; col++) {
            BountyBoardScreen.drawCell(context, x + 7 + col * 18, y + 141);
        }
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        // Foreground coordinates are already relative to the panel corner, so no x or y offset is
        // added here.
        context.method_51439(field_22793, field_22785, 8, 6, 0xFF404040, false);
        context.method_51433(field_22793, "Gem", 44, 24, 0xFF404040, false);
        context.method_51433(field_22793, "Tokens", 108, 24, 0xFF404040, false);
        // Shown only while a gem is being processed, e.g. 100 of 200 ticks reads 50%.
        int max = field_2797.getMaxProcessTime();
        int time = field_2797.getProcessTime();
        if (max > 0 && time > 0) {
            String pct = (time * 100 / max) + "%";
            // The text is centred by subtracting its pixel width from the panel width and halving
            // the result.
            context.method_51433(field_22793, pct, (field_2792 - field_22793.method_1727(pct)) / 2, 50, 0xFF404040, false);
        }
        context.method_51439(field_22793, field_29347, field_25269, field_25270, 0xFF404040, false);
    }
}
