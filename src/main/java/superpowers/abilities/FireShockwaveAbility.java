/*
 * Fire Shockwave ability cast. It draws a ring of particle bursts around the player, then damages
 * and ignites every entity accepted by isEnemy within the hit radius. The ring is drawn at 5
 * blocks while hits reach 6; both radii and the 8 damage scale with the "fire" mantle multiplier.
 * Mastery points (15) are awarded once per cast, and only when at least one target is found. The
 * method returns true whether or not anything is hit.
 */
package superpowers.abilities;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class FireShockwaveAbility implements SuperpowerAbility {

    @Override
    public String getId()                               { return "fire_shockwave"; }

    @Override
    public class_1792 getCooldownItem()                 { return SuperpowersMod.CD_FIRE_SHOCKWAVE; }

    @Override
    public int   getBaseCooldown()                      { return 100; }

    @Override
    public class_2960 getIcon()                         { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/fire_shockwave.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data,
                        Predicate<class_1309> isEnemy) {
        float boost         = InfusedMantleItem.getAbilityMultiplier(player, "fire");
        double visualRadius  = 5.0 * boost;
        double hitRadius     = 6.0 * boost;
        float damage         = 8.0f * boost;

        // Steps of 10 degrees from 0 to 350 give 36 points on a circle of visualRadius, half a
        // block above the feet.
        for (int i = 0; i < 360; i += 10) {
            double rad = Math.toRadians(i);
            world.method_14199(class_2398.field_11240,
                    player.method_23317() + Math.cos(rad) * visualRadius, player.method_23318() + 0.5,
                    player.method_23321() + Math.sin(rad) * visualRadius, 3, 0.1, 0.1, 0.1, 0.05);
        }

        // The query uses the player's bounding box grown by hitRadius, so the reach is a box, not
        // a circle.
        List<class_1309> targets = world.method_8390(class_1309.class,
                player.method_5829().method_1014(hitRadius), isEnemy);

        if (!targets.isEmpty()) {
            SuperpowersMod.awardMasteryPoints(player, data, "fire", 15.0f);
            for (class_1309 t : targets) {
                t.method_5643(player.method_48923().method_48815(player, player), damage);
                // Sets the target on fire for 5 seconds, on top of the damage.
                t.method_5639(5.0f);
            }
        }
        return true;
    }
}
