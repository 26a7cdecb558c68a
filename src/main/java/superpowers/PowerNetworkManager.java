/*
 * Registers the server side of the power system: receivers for every client packet about powers,
 * forges, teams and elevators, plus listeners for join, disconnect, respawn copy, attacks, item
 * use and damage. Each packet receiver moves its work onto the server thread with execute, reads
 * the player's PowerData attachment, checks ownership, screen or cooldown state, changes that data
 * or the world, then writes the data back and calls SuperpowersMod.syncPowers so the client sees
 * the change. State is shared through PowerData fields (activeLoadout, unlockedPowers,
 * disabledPassives, flightActive, flightMode, team lists) and SuperpowersMod's static collections,
 * so the string ids and numeric action codes here must match what the client sends.
 */
package superpowers;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9279;
import net.minecraft.class_9300;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

import superpowers.abilities.SuperpowerAbility;
import superpowers.quest.QuestChecker;

public class PowerNetworkManager {

    /**
     * Intended to run once: each Fabric event register call adds another listener, so calling this
     * again would run every event listener below twice.
     */
    public static void registerReceivers() {
        // 1. Loadout Management
        ServerPlayNetworking.registerGlobalReceiver(UpdateLoadoutPacket.ID, (payload, context) -> {
            // Networking callbacks arrive off the main thread, so all attachment and world access
            // is deferred to the server thread through execute; every receiver below follows the
            // same pattern.
            context.server().execute(() -> {
                try {
                    class_3222 player = context.player();
                    // A player with no PowerData attachment has never been given power data, so
                    // the request is ignored rather than creating data here.
                    PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);
                    if (data == null) return;
                    // Works on a copy of the stored list and pads it to ten entries so set(slot)
                    // below cannot go out of range even if older save data holds fewer slots.
                    List<String> mutableLoadout = new ArrayList<>(data.activeLoadout);
                    while(mutableLoadout.size() < 10) mutableLoadout.add("");

                    int slot = payload.slot();
                    String newId = payload.abilityId();

                    // The bounds check comes after padding, so any slot 0 to 9 is writable; other
                    // slot numbers drop the request before anything is saved.
                    if (slot < 0 || slot >= 10) return;

                    // A null or empty id means clearing the slot, which needs no ownership check.
                    if (newId == null || newId.isEmpty()) {
                        mutableLoadout.set(slot, "");
                    } else {
                        // The gem is the text before the first underscore, with two aliases:
                        // "heal_burst" gives "heal" and then "healing", "rune_x" gives "runic",
                        // and "fire_ball" stays "fire". ActionUsePacket repeats the same mapping,
                        // so both must change together.
                        String prefix = newId.split("_")[0];
                        String requiredGem = prefix.equals("heal") ? "healing" : (prefix.equals("rune") ? "runic" : prefix);

                        if (data.unlockedPowers.contains(requiredGem)) {
                            // Each ability id may sit in only one slot: if it is already in slot 2
                            // and is assigned to slot 5, slot 2 is emptied first, so the id moves
                            // instead of being duplicated.
                            int existing = mutableLoadout.indexOf(newId);
                            if (existing != -1) mutableLoadout.set(existing, "");
                            mutableLoadout.set(slot, newId);

                            // The sound plays only on a successful assignment; an unowned ability
                            // leaves the loadout unchanged but the padded list is still saved and
                            // synced below.
                            player.method_37908().method_8396(null, player.method_24515(), class_3417.field_26980, class_3419.field_15248, 1.0f, 1.2f);
                        }
                    }
                    // Replacing the field with the padded copy also persists the padding, so later
                    // readers such as the ability-use receiver can index any slot 0 to 9.
                    data.activeLoadout = mutableLoadout;
                    player.setAttached(SuperpowersMod.POWER_DATA, data);
                    SuperpowersMod.syncPowers(player);
                } catch (Exception e) {
                    // Any exception thrown while editing or syncing is reported to that player in
                    // chat instead of propagating out of the server task.
                    context.player().method_7353(class_2561.method_43470("§c[Server Save Error] " + e.toString()), false);
                }
            });
        });

        // 2. Connection Logic
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // Runs when a player connects; the attachment may be absent for a player who has never
            // had power data, in which case only the marker cleanup and sync below run.
            PowerData data = handler.field_14140.getAttached(SuperpowersMod.POWER_DATA);
                // Flight is always reset to off on join, so a player who logged out mid-flight
                // does not come back with flightActive set but none of the flight setup that
                // toggling on performs.
                if (data != null) {

                // 1. Force-align size to our custom 10-slot Neural Grid
                        while (data.activeLoadout.size() < 10) data.activeLoadout.add("");

                // 2. Ensure Flight Master starts grounded
                        data.flightActive = false;

                        // These three checks restore markers from entries stored in
                        // disabledPassives, so the same string list carries state that survives
                        // reconnects.
                        if (data.disabledPassives.contains("CORE_GUARDIAN")) handler.field_14140.method_5780("guardian_on");
                                if (data.disabledPassives.contains("CORE_MAGNET")) handler.field_14140.method_5780("magnet_on");
                                    if (data.disabledPassives.contains("CORE_TIME")) handler.field_14140.method_5780("time_on");
                    // Deflection is restored by default: the deflecting_on marker is put back
                    // whenever the jedi gem is unlocked unless jedi_deflect has been switched off
                    // in disabledPassives, matching the toggle in the ability-use receiver.
                    if (!data.disabledPassives.contains("jedi_deflect") && data.unlockedPowers.contains("jedi")) {
                            handler.field_14140.method_5780("deflecting_on");
                                }
            }
            // camo_on and ghost_on are removed on every join whether or not PowerData exists, so
            // those states never persist across a reconnect.
            handler.field_14140.method_5738("camo_on");
                    handler.field_14140.method_5738("ghost_on");
                    // --- GENTLE RESCUE ---
                    handler.field_14140.method_6016(class_1294.field_5905);
            // Sync runs last so the client receives the padded loadout and the reset flight state.
            SuperpowersMod.syncPowers(handler.field_14140);
        });

        // Runs for every disconnect; the shared list is walked with an explicit iterator because
        // entries are removed during the loop, which a for-each loop would reject with a
        // ConcurrentModificationException.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            // Removes all crumbling blocks globally, regardless of who disconnected
            java.util.Iterator<SuperpowersMod.CrumblingBlock> it = SuperpowersMod.ACTIVE_CRUMBLING_BLOCKS.iterator();
            while (it.hasNext()) {
                SuperpowersMod.CrumblingBlock cb = it.next();
                // A tracked position is turned into class_2246.field_10124 only if it still holds
                // class_2246.field_29031, so a block changed since tracking began is left alone;
                // the entry is dropped either way.
                if (cb.world.method_8320(cb.pos).method_27852(class_2246.field_29031)) {
                    cb.world.method_8501(cb.pos, class_2246.field_10124.method_9564());
                }
                it.remove();
            }
        });

        // Returns class_1269.field_5811 for every attack without looking at its arguments.
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            return class_1269.field_5811;
        });

        // 4. Flight Action Logic
        ServerPlayNetworking.registerGlobalReceiver(FlightActionPacket.ID, (payload, context) -> {
            // The FlightActionPacket action code picks the behaviour: 0 asks for dragon wings, 1
            // toggles swim mode in water or cycles personal flight.
            context.server().execute(() -> {
                class_3222 player = context.player();
                PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);
                if (data == null) return;

                boolean hasFlight = data.unlockedPowers.contains("flight");
                boolean hasAqua = data.unlockedPowers.contains("aqua");
                boolean hasDragonGem = data.unlockedPowers.contains("dragon");

                // A player owning none of flight, aqua or dragon gets nothing, not even a sync.
                if (hasFlight || hasAqua || hasDragonGem) {
                    int action = payload.action(); // 0: Dragon Wings | 1: Swim Mode / Flight Toggle

                    if (action == 0) {
                        // --- 1. DRAGON WINGS DEPLOYMENT ---
                        boolean wingsAllowed = !data.disabledPassives.contains("dragon") && !data.disabledPassives.contains("dragon_wings");

                        // Wings deploy only when the dragon gem is owned, neither the dragon nor
                        // dragon_wings passive is disabled, personal flight is off, and both
                        // method_24828 and method_6128 are false for the player.
                        if (hasDragonGem && wingsAllowed && !data.flightActive && !player.method_24828() && !player.method_6128()) {
                            class_1799 currentChest = player.method_6118(class_1304.field_6174);

                            // If the chest slot already holds the class_1802.field_8833 item, the
                            // stored chest item and the slot are left untouched, so a second
                            // request cannot overwrite the saved original with the wings
                            // themselves.
                            if (!currentChest.method_31574(class_1802.field_8833)) {
                                // The previous chest item is copied into STORED_CHESTPLATES under
                                // the player's method_5667 key before being replaced; other code
                                // is expected to restore it from there.
                                SuperpowersMod.STORED_CHESTPLATES.put(player.method_5667(), currentChest.method_7972());
                                class_1799 dragonWings = new class_1799(class_1802.field_8833);
                                dragonWings.method_57379(class_9334.field_49631, class_2561.method_43470("§5§lDragon Wings"));
                                dragonWings.method_57379(class_9334.field_49630, new class_9300(false));

                                // The binding enchantment is looked up through the server's
                                // dynamic registry because enchantments are data-driven and need a
                                // registry entry, not a static constant, before method_7978 can
                                // apply them.
                                var enchantRegistry = context.server().method_30611().method_46762(class_7924.field_41265);
                                var bindingCurse = enchantRegistry.method_46747(class_1893.field_9113);
                                dragonWings.method_7978(bindingCurse, 1);

                                // After enchanting, the enchantment component is rebuilt with
                                // method_58449(false), and field_49630 is set to
                                // class_9300(false), changing how the item is presented without
                                // changing which enchantments it holds.
                                class_9304 enchants = dragonWings.method_57824(class_9334.field_49633);
                                if (enchants != null) {
                                    dragonWings.method_57379(class_9334.field_49633, enchants.method_58449(false));
                                }
                                player.method_5673(class_1304.field_6174, dragonWings);
                            }
                            // method_23669 and the action-bar message run whenever the conditions
                            // above pass, including when the chest slot already held the wings and
                            // nothing was swapped.
                            player.method_23669();
                            player.method_7353(class_2561.method_43470("§5[Wings Deployed]"), true);
                        }
                    }
                    else if (action == 1) {
                        // --- 2. SWIM MODES ---
                        boolean inWater = player.method_5799() || player.method_5869();
                        // Aqua in water takes priority: a player owning both aqua and flight who
                        // presses this while in water only switches swim mode, and flight is not
                        // touched until they leave the water.
                        if (hasAqua && inWater) {
                            // flightMode is shared: value 1 means torpedo swimming here and jet
                            // flight below, value 0 means normal swim or hover, so the dash
                            // receiver's flightMode == 1 check also depends on flightActive.
                            data.flightMode = (data.flightMode == 0) ? 1 : 0;
                            String msg = (data.flightMode == 1) ? "§b[Torpedo Mode]" : "§3[Normal Swim]";
                            player.method_7353(class_2561.method_43470(msg), true);
                        }

                        // --- 3. PERSONAL FLIGHT TOGGLES ---
                        else if (hasFlight) {
                            // One key cycles three states: when flight is off it turns on in
                            // hover; when on, sneaking turns it off; otherwise it swaps between
                            // hover and jet.
                            if (!data.flightActive) {
                                // TOGGLE ON
                                data.flightActive = true;
                                data.flightMode = 0; // Start in Hover

                                // The small 0.2 lift followed by a vertical velocity of 2.0 gets
                                // the player off the ground so flight starts airborne.
                                player.method_5814(player.method_23317(), player.method_23318() + 0.2, player.method_23321());
                                player.method_18800(player.method_18798().field_1352, 2.0, player.method_18798().field_1350);

                                // Both abilities flags are set and method_7355 is called to push
                                // the changed abilities to the client; without that call the
                                // client keeps its old flight permissions.
                                player.field_6037 = true;
                                player.method_31549().field_7479 = true;
                                player.method_31549().field_7478 = true;
                                player.method_7355();

                                player.method_7353(class_2561.method_43470("§a[Flight Mode: HOVER]"), true);
                            }
                            else if (player.method_5715()) {
                                // TOGGLE OFF
                                data.flightActive = false;
                                // Turning off also resets flightMode to 0, so the next toggle on
                                // starts in hover regardless of the last mode.
                                data.flightMode = 0;

                                // (Safeguard: Keep flying ability if they are an Admin/Creative player)
                            if (!player.method_7337() && !player.method_7325()) {
                                    // The abilities are revoked only for players that are neither
                                    // method_7337 nor method_7325, so those players keep their own
                                    // flight permissions after the gem flight ends.
                                    player.method_31549().field_7479 = false;
                                    player.method_31549().field_7478 = false;
                                    player.method_7355();
                                }

                                // method_23670 is called only when method_6128 is true, ending
                                // that state along with the flight toggle.
                                if (player.method_6128()) player.method_23670();

                                player.method_7353(class_2561.method_43470("§c[Flight Mode: OFF]"), true);
                            }
                            else {
                                // SWAP MODES
                                data.flightMode = (data.flightMode == 0) ? 1 : 0;
                                // Swapping always flips between 0 and 1, so any other stored mode
                                // value becomes 1 on the next press.
                                String msg = (data.flightMode == 1) ? "§e[Flight Mode: JET]" : "§a[Flight Mode: HOVER]";
                                player.method_7353(class_2561.method_43470(msg), true);
                            }
                        }
                    }

                    // One sync at the end covers every branch above, including requests that
                    // matched no branch.
                    SuperpowersMod.syncPowers(player);
                }
            });
        });

        // Dash only applies while personal flight is active in jet mode (flightMode 1) and
        // FLIGHT_GEM is not cooling down; otherwise the packet does nothing.
        ServerPlayNetworking.registerGlobalReceiver(DashPacket.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);

                if (data != null && data.unlockedPowers.contains("flight") && data.flightActive && data.flightMode == 1) {
                    if (!player.method_7357().method_7904(SuperpowersMod.FLIGHT_GEM)) {

                        // The 100-tick cooldown on FLIGHT_GEM is what gates the next dash, since
                        // method_7904 is checked first.
                        SuperpowersMod.applyCooldown(player, SuperpowersMod.FLIGHT_GEM, 100);

                        player.method_37908().method_8396(null, player.method_24515(), class_3417.field_14550, class_3419.field_15248, 2.0f, 1.5f);
                    }
                }
            });
        });

        // --- 4.5 AERO JUMP & Aero Passives ---
        ServerPlayNetworking.registerGlobalReceiver(SpeedJumpPacket.ID, (payload, context) -> {
            // Sent on each jump; the two branches below are mutually exclusive because one needs
            // the cloud_step_mode marker and the other needs it absent.
            context.server().execute(() -> {
                class_3222 player = context.player();
                PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);
                if (data == null) return;

                class_3218 world = (class_3218) player.method_37908();

                // --- PASSIVE: SONIC STRIDE ---
                if (data.unlockedPowers.contains("speed") && !player.method_5752().contains("cloud_step_mode")) {
                    // With the speed gem and cloud step off, each jump only plays a sound and
                    // spawns ten particles; nothing about movement changes.
                    world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14610, class_3419.field_15248, 1.0f, 1.0f);
                    world.method_14199(class_2398.field_11204, player.method_23317(), player.method_23318(), player.method_23321(), 10, 0.3, 0.1, 0.3, 0.05);
                }

                // --- MODE: CLOUD STEP (Stamina Air Dash) ---
                if (player.method_5752().contains("cloud_step_mode") && !player.method_24828()) {
                    // AERO_JUMPS counts air dashes per player and is reset to 0 only when cloud
                    // step is switched on through UtilityPacket action 4, so a player gets ten
                    // dashes per activation: counts 0 to 9 dash, and at 10 further packets are
                    // ignored.
                    int jumps = SuperpowersMod.AERO_JUMPS.getOrDefault(player.method_5667(), 0);

                    if (jumps < 10) {
                        SuperpowersMod.AERO_JUMPS.put(player.method_5667(), jumps + 1);

                        // Horizontal Push + Higher Upward Boost (Force: 1.2 Horizontal, 0.7 Vertical)
                        class_243 look = player.method_5828(1.0f);
                        // The look vector is scaled by 1.2 horizontally while vertical speed is
                        // fixed at 0.7, so looking straight down still launches upward; for a look
                        // of (0.6, -0.5, 0.8) the new velocity is (0.72, 0.7, 0.96).
                        player.method_18800(look.field_1352 * 1.2, 0.7, look.field_1350 * 1.2);
                        // field_6037 is set to true so the server-set velocity above is sent to
                        // the client, and field_6017 is zeroed at the same time.
                        player.field_6037 = true;
                        player.field_6017 = 0f;

                        // Buffs & Effects
                        player.method_6092(new class_1293(class_1294.field_5906, 30, 0, false, false, false));
                        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14550, class_3419.field_15248, 1.0f, 1.5f);
                        world.method_14199(class_2398.field_11204, player.method_23317(), player.method_23318(), player.method_23321(), 15, 0.3, 0.1, 0.3, 0.05);

                        // Area Impact Damage
                        world.method_8390(class_1309.class, player.method_5829().method_1014(2.5), e -> e != player && !PvpRules.isAbilityProtected(player, e)).forEach(t -> {
                            // Every living entity within 2.5 blocks of the player's bounding box,
                            // except the player and anyone PvpRules protects, takes 4.0 damage and
                            // a 1.0-strength knockback computed from the player-minus-target
                            // offset on X and Z.
                            t.method_5643(world.method_48963().method_48831(), 4.0f);
                            t.method_6005(1.0, player.method_23317() - t.method_23317(), player.method_23321() - t.method_23321());
                        });
                    }
                }
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(UtilityPacket.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);
                if (data == null) return;

                // UtilityPacket codes: 0 and 1 switch magnet off and on, 2 and 3 switch time on
                // and off, 4 and 5 cloud step on and off, 6 and 7 earth bridge on and off. For
                // magnet and time, presence of magnet_on or time_on in disabledPassives means off,
                // and adding only when absent keeps one entry.
                int action = payload.action();

                // --- MAGNET / TIME: toggled through 'disabledPassives' ---
                if (action == 1) data.disabledPassives.remove("magnet_on");        // Turn Magnet ON
                else if (action == 0) { if(!data.disabledPassives.contains("magnet_on")) data.disabledPassives.add("magnet_on"); } // Turn Magnet OFF

                else if (action == 2) data.disabledPassives.remove("time_on");     // Turn Time ON
                else if (action == 3) { if(!data.disabledPassives.contains("time_on")) data.disabledPassives.add("time_on"); } // Turn Time OFF

                // --- AERO MODES ---
                else if (action == 4 && data.masterAeroUnlocked) { // Cloud Step ON
                    // Enabling cloud step needs masterAeroUnlocked, resets the dash counter to 0
                    // and forces personal flight off with its abilities revoked, so the two
                    // movement modes never run together.
                    player.method_5780("cloud_step_mode");
                    SuperpowersMod.AERO_JUMPS.put(player.method_5667(), 0);
                    if (data.flightActive) {
                        data.flightActive = false;
                        player.method_31549().field_7479 = false;
                        player.method_31549().field_7478 = false;
                        player.method_7355();
                    }
                } else if (action == 5) { // Cloud Step OFF
                    // The off codes 5 and 7 have no unlock check, so a mode can always be switched
                    // off even after the mastery flag is lost.
                    player.method_5738("cloud_step_mode");
                }

                // --- EARTH MODES ---
                else if (action == 6 && data.masterEarthUnlocked) { // Earth Bridge ON
                    // Earth bridge only stores the earth_bridge_mode marker on the player;
                    // enabling it needs masterEarthUnlocked, while code 7 removes it.
                    player.method_5780("earth_bridge_mode");
                } else if (action == 7) { // Earth Bridge OFF
                    player.method_5738("earth_bridge_mode");
                }

                // Save and sync run for every code, including unknown codes and on-requests
                // rejected for missing mastery, so those cost one sync and change nothing.
                player.setAttached(SuperpowersMod.POWER_DATA, data);
                SuperpowersMod.syncPowers(player);
            });
        });

        // Needs the guardian gem. As with magnet and time, guardian_on listed in disabledPassives
        // means the guardian is off.
        ServerPlayNetworking.registerGlobalReceiver(GuardianTogglePacket.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);
                if (data != null && data.unlockedPowers.contains("guardian")) {
                    // Only action 1 turns the guardian on; any other value turns it off and plays
                    // the other sound.
                    if (payload.action() == 1) {
                        data.disabledPassives.remove("guardian_on"); // Turn ON
                        player.method_37908().method_8396(null, player.method_24515(), class_3417.field_14703, class_3419.field_15248, 1f, 1.5f);
                    } else {
                        if (!data.disabledPassives.contains("guardian_on")) data.disabledPassives.add("guardian_on"); // Turn OFF
                        player.method_37908().method_8396(null, player.method_24515(), class_3417.field_19344, class_3419.field_15248, 1f, 1.0f);
                    }
                    player.setAttached(SuperpowersMod.POWER_DATA, data);
                    SuperpowersMod.syncPowers(player);
                }
            });
        });

        // Flips the given passive id in disabledPassives: present means disabled, so each packet
        // alternates disabled and enabled.
        ServerPlayNetworking.registerGlobalReceiver(TogglePassivePacket.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);
                if (data == null) return;

                String pId = payload.passiveId();

                // ==========================================
                // The "Jedi Deflect" Exception Pass
                // ==========================================
                boolean isJediDeflect = pId.equals("jedi_deflect");
                // The owning gem is the text before the first underscore: "flower_diet" checks
                // "flower" and "speed" checks itself. Ids ending in _master and the jedi_deflect
                // id are accepted without owning that gem.
                String baseGem = pId.contains("_") ? pId.substring(0, pId.indexOf("_")) : pId;

                // Allow the toggle if they own the gem, if it's a master toggle, or if it's the Jedi Deflect toggle
                if (data.unlockedPowers.contains(baseGem) || pId.endsWith("_master") || isJediDeflect) {

                    // contains then remove or add keeps at most one copy of each id in the list.
                    if (data.disabledPassives.contains(pId)) {
                        data.disabledPassives.remove(pId);
                    } else {
                        data.disabledPassives.add(pId);
                    }

                    // Save said data back to their save-data
                    player.setAttached(SuperpowersMod.POWER_DATA, data);
                    SuperpowersMod.syncPowers(player);


                }
            });
        });

         // Fires when a player entity is replaced, such as on respawn; the old player's PowerData
         // is attached to the new entity whether or not the player died, and then synced.
         ServerPlayerEvents.COPY_FROM.register((oldPlayer, newPlayer, alive) -> {
            PowerData oldData = oldPlayer.getAttached(SuperpowersMod.POWER_DATA);
            if (oldData != null) {
                newPlayer.setAttached(SuperpowersMod.POWER_DATA, oldData);
                SuperpowersMod.syncPowers(newPlayer);
            }
        });

        UseItemCallback.EVENT.register((player, world, hand) -> {
            class_1799 stack = player.method_5998(hand);

            // --- SOCKET EFFECT RIGHT-CLICK LOGIC ---
            if (!world.method_8608() && player instanceof class_3222 sp) {
                // Socket effects get the first chance at every right-click on the server; when
                // handleRightClick returns true, the flower logic below is skipped.
                if (SocketEffects.handleRightClick(sp, stack, hand, (class_3218) world)) {
                    return class_1271.method_22427(stack); // Prevent Flower logic from running
                }
            }
            // -----------------------------------------------

            PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);
            // Ensure Flowers aren't disabled entirely OR disabled just for diet mode
            if (data == null || !data.unlockedPowers.contains("flower") || data.disabledPassives.contains("flower") || data.disabledPassives.contains("flower_diet")) {
                // Flower eating needs the flower gem with neither flower nor flower_diet disabled;
                // otherwise the callback returns without effect.
                return class_1271.method_22430(stack);
            }

            // Only trigger if shifting
            if (player.method_5715() && !world.method_8608() && player instanceof class_3222 serverPlayer) {

                // A null effect after the mapping below means the held item is not an edible
                // flower, so the callback falls through to the final return.
                class_6880<class_1291> effect = null;
                int amplifier = 0;

                // --- FLOWER MAPPINGS ---
                if (stack.method_31574(class_1802.field_8491)) { effect = class_1294.field_5917; amplifier = 1; }
                else if (stack.method_31574(class_1802.field_17500)) { effect = class_1294.field_5918; }
                else if (stack.method_31574(class_1802.field_17515)) { effect = class_1294.field_5910; amplifier = 1; }
                else if (stack.method_31574(class_1802.field_17499)) { effect = class_1294.field_5923; }
                else if (stack.method_31574(class_1802.field_17513)) { effect = class_1294.field_5913; amplifier = 1; }
                else if (stack.method_31574(class_1802.field_17514)) { effect = class_1294.field_5905; }
                
                // Standard Petals / Specials
                else if (stack.method_31574(class_1802.field_8880) || stack.method_31574(class_1802.field_17502) || stack.method_31574(class_1802.field_17509) || stack.method_31574(class_1802.field_17510) || stack.method_31574(class_1802.field_17511)) { effect = class_1294.field_5914; amplifier = 1; }
                else if (stack.method_31574(class_1802.field_17501)) { effect = class_1294.field_5906; }
                else if (stack.method_31574(class_1802.field_17512)) { effect = class_1294.field_5924; }
                else if (stack.method_31574(class_1802.field_17525)) { effect = class_1294.field_5912; }
                else if (stack.method_31574(class_1802.field_17527)) { effect = class_1294.field_5907; amplifier = 1; }
                else if (stack.method_31574(class_1802.field_17529)) { effect = class_1294.field_5898; amplifier = 1; }
                else if (stack.method_31574(class_1802.field_17526)) { effect = class_1294.field_5926; amplifier = 1; }

                // If the player is holding a valid flower, consume it!
                if (effect != null) {
                    // The name is read before the stack is shrunk, so the message still names the
                    // flower when the last one is eaten.
                    String flowerName = stack.method_7964().getString();
                    // method_7337 players keep the flower; everyone else loses one from the held
                    // stack.
                    if (!player.method_7337()) stack.method_7934(1);

                    world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_20614, class_3419.field_15248, 0.5f, 1.2f);
                    world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_26980, class_3419.field_15248, 1.0f, 1.5f);

                    // Mastery doubles the effect only when masterFlowerUnlocked is set and
                    // flower_master is not disabled, giving players a way to switch it off.
                    boolean isMaster = data.masterFlowerUnlocked && !data.disabledPassives.contains("flower_master");
                    // Tick and second values are paired by hand at 20 ticks per second: 2400 ticks
                    // shows as 120s and 1200 as 60s, so change both together.
                    int durationTicks = isMaster ? 2400 : 1200;
                    int displaySeconds = isMaster ? 120 : 60;

                    // The effect is applied at the amplifier chosen by the mapping (0 unless set
                    // to 1 there).
                    serverPlayer.method_6092(new class_1293(effect, durationTicks, amplifier, false, false, true));
                    serverPlayer.method_7353(class_2561.method_43470("§d[Botanist's Diet: Absorbed " + flowerName + " essence for " + displaySeconds + "s!]"), true);

                    ((class_3218) world).method_14199(class_2398.field_11211, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 15, 0.3, 0.3, 0.3, 0.1);

                    return class_1271.method_22427(stack);
                }
            }
            return class_1271.method_22430(stack);
        });

        // Damage permission for living entities is delegated entirely to
        // PowerDamageManager.onEntityDamage.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register(PowerDamageManager::onEntityDamage);

        // DNA PAYLOAD HANDLER
        ServerPlayNetworking.registerGlobalReceiver(DnaSelectPacket.ID, (payload, context) -> {
            // Needs the druid gem and a dna value already in discoveredDNA; anything else is
            // ignored without a message.
            context.server().execute(() -> {
                class_3222 player = context.player();
                PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);

                // Make sure player has the druid gem and has discovered this DNA
                if (data != null && data.unlockedPowers.contains("druid") && data.discoveredDNA.contains(payload.dna())) {
                    // scannedDNA is replaced, so only one selected DNA is held at a time.
                    data.scannedDNA = payload.dna();
                    player.setAttached(SuperpowersMod.POWER_DATA, data);

                    SuperpowersMod.syncPowers(player); // Syncs data back to the client

                    // --- RICH FEEDBACK ---
                    player.method_37908().method_8396(null, player.method_24515(), class_3417.field_15015.comp_349(), class_3419.field_15248, 1.0f, 1.5f);
                    player.method_7353(class_2561.method_43470("§a[DNA Shift Linked: " + data.scannedDNA.toUpperCase() + "]"), true);

                    class_3218 serverWorld = (class_3218) player.method_37908();
                    serverWorld.method_8396(null, player.method_24515(), class_3417.field_15019, class_3419.field_15248, 1.0f, 1.2f);
                    serverWorld.method_8396(null, player.method_24515(), class_3417.field_15152.comp_349(), class_3419.field_15248, 0.5f, 2.0f);

                    // Three particle bursts: a single one, then 40 and 20 spread over a 0.5 by 1.0
                    // by 0.5 area, all one block above the player's feet.
                    serverWorld.method_14199(class_2398.field_17909, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
                    serverWorld.method_14199(class_2398.field_11237, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 40, 0.5, 1.0, 0.5, 0.05);
                    serverWorld.method_14199(class_2398.field_23114, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 20, 0.5, 1.0, 0.5, 0.1);
                }
            });
        });

        // --- ABILITY USE HANDLER ---
        ServerPlayNetworking.registerGlobalReceiver(ActionUsePacket.ID, (payload, context) -> {
            // Casts the ability in the given loadout slot: registered abilities go through
            // SuperpowerAbility.cast, and a few unregistered ids use the switch below.
            context.server().execute(() -> {
                class_3222 player = context.player();
                PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);
                if (data == null) return;
                int slot = payload.slot();

                if (slot < 0 || slot >= 10) return; // Grid guard

                // Indexing relies on activeLoadout holding ten entries, which the join handler and
                // the loadout receiver keep; empty slots are stored as "".
                String abilityId = data.activeLoadout.get(slot);
                if (abilityId == null || abilityId.isEmpty()) return;
                class_3218 world = (class_3218) player.method_37908();
                // isEnemy is passed to the ability so all abilities share one target filter: it
                // excludes the caster, entities failing method_5805, entities carrying the
                // gem_summon or royal_guard markers, and entities PvpRules protects.
                java.util.function.Predicate<class_1309> isEnemy = e ->
                        e != player && e.method_5805() && !e.method_5752().contains("gem_summon") &&
                                !e.method_5752().contains("royal_guard") && !PvpRules.isAbilityProtected(player, e);

                // Route standard OOP abilities to the cast method, enforcing gem ownership
                SuperpowerAbility oopAbility = SuperpowersMod.ABILITY_REGISTRY.get(abilityId);
                if (oopAbility != null) {
                    // STRICT AUTHORIZATION CHECK
                    String prefix = abilityId.split("_")[0];
                    // Same prefix-to-gem mapping as the loadout receiver, checked again here so a
                    // stale loadout cannot cast a gem the player no longer owns.
                    String requiredGem = prefix.equals("heal") ? "healing" : (prefix.equals("rune") ? "runic" : prefix);

                    if (!data.unlockedPowers.contains(requiredGem)) {
        // ATTEMPT TO CAST SOMETHING THEY DON'T OWN!
                        return; // Player doesn't have this gem, power rejected silently
    }

                    // A ward stops the cast and shows a message; the data is still saved and
                    // synced below.
                    if (WardProtection.powersBlockedAt(world, player, player.method_24515())) {
                        player.method_7353(class_2561.method_43470("§c[Ward] Superpowers are disabled in this area."), true);
                    } else if (oopAbility.cast(player, world, data, isEnemy)) {
                        // Cooldown is the base cooldown times the global multiplier, cast to int:
                        // base 100 with multiplier 0.5 gives 50 ticks, and any result under 1
                        // (such as 100 with 0.005) means no cooldown is applied.
                        int finalCooldown = (int)(oopAbility.getBaseCooldown() * SuperpowersConfig.INSTANCE.globalCooldownMultiplier);
                        // The cooldown starts only when cast returns true, so a cast that found no
                        // target or failed its own checks can be retried at once.
                        if (finalCooldown > 0) {
                            player.method_7357().method_7906(oopAbility.getCooldownItem(), finalCooldown);
                        }
                    }
                    // Save and sync run for every registered ability, whether it was blocked,
                    // failed or succeeded, because cast may have changed PowerData.
                    player.setAttached(SuperpowersMod.POWER_DATA, data);
                    SuperpowersMod.syncPowers(player);
                    return;
                }

                // Fallback for heavily bespoke toggles not yet tracked by the interface
                switch (abilityId) {
                    // Switches jedi deflection both ways, keeping the disabledPassives entry and
                    // the deflecting_on marker in step, the same pair the join handler restores.
                    case "jedi_deflect" -> {
                        if (data.disabledPassives.contains("jedi_deflect")) {
                            data.disabledPassives.remove("jedi_deflect");
                            player.method_5780("deflecting_on");
                            player.method_7353(class_2561.method_43470("§b[Deflexion: §aON§b]"), true);
                        } else {
                            data.disabledPassives.add("jedi_deflect");
                            player.method_5738("deflecting_on");
                            player.method_7353(class_2561.method_43470("§b[Deflexion: §cOFF§b]"), true);
                        }

                        player.setAttached(SuperpowersMod.POWER_DATA, data);
                        SuperpowersMod.syncPowers(player);
                    }
                }
            });
        });

        // Handles passing WASD and Space states from the client
        ServerPlayNetworking.registerGlobalReceiver(UpdateInputPacket.ID, (payload, context) -> {
            // Stores the latest forward, sideways and jump inputs in PowerData without syncing,
            // since they flow from client to server only.
            context.server().execute(() -> {
                class_3222 player = context.player();
                PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);
                if (data != null) {
                    data.forwardInput = payload.forward();
                    data.sidewaysInput = payload.sideways();
                    data.pressingJump = payload.jump();
                }
            });
        });

        // Attune Mantle
        ServerPlayNetworking.registerGlobalReceiver(AttuneMantlePayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                // The chest slot is checked first; only when it does not hold an InfusedMantleItem
                // is the main hand tried, so a mantle worn and a mantle held means only the worn
                // one is attuned.
                class_1799 chest = player.method_6118(class_1304.field_6174);

                if (chest.method_7909() instanceof InfusedMantleItem) {
                    // The stack's custom data (field_49302 when absent) is read as a compound,
                    // gets its AttunedGem key set to the payload's gem id, and is written back
                    // with method_57456, keeping any other keys.
                    class_2487 nbt = chest.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
                    nbt.method_10582("AttunedGem", payload.gemId());
                    chest.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
                    player.method_37908().method_8396(null, player.method_24515(), class_3417.field_26980, class_3419.field_15248, 1f, 1.5f);
                } else {
                    class_1799 mainHand = player.method_6047();
                    if (mainHand.method_7909() instanceof InfusedMantleItem) {
                        class_2487 nbt = mainHand.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
                        nbt.method_10582("AttunedGem", payload.gemId());
                        mainHand.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
                        player.method_37908().method_8396(null, player.method_24515(), class_3417.field_26980, class_3419.field_15248, 1f, 1.5f);
                    }
                }
            });
        });

        // ELEVATOR TELEPORT HANDLER
        ServerPlayNetworking.registerGlobalReceiver(ElevatorPacket.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                class_3218 world = (class_3218) player.method_37908();
                class_2338 feetPos = player.method_24515();
                class_2338 currentPos = null;

                // Find current elevator (one or two blocks below the feet)
                if (world.method_8320(feetPos.method_10074()).method_27852(SuperpowersMod.ELEVATOR_BLOCK)) currentPos = feetPos.method_10074();
                else if (world.method_8320(feetPos.method_10087(2)).method_27852(SuperpowersMod.ELEVATOR_BLOCK)) currentPos = feetPos.method_10087(2);

                // The player must stand on an elevator block directly below the feet or two below;
                // otherwise the packet does nothing.
                if (currentPos == null) return;

                // step and limit give the scan direction; limit comes from method_31600 going up
                // and method_31607 going down, and the loop stops before reaching it.
                int step = payload.goingUp() ? 1 : -1;
                // Check the Height Limits
                int limit = payload.goingUp() ? world.method_31600() : world.method_31607();
                class_2338 targetPos = null;

                // Scans straight up or down the same column from the next block: from an elevator
                // at y 64 going up, it checks 65, 66 and so on, and the first elevator with room
                // above it wins.
                for (int y = currentPos.method_10264() + step; y != limit; y += step) {
                    class_2338 checkPos = new class_2338(currentPos.method_10263(), y, currentPos.method_10260());
                    if (world.method_8320(checkPos).method_27852(SuperpowersMod.ELEVATOR_BLOCK)) {
                        // Check if there's enough headroom (Feet and Eyes)
                        if (world.method_8320(checkPos.method_10084()).method_26215() && world.method_8320(checkPos.method_10086(2)).method_26215()) {
                            // An elevator is accepted only if the two blocks above it both pass
                            // method_26215; a blocked elevator is skipped and the scan continues
                            // past it.
                            targetPos = checkPos;
                            break;
                        }
                    }
                }

                if (targetPos != null) {
                    // Safety Teleport (+1.0 to prevent floor-clip death)
                    player.method_14251(world, targetPos.method_10263() + 0.5, targetPos.method_10264() + 1.0, targetPos.method_10260() + 0.5, player.method_36454(), player.method_36455());
                    // Cinematic Slide Sound
                    world.method_8396(null, targetPos, class_3417.field_14879, class_3419.field_15248, 1.0f, 1.2f);
                    // The player lands centred on the block (x and z plus 0.5) and one block above
                    // the target elevator, and particles appear at that same spot.
                    world.method_14199(class_2398.field_11214, targetPos.method_10263() + 0.5, targetPos.method_10264() + 1.0, targetPos.method_10260() + 0.5, 25, 0.5, 0.5, 0.5, 0.1);
                } else {
                    player.method_7353(class_2561.method_43470("§c[Elevator] No safe elevator found in that direction!"), true);
                }
            });
        });

        // --- OBELISK ACTION HANDLER ---
        ServerPlayNetworking.registerGlobalReceiver(ObeliskActionPacket.ID, (payload, context) -> {
            // ObeliskActionPacket codes: 0 crystallizes a soul, 1 forges a token, 2 channels
            // mastery; each costs experience levels unless the player's method_31549().field_7477
            // flag is set.
            context.server().execute(() -> {
                class_3222 player = context.player();
                PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);
                if (data == null) return;

                // The quest event is credited before the action is checked, so every obelisk
                // packet counts, including ones rejected for lack of levels.
                QuestChecker.creditEvent(player, "obelisk:use"); // Credit generic obelisk quest node

                int actionId = payload.actionId();

                // --- 0: CRYSTALLIZE SOUL ---
                if (actionId == 0) {
                    int cost = SuperpowersConfig.INSTANCE.obeliskSoulLevelCost;
                    // Cost is compared to field_7520 and taken with method_7316(-cost); players
                    // with field_7477 pass the check and are never charged.
                    if (player.field_7520 >= cost || player.method_31549().field_7477) {
                        if (!player.method_31549().field_7477) player.method_7316(-cost);

                        // SPAWN ITEM TO INVENTORY
                        player.method_31548().method_7398(new class_1799(SuperpowersMod.CRYSTALLIZED_SOUL, 1));
                        player.method_37908().method_8396(null, player.method_24515(), class_3417.field_14627, class_3419.field_15248, 1f, 1f);
                        player.method_7353(class_2561.method_43470("§a[Crystallized Soul Condensed!]"), true);
                        SuperpowersMod.syncPowers(player);
                    } else {
                        player.method_7353(class_2561.method_43470("§cYou need " + cost + " experience levels!"), true);
                    }
                }

                // --- 1: FORGE TOKEN ---
                else if (actionId == 1) {
                    // Same flow as code 0 with its own config cost and item; both give one item
                    // straight into the inventory.
                    int cost = SuperpowersConfig.INSTANCE.obeliskTokenLevelCost;
                    if (player.field_7520 >= cost || player.method_31549().field_7477) {
                        if (!player.method_31549().field_7477) player.method_7316(-cost);

                        // SPAWN ITEM TO INVENTORY
                        player.method_31548().method_7398(new class_1799(SuperpowersMod.ANCIENT_TOKEN, 1));
                        player.method_37908().method_8396(null, player.method_24515(), class_3417.field_15195, class_3419.field_15248, 1f, 1f);
                        player.method_7353(class_2561.method_43470("§e[Ancient Token Forged!]"), true);
                        SuperpowersMod.syncPowers(player);
                    } else {
                        player.method_7353(class_2561.method_43470("§cYou need " + cost + " experience levels!"), true);
                    }
                }

                // --- 2: CHANNEL MASTERY ---
                else if (actionId == 2) {
                    String powerType = payload.powerType();
                    // Mastery needs a non-empty power type the player has unlocked; failing that,
                    // nothing is charged and no message is shown.
                    if (powerType != null && !powerType.isEmpty() && data.unlockedPowers.contains(powerType)) {
                        int cost = SuperpowersConfig.INSTANCE.obeliskMasteryLevelCost;
                        if (player.field_7520 >= cost || player.method_31549().field_7477) {
                            if (!player.method_31549().field_7477) player.method_7316(-cost);

                            // The points awarded come from config, independent of the level cost,
                            // and are passed to awardMasteryPoints for that one power type.
                            int points = SuperpowersConfig.INSTANCE.obeliskMasteryPointsAwarded;
                            SuperpowersMod.awardMasteryPoints(player, data, powerType, points);

                            player.method_37908().method_8396(null, player.method_24515(), class_3417.field_14703, class_3419.field_15248, 1.0f, 1.2f);
                            player.method_7353(class_2561.method_43470("§d[Channeled " + points + " Mastery Points!]"), true);
                            SuperpowersMod.syncPowers(player);
                        } else {
                            player.method_7353(class_2561.method_43470("§cYou need " + cost + " experience levels!"), true);
                        }
                    }
                }
            });
        });

        // --- SHOP SYNCING PACKET ---
        ServerPlayNetworking.registerGlobalReceiver(RenameShopPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_1703 screenHandler = context.player().field_7512;
                // The rename is applied only while the sender's open screen is a
                // PlayerShopScreenHandler whose inventory is a PlayerShopBlockEntity, so a player
                // can rename only the shop they currently have open.
                if (screenHandler instanceof PlayerShopScreenHandler handler) {
                    class_1263 shopInventory = handler.inventory;
                    if (shopInventory instanceof PlayerShopBlockEntity shop) {
                        // Update the name on the server-side block
                        shop.setShopName(payload.name());
                    }
                }
            });
        });

        // --- BOUNTY BOARD CLAIM ---
        ServerPlayNetworking.registerGlobalReceiver(BountyClaimPacket.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();

                // Security check
                class_1703 screenHandler = player.field_7512;
                // Works on the board's inventory only while the sender has a
                // BountyBoardScreenHandler open.
                if (screenHandler instanceof BountyBoardScreenHandler handler) {
                    int rewardType = payload.rewardType(); // 0 = Diamonds, 1 = Tokens
                    boolean allowEggs = SuperpowersConfig.INSTANCE.allowSpawnEggsInBountyBoard;

                    // 1. Pool the Board's contents into per-tier counts. Skipped eggs and
                    //    stacks outside tiers 1-4 contribute nothing.
                    int[] pooled = new int[5];
                    // Items are first pooled by tier across all slots so rewards and costs are
                    // worked out on totals: two tier-2 stacks of 10 and 5 count as 15.
                    boolean skippedEgg = false;
                    for (int i = 0; i < handler.inventory.method_5439(); i++) {
                        class_1799 s = handler.inventory.method_5438(i);
                        if (s.method_7960()) continue;
                        // When spawn eggs are disallowed they are skipped in both passes, so they
                        // are never counted or consumed; skippedEgg only decides the error
                        // message.
                        if (!allowEggs && BountyRules.isSpawnEgg(s)) { skippedEgg = true; continue; }
                        int tier = BountyRules.tierOf(s);
                        if (tier >= 1 && tier <= 4) pooled[tier] += s.method_7947();
                    }

                    // BountyRules decides per tier how much reward a pooled count earns and how
                    // many items that reward uses, so leftovers that earn nothing stay on the
                    // board.
                    int totalReward = 0;
                    int[] tierCost = new int[5]; // items to consume from each tier
                    for (int tier = 1; tier <= 4; tier++) {
                        totalReward += BountyRules.rewardForTier(rewardType, tier, pooled[tier]);
                        tierCost[tier] = BountyRules.costForTier(rewardType, tier, pooled[tier]);
                    }

                    // Nothing is consumed when the total reward is zero or less; the egg message
                    // shows only if an egg was skipped.
                    if (totalReward <= 0) {
                        if (skippedEgg) player.method_7353(class_2561.method_43470("§c[Server] Spawn egg submissions are disabled!"), true);
                        return;
                    }

                    // 2. Consume exactly each tier's requirement.
                    for (int i = 0; i < handler.inventory.method_5439(); i++) {
                        // The second pass consumes each tier's cost across stacks in slot order:
                        // if tier 2 costs 12 from stacks of 10 and 5, the first stack is emptied
                        // and the second drops to 3.
                        class_1799 s = handler.inventory.method_5438(i);
                        if (s.method_7960() || (!allowEggs && BountyRules.isSpawnEgg(s))) continue;
                        int tier = BountyRules.tierOf(s);
                        if (tier >= 1 && tier <= 4 && tierCost[tier] > 0) {
                            int take = Math.min(tierCost[tier], s.method_7947());
                            s.method_7934(take);
                            tierCost[tier] -= take;
                        }
                    }
                    // The inventory is marked changed and the handler resends its contents so the
                    // open screen shows the consumed items.
                    handler.inventory.method_5431();
                    handler.method_7623();

                    // 3. Add the pooled tier-weighted reward to the player's inventory.
                    class_1792 rewardItem = rewardType == 0 ? class_1802.field_8477 : SuperpowersMod.ANCIENT_TOKEN;

                    // The reward is handed out in stacks of at most 64: 150 diamonds arrive as 64,
                    // 64 and 22.
                    int remaining = totalReward;
                    while (remaining > 0) {
                        int give = Math.min(remaining, 64);
                        player.method_31548().method_7398(new class_1799(rewardItem, give));
                        remaining -= give;
                    }

                    player.method_37908().method_8396(null, player.method_24515(), class_3417.field_14627, class_3419.field_15248, 1f, 1f);
                    player.method_7353(class_2561.method_43470("§a[Bounty Claimed!] §f+" + totalReward + (rewardType == 0 ? " Diamonds" : " Tokens")), true);
                }
            });
        });

        // --- ZENITH FORGE EXECUTION PACKET ---
        ServerPlayNetworking.registerGlobalReceiver(ZenithForgeActionPacket.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();

                class_1703 screenHandler = player.field_7512;
                if (screenHandler instanceof ZenithForgeScreenHandler handler) {
                    // Slot 0 holds the item to work on, slot 1 the catalyst, and slot 2 receives
                    // the result; an empty slot 0 or 1 ends the request.
                    class_1799 topStack = handler.method_7611(0).method_7677();
                    class_1799 bottomStack = handler.method_7611(1).method_7677();

                    if (topStack.method_7960() || bottomStack.method_7960()) return;

                    // --- 1. AWAKENING LOGIC (Bottom is an Ancient Token) ---
                    if (bottomStack.method_31574(SuperpowersMod.ANCIENT_TOKEN)) {

                        // Map the input gear to its awakened form
                        class_1792 outputItem = null;
                        // The top item picks both the awakened result and which config cost
                        // applies: the three special items use awakenSpecialTokenCost, all others
                        // awakenTokenCost.
                        int tokenCost = 0;

                        if (topStack.method_31574(SuperpowersMod.HEART_SWORD)) {
                            outputItem = SuperpowersMod.AWAKENED_HEART_SWORD;
                            tokenCost = SuperpowersConfig.INSTANCE.awakenSpecialTokenCost;
                        } else if (topStack.method_31574(SuperpowersMod.SANCTUARY_SHIELD)) {
                            outputItem = SuperpowersMod.AWAKENED_SANCTUARY_SHIELD;
                            tokenCost = SuperpowersConfig.INSTANCE.awakenSpecialTokenCost;
                        } else if (topStack.method_31574(SuperpowersMod.SEA_DRAGON_TRIDENT)) {
                            outputItem = SuperpowersMod.AWAKENED_SEA_DRAGON_TRIDENT;
                            tokenCost = SuperpowersConfig.INSTANCE.awakenSpecialTokenCost;
                        }
                        else if (topStack.method_31574(class_1802.field_22022)) {
                            outputItem = SuperpowersMod.AWAKENED_NETHERITE_SWORD;
                            tokenCost = SuperpowersConfig.INSTANCE.awakenTokenCost;
                        } else if (topStack.method_31574(class_1802.field_22024)) {
                            outputItem = SuperpowersMod.AWAKENED_NETHERITE_PICKAXE;
                            tokenCost = SuperpowersConfig.INSTANCE.awakenTokenCost;
                        } else if (topStack.method_31574(class_1802.field_22025)) {
                            outputItem = SuperpowersMod.AWAKENED_NETHERITE_AXE;
                            tokenCost = SuperpowersConfig.INSTANCE.awakenTokenCost;
                        } else if (topStack.method_31574(class_1802.field_22023)) {
                            outputItem = SuperpowersMod.AWAKENED_NETHERITE_SHOVEL;
                            tokenCost = SuperpowersConfig.INSTANCE.awakenTokenCost;
                        } else if (topStack.method_31574(class_1802.field_22026)) {
                            outputItem = SuperpowersMod.AWAKENED_NETHERITE_HOE;
                            tokenCost = SuperpowersConfig.INSTANCE.awakenTokenCost;
                        } else if (topStack.method_31574(class_1802.field_8102)) {
                            outputItem = SuperpowersMod.AWAKENED_BOW;
                            tokenCost = SuperpowersConfig.INSTANCE.awakenTokenCost;
                        } else if (topStack.method_31574(class_1802.field_8547)) {
                            outputItem = SuperpowersMod.AWAKENED_TRIDENT;
                            tokenCost = SuperpowersConfig.INSTANCE.awakenTokenCost;
                        }
                        // We are awakening the Hydra Shicken Material as well...
                        else if (topStack.method_31574(SuperpowersMod.HYDRA_SHICKEN_SWORD)) {
                            outputItem = SuperpowersMod.AWAKENED_HYDRA_SHICKEN_SWORD;
                            tokenCost = SuperpowersConfig.INSTANCE.awakenTokenCost;
                        } else if (topStack.method_31574(SuperpowersMod.HYDRA_SHICKEN_SHIELD)) {
                            outputItem = SuperpowersMod.AWAKENED_HYDRA_SHICKEN_SHIELD;
                            tokenCost = SuperpowersConfig.INSTANCE.awakenTokenCost;
                        } else if (topStack.method_31574(SuperpowersMod.BABY_SHICKEN_MACE)) {
                            outputItem = SuperpowersMod.AWAKENED_BABY_SHICKEN_MACE;
                            tokenCost = SuperpowersConfig.INSTANCE.awakenTokenCost;
                        }
                        else if (topStack.method_31574(SuperpowersMod.HYDRA_SHICKEN_HAMMER)) {
                            outputItem = SuperpowersMod.AWAKENED_HYDRA_SHICKEN_HAMMER;
                            tokenCost = SuperpowersConfig.INSTANCE.awakenTokenCost;
                        } else if (topStack.method_31574(SuperpowersMod.HYDRA_SHICKEN_PAXEL)) {
                            outputItem = SuperpowersMod.AWAKENED_HYDRA_SHICKEN_PAXEL;
                            tokenCost = SuperpowersConfig.INSTANCE.awakenTokenCost;
                        }

                        // Execute Awakening
                        if (outputItem != null) {
                            // The bottom stack must hold at least tokenCost tokens; if the output
                            // slot is occupied, nothing happens and no message is shown.
                            if (bottomStack.method_7947() >= tokenCost) {
                                if (handler.method_7611(2).method_7677().method_7960()) {

                                    class_1799 awakenedGear = new class_1799(outputItem);

                                    // Enchantments, field_49631 and field_49629 are carried from
                                    // the input to the new item; other components of the input are
                                    // not copied.
                                    if (topStack.method_57826(class_9334.field_49633)) awakenedGear.method_57379(class_9334.field_49633, topStack.method_57824(class_9334.field_49633));
                                    if (topStack.method_57826(class_9334.field_49631)) awakenedGear.method_57379(class_9334.field_49631, topStack.method_57824(class_9334.field_49631));
                                    if (topStack.method_57826(class_9334.field_49629)) awakenedGear.method_57379(class_9334.field_49629, topStack.method_57824(class_9334.field_49629));

                                    // Tokens are taken before the input is consumed, and both
                                    // input slots are then marked changed so the screen updates.
                                    bottomStack.method_7934(tokenCost);
                                    topStack.method_7934(1);
                                    handler.method_7611(0).method_7668();
                                    handler.method_7611(1).method_7668();

                                    // The result is placed directly into slot 2 rather than the
                                    // inventory, so the output-empty check above keeps an existing
                                    // item from being overwritten.
                                    handler.method_7611(2).method_53512(awakenedGear);
                                    handler.method_7611(2).method_7668();

                                    player.method_37908().method_8396(null, player.method_24515(), class_3417.field_14559, class_3419.field_15245, 1.0f, 0.5f);
                                    player.method_37908().method_8396(null, player.method_24515(), class_3417.field_14671, class_3419.field_15245, 0.5f, 1.5f);

                                    player.method_7353(class_2561.method_43470("§b§l[A Mythic Weapon has Awakened!]"), true);
                                }
                            } else {
                                player.method_7353(class_2561.method_43470("§cYou need " + tokenCost + " Ancient Tokens!"), true);
                            }
                        }
                    }

                    // --- 2. SOCKETING LOGIC (Bottom is a Power Gem) ---
                    else {
                        class_1792 bottomItem = bottomStack.method_7909();

                        if (bottomItem instanceof PowerGemItem gem) {
                            // Only items that already carry the SOCKETED_GEMS component can take a
                            // gem; the component is a list of gem ids with "empty" marking an open
                            // socket.
                            if (topStack.method_57826(SuperpowersMod.SOCKETED_GEMS)) {
                                java.util.List<String> currentSockets = new java.util.ArrayList<>(topStack.method_57825(SuperpowersMod.SOCKETED_GEMS, java.util.List.of()));

                                // The first "empty" entry is filled, so sockets fill from the
                                // start: ["fire", "empty", "empty"] plus a lightning gem becomes
                                // ["fire", "lightning", "empty"].
                                int emptyIndex = -1;
                                for (int i = 0; i < currentSockets.size(); i++) {
                                    if (currentSockets.get(i).equals("empty")) {
                                        emptyIndex = i;
                                        break;
                                    }
                                }

                                if (emptyIndex != -1) {
                                    if (handler.method_7611(2).method_7677().method_7960()) {

                                        currentSockets.set(emptyIndex, gem.powerId);

                                        // The result is a one-item copy of the input carrying the
                                        // new socket list, so a stacked input gives only one
                                        // socketed item and leaves the rest in slot 0.
                                        class_1799 socketedGear = topStack.method_7972();
                                        socketedGear.method_7939(1);
                                        // List.copyOf stores an unmodifiable snapshot, so later
                                        // edits to currentSockets cannot change the stored
                                        // component.
                                        socketedGear.method_57379(SuperpowersMod.SOCKETED_GEMS, java.util.List.copyOf(currentSockets));

                                        bottomStack.method_7934(1);
                                        topStack.method_7934(1);
                                        handler.method_7611(0).method_7668();
                                        handler.method_7611(1).method_7668();

                                        handler.method_7611(2).method_53512(socketedGear);
                                        handler.method_7611(2).method_7668();

                                        player.method_37908().method_8396(null, player.method_24515(), class_3417.field_22463, class_3419.field_15245, 1.0f, 1.2f);
                                        player.method_37908().method_8396(null, player.method_24515(), class_3417.field_26980, class_3419.field_15245, 1.0f, 2.0f);
                                        player.method_7353(class_2561.method_43470("§d[Power Gem successfully bonded!]"), true);
                                    }
                                } else {
                                    player.method_7353(class_2561.method_43470("§cNo empty sockets left!"), true);
                                }
                            } else {
                                player.method_7353(class_2561.method_43470("§cThis item cannot hold Power Gems!"), true);
                            }
                        }

                        // --- 3. EXTRACTION LOGIC (Bottom is the extraction item) ---
                        else if (bottomStack.method_31574(class_1802.field_27063)) {
                            // Extraction uses the item in slot 1 and requires the SOCKETED_GEMS
                            // component on the top item.
                            if (topStack.method_57826(SuperpowersMod.SOCKETED_GEMS)) {
                                java.util.List<String> currentSockets = new java.util.ArrayList<>(topStack.method_57825(SuperpowersMod.SOCKETED_GEMS, java.util.List.of()));

                                // Find the last filled socket (Backwards loop)
                                int lastFilledIndex = -1;
                                // Gems come out in reverse order of insertion: ["fire", "frost",
                                // "empty"] yields frost and becomes ["fire", "empty", "empty"].
                                for (int i = currentSockets.size() - 1; i >= 0; i--) {
                                    if (!currentSockets.get(i).equals("empty")) {
                                        lastFilledIndex = i;
                                        break;
                                    }
                                }

                                if (lastFilledIndex != -1) {
                                    if (handler.method_7611(2).method_7677().method_7960()) {

                                        String extractedGemId = currentSockets.get(lastFilledIndex);

                                        // Only the local list and the copy change at this point;
                                        // the top stack itself is untouched until the gem id is
                                        // confirmed below.
                                        currentSockets.set(lastFilledIndex, "empty");

                                        // Create the "Hollow" Weapon
                                        class_1799 cleanedGear = topStack.method_7972();
                                        cleanedGear.method_7939(1);
                                        cleanedGear.method_57379(SuperpowersMod.SOCKETED_GEMS, java.util.List.copyOf(currentSockets));

                                        // THE MASTER MAP: Every gem ID mapped to its Registry Object
                                        class_1792 returnedGem = switch (extractedGemId) {
                                            case "fire" -> SuperpowersMod.FIRE_GEM;
                                            case "tech" -> SuperpowersMod.TECH_GEM;
                                            case "utility" -> SuperpowersMod.UTILITY_GEM;
                                            case "flight" -> SuperpowersMod.FLIGHT_GEM;
                                            case "aero" -> SuperpowersMod.AERO_GEM;
                                            case "earth" -> SuperpowersMod.EARTH_GEM;
                                            case "lightning" -> SuperpowersMod.LIGHTNING_GEM;
                                            case "gravity" -> SuperpowersMod.GRAVITY_GEM;
                                            case "frost" -> SuperpowersMod.FROST_GEM;
                                            case "aqua" -> SuperpowersMod.AQUAMAN_GEM;
                                            case "sonic" -> SuperpowersMod.SONIC_GEM;
                                            case "ender" -> SuperpowersMod.ENDER_GEM;
                                            case "healing" -> SuperpowersMod.HEALING_GEM;
                                            case "strength" -> SuperpowersMod.STRENGTH_GEM;
                                            case "size" -> SuperpowersMod.SIZE_GEM;
                                            case "stealth" -> SuperpowersMod.INVISIBILITY_GEM;
                                            case "speed" -> SuperpowersMod.SPEED_GEM;
                                            case "guardian" -> SuperpowersMod.GUARDIAN_GEM;
                                            case "time" -> SuperpowersMod.TIME_GEM;
                                            case "jedi" -> SuperpowersMod.JEDI_GEM;
                                            case "flower" -> SuperpowersMod.FLOWER_GEM;
                                            case "runic" -> SuperpowersMod.RUNIC_GEM;
                                            case "druid" -> SuperpowersMod.DRUID_GEM;
                                            case "plumber" -> SuperpowersMod.PLUMBER_GEM;
                                            case "dragon" -> SuperpowersMod.DRAGON_GEM;
                                            default -> null;
                                        };

                                        // An id with no entry in the mapping returns null, so
                                        // nothing is consumed or delivered and the socket stays
                                        // filled on the original item.
                                        if (returnedGem != null) {
                                            // Consume Items
                                            bottomStack.method_7934(1);
                                            // The extraction item and one top item are consumed;
                                            // the emptied copy goes to slot 2 and the gem goes to
                                            // the player's inventory.
                                            topStack.method_7934(1);
                                            handler.method_7611(0).method_7668();
                                            handler.method_7611(1).method_7668();

                                            // Deliver Outcome
                                            handler.method_7611(2).method_53512(cleanedGear);
                                            handler.method_7611(2).method_7668();
                                            player.method_31548().method_7398(new class_1799(returnedGem));

                                            player.method_37908().method_8396(null, player.method_24515(), class_3417.field_16865, class_3419.field_15245, 1.0f, 1.2f);
                                            player.method_7353(class_2561.method_43470("§a[Power Gem extracted!]"), true);
                                        }
                                    }
                                } else {
                                    player.method_7353(class_2561.method_43470("§cThis item has no gems to extract!"), true);
                                }
                            } else {
                                player.method_7353(class_2561.method_43470("§cThis item does not have sockets!"), true);
                            }
                        }
                    }
                }
            });
        });

        // --- TEAM ACTION HANDLER ---
        ServerPlayNetworking.registerGlobalReceiver(TeamActionPacket.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                PowerData senderData = player.getAttached(SuperpowersMod.POWER_DATA);
                if (senderData == null) return;

                // TeamActionPacket codes: 0 invite, 1 accept, 2 leave, 3 rescue; targetPlayer is
                // the invitee for 0, the inviting host for 1, and unused for 2 and 3.
                int action = payload.action();
                String targetName = payload.targetPlayer();
                // Teams live in two places at once: teamMembers lists in each player's PowerData,
                // and a scoreboard team named after the host, which the accept and leave branches
                // keep in step.
                class_269 scoreboard = context.server().method_3845();

                // --- 0: SEND INVITE ---
                if (action == 0) {
                    // The target must be online; a name with no online player is ignored without a
                    // message.
                    class_3222 target = context.server().method_3760().method_14566(targetName);
                    if (target != null) {
                        PowerData targetData = target.getAttached(SuperpowersMod.POWER_DATA);
                        if (targetData != null) {
                            // The invite list is copied, with null treated as empty, before
                            // editing, and the sender's name is added once; a repeat invite sends
                            // nothing.
                            java.util.List<String> mutableInvites = new java.util.ArrayList<>(targetData.pendingInvites != null ? targetData.pendingInvites : new java.util.ArrayList<>());
                            if (!mutableInvites.contains(player.method_5477().getString())) {
                                mutableInvites.add(player.method_5477().getString());
                                targetData.pendingInvites = mutableInvites;
                                target.setAttached(SuperpowersMod.POWER_DATA, targetData);
                                target.method_7353(class_2561.method_43470("§d[Team] §e" + player.method_5477().getString() + " §ainvited you!"), false);
                                player.method_7353(class_2561.method_43470("§aInvite sent to " + targetName), true);
                                SuperpowersMod.syncPowers(target);
                            }
                        }
                    }
                }

                // --- 1: ACCEPT INVITE ---
                else if (action == 1) {
                    class_3222 host = context.server().method_3760().method_14566(targetName);
                    if (host != null) {
                        PowerData hostData = host.getAttached(SuperpowersMod.POWER_DATA);
                        if (hostData != null) {
                            java.util.List<String> senderTeam = new java.util.ArrayList<>(senderData.teamMembers != null ? senderData.teamMembers : new java.util.ArrayList<>());
                            java.util.List<String> hostTeam = new java.util.ArrayList<>(hostData.teamMembers != null ? hostData.teamMembers : new java.util.ArrayList<>());
                            java.util.List<String> senderInvites = new java.util.ArrayList<>(senderData.pendingInvites != null ? senderData.pendingInvites : new java.util.ArrayList<>());

                            // Accepting requires a pending invite from that host, so a client
                            // cannot join a team it was never invited to.
                            if (!senderInvites.contains(targetName)) return;

                            // Both sides add each other only when missing, so repeating an accept
                            // cannot duplicate names, and the used invite is removed.
                            if (!senderTeam.contains(targetName)) senderTeam.add(targetName);
                            if (!hostTeam.contains(player.method_5477().getString())) hostTeam.add(player.method_5477().getString());
                            senderInvites.remove(targetName);

                            senderData.teamMembers = senderTeam; senderData.pendingInvites = senderInvites;
                            hostData.teamMembers = hostTeam;

                            player.setAttached(SuperpowersMod.POWER_DATA, senderData);
                            host.setAttached(SuperpowersMod.POWER_DATA, hostData);

                            // SCOREBOARD
                            String teamName = "team_" + host.method_5477().getString();
                            // The scoreboard team is named "team_" plus the host's name; it is
                            // created with the host as first member only when missing, and the
                            // joining player is added every time.
                            class_268 team = scoreboard.method_1153(teamName);
                            if (team == null) {
                                team = scoreboard.method_1171(teamName);
                                team.method_1141(class_124.field_1075); team.method_1135(false);
                                scoreboard.method_1172(host.method_5820(), team);
                            }
                            scoreboard.method_1172(player.method_5820(), team);

                            context.server().method_3760().method_43514(class_2561.method_43470("§b" + player.method_5477().getString() + " joined " + host.method_5477().getString() + "'s team!"), false);
                            SuperpowersMod.syncPowers(player); SuperpowersMod.syncPowers(host);
                        }
                    }
                }

                // --- 2: LEAVE TEAM ---
                else if (action == 2) {
                    // The sender's list is copied so the loop can run while the sender's own data
                    // is cleared afterwards.
                    java.util.List<String> senderTeam = new java.util.ArrayList<>(senderData.teamMembers != null ? senderData.teamMembers : new java.util.ArrayList<>());
                    // Only teammates found online have the sender removed from their lists and get
                    // a message; entries held by players not found are left as they are.
                    for (String teammateName : senderTeam) {
                        class_3222 teammate = context.server().method_3760().method_14566(teammateName);
                        if (teammate != null) {
                            PowerData tData = teammate.getAttached(SuperpowersMod.POWER_DATA);
                            if (tData != null) {
                                java.util.List<String> tTeam = new java.util.ArrayList<>(tData.teamMembers != null ? tData.teamMembers : new java.util.ArrayList<>());
                                tTeam.remove(player.method_5477().getString());
                                tData.teamMembers = tTeam; teammate.setAttached(SuperpowersMod.POWER_DATA, tData);
                                teammate.method_7353(class_2561.method_43470("§c" + player.method_5477().getString() + " has left the team."), false);
                                SuperpowersMod.syncPowers(teammate);
                            }
                        }
                    }
                    senderTeam.clear(); senderData.teamMembers = senderTeam;
                    player.setAttached(SuperpowersMod.POWER_DATA, senderData);

                    // The sender is taken off their current scoreboard team, and the team is
                    // removed once method_1204 reports no members left.
                    class_268 team = scoreboard.method_1164(player.method_5820());
                    if (team != null) {
                        scoreboard.method_1157(player.method_5820(), team);
                        player.method_7353(class_2561.method_43470("§eYou left the team."), true);
                        if (team.method_1204().isEmpty()) scoreboard.method_1191(team);
                    }
                    SuperpowersMod.syncPowers(player);
                }

                // --- 3: TEAM RESCUE (Locator & Teleport) ---
                else if (action == 3) {
                    // Rescue needs the guardian gem and an expired CD_GUARDIAN_RESCUE cooldown;
                    // otherwise the packet is ignored without a message.
                    if (!senderData.unlockedPowers.contains("guardian") || player.method_7357().method_7904(SuperpowersMod.CD_GUARDIAN_RESCUE)) return;

                    java.util.List<String> senderTeam = senderData.teamMembers != null ? senderData.teamMembers : new java.util.ArrayList<>();
                    if (senderTeam.isEmpty()) {
                        player.method_7353(class_2561.method_43470("§c[Guardian Rescue Failed: No Teammates]"), true);
                    } else {
                        // Squared distances are compared; a teammate in another world scores
                        // Double.MAX_VALUE / 2, which loses to anyone in the same world but still
                        // beats the starting value, so a remote teammate is chosen only when no
                        // one nearby is online.
                        double closestDist = Double.MAX_VALUE;
                        class_3222 closestTeammate = null;

                        for (String teammateName : senderTeam) {
                            class_3222 teammate = context.server().method_3760().method_14566(teammateName);
                            if (teammate != null && teammate != player) {
                                // Teammates in other dimensions rank behind any in the same dimension
                                double dist = (teammate.method_37908() == player.method_37908()) ? player.method_5858(teammate) : Double.MAX_VALUE / 2;
                                if (dist < closestDist) { closestDist = dist; closestTeammate = teammate; }
                            }
                        }

                        // If no listed teammate is online, nothing is shown and no cooldown is
                        // applied.
                        if (closestTeammate != null) {
                            boolean sameDimension = closestTeammate.method_37908() == player.method_37908();

                            // Sneaking = INSTANT RESCUE
                            if (player.method_5715()) {
                                player.method_37908().method_8396(null, player.method_24515(), class_3417.field_14879, class_3419.field_15248, 1.0f, 1.0f);
                                // Teleports to the teammate's exact position and world, keeping
                                // the player's own yaw and pitch; the second sound plays at the
                                // arrival point.
                                player.method_14251((class_3218) closestTeammate.method_37908(), closestTeammate.method_23317(), closestTeammate.method_23318(), closestTeammate.method_23321(), player.method_36454(), player.method_36455());
                                player.method_37908().method_8396(null, player.method_24515(), class_3417.field_14879, class_3419.field_15248, 1.0f, 1.0f);

                                player.method_7353(class_2561.method_43470("§d[Guardian Rescue: Teleported]"), true);
                                // A teleport costs 1200 ticks of cooldown, while locating costs
                                // only 100, so checking a teammate's position stays cheap.
                                SuperpowersMod.applyCooldown(player, SuperpowersMod.CD_GUARDIAN_RESCUE, 1200);
                            }
                            // Not Sneaking = HUD LOCATOR
                            else {
                                // Distance is shown in whole blocks as the square root of the
                                // squared distance: 400 becomes 20m; another world shows that
                                // world's id path instead.
                                if (sameDimension) {
                                    player.method_7353(class_2561.method_43470("§b[Guardian Locate: " + closestTeammate.method_5477().getString() + " is " + (int)Math.sqrt(closestDist) + "m away]"), false);
                                } else {
                                    player.method_7353(class_2561.method_43470("§b[Guardian Locate: " + closestTeammate.method_5477().getString() + " is in dimension: " + closestTeammate.method_37908().method_27983().method_29177().method_12832() + "]"), false);
                                }
                                player.method_37908().method_8396(null, player.method_24515(), class_3417.field_26980, class_3419.field_15248, 1f, 1.5f);
                                SuperpowersMod.applyCooldown(player, SuperpowersMod.CD_GUARDIAN_RESCUE, 100); // Minimal cd for locator spam prevention
                            }
                        }
                    }
                }
            });
        });
    }
    }
