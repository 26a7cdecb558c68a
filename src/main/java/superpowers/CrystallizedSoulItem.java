/*
 * Consumable item that, when used on the server, raises the user's level, plays two sounds and
 * shows an action-bar message. It also uses up one item unless the player is in creative mode. The
 * client changes nothing itself, and the stack is returned as a successful result on both sides.
 */
package superpowers;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class CrystallizedSoulItem extends class_1792 {

    public CrystallizedSoulItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        
        if (!world.field_9236) {
            // Instantly grant 10 XP Levels
            user.method_7316(10);
            
            // Feedback sounds
            world.method_8396(null, user.method_24515(), class_3417.field_26942, class_3419.field_15248, 1.0f, 1.5f);
            world.method_8396(null, user.method_24515(), class_3417.field_14709, class_3419.field_15248, 0.5f, 1.0f);
            
            user.method_7353(class_2561.method_43470("§d[Soul Absorbed: +10 Levels]"), true);

            if (!user.method_7337()) {
                stack.method_7934(1);
            }
        }
        
        return class_1271.method_29237(stack, world.method_8608());
    }
}
