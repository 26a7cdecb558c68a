/*
 * Toggles the player's mount. After the cooldown check, it searches within 100 blocks for mounts
 * tagged both "dragon_mount" and with the player's UUID string. If any are found, all of them are
 * removed with particles and a sound. Otherwise a new one is created, scaled, healed, named,
 * tagged, spawned and ridden. The "dragon_mount" tag set here is what the other dragon abilities
 * check on the player's vehicle.
 */
package superpowers.abilities;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1593;
import net.minecraft.class_1792;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;

import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class DragonMountAbility implements SuperpowerAbility {
    @Override
    public String getId() { return "dragon_mount"; }

    @Override
    public class_1792 getCooldownItem() { return SuperpowersMod.CD_DRAGON_MOUNT; }

    @Override
    public int getBaseCooldown() { return 100; }

    @Override
    public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/dragon_mount.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        // 1. Check cooldown
        if (player.method_7357().method_7904(getCooldownItem())) return false;

        // 2. Check if the player already owns a Void Wyvern nearby
        List<class_1593> existingDrakes = world.method_8390(class_1593.class, player.method_5829().method_1014(100.0D),
                e -> e.method_5752().contains("dragon_mount") && e.method_5752().contains(player.method_5845()));

        // Dismissal removes every match, so duplicates are cleared together, and no new mount is
        // made on the same cast.
        if (!existingDrakes.isEmpty()) {
            for (class_1593 drake : existingDrakes) {
                world.method_14199(class_2398.field_11216, drake.method_23317(), drake.method_23318(), drake.method_23321(), 100, 2.0D, 2.0D, 2.0D, 0.1D);
                world.method_8396(null, drake.method_24515(), class_3417.field_14550, class_3419.field_15248, 2.0F, 0.5F);
                drake.method_31472();
            }
            player.method_7353(class_2561.method_43470("§5[Void Wyvern Dismissed]"), true);
        }
        // 3. Summon a new Void Wyvern
        else {
            // If creation returns null, nothing is spawned, yet cast still returns true below.
            class_1593 wyvern = class_1299.field_6078.method_5883(world);

            if (wyvern != null) {
                // Position the dragon above the player
                wyvern.method_5814(player.method_23317(), player.method_23318() + 2.0D, player.method_23321());

                wyvern.method_5971();
                wyvern.method_5780("sun_immune");

                // Set size and health
                class_1324 scale = wyvern.method_5996(class_5134.field_47760);
                if (scale != null) scale.method_6192(4.0D); // Large mount size
                class_1324 health = wyvern.method_5996(class_5134.field_23716);
                if (health != null) health.method_6192(200.0D);
                // Current health is set only after the max-health attribute is raised to 200,
                // because health is clamped to the maximum.
                wyvern.method_6033(200.0f);

                // Name it and give it tags
                wyvern.method_5665(class_2561.method_43470("§d" + player.method_5477().getString() + "'s Void Wyvern"));
                wyvern.method_5880(true);
                wyvern.method_5780("gem_summon");
                wyvern.method_5780("dragon_mount");
                // This UUID-string tag is how the search above recognizes this player's mount.
                wyvern.method_5780(player.method_5845());

                // Apply long-lasting status effects
                wyvern.method_6092(new class_1293(class_1294.field_5918, 999999, 0, false, false));
                // 999999 ticks is about 13.9 hours at 20 ticks per second, so both effects last
                // for practically the mount's whole life.
                wyvern.method_6092(new class_1293(class_1294.field_5907, 999999, 1, false, false));

                // Spawn it BEFORE mounting
                world.method_8649(wyvern);

                // Force the player to ride it
                player.method_5873(wyvern, true);

                // Visuals and Sounds
                world.method_8396(null, player.method_24515(), class_3417.field_14671, class_3419.field_15248, 2.0f, 1.0f);
                world.method_14199(class_2398.field_11216, player.method_23317(), player.method_23318(), player.method_23321(), 100, 2.0D, 2.0D, 2.0D, 0.1D);
                player.method_7353(class_2561.method_43470("§d§l[Void Wyvern Summoned]"), true);
            }
        }
        // True is returned for both dismissal and summoning, so a dismissal also counts as a
        // successful cast.
        return true;
    }
}
