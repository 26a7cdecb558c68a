/*
 * Runs one player's passive powers, gauges, flight modes, companions and timed effects for one
 * call of tickPlayer, reading and writing the player's PowerData attachment. tickPlayer works
 * through fixed sections in order: list normalisation, handleDruidPassives and socket effects,
 * mastery unlocks, scale and attribute presets, per-power passives, max health, flight handling,
 * summons, stealth and time timers, and then tracked entities such as holograms and missile locks.
 * The sections share the locals scaleAttr and currentScale, the PowerData fields, string tags on
 * the player, and static maps and lists in SuperpowersMod keyed by the player's method_5667 UUID.
 * Several sections write the same attribute bases within one call, so the last writer decides the
 * value the player keeps. Periodic work is throttled with modulo checks on field_6012, and changes
 * the client must see are pushed through SuperpowersMod.syncPowers.
 */
package superpowers;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1439;
import net.minecraft.class_1528;
import net.minecraft.class_1538;
import net.minecraft.class_1542;
import net.minecraft.class_1545;
import net.minecraft.class_1548;
import net.minecraft.class_1560;
import net.minecraft.class_1577;
import net.minecraft.class_1588;
import net.minecraft.class_1593;
import net.minecraft.class_1621;
import net.minecraft.class_1628;
import net.minecraft.class_1676;
import net.minecraft.class_1677;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1831;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3449;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4051;
import net.minecraft.class_4081;
import net.minecraft.class_4140;
import net.minecraft.class_4208;
import net.minecraft.class_5134;
import net.minecraft.class_5138;
import net.minecraft.class_5354;
import net.minecraft.class_5558;
import net.minecraft.class_6880;
import net.minecraft.class_7260;
import net.minecraft.class_8113;
import net.minecraft.class_8949;
import net.minecraft.class_9238;
import net.minecraft.class_9279;
import net.minecraft.class_9291;
import net.minecraft.class_9300;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

/**
 * Static holder for the per-player tick; the private constructor below stops it from being
 * instantiated, so callers use the static methods directly.
 */
public final class PlayerPowerTick {
    private PlayerPowerTick() {}

    /**
     * Entry point for one player per call; everything it needs comes from the player and its
     * PowerData. Many checks compare field_6012 against a modulus, so every timer, gauge and
     * interval here is counted in calls, and calling the method more or less often changes all of
     * them together.
     */
    public static void tickPlayer(class_3222 player, MinecraftServer server) {
        PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);
        // With no attachment the method exits before any section runs, including the attribute and
        // flight cleanups further down, so such a player keeps whatever attributes and flags were
        // last set.
        if (data == null) return;

        // --- BULLETPROOF PASSIVE MANAGER ---
        if (data.disabledPassives == null) data.disabledPassives = new ArrayList<>();
        // Together with the line above, missing lists are replaced with empty ArrayLists, so every
        // later contains and add call works on a real list; an empty unlockedPowers means no
        // power-gated section below does anything.
        if (data.unlockedPowers == null) data.unlockedPowers = new ArrayList<>();
        if (data.activeLoadout == null) data.activeLoadout = new ArrayList<>();

        class_3218 world = player.method_51469();
        double currentScale = 1.0f;
        // Passed to handleDruidPassives, which may set its base for a morph; it is fetched again
        // further down before its value is read, so that later read sees the druid write.
        class_1324 scaleAttr = player.method_5996(class_5134.field_47760);

        // Runs before everything else, so its reset of the reach, jump and speed bases (when
        // sizeScale is 1.0) is the starting point that the speed, strength and scale sections then
        // raise or override in the same call.
        handleDruidPassives(player, data, scaleAttr);
        SocketEffects.handleArmorTick(player, data, world); // <-- TICK SOCKET SYNERGIES

        // The item in the field_6174 slot is tested for the InfusedMantleItem type; the elytra and
        // chest swapping code further down reads and writes this same slot.
        class_1799 mantle = player.method_6118(class_1304.field_6174);
        if (mantle.method_7909() instanceof InfusedMantleItem) {
            // The component is read with a fallback passed as the second argument and then turned
            // into a compound by method_57461, so a mantle with no custom data still yields a
            // compound and the key check below simply fails.
            class_2487 ntag = mantle.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
            if (ntag.method_10545("AttunedGem")) {
                String attuned = ntag.method_10558("AttunedGem");
                // Aura particles are drawn on one call in twelve: with field_6012 at 24 the aura
                // spawns, from 25 through 35 it does not, and at 36 it spawns again.
                if (player.field_6012 % 12 == 0) {
                    spawnMantleAura(world, player, attuned);
                }
            }
        }

        // Any player with at least one unlocked power gains the "dna_infused" entry once; the
        // contains check stops duplicates and the empty check leaves players with no powers
        // untouched. Because unlockedPowers.size() is compared against 25 for the titan buffs near
        // the end, this entry counts toward that total.
        if (!data.unlockedPowers.isEmpty() && !data.unlockedPowers.contains("dna_infused")) {
            data.unlockedPowers.add("dna_infused");
            SuperpowersMod.syncPowers(player);
        }

        // The shield comes back on wall-clock time, not on call count: the first call at least
        // 60,000 ms after lastRunicShieldBreak restores 50 health, plays the sound once and syncs.
        // While runicShieldHealth is above 0 the other branch reapplies a 30-long field_5912
        // effect each call. Mastery unlocks are checked further down, so runic mastery unlocked in
        // this call only reaches this block on the next call.
        if (data.masterRunicUnlocked && !data.disabledPassives.contains("runic_master")) {
            if (data.runicShieldHealth <= 0) {
                // Example: a break stored at 1,000,000 ms stays down on a call at 1,059,999 ms and
                // is restored on the first call at 1,060,000 ms or later.
                if (System.currentTimeMillis() - data.lastRunicShieldBreak >= 60000) {
                    data.runicShieldHealth = 50.0f; // Big 50 HP shield!
                    world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_26980, class_3419.field_15248, 1.5f, 1.5f);
                    world.method_14199(class_2398.field_11215, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 50, 0.5, 1.0, 0.5, 0.1);
                    player.method_7353(class_2561.method_43470("§d§l[GLYPH OF REFLECTION RESTORED]"), true);
                    SuperpowersMod.syncPowers(player);
                }
            } else {
                // Glow as long as the shield is up
                player.method_6092(new class_1293(class_1294.field_5912, 30, 0, false, false, false));
            }
        }

        // Resets this player's AERO_JUMPS count when method_24828 holds and the count is above
        // zero; field_5906 is removed only in that case, so a grounded player with no recorded
        // jumps keeps any field_5906 effect from other sources.
        if (player.method_24828() && SuperpowersMod.AERO_JUMPS.getOrDefault(player.method_5667(), 0) > 0) {
            SuperpowersMod.AERO_JUMPS.put(player.method_5667(), 0);
            player.method_6016(class_1294.field_5906); // Clear Slow Falling once safely landed
        }

        // Each of these lines rewrites a tag every call: it is added while the power is unlocked
        // and its passive key is not disabled, and removed otherwise. The guardian, magnet and
        // time sections below test these tags instead of repeating the checks, so losing a power
        // clears its tag on the next call of this method.
        if (data.unlockedPowers.contains("guardian") && !data.disabledPassives.contains("guardian_on")) player.method_5780("guardian_on"); else player.method_5738("guardian_on");
        if (data.unlockedPowers.contains("utility") && !data.disabledPassives.contains("magnet_on"))   player.method_5780("magnet_on");   else player.method_5738("magnet_on");
        if (data.unlockedPowers.contains("time") && !data.disabledPassives.contains("time_on")) player.method_5780("time_on"); else player.method_5738("time_on");

        // The jedi tag is driven by the "jedi_deflect" key rather than a key ending in "_on", the
        // same key the deflection block further down checks.
        if (data.unlockedPowers.contains("jedi") && !data.disabledPassives.contains("jedi_deflect")) player.method_5780("deflecting_on"); else player.method_5738("deflecting_on");

        // --- TRACK MASTERY UNLOCKS & BROADCASTS ---
        boolean justUnlocked = false;

        // Each block below unlocks one mastery at 1000 points; the boolean flag makes the message
        // fire only once, since later calls see the flag already set. Example: flowerPoints at 999
        // does nothing, and at 1000 or more unlocks it. Several masteries can unlock in one call,
        // and justUnlocked then gathers them into a single sound and sync.
        if (data.flowerPoints >= 1000 && !data.masterFlowerUnlocked) {
            data.masterFlowerUnlocked = true; justUnlocked = true;
            player.method_7353(class_2561.method_43470("§d§l❀ MASTER UNLOCKED: SPIRIT OF THE FOREST ❀"), false);
        }
        if (data.jediPoints >= 1000 && !data.masterJediUnlocked) {
            data.masterJediUnlocked = true; justUnlocked = true;
            player.method_7353(class_2561.method_43470("§b§l⚡ MASTER UNLOCKED: FORCE ATTUNEMENT ⚡"), false);
        }
        if (data.strengthPoints >= 1000 && !data.masterStrengthUnlocked) {
            data.masterStrengthUnlocked = true; justUnlocked = true;
            player.method_7353(class_2561.method_43470("§c§l✊ MASTER UNLOCKED: TITAN'S MIGHT ✊"), false);
        }
        if (data.firePoints >= 1000 && !data.masterFireUnlocked) {
            data.masterFireUnlocked = true; justUnlocked = true;
            player.method_7353(class_2561.method_43470("§6§l🔥 MASTER UNLOCKED: PHOENIX REBIRTH 🔥"), false);
        }
        if (data.timePoints >= 1000 && !data.masterTimeUnlocked) {
            data.masterTimeUnlocked = true; justUnlocked = true;
            player.method_7353(class_2561.method_43470("§d§l⏳ MASTER UNLOCKED: CHRONO-STASIS ⏳"), false);
        }
        if (data.aquaPoints >= 1000 && !data.masterAquaUnlocked) {
            data.masterAquaUnlocked = true; justUnlocked = true;
            player.method_7353(class_2561.method_43470("§3§l🔱 MASTER UNLOCKED: ABYSSAL SOVEREIGN 🔱"), false);
        }
        if (data.techPoints >= 1000 && !data.masterTechUnlocked) {
            data.masterTechUnlocked = true; justUnlocked = true;
            player.method_7353(class_2561.method_43470("§b§l⚙ MASTER UNLOCKED: PROJECT ZERO POINT ⚙"), false);
        }
        if (data.gravityPoints >= 1000 && !data.masterGravityUnlocked) {
            data.masterGravityUnlocked = true; justUnlocked = true;
            player.method_7353(class_2561.method_43470("§5§l🌌 MASTER UNLOCKED: EVENT HORIZON 🌌"), false);
        }
        if (data.aeroPoints >= 1000 && !data.masterAeroUnlocked) {
            data.masterAeroUnlocked = true; justUnlocked = true;
            player.method_7353(class_2561.method_43470("§f§l🌪 MASTER UNLOCKED: CLOUD DANCER 🌪"), false);
        }
        if (data.earthPoints >= 1000 && !data.masterEarthUnlocked) {
            data.masterEarthUnlocked = true; justUnlocked = true;
            player.method_7353(class_2561.method_43470("§2§l🪨 MASTER UNLOCKED: TECTONIC TITAN 🪨"), false);
        }
        if (data.lightningPoints >= 1000 && !data.masterLightningUnlocked) {
            data.masterLightningUnlocked = true; justUnlocked = true;
            player.method_7353(class_2561.method_43470("§b§l⚡ MASTER UNLOCKED: STORM CALLER ⚡"), false);
        }
        if (data.frostPoints >= 1000 && !data.masterFrostUnlocked) {
            data.masterFrostUnlocked = true; justUnlocked = true;
            player.method_7353(class_2561.method_43470("§b§l❄ MASTER UNLOCKED: ABSOLUTE ZERO ❄"), false);
        }
        if (data.sonicPoints >= 1000 && !data.masterSonicUnlocked) {
            data.masterSonicUnlocked = true; justUnlocked = true;
            player.method_7353(class_2561.method_43470("§3§l🔊 MASTER UNLOCKED: RESONANCE 🔊"), false);
        }
        if (data.enderPoints >= 1000 && !data.masterEnderUnlocked) {
            data.masterEnderUnlocked = true; justUnlocked = true;
            player.method_7353(class_2561.method_43470("§d§l🌌 MASTER UNLOCKED: VOIDWALKER 🌌"), false);
        }
        if (data.speedPoints >= 1000 && !data.masterSpeedUnlocked) {
            data.masterSpeedUnlocked = true; justUnlocked = true;
            player.method_7353(class_2561.method_43470("§e§l⚡ MASTER UNLOCKED: PHANTOM ACCELERATOR ⚡"), false);
        }
        if (data.stealthPoints >= 1000 && !data.masterStealthUnlocked) {
            data.masterStealthUnlocked = true; justUnlocked = true;
            player.method_7353(class_2561.method_43470("§8§l🥷 MASTER UNLOCKED: NIGHTMARE ASSASSIN 🥷"), false);
        }
        if (data.healingPoints >= 1000 && !data.masterHealingUnlocked) {
            data.masterHealingUnlocked = true; justUnlocked = true;
            player.method_7353(class_2561.method_43470("§a§l💚 MASTER UNLOCKED: DIVINE SAINT 💚"), false);
        }
        // Unlocking runic mastery here makes the reflection shield block near the top of the
        // method active from the next call on, because that block has already run in this call.
        if (data.runicPoints >= 1000 && !data.masterRunicUnlocked) {
            data.masterRunicUnlocked = true; justUnlocked = true;
            player.method_7353(class_2561.method_43470("§5§l🔮 MASTER UNLOCKED: LEYLINE WEAVER 🔮"), false);
        }
        if (data.druidPoints >= 1000 && !data.masterDruidUnlocked) {
            data.masterDruidUnlocked = true; justUnlocked = true;
            player.method_7353(class_2561.method_43470("§2§l🐾 MASTER UNLOCKED: APEX CHIMERA 🐾"), false);
        }
        // This mastery is the only one that also hands over an item: one GREEN_MUSHROOM stack is
        // inserted through method_7398 at the moment of unlock, and the flag prevents a second
        // grant.
        if (data.plumberPoints >= 1000 && !data.masterPlumberUnlocked) {
            data.masterPlumberUnlocked = true; justUnlocked = true;
            player.method_7353(class_2561.method_43470("§c§l🍄 MASTER UNLOCKED: SUPER PLUMBER 🍄"), false);
            // Grant The Item
            player.method_31548().method_7398(new class_1799(SuperpowersMod.GREEN_MUSHROOM));
            player.method_7353(class_2561.method_43470("§a[A 1-Up Mushroom materialized in your pocket!]"), true);
        }

        // One sound and one syncPowers call cover every mastery unlocked above in this call,
        // however many there were.
        if (justUnlocked) {
            world.method_8396(null, player.method_24515(), net.minecraft.class_3417.field_15195, class_3419.field_15248, 1f, 1f);
            SuperpowersMod.syncPowers(player);
        }

        // Bridge building needs earth mastery, the earth power and the "earth_bridge_mode" tag,
        // and is skipped while the abilities flag field_7479 is set or method_5816 is true.
        if (data.masterEarthUnlocked && data.unlockedPowers.contains("earth") && player.method_5752().contains("earth_bridge_mode")) {
            if (!player.method_31549().field_7479 && !player.method_5816()) {
                class_243 pos = player.method_19538();
                // The sample point sits 0.01 below the player's y, so standing exactly on a block
                // top reads the block underneath: at y = 64.0 the check uses block row 63, not 64.
                class_2338 feetBlock = class_2338.method_49637(pos.field_1352, pos.field_1351 - 0.01, pos.field_1350);

                // Allow generation over air or water
                if (world.method_8320(feetBlock).method_26215() || world.method_8320(feetBlock).method_45474()) {
                    // The look vector has its y part zeroed and is then normalised, so the steps
                    // below follow only the horizontal heading whatever the pitch.
                    class_243 look = player.method_5828(1.0f).method_18805(1.0, 0.0, 1.0).method_1029();

                    // framing: 3 blocks wide
                    for(int i = -1; i <= 1; i++) {
                        // The three positions lie at -1, 0 and +1 blocks along that horizontal
                        // heading from the player, all on the row one below floor(y). Example: a
                        // player at y 64.3 gives floor 64, so blocks go into row 63.
                        class_243 targetPos = pos.method_1019(look.method_1021(i));
                        class_2338 p = class_2338.method_49637(targetPos.field_1352, Math.floor(pos.field_1351) - 1.0, targetPos.field_1350);

                        if (world.method_8320(p).method_26215() || world.method_8320(p).method_45474()) {
                            // Only air or method_45474 positions are filled, so solid blocks are
                            // never replaced; each placed block is registered in
                            // ACTIVE_CRUMBLING_BLOCKS together with its world.
                            world.method_8501(p, class_2246.field_29031.method_9564());
                            SuperpowersMod.ACTIVE_CRUMBLING_BLOCKS.add(new SuperpowersMod.CrumblingBlock(world, p));
                        }
                    }

                    // Stop falling once level with the fresh bridge
                    if (player.method_18798().field_1351 < -0.1) {
                        // pos.y % 1.0 is the fractional height, so the fall is stopped only when
                        // the player is less than 0.2 above a block boundary: at y 64.15 the check
                        // passes, at 64.5 it does not. Only the y velocity is zeroed, horizontal
                        // motion is kept, and field_6037 is set as after every velocity change in
                        // this file.
                        if (pos.field_1351 % 1.0 < 0.2) {
                            class_243 v = player.method_18798();
                            player.method_18800(v.field_1352, 0.0, v.field_1350);
                            player.field_6037 = true;
                            // field_6017 is cleared here, as elsewhere in the file whenever a fall
                            // is cancelled, so the value built up during the drop is not carried
                            // onto the bridge.
                            player.field_6017 = 0.0f;
                        }
                    }
                }
            }
        }

        // Everything down to the starman section depends on the plumber power with its passive not
        // disabled, including the mushroom cleanup in the else branch below, which therefore does
        // not run while this passive is off. The field_5913 effect just below is reapplied each
        // call with duration 25, so it does not run out while the passive stays on.
        if (data.unlockedPowers.contains("plumber") && !data.disabledPassives.contains("plumber")) {
            // Permanent Jump Boost II for Plumbers
            player.method_6092(new net.minecraft.class_1293(class_1294.field_5913, 25, 1, true, false, false));

            // Stomp & Spring Bounce
            if (!player.method_24828() && player.method_18798().field_1351 < -0.1) {
                // The hit area is the player's box shifted 0.5 down and widened by 0.8 on x and z,
                // so mobs under or beside the feet count while the player is airborne and falling
                // faster than 0.1.
                class_238 stompBox = player.method_5829().method_989(0, -0.5, 0).method_1009(0.8, 0, 0.8);
                // The predicate leaves out the player, entities failing method_5805, and anything
                // PvpRules.isAbilityProtected protects from this player.
                List<class_1309> squished = world.method_8390(class_1309.class, stompBox, e -> e != player && e.method_5805() && !PvpRules.isAbilityProtected(player, e));
                if (!squished.isEmpty()) {
                    for (class_1309 victim : squished) {
                        victim.method_5643(world.method_48963().method_48802(player), 10.0f); // Crushes 5 hearts (10 HP)
                        world.method_14199(class_2398.field_11205, victim.method_23317(), victim.method_23318() + victim.method_17682(), victim.method_23321(), 15, 0.3, 0.1, 0.3, 0.2);
                    }
                    // Mastery points are awarded once per stomping call, 5.0 in total, whether one
                    // victim or several were hit.
                    SuperpowersMod.awardMasteryPoints(player, data, "plumber", 5.0f);

                    // BOUNCE PHYSICS: Set Y velocity to a solid 0.8 to spring upward cleanly
                    player.method_18800(player.method_18798().field_1352, 0.8, player.method_18798().field_1350);
                    // Setting y to 0.8 just above turns the fall into a rise, so the falling check
                    // fails on the following calls and each descent stomps once; horizontal
                    // velocity is kept.
                    player.field_6037 = true;
                    player.field_6017 = 0.0f;
                    // A 10-long field_5907 effect at amplifier 4 is given right after the bounce.
                    player.method_6092(new class_1293(class_1294.field_5907, 10, 4, false, false, true));
                    world.method_8396(null, player.method_24515(), net.minecraft.class_3417.field_15095, class_3419.field_15248, 1f, 1.5f);
                    world.method_8396(null, player.method_24515(), net.minecraft.class_3417.field_15016, class_3419.field_15248, 1f, 1f);
                }
            }

            // mushroomTimer counts down once per call while positive. The scale modifier with id
            // superpowers_mod:super_mushroom is added only when method_6196 reports it absent, so
            // repeated calls never stack a second copy of the same id.
            if (data.mushroomTimer > 0) {
                data.mushroomTimer--;
                scaleAttr = player.method_5996(class_5134.field_47760);
                net.minecraft.class_2960 mushroomId = net.minecraft.class_2960.method_60655("superpowers_mod", "super_mushroom");
                if (scaleAttr != null && !scaleAttr.method_6196(mushroomId)) {
                    scaleAttr.method_26837(new net.minecraft.class_1322(mushroomId, 1.0, net.minecraft.class_1322.class_1323.field_6328));
                }
                // Both effects last 60 but are reapplied every 40 counts, so they overlap and do
                // not lapse: a timer entering at 81 drops to 80, which divides by 40 and refreshes
                // them, and the next refresh comes at 40.
                if (data.mushroomTimer % 40 == 0) {
                    player.method_6092(new net.minecraft.class_1293(class_1294.field_5910, 60, 1, true, false, false));
                    player.method_6092(new net.minecraft.class_1293(class_1294.field_5913, 60, 3, true, false, false));
                }

                boolean movingUp = player.method_18798().field_1351 > 0.0;
                boolean hitCeiling = player.field_5992;
                // Ceiling smashing runs only while airborne and either moving upward or with
                // field_5992 set.
                if (!player.method_24828() && (movingUp || hitCeiling)) {
                    double headY = player.method_5829().field_1325;
                    // The scan reaches from the top of the head to 0.5 above it plus the current
                    // upward speed, so faster jumps look further ahead. Example: head at 65.8 with
                    // vertical speed 0.4 gives reach 66.7, so block rows 65 and 66 are scanned.
                    double reachY = headY + Math.max(0.0, player.method_18798().field_1351) + 0.5;
                    // Both corners are inset 0.1 from the box sides, so blocks that only touch the
                    // edge of the player's footprint are left alone.
                    class_2338 minPos = class_2338.method_49637(player.method_5829().field_1323 + 0.1, headY, player.method_5829().field_1321 + 0.1);
                    class_2338 maxPos = class_2338.method_49637(player.method_5829().field_1320 - 0.1, reachY, player.method_5829().field_1324 - 0.1);
                    boolean smashedAny = false;
                    for (class_2338 pos : class_2338.method_10097(minPos, maxPos)) {
                        class_2680 state = world.method_8320(pos);
                        // A block is broken only when it is not air, method_51176 is false, its
                        // method_26214 value lies between 0 and 5 inclusive and method_26212
                        // holds; a negative method_26214 value never qualifies. method_8651 is
                        // called with true and the player.
                        if (!state.method_26215() && !state.method_51176() && state.method_26214(world, pos) >= 0 && state.method_26214(world, pos) <= 5.0) {
                            if (state.method_26212(world, pos)) {
                                world.method_8651(pos, true, player);
                                smashedAny = true;
                            }
                        }
                    }
                    // After any break the player is sent down at 0.2, so the jump ends at the
                    // ceiling instead of carrying on through the gap.
                    if (smashedAny) {
                        world.method_8396(null, player.method_24515(), net.minecraft.class_3417.field_15026, class_3419.field_15248, 1f, 0.8f);
                        player.method_18800(player.method_18798().field_1352, -0.2, player.method_18798().field_1350);
                        player.field_6037 = true;
                    }
                }

                // This check follows the decrement, so a timer that enters this call at 1 ends in
                // the same call: modifier and both effects removed, sound and message sent.
                if (data.mushroomTimer == 0) {
                    if (scaleAttr != null && scaleAttr.method_6196(mushroomId)) scaleAttr.method_6200(mushroomId);
                    player.method_6016(class_1294.field_5913); player.method_6016(class_1294.field_5910);
                    world.method_8396(null, player.method_24515(), class_3417.field_19344, class_3419.field_15248, 1f, 1.5f);
                    player.method_7353(class_2561.method_43470("§e[Super Mushroom wore off...]"), true);
                }
            } else {
                // Runs when the timer is already zero: if the mushroom modifier is still on the
                // scale attribute it is removed together with both effects, so a modifier left
                // from an earlier call does not linger.
                scaleAttr = player.method_5996(class_5134.field_47760);
                net.minecraft.class_2960 mushroomId = net.minecraft.class_2960.method_60655("superpowers_mod", "super_mushroom");
                if (scaleAttr != null && scaleAttr.method_6196(mushroomId)) {
                    scaleAttr.method_6200(mushroomId);
                    player.method_6016(class_1294.field_5913); player.method_6016(class_1294.field_5910);
                }
            }

            // --- BULLETPROOF P-METER CHARGING SYSTEM ---
            if (data.activeLoadout.contains("plumber_flight")) {
                // The P-meter is kept in P_METER_CHARGE by UUID and clamped to 0..100. It gains 2
                // per call while method_5624 holds on the ground and loses 1 per call otherwise,
                // except that it holds its value while the player is in PLUMBER_FLYERS. From empty
                // it takes 50 such calls to reach 100, and 100 idle calls to drain.
                int currentCharge = SuperpowersMod.P_METER_CHARGE.getOrDefault(player.method_5667(), 0);

                // Charge while sprinting on the ground; decay otherwise unless already flying.
                if (player.method_5624() && player.method_24828()) {
                    currentCharge = Math.min(100, currentCharge + 2); // Solid reliable charge
                } else if (!SuperpowersMod.PLUMBER_FLYERS.contains(player.method_5667())) {
                    currentCharge = Math.max(0, currentCharge - 1);
                }

                SuperpowersMod.P_METER_CHARGE.put(player.method_5667(), currentCharge);

                // Display the charging HUD
                if (currentCharge > 0 && !SuperpowersMod.PLUMBER_FLYERS.contains(player.method_5667())) {
                    // The bar is shown only while there is some charge and the player is not
                    // already flying, and it is sent with the true flag like the other status
                    // lines in this file.
                    StringBuilder pMeter = new StringBuilder("§f§l[ ");
                    // Segment i lights once charge reaches 16 × i, so 16 lights one arrow and 96
                    // lights all six including the P. Example: a charge of 50 lights the first
                    // three arrows (16, 32, 48).
                    for (int i = 1; i <= 6; i++) {
                        if (currentCharge >= i * 16) {
                            if (i == 6) pMeter.append("§e§lP "); // Pure Yellow P
                            else pMeter.append("§c§l► ");
                        } else {
                            if (i == 6) pMeter.append("§7P ");
                            else pMeter.append("§7► ");
                        }
                    }
                    pMeter.append("§f§l]");

                    // Flash if 100% ready
                    if (currentCharge == 100 && player.field_6012 % 10 < 5) {
                        // At exactly 100 the bar is replaced on half of each ten-count cycle
                        // (field_6012 % 10 from 0 to 4), so it alternates with the "(PRESS
                        // ABILITY)" text every five counts; charges of 96 to 99 show all six lit
                        // without flashing.
                        pMeter = new StringBuilder("§e§l[ ► ► ► ► ► P ] (PRESS ABILITY)");
                    }

                    player.method_7353(class_2561.method_43470(pMeter.toString()), true);
                }
            }

            // Plumber flight landing
            if (SuperpowersMod.PLUMBER_FLYERS.contains(player.method_5667())) {
                // Check if actively launching upward
                boolean isLaunching = player.method_18798().field_1351 > 0.2;

                // Only land if NOT launching and touching the ground or water
                if (!isLaunching && (player.method_24828() || player.method_5799())) {
                    // The launch check above keeps a freshly launched player, still touching the
                    // ground but rising faster than 0.2, from being landed in the same call.
                    // Landing removes the player from PLUMBER_FLYERS, stops the method_23669 state
                    // and clears field_6017 before the stored chest item is handled.
                    SuperpowersMod.PLUMBER_FLYERS.remove(player.method_5667());
                    player.method_23670();
                    player.field_6017 = 0.0f;

                    // RETURN THE KIDNAPPED CHESTPLATE
                    if (player.method_6118(class_1304.field_6174).method_31574(net.minecraft.class_1802.field_8833)) {
                        // The stored chestplate is put back while the chest slot still holds an
                        // elytra, and otherwise goes to the inventory. plumberStoredChest is
                        // cleared in either case.
                        player.method_5673(class_1304.field_6174, data.plumberStoredChest);
                    } else if (!data.plumberStoredChest.method_7960()) {
                        player.method_31548().method_7398(data.plumberStoredChest);
                    }
                    // Setting field_8037 after either branch means a later landing finds nothing
                    // left to hand back, so the stored item is returned at most once.
                    data.plumberStoredChest = net.minecraft.class_1799.field_8037;
                    world.method_8396(null, player.method_24515(), net.minecraft.class_3417.field_14610, net.minecraft.class_3419.field_15248, 1f, 0.8f);
                } else {
                    // While still flying, method_23669 is started again whenever method_6128
                    // reports it stopped, field_6017 is cleared every call, and trail particles
                    // are drawn on even counts only.
                    if (!player.method_6128()) player.method_23669();
                    player.field_6017 = 0.0f;
                    if (player.field_6012 % 2 == 0) {
                        world.method_14199(class_2398.field_11204, player.method_23317(), player.method_23318(), player.method_23321(), 1, 0.2, 0.2, 0.2, 0.0);
                    }
                }
            }

            // Ground pounding reshapes velocity in two bands: between -0.5 and 0.1 vertical, the
            // player is driven straight down at -2.5; below -1.0 the drop speed is kept but
            // horizontal motion is zeroed. Between -1.0 and -0.5 nothing changes. Example: a
            // player at 0.05 becomes (0, -2.5, 0) and is in the fast band on the next calls.
            if (player.method_5752().contains("ground_pounding")) {
                if (player.method_18798().field_1351 < 0.1 && player.method_18798().field_1351 > -0.5) {
                    player.method_18800(0, -2.5, 0);
                    player.field_6037 = true;
                } else if (player.method_18798().field_1351 < -1.0) {
                    player.method_18800(0, player.method_18798().field_1351, 0);
                    player.field_6037 = true;
                }

                // On touching down the tag is removed first, so the impact happens once.
                // Everything scales with the mantle multiplier: with boost 1.5 the damage is 24,
                // the radius 6 blocks, the screen shake strength 7.5 and each victim receives 0.75
                // upward through method_5762.
                if (player.method_24828()) {
                    player.method_5738("ground_pounding");
                    float boost = InfusedMantleItem.getAbilityMultiplier(player, "plumber");
                    float damage = 16.0f * boost;
                    double radius = 4.0 * boost;

                    SuperpowersMod.triggerScreenShake(world, player.method_19538(), 5.0f * boost, 20, 15.0 * boost);

                    world.method_8396(null, player.method_24515(), net.minecraft.class_3417.field_15152.comp_349(), class_3419.field_15248, 1.0f, 1.0f);
                    world.method_14199(class_2398.field_11236, player.method_23317(), player.method_23318(), player.method_23321(), 2, 1.0, 0.0, 1.0, 0.0);
                    world.method_14199(class_2398.field_11204, player.method_23317(), player.method_23318(), player.method_23321(), 30, 2.0, 0.2, 2.0, 0.1);

                    // Victims come from the player's box grown by the radius and exclude the
                    // player, entities failing method_5805 and PvpRules-protected targets; damage
                    // is attributed to the player through the method_48802 source.
                    world.method_8390(class_1309.class, player.method_5829().method_1014(radius), e -> e != player && e.method_5805() && !PvpRules.isAbilityProtected(player, e)).forEach(e -> {
                        e.method_5643(world.method_48963().method_48802(player), damage);
                        e.method_5762(0, 0.5 * boost, 0);
                        e.field_6037 = true;
                    });
                }
            }

            // Star power lasts exactly as long as the player's field_5912 effect: while it is
            // present the effects and aura are refreshed each call, and once it is gone the tag is
            // removed, a message shown and the CD_PLUMBER_STARMAN cooldown of 2400 applied.
            if (player.method_5752().contains("starman_active")) {
                if (player.method_6059(class_1294.field_5912)) {
                    // Resistance V and Speed III
                    player.method_6092(new class_1293(class_1294.field_5907, 10, 4, true, false, false));
                    player.method_6092(new class_1293(class_1294.field_5904, 10, 2, true, false, false));

                    // Randomly colored sparkle border
                    double r = world.field_9229.method_43058(); double g = world.field_9229.method_43058(); double b = world.field_9229.method_43058();
                    // The three random values drawn just above, each between 0 and 1, give the
                    // particle colour, so the sparkle colour changes every call.
                    world.method_14199(new net.minecraft.class_2390(new org.joml.Vector3f((float)r, (float)g, (float)b), 1.5f), player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 5, 0.5, 0.5, 0.5, 0.0);

                    // AURA DAMAGE: Hurt anyone else who touches you
                    world.method_8390(class_1309.class, player.method_5829().method_1014(0.5), e -> e != player && e.method_5805() && !PvpRules.isAbilityProtected(player, e)).forEach(e -> {
                        // Anything inside the player's box grown by 0.5 takes 50 damage from the
                        // method_48831 source, receives 1.5 away from the player horizontally plus
                        // 0.5 upward through method_5762, and a sound plays at its position.
                        e.method_5643(world.method_48963().method_48831(), 50.0f); // 25 hearts of damage
                        class_243 push = e.method_19538().method_1020(player.method_19538()).method_1029().method_1021(1.5);
                        e.method_5762(push.field_1352, 0.5, push.field_1350);
                        e.field_6037 = true;
                        world.method_8396(null, e.method_24515(), net.minecraft.class_3417.field_15016, class_3419.field_15248, 1.0f, 1.5f);
                    });
                } else {
                    player.method_5738("starman_active");
                    player.method_7353(class_2561.method_43470("§7[Star Power Faded]"), true);
                    // 2 minute (2400 tick) cooldown
                    SuperpowersMod.applyCooldown(player, SuperpowersMod.CD_PLUMBER_STARMAN, 2400);
                }
            }
        }

        // Deflection needs the jedi power, a main-hand item of type class_1831 or class_1829, and
        // at least 5 forceEnergy; energy is then spent per projectile below.
        if (data.unlockedPowers.contains("jedi") && !data.disabledPassives.contains("jedi_deflect")) {
            class_1799 mainHand = player.method_6047();
            // Any tool or sword counts as a lightsaber
            boolean holdingWeapon = !mainHand.method_7960() && (mainHand.method_7909() instanceof class_1831 || mainHand.method_7909() instanceof class_1829);

            if (holdingWeapon && data.forceEnergy >= 5) {
                // 1. VISUAL FEEDBACK: Spiral of particles!
                if (player.field_6012 % 10 == 0) {
                    // The angle advances 12 degrees per count but particles are drawn only every
                    // tenth count, so successive particles sit 120 degrees apart: field_6012 of 10
                    // gives 120, 20 gives 240, and 30 gives 360 mod 360 = 0, three fixed points on
                    // a 1.5-block circle.
                    double rad = Math.toRadians((player.field_6012 * 12) % 360);
                    world.method_14199(class_2398.field_11207,
                            player.method_23317() + Math.cos(rad) * 1.5,
                            player.method_23318() + 1.2,
                            player.method_23321() + Math.sin(rad) * 1.5, 1, 0, 0, 0, 0);
                }

                // 2. DEFLECTION LOGIC: Detect & Reflect
                java.util.List<class_1676> incoming = world.method_8390(class_1676.class, player.method_5829().method_1014(3.5), p -> p.method_24921() != player && p.method_5805());
                // Candidates are projectiles within 3.5 of the player's box whose owner is not
                // this player and that pass method_5805.
                for (class_1676 proj : incoming) {
                    class_243 toPlayer = player.method_19538().method_1031(0, 1.0, 0).method_1020(proj.method_19538()).method_1029();
                    class_243 vel = proj.method_18798().method_1029();
                    // A projectile is deflected when its unit velocity has a dot product above 0.2
                    // with the unit vector from it to a point 1 above the player's feet, meaning
                    // it heads within about 78 degrees of the player, or when it is already closer
                    // than 1.5. Each deflection costs 5 energy and the loop breaks once under 5
                    // remain: starting at 12, two projectiles are deflected (12, 7, 2) and the
                    // rest pass.
                    if (vel.method_1026(toPlayer) > 0.2 || proj.method_5739(player) < 1.5) {
                        data.forceEnergy -= 5;
                        world.method_8396(null, proj.method_24515(), net.minecraft.class_3417.field_15150, class_3419.field_15248, 1f, 1.5f);
                        world.method_14199(class_2398.field_17909, proj.method_23317(), proj.method_23318(), proj.method_23321(), 1, 0, 0, 0, 0);

                        // CLONE PROJECTILE & AUTO-TARGET
                        class_1297 reflected = proj.method_5864().method_5883(world);
                        // The reflected copy is a new entity of the same type filled from the
                        // original's saved NBT; the "UUID" key is removed before loading so the
                        // copy does not take on the original's identity.
                        if (reflected instanceof class_1676 newProj) {
                            net.minecraft.class_2487 nbt = new net.minecraft.class_2487();
                            proj.method_5647(nbt);
                            nbt.method_10551("UUID");

                            class_243 playerEyes = player.method_33571();
                            class_243 look = player.method_5828(1.0f);
                            // The aim ray runs 64 blocks from the eyes along the look direction,
                            // with the player passed to the ray context.
                            class_243 raycastEnd = playerEyes.method_1019(look.method_1021(64.0));

                            // Ray-traces the block the player is aiming at
                            class_3965 hit = world.method_17742(new class_3959(playerEyes, raycastEnd, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));
                            // If the hit type equals field_1333 the aim point falls back to the
                            // ray's far end, so the copy still flies toward where the player is
                            // looking.
                            class_243 targetPoint = hit.method_17783() != class_239.class_240.field_1333 ? hit.method_17784() : raycastEnd;

                            class_243 launchPos = proj.method_19538();
                            class_243 steerDir = targetPoint.method_1020(launchPos).method_1029();
                            // The steering direction is written as powerX, powerY and powerZ at a
                            // tenth of its length before the NBT is loaded; velocity is then set
                            // with speed 3.5 and no spread, starting from the original's position.
                            nbt.method_10549("powerX", steerDir.field_1352 * 0.1);
                            nbt.method_10549("powerY", steerDir.field_1351 * 0.1);
                            nbt.method_10549("powerZ", steerDir.field_1350 * 0.1);

                            reflected.method_5651(nbt);
                            newProj.method_5808(launchPos.field_1352, launchPos.field_1351, launchPos.field_1350, player.method_36454(), player.method_36455());
                            // The copy is owned by the player, so the deflection scan above skips
                            // it on later calls.
                            newProj.method_7432(player); // Prevents you from hitting yourself
                            newProj.method_7485(steerDir.field_1352, steerDir.field_1351, steerDir.field_1350, 3.5f, 0.0f);
                            world.method_8649(newProj);
                        }
                        // The original is removed whether or not a copy could be created, and each
                        // deflection adds 5 jedi points and syncs.
                        proj.method_31472();
                        data.jediPoints += 5; SuperpowersMod.syncPowers(player);
                        if (data.forceEnergy < 5) break;
                    }
                }
            }
        }

        // Refresh the scale attribute before reading its value
        scaleAttr = player.method_5996(class_5134.field_47760);
        // currentScale is read before the sync just below. When the sync changes the scale,
        // currentScale is updated to data.sizeScale, so every later "currentScale == 1.0f" guard
        // and the revert check use the new value.
        currentScale = (scaleAttr != null) ? scaleAttr.method_6201() : 1.0f;

        // Applies data.sizeScale to an unmorphed player whenever the scale attribute differs from
        // it; morphed players are left to handleDruidPassives. Only the branches for 6.0, 0.1 and
        // 1.0 set reach, step, speed and jump presets; any other sizeScale changes only the scale.
        // Because this runs only on a mismatch, the presets are written once per change and later
        // sections may adjust them.
        if (!data.isMorphed && scaleAttr != null && scaleAttr.method_6201() != data.sizeScale) {
            scaleAttr.method_6192(data.sizeScale);
            currentScale = data.sizeScale;
            class_1324 reachAttr = player.method_5996(class_5134.field_47758), entityReachAttr = player.method_5996(class_5134.field_47759);
            class_1324 stepAttr = player.method_5996(class_5134.field_47761), speedAttr = player.method_5996(class_5134.field_23719), jumpAttr = player.method_5996(class_5134.field_23728);
            if (data.sizeScale == 6.0f) {
                if (reachAttr != null) reachAttr.method_6192(12.0); if (entityReachAttr != null) entityReachAttr.method_6192(10.0);
                if (stepAttr != null) stepAttr.method_6192(6.0); if (speedAttr != null) speedAttr.method_6192(0.35);
                if (jumpAttr != null) jumpAttr.method_6192(1.0) ;
            } else if (data.sizeScale == 0.1) {
                if (reachAttr != null) reachAttr.method_6192(1.5); if (entityReachAttr != null) entityReachAttr.method_6192(1.0);
                if (stepAttr != null) stepAttr.method_6192(0.3); if (speedAttr != null) speedAttr.method_6192(0.08);
                if (jumpAttr != null) jumpAttr.method_6192(0.2) ;
            } else if (data.sizeScale == 1.0f) {
                if (reachAttr != null) reachAttr.method_6192(4.5); if (entityReachAttr != null) entityReachAttr.method_6192(3.0);
                if (stepAttr != null) stepAttr.method_6192(0.6); if (speedAttr != null) speedAttr.method_6192(0.1);
                if (jumpAttr != null) jumpAttr.method_6192(0.42);
            }
        }

        // Scans every inventory slot for a field_8251 item carrying the field_49614 tracker whose
        // display name contains one of the two city phrases; the name decides both whether the
        // stack qualifies and which structure key is used.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_31574(net.minecraft.class_1802.field_8251) && stack.method_57826(net.minecraft.class_9334.field_49614)) {
                String name = stack.method_7964().getString();
                if (name.contains("Coordinates to Ancient City") || name.contains("Coordinates to End City")) {
                    class_9291 tracker = stack.method_57824(net.minecraft.class_9334.field_49614);
                    if (tracker != null && tracker.comp_2402().isPresent()) {
                        class_4208 targetPos = tracker.comp_2402().get();
                        // Distances are computed only when the tracked position is in the player's
                        // current dimension; a compass pointing into another dimension is ignored.
                        if (world.method_27983() == targetPos.comp_2207()) {
                            double distanceSq = player.method_24515().method_10262(targetPos.comp_2208());
                            double actualDistance = Math.sqrt(distanceSq); // Calculate true blocks!

                            // The HUD line is shown only when the qualifying stack is the exact
                            // object in the main or off hand. Colour follows distance: under 100
                            // blocks §a, under 300 §e, otherwise §6, so 250 blocks shows §e, and
                            // the value is truncated to whole blocks.
                            if (player.method_6047() == stack || player.method_6079() == stack) {
                                String cityType = name.contains("Ancient") ? "Ancient City" : "End City";
                                // Color the distance text based on proximity!
                                String color = actualDistance < 100 ? "§a" : (actualDistance < 300 ? "§e" : "§6");
                                player.method_7353(class_2561.method_43470("§7Target: " + cityType + " | Distance: " + color + (int)actualDistance + "m"), true);
                            }

                            // Arrival is checked every 20 counts against a squared distance of
                            // 1600, a 40-block radius. One item is taken from the stack, the
                            // structure start at the target is looked up for the chosen key, and
                            // method_14964 is called on it when method_16657 holds. The break ends
                            // the slot scan, so at most one compass is used per call.
                            if (player.field_6012 % 20 == 0 && distanceSq < 1600) { // Reached!
                                stack.method_7934(1); // Consume the compass
                                player.method_7353(class_2561.method_43470("§a[Destination Reached] §fThe compass shatters into dust!"), true);
                                class_5138 structureAccessor = world.method_27056();
                                net.minecraft.class_7225.class_7226<class_3195> registry = world.method_30349().method_46762(net.minecraft.class_7924.field_41246);
                                net.minecraft.class_5321<class_3195> structureKey = name.contains("Ancient") ? net.minecraft.class_5321.method_29179(net.minecraft.class_7924.field_41246, net.minecraft.class_2960.method_60656("ancient_city")) : net.minecraft.class_5321.method_29179(net.minecraft.class_7924.field_41246, net.minecraft.class_2960.method_60656("end_city"));
                                net.minecraft.class_6880.class_6883<class_3195> structureEntry = registry.method_46747(structureKey);
                                class_3449 structureStart = structureAccessor.method_28388(targetPos.comp_2208(), structureEntry.comp_349());

                                if (structureStart != null && structureStart.method_16657()) {
                                    structureStart.method_14964();
                                }
                                world.method_8396(null, player.method_24515(), net.minecraft.class_3417.field_26942, class_3419.field_15248, 1f, 1.5f);
                                world.method_14199(class_2398.field_23190, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 30, 0.5, 0.5, 0.5, 0.1);
                                break;
                            }
                        }
                    }
                }
            }
        }

        // The speed passive has a main switch and two sub-switches; the water branch takes
        // priority when the aqua passive is also on, and every reset here runs only at scale 1.0
        // so size presets from the scale sync are not overwritten.
        class_1324 speedAttr = player.method_5996(class_5134.field_23719);
        class_1324 stepAttr = player.method_5996(class_5134.field_47761);

        // Fetch the 3 individual passive configs for speed
        boolean speedActive = data.unlockedPowers.contains("speed") && !data.disabledPassives.contains("speed");
        boolean speedBoost = speedActive && !data.disabledPassives.contains("speed_boost");
        boolean speedClimb = speedActive && !data.disabledPassives.contains("speed_climb");

        if (speedActive) {
            if (player.method_5799() && data.unlockedPowers.contains("aqua") && !data.disabledPassives.contains("aqua")) {
                if (currentScale == 1.0f) {
                    if (speedAttr != null && speedAttr.method_6201() > 0.1) speedAttr.method_6192(0.10f);
                    if (stepAttr != null && stepAttr.method_6201() > 0.6) stepAttr.method_6192(0.6);
                }
            } else {
                // Apply Speed Boost Passive Logic
                if (speedBoost) {
                    // handleDruidPassives puts the speed base back to 0.1 at sizeScale 1.0 on each
                    // call, so this check usually finds it below 0.15 and writes 0.16 again every
                    // call; a base already at 0.15 or above from another source is kept.
                    if (currentScale == 1.0f && speedAttr != null && speedAttr.method_6201() < 0.15) {
                        speedAttr.method_6192(0.16);
                    }
                    player.method_6092(new class_1293(class_1294.field_5917, 25, 1, true, false, false)); // Haste II
                } else {
                    if (currentScale == 1.0f && speedAttr != null && speedAttr.method_6201() > 0.1) speedAttr.method_6192(0.10f);
                }

                // Apply Speed Climb Passive Logic
                if (speedClimb) {
                    // Step height is raised to 1.5 only when below 1.0, so a larger step from the
                    // size presets survives.
                    if (currentScale == 1.0f && stepAttr != null && stepAttr.method_6201() < 1.0) {
                        stepAttr.method_6192(1.5); // Climb 1.5 blocks effortlessly
                    }
                    // Physical Wall-Running Boost on wall hit
                    if (player.field_5976 && !player.method_5715()) {
                        // While field_5976 is set and method_5715 is false, the player's vertical
                        // speed is forced to 0.25 each call, carrying them up the wall they are
                        // pressed against; horizontal motion is kept.
                        player.method_18800(player.method_18798().field_1352, 0.25, player.method_18798().field_1350);
                        player.field_6037 = true;
                        if (player.field_6012 % 5 == 0) world.method_14199(class_2398.field_11204, player.method_23317(), player.method_23318(), player.method_23321(), 2, 0.2, 0, 0.2, 0.02);
                    }
                } else {
                    if (currentScale == 1.0f && stepAttr != null && stepAttr.method_6201() > 0.6) stepAttr.method_6192(0.6);
                }
            }
        } else {
            // With the speed passive off, speed above 0.1 and step above 0.6 are brought back
            // down; lower values are left as they are.
            if (currentScale == 1.0f) {
                if (speedAttr != null && speedAttr.method_6201() > 0.1) speedAttr.method_6192(0.10f);
                if (stepAttr != null && stepAttr.method_6201() > 0.6) stepAttr.method_6192(0.6);
            }
        }

        // Runs for the "guardian_on" tag set near the top. For each class_1308 within 32 blocks
        // that passes method_5805, every way it can hold the player is cleared: current target,
        // attacker, wither head targets, anger UUID, brain memory field_22355 and, for class_7260,
        // memory field_38108. Matching uses UUID or entity id, not object identity.
        if (player.method_5752().contains("guardian_on")) {
            world.method_8390(class_1308.class, player.method_5829().method_1014(32.0), e -> e.method_5805()).forEach(mob -> {
                boolean wasTargeting = false;
                if (mob.method_5968() != null && mob.method_5968().method_5667().equals(player.method_5667())) { mob.method_5980(null); wasTargeting = true; }
                if (mob.method_6065() != null && mob.method_6065().method_5667().equals(player.method_5667())) { mob.method_6015(null); wasTargeting = true; }
                if (mob instanceof class_1528 wither) {
                    // Each of the three head slots whose method_6882 id equals the player's
                    // method_5628 id is set to 0.
                    for (int i = 0; i < 3; i++) { if (wither.method_6882(i) == player.method_5628()) { wither.method_6876(i, 0); wasTargeting = true; } }
                }
                if (mob instanceof class_5354 angerable && angerable.method_29508() != null && angerable.method_29508().equals(player.method_5667())) { angerable.method_29922(); wasTargeting = true; }
                if (mob.method_18868().method_18896(class_4140.field_22355)) {
                    java.util.Optional<class_1309> memoryTarget = mob.method_18868().method_18904(class_4140.field_22355);
                    if (memoryTarget.isPresent() && memoryTarget.get().method_5667().equals(player.method_5667())) { mob.method_18868().method_18875(class_4140.field_22355); wasTargeting = true; }
                }
                if (mob instanceof class_7260 warden) {
                    java.util.Optional<class_1309> roarTarget = warden.method_18868().method_18904(class_4140.field_38108);
                    if (roarTarget.isPresent() && roarTarget.get().method_5667().equals(player.method_5667())) { warden.method_18868().method_18875(class_4140.field_38108); wasTargeting = true; }
                }
                // A mob that had been targeting the player stops its navigation, gets a 10-long
                // field_5911 effect at amplifier 255, is sent downward if it is a class_1628 (its
                // current fall speed, or -0.2 if it was not falling), and has method_6021 called
                // when method_6115 holds.
                if (wasTargeting) {
                    mob.method_5942().method_6340(); mob.method_6092(new class_1293(class_1294.field_5911, 10, 255, false, false, false));
                    if (mob instanceof class_1628) { mob.method_18800(0, mob.method_18798().field_1351 < 0 ? mob.method_18798().field_1351 : -0.2, 0); mob.field_6037 = true; }
                    if (mob.method_6115()) mob.method_6021();
                }
                // Creepers within 16 blocks are handled apart from the targeting checks: target
                // cleared and method_7005(-1) set on every call while in range.
                if (mob instanceof class_1548 creeper && creeper.method_5739(player) < 16.0) {
                    creeper.method_5980(null); creeper.method_7005(-1);
                    if (player.field_6012 % 5 == 0) world.method_14199(class_2398.field_11251, creeper.method_23317(), creeper.method_23318() + 1.5, creeper.method_23321(), 2, 0.1, 0.1, 0.1, 0.0);
                }
                // Slimes lose their target anywhere in range, and those within 2.5 blocks receive
                // 0.5 away from the player plus 0.2 upward each call.
                if (mob instanceof class_1621 slime) {
                    slime.method_5980(null);
                    if (slime.method_5739(player) < 2.5) { class_243 push = slime.method_19538().method_1020(player.method_19538()).method_1029().method_1021(0.5); slime.method_5762(push.field_1352, 0.2, push.field_1350); slime.field_6037 = true; }
                }
            });
        }

        // Damage, armor and knockback bases are rewritten here every call according to the
        // strength toggles; the dragon section further down can still change kbAttr afterwards.
        class_1324 dmgAttr = player.method_5996(class_5134.field_23721);
        class_1324 armorAttr = player.method_5996(class_5134.field_23724);
        class_1324 kbAttr = player.method_5996(class_5134.field_23718);

        // Handle Strength
        if (data.unlockedPowers.contains("strength") && !data.disabledPassives.contains("strength")) {
            // Boost Damage & Armor
            if (!data.disabledPassives.contains("strength_boost")) {
                if (currentScale == 1.0f) {
                    // The raise happens only when damage is below 10 but writes 13, so a base
                    // already between 10 and 13 from elsewhere is left alone; armor is raised to
                    // 15 only when below it.
                    if (dmgAttr != null && dmgAttr.method_6201() < 10.0) dmgAttr.method_6192(13.0);
                    if (armorAttr != null && armorAttr.method_6201() < 15.0) armorAttr.method_6192(15.0);
                }
                player.method_6092(new class_1293(class_1294.field_5917, 25, 1, true, false, false)); // Haste II
            } else {
                if (currentScale == 1.0f) {
                    if (dmgAttr != null && dmgAttr.method_6201() > 1.0) dmgAttr.method_6192(1.0);
                    if (armorAttr != null && armorAttr.method_6201() > 0.0) armorAttr.method_6192(0.0);
                }
            }

            // Toggle Knockback
            if (!data.disabledPassives.contains("strength_knockback")) {
                if (currentScale == 1.0f && kbAttr != null && kbAttr.method_6201() < 1.0) kbAttr.method_6192(1.0);
            } else {
                if (currentScale == 1.0f && kbAttr != null && kbAttr.method_6201() > 0.0) kbAttr.method_6192(0.0);
            }

        } else {
            // Revert everything entirely if gem is lost
            if (currentScale == 1.0f) {
                // Reverts happen only at scale 1.0, so size presets for damage, armor and
                // knockback are kept. The dragon passive further down sets knockback to 1.0 when
                // below it, so with dragon on and strength off the value ends each call at 1.0.
                if (dmgAttr != null && dmgAttr.method_6201() > 1.0) dmgAttr.method_6192(1.0);
                if (armorAttr != null && armorAttr.method_6201() > 0.0) armorAttr.method_6192(0.0);
                if (kbAttr != null && kbAttr.method_6201() > 0.0) kbAttr.method_6192(0.0);
            }
        }

        if (data.unlockedPowers.contains("fire") && !data.disabledPassives.contains("fire")) {
            if (!data.disabledPassives.contains("fire_immunity")) {
                player.method_6092(new class_1293(class_1294.field_5918, 25, 0, true, false, false));
            }

            // Fire mastery checks a 3 × 3 area on the feet row and the row beneath; each
            // field_10164 block found becomes field_10092, with a quiet sound and particles.
            if (data.masterFireUnlocked && !data.disabledPassives.contains("fire_master")) {
                class_2338 playerPos = player.method_24515();
                for (int yOffset = -1; yOffset <= 0; yOffset++) {
                    for (int x = -1; x <= 1; x++) {
                        for (int z = -1; z <= 1; z++) {
                            class_2338 targetPos = playerPos.method_10069(x, yOffset, z);

                            if (world.method_8320(targetPos).method_27852(class_2246.field_10164)) {
                                world.method_8501(targetPos, class_2246.field_10092.method_9564());

                                world.method_8396(null, targetPos, net.minecraft.class_3417.field_19198, class_3419.field_15248, 0.3f, 2.0f);
                                world.method_14199(class_2398.field_11237, targetPos.method_10263() + 0.5, targetPos.method_10264() + 1.0, targetPos.method_10260() + 0.5, 2, 0.2, 0.2, 0.2, 0.01);
                            }
                        }
                    }
                }

                // Every foreign projectile within 3 blocks has a 50% chance per call of being
                // removed, so one that stays in range survives one call with chance 1/2 and three
                // calls with 1/8.
                world.method_8390(class_1676.class, player.method_5829().method_1014(3.0), p -> true).forEach(proj -> {
                    if (proj.method_24921() != player && world.field_9229.method_43057() < 0.5f) {
                        world.method_14199(class_2398.field_17430, proj.method_23317(), proj.method_23318(), proj.method_23321(), 10, 0.2, 0.2, 0.2, 0.05);
                        world.method_8396(null, proj.method_24515(), net.minecraft.class_3417.field_15102, class_3419.field_15248, 0.5f, 1.0f); // fizzing sound
                        proj.method_31472(); // Destroy the projectile!
                    }
                });
            }
        }

        // While method_5816 or method_5799 holds, method_5855 is set to the method_5748 value;
        // this part needs only the aqua power to be unlocked, not the aqua passive toggle.
        if (data.unlockedPowers.contains("aqua")) {
            if (player.method_5816() || player.method_5799()) {
                player.method_5855(player.method_5748());
            }

            if (!data.disabledPassives.contains("aqua")) {
                // These two grants follow only the main "aqua" toggle; the aqua flight section
                // further down grants the same effects again under its own sub-toggles, so turning
                // off one sub-toggle alone does not stop these.
                player.method_6092(new class_1293(class_1294.field_5927, 100, 0, true, false, false)); // Conduit Power
                player.method_6092(new class_1293(class_1294.field_5923, 100, 0, true, false, false)); // Water Breathing
            }
        }

        if (data.unlockedPowers.contains("aqua") && !data.disabledPassives.contains("aqua")) {
            // The hint appears once per player: the "aqua_hint_shown" tag added after the message
            // stops it from repeating as long as the tag stays.
            if (player.method_5869() && !player.method_5752().contains("aqua_hint_shown")) {
                player.method_7353(class_2561.method_43470("§3[Aqua Tip: Press your Flight Toggle key underwater to activate Torpedo Mode!]"), false);
                player.method_37908().method_8396(null, player.method_24515(), class_3417.field_14627, class_3419.field_15248, 1.0f, 1.0f);
                player.method_5780("aqua_hint_shown");
            }

            // Aqua mastery needs the player in water by method_5869 or method_5816, or method_8520
            // true at their block position; the fixed 40 duration is reapplied every call while
            // these hold.
            if (data.masterAquaUnlocked && data.unlockedPowers.contains("aqua") && !data.disabledPassives.contains("aqua_master") && (player.method_5869() || player.method_5816() || world.method_8520(player.method_24515()))) {
                // Check if the player is holding the Sea Dragon Trident
                boolean holdingTrident = player.method_6047().method_31574(SuperpowersMod.SEA_DRAGON_TRIDENT) ||
                        player.method_6079().method_31574(SuperpowersMod.SEA_DRAGON_TRIDENT);

                int regenAmp = holdingTrident ? 4 : 2; // Regeneration V with the trident, III without
                player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5924, 40, regenAmp, true, false, false));

                // Night Vision while submerged with the trident
                if (holdingTrident && player.method_5869()) {
                    player.method_6092(new class_1293(class_1294.field_5925, 220, 0, true, false, false));
                }

                if (player.method_5681()) {
                    player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5900, 40, 2, true, false, false)); // Dolphin's Grace
                }

                if (player.field_6012 % 10 == 0) {
                    world.method_14199(net.minecraft.class_2398.field_11241, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 5, 0.4, 0.5, 0.4, 0.05);
                }
            }
        }

        // Luck is held at 5.0 while the luck toggle is on and dropped to 0.0 as soon as the
        // utility passive or its luck toggle is off.
        class_1324 luckAttr = player.method_5996(class_5134.field_23726);

        if (data.unlockedPowers.contains("utility") && !data.disabledPassives.contains("utility")) {
            // Handle Nature's Luck (Using a check to ensure it resets if not active)
            if (!data.disabledPassives.contains("utility_luck")) {
                if (luckAttr != null && luckAttr.method_6201() < 5.0) { luckAttr.method_6192(5.0); }
                // Orbs within 1.5 blocks without the "multiplied" tag are consumed here: the
                // player receives five times the orb's method_5919 value, and the orb is tagged
                // and removed so it is not collected again. An orb worth 3 yields 15. The pitch is
                // 0.9 plus 0.35 times the difference of two random floats, so it lies between 0.55
                // and 1.25.
                for (net.minecraft.class_1303 orb : world.method_8390(net.minecraft.class_1303.class, player.method_5829().method_1014(1.5), e -> !e.method_5752().contains("multiplied"))) {
                    int bonusAmount = orb.method_5919() * 5; player.method_7255(bonusAmount);
                    world.method_8396(null, player.method_24515(), class_3417.field_14627, class_3419.field_15248, 0.1f, (world.field_9229.method_43057() - world.field_9229.method_43057()) * 0.35f + 0.9f);
                    orb.method_5780("multiplied"); orb.method_31472();
                }
            } else {
                if (luckAttr != null && luckAttr.method_6201() > 0.0) { luckAttr.method_6192(0.0); }
            }

            if (!data.disabledPassives.contains("utility_village")) {
                player.method_6092(new class_1293(class_1294.field_18980, 25, 4, true, false, false));
            }
        } else {
            if (luckAttr != null && luckAttr.method_6201() > 0.0) { luckAttr.method_6192(0.0); }
        }

        // Healing splits into an absorption cap, slow regeneration, a master aura and a cleanse;
        // the absorption attribute base and the current absorption value are zeroed together
        // whenever the master part does not apply.
        if (data.unlockedPowers.contains("healing") && !data.disabledPassives.contains("healing")) {
            // MASTER PASSIVE: Overheal to 20 Extra HP
            boolean isMaster = data.masterHealingUnlocked && !data.disabledPassives.contains("healing_master");

            if (!data.disabledPassives.contains("healing_regen")) {
                class_1324 absAttr = player.method_5996(class_5134.field_45124); // Absorption
                if (isMaster) {
                    // Master players get the absorption base raised to 20, which lets the
                    // method_6073 value below be filled up to 20.
                    if (absAttr != null && absAttr.method_6201() < 20.0) absAttr.method_6192(20.0);
                } else {
                    if (absAttr != null && absAttr.method_6201() > 0.0) { absAttr.method_6192(0.0); player.method_6073(0); }
                }

                // Every 100 counts a missing health point is restored first; only at full health
                // does a master player get +1 absorption, capped at 20. Example: at full health
                // with 18.5 absorption it rises to 19.5, then 20, then stops.
                if (player.field_6012 % 100 == 0) {
                    if (player.method_6032() < player.method_6063()) {
                        player.method_6025(1.0f);
                        world.method_14199(net.minecraft.class_2398.field_11211, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 1, 0.3, 0.3, 0.3, 0.0);
                    } else if (isMaster) {
                        float currentShields = player.method_6067();
                        if (currentShields < 20.0f) {
                            player.method_6073(Math.min(20.0f, currentShields + 1.0f));
                            world.method_14199(net.minecraft.class_2398.field_11220, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 2, 0.3, 0.3, 0.3, 0.0);
                        }
                    }
                }

                // MASTER PASSIVE: 15-Block AoE Aura + 20 HP Shields for teammates/self
                if (isMaster && player.field_6012 % 40 == 0) {
                    // Every 40 counts, class_3222 players within 15 blocks who are the player or
                    // pass method_5722 get a 60-long field_5924 effect, which outlasts the
                    // 40-count interval, plus method_7580(20). Other players at full health get
                    // their absorption base raised to 20 and +0.5 absorption up to 20; the caster
                    // is left out of that top-up.
                    world.method_8390(class_3222.class, player.method_5829().method_1014(15.0), p -> p == player || player.method_5722(p)).forEach(target -> {

                        // Aura buffs! (Regeneration I)
                        target.method_6092(new class_1293(class_1294.field_5924, 60, 0, true, false, false));
                        target.method_7344().method_7580(20); // Refill hunger

                        if (target != player && target.method_6032() >= target.method_6063()) {
                            // Give teammates overheal
                            class_1324 allyAbs = target.method_5996(class_5134.field_45124);
                            if (allyAbs != null && allyAbs.method_6201() < 20.0) allyAbs.method_6192(20.0);
                            float targetShields = target.method_6067();
                            if (targetShields < 20.0f) target.method_6073(Math.min(20.0f, targetShields + 0.5f));
                        }
                    });
                }
            } else {
                // Remove if regen disabled
                class_1324 absAttr = player.method_5996(class_5134.field_45124);
                if (absAttr != null && absAttr.method_6201() > 0.0) { absAttr.method_6192(0.0); player.method_6073(0); }
            }

            // Dispel bad potion effects
            if (!data.disabledPassives.contains("healing_cleanse") && player.field_6012 % 20 == 0) {
                boolean cleansed = false;
                // Harmful effects (category field_18272) are first copied into a separate list and
                // removed in a second loop, so the player's effect collection is not changed while
                // it is being iterated.
                List<class_6880<class_1291>> badEffects = new ArrayList<>();
                for (class_1293 instance : player.method_6026()) {
                    // Harmful effects count as debuffs
                    if (instance.method_5579().comp_349().method_18792() == class_4081.field_18272) badEffects.add(instance.method_5579());
                }
                for (class_6880<class_1291> effect : badEffects) { player.method_6016(effect); cleansed = true; }
                if (cleansed) {
                    world.method_8396(null, player.method_24515(), net.minecraft.class_3417.field_26980, class_3419.field_15248, 0.8f, 1.5f);
                    world.method_14199(net.minecraft.class_2398.field_11211, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 10, 0.4, 0.4, 0.4, 0.0);
                }
            }
        } else {
            class_1324 absAttr = player.method_5996(class_5134.field_45124);
            if (absAttr != null && absAttr.method_6201() > 0.0) { absAttr.method_6192(0.0); player.method_6073(0); }
        }

        // Returns an unmorphed player to scale 1.0 and default attributes when the current scale
        // is below 1 without "size_shrink" in activeLoadout, or above 1 without "size_grow". The
        // comparison uses currentScale, which already reflects the sizeScale sync earlier in this
        // call.
        if (scaleAttr != null) {
            boolean needsRevert = false;
            if (currentScale < 1.0f && !data.activeLoadout.contains("size_shrink") && !data.isMorphed) needsRevert = true;
            else if (currentScale > 1.0f && !data.activeLoadout.contains("size_grow") && !data.isMorphed) needsRevert = true;

            if (needsRevert) {
                scaleAttr.method_6192(1.0);
                player.method_5996(class_5134.field_47761).method_6192(0.6); player.method_5996(class_5134.field_47758).method_6192(4.5);
                player.method_5996(class_5134.field_47759).method_6192(3.0); player.method_5996(class_5134.field_23728).method_6192(0.42);
                player.method_5996(class_5134.field_23719).method_6192(0.10f); player.method_5996(class_5134.field_23721).method_6192(1.0);
                player.method_5996(class_5134.field_23724).method_6192(0.0); player.method_5996(class_5134.field_23718).method_6192(0.0);
                ((class_3218)player.method_37908()).method_14199(class_2398.field_11203, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 10, 0.5, 0.5, 0.5, 0.05);
            }
        }

        // While shrunk, mobs within 32 that target the player lose that target once they are more
        // than 4 blocks away; nearer ones keep it.
        if (currentScale < 1.0f) {
            world.method_8390(class_1308.class, player.method_5829().method_1014(32.0), e -> e.method_5968() == player).forEach(mob -> {
                if (mob.method_5739(player) > 4.0) { mob.method_5980(null); }
            });
        }

        // Each of these short blocks is a one-line passive gated by its power, its main toggle and
        // a sub-toggle: gravity removes field_5902, ender clears class_1560 targets, frost sets
        // method_32317 to 0 while method_32312 is positive, and size clears class_7260 targets,
        // within the ranges shown.
        if (data.unlockedPowers.contains("gravity") && !data.disabledPassives.contains("gravity")) {
            if (!data.disabledPassives.contains("gravity_levitation")) {
                if (player.method_6059(class_1294.field_5902)) {
                    player.method_6016(class_1294.field_5902);
                }
            }
        }
        if (data.unlockedPowers.contains("ender") && !data.disabledPassives.contains("ender")) {
            if (!data.disabledPassives.contains("ender_pacify")) {
                for (class_1560 enderman : world.method_8390(class_1560.class, player.method_5829().method_1014(32.0), e -> e.method_5968() == player)) enderman.method_5980(null);
            }
        }
        if (data.unlockedPowers.contains("frost") && !data.disabledPassives.contains("frost")) {
            if (!data.disabledPassives.contains("frost_freeze")) {
                if (player.method_32312() > 0) player.method_32317(0);
            }
        }
        if (data.unlockedPowers.contains("size") && !data.disabledPassives.contains("size")) {
            if (!data.disabledPassives.contains("size_pacify")) {
                for (class_7260 warden : world.method_8390(class_7260.class, player.method_5829().method_1014(32.0), e -> e.method_5968() == player)) warden.method_5980(null);
            }
        }

        // Kinetic charge lives in KINETIC_CHARGE by UUID and stays within 0..100. While
        // method_5624 holds it rises by 2 per call and shows a yellow bar; otherwise it drains by
        // 5 per call, so a full charge empties in 20 calls. Nothing is written once it is 0.
        if (data.masterSpeedUnlocked && data.unlockedPowers.contains("speed") && !data.disabledPassives.contains("speed_master")) {
            int charge = SuperpowersMod.KINETIC_CHARGE.getOrDefault(player.method_5667(), 0);

            if (player.method_5624()) {
                int newCharge = Math.min(100, charge + 2);
                SuperpowersMod.KINETIC_CHARGE.put(player.method_5667(), newCharge);

                StringBuilder bar = new StringBuilder("§e⚡ KINETIC: §f[");
                // Each of the ten cells stands for 10% with integer division: 57 lights five
                // cells, 100 lights all ten.
                int ticks = newCharge / 10;
                for(int i=0; i<10; i++) bar.append(i < ticks ? "§e|" : "§7|");
                bar.append("§f] §e").append(newCharge).append("%");
                player.method_7353(class_2561.method_43470(bar.toString()), true);

                // Sparks appear every 10 counts only while the charge is at 100.
                if (newCharge >= 100 && player.field_6012 % 10 == 0) {
                    world.method_14199(net.minecraft.class_2398.field_29644, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 3, 0.3, 0.5, 0.3, 0.1);
                }
            } else if (charge > 0) {
                int newCharge = Math.max(0, charge - 5);
                SuperpowersMod.KINETIC_CHARGE.put(player.method_5667(), newCharge);

                // The draining bar is not sent once the charge reaches 0, so the last message
                // stays until something replaces it.
                if (newCharge > 0) {
                    StringBuilder bar = new StringBuilder("§c⚡ DRAINING: §f[");
                    int ticks = newCharge / 10;
                    for(int i=0; i<10; i++) bar.append(i < ticks ? "§c|" : "§7|");
                    bar.append("§f] §c").append(newCharge).append("%");
                    player.method_7353(class_2561.method_43470(bar.toString()), true);
                }
            }
        }

        // Ender mastery triggers while method_5715 holds at a position whose method_22339 value is
        // 4 or less; both effects last 30 and are refreshed each call, so they end shortly after
        // these conditions stop.
        if (data.masterEnderUnlocked && data.unlockedPowers.contains("ender") && !data.disabledPassives.contains("ender_master") && player.method_5715() && world.method_22339(player.method_24515()) <= 4) {
            player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5905, 30, 0, false, false, true)); // Invisibility
            player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5907, 30, 1, false, false, true)); // Resistance
        }
        if (data.unlockedPowers.contains("stealth") && !data.disabledPassives.contains("stealth")) {
            if (!data.disabledPassives.contains("stealth_vision")) player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5925, 300, 0, true, false, false));
            // Target clearing for stealth happens only while data.invisActive is true.
            if (!data.disabledPassives.contains("stealth_pacify") && data.invisActive) world.method_8390(class_1308.class, player.method_5829().method_1014(32.0), e -> e.method_5968() == player).forEach(mob -> mob.method_5980(null));
        }
        if (data.unlockedPowers.contains("utility") && !data.disabledPassives.contains("utility")) {
            if (!data.disabledPassives.contains("utility_luck")) player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5925, 300, 0, true, false, false));
        }

        // --- COMBINING MAX HEALTH MODIFIERS SAFELY ---
        double targetMaxHealth = 20.0;

        // Max health is rebuilt from 20 on every call: +4 for the tech shield, +2 per entry in
        // discoveredDNA up to +20 for druid mastery, and +20 for dragon hearts. Example: tech
        // shield, 7 DNA entries and dragon give 20 + 4 + 14 + 20 = 58; with 12 entries the druid
        // part stops at 20.
        boolean techActive = data.unlockedPowers.contains("tech") && !data.disabledPassives.contains("tech");
        boolean techShield = techActive && !data.disabledPassives.contains("tech_shield");
        boolean techBlindness = techActive && !data.disabledPassives.contains("tech_blindness");
        boolean techRadar = techActive && !data.disabledPassives.contains("tech_radar");

        if (techShield) targetMaxHealth += 4.0;

        if (techActive) {
            if (techBlindness) {
                if (player.method_6059(class_1294.field_5919)) player.method_6016(class_1294.field_5919);
                if (player.method_6059(class_1294.field_38092)) player.method_6016(class_1294.field_38092);
            }
            // Every 20 counts, each class_1588 within 24 blocks that passes method_5805 gets a
            // 40-long field_5912 effect, lasting until the next refresh.
            if (techRadar && player.field_6012 % 20 == 0) world.method_8390(class_1588.class, player.method_5829().method_1014(24.0), e -> e.method_5805()).forEach(mob -> mob.method_6092(new class_1293(class_1294.field_5912, 40, 0, true, false, false)));
            // While tech is active, method_5803 follows data.invisActive on every call.
            player.method_5803(data.invisActive);
        }

        boolean druidActive = data.unlockedPowers.contains("druid") && !data.disabledPassives.contains("druid");
        if (data.masterDruidUnlocked && druidActive && !data.disabledPassives.contains("druid_master") && !data.disabledPassives.contains("druid_stats")) {
            int uniqueScans = data.discoveredDNA.size();
            double druidBonus = Math.min(20.0, uniqueScans * 2.0);
            targetMaxHealth += druidBonus;
        }

        boolean dragonActive = data.unlockedPowers.contains("dragon") && !data.disabledPassives.contains("dragon");
        if (dragonActive && !data.disabledPassives.contains("dragon_hearts")) targetMaxHealth += 20.0; // +10 flat hearts

        class_1324 hpAttr = player.method_5996(class_5134.field_23716);
        // The base is written only when it differs, and since the target is recomputed every call,
        // any other base value set for this attribute is replaced on the next call.
        if (hpAttr != null && hpAttr.method_6201() != targetMaxHealth) hpAttr.method_6192(targetMaxHealth);

        if (data.unlockedPowers.contains("lightning") && !data.disabledPassives.contains("lightning")) {
            // Each class_1538 within 30 blocks is handled once: the "absorbed" tag excludes it on
            // later calls. It is moved onto the player and method_29498(true) is called; the
            // player gets method_20803(0), method_6033 set to method_6063 and three effects, and
            // field_10036 blocks in the box from (-2, -1, -2) to (+2, +2, +2) around the player
            // become field_10124.
            for (class_1538 l : world.method_8390(class_1538.class, player.method_5829().method_1014(30.0), bolt -> !bolt.method_5752().contains("absorbed"))) {
                l.method_5780("absorbed"); l.method_33574(player.method_19538()); l.method_29498(true);

                player.method_20803(0); player.method_6033(player.method_6063()); player.method_6092(new class_1293(class_1294.field_5910, 400, 2, true, false, false)); player.method_6092(new class_1293(class_1294.field_5924, 200, 1, true, false, false)); player.method_6092(new class_1293(class_1294.field_5918, 200, 0, true, false, false));

                for (class_2338 firePos : class_2338.method_10097(player.method_24515().method_10069(-2, -1, -2), player.method_24515().method_10069(2, 2, 2))) {
                    if (world.method_8320(firePos).method_27852(class_2246.field_10036)) world.method_8501(firePos, class_2246.field_10124.method_9564());
                }
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), net.minecraft.class_3417.field_14703, class_3419.field_15248, 2.0f, 2.0f);
                player.method_7353(class_2561.method_43470("§e§l⚡ OVERCHARGE! ⚡"), true);
            }
        }
        if (data.masterLightningUnlocked && data.unlockedPowers.contains("lightning") && !data.disabledPassives.contains("lightning_master")) {
            if (player.field_6012 % 20 == 0) {
                // Every 20 counts, each class_1588 within 6 blocks that passes method_5805 takes 5
                // damage from the method_48809 source, with a chain particle line drawn from the
                // player's eyes.
                world.method_8390(class_1588.class, player.method_5829().method_1014(6.0), class_1309::method_5805).forEach(enemy -> {
                    enemy.method_5643(world.method_48963().method_48809(), 5.0f); SuperpowersMod.spawnChainParticles(world, player.method_33571(), enemy.method_33571());
                    world.method_43128(null, enemy.method_23317(), enemy.method_23318(), enemy.method_23321(), net.minecraft.class_3417.field_14956, class_3419.field_15248, 0.5f, 2.0f);
                });
            }
            // The two effects are applied while method_8419 or method_8546 is true for the world.
            if (world.method_8419() || world.method_8546()) { player.method_6092(new class_1293(class_1294.field_5904, 40, 1, true, false, false)); player.method_6092(new class_1293(class_1294.field_5917, 40, 1, true, false, false)); }
        }

        if (data.unlockedPowers.contains("aero") && !data.disabledPassives.contains("aero")) {
            // A short field_5906 effect is given while the player sneaks in the air moving down;
            // its duration of 5 means it ends soon after any of these conditions stops.
            if (player.method_5715() && !player.method_24828() && player.method_18798().field_1351 < 0) {
                player.method_6092(new class_1293(class_1294.field_5906, 5, 0, true, false, false));
            }
            // Every foreign projectile within 4 blocks gets a length-1.5 vector away from the
            // player plus 0.2 upward through method_5762, on every call it stays in range.
            world.method_8390(class_1676.class, player.method_5829().method_1014(4.0), p -> p.method_24921() != player).forEach(p -> {
                class_243 pushVec = p.method_19538().method_1020(player.method_19538()).method_1029().method_1021(1.5);
                p.method_5762(pushVec.field_1352, pushVec.field_1351 + 0.2, pushVec.field_1350); p.field_6037 = true;
                world.method_14199(class_2398.field_11203, p.method_23317(), p.method_23318(), p.method_23321(), 2, 0.1, 0.1, 0.1, 0.05);
            });
        }

        if (data.masterGravityUnlocked && data.unlockedPowers.contains("gravity") && !data.disabledPassives.contains("gravity_master")) {
            // While airborne with method_5715 holding, velocity is zeroed each call and field_6017
            // cleared, so the player hangs in place until that stops.
            if (!player.method_24828() && player.method_5715()) {
                player.method_18800(0, 0, 0);
                player.field_6037 = true;
                player.field_6017 = 0.0f;
                if (player.field_6012 % 20 == 0) world.method_14199(class_2398.field_23190, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 2, 0.2, 0.5, 0.2, 0.01);
            }
        }

        if (player.method_5752().contains("magnet_on")) {
            class_238 magnetBox = player.method_5829().method_1014(10.0);

            // Items are skipped when method_6977 holds and their owner is not this player, and
            // when both method_7390 and method_7376 return -1 for the player's inventory, so
            // nothing is pulled that could not be picked up.
            world.method_8390(class_1542.class, magnetBox, i -> true).forEach(item -> {
                if (item.method_6977() && (item.method_24921() == null || !item.method_24921().equals(player))) return;

                if (player.method_31548().method_7390(item.method_6983()) == -1 && player.method_31548().method_7376() == -1) return;

                class_243 dir = player.method_19538().method_1031(0, 0.5, 0).method_1020(item.method_19538()).method_1029();
                // Each call applies 0.15 of a unit vector toward the player's position raised 0.5
                // on y, through method_5762.
                item.method_5762(dir.field_1352 * 0.15, dir.field_1351 * 0.15, dir.field_1350 * 0.15);
                item.field_6037 = true;

                // Clear pickup delay so it can be grabbed instantly!
                if (item.method_24921() == null || item.method_24921().equals(player)) {
                    // The delay is cleared only for items without an owner or owned by this
                    // player.
                    item.method_6982(0);
                }
            });

            // Experience orbs in the same box are all pulled the same way, with no owner or space
            // checks.
            world.method_8390(net.minecraft.class_1303.class, magnetBox, xp -> true).forEach(xp -> {
                class_243 dir = player.method_19538().method_1031(0, 0.5, 0).method_1020(xp.method_19538()).method_1029();
                xp.method_5762(dir.field_1352 * 0.15, dir.field_1351 * 0.15, dir.field_1350 * 0.15);
                xp.field_6037 = true;
            });

            if (player.field_6012 % 20 == 0) {
                world.method_14199(net.minecraft.class_2398.field_11205, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 3, 0.5, 0.5, 0.5, 0.0);
            }
        }

        if (data.unlockedPowers.contains("dragon") && !data.disabledPassives.contains("dragon")) {
            player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5918, 25, 0, true, false, false));
            player.method_6092(new net.minecraft.class_1293(class_1294.field_5907, 25, 0, true, false, false)); // Resistance I
            // Full knockback resistance
            class_1324 dragonKbAttr = player.method_5996(class_5134.field_23718);
            if (dragonKbAttr != null && dragonKbAttr.method_6201() < 1.0) dragonKbAttr.method_6192(1.0);
        }

        // Together with the identical check just below, swoopTimer falls by up to 2 per call: 5
        // becomes 3, while 1 becomes 0 at the first check so the second does nothing. The swooping
        // block near the end subtracts once more while its tag is set.
        if (data.swoopTimer > 0) data.swoopTimer--;

        if (data.swoopTimer > 0) data.swoopTimer--;

        // Scales stay active only while the player has a field_5907 effect; when it lapses the tag
        // is removed with a sound.
        if (player.method_5752().contains("dragon_scales_active")) {
            if (!player.method_6059(class_1294.field_5907)) {
                player.method_5738("dragon_scales_active");
                world.method_8396(null, player.method_24515(), net.minecraft.class_3417.field_15081, class_3419.field_15248, 1.0f, 0.5f);
            } else {
                // BULLET REFLECTION
                world.method_8390(class_1676.class, player.method_5829().method_1014(3.0), p -> p.method_24921() != player && p.method_18798().method_1026(player.method_19538().method_1020(p.method_19538())) > 0).forEach(proj -> {
                    // Velocity is reversed, made 10% faster, and given 0.2 upward. This is applied
                    // only while the projectile within 3 blocks is still heading toward the player.
                    class_243 bounce = proj.method_18798().method_1021(-1.1).method_1031(0, 0.2, 0); // Bounce back AND up
                    // After the reversal the velocity points away from the player, so the
                    // dot-product filter usually excludes the same projectile on the next call and
                    // it is not bounced back and forth.
                    proj.method_18799(bounce);
                    world.method_14199(class_2398.field_11205, proj.method_23317(), proj.method_23318(), proj.method_23321(), 5, 0.1, 0.1, 0.1, 0.2);
                    world.method_8396(null, proj.method_24515(), net.minecraft.class_3417.field_14785, class_3419.field_15248, 0.5f, 2.0f);
                });

                // Visuals
                if (player.field_6012 % 5 == 0) world.method_14199(net.minecraft.class_2398.field_11213, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 1, 0.4, 0.6, 0.4, 0.0);
            }
        }

        if (data.unlockedPowers.contains("dragon")) {
            // A wyvern belongs to this player when it carries both "dragon_mount" and the player's
            // method_5845 string as tags; method_20803(0) and method_5971 are applied to each on
            // every call, ridden or not.
            for (class_1593 wyvern : world.method_8390(class_1593.class, player.method_5829().method_1014(100.0), e -> e.method_5752().contains("dragon_mount") && e.method_5752().contains(player.method_5845()))) {
                wyvern.method_20803(0);
                wyvern.method_5971();

                // Unridden wyverns get method_5875(false) and are kept near the owner by distance:
                // beyond 40 blocks they are placed 8 above the player, between 8 and 40 they move
                // toward a point 5 above the player at 0.4 per call, and within 8 their velocity
                // is zeroed.
                if (!wyvern.method_5626(player)) {
                    // --- NOT RIDDEN: STAY NEAR THE OWNER ---
                    wyvern.method_5875(false);
                    double dist = wyvern.method_5739(player);

                    if (dist > 8.0) {
                        if (dist > 40.0) {
                            // Teleport to player if too far
                            wyvern.method_5859(player.method_23317(), player.method_23318() + 8, player.method_23321());
                        } else {
                            // Soft hover towards player if nearby
                            class_243 pull = player.method_19538().method_1031(0, 5.0, 0).method_1020(wyvern.method_19538()).method_1029().method_1021(0.4);
                            wyvern.method_18799(pull);
                            wyvern.field_6037 = true;
                        }
                    } else {
                        // Hover idly
                        wyvern.method_18800(0,0,0);
                        wyvern.field_6037 = true;
                    }
                    continue;
                }

                // Snap player/wyvern rotations to be the same
                wyvern.method_36456(player.method_36454());
                // The wyvern takes the rider's yaw for its yaw, body and head fields, and the
                // rider's pitch negated.
                wyvern.method_36457(-player.method_36455());
                wyvern.field_6283 = player.method_36454();
                wyvern.field_6241 = player.method_36454();

                // No gravity while ridden
                wyvern.method_5875(true);

                // Physics override: Forward flight ON W
                double velX = 0, velY = 0, velZ = 0;

                // field_6250 drives flight: positive gives 1.2 along the look vector, negative 0.4
                // against it, and zero leaves velocity at 0, so releasing the keys stops the
                // wyvern in the air on that call.
                if (player.field_6250 > 0) {
                    // W: Fly along the look direction
                    class_243 look = player.method_5828(1.0f);
                    velX = look.field_1352 * 1.2; velY = look.field_1351 * 1.2; velZ = look.field_1350 * 1.2;
                } else if (player.field_6250 < 0) {
                    // S: Back off slowly
                    class_243 look = player.method_5828(1.0f);
                    velX = -look.field_1352 * 0.4; velY = -look.field_1351 * 0.4; velZ = -look.field_1350 * 0.4;
                }

                wyvern.method_18800(velX, velY, velZ);
                wyvern.field_6037 = true;

                // Both timings use the wyvern's own field_6012: particles every 3 counts and a
                // loud sound every 40.
                if (wyvern.field_6012 % 3 == 0) {
                    world.method_14199(net.minecraft.class_2398.field_11216, wyvern.method_23317(), wyvern.method_23318() + 1.5, wyvern.method_23321(), 5, 1.0, 0.5, 1.0, 0.01);
                }

                // WYVERN ROAR SOUND (Loud and Periodic)
                if (wyvern.field_6012 % 40 == 0) {
                    world.method_8396(null, wyvern.method_24515(), net.minecraft.class_3417.field_14550, class_3419.field_15248, 3.0f, 0.8f);
                }
            }
        }

        // The slam flag lasts only while the CD_AQUA_LEAP cooldown is active; once method_7904
        // reports it over, the flag is cleared and the aqua and gem flight sections below are no
        // longer blocked by it.
        if (data.isRiptideSlamming && !player.method_7357().method_7904(SuperpowersMod.CD_AQUA_LEAP)) {
            data.isRiptideSlamming = false;
        }

        // --- UNIVERSAL ELEGANT FLIGHT MANAGER ---
        boolean isFlyingMorph = data.isMorphed && data.scannedDNA != null && (data.scannedDNA.equals("blaze") || data.scannedDNA.equals("ghast") || data.scannedDNA.equals("phantom") || data.scannedDNA.equals("ender_dragon") || data.scannedDNA.equals("bat") || data.scannedDNA.equals("parrot") || data.scannedDNA.equals("bee"));
        boolean wearingElytra = player.method_6118(class_1304.field_6174).method_31574(net.minecraft.class_1802.field_8833);
        boolean inWaterOrRain = player.method_5799() || world.method_8520(player.method_24515());

        boolean hasFlightGem = data.unlockedPowers.contains("flight");
        boolean hasAquaGem = data.unlockedPowers.contains("aqua");
        boolean hasDragonGem = data.unlockedPowers.contains("dragon");

        // isRidingWyvern requires the vehicle to be a class_1593 with the "dragon_mount" tag.
        boolean isRidingWyvern = player.method_5854() instanceof class_1593 phantom && phantom.method_5752().contains("dragon_mount");

        // Track Wyvern state
        if (isRidingWyvern) {
            // "was_on_wyvern" remembers the previous call's riding state, so the branch below
            // fires on the one call where the player has just stopped riding.
            if (!player.method_5752().contains("was_on_wyvern")) player.method_5780("was_on_wyvern");
        } else if (player.method_5752().contains("was_on_wyvern")) {
            player.method_5738("was_on_wyvern");
            // Dismounted!
            if (hasDragonGem && !player.method_24828()) {
                // On an airborne dismount with the dragon power, a chest item that is not
                // field_8833 is copied into STORED_CHESTPLATES by UUID and replaced with a
                // generated field_8833 named "Dragon Wings", with field_49630 set to
                // class_9300(false) and the binding enchantment at level 1 with its tooltip
                // hidden. If the slot already holds field_8833, nothing is stored and only
                // method_23669 is started.
                class_1799 currentChest = player.method_6118(class_1304.field_6174);
                if (!currentChest.method_31574(net.minecraft.class_1802.field_8833)) {
                    SuperpowersMod.STORED_CHESTPLATES.put(player.method_5667(), currentChest.method_7972());
                    class_1799 dragonWings = new class_1799(net.minecraft.class_1802.field_8833);
                    dragonWings.method_57379(net.minecraft.class_9334.field_49631, class_2561.method_43470("§5§lDragon Wings"));
                    dragonWings.method_57379(net.minecraft.class_9334.field_49630, new class_9300(false));

                    // Curse the wings with Binding
                    var enchantRegistry = world.method_30349().method_46762(net.minecraft.class_7924.field_41265);
                    var bindingCurse = enchantRegistry.method_46747(net.minecraft.class_1893.field_9113);
                    dragonWings.method_7978(bindingCurse, 1);

                    // Hide the enchantment tooltip
                    class_9304 enchants = dragonWings.method_57824(net.minecraft.class_9334.field_49633);
                    if (enchants != null) {
                        dragonWings.method_57379(net.minecraft.class_9334.field_49633, enchants.method_58449(false));
                    }

                    player.method_5673(class_1304.field_6174, dragonWings);
                }
                if (!player.method_6128()) player.method_23669();

                player.method_7353(class_2561.method_43470("§5[Wings Auto-Deployed]"), true);
            }
        }

        boolean gemFlightActive = hasFlightGem && data.flightActive && !data.isRiptideSlamming;
        // Wings are retracted when a stored item exists and the player is on the ground, in water
        // or in gem flight. The map entry is removed first, so the stored item is handed out once.
        if (SuperpowersMod.STORED_CHESTPLATES.containsKey(player.method_5667()) && (player.method_24828() || player.method_5799() || gemFlightActive)) {
            class_1799 currentChest = player.method_6118(class_1304.field_6174);
            class_1799 storedArmor = SuperpowersMod.STORED_CHESTPLATES.remove(player.method_5667());

            // Only pull out if still wearing the generated dragon wings
            if (currentChest.method_31574(net.minecraft.class_1802.field_8833) && currentChest.method_7964().getString().contains("Dragon Wings")) {
                // The swap back happens only when the chest slot still holds field_8833 whose name
                // contains "Dragon Wings"; otherwise the stored item goes into the inventory so it
                // is not lost.
                player.method_5673(class_1304.field_6174, storedArmor);
            } else {
                player.method_31548().method_7398(storedArmor); // Put it in their inventory to be safe
            }
            if (player.method_6128()) player.method_23670();
            player.method_7353(class_2561.method_43470("§8[Wings Retracted]"), true);
        }

        // handledFlight records whether a flight branch took charge this call; when none did, the
        // cleanup below strips flight flags.
        boolean handledFlight = false;

        // Aqua movement runs only with the aqua power and no active riptide slam. flightMode 1 is
        // torpedo mode underwater and method_23669 gliding above water; flightMode 0 gives swim
        // flight underwater through the ability flags.
        if (hasAquaGem && !data.isRiptideSlamming) {
            // Fetch the aqua sub-toggles
            boolean aquaActive = !data.disabledPassives.contains("aqua");
            boolean aquaBreathing = aquaActive && !data.disabledPassives.contains("aqua_breathing");
            boolean aquaConduit = aquaActive && !data.disabledPassives.contains("aqua_conduit");
            boolean aquaSwim = aquaActive && !data.disabledPassives.contains("aqua_swim");

            // Only grant Gills and Water Breathing if the toggle is ON
            if (aquaBreathing && (player.method_5816() || player.method_5799())) {
                player.method_5855(player.method_5748());
                player.method_6092(new class_1293(class_1294.field_5923, 100, 0, true, false, false));
            }
            // Only grant Conduit Power if the toggle is ON
            if (aquaConduit) {
                player.method_6092(new class_1293(class_1294.field_5927, 100, 0, true, false, false));
            }

            // Standing on dry ground in mode 1 without gem flight resets to mode 0 with
            // flightActive false, syncs, and stops the method_23669 state unless an elytra is worn
            // or the dragon power is unlocked.
            if (player.method_24828() && !player.method_5799() && data.flightMode == 1 && !gemFlightActive) {
                data.flightMode = 0; data.flightActive = false;
                SuperpowersMod.syncPowers(player);
                player.method_7353(class_2561.method_43470("§3[Grounded: Torpedo Mode Disabled]"), true);
                if (player.method_6128() && !wearingElytra && !hasDragonGem) player.method_23670();
            }

            if (player.method_5799()) {
                handledFlight = true;

                // Only apply Torpedo Swimming physics if the toggle is ON
                if (aquaSwim) {
                    // In torpedo mode both field_7479 and field_7478 are turned off, with
                    // method_7355 after the change as everywhere these flags change, so velocity
                    // is driven only by the code below.
                    if (data.flightMode == 1) {
                        if (player.method_31549().field_7479 || player.method_31549().field_7478) {
                            player.method_31549().field_7479 = false; player.method_31549().field_7478 = false;
                            player.method_7355();
                        }

                        // Input comes from forwardInput, sidewaysInput and pressingJump in
                        // PowerData. Any input moves the player at 1.8 along the look vector,
                        // reversed only when forwardInput is negative. Example: strafing alone has
                        // forwardInput 0, so moveDir is 1 and the player goes forward along the
                        // look.
                        boolean isMoving = data.forwardInput != 0 || data.sidewaysInput != 0 || data.pressingJump;
                        if (isMoving) {
                            player.method_5796(true); player.method_5728(true);
                            double speed = 1.8; class_243 look = player.method_5828(1.0f);
                            double moveDir = data.forwardInput >= 0 ? 1.0 : -1.0;
                            if (data.forwardInput == 0 && data.sidewaysInput == 0 && data.pressingJump) moveDir = 1.0;

                            player.method_18800(look.field_1352 * speed * moveDir, look.field_1351 * speed * moveDir, look.field_1350 * speed * moveDir);
                            player.field_6037 = true;
                            if (player.field_6012 % 2 == 0) world.method_14199(class_2398.field_11238, player.method_23317() - look.field_1352, player.method_23318() - look.field_1351, player.method_23321() - look.field_1350, 5, 0.2, 0.2, 0.2, 0.1);
                        } else { player.method_5728(false); }
                    } else {
                        // Outside torpedo mode, field_7478 is granted while in water and
                        // field_7479 only while method_5869 holds; the method_23669 state is
                        // stopped unless an elytra is worn.
                        if (!player.method_31549().field_7478) { player.method_31549().field_7478 = true; player.method_7355(); }
                        if (player.method_5869() && !player.method_31549().field_7479) { player.method_31549().field_7479 = true; player.method_7355(); }
                        if (player.method_6128() && !wearingElytra) player.method_23670();
                    }
                } else {
                    // Aqua Swim is off: drop any flight while underwater
                    if (player.method_31549().field_7479 || player.method_31549().field_7478) {
                        player.method_31549().field_7479 = false; player.method_31549().field_7478 = false;
                        player.method_7355();
                    }
                }
            } else {
                // Above water, mode 1 without gem flight counts as handled and starts method_23669
                // when airborne with an elytra or the dragon power.
                if (aquaSwim && data.flightMode == 1 && !gemFlightActive) {
                    handledFlight = true;
                    if (!player.method_24828() && (wearingElytra || hasDragonGem)) {
                        if (!player.method_6128()) player.method_23669();
                    }
                } else if (gemFlightActive || player.method_7337() || player.method_7325()) {
                    // Gem flight, method_7337 or method_7325 leave handledFlight false here, so
                    // the gem block can take over and the cleanup can skip the latter two.
                    handledFlight = false;
                } else {
                    // Otherwise the flags granted underwater are stripped once the player is out
                    // of the water.
                    if (player.method_31549().field_7478) {
                        player.method_31549().field_7478 = false; player.method_31549().field_7479 = false;
                        player.method_7355();
                    }
                    if (player.method_6128() && !wearingElytra && !hasDragonGem) player.method_23670();
                }
            }
        }

        // Gem flight runs only when the aqua block did not claim this call. flightMode 0 uses the
        // field_7478 and field_7479 flags; any other mode is jet gliding through method_23669.
        if (!handledFlight && gemFlightActive) {
            handledFlight = true;
            float boost = InfusedMantleItem.getAbilityMultiplier(player, "flight");
            if (data.flightMode == 0) {
                if (!player.method_31549().field_7478) { player.method_31549().field_7478 = true; player.method_7355(); }
                if (!player.method_24828() && !player.method_31549().field_7479) { player.method_31549().field_7479 = true; player.method_7355(); }
                if (player.method_6128()) player.method_23670();
            } else {
                if (!player.method_24828()) {
                    if (player.method_31549().field_7479) { player.method_31549().field_7479 = false; player.method_7355(); }
                    if (!player.method_6128()) player.method_23669();

                    boolean isMoving = data.forwardInput != 0 || data.sidewaysInput != 0 || data.pressingJump;
                    if (isMoving) {
                        // Jet speed is 1.25 times the mantle multiplier, or 3.0 times it while the
                        // FLIGHT_GEM cooldown progress is above 0. Example: boost 1.2 gives 1.5
                        // normally and 3.6 while the cooldown runs. Direction follows the same
                        // input rule as torpedo mode.
                        float cd = player.method_7357().method_7905(SuperpowersMod.FLIGHT_GEM, 0.0f);
                        double baseSpeed = cd > 0 ? 3.0 : 1.25;
                        double speed = baseSpeed * boost;
                        class_243 look = player.method_5828(1.0f);
                        double moveDir = data.forwardInput >= 0 ? 1.0 : -1.0;
                        if (data.forwardInput == 0 && data.sidewaysInput == 0 && data.pressingJump) moveDir = 1.0;
                        player.method_18800(look.field_1352 * speed * moveDir, look.field_1351 * speed * moveDir, look.field_1350 * speed * moveDir);
                        player.field_6037 = true;
                        if (cd > 0 && player.field_6012 % 2 == 0) world.method_14199(class_2398.field_11240, player.method_23317() - look.field_1352, player.method_23318() - look.field_1351, player.method_23321() - look.field_1350, 2, 0.1, 0.1, 0.1, 0.05);
                    } else if (player.method_6128() && !wearingElytra && !hasDragonGem) player.method_23670();
                } else {
                    if (player.method_6128() && !wearingElytra && !hasDragonGem) player.method_23670();
                }
            }
        }

        // --- STRICT FLIGHT CLEANUP ---
        if (!handledFlight && !player.method_7337() && !player.method_7325() && !isFlyingMorph && !SuperpowersMod.PLUMBER_FLYERS.contains(player.method_5667())) {
            // When no branch handled flight, the flight flags are stripped and the method_23669
            // state stopped (unless an elytra or the dragon power applies), except for players
            // passing method_7337 or method_7325, flying morphs, and players in PLUMBER_FLYERS.
            if (player.method_31549().field_7479) { player.method_31549().field_7479 = false; player.method_7355(); }
            if (player.method_31549().field_7478) { player.method_31549().field_7478 = false; player.method_7355(); }
            if (player.method_6128() && !wearingElytra && !hasDragonGem) player.method_23670();
        }

        // Entering water ends gem flight after this call's flight handling has already run; the
        // flags are cleared only for players outside method_7337, method_7325 and the dragon
        // power.
        if (gemFlightActive && player.method_5799()) {
            data.flightActive = false; gemFlightActive = false;
            if (!player.method_7337() && !player.method_7325() && !hasDragonGem) {
                player.method_31549().field_7478 = false; player.method_31549().field_7479 = false;
                player.method_7355();
            }
            player.method_7353(class_2561.method_43470("§7[Flight Disabled: Submerged]"), true);
        }

        // Landing in jet mode turns gem flight off and resets the mode to 0 with a sync, so the
        // next takeoff starts in mode 0.
        if (gemFlightActive && player.method_24828() && data.flightMode == 1) {
            data.flightActive = false; data.flightMode = 0; // Land and reset the flight mode
            SuperpowersMod.syncPowers(player);
            player.method_7353(class_2561.method_43470("§7[Jet Mode Disabled: Grounded]"), true);
        }

        if (data.unlockedPowers.contains("aqua")) {
            // Guards are class_1577 entities tagged "royal_guard" within 40 blocks; every player
            // with the aqua power unlocked processes them in range, not only the one they came
            // from.
            for (class_1577 g : world.method_8390(class_1577.class, player.method_5829().method_1014(40.0), e -> e.method_5752().contains("royal_guard"))) {
                // A guard whose own field_6012 exceeds 1200 (20 × 60) is removed with particles
                // and skipped.
                if (g.field_6012 > 20 * 60) { world.method_14199(class_2398.field_11203, g.method_23317(), g.method_23318() + 1.0, g.method_23321(), 20, 0.5, 0.5, 0.5, 0.1); g.method_31472(); continue; }
                // Guards more than 10 blocks away are pulled toward a point 2 above the player
                // only while in water or rain; on land they are not pulled.
                if (g.method_5739(player) > 10.0 && (g.method_5869() || g.method_5816() || world.method_8520(g.method_24515()))) { class_243 pull = player.method_19538().method_1031(0, 2.0, 0).method_1020(g.method_19538()).method_1029().method_1021(0.3); g.method_5762(pull.field_1352, pull.field_1351, pull.field_1350); g.field_6037 = true; }
                if (g.method_5968() == player) g.method_5980(null);
                // The nearest class_1588 within 15 blocks of the guard's box is chosen with
                // field_18092 as the condition.
                class_1588 enemy = world.method_21726(class_1588.class, class_4051.field_18092, player, g.method_23317(), g.method_23318(), g.method_23321(), g.method_5829().method_1014(15.0));
                if (enemy != null && enemy.method_5805()) {
                    g.method_5988().method_6226(enemy, 90f, 90f); // Dramatic Locked-on Aiming
                    // Damage of 4 is dealt every 10 counts of the guard's own field_6012 using a
                    // damage source taken from the player, while the beam is drawn every call.
                    if (g.field_6012 % 10 == 0) enemy.method_5643(player.method_48923().method_48831(), 4.0f);
                    class_243 start = g.method_33571(); class_243 end = enemy.method_33571(); double dist = start.method_1022(end);
                    // Beam particles are placed every 0.5 along the line: a distance of 6 gives 12
                    // points, at d = 0 through 5.5.
                    for (double d = 0; d < dist; d += 0.5) {
                        class_243 step = start.method_1019(end.method_1020(start).method_1029().method_1021(d));
                        world.method_14199(class_2398.field_11241, step.field_1352, step.field_1351, step.field_1350, 1, 0, 0, 0, 0);
                        world.method_14199(class_2398.field_29644, step.field_1352, step.field_1351, step.field_1350, 1, 0, 0, 0, 0);
                    }
                }
            }
        }

        // --- SUMMON GEM LOGIC ---
        for (class_1308 summon : world.method_8390(class_1308.class, player.method_5829().method_1014(40.0), e -> e.method_5752().contains("gem_summon"))) {
            // Summons are any class_1308 within 40 blocks tagged "gem_summon", not only this
            // player's own; each lives for 1200 of its own counts and is then removed with
            // particles.
            if (summon.field_6012 > 20 * 60) { world.method_14199(class_2398.field_11203, summon.method_23317(), summon.method_23318() + 1.0, summon.method_23321(), 20, 0.5, 0.5, 0.5, 0.1); summon.method_31472(); continue; }

            // Protect the player
            if (summon.method_5968() == player || summon.method_6065() == player) {
                // Targeting the player is undone each call by clearing both the target and the
                // attacker.
                summon.method_5980(null); summon.method_6015(null);
            }

            // Breeze AI Lock
            if (summon instanceof class_8949 breeze) {
                java.util.Optional<class_1309> target = breeze.method_18868().method_18904(class_4140.field_22355);
                // The breeze's brain memory field_22355 is checked separately because the clears
                // above do not touch it; identity comparison is used here.
                if (target.isPresent() && target.get() == player) breeze.method_18868().method_18875(class_4140.field_22355);
            }

            // If they stray too far, bring them back to the player
            if (summon.method_5739(player) > 12.0) {
                // Beyond 12 blocks, class_1439 summons navigate to the player at speed 1.5, while
                // others get 0.3 of a unit vector toward a point 2 above the player each call.
                if (summon instanceof class_1439) {
                    // Iron golems walk back to the player
                    summon.method_5942().method_6335(player, 1.5);
                } else {
                    // Pull other summons towards the player
                    class_243 pull = player.method_19538().method_1031(0, 2.0, 0).method_1020(summon.method_19538()).method_1029().method_1021(0.3);
                    summon.method_5762(pull.field_1352, pull.field_1351, pull.field_1350);
                    summon.field_6037 = true;
                }
            }

            // Auto-Attack Hostiles!
            java.util.List<class_1588> enemies = world.method_8390(class_1588.class, summon.method_5829().method_1014(15.0), e -> e.method_5805() && !e.method_5752().contains("gem_summon"));
            // Enemies are class_1588 within 15 blocks of the summon that pass method_5805 and are
            // not summons; the closest is found by a linear scan that keeps the earlier one on
            // ties.
            if (!enemies.isEmpty()) {
                class_1588 closestEnemy = enemies.get(0);
                for (class_1588 e : enemies) if (summon.method_5739(e) < summon.method_5739(closestEnemy)) closestEnemy = e;

                summon.method_5980(closestEnemy); // Sets target explicitly
                summon.method_5988().method_6226(closestEnemy, 30f, 30f); // Slow Aim Tracking

                if (summon instanceof class_8949 breeze) {
                    breeze.method_18868().method_18878(class_4140.field_22355, closestEnemy);
                    // Spawn Custom Wind Charge every 2 seconds
                    if (breeze.field_6012 % 40 == 0) {
                        // Every 40 counts of the breeze's own field_6012 a class_9238 is spawned
                        // at its method_23320 height, owned by the breeze, and aimed at the
                        // enemy's method_23323(0.5) height with speed 1.5 and divergence 1.0.
                        world.method_43128(null, breeze.method_23317(), breeze.method_23318(), breeze.method_23321(), net.minecraft.class_3417.field_47195, class_3419.field_15248, 1.5f, 1.0f);
                        class_9238 wc = new class_9238(net.minecraft.class_1299.field_49075, world);
                        wc.method_7432(breeze); // The breeze owns the wind charge
                        wc.method_5814(breeze.method_23317(), breeze.method_23320(), breeze.method_23321());
                        wc.method_7485(closestEnemy.method_23317() - breeze.method_23317(), closestEnemy.method_23323(0.5) - wc.method_23318(), closestEnemy.method_23321() - breeze.method_23321(), 1.5f, 1.0f);
                        world.method_8649(wc);
                    }
                }

                // Blazes attack every 40 of their own counts, dealing 6 damage from the
                // method_48813 source and calling method_5639(4) on the enemy.
                if (summon instanceof class_1545 blaze && blaze.field_6012 % 40 == 0) {
                    world.method_43128(null, blaze.method_23317(), blaze.method_23318(), blaze.method_23321(), net.minecraft.class_3417.field_14970, class_3419.field_15248, 1f, 1f);
                    class_243 start = blaze.method_33571(); class_243 end = closestEnemy.method_33571().method_1031(0, closestEnemy.method_17682() / 2.0f, 0);
                    double dist = start.method_1022(end); class_243 dir = end.method_1020(start).method_1029();
                    for (double d = 0; d < dist; d += 0.5) {
                        class_243 step = start.method_1019(dir.method_1021(d));
                        world.method_14199(net.minecraft.class_2398.field_11240, step.field_1352, step.field_1351, step.field_1350, 2, 0.05, 0.05, 0.05, 0.01);
                        // d advances in exact steps of 0.5, so d % 1.0 == 0 holds on every other
                        // step (0, 1, 2 and so on), adding the second particle type at whole-block
                        // intervals.
                        if (d % 1.0 == 0) world.method_14199(class_2398.field_11237, step.field_1352, step.field_1351, step.field_1350, 1, 0.02, 0.02, 0.02, 0.01);
                    }
                    closestEnemy.method_5643(world.method_48963().method_48813(), 6.0f); closestEnemy.method_5639(4);
                }
            } else {
                summon.method_5980(null); // Reset if no hostiles are near
                if (summon instanceof class_8949 breeze) breeze.method_18868().method_18875(class_4140.field_22355);
            }
        }
        // class_1677 entities within 50 blocks whose owner carries "gem_summon" are removed every
        // call, and the next line removes summon-owned class_9238 entities within 3 blocks, so
        // those charges never reach the player.
        world.method_8390(class_1677.class, player.method_5829().method_1014(50.0), fb -> fb.method_24921() != null && fb.method_24921().method_5752().contains("gem_summon")).forEach(class_1297::method_31472);
        world.method_8390(class_9238.class, player.method_5829().method_1014(3.0), wc -> wc.method_24921() != null && wc.method_24921().method_5752().contains("gem_summon")).forEach(class_1297::method_31472);
        // Frost paths run while the player's UUID is in ACTIVE_FROST_PATHS, over a 5 × 5 area on
        // the feet row and the row below.
        if (SuperpowersMod.ACTIVE_FROST_PATHS.contains(player.method_5667())) {
            class_2338 pos = player.method_24515();
            for (int dx = -2; dx <= 2; dx++) {
                for (int dz = -2; dz <= 2; dz++) {
                    for (int dy = -1; dy <= 0; dy++) {
                        class_2338 targetPos = pos.method_10069(dx, dy, dz);

                        // Freeze still water and water blocks into Frosted Ice
                        if (world.method_8316(targetPos).method_15771() || world.method_8320(targetPos).method_27852(net.minecraft.class_2246.field_10382)) {
                            // Positions whose fluid passes method_15771 or whose block is
                            // field_10382 become field_10110 with a scheduled tick 60 to 99 later
                            // (60 plus a random 0..39).
                            world.method_8501(targetPos, net.minecraft.class_2246.field_10110.method_9564());
                            world.method_39279(targetPos, net.minecraft.class_2246.field_10110, 60 + world.field_9229.method_43048(40));
                        }
                        class_2338 airPos = targetPos.method_10084();
                        // On top of a block passing method_26212 with air above, field_10477 is
                        // placed with a 1-in-10 chance per position per call.
                        if (world.method_8320(targetPos).method_26212(world, targetPos) && world.method_8320(airPos).method_26215() && world.field_9229.method_43048(10) == 0) {
                            world.method_8501(airPos, net.minecraft.class_2246.field_10477.method_9564());
                        }
                    }
                }
            }
            if (player.field_6012 % 2 == 0) world.method_14199(class_2398.field_28013, player.method_23317(), player.method_23318() + 0.1, player.method_23321(), 2, 0.2, 0.1, 0.2, 0.0);
        }

        if (data.invisActive) {
            // stealthTimer counts calls while data.invisActive is true; camo (the "camo_on" tag)
            // is capped at 1200, anything else at 3600.
            data.stealthTimer++;
            boolean isCamo = player.method_5752().contains("camo_on");

            // Set Limits: Camo is 1 Minute (1200 ticks). Ghost is 3 Minutes (3600 ticks).
            int maxTime = isCamo ? 1200 : 3600;
            int timeLeft = maxTime - data.stealthTimer;

            // WARNING LOGIC: Triggers exactly 15 seconds before expiration (300 ticks left)
            if (timeLeft == 300) {
                // The timer rises by one per call, so timeLeft equals 300 on exactly one call: for
                // camo that is when stealthTimer reaches 900.
                String warning = isCamo ? "§6§l⚠️ WARNING: CAMO BATTERY LOW (15s) ⚠️" : "§d§l✨ SPIRIT FORM FADING (15s) ✨";
                player.method_7353(class_2561.method_43470(warning), true);
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), net.minecraft.class_3417.field_14725.comp_349(), class_3419.field_15248, 1.0f, isCamo ? 0.5f : 1.5f);
            }

            // FORCE OFF if the timer hits the maximum!
            if (data.stealthTimer >= maxTime) {
                // On timeout both effects are removed, the matching cooldown of 1200 is applied,
                // all four camo and ghost tags are removed, and the state is synced at the end.
                data.invisActive = false;
                data.stealthTimer = 0;

                player.method_6016(class_1294.field_5905); // Forcefully remove Invisibility
                player.method_6016(class_1294.field_5907); // Forcefully remove Resistance

                // Short 1-minute cooldown for both!
                class_1792 cdItem = isCamo ? SuperpowersMod.CD_TECH_CAMO : SuperpowersMod.CD_STEALTH_GHOST;
                SuperpowersMod.applyCooldown(player, cdItem, 1200);

                String finalMsg = isCamo ? "§c[Camo Battery Depleted. Recharging...]" : "§7[Spirit Form Exhausted. Resting...]";
                player.method_7353(class_2561.method_43470(finalMsg), true);

                player.method_5738("camo_on"); player.method_5738("ghost_on");
                player.method_5738("using_camo"); player.method_5738("using_ghost");

                if (isCamo) {
                    // The slot order matches the indexes of storedCamoArmor; only non-empty stored
                    // entries are restored, each as a copy, and the entry is then emptied so it is
                    // not restored twice.
                    net.minecraft.class_1304[] slots = {net.minecraft.class_1304.field_6166, net.minecraft.class_1304.field_6172, net.minecraft.class_1304.field_6174, net.minecraft.class_1304.field_6169};
                    for (int i = 0; i < 4; i++) {
                        if (data.storedCamoArmor[i] != null && !data.storedCamoArmor[i].method_7960()) {
                            // Whatever is worn there now goes to the inventory (or is dropped).
                            class_1799 current = player.method_6118(slots[i]);
                            player.method_5673(slots[i], data.storedCamoArmor[i].method_7972());
                            if (!current.method_7960()) player.method_31548().method_7398(current);
                            data.storedCamoArmor[i] = net.minecraft.class_1799.field_8037;
                        }
                    }
                }
                SuperpowersMod.syncPowers(player);
            }
        } else {
            // The timer restarts from 0 whenever invisActive is false, so each activation gets the
            // full duration.
            data.stealthTimer = 0; // Reset timer if powers are not in use
        }

        // --- TIME MASTER: KEEP GEAR FULLY REPAIRED ---
        if (data.masterTimeUnlocked && data.unlockedPowers.contains("time") && !data.disabledPassives.contains("time_master")) {
            // Worn armor and both hand items are set back to zero damage each call when they are
            // damageable and damaged.
            for (net.minecraft.class_1799 armor : player.method_5661()) {
                if (!armor.method_7960() && armor.method_7963() && armor.method_7919() > 0) armor.method_7974(0);
            }
            for (net.minecraft.class_1268 hand : net.minecraft.class_1268.values()) {
                net.minecraft.class_1799 stack = player.method_5998(hand);
                if (!stack.method_7960() && stack.method_7963() && stack.method_7919() > 0) stack.method_7974(0);
            }
        }

        // Handle Time Gem Aura & Mastery
        boolean timeActive = player.method_5752().contains("time_on") && data.unlockedPowers.contains("time") && !data.disabledPassives.contains("time");
        // The aura needs the "time_on" tag set near the top as well as the time power and its main
        // toggle.
        boolean timeSpeed = timeActive && !data.disabledPassives.contains("time_speed");
        boolean timeChrono = timeActive && !data.disabledPassives.contains("time_chrono");

        if (timeActive) {
            boolean isMaster = data.masterTimeUnlocked && !data.disabledPassives.contains("time_master");

            // AURA OF HASTE: Accelerates nearby crops and machines
            if (timeSpeed) {
                // The scanned cube has side 2 × radius + 1, so 13³ = 2197 positions normally and
                // 21³ = 9261 for a master, on every call; this is the heaviest loop in the method.
                int radius = isMaster ? 10 : 6;
                int machineTicks = isMaster ? 30 : 10;
                int natureLoops = isMaster ? 3 : 1;
                class_2338 center = player.method_24515();

                for (class_2338 pos : class_2338.method_10097(center.method_10069(-radius, -radius, -radius), center.method_10069(radius, radius, radius))) {
                    class_2680 state = world.method_8320(pos);

                    // Nature Acceleration (Normal/Master)
                    if (state.method_26229() && (isMaster || player.field_6012 % 2 == 0)) {
                        // Blocks passing method_26229 get method_26199 once on even counts, or
                        // three times on every count for a master.
                        for(int i=0; i < natureLoops; i++) {
                            state.method_26199(world, pos, world.field_9229);
                        }
                    }

                    // Machine Overclock
                    class_2586 be = world.method_8321(pos);
                    // class_2343 provides block entity tickers
                    if (be != null && state.method_26204() instanceof class_2343 provider) {
                        // class_5558 is the block entity ticker
                        class_5558<class_2586> ticker = (class_5558<class_2586>) provider.method_31645(world, state, be.method_11017());
                        // A block entity whose block implements class_2343 is ticked 10 extra
                        // times per call, or 30 for a master, with the ticker its provider returns
                        // for that type; a null ticker means no extra ticks.
                        if (ticker != null) {
                            for(int i = 0; i < machineTicks; i++) {
                                ticker.tick(world, pos, state, be);
                            }
                        }
                    }
                }
            }

            // CHRONO-STASIS: Fall Cushioning & Fed Regeneration
            if (timeChrono) {
                // Fall Cushioning Check
                if (player.field_6017 > 2.0f && !player.method_5715()) {
                    // When field_6017 passes 2.0 and method_5715 is false, a 20-long field_5906
                    // effect is applied each call.
                    player.method_6092(new net.minecraft.class_1293(class_1294.field_5906, 20, 0, false, false, true));
                    if (player.field_6012 % 10 == 0) {
                        world.method_14199(class_2398.field_11208, player.method_23317(), player.method_23318(), player.method_23321(), 2, 0.2, 0.1, 0.2, 0.01);
                    }
                }

                // Regen Check (Passive when hunger is 18+)
                if (player.field_6012 % 2 == 0) {
                    // Every even count method_35219 drops by 0.01, floored at 0, which is 0.5 per
                    // 100 counts.
                    player.method_7344().method_35218(Math.max(0.0f, player.method_7344().method_35219() - 0.01f));
                }
                // One point of health is restored every 100 counts while method_7586 is 18 or more
                // and health is below max.
                if (player.method_7344().method_7586() >= 18 && player.method_6032() < player.method_6063() && player.field_6012 % 100 == 0) {
                    player.method_6025(1.0f);
                    world.method_14199(class_2398.field_11201, player.method_23317(), player.method_23318() + 1.5, player.method_23321(), 1, 0.1, 0.1, 0.1, 0.1);
                }
            }

            // method_37268 is the squared length of the velocity, so 0.01 means a speed above 0.1.
            if (player.method_18798().method_37268() > 0.01 && player.method_5624() && player.field_6012 % 40 == 0) {
                world.method_8396(null, player.method_24515(), net.minecraft.class_3417.field_26980, class_3419.field_15248, 0.5f, 1.5f);
            }
        }

        // This applies to every entity within 50 blocks that a time freeze tagged, not only ones
        // this player affected. Entities still under field_5909 are skipped.
        world.method_8390(class_1309.class, player.method_5829().method_1014(50.0), e -> e.method_5740() && e.method_5752().contains("time_frozen")).forEach(mob -> { if (!mob.method_6059(net.minecraft.class_1294.field_5909)) { mob.method_5875(false); mob.method_5738("time_frozen"); } });

        if (data.unlockedPowers.contains("time")) {
            // Each time-power player gets a diary list on first use; a snapshot of position and
            // health is added every 10 counts and the oldest dropped past 60 entries, so the list
            // spans 600 counts.
            SuperpowersMod.RECALL_DIARIES.putIfAbsent(player.method_5667(), new ArrayList<>());
            List<SuperpowersMod.TimeSnapshot> diary = SuperpowersMod.RECALL_DIARIES.get(player.method_5667());

            if (player.field_6012 % 10 == 0) { // Save a position every 0.5 seconds
                diary.add(new SuperpowersMod.TimeSnapshot(player.method_19538(), player.method_6032()));
                if (diary.size() > 60) diary.remove(0); // Keep 30 seconds of Chrono-Data
            }
        }

        // MASTER PASSIVE: Eternal Bloom (Regen) + Pacify Wildlife
        if (data.masterFlowerUnlocked && data.unlockedPowers.contains("flower") && !data.disabledPassives.contains("flower_master")) {
            // Hunger is restored every 100 counts while method_8530 is true and method_8311 holds
            // at the player's position.
            if (world.method_8530() && world.method_8311(player.method_24515()) && player.field_6012 % 100 == 0) {
                player.method_7344().method_7585(1, 0.5f); // Regenerate hunger
                world.method_14199(net.minecraft.class_2398.field_11211, player.method_23317(), player.method_23318() + 2.0, player.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
            }
            // Every 10 counts, each class_1429 within 10 blocks is sent walking toward the player
            // at speed 1.2.
            if (player.field_6012 % 10 == 0) {
                world.method_8390(net.minecraft.class_1429.class, player.method_5829().method_1014(10.0), e -> true).forEach(animal -> {
                    animal.method_5942().method_6335(player, 1.2);
                });
            }
        }

        // --- FORCE GAUGE (ENERGY RECHARGE) ---
        if (data.unlockedPowers.contains("jedi")) {
            boolean isJediMaster = data.masterJediUnlocked && data.unlockedPowers.contains("jedi") && !data.disabledPassives.contains("jedi_master");
            // The cap is the configured jediMaxEnergy, doubled for an active jedi master. Energy
            // above the cap is clamped at once: 200 falls to 100 when mastery is toggled off with
            // a cap of 100. Below the cap it regains 2 every 20 counts, clamped, so 99 becomes 101
            // and then 100. Each change is synced.
            int maxEnergy = SuperpowersConfig.INSTANCE.jediMaxEnergy;
            if (isJediMaster) maxEnergy *= 2;

            // --- BULLETPROOF SYNC LOGIC ---
            if (data.forceEnergy > maxEnergy) {
                data.forceEnergy = maxEnergy;
                SuperpowersMod.syncPowers(player); // FORCE INSTANT SYNC!
            } else if (data.forceEnergy < maxEnergy && player.field_6012 % 20 == 0) {
                data.forceEnergy += 2;
                if (data.forceEnergy > maxEnergy) data.forceEnergy = maxEnergy;
                SuperpowersMod.syncPowers(player); // FORCE INSTANT SYNC!
            }
        }

        // --- MASTERY 2: FORCE REPULSION ---
        if (data.masterJediUnlocked && data.unlockedPowers.contains("jedi") && !data.disabledPassives.contains("jedi_master")) {
            // Creepers within 4 blocks that pass method_5805 get 0.8 away from the player plus 0.2
            // up through method_5762 every call.
            world.method_8390(class_1548.class, player.method_5829().method_1014(4.0), class_1309::method_5805).forEach(creeper -> {
                class_243 push = creeper.method_19538().method_1020(player.method_19538()).method_1029().method_1021(0.8);
                creeper.method_5762(push.field_1352, 0.2, push.field_1350);
                creeper.field_6037 = true;
                if (player.field_6012 % 5 == 0) world.method_14199(net.minecraft.class_2398.field_11215, creeper.method_23317(), creeper.method_23318() + 1.0, creeper.method_23321(), 5, 0.5, 0.5, 0.5, 0.1);
            });
        }

        // --- MASTERY 1: GLACIAL RUNNER (BUFFS ON ICE AND SNOW) ---
        if (data.masterFrostUnlocked && data.unlockedPowers.contains("frost") && !data.disabledPassives.contains("frost_master")) {
            class_2338 posBelow = player.method_24515().method_10074();
            class_2680 stateBelow = world.method_8320(posBelow);
            class_2680 stateAt = world.method_8320(player.method_24515());

            // The buffs apply when the block below is one of the five listed types or the player
            // stands in field_10477, and last 40, so they end shortly after leaving.
            if (stateBelow.method_27852(class_2246.field_10295) || stateBelow.method_27852(class_2246.field_10225) || stateBelow.method_27852(class_2246.field_10384) || stateBelow.method_27852(class_2246.field_10110) || stateBelow.method_27852(class_2246.field_10491) || stateAt.method_27852(class_2246.field_10477)) {
                player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5924, 40, 1, true, false, false)); // Rapid Regeneration
                player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5907, 40, 1, true, false, false)); // Resistance II
                player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5904, 40, 0, true, false, false));
            }
        }

        // --- MASTERY 2: HARMONIC SHIELD (PARTICLE DEFLECTION) ---
        if (data.masterSonicUnlocked && data.unlockedPowers.contains("sonic") && !data.disabledPassives.contains("sonic_master")) {
            world.method_8390(class_1676.class, player.method_5829().method_1014(4.0), p -> p.method_24921() != player).forEach(proj -> {
                // Each foreign projectile within 4 blocks has a 50% chance per call of being
                // pushed 0.5 away plus 0.2 up; sound and particles play only on even counts.
                if (world.field_9229.method_43057() < 0.5f) {
                    class_243 push = proj.method_19538().method_1020(player.method_19538()).method_1029().method_1021(0.5);
                    proj.method_5762(push.field_1352, 0.2, push.field_1350);
                    proj.field_6037 = true;
                    if (player.field_6012 % 2 == 0) {
                        world.method_8396(null, proj.method_24515(), net.minecraft.class_3417.field_38078, class_3419.field_15248, 1f, 2f);
                        world.method_14199(net.minecraft.class_2398.field_38908, proj.method_23317(), proj.method_23318(), proj.method_23321(), 1, 0, 0, 0, 0);
                    }
                }
            });
        }

        // --- HOLOGRAM WATCHDOG (Removes holograms whose rune is gone) ---
        world.method_8390(class_8113.class_8122.class, player.method_5829().method_1014(32.0), h -> h.method_5752().contains("runic_hologram")).forEach(holo -> {
            boolean isActive = false;
            // A hologram's kind is read from the item it displays: the conflagration image must
            // match a Conflagration's hologram UUID, any other item a RuneTrap's. Holograms with
            // no match in their list are removed with particles.
            net.minecraft.class_1792 item = holo.method_48900().method_7909(); // Get what item this holo holds

            if (item == SuperpowersMod.RUNE_IMG_CONFLAGRATION) {
                // If it is a fire rune, check if the Conflagration exists!
                for (SuperpowersMod.Conflagration c : SuperpowersMod.ACTIVE_CONFLAGRATIONS) {
                    if (c.hologram != null && c.hologram.method_5667().equals(holo.method_5667())) {
                        isActive = true; break;
                    }
                }
            } else {
                // Otherwise, check the standard Runic traps.
                for (SuperpowersMod.RuneTrap trap : SuperpowersMod.ACTIVE_RUNES) {
                    if (trap.hologram != null && trap.hologram.method_5667().equals(holo.method_5667())) {
                        isActive = true; break;
                    }
                }
            }

            if (!isActive) {
                holo.method_31472();
                world.method_14199(net.minecraft.class_2398.field_11251, holo.method_23317(), holo.method_23318(), holo.method_23321(), 10, 0.2, 0.2, 0.2, 0.05);
            }
        });

        // 2. Shackle Item Tracker (Both the cage and the rune image)
        world.method_8390(class_1297.class, player.method_5829().method_1014(32.0), e -> e.method_5752().contains("shackle_cage") || e.method_5752().contains("shackle_rune_img")).forEach(e -> {
            // A cage or rune image within 32 blocks survives only while some UUID in
            // SHACKLED_TARGETS resolves in this world to an entity within 2 blocks of it; every
            // shackled target is checked for each such entity.
            boolean hasActiveMob = false;
            for (java.util.UUID uuid : SuperpowersMod.SHACKLED_TARGETS.keySet()) {
                net.minecraft.class_1297 trappedMob = world.method_14190(uuid);
                if (trappedMob != null && trappedMob.method_24515().method_19771(e.method_24515(), 2.0)) {
                    hasActiveMob = true; break;
                }
            }
            if (!hasActiveMob) {
                e.method_31472();
                world.method_14199(net.minecraft.class_2398.field_11251, e.method_23317(), e.method_23318(), e.method_23321(), 10, 0.2, 0.2, 0.2, 0.05);
            }
        });

            // ZENITH TITAN BUFFS: Requires 25 Gems
            if (data.unlockedPowers.size() >= 25) {
                // Resistance & Strength (Updates every 2 seconds to stay active effortlessly)
                if (player.field_6012 % 40 == 0) {
                    // The count of 25 covers every entry in unlockedPowers, "dna_infused"
                    // included. Both effects last 100 and are refreshed every 40 counts, so they
                    // overlap.
                    player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5907, 100, 0, true, false, false));
                    player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5910, 100, 0, true, false, false));
                }

                // Golden Ring of Life Aura
                if (player.field_6012 % 10 == 0) {
                    net.minecraft.class_3218 zenithWorld = player.method_51469();
                    // The particle lands within 0.75 of the player on x and z, and between 0 and 2
                    // above the feet.
                    double x = player.method_23317() + (zenithWorld.field_9229.method_43058() - 0.5) * 1.5;
                    double y = player.method_23318() + (zenithWorld.field_9229.method_43058() * 2.0);
                    double z = player.method_23321() + (zenithWorld.field_9229.method_43058() - 0.5) * 1.5;
                    zenithWorld.method_14199(net.minecraft.class_2398.field_11207, x, y, z, 1, 0.0, 0.0, 0.0, 0.01);
                }
            }

        // --- 2. DRAGON YEET/SWOOP LOGIC ---
        if (player.method_5752().contains("dragon_swooping")) {
            // Each call with the "dragon_swooping" tag decrements swoopTimer once more, on top of
            // the two decrements above. While the player rides a class_1593 and the timer stays
            // positive, the wyvern is driven at 2.5 along the look.
            data.swoopTimer--;
            net.minecraft.class_1297 vehicle = player.method_5854();
            if (vehicle instanceof class_1593 wyvern && data.swoopTimer > 0) {
                // FEARLESS DIVE: Keep pushing the wyvern forward
                class_243 look = player.method_5828(1.0f);
                wyvern.method_18800(look.field_1352 * 2.5, look.field_1351 * 2.5, look.field_1350 * 2.5);
                wyvern.field_6037 = true;

                // Scan for victims
                class_238 hitZone = wyvern.method_5829().method_1014(2.0);
                java.util.List<class_1309> victims = world.method_8390(class_1309.class, hitZone, e -> e != player && e != wyvern && e.method_5805());
                // The first entity in the list, not the nearest, is grabbed: its UUID goes into
                // CARRIED_MOBS, the swoop tag is swapped for "dragon_yeet_pending", and yeetTimer
                // starts at 30.
                if (!victims.isEmpty()) {
                    class_1309 victim = victims.get(0);
                    player.method_5738("dragon_swooping");
                    SuperpowersMod.CARRIED_MOBS.put(player.method_5667(), victim.method_5667());
                    world.method_8396(null, wyvern.method_24515(), net.minecraft.class_3417.field_14729, class_3419.field_15248, 2f, 0.5f);
                    player.method_5780("dragon_yeet_pending");
                    data.yeetTimer = 30; // 1.5 seconds of "Holding" before releasing
                }
            } else {
                player.method_5738("dragon_swooping");
            }
        }
        // During the hold the ridden wyvern rises at 1.5 per call; when yeetTimer reaches 0 the
        // carried entity is taken out of CARRIED_MOBS, resolved by UUID, and thrown along the look
        // tilted 0.3 up, horizontal 3.5 and vertical 1.5, with 100 entered in FLYING_MOBS.
        if (player.method_5752().contains("dragon_yeet_pending")) {
            data.yeetTimer--;
            if (player.method_5854() instanceof class_1593 wyvern) {
                // Force it to keep rising while it "holds" the mob
                wyvern.method_18800(0, 1.5, 0);
                wyvern.field_6037 = true;
            }

            if (data.yeetTimer <= 0) {
                player.method_5738("dragon_yeet_pending");
                java.util.UUID targetId = SuperpowersMod.CARRIED_MOBS.remove(player.method_5667());
                net.minecraft.class_1297 target = world.method_14190(targetId);
                if (target instanceof class_1309 livingTarget) {
                    class_243 yeetDir = player.method_5828(1.0f).method_1031(0, 0.3, 0).method_1029();
                    livingTarget.method_18800(yeetDir.field_1352 * 3.5, yeetDir.field_1351 * 1.5, yeetDir.field_1350 * 3.5);
                    livingTarget.field_6037 = true;
                    SuperpowersMod.FLYING_MOBS.put(livingTarget.method_5667(), 100); // 5 seconds of flight
                    world.method_8396(null, player.method_24515(), net.minecraft.class_3417.field_14934, class_3419.field_15248, 2.0f, 0.5f);
                }
            }
        }

        if (player.method_5752().contains("targeting_missiles")) {
            // Locks are entity ids from method_5628, kept per UUID in MISSILE_LOCKS and created on
            // first use.
            List<Integer> locks = SuperpowersMod.MISSILE_LOCKS.computeIfAbsent(player.method_5667(), k -> new ArrayList<>());

            // 1. Draw Targeting Beam (Direction player is looking)
            class_243 look = player.method_5828(1.0f);
            class_243 eye = player.method_33571();
            // Particles sit every 3 blocks from the eyes out to 39, giving 14 points.
            for (double d = 0; d < 40; d += 3.0) {
                class_243 p = eye.method_1019(look.method_1021(d));
                world.method_14199(new net.minecraft.class_2390(new org.joml.Vector3f(1.0f, 0.0f, 0.0f), 0.5f), p.field_1352, p.field_1351, p.field_1350, 1, 0, 0, 0, 0);
            }

            // 2. Scan for Locks (Max 10)
            if (locks.size() < 10 && player.field_6012 % 4 == 0) {
                // At most one lock is added every 4 counts, so 10 locks take at least 40 counts.
                // The scan box is the player's box stretched 40 blocks along the look and grown by
                // 3; the first candidate in list order is taken, not the closest, and candidates
                // must be class_1569 entities not already locked.
                class_238 scanBox = player.method_5829().method_18804(look.method_1021(40.0)).method_1014(3.0);
                java.util.List<class_1309> potential = world.method_8390(class_1309.class, scanBox, e -> e != player && e.method_5805() && !PvpRules.isAbilityProtected(player, e) && !e.method_5752().contains("gem_summon") && !locks.contains(e.method_5628()) && e instanceof net.minecraft.class_1569);

                if (!potential.isEmpty()) {
                    class_1309 best = potential.get(0);
                    locks.add(best.method_5628());
                    world.method_8396(null, player.method_24515(), net.minecraft.class_3417.field_18311.comp_349(), class_3419.field_15248, 1f, 2f);
                }
            }

            // 3. Visual Target Highlighting (Scoreboard Glowing)
            net.minecraft.class_269 scoreboard = world.method_8503().method_3845();
            // The "tech_missile_lock" team is created once per scoreboard with colour field_1061
            // and reused on later calls.
            net.minecraft.class_268 redTeam = scoreboard.method_1153("tech_missile_lock");
            if (redTeam == null) {
                redTeam = scoreboard.method_1171("tech_missile_lock");
                redTeam.method_1141(net.minecraft.class_124.field_1061); // Red color
            }

            // Ids that no longer resolve to an entity passing method_5805 are skipped here but
            // stay in the list; the others join the team by method_5820 and get a 10-long
            // field_5912 effect each call.
            for (int id : locks) {
                net.minecraft.class_1297 t = world.method_8469(id);
                if (t instanceof class_1309 lockedTarget && lockedTarget.method_5805()) {
                    scoreboard.method_1172(lockedTarget.method_5820(), redTeam); // Red glow outline
                    lockedTarget.method_6092(new class_1293(class_1294.field_5912, 10, 0, false, false, false));
                    world.method_14199(new net.minecraft.class_2390(new org.joml.Vector3f(1.0f, 0.2f, 0.2f), 1.2f), lockedTarget.method_23317(), lockedTarget.method_23323(0.5), lockedTarget.method_23321(), 3, 0.4, 0.4, 0.4, 0.0);
                }
            }

            if (player.field_6012 % 5 == 0) {
                if(locks.isEmpty()) player.method_7353(class_2561.method_43470("§c[Targeting... Look at enemies to lock on]"), true);
                else {
                    // The HUD updates every 5 counts; with 10 locks the text is bold yellow only
                    // on multiples of 10, so it alternates: count 5 red, count 10 yellow, count 15
                    // red.
                    String color = (locks.size() == 10 && player.field_6012 % 10 == 0) ? "§e§l" : "§c";
                    player.method_7353(class_2561.method_43470(color + "[Locks: " + locks.size() + "/10] - PRESS ABILITY AGAIN TO FIRE!"), true);
                }
            }
        }
    }

    /**
     * Sets per-morph attributes, effects and disguise tags for one call; tickPlayer calls it
     * before any other section. scaleAttr may be null and is then skipped. At sizeScale 1.0 the
     * reach, entity reach, jump and speed bases are reset to 4.5, 3.0, 0.42 and 0.1 before any
     * morph change, so morph values replace these defaults within the call and disappear on the
     * first call after the morph ends.
     */
    public static void handleDruidPassives(class_3222 player, PowerData data, class_1324 scaleAttr) {
        class_1324 reachAttr = player.method_5996(class_5134.field_47758), entityReachAttr = player.method_5996(class_5134.field_47759);
        class_1324 jumpAttr = player.method_5996(class_5134.field_23728), speedAttr = player.method_5996(class_5134.field_23719);
        if (data.sizeScale == 1.0f) {
            if (reachAttr != null) reachAttr.method_6192(4.5); if (entityReachAttr != null) entityReachAttr.method_6192(3.0);
            if (jumpAttr != null) jumpAttr.method_6192(0.42);
            if (speedAttr != null) speedAttr.method_6192(0.1);
        }
        if (data.isMorphed && data.scannedDNA != null) {
            // Lower-casing lets the stored DNA name match the cases below however its letters were
            // stored.
            String dna = data.scannedDNA.toLowerCase();
            // The controls text is refreshed every 40 counts; names not listed show the
            // passive-only line.
            if (player.field_6012 % 40 == 0) {
                String controls = switch (dna) {
                    case "creeper" -> "§a[Aspect] §fSizzle §7| §e[Sneak + Aspect] §fCharged Blast";
                    case "enderman" -> "§a[Aspect] §fTeleport §7| §e[Sneak + Aspect] §fVoid Gaze";
                    case "wither" -> "§a[Aspect] §fSkull §7| §e[Sneak + Aspect] §fBarrage";
                    case "ender_dragon" -> "§a[Aspect] §fFireball §7| §e[Sneak + Aspect] §fVoid Tempest";
                    case "evoker" -> "§a[Aspect] §fFang Line §7| §e[Sneak + Aspect] §fFang Circle";
                    case "elder_guardian" -> "§a[Aspect] §fLaser §7| §e[Sneak + Aspect] §fMining Fatigue";
                    case "guardian" -> "§a[Aspect] §fHitscan Laser";
                    case "phantom" -> "§a[Aspect] §fSonic Swoop Dash";
                    case "squid", "glow_squid" -> "§a[Aspect] §fInk Jet Blindness";
                    case "iron_golem", "ravager" -> "§a[Aspect] §fGround Slam";
                    case "blaze", "ghast" -> "§a[Aspect] §fFireball";
                    case "spider", "cave_spider" -> "§a[Aspect] §fWeb Spit";
                    case "pufferfish" -> "§a[Aspect] §fToxic Puff";
                    case "witch" -> "§a[Aspect] §fThrow Potion";
                    case "horse", "donkey", "mule" -> "§a[Aspect] §fGallop Dash";
                    case "chicken" -> "§a[Aspect] §fLay Egg";
                    case "sheep" -> "§a[Aspect] §fEat Grass (Heal)";
                    default -> "§7Passive Biological Traits Only";
                };
                player.method_7353(class_2561.method_43470(controls), true);
            }
            class_3218 world = player.method_51469();
            if (scaleAttr != null) {
                // Morphed players' scale is written here every call, 0.5 for the small group, 1.5
                // for the large group and 1.0 otherwise; the sizeScale sync in tickPlayer skips
                // morphed players, so the two do not fight.
                switch (dna) {
                    case "chicken", "rabbit", "silverfish", "spider" -> scaleAttr.method_6192(0.5);
                    case "iron_golem", "ravager", "warden", "ender_dragon" -> scaleAttr.method_6192(1.5);
                    default -> scaleAttr.method_6192(1.0);
                }
            }
            switch (dna) {
                case "cow", "mooshroom" -> {
                    player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5922, 10, 0, false, false, true));
                    if (player.field_6012 % 20 == 0) {
                        java.util.List<class_6880<class_1291>> toRemove = new java.util.ArrayList<>();
                        // Same two-pass removal as the healing cleanse: harmful effects are
                        // collected first, then removed every 20 counts, with particles per effect
                        // removed.
                        for (net.minecraft.class_1293 effect : player.method_6026()) { if (effect.method_5579().comp_349().method_18792() == class_4081.field_18272) toRemove.add(effect.method_5579()); }
                        for (class_6880<class_1291> effect : toRemove) { player.method_6016(effect); world.method_14199(net.minecraft.class_2398.field_11211, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 5, 0.3, 0.3, 0.3, 0.0); }
                    }
                }
                // Speed is set to 0.25 after the reset at the top of this method, so these morphs
                // leave here with 0.25 whatever sizeScale is.
                case "horse", "donkey", "llama", "mule" -> { if (speedAttr != null) speedAttr.method_6192(0.25); player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5922, 10, 0, false, false, true)); }
                // All six undead types get a 10-long field_5907 effect; names containing "wither"
                // also get field_5918, and "undead_disguise" is added once and removed by the else
                // branch when the morph ends.
                case "zombie", "skeleton", "husk", "stray", "drowned", "wither_skeleton" -> { player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5907, 10, 0, false, false, true)); if (dna.contains("wither")) player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5918, 10, 0, false, false, true)); if (!player.method_5752().contains("undead_disguise")) player.method_5780("undead_disguise"); }
                case "pillager", "vindicator", "evoker", "witch" -> { player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5910, 10, 0, false, false, true)); player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5904, 10, 0, false, false, true)); }
                case "iron_golem", "ravager" -> { player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5910, 10, 2, false, false, true)); player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5907, 10, 1, false, false, true)); if (dna.equals("warden")) { player.method_6016(class_1294.field_38092); player.method_6016(class_1294.field_5919); } }
                // The warden morph gets strong effects and, every 40 counts, gives a 45-long
                // field_5912 effect to every other entity of type class_1309 within 20 blocks,
                // outlasting the interval; field_38092 and field_5919 are removed from the player
                // every call.
                case "warden" -> {
                    player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5910, 10, 3, false, false, true));
                    player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5907, 10, 2, false, false, true));
                    if (player.field_6012 % 40 == 0) {
                        world.method_8390(class_1309.class, player.method_5829().method_1014(20.0), e -> e != player).forEach(e -> e.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5912, 45, 0, false, false, false)));
                        world.method_8396(null, player.method_24515(), net.minecraft.class_3417.field_38068, class_3419.field_15248, 1.0f, 1.0f);
                    }
                    player.method_6016(class_1294.field_38092); player.method_6016(class_1294.field_5919);
                }
                // Only chicken has an effect in this case: field_6017 is cleared and field_5906
                // applied each call, while sheep and pig do nothing here.
                case "sheep", "pig", "chicken" -> { if (dna.equals("chicken")) { player.field_6017 = 0.0f; player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5906, 10, 0, false, false, true)); } }
                case "enderman" -> {
                    if (reachAttr != null) reachAttr.method_6192(6.5); if (entityReachAttr != null) entityReachAttr.method_6192(5.0); player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5904, 10, 1, false, false, true));
                    // The field_8634 item cooldown serves as the dodge timer, set to 20 after a
                    // successful dodge.
                    if (!player.method_7357().method_7904(net.minecraft.class_1802.field_8634)) {
                        java.util.List<class_1676> incoming = world.method_8390(class_1676.class, player.method_5829().method_1014(3.0), p -> p.method_24921() != player);
                        if (!incoming.isEmpty()) {
                            // Up to 10 random destinations are tried within 8 blocks on x and z
                            // and from -4 to +3 on y; the first whose block and the one above are
                            // both air is used. If all ten fail no cooldown is set, so the dodge
                            // is tried again on the next call.
                            for (int attempt = 0; attempt < 10; attempt++) {
                                double dx = player.method_23317() + (world.field_9229.method_43058() - 0.5) * 16.0, dy = player.method_23318() + (world.field_9229.method_43048(8) - 4), dz = player.method_23321() + (world.field_9229.method_43058() - 0.5) * 16.0;
                                net.minecraft.class_2338 dest = net.minecraft.class_2338.method_49637(dx, dy, dz);
                                if (world.method_8320(dest).method_26215() && world.method_8320(dest.method_10084()).method_26215()) { world.method_8396(null, player.method_24515(), net.minecraft.class_3417.field_14879, net.minecraft.class_3419.field_15248, 1f, 1f); world.method_14199(net.minecraft.class_2398.field_11214, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 20, 0.5, 0.5, 0.5, 0.1); player.method_6082(dx, dy, dz, true); world.method_8396(null, player.method_24515(), net.minecraft.class_3417.field_14879, net.minecraft.class_3419.field_15248, 1f, 1f); player.method_7353(class_2561.method_43470("§d[Reflex Dodge!]"), true); player.method_7357().method_7906(net.minecraft.class_1802.field_8634, 20); break; }
                            }
                        }
                    }
                }
                case "spider", "cave_spider" -> { player.method_6092(new net.minecraft.class_1293(class_1294.field_5925, 220, 0, false, false, false)); player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5904, 10, 1, false, false, true)); player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5917, 10, 1, false, false, true)); }
                case "creeper" -> { if (!player.method_5752().contains("creeper_disguise")) player.method_5780("creeper_disguise"); }
                // Blaze and ghast also clear field_6017 and grant field_7478; the flight cleanup
                // in tickPlayer spares flying morphs, so this flag is kept.
                case "blaze", "ghast", "magma_cube", "strider" -> { player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5918, 10, 0, false, false, true)); if (dna.equals("blaze") || dna.equals("ghast")) { player.field_6017 = 0.0f; if(!player.method_31549().field_7478) { player.method_31549().field_7478 = true; player.method_7355(); } } }
                case "bat", "parrot", "bee" -> { player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5906, 10, 0, false, false, true)); player.field_6017 = 0.0f; if (dna.equals("bat")) player.method_6092(new net.minecraft.class_1293(class_1294.field_5925, 220, 0, false, false, false)); }
                case "rabbit", "frog" -> { if (jumpAttr != null) jumpAttr.method_6192(0.8); player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5904, 10, 1, false, false, true)); if (dna.equals("frog")) player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5918, 10, 0, false, false, true)); }
                case "shulker" -> { player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5907, 10, 3, false, false, true)); if (player.method_6059(class_1294.field_5902)) player.method_6016(class_1294.field_5902); }
                case "wolf", "cat", "ocelot" -> { player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5904, 10, 2, false, false, true)); if (dna.equals("wolf")) player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5910, 10, 0, false, false, true)); }
                case "wither" -> { player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5918, 10, 0, false, false, true)); player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5907, 10, 1, false, false, true)); player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5910, 10, 1, false, false, true)); if (player.method_6059(class_1294.field_5920)) player.method_6016(class_1294.field_5920); }
                case "ender_dragon" -> { player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5907, 10, 2, false, false, true)); player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5910, 10, 3, false, false, true)); player.field_6017 = 0.0f; if(!player.method_31549().field_7478) { player.method_31549().field_7478 = true; player.method_7355(); } }
                case "phantom" -> {
                    player.method_6092(new net.minecraft.class_1293(class_1294.field_5925, 220, 0, false, false, false));
                    // Phantom flight depends on the method_22339 value: 7 or less grants
                    // field_7478, anything higher removes both flags unless the flight power is
                    // unlocked, and while method_8530 and method_8311 hold the player gets
                    // method_5639(2.0f) every 20 counts.
                    if (world.method_22339(player.method_24515()) <= 7) {
                        if (!player.method_31549().field_7478) {player.method_31549().field_7478 = true; player.method_7355();}
                    } else {
                        if (player.method_31549().field_7478 && !data.unlockedPowers.contains("flight")) { player.method_31549().field_7478 = false; player.method_31549().field_7479 = false; player.method_7355(); }
                        if (world.method_8530() && world.method_8311(player.method_24515()) && player.field_6012 % 20 == 0) player.method_5639(2.0f);
                    }
                }
                case "squid", "glow_squid", "dolphin", "guardian", "elder_guardian", "turtle", "axolotl", "cod", "salmon", "pufferfish", "tropical_fish", "tadpole" -> {
                    player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5923, 10, 0, false, false, true));
                    if (player.method_5869()) player.method_6092(new net.minecraft.class_1293(class_1294.field_5925, 220, 0, false, false, false));
                    // Dolphin speed 0.15 applies only while method_5869 holds and turtle speed
                    // 0.06 only while it does not; otherwise the value reset at the top stays.
                    if (dna.equals("dolphin")) { player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5900, 10, 0, false, false, true)); if (speedAttr != null && player.method_5869()) speedAttr.method_6192(0.15); }
                    if (dna.equals("turtle")) { player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5907, 10, 2, false, false, true)); if (speedAttr != null && !player.method_5869()) speedAttr.method_6192(0.06); }
                    // Both guardian names contain "guardian", so each hits back: while field_6235
                    // is positive and method_6065 returns an entity, that entity takes 2 damage
                    // from the method_48831 source every call.
                    if (dna.contains("guardian")) { if (player.field_6235 > 0 && player.method_6065() != null) player.method_6065().method_5643(world.method_48963().method_48831(), 2.0f); }
                }
            }
        } else {
            // Outside a morph both disguise tags are removed every call, so they outlast the morph
            // by at most one call.
            player.method_5738("creeper_disguise"); player.method_5738("undead_disguise");
        }
    }

    /**
     * Draws the mantle aura 1 block above the player's feet, picking particle type, count and
     * spread from the attuned gem name; names not listed use the default case.
     */
    private static void spawnMantleAura(class_3218 world, class_3222 player, String gem) {
        double x = player.method_23317();
        double y = player.method_23318() + 1.0;
        double z = player.method_23321();

        switch (gem) {
            case "fire", "dragon", "strength" -> world.method_14199(net.minecraft.class_2398.field_11240, x, y, z, 5, 0.3, 0.5, 0.3, 0.02);
            case "aqua", "frost" -> world.method_14199(net.minecraft.class_2398.field_11247, x, y, z, 8, 0.4, 0.6, 0.4, 0.05);
            case "earth", "druid" -> world.method_14199(new net.minecraft.class_2388(net.minecraft.class_2398.field_11217, net.minecraft.class_2246.field_10503.method_9564()), x, y, z, 3, 0.3, 0.5, 0.3, 0.05);
            case "lightning", "tech" -> world.method_14199(class_2398.field_29644, x, y, z, 4, 0.4, 0.5, 0.4, 0.1);
            case "gravity", "ender", "runic" -> world.method_14199(net.minecraft.class_2398.field_11214, x, y, z, 10, 0.4, 0.5, 0.4, 0.02);
            case "sonic", "jedi" -> world.method_14199(net.minecraft.class_2398.field_11207, x, y, z, 3, 0.5, 0.5, 0.5, 0.01);
            case "healing", "flower" -> world.method_14199(net.minecraft.class_2398.field_11211, x, y, z, 5, 0.4, 0.6, 0.4, 0.05);
            default -> world.method_14199(net.minecraft.class_2398.field_11215, x, y, z, 3, 0.4, 0.5, 0.4, 0.02);
        }
    }
}
