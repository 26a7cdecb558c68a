/*
 * Selects the closest living entity whose centre lies inside a narrow cone around the look
 * direction, then swaps the two positions. The player moves to the target's feet and keeps their
 * own yaw and pitch. The target moves to the player's old feet position, and its yaw is set back
 * to the value it had before. Particles and sounds mark both ends before the move, with more
 * particles after it. Mastery points are awarded only when a swap happens. Candidate selection
 * does not use isEnemy, so any living entity other than the player qualifies.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_238;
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
 * Ender Swap.
 * Looks for the nearest living entity along the player's line of sight, up to
 * 64 blocks scaled by the mantle boost, then teleports both player and target
 * to each other's previous positions.
 * The target loses its attack target and receives status effects on arrival.
 */
public class EnderSwapAbility implements SuperpowerAbility {

    @Override
    public String getId()                               { return "ender_swap"; }

    @Override
    public class_1792 getCooldownItem()                 { return SuperpowersMod.CD_ENDER_PULL; }

    @Override
    public int   getBaseCooldown()                      { return 120; }

    @Override
    public class_2960 getIcon()                         { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/ender_swap.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data,
                        Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) return false;

        float boost    = InfusedMantleItem.getAbilityMultiplier(player, "ender");
        double maxRange = 64.0 * boost;

        class_243 eyePos  = player.method_33571();
        class_243 lookVec = player.method_5828(1.0f);

        class_1309 target      = null;
        // Starts at maxRange, so the first candidate only has to be closer than the range limit;
        // each accepted candidate then tightens the bound.
        double       closestDist  = maxRange;

        class_238 searchBox = player.method_5829().method_1014(maxRange);
        // The candidate query is a cube around the player's box, so entities in the cube's corners
        // beyond maxRange are dropped by the distance test below.
        for (class_1309 entity : world.method_8390(class_1309.class, searchBox,
                e -> e != player && e.method_5805())) {

            // Aims at the entity's vertical centre (feet plus half its height), measured from the
            // player's eyes.
            class_243  toEntity = entity.method_19538()
                    .method_1031(0, entity.method_17682() / 2.0, 0)
                    .method_1020(eyePos);
            double dist = toEntity.method_1033();
            if (dist > maxRange) continue;

            class_243  normalized = toEntity.method_1029();
            // The dot product of two unit vectors is the cosine of the angle between the look
            // direction and the direction to the entity.
            double dot        = normalized.method_1026(lookVec);
            // The allowed angle widens as the boost grows
            double requiredDot = 0.996 - ((boost - 1.0) * 0.024);

            // Both comparisons are strict, so an entity exactly at the threshold is rejected, and
            // on a distance tie the one found first is kept.
            if (dot > requiredDot && dist < closestDist) {
                closestDist = dist;
                target      = entity;
            }
        }

        if (target == null) {
            player.method_7353(class_2561.method_43470("§d[No target in sight...]"), true);
            return false;
        }

        // Both positions and the orientations are captured before any teleport, because reading
        // them after the player moves would give the swapped values.
        class_243 playerPos   = player.method_19538();
        float playerYaw   = player.method_36454();
        float playerPitch = player.method_36455();

        class_243 targetPos  = target.method_19538();
        float targetYaw  = target.method_36454();

        world.method_14199(class_2398.field_23190, playerPos.field_1352, playerPos.field_1351 + 1, playerPos.field_1350, 40, 0.5, 1.0, 0.5, 0.1);
        world.method_14199(class_2398.field_23190, targetPos.field_1352, targetPos.field_1351 + 1, targetPos.field_1350, 40, 0.5, 1.0, 0.5, 0.1);
        world.method_8396(null, player.method_24515(), class_3417.field_14879, class_3419.field_15248, 1.5f, 0.8f);
        world.method_8396(null, target.method_24515(), class_3417.field_14879, class_3419.field_15248, 1.5f, 1.2f);

        player.method_14251(world, targetPos.field_1352, targetPos.field_1351, targetPos.field_1350, playerYaw, playerPitch);
        // The final false argument requests no teleport particles; the yaw is reset on the next
        // line because the move can change it.
        target.method_6082(playerPos.field_1352, playerPos.field_1351, playerPos.field_1350, false);
        target.method_36456(targetYaw);

        // The positions have now been exchanged, so targetPos is where the player stands and
        // playerPos is where the target stands.
        world.method_14199(class_2398.field_11214, targetPos.field_1352, targetPos.field_1351 + 1, targetPos.field_1350, 30, 0.5, 1.0, 0.5, 0.5);
        world.method_14199(class_2398.field_11214, playerPos.field_1352, playerPos.field_1351 + 1, playerPos.field_1350, 30, 0.5, 1.0, 0.5, 0.5);

        // Clearing a mob's attack target means it does not go straight back to chasing.
        if (target instanceof class_1308 mob) mob.method_5980(null);

        // Amplifier 2 for 40 ticks, then the second effect for 60 ticks, both without particles.
        target.method_6092(new class_1293(class_1294.field_5909, 40, 2, false, false));
        target.method_6092(new class_1293(class_1294.field_38092,       60, 0, false, false));

        player.method_7353(class_2561.method_43470("§d[Swapped with " + target.method_5477().getString() + "!]"), true);

        SuperpowersMod.awardMasteryPoints(player, data, "ender", 15.0f);
        return true;
    }
}
