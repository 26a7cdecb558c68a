/*
 * Ground slam that damages and launches grounded enemies around the player. After requiring ground
 * contact and a free cooldown, it scales radius and damage by the earth mantle multiplier, shakes
 * the screen and plays a sound. It then hits every entity in range that passes isEnemy and is
 * itself on the ground. It awards 10 earth mastery points and returns true even when nothing is
 * hit.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class EarthQuakeAbility implements SuperpowerAbility {
    @Override
    public String getId() { return "earth_quake"; }
    @Override
    public class_1792 getCooldownItem() { return SuperpowersMod.CD_EARTH_QUAKE; }
    @Override
    public int getBaseCooldown() { return 160; }
    @Override
    public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/earth_quake.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        class_3222 p = player;
        if (!p.method_24828()) return false;
        if (p.method_7357().method_7904(getCooldownItem())) return false;

        float boost = InfusedMantleItem.getAbilityMultiplier(p, "earth");
        // With a boost of 1.5 the radius is 12 blocks and the damage 15.
        double radius = 8.0 * boost; float damage = 10.0f * boost;
        
        SuperpowersMod.triggerScreenShake(world, p.method_19538(), 3.0f * boost, 30, 15.0 * boost);
        
        world.method_60511(null, p.method_23317(), p.method_23318(), p.method_23321(), class_3417.field_15152, class_3419.field_15248, 1.5F, 0.5f);
        
        // The box widens by the radius on X and Z but only 2 blocks vertically, and the on-ground
        // test skips enemies in the air.
        world.method_8390(class_1309.class, p.method_5829().method_1009(radius, 2.0, radius), e -> isEnemy.test(e) && e.method_24828()).forEach(t -> {
            t.method_5643(p.method_48923().method_48815(p, p), damage);
            // The upward push scales with the boost (1.2 at boost 1); the flag marks the velocity
            // as changed so the new motion is sent to clients.
            t.method_5762(0.0, 1.2 * boost, 0.0); t.field_6037 = true;
        });

        SuperpowersMod.awardMasteryPoints(p, data, "earth", 10.0f);

        return true;
    }
}
