/*
 * A consumable item that, when a player with PowerData uses it on the server, adds earth to their
 * unlocked powers and syncs the change. A first use plays a sound, shows a message and consumes
 * one gem unless the player is in creative mode. A repeat use only reports that earth is already
 * unlocked and fails.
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

public class EarthGemItem extends class_1792 {
    public EarthGemItem(class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Client-side use, and a player without attached PowerData, fall through to a pass result
        // with nothing changed.
        if (!world.field_9236 && user instanceof class_3222 player) {
            PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);
            if (data != null) {
                if (!data.unlockedPowers.contains("earth")) {
                    data.unlockedPowers.add("earth");
                    SuperpowersMod.syncPowers(player);
                    world.method_8396(null, player.method_24515(), class_3417.field_19197, class_3419.field_15248, 1.0f, 0.5f);
                    player.method_7353(class_2561.method_43470("§2Earth Powers Unlocked!"), true);
                    if (!player.method_7337()) stack.method_7934(1);
                    return class_1271.method_22427(stack);
                } else {
                    player.method_7353(class_2561.method_43470("§cYou already command the Earth!"), true);
                    return class_1271.method_22431(stack);
                }
            }
        }
        return class_1271.method_22430(stack);
    }
}
