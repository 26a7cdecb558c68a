/*
 * Turns the ground around the caster into a flower field. After the cooldown check it scales a
 * block radius by the flower multiplier and plays a sound and particles. It then walks each
 * position in a box around the caster's block, clearing some plant blocks and turning qualifying
 * soil into field_10219, with a chance of a small or two-block flower on top. Mastery points come
 * once per cast and only if a flower was placed; the method returns true whether or not anything
 * grew.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2261;
import net.minecraft.class_2320;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_2756;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class FlowerBloomAbility implements SuperpowerAbility {
    @Override
    public String getId() {
        return "flower_bloom";
    }
    @Override
    public class_1792 getCooldownItem() {
        return SuperpowersMod.CD_FLOWER_BLOOM;
    }
    @Override
    public int getBaseCooldown() {
        return 200;
    }

    @Override
    public class_2960 getIcon() {
        return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/flower_bloom.png");
    }


    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        // Returns false with no side effects while the player's cooldown tracker reports this
        // ability's cooldown item as active.
        if (player.method_7357().method_7904(getCooldownItem())) return false;
        
        float boost = InfusedMantleItem.getAbilityMultiplier(player, "flower");
        // The radius is rounded to whole blocks: boost 1.25 gives 8.0*1.25 = 10, and boost 1.3
        // gives 10.4, which also rounds to 10.
        int radius = (int) Math.round(8.0 * boost);
        
        world.method_8396(null, player.method_24515(), class_3417.field_14817, class_3419.field_15248, 1.0f, 1.0f);
        world.method_14199(class_2398.field_11211, player.method_23317(), player.method_23318(), player.method_23321(), 50, 5.0, 1.0, 5.0, 0.1);

        class_2338 center = player.method_24515();
        class_2248[] smallFlowers = new class_2248[] { class_2246.field_10182, class_2246.field_10449, class_2246.field_10226, class_2246.field_10573, class_2246.field_9995, class_2246.field_10554, class_2246.field_10548 };
        class_2248[] tallFlowers = new class_2248[] { class_2246.field_10003, class_2246.field_10430, class_2246.field_10378, class_2246.field_10583 };
        boolean plantedAnything = false;
        // Scans a (2r+1) by 7 by (2r+1) box reaching three blocks above and below the center; the
        // radius test on the next line trims its corners.
        for (class_2338 pos : class_2338.method_10097(center.method_10069(-radius, -3, -radius), center.method_10069(radius, 3, radius))) {
            if (pos.method_19771(center, radius)) {
                class_2680 s = world.method_8320(pos);
                // s is read once, before any writes, so the soil check below still sees the
                // original state. Fluid-free replaceable plants and the two listed blocks are
                // overwritten with field_10124's default state.
                if ((s.method_45474() && s.method_26204() instanceof class_2261 && s.method_26227().method_15769()) || s.method_27852(class_2246.field_10479) || s.method_27852(class_2246.field_10214)) world.method_8501(pos, class_2246.field_10124.method_9564());
                // Only the two soil kinds with an empty block directly above qualify, and
                // field_10566 is first converted to field_10219.
                if ((s.method_27852(class_2246.field_10566) || s.method_27852(class_2246.field_10219)) && world.method_8320(pos.method_10084()).method_26215()) {
                    if (s.method_27852(class_2246.field_10566)) world.method_8501(pos, class_2246.field_10219.method_9564());
                    if (world.field_9229.method_43057() < 0.25f) {
                        // A tall flower also needs the second block up to be empty. With both
                        // clear, its overall odds per qualifying soil block are 0.25 * 0.3 = 7.5%;
                        // otherwise the cast places a small flower.
                        if (world.field_9229.method_43057() < 0.3f && world.method_8320(pos.method_10086(2)).method_26215()) {
                            class_2248 tallFlower = tallFlowers[world.field_9229.method_43048(tallFlowers.length)];
                            world.method_8652(pos.method_10084(), tallFlower.method_9564().method_11657(class_2320.field_10929, class_2756.field_12607), 3);
                            world.method_8652(pos.method_10086(2), tallFlower.method_9564().method_11657(class_2320.field_10929, class_2756.field_12609), 3);
                        } else {
                            class_2248 smallFlower = smallFlowers[world.field_9229.method_43048(smallFlowers.length)];
                            world.method_8501(pos.method_10084(), smallFlower.method_9564());
                        }
                        world.method_14199(class_2398.field_28803, pos.method_10263(), pos.method_10264() + 1, pos.method_10260(), 2, 0.2, 0.2, 0.2, 0.0);
                        plantedAnything = true;
                    }
                }
            }
        }
        if (plantedAnything) {
            SuperpowersMod.awardMasteryPoints(player, data, "flower", 10.0f);
        }
        return true;
    }
}
