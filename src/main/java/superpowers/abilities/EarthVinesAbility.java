/*
 * Ensnares enemies around the point the player looks at. A block raycast of 24 times the boost,
 * ignoring fluids, gives the centre point. Enemies passing isEnemy within 6 times the boost
 * horizontally and 2 blocks vertically are collected. If there are none, it returns false before
 * changing anything. Each target gets two 200-tick effects, and free blocks around it are filled.
 * The filled positions go into a ThornTrap in the shared ACTIVE_THORN_TRAPS list, which handles
 * them after this method returns.
 */
package superpowers.abilities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class EarthVinesAbility implements SuperpowerAbility {
    @Override
    public String getId() { return "earth_vines"; }
    @Override
    public class_1792 getCooldownItem() { return SuperpowersMod.CD_EARTH_VINES; }
    @Override
    public int getBaseCooldown() { return 100; }
    @Override
    public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/earth_vines.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        class_3222 p = player;
        if (p.method_7357().method_7904(getCooldownItem())) return false;

        float boost = InfusedMantleItem.getAbilityMultiplier(p, "earth");
        double castRange = 24.0 * boost;
        double aoeRadius = 6.0 * boost;
        
        // On a miss the hit position is the end of the ray, so the area still centres up to
        // castRange away.
        class_239 hit = p.method_5745(castRange, 0.0F, false);
        class_243 hitPos = hit.method_17784();
        
        List<class_1309> targets = world.method_8390(class_1309.class, 
            new class_238(hitPos.field_1352 - aoeRadius, hitPos.field_1351 - 2.0, hitPos.field_1350 - aoeRadius,
                          hitPos.field_1352 + aoeRadius, hitPos.field_1351 + 2.0, hitPos.field_1350 + aoeRadius),
            isEnemy);
            
        if (targets.isEmpty()) return false;

        List<class_2338> leaves = new ArrayList<>();
        for (class_1309 target : targets) {
            // Both effects last 200 ticks (10 seconds), at amplifiers 3 and 4.
            target.method_6092(new class_1293(class_1294.field_5899, 200, 3));
            target.method_6092(new class_1293(class_1294.field_5909, 200, 4));
            
            class_2338 center = target.method_24515();
            // Six candidates per target: the four horizontal neighbours of its feet block, plus
            // the north and south ones a block higher.
            class_2338[] positions = {
                center.method_10095(), center.method_10072(), center.method_10078(), center.method_10067(),
                center.method_10095().method_10084(), center.method_10072().method_10084()
            };
            
            for (class_2338 pos : positions) {
                // Only replaceable states are overwritten, so solid blocks stay, and only placed
                // positions are recorded for the trap.
                if (world.method_8320(pos).method_45474()) {
                    world.method_8501(pos, class_2246.field_10503.method_9564());
                    leaves.add(pos);
                }
            }
        }
        
        // The trap is queued even if no block was placed.
        SuperpowersMod.ACTIVE_THORN_TRAPS.add(new SuperpowersMod.ThornTrap(world, leaves));
        world.method_8396(null, class_2338.method_49638(hitPos), class_3417.field_14653, class_3419.field_15248, 1.0F, 0.8F);
        SuperpowersMod.awardMasteryPoints(p, data, "earth", 5.0f);
        return true;
    }
}
