/*
 * Static server-side helpers for power effects and bookkeeping: spawning an entity at a point,
 * sending distance-scaled ScreenShakePayload packets, drawing particle lines, removing tagged mobs
 * near a player, and tracking per-gem mastery points. The class keeps no state of its own.
 * awardMasteryPoints and applyCooldown read the PowerData attached to the player under
 * SuperpowersMod.POWER_DATA. awardMasteryPoints stores the updated data back on the player before
 * calling SuperpowersMod.syncPowers, so the sync sees the new totals.
 */
package superpowers;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1538;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class ModHelpers {

    /**
     * Creates one entity from class_1299.field_6112, places it at pos, sets method_29498(true),
     * gives it the tag "absorbed" and adds it to the world. If the factory returns null, the
     * method does nothing.
     */
    public static void spawnVisualBolt(class_3218 world, class_243 pos) {
        class_1538 fakeBolt = class_1299.field_6112.method_5883(world);
        if (fakeBolt != null) {
            fakeBolt.method_29495(pos);
            fakeBolt.method_29498(true);
            // "absorbed" is the only marker set here, so any check that singles out these entities
            // must use this exact string.
            fakeBolt.method_5780("absorbed");
            world.method_8649(fakeBolt);
        }
    }

    /**
     * Each player in world whose distance from epicenter is at most radius gets a
     * ScreenShakePayload. Its intensity falls linearly from maxIntensity at the epicenter to zero
     * at the edge, and durationTicks is passed on unchanged. Example: maxIntensity 2.0, radius 20,
     * a player 5 away gets 2.0 × (1 − 5/20) = 1.5, and one exactly 20 away gets 0.
     */
    public static void triggerScreenShake(class_3218 world, class_243 epicenter, float maxIntensity, int durationTicks, double radius) {
        for (class_3222 player : world.method_18456()) {
            double distance = player.method_19538().method_1022(epicenter);
            if (distance <= radius) {
                float falloffIntensity = (float) (maxIntensity * (1.0 - (distance / radius)));
                // Skips zero or negative results. These come from a player exactly on the radius,
                // from a non-positive maxIntensity, and from radius 0, where 0/0 gives NaN and NaN
                // > 0 is false.
                if (falloffIntensity > 0) {
                    ServerPlayNetworking.send(player, new ScreenShakePayload(falloffIntensity, durationTicks));
                }
            }
        }
    }

    /**
     * dist is the line length and dir the unit direction, so start + dir × d walks from start
     * toward end in steps of 0.5.
     */
    public static void spawnChainParticles(class_3218 world, class_243 start, class_243 end) {
        double dist = start.method_1022(end);
        class_243 dir = end.method_1020(start).method_1029();
        // d stays below dist, so end itself is never drawn: for dist 2.0 the points are at 0, 0.5,
        // 1.0 and 1.5. When start equals end, dist is 0 and the loop never runs, so the direction
        // built from a zero-length vector is never used.
        for (double d = 0; d < dist; d += 0.5) {
            class_243 step = start.method_1019(dir.method_1021(d));
            // One particle call per point, so the number of calls grows with the line length: 2
            // particles, 0.1 spread per axis, speed 0.02.
            world.method_14199(class_2398.field_29644, step.field_1352, step.field_1351, step.field_1350, 2, 0.1, 0.1, 0.1, 0.02);
        }
    }

    /**
     * Finds mobs of entityClass near the player whose method_5752 set contains tag exactly. If any
     * match, each gets a particle burst one block above its feet and is removed, then one sound
     * and one status message follow and the method returns true. With no matches it changes
     * nothing and returns false.
     */
    public static <T extends class_1308> boolean tryDeSummon(class_3222 player, class_3218 world, Class<T> entityClass, String tag) {
        // The search box is the player's bounding box grown by 50.0 on every side, so reach is
        // measured from the box edges; tagged mobs outside it are left alone.
        List<T> existing = world.method_8390(entityClass, player.method_5829().method_1014(50.0), e -> e.method_5752().contains(tag));
        if (!existing.isEmpty()) {
            for (T mob : existing) {
                world.method_14199(class_2398.field_11203, mob.method_23317(), mob.method_23318() + 1.0, mob.method_23321(), 15, 0.3, 0.3, 0.3, 0.1);
                mob.method_31472();
            }
            // Played once after the loop, however many mobs were removed.
            world.method_8396(null, player.method_24515(), class_3417.field_15102, class_3419.field_15248, 1.0f, 1.5f);
            player.method_7353(class_2561.method_43470("§7[Army Recalled]"), true);
            return true;
        }
        return false;
    }

    /**
     * Shows headline with the fixed "MASTERY UNLOCKED" subtitle, passing the timing values 10, 70
     * and 20 to SuperpowersMod.sendTitle. It then plays a sound at the player's position in the
     * player's own world.
     */
    public static void announceMastery(class_3222 player, class_2561 headline) {
        SuperpowersMod.sendTitle(player, headline, class_2561.method_43470("§e§lMASTERY UNLOCKED"), 10, 70, 20);
        player.method_37908().method_8396(null, player.method_24515(), class_3417.field_15195, class_3419.field_15248, 1.0f, 1.0f);
    }

    /**
     * Adds amount to the named gem's counter. The first time that counter reaches 1000, it sets
     * the matching master flag and announces it. The flag check makes each announcement one-shot,
     * while later awards keep adding points. gem must exactly match one of the lowercase names
     * below. An unknown name adds nothing, though the data is still reattached and synced. A null
     * gem makes the string switch throw NullPointerException.
     */
    public static void awardMasteryPoints(class_3222 player, PowerData data, String gem, float amount) {
        switch (gem) {
            case "flower":
                // All gems but strength truncate amount toward zero before adding, so 2.9 adds 2,
                // any award under 1.0 adds nothing, and a negative amount lowers the total.
                data.flowerPoints += (int) amount;
                if (!data.masterFlowerUnlocked && data.flowerPoints >= 1000) {
                    data.masterFlowerUnlocked = true;
                    announceMastery(player, class_2561.method_43470("§d§l❀ SPIRIT OF THE FOREST: MASTERED"));
                }
                break;
            case "jedi":
                data.jediPoints += (int) amount;
                if (!data.masterJediUnlocked && data.jediPoints >= 1000) {
                    data.masterJediUnlocked = true;
                    announceMastery(player, class_2561.method_43470("§b§l⚡ FORCE ATTUNEMENT: MASTERED"));
                }
                break;
            case "strength":
                // Unlike the other gems, strength adds amount with no explicit int cast and
                // compares against the float 1000.0f.
                data.strengthPoints += amount;
                if (!data.masterStrengthUnlocked && data.strengthPoints >= 1000.0f) {
                    data.masterStrengthUnlocked = true;
                    announceMastery(player, class_2561.method_43470("§c§l✊ TITAN MASTERED: UNSTOPPABLE FORCE"));
                }
                break;
            case "fire":
                data.firePoints += (int) amount;
                if (!data.masterFireUnlocked && data.firePoints >= 1000) {
                    data.masterFireUnlocked = true;
                    announceMastery(player, class_2561.method_43470("§c§l🔥 PHOENIX MASTERED: ETERNAL FLAME"));
                }
                break;
            case "time":
                data.timePoints += (int) amount;
                if (!data.masterTimeUnlocked && data.timePoints >= 1000) {
                    data.masterTimeUnlocked = true;
                    announceMastery(player, class_2561.method_43470("§d§l⏳ CHRONO MASTERED: TIME SOVEREIGN"));
                }
                break;
            case "aqua":
                data.aquaPoints += (int) amount;
                if (!data.masterAquaUnlocked && data.aquaPoints >= 1000) {
                    data.masterAquaUnlocked = true;
                    announceMastery(player, class_2561.method_43470("§3§l🔱 ABYSSAL SOVEREIGN: WATER MASTERED"));
                }
                break;
            case "tech":
                data.techPoints += (int) amount;
                if (!data.masterTechUnlocked && data.techPoints >= 1000) {
                    data.masterTechUnlocked = true;
                    announceMastery(player, class_2561.method_43470("§7§l⚙ PROJECT ZERO POINT: TECH MASTERED"));
                }
                break;
            case "aero":
                data.aeroPoints += (int) amount;
                if (!data.masterAeroUnlocked && data.aeroPoints >= 1000) {
                    data.masterAeroUnlocked = true;
                    announceMastery(player, class_2561.method_43470("§f§l🌪 CLOUD DANCER: MASTERED"));
                }
                break;
            case "earth":
                data.earthPoints += (int) amount;
                if (!data.masterEarthUnlocked && data.earthPoints >= 1000) {
                    data.masterEarthUnlocked = true;
                    announceMastery(player, class_2561.method_43470("§2§l🪨 TECTONIC TITAN: MASTERED"));
                }
                break;
            case "lightning":
                data.lightningPoints += (int) amount;
                if (!data.masterLightningUnlocked && data.lightningPoints >= 1000) {
                    data.masterLightningUnlocked = true;
                    announceMastery(player, class_2561.method_43470("§b§l⚡ STORM CALLER: MASTERED"));
                }
                break;
            case "gravity":
                data.gravityPoints += (int) amount;
                if (!data.masterGravityUnlocked && data.gravityPoints >= 1000) {
                    data.masterGravityUnlocked = true;
                    announceMastery(player, class_2561.method_43470("§5§l🌌 EVENT HORIZON: MASTERED"));
                }
                break;
            case "frost":
                data.frostPoints += (int) amount;
                if (!data.masterFrostUnlocked && data.frostPoints >= 1000) {
                    data.masterFrostUnlocked = true;
                    announceMastery(player, class_2561.method_43470("§b§l❄ ABSOLUTE ZERO: MASTERED"));
                }
                break;
            case "sonic":
                data.sonicPoints += (int) amount;
                if (!data.masterSonicUnlocked && data.sonicPoints >= 1000) {
                    data.masterSonicUnlocked = true;
                    announceMastery(player, class_2561.method_43470("§3§l🔊 VIBRATION MASTERED: RESONANCE"));
                }
                break;
            case "ender":
                data.enderPoints += (int) amount;
                if (!data.masterEnderUnlocked && data.enderPoints >= 1000) {
                    data.masterEnderUnlocked = true;
                    announceMastery(player, class_2561.method_43470("§d§l🌌 VOIDWALKER: MASTERED"));
                }
                break;
            case "speed":
                data.speedPoints += (int) amount;
                if (!data.masterSpeedUnlocked && data.speedPoints >= 1000) {
                    data.masterSpeedUnlocked = true;
                    announceMastery(player, class_2561.method_43470("§e§l⚡ PHANTOM ACCELERATOR: MASTERED"));
                }
                break;
            case "stealth":
                data.stealthPoints += (int) amount;
                if (!data.masterStealthUnlocked && data.stealthPoints >= 1000) {
                    data.masterStealthUnlocked = true;
                    announceMastery(player, class_2561.method_43470("§8§l🥷 NIGHTMARE ASSASSIN: MASTERED"));
                }
                break;
            case "healing":
                data.healingPoints += (int) amount;
                if (!data.masterHealingUnlocked && data.healingPoints >= 1000) {
                    data.masterHealingUnlocked = true;
                    announceMastery(player, class_2561.method_43470("§a§l💚 DIVINE SAINT: MASTERED"));
                }
                break;
            case "runic":
                data.runicPoints += (int) amount;
                if (!data.masterRunicUnlocked && data.runicPoints >= 1000) {
                    data.masterRunicUnlocked = true;
                    announceMastery(player, class_2561.method_43470("§5§l🔮 LEYLINE WEAVER: MASTERED"));
                }
                break;
            case "druid":
                data.druidPoints += (int) amount;
                if (!data.masterDruidUnlocked && data.druidPoints >= 1000) {
                    data.masterDruidUnlocked = true;
                    announceMastery(player, class_2561.method_43470("§2§l🐾 APEX CHIMERA: MASTERED"));
                }
                break;
            case "plumber":
                data.plumberPoints += (int) amount;
                if (!data.masterPlumberUnlocked && data.plumberPoints >= 1000) {
                    data.masterPlumberUnlocked = true;
                    announceMastery(player, class_2561.method_43470("§c§l🍄 SUPER PLUMBER: MASTERED"));
                    // Plumber is the only gem whose unlock also grants an item: one GREEN_MUSHROOM
                    // stack goes through method_7398, then a status message follows.
                    player.method_31548().method_7398(new class_1799(SuperpowersMod.GREEN_MUSHROOM));
                    player.method_7353(class_2561.method_43470("§a[A 1-Up Mushroom materialized in your pocket!]"), true);
                }
                break;
        }
        // Runs after the switch whatever gem was given. The data is attached again before
        // syncPowers so the sync reads this updated object.
        player.setAttached(SuperpowersMod.POWER_DATA, data);
        SuperpowersMod.syncPowers(player);
    }

    /**
     * Two reductions are applied in order before the cooldown is set. First, 15% comes off when at
     * least 25 powers are unlocked; this is skipped if no PowerData is attached. Second, the three
     * healing cooldown items are halved while HEART_SWORD is in the main hand.
     */
    public static void applyCooldown(class_3222 player, class_1792 item, int baseTicks) {
        PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);
        if (data != null && data.unlockedPowers.size() >= 25) {
            // The compound assignment multiplies in float and truncates back to int: 100 becomes
            // 85, and 33 becomes 28 (from 28.05).
            baseTicks *= 0.85f;
        }
        if (item == SuperpowersMod.CD_HEAL_SELF || item == SuperpowersMod.CD_HEAL_AOE || item == SuperpowersMod.CD_HEAL_SANCTUARY) {
            if (player.method_6047().method_31574(SuperpowersMod.HEART_SWORD)) {
                // Integer division after the discount: 100 ticks with both reductions becomes 85,
                // then 42.
                baseTicks /= 2;
            }
        }
        player.method_7357().method_7906(item, baseTicks);
    }
}
