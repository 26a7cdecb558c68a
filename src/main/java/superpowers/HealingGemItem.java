/*
 * Turns a one-shot item into a power unlock: on use, the server side adds "healing" to the
 * player's PowerData attachment and pushes the change with SuperpowersMod.syncPowers. It then
 * shows a message, plays a sound and takes one item unless user.method_7337() is true.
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

public class HealingGemItem extends class_1792 {
    public HealingGemItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Everything runs only when world.field_9236 is false, so the client changes nothing and
        // just returns the held stack; the cast to class_3222 below relies on this.
        if (!world.field_9236) {
            PowerData data = user.getAttached(SuperpowersMod.POWER_DATA);
            // A null attachment skips both branches silently; a second use with the power already
            // unlocked only shows the warning and keeps the item.
            if (data != null && !data.unlockedPowers.contains("healing")) {
                data.unlockedPowers.add("healing");
                SuperpowersMod.syncPowers((class_3222) user);

                user.method_7353(class_2561.method_43470("§aHealing Power Unlocked!"), true);
                user.method_37908().method_8396(null, user.method_24515(), class_3417.field_14709, class_3419.field_15248, 1.0F, 1.0F);

                if (!user.method_7337()) {
                    user.method_5998(hand).method_7934(1);
                }
            } else if (data != null) {
                user.method_7353(class_2561.method_43470("§cYou already have the Healing power!"), true);
            }
        }
        return class_1271.method_22427(user.method_5998(hand));
    }
}
