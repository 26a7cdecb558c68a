/*
 * Runs a two-step strength ability keyed on `SuperpowersMod.CARRIED_MOBS`. The first cast grabs
 * the first nearby non-boss enemy, stores its UUID under the player's UUID and tags the player
 * `"carrying_mob"`. The next cast throws that mob along the player's look direction. A throw
 * clears the entry and the tag first, puts the mob in `FLYING_MOBS` with 40, and with strength
 * mastery throws harder and tags the mob `"explosive_toss"`. Only the throw branch returns true;
 * grabbing and refusals return false.
 */
package superpowers.abilities;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.class_1297;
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
import superpowers.SuperpowersMod;

public class StrengthTossAbility implements SuperpowerAbility {
    @Override public String getId() { return "strength_toss"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_STRENGTH_TOSS; }
    @Override public int getBaseCooldown() { return 40; }
    @Override public class_2960 getIcon() {
        return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/strength_toss.png");
    }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) return false;
        float boost = InfusedMantleItem.getAbilityMultiplier(player, "strength");
        boolean isMaster = data.masterStrengthUnlocked && !data.disabledPassives.contains("strength_master");

        // Already carrying a mob: throw it
        if (SuperpowersMod.CARRIED_MOBS.containsKey(player.method_5667())) {
            // The stored UUID is looked up in this world. If the mob cannot be found the result is
            // null, but the carry entry and tag are still cleared below.
            class_1297 firstMob = world.method_14190(SuperpowersMod.CARRIED_MOBS.get(player.method_5667()));
            SuperpowersMod.CARRIED_MOBS.remove(player.method_5667());
            player.method_5738("carrying_mob");

            if (firstMob != null) {
                class_243 look = player.method_5828(1.0f);
                // Velocity is set, not added: the look direction times 3.0×boost, or 4.5×boost
                // with mastery. At a boost of 1 with mastery, the mob's speed is 4.5.
                firstMob.method_18799(look.method_1021((isMaster ? 4.5 : 3.0) * boost));
                firstMob.field_6037 = true;
                world.method_8396(null, player.method_24515(), class_3417.field_15012, class_3419.field_15248, 1.0f, 0.5f);

                SuperpowersMod.FLYING_MOBS.put(firstMob.method_5667(), 40);

                if (isMaster) {
                    firstMob.method_5780("explosive_toss");
                    world.method_8396(null, player.method_24515(), class_3417.field_15057, class_3419.field_15248, 1.0f, 1.5f);
                    world.method_14199(class_2398.field_11240, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 10, 0.5, 0.5, 0.5, 0.1);
                }
                SuperpowersMod.awardMasteryPoints(player, data, "strength", 5.0f);
            }
            // Returns true even when the carried mob could not be found.
            return true;
        }

        // Pickup reach is the player's hitbox grown by 3×boost. `findFirst` takes list order, not
        // the nearest enemy.
        List<class_1309> nearby = world.method_8390(class_1309.class, player.method_5829().method_1014(3.0 * boost), isEnemy);
        java.util.Optional<class_1309> targetToPickUp = nearby.stream()
                .filter(e -> !SuperpowersMod.isBossMob(e))
                .findFirst();

        // The refusal happens only when every nearby enemy is a boss; if any non-boss is present
        // it is grabbed instead.
        if (targetToPickUp.isEmpty() && nearby.stream().anyMatch(SuperpowersMod::isBossMob)) {
            player.method_7353(class_2561.method_43470("§c[Colossal Toss] Too massive to lift!"), true);
            world.method_8396(null, player.method_24515(), class_3417.field_14649, class_3419.field_15248, 1.0f, 0.6f);
            return false;
        }

        if (targetToPickUp.isPresent()) {
            class_1309 t = targetToPickUp.get();
            // Only the UUID is recorded here; this method does not move the mob.
            SuperpowersMod.CARRIED_MOBS.put(player.method_5667(), t.method_5667());
            player.method_5780("carrying_mob");
            world.method_8396(null, player.method_24515(), class_3417.field_14649, class_3419.field_15248, 1.0f, 1.5f);
            // Mastery Point reward for grabbing
            SuperpowersMod.awardMasteryPoints(player, data, "strength", 5.0f);
        }
        // Returns false even after a successful grab, so only the throw counts as a success.
        return false;
    }
}
