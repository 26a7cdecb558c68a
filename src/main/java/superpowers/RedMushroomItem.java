/*
 * An edible-style item that grants a timed boost, once its use finishes, to server players whose
 * PowerData lists plumber. A right-click starts the use through class_5328.method_29282, and the
 * use lasts 32 ticks. method_7861 then sets mushroomTimer, plays a sound and particles, shows a
 * message, syncs the powers and removes one item; any other player just gets a refusal message.
 */
package superpowers;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5328;

public class RedMushroomItem extends class_1792 {
    public RedMushroomItem(class_1792.class_1793 settings) { super(settings); }

    public class_1839 method_7853(class_1799 s) { return class_1839.field_8950; }
    /**
     * Use duration of 32 ticks before method_7861 runs.
     */
    public int method_7881(class_1799 s, class_1309 u) { return 32; }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_5328.method_29282(world, user, hand);
    }

    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        // Only the server side with a server player acts; the client returns the stack unchanged.
        if (!world.field_9236 && user instanceof class_3222 player) {
            PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);
            // Missing data or no plumber entry means no effect and no item used.
            if (data != null && data.unlockedPowers.contains("plumber")) {
                data.mushroomTimer = 1200; // 60 seconds
                world.method_8396(null, player.method_24515(), class_3417.field_15168, class_3419.field_15248, 1.0f, 1.5f);
                ((class_3218)world).method_14199(class_2398.field_11236, player.method_23317(), player.method_23318() + 1, player.method_23321(), 5, 1.0, 1.0, 1.0, 0.0);
                player.method_7353(class_2561.method_43470("§c§l[SUPER MUSHROOM ACTIVATED]"), true);
                // Called after the timer is set, so the synced data already carries the new value.
                SuperpowersMod.syncPowers(player);
                stack.method_7934(1);
            } else {
                player.method_7353(class_2561.method_43470("§cYou lack the Plumber DNA to use this!"), true);
            }
        }
        // Returns the stack. One is removed only when the boost is granted.
        return stack;
    }
}
