/*
 * Ender Breach ability cast. It samples points one block apart along the player's look direction,
 * starting at eye height, until it has passed at least one obstructing block and then reaches a
 * clear block whose block above is also clear. It teleports the player there, plays particles and
 * sounds, and hits enemies within 4 blocks of the arrival point. Range and damage scale with the
 * "ender" mantle multiplier. If no landing is found, it only shows an action-bar message, plays a
 * sound and returns false.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2338;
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

/**
 * Ender Breach.
 * Raycasts forward, teleports through walls to the first safe landing spot
 * behind the obstruction, and applies a shockwave on arrival.
 */
public class EnderBreachAbility implements SuperpowerAbility {

    @Override
    public String getId()                               { return "ender_breach"; }

    @Override
    public class_1792 getCooldownItem()                 { return SuperpowersMod.CD_ENDER_BREACH; }

    @Override
    public int   getBaseCooldown()                      { return 120; }

    @Override
    public class_2960 getIcon()                         { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/ender_breach.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data,
                        Predicate<class_1309> isEnemy) {
        // Returns false with no effect while the cooldown item is still cooling down; nothing in
        // this method starts the cooldown.
        if (player.method_7357().method_7904(getCooldownItem())) return false;

        float boost          = InfusedMantleItem.getAbilityMultiplier(player, "ender");
        // With a multiplier of 1.0 the scan reaches 128 blocks and hits for 8 damage; with 1.5 it
        // reaches 192 blocks and hits for 12.
        double maxPenetration = 128.0 * boost;
        float damage         = 8.0f * boost;

        class_243 startPos  = player.method_33571();
        class_243 direction = player.method_5828(1.0f);

        class_2338 targetAir  = null;
        boolean  hitWall    = false;

        // Clear blocks in front of the first wall are passed over because hitWall is still false,
        // so open air ahead never counts as a landing; if the wall is still solid at
        // maxPenetration, targetAir stays null.
        for (double step = 1.0; step <= maxPenetration; step += 1.0) {
            class_243   checkPos = startPos.method_1019(direction.method_1021(step));
            class_2338 bp      = class_2338.method_49638(checkPos);

            // A block that fails the passability check marks the wall, and hitWall stays true from
            // then on, so later solid blocks change nothing.
            if (!world.method_8320(bp).method_45474()) {
                hitWall = true;
            } else if (hitWall && world.method_8320(bp.method_10084()).method_45474()) {
                targetAir = bp;
                break;
            }
        }

        if (targetAir != null) {
            // Departure effects are emitted before the teleport, while the player's coordinates
            // still give the old position.
            world.method_14199(class_2398.field_11233,
                    player.method_23317(), player.method_23318() + 1, player.method_23321(),
                    30, 0.5, 0.5, 0.5, 0.1);
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14879, class_3419.field_15248, 1.0f, 0.5f);

            // Lands at the centre of the found block (+0.5 on X and Z) and keeps yaw and pitch;
            // all later position reads refer to the arrival point.
            player.method_14251(world,
                    targetAir.method_10263() + 0.5, targetAir.method_10264(), targetAir.method_10260() + 0.5,
                    player.method_36454(), player.method_36455());

            world.method_14199(class_2398.field_11216,
                    player.method_23317(), player.method_23318() + 1, player.method_23321(), 40, 1.0, 1.0, 1.0, 0.1);
            world.method_14199(class_2398.field_23190,
                    player.method_23317(), player.method_23318() + 1, player.method_23321(), 50, 0.5, 0.5, 0.5, 0.2);
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_38830, class_3419.field_15248, 1.5f, 1.5f);
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_15081, class_3419.field_15248, 1.0f, 0.5f);

            // Enemies are gathered from the player's bounding box grown by 4 blocks at the new
            // location and filtered by isEnemy.
            world.method_8390(class_1309.class,
                            player.method_5829().method_1014(4.0), isEnemy)
                    .forEach(target -> {
                        // Strength 2, with the offset from target to player passed as the
                        // knockback direction.
                        target.method_6005(2.0,
                                player.method_23317() - target.method_23317(),
                                player.method_23321() - target.method_23321());
                        target.method_5643(player.method_48923().method_48815(player, player), damage);
                        // Both effects last 60 ticks; the second uses amplifier 2, which is level
                        // III.
                        target.method_6092(new class_1293(class_1294.field_5919, 60, 0));
                        target.method_6092(new class_1293(class_1294.field_5909, 60, 2));
                    });

            SuperpowersMod.awardMasteryPoints(player, data, "ender", 5.0f);
            return true;
        } else {
            // The true argument sends the text to the action bar instead of chat.
            player.method_7353(class_2561.method_43470("§c[No breach point found / Wall too thick]"), true);
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_15102, class_3419.field_15248, 1.0f, 2.0f);
            return false;
        }
    }
}
