/*
 * Grants the tech power from a gem. A server player with attached PowerData who lacks "tech" gets
 * it added to unlockedPowers, SuperpowersMod.syncPowers is called, a message is shown, and one gem
 * is consumed with a success result. A player who already has the power gets a refusal message and
 * keeps the gem.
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

public class TechGemItem extends class_1792 {
    public TechGemItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 itemStack = user.method_5998(hand);

        // Client calls, non-server players and players without PowerData all fall through to the
        // pass result with the stack unchanged.
        if (!world.field_9236 && user instanceof class_3222 player) {
            PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);
            if (data != null) {
                if (!data.unlockedPowers.contains("tech")) {
                    data.unlockedPowers.add("tech");
                    SuperpowersMod.syncPowers(player);
                    player.method_7353(class_2561.method_43470("§fYou have absorbed the power of the §bTech Gem§f!"), true);
                    itemStack.method_7934(1);
                    return class_1271.method_22427(itemStack);
                } else {
                    player.method_7353(class_2561.method_43470("§cYou already possess the power of Tech!"), true);
                }
            }
        }
        return class_1271.method_22430(itemStack);
    }
}
