/*
 * Opens a geode to get a random gem. On the server it plays two sounds, picks one of the 23 listed
 * gem items, inserts it into the inventory and drops whatever doesn't fit. It consumes the geode
 * unless field_7477 is set, then shows the gem's translated name with a suffix saying whether it
 * was dropped.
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

public class UnidentifiedGeodeItem extends class_1792 {

    /**
     * Filled when this class initialises, from the SuperpowersMod fields as they are at that
     * moment. Each of the 23 gems appears once.
     */
    private static final class_1792[] POSSIBLE_GEMS = {
            SuperpowersMod.FIRE_GEM, SuperpowersMod.TECH_GEM, SuperpowersMod.UTILITY_GEM,
            SuperpowersMod.FLIGHT_GEM, SuperpowersMod.AERO_GEM, SuperpowersMod.EARTH_GEM,
            SuperpowersMod.LIGHTNING_GEM, SuperpowersMod.GRAVITY_GEM, SuperpowersMod.FROST_GEM,
            SuperpowersMod.AQUAMAN_GEM, SuperpowersMod.SONIC_GEM, SuperpowersMod.ENDER_GEM,
            SuperpowersMod.HEALING_GEM, SuperpowersMod.STRENGTH_GEM, SuperpowersMod.SIZE_GEM,
            SuperpowersMod.INVISIBILITY_GEM, SuperpowersMod.SPEED_GEM, SuperpowersMod.GUARDIAN_GEM,
            SuperpowersMod.TIME_GEM, SuperpowersMod.JEDI_GEM,
            SuperpowersMod.FLOWER_GEM, SuperpowersMod.RUNIC_GEM, SuperpowersMod.DRUID_GEM
    };

    public UnidentifiedGeodeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        if (!world.field_9236) {
            world.method_8396(null, user.method_24515(), class_3417.field_26942, class_3419.field_15248, 1.0f, 1.0f);
            world.method_8396(null, user.method_24515(), class_3417.field_14627, class_3419.field_15248, 0.5f, 0.8f);

            // The bound is the array length, so any listed gem can be drawn.
            class_1792 wonGem = POSSIBLE_GEMS[world.field_9229.method_43048(POSSIBLE_GEMS.length)];
            class_1799 reward = new class_1799(wonGem);

            // Whatever does not fit into the inventory is dropped
            user.method_31548().method_7394(reward);
            // The insert shrinks reward in place to what it couldn't store, so a non-empty reward
            // here is the leftover.
            boolean droppedOnFloor = false;
            if (!reward.method_7960()) {
                user.method_7328(reward, false);
                droppedOnFloor = true;
            }

            if (!user.method_31549().field_7477) {
                stack.method_7934(1);
            }

            // Resolves the gem's display name from its translation key for the message.
            String gemName = class_2561.method_43471(wonGem.method_7876()).getString();

            String suffix = droppedOnFloor ? "§7 (dropped at your feet — inventory full)" : "§f!";

            user.method_7353(class_2561.method_43470("§d[Geode Shattered] §fYou discovered a §a" + gemName + suffix), true);
        }

        // The client flag picks the result kind, and both sides return the same geode stack.
        return class_1271.method_29237(stack, world.method_8608());
    }
}
