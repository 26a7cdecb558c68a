/*
 * Summons or dismisses class_1439 allies tagged "gem_summon". A cast first calls tryDeSummon. If
 * that succeeds, it sets a 10-tick cooldown and returns false, so dismissal bypasses the 6000-tick
 * cooldown check. Otherwise, when off cooldown, it spawns a boost-scaled number of tagged,
 * invulnerable, silent entities around the player. It then plays a sound and awards 20 earth
 * mastery points.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class EarthSummonAbility implements SuperpowerAbility {
    @Override
    public String getId() { return "earth_summon"; }
    @Override
    public class_1792 getCooldownItem() { return SuperpowersMod.CD_EARTH_SUMMON; }
    @Override
    public int getBaseCooldown() { return 6000; }
    @Override
    public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/earth_summon.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        class_3222 p = player;
        if (SuperpowersMod.tryDeSummon(p, world, class_1439.class, "gem_summon")) {
            SuperpowersMod.applyCooldown(p, getCooldownItem(), 10);
            return false;
        }
        if (p.method_7357().method_7904(getCooldownItem())) return false;

        float boost = InfusedMantleItem.getAbilityMultiplier(p, "earth");
        // Math.round sets the count: boost 1.0 gives 3, 1.1 gives 3.3 and so 3, and 1.5 gives 4.5
        // and so 5.
        int summonCount = Math.round(3 * boost);
        for (int i = 0; i < summonCount; i++) {
            // Creation can yield null, and such slots are skipped, so fewer than summonCount may
            // spawn.
            class_1439 g = class_1299.field_6147.method_5883(world);
            if (g != null) {
                // This tag is the same string passed to tryDeSummon above, which links later casts
                // to these entities.
                g.method_5780("gem_summon");
                g.method_5684(true);
                g.method_5834(true);
                g.method_5996(class_5134.field_47760).method_6192(1.5);
                // Each spawn is offset randomly within 2.5 blocks on X and Z, at the player's Y,
                // with no check of the ground there.
                g.method_5808(p.method_23317() + (world.field_9229.method_43058() - 0.5) * 5.0, p.method_23318(), p.method_23321() + (world.field_9229.method_43058() - 0.5) * 5.0, 0, 0);
                world.method_8649(g);
            }
        }
        world.method_8396(null, p.method_24515(), class_3417.field_21077, class_3419.field_15248, 1.0F, 1.0F);
        SuperpowersMod.awardMasteryPoints(p, data, "earth", 20.0f);

        return true;
    }
}
