/*
 * Starts a gravity crush on the enemies near the caster. It needs the gravity mastery flag and a
 * clear cooldown, then gathers enemies in a box grown by 15 times the gravity multiplier. With at
 * least one enemy it registers a SingularityCrush holding the world, the caster's position, the
 * caster and that list. It then plays a sound, shows a message, awards 20 gravity mastery points
 * and returns true.
 */
package superpowers.abilities;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class GravityCrushAbility implements SuperpowerAbility {
    @Override
    public String getId() {
        return "gravity_crush";
    }
    @Override
    public class_1792 getCooldownItem() {
        return SuperpowersMod.CD_GRAVITY_CRUSH;
    }
    @Override
    public int getBaseCooldown() {
        return 400;
    }

    @Override
    public boolean isMastery() {
        return true;
    }

    @Override
    public class_2960 getIcon() {
        return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/gravity_crush.png");
    }


    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (!data.masterGravityUnlocked) return false;
        if (player.method_7357().method_7904(getCooldownItem())) return false;
        
        float boost = InfusedMantleItem.getAbilityMultiplier(player, "gravity");
        double scanRadius = 15.0 * boost; 
        // The list handed to the crush is the snapshot taken here, at cast time.
        List<class_1309> targets = world.method_8390(class_1309.class, player.method_5829().method_1014(scanRadius), isEnemy);
        if (!targets.isEmpty()) {
            SuperpowersMod.ACTIVE_CRUSHES.add(new SuperpowersMod.SingularityCrush(world, player.method_19538(), player, targets));
            world.method_8396(null, player.method_24515(), class_3417.field_19344, class_3419.field_15248, 2f, 0.5f);
            player.method_7353(class_2561.method_43470("§5[Event Horizon Initiated]"), true);
            SuperpowersMod.awardMasteryPoints(player, data, "gravity", 20.0f);
            return true;
        } else {
            // With no enemies, nothing is registered and no mastery points are awarded; the method
            // only reports the empty scan and returns false.
            player.method_7353(class_2561.method_43470("§c[No targets in range!]"), true);
            return false;
        }
    }
}
