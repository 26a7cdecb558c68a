/*
 * Dashes the caster along its look direction and leaves a named class_1531 decoy at the starting
 * point. The decoy is spawned first, nearby living class_1308 mobs are pointed at it, and its UUID
 * is registered in SuperpowersMod.ACTIVE_AFTERIMAGES with 100. All of this happens before the
 * caster's velocity changes, so the decoy stands where the dash began.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1531;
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

public class SpeedDashAbility implements SuperpowerAbility {
    @Override public String getId() { return "speed_dash"; }
    /**
     * The cooldown is tracked on SPEED_GEM itself, not on a separate CD_ item like the other
     * abilities use.
     */
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.SPEED_GEM; }
    @Override public int getBaseCooldown() { return 40; }
    @Override public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/speed_dash.png"); }
    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) return false;
        float boost = InfusedMantleItem.getAbilityMultiplier(player, "speed");

        // Decoy left behind at the starting point; nearby mobs retarget onto it
        class_1531 afterimage = new class_1531(world, player.method_23317(), player.method_23318(), player.method_23321());
        afterimage.method_5648(true);
        afterimage.method_5875(true);
        afterimage.method_5684(true);
        afterimage.method_5665(class_2561.method_43470("§e" + player.method_5477().getString()));
        world.method_8649(afterimage);

        // Mobs are picked within a fixed 10 around the decoy, not scaled by boost. The filter is
        // method_5805 rather than isEnemy, so any living class_1308 nearby is retargeted.
        world.method_8390(class_1308.class, afterimage.method_5829().method_1014(10.0), class_1309::method_5805).forEach(mob -> {
            mob.method_5980(afterimage);
        });
        // The key is the decoy's own UUID, so each dash adds a separate entry even while earlier
        // decoys are still listed.
        SuperpowersMod.ACTIVE_AFTERIMAGES.put(afterimage.method_5667(), 100);

        // Velocity becomes look times 2.5*boost. With boost 1.0, that is speed 2.5 along the look
        // direction.
        player.method_18799(player.method_5828(1.0f).method_1021(2.5 * boost));
        player.field_6037 = true;
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14706, class_3419.field_15248, 1.0f, 2.0f);

        SuperpowersMod.awardMasteryPoints(player, data, "speed", 5.0f);
        return true;
    }
}
