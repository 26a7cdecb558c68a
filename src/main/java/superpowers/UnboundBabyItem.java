/*
 * Releases a stored villager as a baby. Using the item on a block reads villager_data from the
 * stack's custom data and loads it into a new villager placed one block out from the clicked face.
 * It then calls method_7217(true), spawns the villager, and consumes the item for a player whose
 * method_7337 is false. The tooltip is fixed text.
 */
package superpowers;

import java.util.List;

import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class UnboundBabyItem extends class_1792 {
    public UnboundBabyItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        // The client answers success at once, and spawning and consuming happen only on the
        // server.
        if (world.method_8608()) return class_1269.field_5812;

        class_1799 stack = context.method_8041();
        class_2487 nbt = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();

        // Without villager_data the call passes: nothing spawns and nothing is consumed.
        if (!nbt.method_10545("villager_data")) {
            return class_1269.field_5811;
        }

        // Clicking the top face of (0, 64, 0) gives spawn block (0, 65, 0). The villager then
        // stands centred at (0.5, 65, 0.5) with the context's yaw and pitch 0.
        class_2338 spawnPos = context.method_8037().method_10093(context.method_8038());
        class_3218 serverWorld = (class_3218) world;

        class_1646 villager = class_1299.field_6077.method_5883(serverWorld);
        if (villager != null) {
            // Loading comes first so that the position set next replaces any position read from
            // the compound.
            villager.method_5651(nbt.method_10562("villager_data"));
            villager.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5, context.method_8044(), 0.0F);
            villager.method_7217(true);
            serverWorld.method_8649(villager);

            // A null player, or one with method_7337 true, keeps the stack.
            if (context.method_8036() != null && !context.method_8036().method_7337()) {
                stack.method_7934(1);
            }

            world.method_8396(null, spawnPos, class_3417.field_15175, class_3419.field_15254, 1.0f, 1.5f);
            return class_1269.field_5812;
        }

        return class_1269.field_5811;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43470("§7Right-click block to release into the world."));
        tooltip.add(class_2561.method_43470("§dRequires an Incubator to mature into a Stasis Crystal."));
    }
}
