package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

import superpowers.PowerData;
import superpowers.SuperpowersMod;

/**
 * Ender Hop — Mastery ability for the Ender node.
 * Teleports the player immediately from the Overworld to another dimension,
 * or back to the Overworld, and spawns a rift at the player's departure point.
 * Requires masterEnderUnlocked. 30-second cooldown.
 */
public class EnderHopAbility implements SuperpowerAbility {

    @Override
    public String getId()                               { return "ender_hop"; }

    @Override
    public class_1792 getCooldownItem()                 { return SuperpowersMod.CD_ENDER_HOP; }

    @Override
    public int   getBaseCooldown()                      { return 600; }

    @Override
    public boolean isMastery()                          { return true; }

    @Override
    public class_2960 getIcon()                         { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/ender_hop.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data,
                        Predicate<class_1309> isEnemy) {
        // Without the mastery unlock the cast fails before the cooldown check.
        if (!data.masterEnderUnlocked) return false;
        if (player.method_7357().method_7904(getCooldownItem())) return false;

        MinecraftServer server = player.method_5682();
        if (server == null) return false;

        class_5321<class_1937> currentKey = world.method_27983();
        class_5321<class_1937> targetKey;

        // Only departures from field_25179 record a return position. Leaving from any other
        // dimension always targets field_25179.
        if (currentKey == class_1937.field_25179) {
            // Save exact position before leaving
            SuperpowersMod.LAST_OVERWORLD_POS.put(player.method_5667(), player.method_19538());
            // method_5715 chooses field_25181; otherwise field_25180 is chosen.
            targetKey = player.method_5715() ? class_1937.field_25181 : class_1937.field_25180;
        } else {
            targetKey = class_1937.field_25179;
        }

        class_3218 targetWorld = server.method_3847(targetKey);
        if (targetWorld == null) return false;

        // Spawn a rift portal at the departure point — leads to targetKey
        SuperpowersMod.ACTIVE_RIFTS.add(new SuperpowersMod.EnderRift(world, player.method_19538(), targetKey));

        // Departure effects
        world.method_8396(null, player.method_24515(),
                class_3417.field_14981, class_3419.field_15248, 1.0f, 1.0f);

        // Calculate destination
        double destX, destY, destZ;

        // A saved position is reused on every return until the next departure overwrites it.
        if (targetKey == class_1937.field_25179) {
            class_243 savedPos = SuperpowersMod.LAST_OVERWORLD_POS.get(player.method_5667());
            if (savedPos != null) {
                // Exact return to the saved departure position
                destX = savedPos.field_1352;
                destY = savedPos.field_1351;
                destZ = savedPos.field_1350;
            } else {
                // Fallback to world spawn if no saved position
                class_2338 spawn = targetWorld.method_43126();
                destX = spawn.method_10263(); destY = spawn.method_10264(); destZ = spawn.method_10260();
            }
        } else if (targetKey == class_1937.field_25180) {
            // Scale down by 8x
            destX = player.method_23317() / 8;
            destZ = player.method_23321() / 8;
            destY = 70; // Placeholder, will be corrected by safe-landing logic
        } else {
            // Entering End from Overworld — start at (0,70,0) then find ground level
            destX = 0;
            destY = 70;
            destZ = 0;
        }

        // Safe landing: search for a solid floor with 2 air blocks above
        boolean foundSafeSpot = false;
        class_2338.class_2339 scanPos = new class_2338.class_2339();
        
        // Search within 30 blocks up/down from the calculated Y (or entry Y)
        int startY = (int) destY;

        search:
        for (int offset = 0; offset <= 30; offset++) {
            for (int sign : new int[]{1, -1}) {
                int testY = startY + (offset * sign);
                // Levels at or beyond either bound reported by method_31600 and method_31607 are
                // skipped, not clamped.
                if (testY >= targetWorld.method_31600() || testY <= targetWorld.method_31607()) continue;

                scanPos.method_10102(destX, testY, destZ);
                // A spot needs a solid block underneath plus two empty blocks at feet and head
                // height.
                if (targetWorld.method_8320(scanPos.method_10074()).method_26212(targetWorld, scanPos.method_10074())
                    && targetWorld.method_8320(scanPos).method_26215()
                    && targetWorld.method_8320(scanPos.method_10084()).method_26215()) {
                    destY = testY;
                    foundSafeSpot = true;
                    break search;
                }
            }
        }

        // If no natural floor found, create one
        if (!foundSafeSpot) {
            class_2338 forcePos = class_2338.method_49637(destX, destY, destZ);
            targetWorld.method_8501(forcePos.method_10074(), class_2246.field_10540.method_9564());
            targetWorld.method_8501(forcePos, class_2246.field_10124.method_9564());
            targetWorld.method_8501(forcePos.method_10084(), class_2246.field_10124.method_9564());
        }

        // Teleporting into the target world handles the world switch automatically
        player.method_14251(targetWorld, destX, destY, destZ,
                player.method_36454(), player.method_36455());

        // Mastery points are awarded whichever dimension was reached.
        SuperpowersMod.awardMasteryPoints(player, data, "ender", 25.0f);
        return true;
    }
}
