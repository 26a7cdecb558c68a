/*
 * Ender Pull ability cast. It yanks every living entity that isEnemy accepts, within 25 blocks of
 * the player's box (scaled by the "ender" mantle multiplier), toward the player. Each target gets
 * a fixed-size horizontal push toward the player plus a lift of 0.6. A mob also loses its attack
 * target, and every target gets two effects and particles. Once past the cooldown check it plays a
 * sound, awards 15 ender mastery points and returns true, even when nothing is in range.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class EnderPullAbility implements SuperpowerAbility {

    @Override
    public String getId()                               { return "ender_pull"; }

    @Override
    public class_1792 getCooldownItem()                 { return SuperpowersMod.CD_ENDER_PULL; }

    @Override
    public int   getBaseCooldown()                      { return 120; }

    @Override
    public class_2960 getIcon()                         { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/ender_pull.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data,
                        Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) return false;

        float boost  = InfusedMantleItem.getAbilityMultiplier(player, "ender");
        double radius = 25.0 * boost;

        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14967, class_3419.field_15248, 1.5f, 0.5f);

        world.method_8390(class_1309.class,
                        player.method_5829().method_1014(radius), isEnemy)
                .forEach(target -> {
                    // The direction is the player position minus the target position, normalised
                    // and then scaled to 3.5, so a target 24 blocks away is pulled as hard as one
                    // 2 blocks away.
                    class_243 pull = player.method_19538().method_1020(target.method_19538())
                            .method_1029().method_1021(3.5);
                    // Only the horizontal parts of the pull are used; the vertical part is
                    // replaced by a fixed 0.6.
                    target.method_5762(pull.field_1352, 0.6, pull.field_1350);
                    target.field_6037 = true;
                    if (target instanceof class_1308 mob) mob.method_5980(null);
                    // Amplifier 6 for 300 ticks (15 seconds); the two false arguments turn off the
                    // ambient flag and the particle display for the effect.
                    target.method_6092(new class_1293(class_1294.field_5909, 300, 6, false, false));
                    target.method_6092(new class_1293(class_1294.field_38092, 300, 0, false, false));
                    world.method_14199(class_2398.field_23190,
                            target.method_23317(), target.method_23318() + 1, target.method_23321(), 20, 0.5, 0.5, 0.5, 0.1);
                });

        SuperpowersMod.awardMasteryPoints(player, data, "ender", 15.0f);
        return true;
    }
}
