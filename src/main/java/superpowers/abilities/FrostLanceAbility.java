/*
 * Fires an instant piercing frost beam. The cast is refused unless the frost mastery flag in
 * PowerData is set and the cooldown is clear. Range and damage are scaled by the frost multiplier,
 * particles are laid along the eye-to-look line, and every enemy whose bounding box that line
 * crosses takes damage and a method_32317 value of 400. Sounds and 15 frost mastery points follow
 * whether or not anything was hit.
 */
package superpowers.abilities;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class FrostLanceAbility implements SuperpowerAbility {
    @Override
    public String getId() {
        return "frost_lance";
    }
    @Override
    public class_1792 getCooldownItem() {
        return SuperpowersMod.CD_FROST_LANCE;
    }
    @Override
    public int getBaseCooldown() {
        return 120;
    }

    @Override
    public boolean isMastery() {
        return true;
    }

    @Override
    public class_2960 getIcon() {
        return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/frost_lance.png");
    }


    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (!data.masterFrostUnlocked) return false;
        if (player.method_7357().method_7904(getCooldownItem())) return false;
        
        float boost = InfusedMantleItem.getAbilityMultiplier(player, "frost");
        double range = 40.0 * boost;
        float damage = 18.0F * boost;

        class_243 start = player.method_33571();
        class_243 dir = player.method_5828(1.0F);
        
        // At boost 1.0 this places particles at d = 0, 0.5 ... 39.5, eighty points, each with one
        // particle of the first kind and two of the second.
        for(double d = 0; d < range; d += 0.5) {
            class_243 particlePos = start.method_1019(dir.method_1021(d));
            world.method_14199(class_2398.field_28013, particlePos.field_1352, particlePos.field_1351, particlePos.field_1350, 1, 0, 0, 0, 0);
            world.method_14199(class_2398.field_11230, particlePos.field_1352, particlePos.field_1351, particlePos.field_1350, 2, 0.1, 0.1, 0.1, 0.05);
        }

        // This is the broad phase: the caster's box, stretched along the full beam and grown by
        // 1.5, bounds the search so that the exact segment test below runs on few entities.
        class_238 hitBox = player.method_5829().method_18804(dir.method_1021(range)).method_1014(1.5);
        // This is the narrow phase: an entity counts only if the segment from eye to eye+dir*range
        // clips its box. No block test is made, so terrain does not stop the beam and every enemy
        // on the line is hit.
        List<class_1309> targets = world.method_8390(class_1309.class, hitBox, entity -> isEnemy.test(entity) && entity.method_5829().method_992(start, start.method_1019(dir.method_1021(range))).isPresent());
        
        for (class_1309 target : targets) {
            target.method_5643(player.method_48923().method_48815(player, player), damage);
            target.method_32317(400);
        }

        world.method_8396(null, player.method_24515(), class_3417.field_27853, class_3419.field_15248, 2.0f, 0.5f);
        world.method_8396(null, player.method_24515(), class_3417.field_14873, class_3419.field_15248, 1.5f, 0.1f);
        SuperpowersMod.awardMasteryPoints(player, data, "frost", 15.0f);
        return true;
    }
}
