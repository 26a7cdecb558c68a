/*
 * Casts a mastery stealth smoke cloud around the player. It plays sounds, scatters random
 * particles, debuffs every living monster within the radius, changes the monsters' targets and
 * gives the player 100 ticks of invisibility. The radius is 10 times the stealth multiplier from
 * `InfusedMantleItem`. It fails without the mastery flag or while on cooldown, and otherwise
 * returns true even when no monster is caught.
 */
package superpowers.abilities;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1569;
import net.minecraft.class_1792;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class StealthSmokeAbility implements SuperpowerAbility {
    @Override public String getId() { return "stealth_smoke"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_STEALTH_SMOKE; }
    @Override public int getBaseCooldown() { return 300; }
    @Override public boolean isMastery() { return true; }
    @Override public class_2960 getIcon() {
        return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/stealth_smoke.png");
    }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (!data.masterStealthUnlocked) return false;
        if (player.method_7357().method_7904(getCooldownItem())) return false;
        float boost = InfusedMantleItem.getAbilityMultiplier(player, "stealth");
        // A boost of 1.2 gives a radius of 12, so the particle cloud spans 24 blocks across.
        double radius = 10.0 * boost;

        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15222, class_3419.field_15248, 2.0f, 0.5f);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15121, class_3419.field_15248, 2.0f, 0.5f);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_38075, class_3419.field_15248, 0.5f, 0.1f);

        for (int i = 0; i < 150; i++) {
            // Horizontal offsets fall in [-radius, radius) and vertical ones in [0, 4), so the
            // cloud sits at and above the player's feet.
            double offsetX = (world.field_9229.method_43058() - 0.5D) * (radius * 2D);
            double offsetY = (world.field_9229.method_43058()) * 4D;
            double offsetZ = (world.field_9229.method_43058() - 0.5D) * (radius * 2D);
            // Each of the 150 iterations spawns two particle types at the same random point.
            world.method_14199(class_2398.field_17430, player.method_23317() + offsetX, player.method_23318() + offsetY, player.method_23321() + offsetZ, 0, 0, 0, 0, 0.05);
            world.method_14199(class_2398.field_11233, player.method_23317() + offsetX, player.method_23318() + offsetY, player.method_23321() + offsetZ, 0, 0, 0, 0, 0.05);
        }

        // The box is the player's hitbox grown by the radius in every direction, so the area is a
        // cube, not a sphere. Only the monster check filters it; the `isEnemy` predicate is not
        // used.
        List<class_1308> monsters = world.method_8390(class_1308.class, player.method_5829().method_1014(radius), e -> e.method_5805() && e instanceof class_1569);
        for (class_1308 target : monsters) {
            // Two effects last 1200 ticks and the third 200, all at amplifier 0.
            target.method_6092(new class_1293(class_1294.field_38092, 1200, 0));
            target.method_6092(new class_1293(class_1294.field_5899, 1200, 0));
            target.method_6092(new class_1293(class_1294.field_5919, 200, 0));

            // Turn the monsters against each other, or make a lone one lose its target
            if (monsters.size() > 1) {
                // The random pick can land on the target itself, and then its target stays as it
                // was. With two monsters, each has a 50% chance of turning on the other.
                class_1308 randomEnemy = monsters.get(world.field_9229.method_43048(monsters.size()));
                if (randomEnemy != target) target.method_5980(randomEnemy);
            } else {
                // A lone monster gets a null target, which drops whatever it was chasing.
                target.method_5980(null);
            }
        }

        player.method_6092(new class_1293(class_1294.field_5905, 100, 0, false, false, true));

        SuperpowersMod.awardMasteryPoints(player, data, "stealth", 10.0f);
        return true;
    }
}
