/*
 * Pushes everything in a forward cone while the player rides a "dragon_mount"-tagged vehicle.
 * After the cooldown check it plays a sound and draws six particle rings along the look direction.
 * It then launches each living entity in front and applies an effect to it. Unlike the damaging
 * attacks, it never consults isEnemy; it excludes only the player and the mount itself.
 */
package superpowers.abilities;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1593;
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

public class DragonGustAbility implements SuperpowerAbility {
    @Override
    public String getId() { return "dragon_gust"; }

    @Override
    public class_1792 getCooldownItem() { return SuperpowersMod.CD_DRAGON_GUST; }

    @Override
    public int getBaseCooldown() { return 80; }

    @Override
    public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/dragon_gust.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_5854() instanceof class_1593 wyvern && wyvern.method_5752().contains("dragon_mount")) {
            if (player.method_7357().method_7904(getCooldownItem())) return false;

            float multi = InfusedMantleItem.getAbilityMultiplier(player, "dragon");
            double range = 25.0D * multi;
            double hitWidth = 3.5D * multi;

            class_243 dir = player.method_5828(1.0F);
            world.method_8396(null, player.method_24515(), class_3417.field_14550, class_3419.field_15248, 4.0F, 0.4F);

            // Rings sit at 4, 8, … 24 blocks ahead. Ring i uses 20 + 5i particles with spread 2 +
            // i, so the sixth ring has 50 particles spread 8.
            for (int i = 1; i <= 6; i++) {
                class_243 ringPos = player.method_19538().method_1019(dir.method_1021(i * 4.0D));
                world.method_14199(class_2398.field_11204, ringPos.field_1352, ringPos.field_1351 + 1.0D, ringPos.field_1350, 20 + i * 5, 2.0D + i, 2.0D + i, 2.0D + i, 0.2D);
                world.method_14199(class_2398.field_11227, ringPos.field_1352, ringPos.field_1351 + 1.0D, ringPos.field_1350, 5 + i, 1.5D + (i * 0.5D), 1.5D + (i * 0.5D), 1.5D + (i * 0.5D), 0.1D);
            }

            // Candidates come from a cube reaching range blocks past the player's box on every
            // side; the cone test below narrows them down.
            List<class_1309> hitEntities = world.method_8390(class_1309.class, player.method_5829().method_1014(range), e -> e != player && e != wyvern);

            for (class_1309 target : hitEntities) {
                class_243 toEnemy = target.method_19538().method_1020(player.method_19538()).method_1029();
                // Both vectors are unit length, so a dot product above 0.4 keeps targets within
                // about 66 degrees of the look direction. The angle is judged from the player's
                // feet to the target's feet.
                if (toEnemy.method_1026(dir) > 0.4D) {
                    // The push follows the player's look direction, not the target's bearing:
                    // horizontal scale 3.5 × multi and lift 0.8 × multi. At multi 1, a target
                    // straight ahead gains 3.5 horizontally.
                    target.method_5762(dir.field_1352 * hitWidth, 0.8D * multi, dir.field_1350 * hitWidth);
                    // Flagging the velocity as changed makes the server send the new motion to the
                    // client.
                    target.field_6037 = true;
                    target.method_6092(new class_1293(class_1294.field_5909, 60, 2));
                    world.method_14199(class_2398.field_11236, target.method_23317(), target.method_23318() + 1.0D, target.method_23321(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
                }
            }
            return true;
        }
        player.method_7353(class_2561.method_43470("§c[You must be riding your Void Wyvern to summon a gust!]"), true);
        return false;
    }
}
