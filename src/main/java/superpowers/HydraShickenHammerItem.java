/*
 * Holds the hammer's mode state and the helpers used by the area mining and outline code. The mode
 * is stored as a MiningMode integer in the stack's custom data component, and radiusOf turns it
 * into the half-width of the square that gets broken or outlined. Sneak plus use cycles the mode
 * on the server, and the tooltip reads the same value, so every view reports the same size.
 */
package superpowers;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1766;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1810;
import net.minecraft.class_1834;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/**
 * Hydra Shicken Hammer — Shicken Excavation.
 *
 * Ability: Shicken Excavation — mines a selectable 3x3, 5x5, or 7x7 plane (on the
 * face you break) instead of a single block.
 *
 * The area mining itself is done in {@link HydraHammerMining} (server-side world
 * writes); the wireframe cue is {@link HydraHammerOutline} (client-side rendering).
 */
public class HydraShickenHammerItem extends class_1810 {

    public HydraShickenHammerItem(class_1792.class_1793 settings) {
        // Netherite-tier attack modifiers: +1.0 damage, -2.8 attack speed.
        super(class_1834.field_22033, settings.method_57348(
                class_1766.method_57346(class_1834.field_22033, 1.0F, -2.8F)));
    }

    /** True for either the base or the Awakened Hammer. */
    public static boolean isHammer(class_1799 stack) {
        // HydraHammerMining and HydraHammerOutline both check this, so the Awakened variant gets
        // the same area behaviour and mode handling.
        return stack.method_7909() instanceof HydraShickenHammerItem
                || stack.method_7909() instanceof AwakenedHydraShickenHammerItem;
    }

    /** Radius for the stack's current mode: 3x3 = 1, 5x5 = 2, 7x7 = 3. */
    public static int radiusOf(class_1799 stack) {
        // A stack without the component reads an empty compound, where a missing MiningMode reads
        // as 0, giving radius 1.
        class_2487 nbt = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        int mode = nbt.method_10550("MiningMode");
        // floorMod keeps any stored value in the range 0 to 2: mode 4 gives radius 2 (5x5) and
        // mode -1 gives radius 3 (7x7).
        return 1 + Math.floorMod(mode, 3);
    }

    public static class_1271<class_1799> cycleMode(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Only the server changes the stack; the client just returns the result.
        if (!world.field_9236) {
            class_2487 nbt = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
            // Example: a stored 2 becomes 0, so the label reads 3x3; for stored values 0 to 2 the
            // label matches what radiusOf will return.
            int next = (nbt.method_10550("MiningMode") + 1) % 3;
            nbt.method_10569("MiningMode", next);
            // Writing the compound back into the component is what makes the new mode stay on the
            // stack.
            stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
            String label = next == 0 ? "3x3" : next == 1 ? "5x5" : "7x7";
            user.method_7353(class_2561.method_43470("§6[Hammer Mining Mode: " + label + "]"), true);
            world.method_8396(null, user.method_24515(), class_3417.field_15015.comp_349(),
                    class_3419.field_15248, 1.0F, 1.5F);
        }
        // world.method_8608() is passed, so the result differs between client and server.
        return class_1271.method_29237(stack, world.method_8608());
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Sneaking replaces normal use with mode cycling; otherwise the parent behaviour runs.
        if (user.method_5715()) return cycleMode(world, user, hand);
        return super.method_7836(world, user, hand);
    }

    @Override
    public int method_7837() {
        return 35;
    }

    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("Hydra Shicken Hammer").method_27695(class_124.field_1065, class_124.field_1067);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43470(""));
        tooltip.add(class_2561.method_43470("§dAbility: Shicken Excavation"));
        tooltip.add(class_2561.method_43470("§7Mines a 3x3, 5x5, or 7x7 area at once."));
        tooltip.add(class_2561.method_43470("§7Sneak + Right-Click to change the size."));
        // The side length is 2r+1, so radius 3 shows as 7x7.
        int side = radiusOf(stack) * 2 + 1;
        tooltip.add(class_2561.method_43470("§8Current: " + side + "x" + side));
        super.method_7851(stack, context, tooltip, type);
    }
}
