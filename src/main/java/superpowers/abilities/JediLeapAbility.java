/*
 * Launches the player forward and upward after the cooldown and Force energy checks, with two
 * sounds and a ring of particles at the feet. After the launch it applies a 60-tick effect and
 * adds the player's method_5667 value to the shared SuperpowersMod.JEDI_LEAPERS set. Unlike the
 * boosted Jedi abilities, it never calls InfusedMantleItem.getAbilityMultiplier, so leap strength
 * is fixed. Returns true only when the leap happened.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.PowerData;
import superpowers.SuperpowersConfig;
import superpowers.SuperpowersMod;

public class JediLeapAbility implements SuperpowerAbility {
    
    @Override
    public String getId() { 
        return "jedi_leap"; 
    }
    
    @Override
    public class_1792 getCooldownItem() {
        return SuperpowersMod.CD_JEDI_LEAP;
    }
    
    @Override
    public int getBaseCooldown() { 
        return 30; 
    }
    
    @Override
    public class_2960 getIcon() { 
        return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/jedi_leap.png"); 
    }
    
    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) {
            return false;
        }
        
        // Energy is checked and spent before any effect. A shortfall only sends the red message
        // and returns false.
        int cost = SuperpowersConfig.INSTANCE.jediLeapCost;
        if (data.forceEnergy >= cost) {
            data.forceEnergy -= cost;
            class_243 look = player.method_5828(1.0F);
            
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14550, class_3419.field_15248, 2.0f, 0.5f);
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14610, class_3419.field_15248, 1.0f, 0.5f);
            
            // A step of 15 degrees over 0 to 345 gives 24 points on a 1.5-block circle, each
            // emitting 3 particles, so 72 in all.
            for (int i = 0; i < 360; i += 15) {
                double rad = Math.toRadians(i);
                world.method_14199(class_2398.field_11204, player.method_23317() + Math.cos(rad) * 1.5, player.method_23318() + 0.1, player.method_23321() + Math.sin(rad) * 1.5, 3, 0.2, 0.1, 0.2, 0.1);
            }
            world.method_14199(class_2398.field_11236, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 1, 0, 0, 0, 0);
            
            // The horizontal parts are the look components times 3, and the vertical part is a
            // fixed 1.8. Looking straight up or down leaves almost no forward push, because both
            // horizontal look components are then near zero.
            player.method_18800(look.field_1352 * 3.0, 1.8, look.field_1350 * 3.0);
            player.field_6037 = true;
            player.method_6092(new class_1293(class_1294.field_5906, 60, 0, false, false, true));
            // The set entry outlives this call. Adding an id already present leaves the set
            // unchanged.
            SuperpowersMod.JEDI_LEAPERS.add(player.method_5667());
            SuperpowersMod.awardMasteryPoints(player, data, "jedi", 5.0f);
            return true;
        } else {
            player.method_7353(class_2561.method_43470("§c[Not enough Force Energy!]"), true);
            return false;
        }
    }
}
