/*
 * Uses a token to locate a structure. On the server it sets a cooldown of 100 on the item, picks
 * ancient_city in field_25179 or end_city in field_25181, and asks the chunk generator for the
 * nearest match within 100. A hit gives the user a new field_8251 stack that tracks that position
 * and is named after the target, and outside field_7477 it costs one of the token's uses, counted
 * as damage against max damage. A miss only sends a message and plays a sound.
 */
package superpowers;

import com.mojang.datafixers.util.Pair;

import java.util.Optional;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4208;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_6885;
import net.minecraft.class_7225;
import net.minecraft.class_7924;
import net.minecraft.class_9291;
import net.minecraft.class_9334;

public class TokenCompassItem extends class_1792 {
    public TokenCompassItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            // The cooldown is set before the dimension check, so even a refused use starts it.
            user.method_7357().method_7906(this, 100);

            class_5321<class_3195> targetStructure = null;
            String targetName = "";

            // Any dimension other than these two returns the fail result before any search is
            // made.
            if (serverWorld.method_27983() == class_1937.field_25179) {
                targetStructure = class_5321.method_29179(class_7924.field_41246, class_2960.method_60656("ancient_city"));
                targetName = "Ancient City";
            } else if (serverWorld.method_27983() == class_1937.field_25181) {
                targetStructure = class_5321.method_29179(class_7924.field_41246, class_2960.method_60656("end_city"));
                targetName = "End City";
            } else {
                user.method_7353(class_2561.method_43470("§cThe token hums weakly. It only works in the Overworld or The End."), true);
                return class_1271.method_22431(stack);
            }

            user.method_7353(class_2561.method_43470("§e[Scanner] §fResonating with " + targetName + " frequencies..."), true);
            world.method_8396(null, user.method_24515(), class_3417.field_15045, class_3419.field_15248, 1.0f, 2.0f);

            class_7225.class_7226<class_3195> registry = serverWorld.method_30349().method_46762(class_7924.field_41246);
            class_6880.class_6883<class_3195> structureEntry = registry.method_46747(targetStructure);

            // The radius 100 matches the one named in the failure message below.
            Pair<class_2338, class_6880<class_3195>> result = serverWorld.method_14178().method_12129()
                    .method_12103(
                            serverWorld,
                            class_6885.method_40246(structureEntry),
                            user.method_24515(),
                            100,
                            true
                    );

            if (result != null) {
                class_2338 foundPos = result.getFirst();

                var structureAccessor = serverWorld.method_27056();
                var structureStart = structureAccessor.method_28388(foundPos, structureEntry.comp_349());

                // If method_16657 holds for the start found at that spot, the target becomes the
                // position given by its method_14969 and method_22874. Otherwise the raw search
                // position is kept.
                if (structureStart != null && structureStart.method_16657()) {
                    foundPos = structureStart.method_14969().method_22874();
                }

                if (user instanceof class_3222 sp) {
                    // Players flagged by field_7477 only get the creative notice and spend no use.
                    if (sp.method_31549().field_7477) {
                        sp.method_7353(class_2561.method_43470("§8[Creative Mode] §7Token compass durability not consumed."), true);
                    } else {
                        // Items without durability get a limited number of uses on first use
                        if (stack.method_7936() == 0) {
                            stack.method_57379(class_9334.field_50072, 5);
                            stack.method_57379(class_9334.field_49629, 0);
                        }

                        // Damage counts uses. A fresh token gets a max of 5, so the first use
                        // reports 4 waypoints remaining and the fifth reaches 0 and removes the
                        // token.
                        stack.method_7974(stack.method_7919() + 1);
                        int usesLeft = stack.method_7936() - stack.method_7919();

                        if (usesLeft > 0) {
                            sp.method_7353(class_2561.method_43470("§e[Scanner] §fWaypoints remaining: " + usesLeft), false);
                        } else {
                            sp.method_7353(class_2561.method_43470("§c[Scanner] §fThe ancient token shatters from overuse!"), false);
                            world.method_8396(null, user.method_24515(), class_3417.field_15075, class_3419.field_15248, 1.0f, 1.0f);
                            stack.method_7934(1);
                        }
                    }
                }

                // The compass is still given on the use that shatters the token, and also when the
                // user is not a server player.
                class_1799 trackedCompass = new class_1799(class_1802.field_8251);
                trackedCompass.method_57379(class_9334.field_49614,
                        new class_9291(Optional.of(class_4208.method_19443(serverWorld.method_27983(), foundPos)), false));
                trackedCompass.method_57379(class_9334.field_49631, class_2561.method_43470("§6§lCoordinates to " + targetName));

                world.method_8396(null, user.method_24515(), class_3417.field_14709, class_3419.field_15248, 1.0f, 1.0f);
                user.method_7353(class_2561.method_43470("§a[Scanner] §f" + targetName + " located! Waypoint compass generated."), true);

                user.method_31548().method_7398(trackedCompass);

            } else {
                user.method_7353(class_2561.method_43470("§c[Scanner] §fNo unexplored " + targetName + " found within 100 chunks."), true);
                world.method_8396(null, user.method_24515(), class_3417.field_14791, class_3419.field_15248, 1.0f, 0.5f);
            }
        }

        // Returns method_22428 on the client and after every search, found or not. Only the
        // wrong-dimension branch returns something else.
        return class_1271.method_22428(stack);
    }
}
