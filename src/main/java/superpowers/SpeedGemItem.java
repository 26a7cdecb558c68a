/*
 * Using this item unlocks the speed power in the player's attached PowerData, creating that data
 * if absent, syncs the change, shows a message and consumes one item unless method_7337 is true.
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

public class SpeedGemItem extends class_1792 {
    public SpeedGemItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // The unlock runs only when field_9236 is false, which the cast to class_3222 in the sync
        // call relies on.
        if (!world.field_9236) {
            PowerData data = user.getAttached(SuperpowersMod.POWER_DATA);
            if (data == null) {
                data = new PowerData();
                user.setAttached(SuperpowersMod.POWER_DATA, data);
            }
            if (!data.unlockedPowers.contains("speed")) {
                data.unlockedPowers.add("speed");
                SuperpowersMod.syncPowers((class_3222) user);
                user.method_7353(class_2561.method_43470("Speed and Haste Powers Activated!"), true);
                if (!user.method_7337()) {
                    stack.method_7934(1);
                }
            }
        }
        // A player who already has speed gets this same result and keeps the gem.
        return class_1271.method_22427(stack);
    }

}
