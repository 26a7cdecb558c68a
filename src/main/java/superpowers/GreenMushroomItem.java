/*
 * Overrides method_7861 so that, when field_9236 is false and the user is a class_3222 whose
 * attached PowerData has masterPlumberUnlocked set, it applies three effects, plays a sound, shows
 * a message, spawns particles and starts a 1200-tick cooldown on this item. Otherwise the player
 * gets a refusal message. The stack is returned unchanged on every path, because nothing here
 * shrinks it.
 */
package superpowers;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class GreenMushroomItem extends RedMushroomItem {

    public GreenMushroomItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        // The cast of world to class_3218 further down is safe to reach only inside this branch,
        // where field_9236 is false. When this check fails, nothing at all is sent.
        if (!world.field_9236 && user instanceof class_3222 player) {
            PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);
            // A null PowerData is handled the same way as mastery not being unlocked, so it leads
            // to the refusal message.
            if (data != null && data.masterPlumberUnlocked) {
                // RESTORES 100% HP
                player.method_6033(player.method_6063());
                
                // Grants heavy buffs
                player.method_6092(new class_1293(class_1294.field_5915, 1, 1));
                // The three class_1293 values are built with the argument pairs (1, 1), (200, 2)
                // and (600, 1).
                player.method_6092(new class_1293(class_1294.field_5924, 200, 2));
                player.method_6092(new class_1293(class_1294.field_5907, 600, 1));
                
                world.method_8396(null, player.method_24515(), class_3417.field_14703, class_3419.field_15248, 1.5f, 2.0f);
                
                player.method_7353(class_2561.method_43470("§a§l[1-UP! FULL HEAL]"), true);
                ((class_3218) world).method_14199(class_2398.field_11211, player.method_23317(), player.method_23318() + 1, player.method_23321(), 30, 0.5, 1.0, 0.5, 0.1);
                // The cooldown is keyed on this item instance. Every path that reaches it has
                // already done the heal, effects, sound, message and particles.
                player.method_7357().method_7906(this, 1200); // 60 sec cooldown
            } else {
                player.method_7353(class_2561.method_43470("§c[Requires Plumber Mastery to consume!]"), true);
            }
        }
        return stack;
    }
}
