/*
 * A mastery strike gated on PowerData.masterSpeedUnlocked. It finds every living class_1569 within
 * 32 times the "speed" mantle multiplier and hits each one in turn with particles, sounds, damage
 * and knockback. It then teleports the caster behind the last one hit and awards 20 "speed"
 * mastery points. With no such targets it only shows a message and returns false.
 */
package superpowers.abilities;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1569;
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

public class SpeedFlurryAbility implements SuperpowerAbility {
    @Override public String getId() { return "speed_flurry"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_SPEED_FLURRY; }
    @Override public int getBaseCooldown() { return 240; }
    @Override public boolean isMastery() { return true; }
    @Override public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/speed_flurry.png"); }
    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (!data.masterSpeedUnlocked) return false;
        if (player.method_7357().method_7904(getCooldownItem())) return false;
        float boost = InfusedMantleItem.getAbilityMultiplier(player, "speed");

        double radius = 32.0 * boost;
        float damage = 16.0f * boost;

        // This filter replaces isEnemy, which this method never consults. Apart from the caster,
        // any living class_1569 in the box counts.
        List<class_1309> targets = world.method_8390(class_1309.class, player.method_5829().method_1014(radius), e -> e != player && e.method_5805() && e instanceof class_1569);

        // This returns before the opening sound, so an empty search has no effect beyond the
        // message.
        if (targets.isEmpty()) {
            player.method_7353(class_2561.method_43470("§c[No targets in range for Phantom Flurry!]"), true);
            return false;
        }

        class_1309 lastTarget = null;
        world.method_8396(null, player.method_24515(), class_3417.field_38831, class_3419.field_15248, 1.0f, 2.0f);

        for (class_1309 t : targets) {
            world.method_14199(class_2398.field_17909, t.method_23317(), t.method_23318() + 1.0, t.method_23321(), 1, 0, 0, 0, 0);
            world.method_14199(class_2398.field_29644, t.method_23317(), t.method_23318() + 1.0, t.method_23321(), 20, 0.5, 0.5, 0.5, 0.2);
            world.method_14199(class_2398.field_38908, t.method_23317(), t.method_23318() + 1.0, t.method_23321(), 1, 0, 0, 0, 0);
            world.method_14199(class_2398.field_11236, t.method_23317(), t.method_23318() + 1.0, t.method_23321(), 1, 0, 0, 0, 0);
            world.method_43128(null, t.method_23317(), t.method_23318(), t.method_23321(), class_3417.field_14956, class_3419.field_15248, 0.5f, 2.0f);
            world.method_60511(null, t.method_23317(), t.method_23318(), t.method_23321(), class_3417.field_15152, class_3419.field_15248, 1.0f, 1.0f);

            // Each target takes the full 16*boost with no splitting, so three targets at boost 1.0
            // take 16 each.
            t.method_5643(world.method_48963().method_48802(player), damage);
            // Strength is a flat 2.0 that does not scale with boost. The direction arguments are
            // the caster-minus-target differences on x and z.
            t.method_6005(2.0, player.method_23317() - t.method_23317(), player.method_23321() - t.method_23321());
            // lastTarget ends as whichever entity comes last in the list from method_8390; nothing
            // here sets that order.
            lastTarget = t;
        }

        // This is always true here, because an empty list has already returned.
        if (lastTarget != null) {
            // Land just behind the last target struck
            class_243 look = lastTarget.method_5828(1.0f);
            // This uses the target's own look, not the caster's. A target at (10, 64, 0) looking
            // along +x gives a landing spot at (8, 64, 0).
            class_243 landPos = lastTarget.method_19538().method_1020(look.method_1021(2.0));

            // The caster's own method_36454 and method_36455 values are passed through unchanged.
            player.method_14251(world, landPos.field_1352, landPos.field_1351, landPos.field_1350, player.method_36454(), player.method_36455());
        }

        SuperpowersMod.awardMasteryPoints(player, data, "speed", 20.0f);

        return true;
    }
}
