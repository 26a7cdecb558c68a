/*
 * Using the gem unlocks the "frost" power for a player who already has PowerData. When
 * world.field_9236 is false, it adds "frost", syncs, shows the unlock message and plays a sound at
 * the player's position. It also takes one gem unless method_7337 is true.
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

public class FrostGemItem extends class_1792 {
    public FrostGemItem(class_1792.class_1793 settings) { super(settings); }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (!world.field_9236) {
            PowerData data = user.getAttached(SuperpowersMod.POWER_DATA);
            // Unlike the flight gem, no PowerData is created here, so a player without it gets no
            // unlock and no message.
            if (data != null && !data.unlockedPowers.contains("frost")) {
                data.unlockedPowers.add("frost");
                SuperpowersMod.syncPowers((class_3222) user);
                user.method_7353(class_2561.method_43470("§bFrost Power Unlocked!"), true);
                user.method_37908().method_8396(null, user.method_24515(), class_3417.field_14709, class_3419.field_15248, 1.0f, 1.0f);
                if (!user.method_7337()) user.method_5998(hand).method_7934(1);
            } else if (data != null) {
                user.method_7353(class_2561.method_43470("§cYou already have the Frost power!"), true);
            }
        }
        // The hand stack is read again after any decrement.
        return class_1271.method_22427(user.method_5998(hand));
    }
}
