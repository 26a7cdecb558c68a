package superpowers;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;

/** Server-side extra-block breaking for the hammer's 3x3/5x5/7x7 mining. */
public final class HydraHammerMining {

    private HydraHammerMining() {}

    /**
     * Breaks the plane of blocks around {@code center} on the face the player is
     * looking at, if the player holds a hammer. Returns whether it did so.
     */
    public static boolean onBreak(class_3218 world, class_3222 player, class_2338 center) {
        class_1799 tool = player.method_6047();
        if (!HydraShickenHammerItem.isHammer(tool)) return false;

        // radiusOf always returns 1 to 3, so this guard only matters if that range changes.
        int r = HydraShickenHammerItem.radiusOf(tool);
        if (r <= 0) return false;

        // A fresh reach-6 raycast picks the face; the cast assumes the result is a block hit.
        class_3965 hit = (class_3965) player.method_5745(6.0D, 1.0F, false);
        if (hit.method_17783() == class_239.class_240.field_1333) return false;

        class_2350 side = hit.method_17780();
        // The offsets span the two axes other than the face's axis. For example, r = 1 gives 9
        // positions, including the centre itself.
        for (int a = -r; a <= r; a++) {
            for (int b = -r; b <= r; b++) {
                class_2338 target;
                if (side.method_10166() == class_2350.class_2351.field_11052) {
                    target = center.method_10069(a, 0, b);
                } else if (side.method_10166() == class_2350.class_2351.field_11048) {
                    target = center.method_10069(0, a, b);
                } else {
                    target = center.method_10069(a, b, 0);
                }
                class_2680 ts = world.method_8320(target);
                // Air and unbreakable blocks are skipped, so the centre is passed over once it is
                // already air.
                if (ts.method_26215()) continue;
                if (ts.method_26214(world, target) < 0.0F) continue; // skip unbreakable

                // Break naturally: drops, break sound, particles, durability-free.
                world.method_8651(target, true, player);
            }
        }
        // True whenever a hammer saw a hit, even if no extra block broke.
        return true;
    }
}
