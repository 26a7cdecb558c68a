/*
 * Throws the item in the player's main hand as a ThrownSwordEntity aimed along the player's view,
 * then replaces the hand with class_1799.field_8037. The checks run in order: cooldown, Force
 * energy, then the held item's type. Energy is spent only after all three pass. Throw speed scales
 * with InfusedMantleItem.getAbilityMultiplier, and unlike the other Jedi abilities no mastery
 * points are awarded.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1831;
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
import superpowers.ThrownSwordEntity;

public class JediThrowAbility implements SuperpowerAbility {
    
    @Override
    public String getId() { 
        return "jedi_throw"; 
    }
    
    @Override
    public class_1792 getCooldownItem() {
        return SuperpowersMod.CD_JEDI_THROW;
    }
    
    @Override
    public int getBaseCooldown() { 
        return 40; 
    }
    
    @Override
    public class_2960 getIcon() { 
        return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/jedi_throw.png"); 
    }
    
    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) {
            return false;
        }
        
        int cost = SuperpowersConfig.INSTANCE.jediThrowCost;
        if (data.forceEnergy >= cost) {
            class_1799 mainHand = player.method_6047();
            // Only a non-empty stack whose item is a class_1831 or class_1829 qualifies. Because
            // energy is spent only after this check, a wrong item costs nothing.
            if (!mainHand.method_7960() && (mainHand.method_7909() instanceof class_1831 || mainHand.method_7909() instanceof class_1829)) {
                data.forceEnergy -= cost;
                float boost = InfusedMantleItem.getAbilityMultiplier(player, "jedi");
                // At boost 1.0 the throw speed is 2.5. At 1.4 it is 3.5.
                float velocity = 2.5f * boost;
                
                world.method_60511(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15001, class_3419.field_15248, 1.0f, 1.0f);
                
                // The held stack object is handed to the entity before the hand is replaced.
                ThrownSwordEntity thrownSword = new ThrownSwordEntity(world, player, mainHand);
                // Aimed from the player's method_36455 and method_36454 values, with velocity as
                // the speed and zero for both other arguments.
                thrownSword.method_24919(player, player.method_36455(), player.method_36454(), 0.0f, velocity, 0.0f);
                world.method_8649(thrownSword);
                // The hand is replaced only after the entity is spawned, so the stack leaves the
                // player's inventory once the throw is in the world.
                player.method_6122(class_1268.field_5808, class_1799.field_8037);
                return true;
            } else {
                player.method_7353(class_2561.method_43470("§c[You must be holding a weapon/tool to throw!]"), true);
                return false;
            }
        } else {
            player.method_7353(class_2561.method_43470("§c[Not enough Force Energy!]"), true);
            return false;
        }
    }
}
