/*
 * Implements a gravity ability that does no area work at cast time. It casts a ray from the player
 * out to castRange, records a WhiteHole at the point where the ray ends in the shared
 * SuperpowersMod.ACTIVE_WHITE_HOLES list, and awards mastery points. Any effect the white hole has
 * afterwards comes from whatever processes that shared list.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_239;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class GravityWhiteholeAbility implements SuperpowerAbility {
    @Override
    public String getId() {
        return "gravity_whitehole";
    }

    @Override
    public class_1792 getCooldownItem() {
        return SuperpowersMod.CD_GRAVITY_WHITEHOLE;
    }

    @Override
    public int getBaseCooldown() {
        return 200;
    }

    @Override
    public class_2960 getIcon() {
        return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/gravity_whitehole.png");
    }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem()))
            return false;

        float boost = InfusedMantleItem.getAbilityMultiplier(player, "gravity");
        // castRange is 20 blocks at boost 1.0. This is the "max range" the next comment refers to.
        double castRange = 20.0 * boost;
        // Spawn the white hole where the player's line of sight hits (or at max range)
        class_239 hit = player.method_5745(castRange, 0.0f, false);
        // The hole is tied to this world and to the hit position at cast time. Each cast adds a
        // new entry rather than replacing an earlier one.
        SuperpowersMod.ACTIVE_WHITE_HOLES.add(new SuperpowersMod.WhiteHole(world, hit.method_17784()));
        // Points are awarded on every cast that passes the cooldown check, since there is no
        // target list to test as the other gravity abilities do.
        SuperpowersMod.awardMasteryPoints(player, data, "gravity", 5.0f);
        return true;
    }
}
