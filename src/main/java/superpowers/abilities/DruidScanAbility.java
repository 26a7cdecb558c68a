/*
 * Scans along the player's line of sight for the nearest living entity and stores its entity
 * type's registry path as the selected DNA in PowerData. cast refuses while the cooldown item is
 * still cooling down, scales the range by the druid mantle multiplier, draws a particle trail,
 * then tests each living entity near the ray against the eye-to-range segment. On a hit it sets
 * scannedDNA, adds the path to discoveredDNA once, syncs powers to the client and awards druid
 * mastery. With no hit it only messages the player and returns false.
 */
package superpowers.abilities;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class DruidScanAbility implements SuperpowerAbility {
    @Override
    public String getId() { return "druid_scan"; }
    @Override
    public class_1792 getCooldownItem() { return SuperpowersMod.CD_DRUID_SCAN; }
    @Override
    public int getBaseCooldown() { return 60; }
    @Override
    public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/druid_scan.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        class_3222 p = player;
        if (p.method_7357().method_7904(getCooldownItem())) return false;

        float boost = InfusedMantleItem.getAbilityMultiplier(p, "druid");
        // Range grows with the mantle multiplier: a boost of 1.2 gives 18 blocks, and the same
        // value sets both the ray end point and the search box below.
        double range = 15.0 * boost;
        class_243 startPos = p.method_33571();
        class_243 lookDir = p.method_5828(1.0F);
        class_243 endPos = startPos.method_1019(lookDir.method_1021(range));
        
        // The player's box is stretched along the look vector and padded by one block, so it
        // covers every entity the ray could touch; this is a cheap prefilter before the exact
        // per-entity ray test.
        class_238 searchBox = p.method_5829().method_18804(lookDir.method_1021(range)).method_1014(1.0);
        class_1309 target = null;
        double closestDist = Double.MAX_VALUE;
        
        world.method_8396(null, p.method_24515(), class_3417.field_15045, class_3419.field_15248, 1.0F, 2.0F);
        
        // Particles start one block out and step every half block, so a 15-block range places 29
        // points (1.0 through 15.0).
        for (double d = 1.0; d <= range; d += 0.5) {
            class_243 particlePos = startPos.method_1019(lookDir.method_1021(d));
            world.method_14199(class_2398.field_11211, particlePos.field_1352, particlePos.field_1351, particlePos.field_1350, 1, 0.1, 0.1, 0.1, 0.0);
        }

        for (class_1309 e : world.method_8390(class_1309.class, searchBox, t -> t != p && t.method_5805())) {
            // Each entity box is grown by half a block so near misses still count; method_992
            // returns where the segment enters the box, and the squared distance to that point
            // picks the closest entity.
            class_238 entityBox = e.method_5829().method_1014(0.5);
            Optional<class_243> hit = entityBox.method_992(startPos, endPos);
            if (hit.isPresent()) {
                double dist = startPos.method_1025(hit.get());
                if (dist < closestDist) {
                    closestDist = dist;
                    target = e;
                }
            }
        }

        if (target != null) {
            String entityName = target.method_5864().method_5897().getString();
            String dnaPath = class_7923.field_41177.method_10221(target.method_5864()).method_12832();
            data.scannedDNA = dnaPath;
            // A type already in discoveredDNA is not added again; it is only reselected through
            // scannedDNA.
            if (!data.discoveredDNA.contains(dnaPath)) {
                data.discoveredDNA.add(dnaPath);
                p.method_7353(class_2561.method_43470("§a[New DNA Added to Database: " + entityName + "]"), true);
            } else {
                p.method_7353(class_2561.method_43470("§a[DNA Selected: " + entityName + "]"), true);
            }
            
            // Sync runs after scannedDNA and discoveredDNA change, so the client sees the new
            // selection.
            SuperpowersMod.syncPowers(p);
            
            world.method_8396(null, target.method_24515(), class_3417.field_14905, class_3419.field_15248, 1.0F, 1.5F);
            world.method_14199(class_2398.field_11220, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 20, 0.5, 0.5, 0.5, 0.1);
            SuperpowersMod.awardMasteryPoints(p, data, "druid", 5.0f);
            return true;
        } else {
            p.method_7353(class_2561.method_43470("§c[No biological target found in scanner range.]"), true);
            return false;
        }
    }
}
