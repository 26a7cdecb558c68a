/*
 * Item that, when used on the server by a server player, adds "aero" to the player's attached
 * PowerData, pushes the change out through SuperpowersMod.syncPowers and consumes one gem. A
 * player who already has the power only gets a message and keeps the gem.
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

public class AeroGemItem extends class_1792 {

    public AeroGemItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 itemStack = user.method_5998(hand);

        // Server-side logic for power granting
        if (!world.field_9236 && user instanceof class_3222 player) {
            // A player with no attached PowerData gets no message and falls through to the final
            // return.
            PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);

            if (data != null) {
                if (!data.unlockedPowers.contains("aero")) {
                    // Grant Power and Sync
                    data.unlockedPowers.add("aero");
                    SuperpowersMod.syncPowers(player);

                    // Feedback
                    player.method_7353(class_2561.method_43470("§fYou have absorbed the power of the §bAero Gem§f!"), true);

                    // Consume Item
                    itemStack.method_7934(1);
                    return class_1271.method_22427(itemStack);
                } else {
                    // Player already has the power
                    player.method_7353(class_2561.method_43470("§cYou already possess the power of Wind!"), true);
                }
            }
        }

        return class_1271.method_22430(itemStack); // Fallback for client or failure
    }
}
