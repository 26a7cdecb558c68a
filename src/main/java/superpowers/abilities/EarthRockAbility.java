/*
 * Throws a boulder from the player's eyes along the look direction. cast requires ground contact,
 * telling the player otherwise, and a free cooldown. It then queues a Boulder in the shared
 * ACTIVE_BOULDERS list, which moves it after this method returns, plays a sound and awards 2 earth
 * mastery points.
 */
package superpowers.abilities;

import java.util.function.Predicate;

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
import superpowers.SuperpowersMod;

public class EarthRockAbility implements SuperpowerAbility {
    @Override
    public String getId() { return "earth_rock"; }
    @Override
    public class_1792 getCooldownItem() { return SuperpowersMod.CD_EARTH_ROCK; }
    @Override
    public int getBaseCooldown() { return 30; }
    @Override
    public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/earth_rock.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        class_3222 p = player;
        if (!p.method_24828()) { p.method_7353(class_2561.method_43470("§cYou must be on the ground to draw from the earth!"), true); return false; }
        if (p.method_7357().method_7904(getCooldownItem())) return false;

        float boost = InfusedMantleItem.getAbilityMultiplier(p, "earth");
        class_243 look = p.method_5828(1.0F);
        // The spawn offset is a fixed 1.5 blocks ahead of the eyes and only the velocity scales:
        // with a boost of 2 the boulder starts at speed 3 blocks per tick along the unit look
        // vector.
        SuperpowersMod.ACTIVE_BOULDERS.add(new SuperpowersMod.Boulder(world, p, p.method_33571().method_1019(look.method_1021(1.5)), look.method_1021(1.5 * boost)));
        world.method_8396(null, p.method_24515(), class_3417.field_15026, class_3419.field_15248, 1.5F, 0.5F);
        SuperpowersMod.awardMasteryPoints(p, data, "earth", 2.0f);

        return true;
    }
}
