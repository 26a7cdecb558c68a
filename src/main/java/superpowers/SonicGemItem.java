/*
 * Using this item, on the side where world.field_9236 is false, adds "sonic" to the user's
 * PowerData. It then calls SuperpowersMod.syncPowers, shows a message and removes one item unless
 * user.method_7337() is true.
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

public class SonicGemItem extends class_1792 {
    public SonicGemItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        if (!world.field_9236) {
            PowerData data = user.getAttached(SuperpowersMod.POWER_DATA);
            // A missing PowerData is created and attached first, so a first use still unlocks.
            if (data == null) {
                data = new PowerData();
                user.setAttached(SuperpowersMod.POWER_DATA, data);
            }
            // Any use after unlocking changes nothing and keeps the item.
            if (!data.unlockedPowers.contains("sonic")) {
                data.unlockedPowers.add("sonic");
                SuperpowersMod.syncPowers((class_3222) user);
                user.method_7353(class_2561.method_43470("§3Sonic Powers Awakened!"), true);

                if (!user.method_7337()) {
                    stack.method_7934(1);
                }
            }
        }
        // The same stack is returned through method_22427 in every case.
        return class_1271.method_22427(stack);
    }
}
