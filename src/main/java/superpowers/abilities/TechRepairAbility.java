/*
 * Repairs gear, heals and applies an effect in one cast. Each damageable stack returned by
 * method_5661, and each stack in both hands, has its damage reduced by 50 times the tech
 * multiplier. The player then heals 8 times the multiplier and gets an effect lasting 600 ticks
 * times the multiplier. Everything after the cooldown check runs on every cast, and only the
 * second sound depends on whether anything was repaired.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class TechRepairAbility implements SuperpowerAbility {
    @Override public String getId() { return "tech_repair"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_TECH_REPAIR; }
    @Override public int getBaseCooldown() { return 1200; }
    @Override public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/tech_repair.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> emptyPredicate) {
        if(player.method_7357().method_7904(getCooldownItem())) return false;
        float mult = InfusedMantleItem.getAbilityMultiplier(player, "tech");

        boolean repairedAnything = false;
        // The cast to int truncates, so a multiplier of 1.25 gives 62 points rather than 62.5.
        int repairAmount = (int)(50 * mult);

        for (class_1799 stack : player.method_5661()) {
            if (stack.method_7963() && stack.method_7919() > 0) {
                // Clamping at 0 means an item with less damage than repairAmount is fully
                // repaired. For example, 30 damage with a repair of 50 becomes 0, not -20.
                stack.method_7974(Math.max(0, stack.method_7919() - repairAmount));
                repairedAnything = true;
            }
        }

        // Both hands are processed separately from the first loop. Stacks that cannot take damage,
        // or are undamaged, are skipped and do not set repairedAnything.
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = player.method_5998(hand);
            if (stack.method_7963() && stack.method_7919() > 0) {
                stack.method_7974(Math.max(0, stack.method_7919() - repairAmount));
                repairedAnything = true;
            }
        }

        // Healing and the effect are applied whether or not anything was repaired, so the cast
        // never fails once it is off cooldown.
        player.method_6025(8.0f * mult);
        // The effect has amplifier 1 and hides its particles but shows its icon. A multiplier of
        // 1.5 makes it last 900 ticks.
        player.method_6092(new class_1293(class_1294.field_5898, (int)(600 * mult), 1, false, false, true));

        world.method_8396(null, player.method_24515(), class_3417.field_21077, class_3419.field_15248, 1.0f, 1.5f);
        if (repairedAnything) {
            world.method_8396(null, player.method_24515(), class_3417.field_14559, class_3419.field_15248, 0.5f, 2.0f);
        }

        // Each of the 20 iterations puts both particle types at the same random spot, inside a
        // column 1.5 blocks wide and 2 blocks tall above the player's feet.
        for(int i=0; i<20; i++) {
            double offsetX = (world.field_9229.method_43058() - 0.5) * 1.5;
            double offsetY = world.field_9229.method_43058() * 2.0;
            double offsetZ = (world.field_9229.method_43058() - 0.5) * 1.5;
            world.method_14199(class_2398.field_29644, player.method_23317() + offsetX, player.method_23318() + offsetY, player.method_23321() + offsetZ, 1, 0, 0, 0, 0);
            world.method_14199(class_2398.field_11211, player.method_23317() + offsetX, player.method_23318() + offsetY, player.method_23321() + offsetZ, 1, 0, 0, 0, 0);
        }

        SuperpowersMod.awardMasteryPoints(player, data, "tech", 5.0f);
        return true;
    }
}
