/*
 * Runs a two-cast missile attack. The first cast tags the player "targeting_missiles", puts an
 * empty lock list under the player's UUID in SuperpowersMod.MISSILE_LOCKS and starts the cooldown.
 * The second cast removes both the tag and the list, then queues one MicroMissile in
 * ACTIVE_MISSILES for each locked id that still resolves to a living entity. Only ids added to
 * that list between the two casts become targets, so arming must come before firing.
 */
package superpowers.abilities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class TechMissilesAbility implements SuperpowerAbility {
    @Override public String getId() { return "tech_missiles"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_TECH_MISSILES; }
    @Override public int getBaseCooldown() { return 100; }
    @Override public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/tech_missiles.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> emptyPredicate) {
        // The tag is the armed flag. The cooldown is checked only in the arming branch, so a
        // second cast can fire or disarm even while the cooldown that arming started is still
        // running.
        if(player.method_5752().contains("targeting_missiles")) {
            player.method_5738("targeting_missiles");
            // Calling remove both reads the locks and drops them from the map, so no old list
            // carries over into the next arming. The result is null if the player had the tag but
            // no list.
            List<Integer> locks = SuperpowersMod.MISSILE_LOCKS.remove(player.method_5667());
            if(locks != null && !locks.isEmpty()) {
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14702, class_3419.field_15248, 1.0f, 0.5f);
                class_269 scoreboard = world.method_8503().method_3845();
                class_268 redTeam = scoreboard.method_1153("tech_missile_lock");

                for(int targetId : locks) {
                    // Ids are resolved again at fire time. An id whose entity is gone, is not
                    // living or has died is skipped, and the other missiles still launch.
                    class_1297 target = world.method_8469(targetId);
                    if(target instanceof class_1309 && target.method_5805()) {
                        // Put the target on the lock team so it is marked while the missile flies
                        if (redTeam != null) scoreboard.method_1157(target.method_5820(), redTeam);

                        // Each missile starts one block above eye height, shifted by a random
                        // amount in [-1, 1) on X and on Z. For example, a random value of 0.75
                        // gives an offset of +0.5, so a volley does not spawn in a single spot.
                        class_243 spawnPos = player.method_33571().method_1031((world.field_9229.method_43058()-0.5)*2, 1.0, (world.field_9229.method_43058()-0.5)*2);
                        SuperpowersMod.ACTIVE_MISSILES.add(new SuperpowersMod.MicroMissile(world, player, spawnPos, (class_1309)target));
                    }
                }

                SuperpowersMod.awardMasteryPoints(player, data, "tech", 5.0f);
                return true;
            }
            // The tag and the list were already removed above, so an empty volley still disarms
            // the system and the cast reports failure.
            player.method_7353(class_2561.method_43470("§c[No targets locked. System disarmed.]"), true);
            return false;
        } else {
            if(player.method_7357().method_7904(getCooldownItem())) return false;
            player.method_5780("targeting_missiles");
            SuperpowersMod.MISSILE_LOCKS.put(player.method_5667(), new ArrayList<>());
            world.method_8396(null, player.method_24515(), class_3417.field_14703, class_3419.field_15248, 1.0f, 2.0f);
            player.method_7353(class_2561.method_43470("§c[Targeting System: ONLINE]"), true);
            player.method_7357().method_7900(getCooldownItem());
            return true;
        }
    }
}
