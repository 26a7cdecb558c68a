/*
 * Strikes lightning where the player is looking. After the cooldown check, it ray casts from the
 * player up to a reach scaled by the lightning multiplier and spawns one bolt entity at the hit
 * position. It returns true and awards 5 lightning mastery points even when the ray spawns
 * nothing.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1792;
import net.minecraft.class_239;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class LightningBoltAbility implements SuperpowerAbility {
    @Override
    public String getId() { return "lightning_bolt"; }

    @Override
    public class_1792 getCooldownItem() { return SuperpowersMod.CD_LIGHTNING_BOLT; }

    @Override
    public int getBaseCooldown() { return 40; }

    @Override
    public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/lightning_bolt.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        // While the check against getCooldownItem() reports true, the cast does nothing and
        // returns false.
        if (player.method_7357().method_7904(getCooldownItem())) return false;

        float boost = InfusedMantleItem.getAbilityMultiplier(player, "lightning");
        // The base reach is 30 times the mantle's lightning multiplier, so a multiplier of 1.5
        // gives 45.
        double range = 30.0 * boost;

        class_239 hit = player.method_5745(range, 0.0f, false);
        // A result of type field_1333 spawns nothing. Any other hit type gets a bolt at the hit
        // position, and the bolt is skipped if entity creation returns null.
        if (hit.method_17783() != class_239.class_240.field_1333) {
            class_1538 bolt = class_1299.field_6112.method_5883(world);
            if (bolt != null) {
                bolt.method_29495(hit.method_17784());
                world.method_8649(bolt);
            }
        }
        
        SuperpowersMod.awardMasteryPoints(player, data, "lightning", 5.0f);
        return true;
    }
}
