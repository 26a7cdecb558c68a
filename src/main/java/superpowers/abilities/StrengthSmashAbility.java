/*
 * Casts a strength ground slam. It plays a sound, rings stone particles, triggers screen shake,
 * then damages and launches upward every entity in a box around the player that passes the
 * caller's `isEnemy` predicate. Radius and damage come from `SuperpowersConfig`, scaled by the
 * strength multiplier. The radius doubles when strength mastery is unlocked and its passive is not
 * disabled. It returns true whenever it is off cooldown; mastery points are awarded only when at
 * least one target is found.
 */
package superpowers.abilities;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersConfig;
import superpowers.SuperpowersMod;

public class StrengthSmashAbility implements SuperpowerAbility {
    @Override public String getId() { return "strength_smash"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_STRENGTH_SMASH; }
    @Override public int getBaseCooldown() { return 100; }
    @Override public class_2960 getIcon() {
        return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/strength_smash.png");
    }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) return false;
        float boost = InfusedMantleItem.getAbilityMultiplier(player, "strength");

        world.method_60511(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15152, class_3419.field_15248, 2.0f, 0.5f);

        boolean isMaster = data.masterStrengthUnlocked && !data.disabledPassives.contains("strength_master");
        double baseRadius = SuperpowersConfig.INSTANCE.strengthSmashRadius * boost;
        // For example, a configured radius of 4 with a boost of 1.5 gives 6, or 12 with mastery.
        double radius = isMaster ? (baseRadius * 2.0) : baseRadius;
        // Mastery doubles only the radius; damage is the configured value times the boost.
        float damage = SuperpowersConfig.INSTANCE.strengthSmashDamage * boost;

        // 24 angles in 15-degree steps place the particle ring at half the radius.
        for (int i = 0; i < 360; i += 15) {
            double rad = Math.toRadians(i);
            world.method_14199(new class_2388(class_2398.field_11217, class_2246.field_10340.method_9564()), player.method_23317() + Math.cos(rad) * radius / 2.0, player.method_23318() + 0.1, player.method_23321() + Math.sin(rad) * radius / 2.0, 5, 0.2, 0.5, 0.2, 0.2);
        }
        world.method_14199(class_2398.field_11221, player.method_23317(), player.method_23318(), player.method_23321(), 1, 0, 0, 0, 0);
        // The last argument is twice the hit radius, so the shake reaches further than the damage
        // does.
        SuperpowersMod.triggerScreenShake(world, player.method_19538(), 3.0f, 20, radius * 2.0);

        // The box grows by the radius horizontally but only by 4 vertically, so a large radius
        // does not reach further up or down.
        List<class_1309> targets = world.method_8390(class_1309.class, player.method_5829().method_1009(radius, 4.0, radius), isEnemy);
        if (!targets.isEmpty()) {
            SuperpowersMod.awardMasteryPoints(player, data, "strength", 10.0f);
            for (class_1309 t : targets) {
                t.method_5643(world.method_48963().method_48802(player), damage);
                // Horizontal velocity is kept and only the vertical part is replaced with
                // 1.8×boost, for example 2.7 at a boost of 1.5.
                t.method_18800(t.method_18798().field_1352, 1.8 * boost, t.method_18798().field_1350);
                t.field_6037 = true;
            }
        }
        return true;
    }
}
