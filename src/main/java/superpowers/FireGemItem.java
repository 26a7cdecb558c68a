/*
 * Gem item that, when used on the server side, grants the "fire" power. It creates and attaches a
 * PowerData if the player has none, adds "fire" once, syncs powers to that player, shows a message
 * and uses up one gem unless the player is exempt.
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

public class FireGemItem extends class_1792 {
    public FireGemItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        
        // Only the server side changes data; on the client the use just returns the stack.
        if (!world.field_9236) {
            PowerData data = user.getAttached(SuperpowersMod.POWER_DATA);
            if (data == null) {
                data = new PowerData();
                user.setAttached(SuperpowersMod.POWER_DATA, data);
            }
            
            // Using it again after the power is known does nothing and keeps the gem.
            if (!data.unlockedPowers.contains("fire")) {
                data.unlockedPowers.add("fire");
                SuperpowersMod.syncPowers((class_3222) user);
                user.method_7353(class_2561.method_43470("Fire Powers Awakened!"), true);
                
                // One gem is consumed unless method_7337 reports the player as exempt.
                if (!user.method_7337()) {
                    stack.method_7934(1);
                }
            }
        }
        
        return class_1271.method_22427(stack);
    }
}
