/*
 * Places a storm rune trap on the block face the player looks at, up to 10 blocks away. When the
 * cooldown is free and the ray hits a block, the method computes a point just beyond the hit face.
 * It spawns a hologram holding the storm rune item, turned to lie on that face. It then adds a
 * RuneTrap of kind "storm" to SuperpowersMod.ACTIVE_RUNES and awards 10 runic points after a sound
 * and a message. Otherwise an error message is sent and false returned.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_811;
import net.minecraft.class_8113;

import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class RuneStormAbility implements SuperpowerAbility {
    @Override public String getId() { return "rune_storm"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_RUNE_STORM; }
    @Override public int getBaseCooldown() { return 100; }
    @Override public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/rune_storm.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) return false;

        class_239 hit = player.method_5745(10.0D, 0.0F, false);
        // The cast succeeds only on a block hit. Any other ray result reaches the failure message.
        if (hit.method_17783() == class_239.class_240.field_1332) {
            class_3965 blockHit = (class_3965) hit;
            // Block center pushed just past the hit face so the rune sits on its surface
            class_243 trapPos = class_243.method_24953(blockHit.method_17777()).method_1019(class_243.method_24954(blockHit.method_17780().method_10163()).method_1021(0.51D));

            class_8113.class_8122 hologram = class_1299.field_42456.method_5883(world);
            // Without an entity the trap is still stored, carrying a null hologram.
            if (hologram != null) {
                hologram.method_5814(trapPos.field_1352, trapPos.field_1351, trapPos.field_1350);
                hologram.method_48897(new class_1799(SuperpowersMod.RUNE_IMG_STORM));
                hologram.method_48896(class_811.field_4318); 
                hologram.method_5780("runic_hologram");
                class_2350 side = blockHit.method_17780();
                // Pitch 90 or -90 lays the image flat for the two faces that take the player's
                // yaw. Each side face sets a fixed yaw and a pitch of 0, so the image stands
                // upright.
                switch (side) {
                    case field_11036: hologram.method_36457(90.0F); hologram.method_36456(player.method_36454()); break;
                    case field_11033: hologram.method_36457(-90.0F); hologram.method_36456(player.method_36454()); break;
                    case field_11043: hologram.method_36457(0.0F); hologram.method_36456(180.0F); break;
                    case field_11035: hologram.method_36457(0.0F); hologram.method_36456(0.0F); break;
                    case field_11039: hologram.method_36457(0.0F); hologram.method_36456(90.0F); break;
                    case field_11034: hologram.method_36457(0.0F); hologram.method_36456(-90.0F); break;
                }
                // The hologram is added to the world only once it is fully configured.
                world.method_8649(hologram);
            }

            // The kind "storm" is the only value here that differs from the other basic rune
            // entries.
            SuperpowersMod.ACTIVE_RUNES.add(new SuperpowersMod.RuneTrap(world, trapPos, player, "storm", hologram));
            // The sound is played at the block holding the point, which is (-3, 11, 8) in the
            // example.
            world.method_8396(null, class_2338.method_49638(trapPos), class_3417.field_15119, class_3419.field_15248, 1.0F, 1.5F);
            player.method_7353(class_2561.method_43470("§5[Rune of STORM Placed]"), true);
            SuperpowersMod.awardMasteryPoints(player, data, "runic", 10.0f);
            return true;
        }
        player.method_7353(class_2561.method_43470("§c[Must target a nearby block to cast a rune!]"), true);
        return false;
    }
}
