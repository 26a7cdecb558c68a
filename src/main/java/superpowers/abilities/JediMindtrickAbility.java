/*
 * After the cooldown and energy checks, spends Force energy, plays two sounds and draws two
 * particle rings around the player. It then marks every class_1308 that isEnemy accepts within a
 * 15-block margin of the player's box. Each marked mob is stored in
 * SuperpowersMod.MIND_TRICKED_MOBS with the value 1200 and gets method_5980 and method_6015 called
 * with null. Neither the reach nor the effect is scaled by the mantle multiplier.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.PowerData;
import superpowers.SuperpowersConfig;
import superpowers.SuperpowersMod;

public class JediMindtrickAbility implements SuperpowerAbility {
    
    @Override
    public String getId() { 
        return "jedi_mindtrick"; 
    }
    
    @Override
    public class_1792 getCooldownItem() {
        return SuperpowersMod.CD_JEDI_MINDTRICK;
    }
    
    @Override
    public int getBaseCooldown() { 
        return 400; 
    }
    
    @Override
    public class_2960 getIcon() { 
        return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/jedi_mindtrick.png"); 
    }
    
    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) {
            return false;
        }
        
        // A shortfall sends the red message and returns false without spending anything.
        int cost = SuperpowersConfig.INSTANCE.jediMindtrickCost;
        if (data.forceEnergy >= cost) {
            data.forceEnergy -= cost;
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14738, class_3419.field_15248, 1.5f, 0.8f);
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15119, class_3419.field_15248, 1.0f, 1.2f);
            
            // 36 angles 10 degrees apart. Each angle emits 5 particles on a 2-block circle at y+1
            // and 1 on a 3-block circle at y+0.5, so 216 in all.
            for (int i = 0; i < 360; i += 10) {
                double rad = Math.toRadians(i);
                world.method_14199(class_2398.field_11215, player.method_23317() + Math.cos(rad) * 2.0, player.method_23318() + 1.0, player.method_23321() + Math.sin(rad) * 2.0, 5, 0.5, 0.5, 0.5, 0.5);
                world.method_14199(class_2398.field_23114, player.method_23317() + Math.cos(rad) * 3.0, player.method_23318() + 0.5, player.method_23321() + Math.sin(rad) * 3.0, 1, 0.2, 0.2, 0.2, 0.05);
            }
            
            // The box grows the player's box by 15 on every side and is not aimed along the look
            // vector, so mobs behind the player count too. Only class_1308 instances are
            // collected.
            world.method_8390(class_1308.class, player.method_5829().method_1014(15.0), isEnemy).forEach(mob -> {
                // put overwrites an earlier value for the same mob, so recasting resets the entry
                // to 1200 instead of adding to it.
                SuperpowersMod.MIND_TRICKED_MOBS.put(mob.method_5667(), 1200); 
                mob.method_5980(null);
                mob.method_6015(null);
                world.method_14199(class_2398.field_11211, mob.method_23317(), mob.method_23318() + 1.0, mob.method_23321(), 10, 0.5, 0.5, 0.5, 0.1);
            });
            // The 20 points are awarded even when no mob was found in range.
            SuperpowersMod.awardMasteryPoints(player, data, "jedi", 20.0f);
            return true;
        } else {
            player.method_7353(class_2561.method_43470("§c[Not enough Force Energy!]"), true);
            return false;
        }
    }
}
