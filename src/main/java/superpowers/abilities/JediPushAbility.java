/*
 * Spends Force energy to shove and damage every living entity that isEnemy accepts in a box ahead
 * of the player. Reach, knockback and damage all scale with
 * InfusedMantleItem.getAbilityMultiplier. Every target is pushed along the player's look
 * direction, not away from the player's position. Returns true whenever energy was spent, even if
 * nothing was hit.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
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

public class JediPushAbility implements SuperpowerAbility {
    
    @Override
    public String getId() { 
        return "jedi_push"; 
    }
    
    @Override
    public class_1792 getCooldownItem() {
        return SuperpowersMod.CD_JEDI_PUSH;
    }
    
    @Override
    public int getBaseCooldown() { 
        return 20; 
    }
    
    @Override
    public class_2960 getIcon() { 
        return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/jedi_push.png"); 
    }
    
    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) {
            return false;
        }
        
        // A shortfall only sends the red message and returns false, with no sound or effect.
        int cost = SuperpowersConfig.INSTANCE.jediPushCost;
        if (data.forceEnergy >= cost) {
            data.forceEnergy -= cost;
            float boost = InfusedMantleItem.getAbilityMultiplier(player, "jedi");
            double range = 12.0 * boost;
            // At boost 1.0: reach 12, knockback 4, damage 6. At 1.5: reach 18, knockback 6, damage
            // 9.
            double knockback = 4.0 * boost;
            float damage = 6.0f * boost;
            class_243 look = player.method_5828(1.0F);
            
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_38830, class_3419.field_15248, 0.5f, 1.5f);
            world.method_60511(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15152, class_3419.field_15248, 1.0f, 0.5f);
            
            world.method_8390(class_1309.class, player.method_5829().method_18804(look.method_1021(range)).method_1014(3.0), isEnemy)
                .forEach(target -> {
                    // Every target gets the same vector, from the player's look rather than from
                    // player to target. Its y part is dropped for a fixed 1.2 upward component.
                    class_243 pushVec = look.method_1029().method_1021(knockback);
                    target.method_5762(pushVec.field_1352, 1.2, pushVec.field_1350);
                    target.field_6037 = true;
                    // Motion is applied before the damage call for each target.
                    target.method_5643(player.method_48923().method_48815(player, player), damage);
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
