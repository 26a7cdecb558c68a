/*
 * Using the gem unlocks the "flight" power once per player. When world.field_9236 is false, it
 * adds "flight" to the player's PowerData and calls SuperpowersMod.syncPowers. It then shows the
 * unlock message and takes one gem unless method_7337 is true.
 */
package superpowers;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class FlightGemItem extends class_1792 {
    public FlightGemItem(class_1792.class_1793 settings) { super(settings); }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        if (!world.field_9236) {
            PowerData data = user.getAttached(SuperpowersMod.POWER_DATA);
            // A player with no attached PowerData first gets a new empty one, so the unlock is
            // never skipped for lack of data.
            if (data == null) {
                data = new PowerData();
                user.setAttached(SuperpowersMod.POWER_DATA, data);
            }

            // If flight is already unlocked, nothing happens and the gem is kept.
            if (!data.unlockedPowers.contains("flight")) {
                data.unlockedPowers.add("flight");
                SuperpowersMod.syncPowers((class_3222) user);
                user.method_7353(class_2561.method_43470("§bFlight Power Unlocked! Double-Jump to Activate."), true);

                if (!user.method_7337()) {
                    stack.method_7934(1);
                }
            }
        }

        return class_1271.method_22427(stack);
    }
}
