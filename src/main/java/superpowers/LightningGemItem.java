/*
 * Using the gem on the server grants the player the lightning power once. It creates the player's
 * PowerData attachment if absent, adds "lightning", syncs powers to that player, shows a message,
 * and uses up one gem unless the player is in creative mode.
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

public class LightningGemItem extends class_1792 {

    public LightningGemItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        if (!world.field_9236) {
            // 1. Get Player Attachment
            PowerData data = user.getAttached(SuperpowersMod.POWER_DATA);
            // A player without the attachment gets a new PowerData stored on it before the check,
            // so the added power is kept.
            if (data == null) { 
                data = new PowerData(); 
                user.setAttached(SuperpowersMod.POWER_DATA, data); 
            }
            
            // 2. Check if already has it
            if (!data.unlockedPowers.contains("lightning")) {
                data.unlockedPowers.add("lightning");
                
                // Cast to the server player to send the sync packet
                SuperpowersMod.syncPowers((class_3222) user);
                
                user.method_7353(class_2561.method_43470("Lightning Powers Awakened!"), true);
                
                if (!user.method_7337()) {
                    // Only a first-time unlock takes a gem; repeat uses leave the stack untouched.
                    stack.method_7934(1);
                }
            }
        }
        // The same result is returned on both sides and whether or not the power was new.
        return class_1271.method_22427(stack);
    }
}
