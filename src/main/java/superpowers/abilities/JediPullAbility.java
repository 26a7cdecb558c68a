/*
 * Spends Force energy to drag every living entity that isEnemy accepts in a box ahead of the
 * player toward the player. Reach and pull strength both scale with
 * InfusedMantleItem.getAbilityMultiplier. Each target gets a horizontal component aimed at the
 * player plus a fixed 0.5 upward component.
 */
package superpowers.abilities;

import java.util.function.Predicate;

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

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersConfig;
import superpowers.SuperpowersMod;

public class JediPullAbility implements SuperpowerAbility {
    
    @Override
    public String getId() { 
        return "jedi_pull"; 
    }
    
    @Override
    public class_1792 getCooldownItem() {
        return SuperpowersMod.CD_JEDI_PULL;
    }
    
    @Override
    public int getBaseCooldown() { 
        return 20; 
    }
    
    @Override
    public class_2960 getIcon() { 
        return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/jedi_pull.png"); 
    }
    
    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) {
            return false;
        }
        
        // Energy is checked and spent before anything else. A shortfall only sends the red message
        // and returns false.
        int cost = SuperpowersConfig.INSTANCE.jediPullCost;
        if (data.forceEnergy >= cost) {
            data.forceEnergy -= cost;
            float boost = InfusedMantleItem.getAbilityMultiplier(player, "jedi");
            // At boost 1.0 the reach is 15 and the pull strength 1.8. At 1.2 they are 18 and 2.16.
            double range = 15.0 * boost;
            double velocity = 1.8 * boost;
            class_243 look = player.method_5828(1.0F);
            
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14545, class_3419.field_15248, 1.0f, 0.5f);
            world.method_14199(class_2398.field_23190, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 30, 0.5, 0.5, 0.5, 0.1);
            
            // The box is built from the player's box, the look vector scaled to range, and a
            // 3-block margin.
            world.method_8390(class_1309.class, player.method_5829().method_18804(look.method_1021(range)).method_1014(3.0), isEnemy)
                .forEach(target -> {
                    // The direction is the player's position minus the target's, normalized and
                    // scaled by velocity. The y part is then dropped and replaced by 0.5, so the
                    // horizontal pull is shorter than velocity when the target sits above or below
                    // the player.
                    class_243 pullVec = player.method_19538().method_1020(target.method_19538()).method_1029().method_1021(velocity);
                    target.method_5762(pullVec.field_1352, 0.5, pullVec.field_1350);
                    target.field_6037 = true;
                });
            // Points are awarded even when no target was found.
            SuperpowersMod.awardMasteryPoints(player, data, "jedi", 5.0f);
            return true;
        } else {
            player.method_7353(class_2561.method_43470("§c[Not enough Force Energy!]"), true);
            return false;
        }
    }
}
