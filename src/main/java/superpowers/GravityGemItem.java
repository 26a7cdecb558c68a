/*
 * On the server, using the item adds "gravity" to the user's attached power set, syncs the powers
 * to that player, shows a message, plays a sound and uses up one item unless the player is in
 * creative mode. If the power is already owned, only a notice is shown. If the user has no
 * attached data, nothing happens.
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
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class GravityGemItem extends class_1792 {
    public GravityGemItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (!world.field_9236) {
            PowerData data = user.getAttached(SuperpowersMod.POWER_DATA);
            if (data != null && !data.unlockedPowers.contains("gravity")) {
                data.unlockedPowers.add("gravity");
                // This branch runs only on the server, where the user is cast to the player type
                // that syncPowers takes.
                SuperpowersMod.syncPowers((class_3222) user);
                user.method_7353(class_2561.method_43470("§dGravity Power Unlocked!"), true);

                // Unlock sound
                user.method_37908().method_8396(null, user.method_24515(), class_3417.field_14669,
                        class_3419.field_15248, 1.0f, 1.0f);

                if (!user.method_7337()) {
                    user.method_5998(hand).method_7934(1);
                }
            } else if (data != null) {
                user.method_7353(class_2561.method_43470("§cYou already have the Gravity power!"), true);
            }
        }
        // Both sides return the hand's current stack in the same kind of result, whether or not
        // one was used up.
        return class_1271.method_22427(user.method_5998(hand));
    }
}
