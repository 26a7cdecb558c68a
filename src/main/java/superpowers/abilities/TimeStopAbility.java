/*
 * Freezes living entities around the caster. Every entity accepted by emptyPredicate inside the
 * player's hitbox, grown by 25 blocks times the time multiplier, gets two strong effects for 200
 * ticks times the multiplier and has gravity switched off. Rings of particles are drawn every 10
 * blocks out to the radius. Whether the caster itself is caught depends on emptyPredicate.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class TimeStopAbility implements SuperpowerAbility {
    @Override public String getId() { return "time_stop"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_TIME_STOP; }
    @Override public int getBaseCooldown() { return 600; }
    @Override public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/time_stop.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> emptyPredicate) {
        if(player.method_7357().method_7904(getCooldownItem())) return false;
        float mult = InfusedMantleItem.getAbilityMultiplier(player, "time");

        // A multiplier of 1.0 gives a radius of 25 and 200 ticks. A multiplier of 1.5 gives 37.5
        // and 300 ticks.
        double radius = 25.0 * mult;
        int duration = (int)(200 * mult);

        world.method_8396(null, player.method_24515(), class_3417.field_17265, class_3419.field_15248, 2.0f, 0.5f);
        // The int ring radius is compared with the double radius. A radius of 25 draws rings at 5,
        // 15 and 25; a radius of 37.5 draws rings at 5, 15, 25 and 35.
        for(int r = 5; r <= radius; r += 10) {
            // Each ring has 36 points, one every 10 degrees.
            for(int i = 0; i < 360; i += 10) {
                double rad = Math.toRadians(i);
                double x = player.method_23317() + Math.cos(rad) * r;
                double z = player.method_23321() + Math.sin(rad) * r;
                world.method_14199(class_2398.field_11208, x, player.method_23318() + 1.0, z, 2, 0.1, 0.1, 0.1, 0.05);

                // Extra particles on the outermost ring so the boundary of the zone is visible
                if(r >= radius - 5) {
                    // Only the ring with r of at least radius minus 5 qualifies. For radius 25
                    // that is the ring at 25; for radius 37.5 it is the ring at 35.
                    world.method_14199(class_2398.field_23114, x, player.method_23318() + 0.5, z, 1, 0.0, 0.2, 0.0, 0.02);
                }
            }
        }
        world.method_14199(class_2398.field_17909, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 1, 0, 0, 0, 0);

        // The search area is a box, not a sphere, so its corners reach farther than the circular
        // rings drawn above.
        world.method_8390(class_1309.class, player.method_5829().method_1014(radius), emptyPredicate).forEach(e -> {
            // Both effects use very high amplifiers (255 and 250), last the full duration and show
            // no particles.
            e.method_6092(new class_1293(class_1294.field_5909, duration, 255, false, false));
            e.method_6092(new class_1293(class_1294.field_5913, duration, 250, false, false));
            // Gravity is switched off so caught entities hang in place instead of falling. The tag
            // lets PlayerPowerTick give it back, only to those that had it, once the slowness ends.
            if (!e.method_5740()) e.method_5780("time_frozen");
            e.method_5875(true);
        });

        SuperpowersMod.awardMasteryPoints(player, data, "time", 25.0f);
        return true;
    }
}
