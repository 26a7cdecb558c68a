/*
 * A gem item that, when used by a server-side player with unlocked powers, gives back one gem per
 * unlocked power id and then wipes that player's power state. The attached PowerData is cleared
 * and its loadout is re-padded. Power-related tags, shared per-player map entries, ability flags,
 * four status effects and eight attribute bases are reset. SuperpowersMod.syncPowers then sends
 * the result out. Every reset runs after the gems are handed out, because the loop reads
 * unlockedPowers before it is cleared.
 */
package superpowers;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1294;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;

public class BlankGemItem extends class_1792 {
    public BlankGemItem(class_1792.class_1793 settings) { super(settings); }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Only the server side with a class_3222 player does anything here; the client and any
        // other user fall straight through to the success result at the end.
        if (!world.field_9236 && user instanceof class_3222 player) {
            PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);

            // A null PowerData or an empty power set leaves everything untouched, including the
            // loadout and the attributes.
            if (data != null && !data.unlockedPowers.isEmpty()) {
                for (String p : data.unlockedPowers) {
                    class_1792 gemToReturn = null;
                    // Ids map to gem constants whose names don't always match: "stealth" gives
                    // INVISIBILITY_GEM and "aqua" gives AQUAMAN_GEM. An id outside this list
                    // leaves gemToReturn null. For example, {"fire","time","xyz"} returns only the
                    // fire and time gems.
                    switch (p) {
                        case "lightning": gemToReturn = SuperpowersMod.LIGHTNING_GEM; break;
                        case "fire": gemToReturn = SuperpowersMod.FIRE_GEM; break;
                        case "ender": gemToReturn = SuperpowersMod.ENDER_GEM; break;
                        case "speed": gemToReturn = SuperpowersMod.SPEED_GEM; break;
                        case "strength": gemToReturn = SuperpowersMod.STRENGTH_GEM; break;
                        case "flight": gemToReturn = SuperpowersMod.FLIGHT_GEM; break;
                        case "sonic": gemToReturn = SuperpowersMod.SONIC_GEM; break;
                        case "healing": gemToReturn = SuperpowersMod.HEALING_GEM; break;
                        case "gravity": gemToReturn = SuperpowersMod.GRAVITY_GEM; break;
                        case "frost": gemToReturn = SuperpowersMod.FROST_GEM; break;
                        case "size": gemToReturn = SuperpowersMod.SIZE_GEM; break;
                        case "stealth": gemToReturn = SuperpowersMod.INVISIBILITY_GEM; break;
                        case "utility": gemToReturn = SuperpowersMod.UTILITY_GEM; break;
                        case "aqua": gemToReturn = SuperpowersMod.AQUAMAN_GEM; break;
                        case "earth": gemToReturn = SuperpowersMod.EARTH_GEM; break;
                        case "aero": gemToReturn = SuperpowersMod.AERO_GEM; break;
                        case "tech": gemToReturn = SuperpowersMod.TECH_GEM; break;
                        case "guardian": gemToReturn = SuperpowersMod.GUARDIAN_GEM; break;
                        case "time": gemToReturn = SuperpowersMod.TIME_GEM; break;
                        case "runic": gemToReturn = SuperpowersMod.RUNIC_GEM; break;
                        case "druid": gemToReturn = SuperpowersMod.DRUID_GEM; break;
                        case "plumber": gemToReturn = SuperpowersMod.PLUMBER_GEM; break;
                        case "dragon": gemToReturn = SuperpowersMod.DRAGON_GEM; break;
                    }
                    // Each gem is a fresh single-item stack offered to the player's inventory
                    // through method_7398.
                    if (gemToReturn != null) player.method_31548().method_7398(new class_1799(gemToReturn));
                }

                // Clearing must wait until after the loop, since the loop iterates this same
                // collection.
                data.unlockedPowers.clear();
                // The loadout is emptied and then refilled until it holds exactly ten entries,
                // each an empty string, rather than being left empty.
                data.activeLoadout.clear();
                while(data.activeLoadout.size() < 10) data.activeLoadout.add("");

                data.disabledPassives.clear();

                data.flightActive = false;
                data.flightMode = 0;
                data.invisActive = false;
                data.isRiptideSlamming = false;
                data.forceEnergy = 0;
                data.scannedDNA = "";

                // Removes these six named tags from the player so that none of them survives the
                // reset.
                player.method_5738("cloud_step_mode");
                player.method_5738("earth_bridge_on");
                player.method_5738("time_on");
                player.method_5738("camo_on");
                player.method_5738("ghost_on");
                player.method_5738("deflecting_on");

                // Drops this player's UUID-keyed entries from the two shared maps on
                // SuperpowersMod.
                SuperpowersMod.ACTIVE_FROST_PATHS.remove(player.method_5667());
                SuperpowersMod.BRIAR_ARMOR_TIMERS.remove(player.method_5667());
                // Both ability flags are cleared before method_7355 sends the changed abilities,
                // so the client learns of the change.
                player.method_31549().field_7478 = false;
                player.method_31549().field_7479 = false;
                player.method_7355();

                // Any of these lookups can return null when the player lacks that attribute; the
                // resets below skip those.
                class_1324 scaleAttr = player.method_5996(class_5134.field_47760);
                class_1324 stepAttr = player.method_5996(class_5134.field_47761);
                class_1324 reachAttr = player.method_5996(class_5134.field_47758);
                class_1324 attackAttr = player.method_5996(class_5134.field_47759);
                class_1324 moveAttr = player.method_5996(class_5134.field_23719);
                class_1324 jumpAttr = player.method_5996(class_5134.field_23728);
                class_1324 maxHpAttr = player.method_5996(class_5134.field_23716);
                class_1324 absAttr = player.method_5996(class_5134.field_45124);

                player.method_6016(class_1294.field_5925);
                player.method_6016(class_1294.field_5923);
                player.method_6016(class_1294.field_5927);
                player.method_6016(class_1294.field_5905);

                // Only base values are set here, to fixed numbers; method_6192 leaves any
                // modifiers on the attribute in place.
                if (scaleAttr != null) scaleAttr.method_6192(1.0D);
                if (stepAttr != null) stepAttr.method_6192(0.6D);
                if (reachAttr != null) reachAttr.method_6192(4.5D);
                if (attackAttr != null) attackAttr.method_6192(3.0D);
                if (moveAttr != null) moveAttr.method_6192(0.1D);
                if (jumpAttr != null) jumpAttr.method_6192(0.42D);
                if (maxHpAttr != null) maxHpAttr.method_6192(20.0D);
                // Absorption also has its current amount zeroed, not just its base value.
                if (absAttr != null) { absAttr.method_6192(0.0D); player.method_6073(0.0F); }

                // Syncing comes after every state change, so the client receives the final state
                // in one step.
                SuperpowersMod.syncPowers(player);

                // The true flag shows the message in the action bar instead of chat.
                player.method_7353(class_2561.method_43470("\u00a77Powers extracted and Loadout reset."), true);
                world.method_8396(null, user.method_24515(), class_3417.field_26979, class_3419.field_15248, 1.0f, 0.5f);
            }
        }
        // This line is reached on every path, client or server, with or without powers. It reports
        // success with the held stack unchanged, so the gem itself is never used up.
        return class_1271.method_22427(user.method_5998(hand));
    }
}
