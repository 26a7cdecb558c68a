/*
 * Casts a mastery stealth attack: it finds the nearest living monster that the player's view ray
 * passes through, teleports the player behind it and hits it for boosted weapon damage. `cast`
 * first checks the stealth mastery flag, then the cooldown item, then that a sword or axe is in
 * the main hand. Range and damage are both scaled by the same stealth multiplier from
 * `InfusedMantleItem`. It returns true only after a hit, when mastery points are awarded. Every
 * refusal returns false, and `cast` never applies the cooldown itself.
 */
package superpowers.abilities;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1569;
import net.minecraft.class_1743;
import net.minecraft.class_1792;
import net.minecraft.class_1829;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class StealthBackstabAbility implements SuperpowerAbility {
    @Override public String getId() { return "stealth_backstab"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_STEALTH_BACKSTAB; }
    @Override public int getBaseCooldown() { return 160; }
    @Override public boolean isMastery() { return true; }
    @Override public class_2960 getIcon() {
        return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/stealth_backstab.png");
    }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (!data.masterStealthUnlocked) return false;
        if (player.method_7357().method_7904(getCooldownItem())) return false;

        class_1792 handItem = player.method_6047().method_7909();
        if (!(handItem instanceof class_1829 || handItem instanceof class_1743)) {
            player.method_7353(class_2561.method_43470("§c[Requires a Sword or Axe in your main hand!]"), true);
            return false;
        }

        float boost = InfusedMantleItem.getAbilityMultiplier(player, "stealth");
        // With a multiplier of 1.0 the ray reaches 15 blocks; a multiplier of 1.5 stretches it to
        // 22.5.
        double range = 15.0 * boost;
        class_243 startPos = player.method_33571();
        class_243 lookDir = player.method_5828(1.0f);
        class_243 endPos = startPos.method_1019(lookDir.method_1021(range));
        // The player's hitbox is swept along the whole ray and grown by 1 on each side. The entity
        // query then returns only candidates near the ray, and the exact intersection test below
        // filters them.
        class_238 searchBox = player.method_5829().method_18804(lookDir.method_1021(range)).method_1014(1.0D);

        class_1309 target = null;
        double closestDist = Double.MAX_VALUE;

        // Pick the closest monster whose slightly enlarged hitbox lies on the line of sight
        for (class_1309 e : world.method_8390(class_1309.class, searchBox, t -> t.method_5805() && t instanceof class_1569)) {
            // Each hitbox is grown by 0.5 so near-misses still count. The intersection gives the
            // point where the segment from `startPos` to `endPos` enters the box, and is empty
            // when the segment misses.
            class_238 entityBox = e.method_5829().method_1014(0.5D);
            Optional<class_243> hit = entityBox.method_992(startPos, endPos);
            if (hit.isPresent()) {
                // Squared distance is enough for ordering. Strict less-than keeps the first entity
                // found when two distances tie.
                double dist = startPos.method_1025(hit.get());
                if (dist < closestDist) {
                    closestDist = dist;
                    target = e;
                }
            }
        }

        if (target != null) {
            class_243 targetLook = target.method_5828(1.0f);
            // Steps 1.5 blocks against the target's horizontal facing and ignores the vertical
            // look component. For example, a target at x=10 looking along +x (look x=1) puts the
            // player at x=8.5.
            class_243 behindPos = target.method_19538().method_1023(targetLook.field_1352 * 1.5, 0, targetLook.field_1350 * 1.5);
            // The player takes the target's yaw and the target's Y but keeps their own pitch, so
            // after the teleport they face the same way the target does, toward its back.
            player.method_14251(world, behindPos.field_1352, target.method_23318(), behindPos.field_1350, target.method_36454(), player.method_36455());

            world.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_14879, class_3419.field_15248, 1.0f, 1.5f);
            world.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_15016, class_3419.field_15248, 1.0f, 0.8f);
            world.method_14199(class_2398.field_11205, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 20, 0.5, 0.5, 0.5, 0.2);

            float wpnDamage = (float) player.method_45325(class_5134.field_23721);
            // Damage is the player's attack-damage attribute times 2×boost. For example, 7 attack
            // damage with a boost of 1.0 deals 14.
            float multiplier = 2.0f * boost;
            target.method_5643(world.method_48963().method_48802(player), wpnDamage * multiplier);

            SuperpowersMod.awardMasteryPoints(player, data, "stealth", 10.0f);
            return true;
        } else {
            player.method_7353(class_2561.method_43470("§c[No monster in line of sight to backstab!]"), true);
            return false;
        }
    }
}
