/*
 * Roars while the player rides a "dragon_mount"-tagged vehicle. After the cooldown check it plays
 * two sounds, asks SuperpowersMod for a screen shake over the same radius, and draws a particle
 * ring. Every living enemy in a cube reaching 15 × multi blocks around the player gets an effect,
 * damage and a push whose strength falls off with distance.
 */
package superpowers.abilities;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1593;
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

public class DragonRoarAbility implements SuperpowerAbility {
    @Override
    public String getId() { return "dragon_roar"; }

    @Override
    public class_1792 getCooldownItem() { return SuperpowersMod.CD_DRAGON_ROAR; }

    @Override
    public int getBaseCooldown() { return 400; }

    @Override
    public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/dragon_roar.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_5854() instanceof class_1593 wyvern && wyvern.method_5752().contains("dragon_mount")) {
            if (player.method_7357().method_7904(getCooldownItem())) return false;

            float multi = InfusedMantleItem.getAbilityMultiplier(player, "dragon");
            double radius = 15.0D * multi;
            float damage = 6.0f * multi;

            world.method_8396(null, player.method_24515(), class_3417.field_14671, class_3419.field_15248, 2.0f, 0.8f);
            world.method_8396(null, player.method_24515(), class_3417.field_38075, class_3419.field_15248, 1.5f, 1.2f);

            SuperpowersMod.triggerScreenShake(world, player.method_19538(), 2.5f, 25, radius);

            // Steps of 10 degrees give 36 points on a circle of radius 2 around the player, one
            // block above the feet.
            for (int i = 0; i < 360; i += 10) {
                double rad = Math.toRadians(i);
                world.method_14199(class_2398.field_11216, player.method_23317() + Math.cos(rad) * 2.0, player.method_23318() + 1.0D, player.method_23321() + Math.sin(rad) * 2.0, 2, 0.1D, 0.1D, 0.1D, 0.5D);
            }

            class_238 aoe = player.method_5829().method_1014(radius);
            List<class_1309> hitEntities = world.method_8390(class_1309.class, aoe, e -> e != player && e.method_5805());

            for (class_1309 target : hitEntities) {
                if (!isEnemy.test(target)) continue;

                double dist = player.method_5739(target);
                target.method_6092(new class_1293(class_1294.field_5911, 200, 1));
                target.method_5643(player.method_48923().method_48815(player, player), damage);

                // The falloff is linear: at radius 15, a target 6 blocks away gets scale 0.6 and
                // force 1.8 with multi 1. The cube's corners lie beyond the radius, so the clamp
                // gives 0 there, but damage and the effect still apply.
                double scale = Math.max(0.0D, 1.0D - (dist / radius));
                double kbForce = 3.0D * multi * scale;

                // The 0.5 upward push is added after scaling, so even a target with zero force is
                // still lifted.
                class_243 kbDir = target.method_19538().method_1020(player.method_19538()).method_1029().method_1021(kbForce).method_1031(0, 0.5D, 0);
                target.method_5762(kbDir.field_1352, kbDir.field_1351, kbDir.field_1350);
                target.field_6037 = true;
            }
            return true;
        }
        player.method_7353(class_2561.method_43470("§c[You must be riding your Void Wyvern to roar!]"), true);
        return false;
    }
}
