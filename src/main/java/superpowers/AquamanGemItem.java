/*
 * Item that grants the "aqua" power once: on the server it adds the power to the user's PowerData,
 * syncs it, shows a message and plays a sound, then takes one item unless method_7337 holds for
 * the user.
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

public class AquamanGemItem extends class_1792 {

    public AquamanGemItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (!world.field_9236) {
            PowerData data = user.getAttached(SuperpowersMod.POWER_DATA);

            // With no PowerData attached nothing changes, yet the method still reports success
            // below.
            if (data != null) {
                // Only allow one use to grant the power
                if (!data.unlockedPowers.contains("aqua")) {
                    data.unlockedPowers.add("aqua");
                    SuperpowersMod.syncPowers((class_3222) user);

                    user.method_7353(class_2561.method_43470("§bOcean Master Power Unlocked!"), true);
                    // The null player argument excludes no one, so the user hears the sound as
                    // well.
                    user.method_37908().method_8396(null, user.method_24515(), class_3417.field_15029, class_3419.field_15248, 1.0f, 1.0f);

                    // Consume the item
                    if (!user.method_7337()) {
                        user.method_5998(hand).method_7934(1);
                    }
                }
            }
        }
        // Always report success with the stack in hand
        return class_1271.method_22427(user.method_5998(hand));
    }
}
