/*
 * Calls one bolt down on each enemy around the player. After the cooldown check, it collects every
 * living entity that passes isEnemy in the player's box grown by 15 times the lightning
 * multiplier, then spawns a bolt at each one's position. It returns true even with no targets, but
 * awards 15 mastery points only when at least one target was found.
 */
package superpowers.abilities;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class LightningStormAbility implements SuperpowerAbility {
    @Override
    public String getId() { return "lightning_storm"; }

    @Override
    public class_1792 getCooldownItem() { return SuperpowersMod.CD_LIGHTNING_STORM; }

    @Override
    public int getBaseCooldown() { return 300; }

    @Override
    public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/lightning_storm.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) return false;

        float boost = InfusedMantleItem.getAbilityMultiplier(player, "lightning");
        double radius = 15.0 * boost;
        // The box grows the same amount on every side, so the area is a cube. Enemies near its
        // corners are farther than radius from the player and are still struck.
        List<class_1309> targets = world.method_8390(class_1309.class, player.method_5829().method_1014(radius), isEnemy);
        for (class_1309 target : targets) {
            class_1538 bolt = class_1299.field_6112.method_5883(world);
            if (bolt != null) {
                bolt.method_29495(target.method_19538());
                world.method_8649(bolt);
            }
        }
        
        if (!targets.isEmpty()) {
            SuperpowersMod.awardMasteryPoints(player, data, "lightning", 15.0f);
        }
        return true;
    }
}
