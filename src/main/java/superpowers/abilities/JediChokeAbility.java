/*
 * Implements a two-stage grab ability. The first cast picks the nearest eligible living entity
 * ahead of the player and records it in SuperpowersMod.CHOKED_MOBS, keyed by the player's
 * method_5667 value. The next cast removes that entry, looks the entity up again and launches it
 * along the player's look vector. All state between the two casts lives in the shared CHOKED_MOBS
 * and FLYING_MOBS maps, not in this instance.
 */
package superpowers.abilities;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1297;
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

public class JediChokeAbility implements SuperpowerAbility {
    
    @Override
    public String getId() { 
        return "jedi_choke"; 
    }
    
    @Override
    public class_1792 getCooldownItem() {
        return SuperpowersMod.CD_JEDI_CHOKE;
    }
    
    @Override
    public int getBaseCooldown() { 
        return 40; 
    }
    
    @Override
    public class_2960 getIcon() { 
        return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/jedi_choke.png"); 
    }
    
    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        // boost scales both the 12-block search reach and the 3.5 launch speed: at 1.0 they are 12
        // and 3.5, and at 1.5 they are 18 and 5.25.
        float boost = InfusedMantleItem.getAbilityMultiplier(player, "jedi");
        // A second cast while a mob is held releases and hurls it
        if (SuperpowersMod.CHOKED_MOBS.containsKey(player.method_5667())) {
            // remove() runs before the lookup, so the hold is cleared even when method_14190
            // returns null, and the cast still returns true.
            class_1297 choked = world.method_14190(SuperpowersMod.CHOKED_MOBS.remove(player.method_5667()));
            if (choked != null) {
                class_243 look = player.method_5828(1.0F);
                choked.method_18799(look.method_1021(3.5 * boost));
                // field_6037 is set right after method_18799 replaces the velocity, the same
                // pattern Pull and Push use after method_5762.
                choked.field_6037 = true;
                SuperpowersMod.FLYING_MOBS.put(choked.method_5667(), 40);
                world.method_8396(null, player.method_24515(), class_3417.field_14550, class_3419.field_15248, 1.5f, 1.5f);
                world.method_8396(null, player.method_24515(), class_3417.field_14706, class_3419.field_15248, 1.0f, 0.5f);
            }
            // Only a release returns true. A successful new grab falls through to the final return
            // false.
            return true;
        } else if (!player.method_7357().method_7904(getCooldownItem())) {
            int cost = SuperpowersConfig.INSTANCE.jediChokeCost;
            if (data.forceEnergy >= cost) {
                class_243 look = player.method_5828(1.0F);
                List<class_1309> targets = world.method_8390(class_1309.class, player.method_5829().method_18804(look.method_1021(12.0 * boost)).method_1014(1.5), isEnemy);
                // removeIf both drops boss mobs from the candidates and reports whether any were
                // present, which later decides between the too-powerful message and silence.
                boolean bossInRange = targets.removeIf(SuperpowersMod::isBossMob);
                if (!targets.isEmpty()) {
                    // Linear scan for the smallest method_5739 value from the player. On a tie the
                    // earlier entry in list order is kept.
                    class_1309 target = targets.get(0);
                    for (class_1309 e : targets) {
                        if (player.method_5739(e) < player.method_5739(target)) {
                            target = e;
                        }
                    }
                    // put replaces any earlier value under the same key, so each player holds at
                    // most one entity. Energy is spent only after a target is stored.
                    SuperpowersMod.CHOKED_MOBS.put(player.method_5667(), target.method_5667());
                    data.forceEnergy -= cost;
                    world.method_8396(null, player.method_24515(), class_3417.field_15019, class_3419.field_15248, 1.5f, 0.5f);
                    SuperpowersMod.awardMasteryPoints(player, data, "jedi", 10.0f);
                } else if (bossInRange) {
                    player.method_7353(class_2561.method_43470("§c[Force Grip] The target is too powerful to hold!"), true);
                }
            } else {
                player.method_7353(class_2561.method_43470("§c[Not enough Force Energy!]"), true);
            }
        }
        return false;
    }
}
