/*
 * Grants the time power from a gem. On the server, if PowerData exists and lacks "time", it adds
 * it, writes the data back as the attachment, calls syncPowers, shows a message, plays a sound,
 * and consumes one gem unless method_7337 is true for the user.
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

public class TimeGemItem extends class_1792 {
    public TimeGemItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (!world.field_9236) {
            PowerData data = user.getAttached(SuperpowersMod.POWER_DATA);

            if (data != null && !data.unlockedPowers.contains("time")) {
                data.unlockedPowers.add("time");
                user.setAttached(SuperpowersMod.POWER_DATA, data);
                SuperpowersMod.syncPowers((class_3222) user);
                user.method_7353(class_2561.method_43470("§d[Time Mastered: Reality is yours to accelerate]"), true);
                world.method_8396(null, user.method_24515(), class_3417.field_19167, class_3419.field_15248, 1.0f, 2.0f);

                if (!user.method_7337()) {
                    user.method_5998(hand).method_7934(1);
                }
            }
        }
        // Success is returned on every path, including on the client and for a player who already
        // has the power; that player keeps the gem and sees no message.
        return class_1271.method_22427(user.method_5998(hand));
    }
}
