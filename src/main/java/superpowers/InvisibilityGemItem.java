/*
 * Defines a single-use item. When a player whose power data lacks 'stealth' uses it on the server,
 * it adds that power, syncs the data to the player, shows a message, plays a sound, and removes
 * one item unless method_7337 is true.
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

public class InvisibilityGemItem extends class_1792 {
    public InvisibilityGemItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (!world.field_9236) {
            PowerData data = user.getAttached(SuperpowersMod.POWER_DATA);
            // Players with no attached data, or who already have stealth, keep the item and see no
            // effect.
            if (data != null && !data.unlockedPowers.contains("stealth")) {
                data.unlockedPowers.add("stealth");
                SuperpowersMod.syncPowers((class_3222) user);
                user.method_7353(class_2561.method_43470("§7Stealth Power Unlocked!"), true);
                user.method_37908().method_8396(null, user.method_24515(), class_3417.field_15222, class_3419.field_15248, 1.0f, 1.0f);
                if (!user.method_7337())
                    user.method_5998(hand).method_7934(1);
            }
        }
        // Returns the held stack on both sides, whether or not anything was unlocked.
        return class_1271.method_22427(user.method_5998(hand));
    }
}
