/*
 * Unlocks the "ender" power on a player's first use of the gem. On the server it creates the
 * player's attached PowerData if it is missing, adds the power, and syncs the powers. It then
 * shows an action-bar message and consumes one gem unless the player is in creative mode.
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

public class EnderGemItem extends class_1792 {
    public EnderGemItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        
        if (!world.field_9236) {
            PowerData data = user.getAttached(SuperpowersMod.POWER_DATA);
            if (data == null) {
                data = new PowerData();
                user.setAttached(SuperpowersMod.POWER_DATA, data);
            }

            // A player who already has the power keeps the gem; the use still reports success but
            // changes nothing.
            if (!data.unlockedPowers.contains("ender")) {
                data.unlockedPowers.add("ender");
                // The cast relies on this branch running only on the server, where players are
                // server player entities.
                SuperpowersMod.syncPowers((class_3222) user);
                
                // Show message
                user.method_7353(class_2561.method_43470("Ender Powers Awakened!"), true);
                
                if (!user.method_7337()) {
                    stack.method_7934(1);
                }
                return class_1271.method_22427(stack);
            }
        }

        return class_1271.method_22427(stack);
    }
}
