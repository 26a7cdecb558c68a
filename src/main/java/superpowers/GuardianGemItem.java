/*
 * Consumes one gem to add "guardian" to the unlockedPowers of a class_3222 user's PowerData, then
 * calls SuperpowersMod.syncPowers, plays a sound and shows a message. A player who already has the
 * power gets a message, and the stack is kept. Any other case returns method_22430 unchanged.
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

public class GuardianGemItem extends class_1792 {
    public GuardianGemItem(class_1792.class_1793 settings) { super(settings); }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // This runs only when method_8608 is false and the user is a class_3222. A null PowerData
        // falls through to method_22430 with no message.
        if (!world.method_8608() && user instanceof class_3222 serverPlayer) {
            PowerData data = serverPlayer.getAttached(SuperpowersMod.POWER_DATA);
            if (data != null) {
                // The contains check stops a duplicate entry and means a gem is spent only on the
                // first unlock.
                if (!data.unlockedPowers.contains("guardian")) {
                    data.unlockedPowers.add("guardian");
                    SuperpowersMod.syncPowers(serverPlayer);
                    world.method_8396(null,
                        user.method_24515(),
                        class_3417.field_14709, class_3419.field_15248, 1.0f, 1.0f);
                    user.method_7353(class_2561.method_43470("§d[Guardian Gem Absorbed: Aura of Peace Unlocked!]"), true);
                    // The count drops only when method_7337 is false, and this happens after
                    // syncPowers has already sent the new set.
                    if (!user.method_7337()) stack.method_7934(1);
                    return class_1271.method_22427(stack);
                } else {
                    user.method_7353(class_2561.method_43470("§cYou already possess the power of the Guardian Gem!"), true);
                    return class_1271.method_22431(stack);
                }
            }
        }
        return class_1271.method_22430(stack);
    }
}
