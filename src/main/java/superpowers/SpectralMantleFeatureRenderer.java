/*
 * Draws a tinted mantle effect on a living entity that wears an InfusedMantleItem in its chest
 * slot or, for a class_1531 entity, holds one in its main hand. method_4199 picks the stack and
 * reads its AttunedGem string from the stack's NBT. When the model is a class_572, it moves the
 * matrix stack onto that model's field_3391 part, and renderSpectralEffect then draws two flat
 * textured layers through drawSprite. The gem name selects both the tint in GEM_COLORS and the
 * texture file. The other helpers build sigil, tentacle and wing shapes from quads emitted by
 * drawTaperedSegment.
 */
package superpowers;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1531;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_572;
import net.minecraft.class_583;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public class SpectralMantleFeatureRenderer<T extends class_1309, M extends class_583<T>> extends class_3887<T, M> {

    /**
     * renderSpectralEffect appends the gem name and .png to this path, so each gem needs its own
     * texture, e.g. aqua resolves to textures/entity/spectral_mantle/aqua.png.
     */
    private static final String TEXTURE_PATH = "textures/entity/spectral_mantle/";
    /**
     * Tint per gem name as 0xRRGGBB, e.g. aqua 0x68E7F2 splits into r 104, g 231, b 242; names
     * missing here draw white.
     */
    private static final Map<String, Integer> GEM_COLORS = new HashMap<>();

    static {
        GEM_COLORS.put("fire", 0xFF54927);
        GEM_COLORS.put("aqua", 0x68E7F2);
        GEM_COLORS.put("aero", 0xFFFFFF);
        GEM_COLORS.put("earth", 0xD18B00);
        GEM_COLORS.put("lightning", 0xFFD000);
        GEM_COLORS.put("gravity", 0xB868F2);
        GEM_COLORS.put("frost", 0xAAFFFF);
        GEM_COLORS.put("sonic", 0x00FFFF);
        GEM_COLORS.put("ender", 0x5500FF);
        GEM_COLORS.put("healing", 0xFA57B0);
        GEM_COLORS.put("strength", 0xC31025);
        GEM_COLORS.put("stealth", 0xAAAAAA);
        GEM_COLORS.put("speed", 0xFFE15C);
        GEM_COLORS.put("runic", 0xFF00FF);
        GEM_COLORS.put("druid", 0x00FF00);
        GEM_COLORS.put("flower", 0xF7088B);
        GEM_COLORS.put("jedi", 0x55FFFF);
        GEM_COLORS.put("plumber", 0xF5EE27);
        GEM_COLORS.put("dragon", 0xA82EFF);
        GEM_COLORS.put("utility", 0xFF7B00);
        GEM_COLORS.put("flight", 0xE0E0E0);
        GEM_COLORS.put("size", 0xFFFF00);
        GEM_COLORS.put("guardian", 0xFF0000);
        GEM_COLORS.put("time", 0x03D100);
        GEM_COLORS.put("tech", 0xD3F527);
    }

    public SpectralMantleFeatureRenderer(class_3883<T, M> context) {
        super(context);
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity,
                            float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw,
                            float headPitch) {
        // The chest slot is checked first, so a mantle worn there wins over one held in the main
        // hand.
        class_1799 chest = entity.method_6118(class_1304.field_6174);
        class_1799 mainHand = entity.method_6047();
        
        class_1799 targetStack = null;
        if (chest.method_7909() instanceof InfusedMantleItem) {
            targetStack = chest;
        } else if (entity instanceof class_1531) {
            if (mainHand.method_7909() instanceof InfusedMantleItem) {
                targetStack = mainHand;
            }
        }

        if (targetStack == null) {
            return;
        }

        // The class_9279.field_49302 default is used when the stack has no class_9334.field_49628
        // component, so the NBT read still has a compound to work on.
        class_2487 nbt = targetStack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        String gem = nbt.method_10558("AttunedGem");
        if (gem.isEmpty())
            return;

        M model = this.method_17165();
        // The Object cast lets this pattern test compile against the generic M; other model types
        // get no effect because the code needs their field_3391 part.
        if (!((Object) model instanceof class_572<?> bipedModel))
            return;

        // This push and the pop after rendering keep the part transform and every later translate
        // or scale out of feature layers drawn after this one.
        matrices.method_22903();
        bipedModel.field_3391.method_22703(matrices);

        renderSpectralEffect(matrices, vertexConsumers, light, entity, gem, animationProgress);

        matrices.method_22909();
    }

    private void renderSpectralEffect(class_4587 matrices, class_4597 vertexConsumers, int light,
                                      T entity, String gem, float animationProgress) {
        int color = GEM_COLORS.getOrDefault(gem, 0xFFFFFF);
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;

        // This sum drives every oscillation below; the back scale repeats every 2π/0.1 ≈ 63 units
        // and the front scale every 2π/0.12 ≈ 52.
        float age = entity.field_6012 + animationProgress;
        float wingSwing = (float) Math.sin(age * 0.15f) * 0.12f;

        // Vertical anchors of the back and front layers, near the torso center
        float backY = 0.25f;
        float frontY = 0.25f; 

        // The raw gem string becomes part of the identifier path, so it must be usable there and
        // have a matching png.
        var texture = class_2960.method_60655("superpowers_mod", TEXTURE_PATH + gem + ".png");
        
        float sizeMult = 1.0f;
        float heightRatio = 1.0f;
        // For flight, a back scale of 0.8 becomes 1.32, and the sprite's half-height of 0.28
        // becomes 0.42.
        if (gem.equals("flight")) {
            sizeMult = 1.65f;
            // Higher anchor for majestic wings
            backY = 0.45f;
            frontY = 0.45f;
            // Taller sprite for the wings
            heightRatio = 1.5f;
        }

        // Back Layer (Large)
        matrices.method_22903();
        // The back layer sits 0.32 along +z and the front layer 0.22 along -z, which places them
        // on opposite sides of the part.
        matrices.method_22904(0, backY, 0.32);
        // Oscillates between 0.75 and 0.85 times sizeMult; only x and y are scaled, so the quad
        // stays flat.
        float scale = (0.8f + (float) Math.sin(age * 0.1f) * 0.05f) * sizeMult;
        matrices.method_22905(scale, scale, 1.0f);
        drawSprite(matrices, vertexConsumers, texture, r, g, b, age, 0.28f, heightRatio);
        // Popping here makes the front layer's translate and scale start from the part transform
        // rather than from the back layer's.
        matrices.method_22909();

        // Front Layer (Small/Details)
        matrices.method_22903();
        matrices.method_22904(0, frontY, -0.22);
        // The front layer is smaller, 0.47 to 0.53 times sizeMult, with a half-size of 0.2 against
        // 0.28 for the back layer.
        float frontScale = (0.5f + (float) Math.sin(age * 0.12f) * 0.03f) * sizeMult;
        matrices.method_22905(frontScale, frontScale, 1.0f);
        drawSprite(matrices, vertexConsumers, texture, r, g, b, age, 0.2f, heightRatio);
        matrices.method_22909();
    }

    /**
     * Emits one quad centred on the current origin in the xy plane, at ±size on x and
     * ±size·heightRatio on y, tinted r,g,b at full alpha, with UVs 0 to 1 spanning the whole
     * texture; the back face repeats the corners in reverse order with normal -z.
     */
    private void drawSprite(class_4587 matrices, class_4597 vertexConsumers, class_2960 texture, int r, int g, int b, float age, float size, float heightRatio) {
        class_4588 vc = vertexConsumers.getBuffer(class_1921.method_23580(texture));
        class_4587.class_4665 entry = matrices.method_23760();
        
        // Example: size 0.28 with heightRatio 1.5 gives an hSize of 0.42, a 0.56 by 0.84 quad
        // before the matrix scale.
        float hSize = size * heightRatio;

        // Front Face
        vc.method_22918(entry.method_23761(), -size, -hSize, 0).method_1336(r, g, b, 255).method_22913(0, 0).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, 0, 0, 1);
        vc.method_22918(entry.method_23761(), size, -hSize, 0).method_1336(r, g, b, 255).method_22913(1, 0).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, 0, 0, 1);
        vc.method_22918(entry.method_23761(), size, hSize, 0).method_1336(r, g, b, 255).method_22913(1, 1).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, 0, 0, 1);
        vc.method_22918(entry.method_23761(), -size, hSize, 0).method_1336(r, g, b, 255).method_22913(0, 1).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, 0, 0, 1);

        // Back Face
        vc.method_22918(entry.method_23761(), -size, hSize, 0).method_1336(r, g, b, 255).method_22913(0, 1).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, 0, 0, -1);
        vc.method_22918(entry.method_23761(), size, hSize, 0).method_1336(r, g, b, 255).method_22913(1, 1).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, 0, 0, -1);
        vc.method_22918(entry.method_23761(), size, -hSize, 0).method_1336(r, g, b, 255).method_22913(1, 0).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, 0, 0, -1);
        vc.method_22918(entry.method_23761(), -size, -hSize, 0).method_1336(r, g, b, 255).method_22913(0, 0).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, 0, 0, -1);
    }

    /**
     * Builds a hexagon of radius 0.45 that turns 0.05 radians per unit of age, drawing each outer
     * edge plus a spoke from the centre; gem does not affect the shape.
     */
    private void drawSigil(class_4587 matrices, class_4588 vc, int r, int g, int b, float age, String gem) {
        class_4587.class_4665 entry = matrices.method_23760();

        // Central sigil for all gems - a rotating geometric shape
        int points = 6;
        float radius = 0.45f;
        float rotation = age * 0.05f;

        for (int i = 0; i < points; i++) {
            // With rotation 0, i 0 gives the corner (0.45, 0) and a next corner near (0.225,
            // 0.390); at i 5 a2 reaches 2π, which closes the ring.
            float a1 = (float) (i * Math.PI * 2 / points) + rotation;
            float a2 = (float) ((i + 1) * Math.PI * 2 / points) + rotation;
            float x1 = (float) Math.cos(a1) * radius;
            float y1 = (float) Math.sin(a1) * radius;
            float x2 = (float) Math.cos(a2) * radius;
            float y2 = (float) Math.sin(a2) * radius;

            // Outer edge
            drawTaperedSegment(entry, vc, x1, y1, 0, x2, y2, 0, r, g, b, 220, 0.06f, 0.06f);
            // Inner line to center
            drawTaperedSegment(entry, vc, 0, 0, 0, x1, y1, 0, r, g, b, 150, 0.03f, 0.03f);
        }
    }

    /**
     * Draws four tentacles spread over 0.7 units of x, each a chain of five segments rising to y
     * 1.3 while leaning toward +z; prevX, prevY and prevZ join each segment to the end of the one
     * before.
     */
    private void drawTentacles(class_4587 matrices, class_4588 vc, int r, int g, int b, float age) {
        class_4587.class_4665 entry = matrices.method_23760();
        int tentacleSegments = 5;
        float totalWidth = 0.7f;
        int count = 4;

        for (int i = 0; i < count; i++) {
            // This divides by count - 1, so count must stay at least 2; with count 4 the bases
            // fall at x -0.35, about -0.117, about 0.117 and 0.35.
            float progress = (float) i / (count - 1);
            float xBase = -totalWidth / 2f + totalWidth * progress;
            float prevX = xBase, prevY = 0, prevZ = 0;

            for (int j = 0; j < tentacleSegments; j++) {
                float segProgress = (j + 1) / (float) tentacleSegments;
                float y = segProgress * 1.3f;
                float angleAwayZ = segProgress * 0.6f;
                float waveZ = (float) Math.sin(age * 0.1f + i * 1.2f + j * 0.7f) * 0.2f;
                float z = angleAwayZ + waveZ;
                float x = xBase + (float) Math.cos(age * 0.08f + i * 2.5f + j * 0.6f) * 0.15f;

                // Tapered width
                float wBase = 0.22f - j * 0.04f;
                float wTip = 0.22f - (j + 1) * 0.04f;

                drawTaperedSegment(entry, vc, prevX, prevY, prevZ, x, y, z, r, g, b, 220 - j * 30, wBase, wTip);

                prevX = x;
                prevY = y;
                prevZ = z;
            }
        }
    }

    /**
     * Negating x through sign mirrors the wing. Gems not listed, such as runic, jedi or size, and
     * any unknown name use the angelic shape.
     */
    private void drawWing(class_4587 matrices, class_4588 vertexConsumer, int light, boolean flipped, int r, int g, int b, String gem) {
        float sign = flipped ? -1.0f : 1.0f;

        class_4587.class_4665 entry = matrices.method_23760();

        switch (gem) {
            case "dragon", "fire", "strength", "earth" -> drawDragonWing(entry, vertexConsumer, sign, r, g, b);
            case "flight", "aero", "speed", "healing", "aqua" ->
                    drawAngelicWing(entry, vertexConsumer, sign, r, g, b);
            case "tech", "lightning", "frost", "utility", "guardian", "time", "plumber" ->
                    drawTechWing(entry, vertexConsumer, sign, r, g, b);
            case "ender", "gravity", "stealth" -> drawDemonWing(entry, vertexConsumer, sign, r, g, b);
            case "flower", "druid", "sonic" -> drawFairyWing(entry, vertexConsumer, sign, r, g, b);
            default -> drawAngelicWing(entry, vertexConsumer, sign, r, g, b);
        }
    }

    /**
     * Three bones start 0.15 apart up the root, each thinner and fainter than the last (alpha 255,
     * 200, 150).
     */
    private void drawDragonWing(class_4587.class_4665 entry, class_4588 vc, float sign, int r, int g, int b) {
        // Main bone - extremely tapered
        drawTaperedSegment(entry, vc, 0, 0, 0, 1.0f * sign, -0.4f, 0.6f, r, g, b, 255, 0.15f, 0.05f);
        drawTaperedSegment(entry, vc, 0, 0.15f, 0, 1.2f * sign, 0.1f, 0.5f, r, g, b, 200, 0.12f, 0.04f);
        drawTaperedSegment(entry, vc, 0, 0.3f, 0, 0.8f * sign, 0.5f, 0.3f, r, g, b, 150, 0.1f, 0.03f);
    }

    /**
     * Five feathers start 0.1 apart, with tips sweeping from y -0.6 up to 0.6, root widths 0.12
     * down to 0.04 and alpha 220 down to 140.
     */
    private void drawAngelicWing(class_4587.class_4665 entry, class_4588 vc, float sign, int r, int g, int b) {
        drawTaperedSegment(entry, vc, 0, 0, 0, 0.6f * sign, -0.6f, 0.4f, r, g, b, 220, 0.12f, 0.02f);
        drawTaperedSegment(entry, vc, 0, 0.1f, 0, 0.7f * sign, -0.3f, 0.5f, r, g, b, 200, 0.1f, 0.02f);
        drawTaperedSegment(entry, vc, 0, 0.2f, 0, 0.8f * sign, 0.0f, 0.6f, r, g, b, 180, 0.08f, 0.02f);
        drawTaperedSegment(entry, vc, 0, 0.3f, 0, 0.7f * sign, 0.3f, 0.5f, r, g, b, 160, 0.06f, 0.02f);
        drawTaperedSegment(entry, vc, 0, 0.4f, 0, 0.5f * sign, 0.6f, 0.4f, r, g, b, 140, 0.04f, 0.02f);
    }

    /**
     * The strut uses a fixed dark grey of 50, 50, 50 and ignores the tint; the four tinted plates
     * after it start from roots that step outward on x, up on y and back on z.
     */
    private void drawTechWing(class_4587.class_4665 entry, class_4588 vc, float sign, int r, int g, int b) {
        // Central dark structural strut
        drawTaperedSegment(entry, vc, 0, 0, 0, 0.3f * sign, -0.1f, 0.2f, 50, 50, 50, 255, 0.15f, 0.1f);

        // Feathered Metal segments with taper
        float startX = 0.1f * sign;
        float startY = -0.05f;
        drawTaperedSegment(entry, vc, startX, startY, 0.05f, 1.1f * sign, -0.4f, 0.6f, r, g, b, 255, 0.12f, 0.02f);
        drawTaperedSegment(entry, vc, 0.12f * sign, 0.05f, 0.08f, 1.0f * sign, -0.15f, 0.5f, r, g, b, 220, 0.1f, 0.02f);
        drawTaperedSegment(entry, vc, 0.15f * sign, 0.15f, 0.12f, 0.8f * sign, 0.15f, 0.4f, r, g, b, 190, 0.08f, 0.02f);
        drawTaperedSegment(entry, vc, 0.18f * sign, 0.25f, 0.15f, 0.6f * sign, 0.4f, 0.3f, r, g, b, 160, 0.06f, 0.02f);
    }

    private void drawDemonWing(class_4587.class_4665 entry, class_4588 vc, float sign, int r, int g, int b) {
        drawTaperedSegment(entry, vc, 0, 0, 0, 0.6f * sign, 0.6f, 0.3f, r, g, b, 255, 0.15f, 0.02f);
        drawTaperedSegment(entry, vc, 0, 0.2f, 0, 0.8f * sign, 0.4f, 0.4f, r, g, b, 200, 0.12f, 0.02f);
        drawTaperedSegment(entry, vc, 0, 0.4f, 0, 0.5f * sign, 0.8f, 0.2f, r, g, b, 150, 0.1f, 0.02f);
    }

    /**
     * Broad, short lobes with root widths up to 0.25 and a starting alpha of 200, lower than the
     * other shapes.
     */
    private void drawFairyWing(class_4587.class_4665 entry, class_4588 vc, float sign, int r, int g, int b) {
        drawTaperedSegment(entry, vc, 0, 0, 0, 0.4f * sign, -0.5f, 0.2f, r, g, b, 200, 0.25f, 0.15f);
        drawTaperedSegment(entry, vc, 0, 0.15f, 0, 0.5f * sign, -0.2f, 0.3f, r, g, b, 160, 0.2f, 0.1f);
        drawTaperedSegment(entry, vc, 0, 0.3f, 0, 0.3f * sign, 0.2f, 0.2f, r, g, b, 120, 0.15f, 0.05f);
    }

    /**
     * Builds a strip from point 1 to point 2 whose height, taken straight up on y, is w1 at the
     * start and w2 at the end, so a segment that runs purely along y collapses to a line. Every
     * vertex uses UV 0,0, so the strip samples a single texel of the bound texture.
     */
    private void drawTaperedSegment(class_4587.class_4665 entry, class_4588 vc, float x1, float y1, float z1, float x2, float y2, float z2, int r, int g, int b, int alpha, float w1, float w2) {
        // Draw double-sided to make it visible from all angles
        // Front face
        vc.method_22918(entry.method_23761(), x1, y1, z1).method_1336(r, g, b, alpha).method_22913(0, 0).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, 0, 0, 1);
        vc.method_22918(entry.method_23761(), x1, y1 + w1, z1).method_1336(r, g, b, alpha).method_22913(0, 0).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, 0, 0, 1);
        vc.method_22918(entry.method_23761(), x2, y2 + w2, z2).method_1336(r, g, b, alpha).method_22913(0, 0).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, 0, 0, 1);
        vc.method_22918(entry.method_23761(), x2, y2, z2).method_1336(r, g, b, alpha).method_22913(0, 0).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, 0, 0, 1);

        // Back face
        vc.method_22918(entry.method_23761(), x2, y2, z2).method_1336(r, g, b, alpha).method_22913(0, 0).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, 0, 0, -1);
        vc.method_22918(entry.method_23761(), x2, y2 + w2, z2).method_1336(r, g, b, alpha).method_22913(0, 0).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, 0, 0, -1);
        vc.method_22918(entry.method_23761(), x1, y1 + w1, z1).method_1336(r, g, b, alpha).method_22913(0, 0).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, 0, 0, -1);
        vc.method_22918(entry.method_23761(), x1, y1, z1).method_1336(r, g, b, alpha).method_22913(0, 0).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, 0, 0, -1);
    }
}
