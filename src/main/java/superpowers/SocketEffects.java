/*
 * Implements effects of gems socketed into items; each gem is a string such as "frost" in an item
 * stack's SOCKETED_GEMS list, counted by getSocketGemCount. Outside code calls the public handlers
 * on a melee hit, a block break, incoming damage, each player tick, a right-click and a block
 * attack. The break, damage and use handlers test gems in a fixed order and return at the first
 * branch that acts, so order decides which effect wins, while the hit and tick handlers apply
 * every match. State that outlives a call sits in static concurrent maps keyed by player UUID or
 * block position: cooldown ticks, resonance stacks, forcefield expiries and broken blocks kept for
 * undo.
 */
package superpowers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1268;
import net.minecraft.class_1277;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1303;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1439;
import net.minecraft.class_1542;
import net.minecraft.class_1550;
import net.minecraft.class_1577;
import net.minecraft.class_1606;
import net.minecraft.class_1676;
import net.minecraft.class_1677;
import net.minecraft.class_1679;
import net.minecraft.class_1680;
import net.minecraft.class_1687;
import net.minecraft.class_1730;
import net.minecraft.class_1743;
import net.minecraft.class_1766;
import net.minecraft.class_1792;
import net.minecraft.class_1794;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1810;
import net.minecraft.class_1821;
import net.minecraft.class_1829;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2388;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_5134;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class SocketEffects {

    /**
     * Block position to the state it had before breaking. handleToolBreak writes an entry for
     * every break with a tool, and the time gem in handleRightClick reads it and removes each
     * entry it restores. A second break at the same position overwrites the older state, and the
     * whole map is emptied once it grows past 200 entries, so only recent breaks can be undone.
     */
    public static final Map<class_2338, class_2680> RECENTLY_BROKEN_BLOCKS = new ConcurrentHashMap<>();

    private static final java.util.Map<java.util.UUID, Long> SANCTUARY_COOLDOWN = new
            java.util.concurrent.ConcurrentHashMap<>();
    /**
     * Per-player world tick of the last jedi armor dodge in handleArmorDamage. A player with no
     * entry reads 0, so the first dodge only needs world time to be past 200.
     */
    private static final java.util.Map<java.util.UUID, Long> PRECOGNITION_COOLDOWN = new
            java.util.concurrent.ConcurrentHashMap<>();
    /**
     * Per-player world tick of the last plumber fireball. It is kept here instead of as an item
     * cooldown, so switching to another plumber weapon does not reset it.
     */
    private static final java.util.Map<java.util.UUID, Long> PLUMBER_FIREBALL_COOLDOWN = new
            java.util.concurrent.ConcurrentHashMap<>();

    /**
     * The three resonance maps are always written together by LivingModelCheck: the current stack
     * count, the last entity hit and the tick of that hit, all keyed by the attacking player's
     * UUID.
     */
    private static final java.util.Map<java.util.UUID, Integer> RESONANCE_STACKS = new java.util.concurrent.ConcurrentHashMap<>();
    /**
     * Holds the entity object itself; LivingModelCheck compares it with == to tell whether the
     * same target was hit again.
     */
    private static final java.util.Map<java.util.UUID, class_1309> RESONANCE_TARGETS = new java.util.concurrent.ConcurrentHashMap<>();
    private static final java.util.Map<java.util.UUID, Long> RESONANCE_TIMERS = new java.util.concurrent.ConcurrentHashMap<>();

    public static final Map<java.util.UUID, Long> ACTIVE_ECHO_BLOCKS = new java.util.concurrent.ConcurrentHashMap<>();

    // --- Attribute Modifier Constants ---
    private static final class_2960 TITAN_KNOCKBACK_MODIFIER_ID = class_2960.method_60655("superpowers_mod", "titan_knockback");
    private static final class_2960 SIZE_REACH_MODIFIER_ID = class_2960.method_60655("superpowers_mod", "size_reach");

    /**
     * Forcefield block position to the world tick after which the tick cleanup in handleArmorTick
     * may revert it. While a position is present, handleToolBreak refuses to let a tool break it.
     */
    public static final Map<class_2338, Long> ACTIVE_FORCEFIELDS = new
            java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Each modifier id below is added by the tick handlers only when absent and removed when its
     * gem is gone, so re-running them every tick never stacks a modifier twice. The vitality id is
     * handled differently: it is removed and re-added each tick so its amount follows the current
     * core count.
     */
    private static final class_2960 VITALITY_MODIFIER_ID = class_2960.method_60655("superpowers_mod", "vitality_matrix");
    private static final class_2960 STALWART_MODIFIER_ID = class_2960.method_60655("superpowers_mod", "stalwart_kb");
    private static final class_2960 GRAVITY_REACH_MODIFIER_ID = class_2960.method_60655("superpowers_mod", "gravity_reach");
    private static final class_2960 SPEED_ATTACK_SPEED_MODIFIER_ID = class_2960.method_60655("superpowers_mod", "speed_attack_speed");
    private static final class_2960 SPEED_MINING_SPEED_MODIFIER_ID = class_2960.method_60655("superpowers_mod", "speed_mining_speed");
    private static final class_2960 JEDI_MINING_RANGE_MODIFIER_ID = class_2960.method_60655("superpowers_mod", "jedi_mining_range");

    // --- Gem Types ---
    // frost, fire, ender, guardian, tech, lightning, time, aqua,  healing
    // jedi, speed, strength, flower, utility, stealth, aero, earth, sonic
    // druid, runic, size, gravity, dragon, plumber

    public static int getSocketGemCount(class_1799 stack, String gemType) {
        // A null stack, an empty stack or one without the SOCKETED_GEMS component counts as zero
        // sockets, so callers can pass any equipment slot without checking it first.
        if (stack == null || stack.method_7960()
                || !stack.method_57826(SuperpowersMod.SOCKETED_GEMS)) return 0;
        java.util.List<String> sockets = stack.method_57824(SuperpowersMod.SOCKETED_GEMS);
        if (sockets == null) return 0;

        // Matching is exact and case-sensitive, and duplicates count separately: sockets
        // ["fire","fire","ender"] give 2 for "fire" and 0 for "Fire".
        int count = 0;
        for (String socket : sockets) {
            if (socket.equals(gemType)) count++;
        }
        return count;
    }

    /**
     * Sums the counts of the four armor slots only, so gems in hand items never count here.
     * Example: a helmet with one frost gem and boots with two give 3.
     */
    public static int getEquippedArmorSocketCount(class_1309 entity, String gemType) {
        int count = 0;
        count += getSocketGemCount(entity.method_6118(class_1304.field_6169), gemType); // Head
        count += getSocketGemCount(entity.method_6118(class_1304.field_6174), gemType); // Chest
        count += getSocketGemCount(entity.method_6118(class_1304.field_6172), gemType); // Legs
        count += getSocketGemCount(entity.method_6118(class_1304.field_6166), gemType); // Feet
        return count;
    }

    /**
     * True for one or more matching sockets; the weapon and tool branches use it, so for them a
     * second copy of the same gem does nothing more.
     */
    public static boolean hasSocketGem(class_1799 stack, String gemType) {
        return getSocketGemCount(stack, gemType) > 0;
    }


    /**
     * Applies the weapon's socket effects when a player hits an entity.
     */
    public static void handleWeaponHit(class_3222 player, class_1309 target, class_1799 weapon, class_3218 world, float amount) {
        // Every gem block below is an independent if with no early return, so a weapon carrying
        // several gems applies all their effects in source order. amount is the damage of the
        // triggering hit; the healing, gravity, utility, flight, aqua and stealth branches scale
        // from it.
        if (weapon == null || weapon.method_7960()) return;

        // When PvpRules blocks powers between these two, no gem effect applies to this hit at all,
        // not even the ones that only affect the attacker.
        if (PvpRules.powersBlockedOn(player, target)) return;

        // --- 1. COLD CORE (Frost) and Crit-Chance ---
        if (hasSocketGem(weapon, "frost")) {
            // Applied on every frost hit, crit or not, before the crit test adds the stronger
            // effect.
            target.method_6092(new class_1293(class_1294.field_5909, 60, 1)); // Slowness II

            // The same four-part airborne test is repeated in the earth branch below; a change to
            // what counts as a crit must be made in both places.
            boolean isCrit = !player.method_24828() && player.field_6017 > 0.0F && !player.method_6101() && !player.method_5799();
            if (isCrit) {
                // A second, stronger slowness lasting 100 ticks with amplifier 5 and both
                // visibility flags false, given only on a crit.
                target.method_6092(new class_1293(class_1294.field_5909, 100, 5, false, false));
                target.method_32317(140); // Sets left-over frozen ticks
                world.method_14199(class_2398.field_28013, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 30, 0.5, 0.5, 0.5, 0.05);
                world.method_8396(null, target.method_24515(), class_3417.field_15081, class_3419.field_15248, 1.0F, 0.5F);
            }
        }

        // --- 2. RUNIC IMPACT (Sword) ---
        if (hasSocketGem(weapon, "runic")) {
            // Only items of type class_1829 trigger runic here, so runic on other items adds
            // nothing on hit.
            if (weapon.method_7909() instanceof class_1829) {
                // Health is lowered directly instead of through a damage call, so the extra 6
                // points skip the damage pipeline. Only when the result would reach 0 or below
                // does it fall back to a 1000-point damage call built with the player, so the kill
                // is credited. Example: target at 20 ends at 14; target at 5 takes the lethal
                // branch.
                float newHealth = target.method_6032() - 6.0F; // 3 extra hearts
                if (newHealth <= 0) {
                    // Zeroing field_6008 comes before every extra damage call in this method; keep
                    // that pairing when adding another damage call.
                    target.field_6008 = 0;
                    target.method_5643(world.method_48963().method_48802(player), 1000.0F);
                } else {
                    target.method_6033(newHealth);
                }
                world.method_14199(class_2398.field_11215, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 15, 0.4, 0.5, 0.4, 0.1);
                world.method_8396(null, target.method_24515(), class_3417.field_26982, class_3419.field_15248, 1.0F, 1.5F);
            }
        }

        // --- 2.5. LIGHTSABER BLADE ---
        if (hasSocketGem(weapon, "jedi")) {
            // Same direct health cut of 6 as runic, plus 4 seconds of fire. The 18.5 block further
            // down also matches jedi on any item type, so a jedi sword runs both blocks on one
            // hit.
            if (weapon.method_7909() instanceof class_1829) {
                // Set the target on fire
                target.method_5639(4.0F);

                // Example: a target at 7 health drops to 1; a target at 6 gets the lethal
                // 1000-point call instead.
                float newHealth = target.method_6032() - 6.0F; // 3 extra hearts
                if (newHealth <= 0) {
                    target.field_6008 = 0;
                    target.method_5643(world.method_48963().method_48802(player), 1000.0F);
                } else {
                    target.method_6033(newHealth);
                }
                world.method_14199(class_2398.field_29644, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 5, 0.2, 0.2, 0.2, 0.1);
            }
        }

        // --- 3. TECH BLADE (Sword) ---
        if (hasSocketGem(weapon, "tech")) {
            // Four entity types count as metallic outright; any other target is checked through
            // its armor items below.
            boolean isMetallic = target instanceof class_1439 || target instanceof class_1577 ||
                    target instanceof class_1550 || target instanceof class_1606;

            if (!isMetallic) {
                // Armor counts as metallic when the item's toString, lowercased, contains iron,
                // gold or chainmail. Example: a zombie wearing an iron helmet takes 15 instead of
                // 5.
                for (class_1799 armorPiece : target.method_5661()) {
                    if (!armorPiece.method_7960()) {
                        String name = armorPiece.method_7909().toString().toLowerCase();
                        if (name.contains("iron") || name.contains("gold") || name.contains("chainmail")) {
                            isMetallic = true;
                            break;
                        }
                    }
                }
            }

            // The damage source here is built without the player, unlike the runic branch, so this
            // extra damage is not attributed to the attacker.
            float dmg = isMetallic ? 15.0F : 5.0F;
            target.field_6008 = 0;
            target.method_5643(world.method_48963().method_48831(), dmg);
            world.method_14199(class_2398.field_29644, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 15, 0.3, 0.3, 0.3, 0.1);
            world.method_8396(null, target.method_24515(), class_3417.field_14785, class_3419.field_15248, 0.5F, 1.8F);
        }

        // --- 4. ENDER BLADE (Sword) ---
        if (hasSocketGem(weapon, "ender")) {
            // 25% chance per hit; the particles and sound play right away, the launch is deferred.
            if (world.field_9229.method_43057() < 0.25f) {
                world.method_14199(class_2398.field_11214, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 30, 0.5, 0.5, 0.5, 0.2);
                world.method_8396(null, target.method_24515(), class_3417.field_14879, class_3419.field_15248, 1.0F, 0.5F);
                // The upward launch is queued through execute instead of being set now, so it runs
                // after the current hit finishes and is not overwritten by anything applied later
                // in this hit. Horizontal velocity is kept; only the vertical part becomes 2.5.
                world.method_8503().execute(() -> {
                    // Re-checked inside the task because the target may have died between the hit
                    // and the task running.
                    if (target.method_5805()) {
                        target.method_18800(target.method_18798().field_1352, 2.5, target.method_18798().field_1350);
                        target.field_6037 = true;
                        target.field_6017 = 0;
                    }
                });
            }
        }

        // --- 5. HEALING HELIX (Sword) ---
        if (hasSocketGem(weapon, "healing")) {
            // Lifesteal has a floor of one point. Example: amount 6 gives 0.6, raised to 1; amount
            // 25 heals 2.5.
            float healAmount = Math.max(1.0f, amount * 0.10f); // 10% Lifesteal
            player.method_6025(healAmount);
            world.method_14199(class_2398.field_11201, player.method_23317(), player.method_23318() + 1.5, player.method_23321(), 5, 0.3, 0.3, 0.3, 0.05);
            world.method_8396(null, player.method_24515(), class_3417.field_14627, class_3419.field_15248, 0.5F, 1.5F);
        }

        // --- 6. MAGNETIC FORCE (Sword) ---
        if (hasSocketGem(weapon, "gravity")) {
            // Slowness of amplifier 4 plus a second damage call of 120% of the hit. Example: a hit
            // of 10 adds 12 more, 22 total if both land.
            target.method_6092(new class_1293(class_1294.field_5909, 60, 4)); // Slowness V
            float dmg = amount * 1.2f;
            target.field_6008 = 0;
            target.method_5643(world.method_48963().method_48831(), dmg);
            world.method_14199(class_2398.field_11233, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 15, 0.3, 0.3, 0.3, 0.05);
            world.method_8396(null, target.method_24515(), class_3417.field_23117.comp_349(), class_3419.field_15248, 0.5F, 0.5F);
        }

        // --- 8. LOOT TRINKET (Sword) ---
        if (hasSocketGem(weapon, "utility") && target.method_6032() - amount <= 0) {
            // Reached only when the target's health read here minus amount is 0 or below, meaning
            // the hit is expected to be lethal. Example: health 5 and amount 7 qualifies. An
            // experience orb worth 5 always spawns.
            world.method_8649(new class_1303(world, target.method_23317(), target.method_23318(), target.method_23321(), 5));
            // A 50% chance for one extra drop.
            if (world.field_9229.method_43057() < 0.5f) {
                // roll is 0, 1 or 2 and picks one of three items; the count is 1 to 3 because
                // method_43048(3) yields 0 to 2.
                int roll = world.field_9229.method_43048(3);
                class_1792 loot = roll == 0 ? class_1802.field_8687 : (roll == 1 ? class_1802.field_8397 : class_1802.field_8675);
                class_2248.method_9577(world, target.method_24515(), new class_1799(loot, 1 + world.field_9229.method_43048(3)));
            }
            world.method_14199(class_2398.field_11211, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 15, 0.3, 0.3, 0.3, 0.1);
        }

        // --- 9. AERIAL STRIKE (Sword) ---
        if (hasSocketGem(weapon, "flight")) {
            // Only while the attacker is off the ground and method_6101 is false; a grounded hit
            // gets nothing from this gem.
            if (!player.method_24828() && !player.method_6101()) {
                float bonusDamage = amount * 0.50f; // 50% Bonus Damage

                // Bonus is half the hit, applied as a direct health cut like the runic branch.
                // Example: a hit of 8 on a target at 10 health leaves 6; on a target at 4 it takes
                // the lethal 1000-point call.
                float newHealth = target.method_6032() - bonusDamage;
                if (newHealth <= 0) {
                    target.field_6008 = 0;
                    target.method_5643(target.method_48923().method_48802(player), 1000.0F);
                } else {
                    target.method_6033(newHealth);
                }
                if (world instanceof class_3218) {
                    world.method_14199(net.minecraft.class_2398.field_11205, target.method_23317(), target.method_23323(0.5), target.method_23321(), 15, 0.3, 0.3, 0.3, 0.1);
                }
                player.method_5783(class_3417.field_15016, 1.0F, 1.0F);
            }
        }

        // --- 10. OBSIDIAN DASH COMBO (Sword) ---
        if (hasSocketGem(weapon, "aero")) {
            // Knockback of strength 2 with a direction argument from the attacker's horizontal
            // look, then a particle trail along that look.
            class_243 look = player.method_5828(1.0F);
            target.method_6005(2.0, -look.field_1352, -look.field_1350);
            // Three particles at 1, 2 and 3 blocks from the attacker's eye along the look vector.
            for (double d = 1.0; d <= 3.0; d += 1.0) {
                class_243 step = player.method_33571().method_1019(look.method_1021(d));
                world.method_14199(class_2398.field_11227, step.field_1352, step.field_1351, step.field_1350, 1, 0.1, 0.1, 0.1, 0.0);
            }
        }

        // --- 11. VOLCANIC SLAM (Sword) ---
        if (hasSocketGem(weapon, "earth")) {
            // Same airborne crit test as the frost branch; a non-crit hit with this gem does
            // nothing.
            boolean isCrit = !player.method_24828() && player.field_6017 > 0.0F && !player.method_6101() && !player.method_5799();
            if (isCrit) {
                world.method_8396(null, target.method_24515(), class_3417.field_15152.comp_349(), class_3419.field_15248, 0.8F, 0.5F);
                // Twelve particle bursts, one every 30 degrees (0 to 330), on a circle of radius
                // 1.5 around the target.
                for (int i = 0; i < 360; i += 30) {
                    double rad = Math.toRadians(i);
                    world.method_14199(new class_2388(class_2398.field_11217, net.minecraft.class_2246.field_10566.method_9564()), target.method_23317() + Math.cos(rad) * 1.5, target.method_23318() + 0.1, target.method_23321() + Math.sin(rad) * 1.5, 3, 0.1, 0.1, 0.1, 0.1);
                }

                // The box is the target's box grown by 4 blocks, and the filter excludes only the
                // attacker, dead entities and PvpRules-protected ones, so the struck target itself
                // also takes the 8 damage and the upward push.
                world.method_8390(class_1309.class, target.method_5829().method_1014(4.0), e -> e != player && e.method_5805() && !PvpRules.isAbilityProtected(player, e))
                        .forEach(e -> {
                            e.field_6008 = 0;
                            e.method_5643(world.method_48963().method_48802(player), 8.0F); // 4 hearts
                            e.method_5762(0.0, 0.5, 0.0); // Launch slightly into air
                            e.field_6037 = true;
                        });
            }
        }

        // --- 12. STORM CALLER (Sword) ---
        if (hasSocketGem(weapon, "lightning")) {
            // The struck target is not damaged by the chain; only up to three entities around it
            // are.
            triggerChainLightning(world, player, target);
        }

        // --- 13. TSUNAMI MOMENTUM (Sword) ---
        if (hasSocketGem(weapon, "aqua")) {
            // Any of the three wet checks is enough. The extra damage equals the hit amount,
            // doubling it when both land.
            if (target.method_5799() || target.method_5869() || world.method_8520(target.method_24515())) {
                target.field_6008 = 0;
                // Built without the player, so this part is not credited to the attacker.
                target.method_5643(world.method_48963().method_48831(), amount); // Double damage total
                world.method_14199(class_2398.field_11202, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 20, 0.3, 0.3, 0.3, 0.1);
            }
            // Independent of the wet check: any burning target is extinguished.
            if (target.method_5809()) {
                target.method_5646();
                world.method_8396(null, target.method_24515(), class_3417.field_15102, class_3419.field_15248, 1.0F, 1.5F);
            }
        }

        // --- 14. SONIC BOOM (Sword) ---
        if (hasSocketGem(weapon, "sonic")) {
            // A player with no recorded hit reads 0, which LivingModelCheck treats as expired.
            long lastHit = RESONANCE_TIMERS.getOrDefault(player.method_5667(), 0L);
            LivingModelCheck(player, target, lastHit);
        }

        // --- 15. CRUSHING STRIKE (Sword) ---
        if (hasSocketGem(weapon, "strength")) {
            // A flat 15 cut regardless of amount. Example: a target at 20 drops to 5; at 15 or
            // below it takes the lethal 1000-point call.
            float newHealth = target.method_6032() - 15.0F; // 7.5 extra hearts
            if (newHealth <= 0) {
                target.field_6008 = 0;
                target.method_5643(world.method_48963().method_48802(player), 1000.0F);
            } else {
                target.method_6033(newHealth);
            }

            // Put a blocking player's shield on cooldown
            if (target instanceof class_3222 targetPlayer) {
                // Only a player target actively using method_6039 is affected; mobs are never
                // touched here.
                if (targetPlayer.method_6039()) {
                    // The item currently in use gets a 100-tick cooldown and use stops, so the
                    // shield cannot be raised again straight away.
                    targetPlayer.method_7357().method_7906(targetPlayer.method_6030().method_7909(), 100);
                    targetPlayer.method_6021(); // Clear active use
                    world.method_8396(null, targetPlayer.method_24515(), class_3417.field_15239, class_3419.field_15248, 1.0F, 0.8F);
                }
            }
            world.method_8396(null, target.method_24515(), class_3417.field_14649, class_3419.field_15248, 1.0F, 0.5F);
        }

        // --- 16. BLADE WAVE (Sword) ---
        if (hasSocketGem(weapon, "size")) {
            // The target gets knockback of strength 3 with a direction argument from the
            // attacker's horizontal look.
            class_243 look = player.method_5828(1.0F);
            target.method_6005(3.0, -look.field_1352, -look.field_1350);

            // Every living entity within 3 blocks of the target, other than the attacker and
            // protected ones, gets knockback of 1.5 with a direction argument from its offset to
            // the target; the target itself is in the box, with a zero offset.
            world.method_8390(class_1309.class, target.method_5829().method_1014(3.0), e -> e != player && e.method_5805() && !PvpRules.isAbilityProtected(player, e))
                    .forEach(e -> {
                        e.method_6005(1.5, target.method_23317() - e.method_23317(), target.method_23321() - e.method_23321());
                    });
            world.method_8396(null, target.method_24515(), class_3417.field_14649, class_3419.field_15248, 1.0F, 0.5F);
        }

        // --- 17. UMBRAL BACKSTAB (Sword) ---
        if (hasSocketGem(weapon, "stealth")) {
            // Both looks are flattened to the horizontal plane and normalised, so pitch does not
            // matter. The dot product is the cosine of the angle between the facings.
            class_243 playerLook = player.method_5828(1.0F).method_18805(1, 0, 1).method_1029();
            class_243 targetLook = target.method_5828(1.0F).method_18805(1, 0, 1).method_1029();
            // 0.7 is about 45.6 degrees. Example: attacker and target both facing the same way
            // gives 1.0 and qualifies; facing each other gives -1.0.
            if (playerLook.method_1026(targetLook) > 0.7D) { // Must be reasonably behind
                target.field_6008 = 0;
                // A second damage call of twice the hit, not credited to the attacker.
                target.method_5643(world.method_48963().method_48831(), amount * 2.0F);
                world.method_14199(class_2398.field_11205, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 30, 0.3, 0.3, 0.3, 0.2);
                world.method_8396(null, target.method_24515(), class_3417.field_15016, class_3419.field_15248, 1.2F, 0.5F);
                player.method_7353(class_2561.method_43470("§8[§7Backstab!§8]"), true);
            }
        }

        // --- 18. CHRONO SLASH (Sword) & 19. SPEED BLADE (Sword) ---
        if (hasSocketGem(weapon, "speed")) {
            // Runs on every speed hit with no chance roll: method_7350 on the attacker, and both
            // timers on the target are zeroed so the next hit is not held back.
            player.method_7350();
            target.field_6008 = 0;
            target.field_6235 = 0;
        }
        if (hasSocketGem(weapon, "time")) {
            // 20% chance. Amplifier 9 slowness for 40 ticks, and velocity is zeroed here; anything
            // that sets velocity later in this hit can still move the target.
            if (world.field_9229.method_43057() < 0.2f) {
                target.method_6092(new class_1293(class_1294.field_5909, 40, 9, false, false)); // 2-second freeze
                target.method_18800(0, 0, 0); // Stops knockback
                target.field_6037 = true;
                world.method_8396(null, target.method_24515(), class_3417.field_17265, class_3419.field_15248, 1.0F, 1.8F);
            }
        }

        // --- 18.5. LIGHTSABER STRIKE (Sword) ---
        if (hasSocketGem(weapon, "jedi")) {
            // Runs for any item type with the jedi gem, on top of the sword-only block above.
            target.method_5639(4.0F);
            target.field_6008 = 0;
            target.method_5643(world.method_48963().method_48831(), 6.0F); // 3 hearts
            world.method_8396(null, target.method_24515(), class_3417.field_14703, class_3419.field_15248, 0.5F, 2.0F);
        }

        // --- 20. BLOOMING STRIKE / BOMB (Sword) ---
        if (hasSocketGem(weapon, "flower")) {
            // Only items of type class_1829 trigger this.
            if (weapon.method_7909() instanceof class_1829) {
                // Amplifier 99 slowness for 60 ticks, plus a 100-tick effect of amplifier 1.
                target.method_6092(new class_1293(class_1294.field_5909, 60, 99, false, false, true)); // Immobilize target
                target.method_6092(new class_1293(class_1294.field_5920, 100, 1, false, false, true));

                world.method_14199(net.minecraft.class_2398.field_17741, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 15, 0.4, 0.5, 0.4, 0.02);
                world.method_8396(null, target.method_24515(), class_3417.field_15173, class_3419.field_15248, 1.0F, 0.8F);
            }
        }

        // Applies to any item type, with no chance roll.
        if (hasSocketGem(weapon, "druid")) {
            target.method_6092(new class_1293(class_1294.field_5899, 80, 1));
            target.method_6092(new class_1293(class_1294.field_5920, 80, 1));
        }

        if (hasSocketGem(weapon, "dragon")) {
            // Only items of type class_1829 start the sweep.
            if (weapon.method_7909() instanceof class_1829) {

                // 1. Grab all living entities within a slightly expanded box around the struck target
                double sweepRadius = 2.5;
                // The target's box grown 2.5 blocks horizontally and 1 vertically.
                net.minecraft.class_238 sweepBox = target.method_5829().method_1009(sweepRadius, 1.0, sweepRadius);

                // The filter excludes only the attacker and dead entities, so the struck target is
                // caught and takes the 12 damage too.
                java.util.List<class_1309> caughtMobs = world.method_8390(class_1309.class, sweepBox,
                        e -> e != player && e.method_5805());

                boolean hitMultiple = false;
                for (class_1309 mob : caughtMobs) {
                    // Deal 6 extra hearts
                    mob.method_5643(world.method_48963().method_48833(), 12.0F);
                    // Particles are drawn at mid-height on every caught entity.
                    world.method_14199(net.minecraft.class_2398.field_11216, mob.method_23317(), mob.method_23323(0.5), mob.method_23321(), 20, 0.4, 0.4, 0.4, 0.05);
                    hitMultiple = true;
                }

                // Set by the first caught entity, so the sound plays whenever at least one was
                // hit.
                if (hitMultiple) {
                    world.method_8396(null, target.method_24515(), net.minecraft.class_3417.field_14671, net.minecraft.class_3419.field_15248, 0.8F, 1.2F);
                }
            }
        }

    }

    /**
     * The first hit on a new target, or one 100 or more ticks after the last, leaves the stack at
     * 0 and deals no extra damage. Example: hits on the same mob at ticks 0, 20 and 40 give stacks
     * 0, 1 and 2, adding 0, 2 and 4 damage; a hit on another mob at tick 60 resets to 0.
     */
    private static void LivingModelCheck(class_3222 player, class_1309 target, long lastHit) {
        var world = player.method_51469();
        // now and the stored timer are both from method_8510, so the 100-tick window is measured
        // in that clock.
        long now = world.method_8510();
        int stack = 0;

        // Stacks expire if they haven't hit the SAME target within 5 seconds (100 ticks)
        if (now - lastHit < 100 && RESONANCE_TARGETS.get(player.method_5667()) == target) {
            stack = RESONANCE_STACKS.getOrDefault(player.method_5667(), 0) + 1;
        }

        // Capped at 5, so the bonus never exceeds 10 damage however long the chain runs.
        stack = Math.min(5, stack); // Cap at 5 stacks
        RESONANCE_STACKS.put(player.method_5667(), stack);
        RESONANCE_TARGETS.put(player.method_5667(), target);
        RESONANCE_TIMERS.put(player.method_5667(), now);

        // The maps are written before the damage, so the next hit sees this hit's stack even if
        // damage is blocked.
        float extraDamage = stack * 2.0F; // Add 1 heart (2.0 damage) per stack
        if (extraDamage > 0) {
            // Only called when the stack is above zero, so the first hit in a chain makes no sound
            // or particle.
            target.method_5643(player.method_48923().method_48831(), extraDamage);
            world.method_14199(net.minecraft.class_2398.field_38908, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 1, 0, 0, 0, 0);
            world.method_8396(null, target.method_24515(), net.minecraft.class_3417.field_38830, net.minecraft.class_3419.field_15248, 0.5F, 1.5F);
        }
    }

    /**
     * Picks up to three bounce targets from entities within 5 blocks of the struck target, in the
     * order method_8390 returns them, not sorted by distance.
     */
    private static void triggerChainLightning(class_3218 world, class_3222 player, class_1309 target) {
        // Excluded: the attacker, the struck target, dead entities, entities tagged gem_summon and
        // PvpRules-protected ones.
        java.util.List<class_1309> targets = world.method_8390(class_1309.class, target.method_5829().method_1014(5.0),
                e -> e != player && e != target && e.method_5805() && !e.method_5752().contains("gem_summon") && !PvpRules.isAbilityProtected(player, e)); class_1309 current = target;
        int count = 0;
        for (class_1309 next : targets) {
            // The check sits before the damage, so at most three entities are hit, each for 5.
            if (count >= 3) break; // 3 bounces max
            next.method_5643(player.method_48923().method_48809(), 5.0f); // 2.5 hearts
            // Each arc is drawn one block above the feet of the previous link to the next,
            // starting from the struck target, so the particles form a chain.
            ModHelpers.spawnChainParticles(world, current.method_19538().method_1031(0, 1, 0), next.method_19538().method_1031(0, 1, 0));
            current = next;
            count++;
        }
        // The sound plays even when nothing was in range to bounce to.
        world.method_8396(null, target.method_24515(), class_3417.field_14865, class_3419.field_15248, 0.5F, 2.0F);
    }

    // =================================================================================
    // TOOL BREAK DISPATCHER
    // =================================================================================
    public static boolean handleToolBreak(class_3218 world, class_3222 player, class_2338 pos, class_2680 state, class_2586 blockEntity, class_1799 tool) {
        // Return contract: true lets the caller's normal break and drops go ahead, false means
        // this method already handled the break or refused it.
        if (tool == null || tool.method_7960()) return true; // Continue vanilla processing if no tool

        // Checked before anything else, so no gem effect can break a forcefield block; the player
        // gets a message and the break is cancelled.
        if (ACTIVE_FORCEFIELDS.containsKey(pos)) {
            player.method_7353(class_2561.method_43470("§c[Warding] This kinetic forcefield cannot be broken!"), true);
            return false;
        }

        // Removes echo holograms within half a block around the broken position, since
        // handleRightClick's echolocation places them at ore block coordinates.
        world.method_8390(
                net.minecraft.class_8113.class_8115.class,
                new class_238(pos).method_1014(0.5), // Check a slight radius around the block
                e -> e.method_5752().contains("echo_hologram")
        ).forEach(net.minecraft.class_1297::method_31472);

        // 1. GLOBAL UNDO TRACKER
        RECENTLY_BROKEN_BLOCKS.put(pos, state);
        // Entries are kept until the map passes 200, then the whole map is cleared, including the
        // entry just added. Example: breaking a 201st distinct position empties it.
        if (RECENTLY_BROKEN_BLOCKS.size() > 200) { // Memory safety cap
            RECENTLY_BROKEN_BLOCKS.clear();
        }

        // Fetch sockets
        java.util.List<String> sockets = tool.method_57826(SuperpowersMod.SOCKETED_GEMS) ?
                tool.method_57824(SuperpowersMod.SOCKETED_GEMS) : java.util.List.of();

        // ==========================================
        // --- 0. STEALTH CORE ---
        // ==========================================
        if (hasSocketGem(tool, "stealth")) {
            // 1. Get the loot it would normally drop
            java.util.List<class_1799> drops = net.minecraft.class_2248.method_9609(state, world, pos, blockEntity, player, tool);

            // 2. Send them directly to the player's inventory/hand
            for (class_1799 drop : drops) {
                // After the insert, a non-empty drop is the part the inventory could not hold;
                // that remainder is spawned at the player.
                player.method_31548().method_7394(drop);
                // If the player's inventory is full, drop it physically so it's never lost
                if (!drop.method_7960()) {
                    // The item entity is placed at the player's feet, not at the broken block.
                    class_1542 itemEntity = new class_1542(world, player.method_23317(), player.method_23318(), player.method_23321(), drop);
                    // Gives the spawned item a pickup delay.
                    itemEntity.method_6988(); // Pickup delay
                    world.method_8649(itemEntity);
                }
            }

            // 3. Destroy the block without dropping anything else
            world.method_8652(pos, net.minecraft.class_2246.field_10124.method_9564(), 18);

            // Cute stealth puff
            world.method_14199(class_2398.field_11251, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 5, 0.2, 0.2, 0.2, 0.01);

            // Stealth returns before any other tool gem runs, so it overrides frost, fire, tech,
            // ender and the rest.
            return false; // Stop the natural drop entirely
        }

        // ==========================================
        // --- 1. COLDEST SIXGEN (Drop Block Mold) ---
        // ==========================================
        if (sockets.contains("frost")) {
            // Uses the raw socket list; sockets.contains and hasSocketGem agree for a single
            // match.
            class_2248 b = state.method_26204();
            // Only four specific blocks are kept whole; any other block falls through to the rest
            // of the method.
            if (b == net.minecraft.class_2246.field_10295 || b == net.minecraft.class_2246.field_10225 || b == net.minecraft.class_2246.field_10384 || b == net.minecraft.class_2246.field_10491) {
                // The block itself is dropped as a one-item stack, then the position is removed
                // with no drops of its own.
                net.minecraft.class_2248.method_9577(world, pos, new class_1799(b, 1));
                // The false argument removes the block without drops, so the only drop is the
                // stack spawned above.
                world.method_22352(pos, false);
                world.method_14199(class_2398.field_28013, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 10, 0.3, 0.3, 0.3, 0.05);
                // Returned before the fire, tech and ender checks below, so frost wins on these
                // four blocks.
                return false; // Skip vanilla drops
            }
        }

        // Any of these three flags sends the break down the manual multi-block path after this
        // section instead of the single-block gems.
        boolean hasFire = sockets.contains("fire");
        boolean hasTech = sockets.contains("tech");
        boolean hasEnder = sockets.contains("ender");

        // ==========================================
        // --- 1.1 RUNIC EXCAVATOR & 1.2 FLOWER HARVEST ---
        // ==========================================

        // Single-block abilities only apply when no fire, tech or ender gem is socketed
        if (!hasFire && !hasTech && !hasEnder) {

            // 1.1 Runic Excavator (Common Ores)
            net.minecraft.class_6862<class_2248> commonOresTag = net.minecraft.class_6862.method_40092(net.minecraft.class_7924.field_41254, class_2960.method_60655("c", "ores"));
            // Matches blocks in the c:ores tag. The drops are computed for this tool as usual,
            // then multiplied, so enchantments on the tool feed into the base count.
            if (hasSocketGem(tool, "runic") && state.method_26164(commonOresTag)) {
                java.util.List<class_1799> drops = net.minecraft.class_2248.method_9609(state, world, pos, blockEntity, player, tool);
                // method_43048(4) gives 0 to 3, so the multiplier is 3 to 6. Example: 2 raw items
                // with a roll of 2 become 10.
                int multiplier = world.field_9229.method_43048(4) + 3; // 3x to 6x drops
                for (class_1799 drop : drops) {
                    // The stack count is multiplied in place; a drop that already holds several
                    // items is multiplied as a whole.
                    drop.method_7939(drop.method_7947() * multiplier);
                    class_1542 itemEntity = new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.2, pos.method_10260() + 0.5, drop);
                    // Each spawned item gets a pickup delay, matching the other manual drops in
                    // this method.
                    itemEntity.method_6988();
                    world.method_8649(itemEntity);
                }

                // Spawn 15 experience
                if (world instanceof net.minecraft.class_3218 serverWorld) {
                    // 15 experience for every runic ore, in addition to nothing from the normal
                    // break, since false is returned.
                    net.minecraft.class_1303.method_31493(serverWorld, net.minecraft.class_243.method_24953(pos), 15);
                }

                // The block is set straight to air, so no second set of drops happens.
                world.method_8652(pos, net.minecraft.class_2246.field_10124.method_9564(), 3);
                world.method_14199(class_2398.field_11215, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 20, 0.3, 0.3, 0.3, 0.1);
                world.method_8396(null, pos, class_3417.field_26980, class_3419.field_15245, 1.0F, 1.2F);
                // Returning false keeps the normal break from dropping the ore a second time.
                return false; // Intercept the normal drop sequence
            }

            // 1.2 Bountiful Flower (Triple Harvest)
            if (hasSocketGem(tool, "flower") && state.method_26204() instanceof net.minecraft.class_2302 crop) {
                // Only when method_9825 accepts the state; an unripe crop falls through and breaks
                // normally.
                if (crop.method_9825(state)) {
                    // Example: a ripe crop whose drops are 1 item and 2 seeds spawns 3 items and 6
                    // seeds.
                    java.util.List<class_1799> drops = net.minecraft.class_2248.method_9609(state, world, pos, blockEntity, player, tool);
                    for (class_1799 drop : drops) {
                        // Every drop is tripled, seeds included.
                        drop.method_7939(drop.method_7947() * 3); // Triple yield
                        class_1542 itemEntity = new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.2, pos.method_10260() + 0.5, drop);
                        itemEntity.method_6988();
                        world.method_8649(itemEntity);
                    }
                    world.method_8652(pos, net.minecraft.class_2246.field_10124.method_9564(), 3);
                    world.method_14199(class_2398.field_11211, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 8, 0.2, 0.2, 0.2, 0.05);
                    return false;
                }
            }

            // --- 1.2 DOUBLE RESOURCE (Utility Core Mining) ---
            if (hasSocketGem(tool, "utility")) {
                // 50% chance per break to lower the tool's damage by one, which keeps it from
                // wearing.
                if (world.field_9229.method_43057() < 0.5f) {
                    // Only damageable tools, and Math.max keeps the damage from going below 0.
                    if (tool.method_7963()) {
                        // Example: damage 10 becomes 9; damage 0 stays 0.
                        tool.method_7974(Math.max(0, tool.method_7919() - 1));
                    }
                }

                // Eight block tags qualify for extra drops. This branch does not return, so the
                // normal drops still happen afterwards and the copies below come on top.
                if (state.method_26164(net.minecraft.class_3481.field_29193) ||
                        state.method_26164(net.minecraft.class_3481.field_29195) ||
                        state.method_26164(net.minecraft.class_3481.field_28988) ||
                        state.method_26164(net.minecraft.class_3481.field_23062) ||
                        state.method_26164(net.minecraft.class_3481.field_28990) ||
                        state.method_26164(net.minecraft.class_3481.field_28991) ||
                        state.method_26164(net.minecraft.class_3481.field_28989) ||
                        state.method_26164(net.minecraft.class_3481.field_29194)) {

                    if (world instanceof net.minecraft.class_3218 serverWorld) {
                        // Drops are recomputed here only to decide which copies to add; they are
                        // not themselves spawned.
                        java.util.List<class_1799> drops = net.minecraft.class_2248.method_9609(state, serverWorld, pos, blockEntity, player, tool);
                        for (class_1799 drop : drops) {
                            // Each drop stack is rolled separately at 33%. Example: a block
                            // dropping one stack gets a copy one time in three.
                            if (world.field_9229.method_43057() < 0.33f) {
                                // The copy is a new stack with the same item and count, without
                                // other data on the original drop.
                                net.minecraft.class_2248.method_9577(world, pos, new class_1799(drop.method_7909(), drop.method_7947()));
                                world.method_14199(class_2398.field_11211, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 5, 0.2, 0.2, 0.2, 0.1);
                            }
                        }
                    }
                }
            }

            // --- 1.5 TREE FALLER (Aero Core Mining) ---
            if (hasSocketGem(tool, "aero")) {
                // Only logs of this tag, class_2302 crops and one specific block start the
                // clearing.
                if (state.method_26164(class_3481.field_15503) || state.method_26204() instanceof class_2302 || state.method_27852(net.minecraft.class_2246.field_9974)) {
                    // Scans the 5x5x5 cube centred on the broken block, 125 positions including
                    // the centre itself.
                    for (int dx = -2; dx <= 2; dx++) {
                        for (int dy = -2; dy <= 2; dy++) {
                            for (int dz = -2; dz <= 2; dz++) {
                                class_2338 p = pos.method_10069(dx, dy, dz);
                                class_2680 s = world.method_8320(p);
                                if (s.method_26164(class_3481.field_15503) || s.method_26204() instanceof class_2302 || s.method_27852(net.minecraft.class_2246.field_9974)) {
                                    // Every match breaks with drops, and since there is no return,
                                    // the method still ends with true for the centre.
                                    world.method_8651(p, true, player);
                                }
                            }
                        }
                    }
                }
            }

            // --- 1.6 3x3 EXCAVATION ---
            if (hasSocketGem(tool, "earth")) {
                // Breaks the 3x3 around the block; if the raycast in excavate3x3 misses, nothing
                // is broken there and the false here still cancels the normal break.
                excavate3x3(world, player, pos, state, tool);
                // excavate3x3 breaks the centre block too, so the normal break must be cancelled
                // to avoid running it twice.
                return false; // Block natural mining so we can handle drops manually
            }

            // ==========================================
            // --- 1.7 LIGHTNING SIXGEN (Smelting) ---
            // ==========================================
            if (hasSocketGem(tool, "lightning")) {
                // 30% chance. The drops are spawned here, the block is removed and false returned;
                // the effects play only when at least one drop smelted.
                if (world.field_9229.method_43057() < 0.3f) {
                    // Only on the 30% roll; otherwise the block breaks normally below.
                    java.util.List<class_1799> drops = net.minecraft.class_2248.method_9609(state, world, pos, blockEntity, player, tool);
                    boolean smelted = false;

                    // Each drop is checked on its own; smeltable ones become their smelted result
                    // with the same count, others drop unchanged.
                    for (class_1799 drop : drops) {
                        class_1799 smeltedResult = getSmeltedResult(drop);
                        if (!smeltedResult.method_7960()) {
                            net.minecraft.class_2248.method_9577(world, pos, smeltedResult);
                            smelted = true;
                        } else {
                            net.minecraft.class_2248.method_9577(world, pos, drop);
                        }
                    }

                    if (smelted) {
                        world.method_14199(class_2398.field_29644, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 8, 0.2, 0.2, 0.2, 0.05);
                        world.method_8396(null, pos, class_3417.field_14865, class_3419.field_15245, 0.5F, 2.0F);
                    }
                    // Removes the block without drops, since every drop was already spawned above.
                    world.method_22352(pos, false);
                    return false;
                }
            }

            // --- 1.8 VARIABLE SCALE MINING (Size Core) ---
            if (hasSocketGem(tool, "size")) {
                // Reads the custom data component, using an empty default when absent; a missing
                // MiningMode then reads as 0.
                class_2487 nbt = tool.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
                // Set by the size branch of handleRightClick, which cycles 0, 1 and 2.
                int mode = nbt.method_10550("MiningMode");
                // Mode 0 does nothing here, so the block breaks normally.
                if (mode > 0) {
                    // Radius 1 covers 3x3 = 9 blocks, radius 2 covers 5x5 = 25.
                    int radius = mode == 1 ? 1 : 2; // 3x3 or 5x5
                    // A fresh 6-block raycast from the player decides which face was mined, since
                    // this method is not given the face.
                    class_3965 hitResult = (class_3965)player.method_5745(6.0, 1.0F, false);
                    // The face's axis sets the plane: Y spreads over x and z, X over y and z, Z
                    // over x and y.
                    class_2350 side = hitResult.method_17780();
                    for (int a = -radius; a <= radius; a++) {
                        for (int b = -radius; b <= radius; b++) {
                            class_2338 targetPos = pos;
                            // a and b both run from -radius to radius, so with a=0, b=0 the centre
                            // block is included.
                            if (side.method_10166() == class_2350.class_2351.field_11052) targetPos = pos.method_10069(a, 0, b);
                            else if (side.method_10166() == class_2350.class_2351.field_11048) targetPos = pos.method_10069(0, a, b);
                            else if (side.method_10166() == class_2350.class_2351.field_11051) targetPos = pos.method_10069(a, b, 0);

                            class_2680 targetState = world.method_8320(targetPos);
                            // Air is skipped, and so is any block whose method_26214 is below
                            // zero.
                            if (!targetState.method_26215() && targetState.method_26214(world, targetPos) >= 0) {
                                world.method_8651(targetPos, true, player);
                            }
                        }
                    }
                    // Returned even when a block was skipped, since the centre was broken in the
                    // loop.
                    return false;
                }
            }

            // --- 1.9 TIMBER (Druid Core) ---
            if (hasSocketGem(tool, "druid") && state.method_26164(class_3481.field_15475)) {
                // Breadth-first flood through logs starting at the broken one.
                Queue<class_2338> queue = new LinkedList<>();
                Set<class_2338> visited = new HashSet<>();
                queue.add(pos);
                // The start is marked visited at once, so it is never queued twice.
                visited.add(pos);
                int logsBroken = 0;
                // At most 150 logs per break.
                int maxLogs = 150;

                // Flood-fill through all 26 neighbours of each broken log
                while (!queue.isEmpty() && logsBroken < maxLogs) {
                    // The while stops either when the queue empties or when 150 logs are broken.
                    class_2338 currentPos = queue.poll();
                    class_2680 currentState = world.method_8320(currentPos);
                    // Re-checked here because the block may have changed since it was queued.
                    if (currentState.method_26164(class_3481.field_15475)) {
                        world.method_8651(currentPos, true, player);
                        logsBroken++;
                        for (int x = -1; x <= 1; x++) {
                            for (int y = -1; y <= 1; y++) {
                                for (int z = -1; z <= 1; z++) {
                                    // Skips the centre; the other 26 neighbours include diagonals,
                                    // so branches joined only at edges or corners are followed.
                                    if (x == 0 && y == 0 && z == 0) continue;
                                    class_2338 neighbor = currentPos.method_10069(x, y, z);
                                    // Neighbours are marked visited even when they are not logs,
                                    // so each position is read at most once per break.
                                    if (!visited.contains(neighbor)) {
                                        visited.add(neighbor);
                                        // Only log neighbours are queued; leaves and air stop the
                                        // flood.
                                        if (world.method_8320(neighbor).method_26164(class_3481.field_15475)) {
                                            queue.add(neighbor);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The tool takes damage equal to the number of logs broken, in one call.
                tool.method_7970(logsBroken, player, class_1304.field_6173);
                return false;
            }

            // No single-block gem acted, so the normal break goes ahead.
            return true;
        }

        // Manual path for fire, tech and ender: drops from every broken position go into rawDrops,
        // so they can be smelted or sent to the ender inventory together.
        List<class_1799> rawDrops = new ArrayList<>();
        Set<class_2338> blocksToBreak = new HashSet<>();
        // The broken block is always in the set, so it is collected and broken by this path, not
        // by the normal break.
        blocksToBreak.add(pos);

        // --- TECH CORE (Sneak: ore vein or 5x5 stone matrix) ---
        if (hasTech && player.method_5715()) {
            // Only a sneaking tech user reaches this; otherwise the set holds just the one block.
            class_2248 targetBlock = state.method_26204();
            // Ores are one tag plus a fixed list of blocks.
            boolean isOre = state.method_26164(class_3481.field_23062) || targetBlock == class_2246.field_10212
                    || targetBlock == class_2246.field_29027 || targetBlock == class_2246.field_10418
                    || targetBlock == class_2246.field_29219 || targetBlock == class_2246.field_27120
                    || targetBlock == class_2246.field_29221 || targetBlock == class_2246.field_10442
                    || targetBlock == class_2246.field_29029 || targetBlock == class_2246.field_10080
                    || targetBlock == class_2246.field_29030 || targetBlock == class_2246.field_10090
                    || targetBlock == class_2246.field_29028 || targetBlock == class_2246.field_10013
                    || targetBlock == class_2246.field_29220;
            // For ores, breadth-first search collects connected blocks of the same block through
            // the six face neighbours.
            if (isOre) {
                Queue<class_2338> queue = new LinkedList<>();
                queue.add(pos);
                // The size is checked only before each position expands, so one expansion can add
                // up to six more: a vein can reach 37 blocks, not just 32.
                while (!queue.isEmpty() && blocksToBreak.size() < 32) {
                    class_2338 current = queue.poll();
                    for (class_2350 dir : class_2350.values()) {
                        class_2338 neighbor = current.method_10093(dir);
                        // Only the exact same block joins the vein, so a mixed vein is cut at the
                        // first different block.
                        if (!blocksToBreak.contains(neighbor) && world.method_8320(neighbor).method_27852(targetBlock)) {
                            blocksToBreak.add(neighbor);
                            queue.add(neighbor);
                        }
                    }
                }
            } else if (targetBlock == class_2246.field_10340 || targetBlock == class_2246.field_28888
                    || targetBlock == class_2246.field_10515 || targetBlock == class_2246.field_10566
                    || targetBlock == class_2246.field_10219) {
                // The facing is the first entry from method_10159 for the player, reversed, and
                // only its axis matters.
                class_2350 facing = class_2350.method_10159(player)[0].method_10153();
                // Radius 2 covers a 5x5 plane of up to 25 blocks.
                int radius = 2;
                for (int xOffset = -radius; xOffset <= radius; xOffset++) {
                    for (int yOffset = -radius; yOffset <= radius; yOffset++) {
                        // The plane lies across the facing axis; positions of a different block
                        // are left alone.
                        class_2338 matrixPos = switch (facing.method_10166()) {
                            case field_11048 -> pos.method_10069(0, yOffset, xOffset);
                            case field_11052 -> pos.method_10069(xOffset, 0, yOffset);
                            case field_11051 -> pos.method_10069(xOffset, yOffset, 0);
                        };
                        // Only positions with the same block as the mined one are added.
                        if (world.method_8320(matrixPos).method_27852(targetBlock)) {
                            blocksToBreak.add(matrixPos);
                        }
                    }
                }
            }
        }

        // Collect drops manually and break without vanilla drops
        for (class_2338 minedPos : blocksToBreak) {
            // State and block entity are read per position, so each broken block gives its own
            // drops.
            class_2680 subState = world.method_8320(minedPos);
            class_2586 subBE = world.method_8321(minedPos);
            // Drops are computed before the break, while the block is still there.
            rawDrops.addAll(class_2248.method_9609(subState, world, minedPos, subBE, player, tool));
            // false removes without drops, since the drops were collected above.
            world.method_8651(minedPos, false, player);
        }

        // 2. FIRE SIXGEN (Auto-Smelt)
        if (hasFire) {
            // Drops are replaced in place; an item with no smelted result stays as it was.
            boolean smelted = false;
            for (int i = 0; i < rawDrops.size(); i++) {
                class_1799 drop = rawDrops.get(i);
                class_1799 result = getSmeltedResult(drop);
                if (!result.method_7960()) {
                    // Example: 3 items of a smeltable kind become 3 of the result, since the count
                    // is kept.
                    rawDrops.set(i, result);
                    smelted = true;
                }
            }
            // One experience orb worth 1 per break when anything smelted, however many drops
            // smelted.
            if (smelted) {
                world.method_14199(class_2398.field_11240, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 5, 0.2, 0.2, 0.2, 0.05);
                // The orb spawns at the block's corner coordinates, not the centre.
                world.method_8649(new class_1303(world, pos.method_10263(), pos.method_10264(), pos.method_10260(), 1));
            }
        }

        // Only when method_7274 is not null; otherwise drops fall on the ground as usual.
        if (hasEnder && player.method_7274() != null) {
            class_1730 enderInventory = player.method_7274();
            for (class_1799 drop : rawDrops) {
                // Inserts through class_1277's method_5491; whatever comes back is the part that
                // did not fit.
                class_1799 leftover = ((class_1277)(Object) enderInventory).method_5491(drop);
                if (!leftover.method_7960()) {
                    // Remainders are dropped at the broken block.
                    class_2248.method_9577(world, pos, leftover);
                }
            }
            world.method_8396(null, pos, class_3417.field_14879, class_3419.field_15245, 0.5F, 1.5F);
        } else {
            // Without ender, or with ender but no inventory, every collected drop is spawned at
            // the broken block, including vein drops from elsewhere.
            for (class_1799 drop : rawDrops) {
                class_2248.method_9577(world, pos, drop);
            }
        }

        // The whole manual path always returns false, because every position including the
        // original was broken above.
        return false;
    }

    /**
     * Breadth-first search from startPos over logs and blocks matching targetState's block,
     * breaking up to maxBlocks of them with drops and one point of tool damage each.
     */
    private static void veinMine(class_3218 world, class_3222 player, class_2338 startPos, class_2680 targetState, class_1799 tool, int maxBlocks) {
        java.util.Queue<class_2338> queue = new java.util.LinkedList<>();
        java.util.Set<class_2338> visited = new java.util.HashSet<>();

        // startPos is queued so its neighbours are explored, but it is never broken here.
        queue.add(startPos);
        visited.add(startPos);
        int mined = 0;

        // mined counts only blocks actually broken, so startPos does not use up the limit.
        while (!queue.isEmpty() && mined < maxBlocks) {
            class_2338 current = queue.poll();

            // Note: We don't recursively mine the starting block here; Minecraft's block-break
            // loop already handled its destruction and drops. We just yank its neighbors.
            if (!current.equals(startPos)) {
                // Re-read here because the block may have changed since it was queued.
                class_2680 state = world.method_8320(current);
                // Any log counts, not only the target block, so a log search can spread into other
                // log kinds.
                if (state.method_26164(class_3481.field_15475) || state.method_27852(targetState.method_26204())) {
                    world.method_8651(current, true, player);
                    // Only damageable tools take wear, one point per block broken.
                    if (tool.method_7963()) {
                        tool.method_7970(1, player, class_1309.method_56079(class_1268.field_5808));
                        // Stops once the tool stack is empty.
                        if (tool.method_7960()) break;
                    }
                    // Counted only after a successful break.
                    mined++;
                }
            }

            // Check all 6 directions
            for (class_2350 dir : class_2350.values()) {
                class_2338 neighbor = current.method_10093(dir);
                // Neighbours farther than 6 from startPos by method_19455 are never queued, which
                // bounds the search.
                if (!visited.contains(neighbor) && neighbor.method_19455(startPos) <= 6) {
                    class_2680 ns = world.method_8320(neighbor);
                    // Only matching neighbours are marked visited, so a non-matching position may
                    // be read again from another side.
                    if (ns.method_26164(class_3481.field_15475) || ns.method_27852(targetState.method_26204())) {
                        visited.add(neighbor);
                        queue.add(neighbor);
                    }
                }
            }
        }
    }

    /**
     * Breaks a 3x3 plane around center, oriented by the face of a 6-block raycast, with one point
     * of tool damage per block broken.
     */
    private static void excavate3x3(class_3218 world, class_3222 player, class_2338 center, class_2680 centerState, class_1799 tool) {
        // The raycast is fresh because the caller does not pass the mined face.
        class_239 hit = player.method_5745(6.0D, 1.0F, false);
        // On a miss nothing is broken; the caller still returns false.
        if (((class_3965)hit).method_17783() == class_239.class_240.field_1333) return;

        // The face's axis decides which two coordinates a and b spread over.
        class_2350 side = ((class_3965)hit).method_17780();

        // Nine positions including the centre, since a=0, b=0 leaves targetPos at center.
        for (int a = -1; a <= 1; a++) {
            for (int b = -1; b <= 1; b++) {
                class_2338 targetPos = center;
                // Axis Y spreads over x and z, axis X over y and z, axis Z over x and y.
                if (side.method_10166() == class_2350.class_2351.field_11052) targetPos = center.method_10069(a, 0, b);
                else if (side.method_10166() == class_2350.class_2351.field_11048) targetPos = center.method_10069(0, a, b);
                else if (side.method_10166() == class_2350.class_2351.field_11051) targetPos = center.method_10069(a, b, 0);

                class_2680 targetState = world.method_8320(targetPos);
                // Air and any block whose method_26214 is below zero are skipped and cost no
                // durability.
                if (!targetState.method_26215() && targetState.method_26214(world, targetPos) >= 0) {
                    world.method_8651(targetPos, true, player);
                    // Only damageable tools take wear.
                    if (tool.method_7963()) {
                        tool.method_7970(1, player, class_1309.method_56079(class_1268.field_5808));
                        // Stops as soon as the tool empties; the remaining positions are left
                        // standing.
                        if (tool.method_7960()) return;
                    }
                }
            }
        }
    }

    // --- HELPER: Furnace Auto-Smelt (Vanilla Items / Blocks) ---
    private static class_1799 getSmeltedResult(class_1799 raw) {
        // Seven groups of inputs map to a result stack; each return keeps the input count.
        if (raw.method_31574(net.minecraft.class_1802.field_33400) || raw.method_31574(net.minecraft.class_1802.field_8599) || raw.method_31574(net.minecraft.class_1802.field_29020)) {
            // Example: a stack of 3 of any first-group item returns 3 of the result.
            return new class_1799(net.minecraft.class_1802.field_8620, raw.method_7947());
        }
        if (raw.method_31574(net.minecraft.class_1802.field_33402) || raw.method_31574(net.minecraft.class_1802.field_8775) || raw.method_31574(net.minecraft.class_1802.field_29019)) {
            return new class_1799(net.minecraft.class_1802.field_8695, raw.method_7947());
        }
        if (raw.method_31574(net.minecraft.class_1802.field_33401) || raw.method_31574(net.minecraft.class_1802.field_27018) || raw.method_31574(net.minecraft.class_1802.field_29211)) {
            return new class_1799(net.minecraft.class_1802.field_27022, raw.method_7947());
        }
        if (raw.method_31574(net.minecraft.class_2246.field_10102.method_8389()) || raw.method_31574(net.minecraft.class_2246.field_10534.method_8389())) {
            return new class_1799(net.minecraft.class_2246.field_10033.method_8389(), raw.method_7947()); // Glass
        }
        if (raw.method_31574(net.minecraft.class_2246.field_10445.method_8389())) {
            return new class_1799(net.minecraft.class_2246.field_10340.method_8389(), raw.method_7947()); // Stone
        }
        if (raw.method_31574(net.minecraft.class_1802.field_8696)) {
            return new class_1799(net.minecraft.class_1802.field_8621, raw.method_7947());
        }
        if (raw.method_31574(net.minecraft.class_2246.field_10562.method_8389())) {
            return new class_1799(net.minecraft.class_2246.field_10258.method_8389(), raw.method_7947());
        }
        // The shared empty constant is returned for anything else; callers test emptiness to tell
        // there was no result.
        return class_1799.field_8037; // EMPTY STACK
    }

    /**
     * Return contract: true lets the incoming damage proceed, false cancels it. Checks run in
     * source order, and the first branch that returns false decides the outcome, so a later gem
     * can never act on a hit an earlier one cancelled.
     */
    public static boolean handleArmorDamage(class_3222 player, class_1282 source, float amount) {
        // The cast assumes the player is in a class_3218 world.
        class_3218 world = (class_3218) player.method_37908();
        // May be null for sources without an attacker; the aqua and tech branches check the type
        // before using it.
        class_1297 attacker = source.method_5529();

        // --- 0. INSTANT DRAGON BREATH IMMUNITY ---
        if (getEquippedArmorSocketCount(player, "dragon") > 0) {
            // Any dragon armor core cancels damage from one tag and three specific source kinds,
            // with no chance roll or cooldown.
            if (source.method_48789(net.minecraft.class_8103.field_42249) ||
                    source.method_49708(net.minecraft.class_8111.field_42349) ||
                    source.method_49708(net.minecraft.class_8111.field_42351) ||
                    source.method_49708(net.minecraft.class_8111.field_42329)) {
                // Returned before every other armor gem, so no other effect sees these hits.
                return false;
            }
        }

        // --- 1. STAR POWER (Plumber Armor - Super Mario) ---
        // Cancels the incoming damage and grants temporary buffs
        if (getEquippedArmorSocketCount(player, "plumber") > 0) {
            // 10% chance on each damaging hit.
            if (world.field_9229.method_43057() < 0.1f) { // 10% chance to trigger on hit
                // Both effects last 1200 ticks; the first has amplifier 4, the second amplifier 0.
                player.method_6092(new class_1293(class_1294.field_5907, 1200, 4, false, false, true));
                player.method_6092(new class_1293(class_1294.field_5912, 1200, 0, false, false, true));

                world.method_8396(null, player.method_24515(), net.minecraft.class_3417.field_14709, net.minecraft.class_3419.field_15248, 1.0F, 1.5F);
                world.method_14199(class_2398.field_11220, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 50, 0.5, 0.5, 0.5, 0.5);

                player.method_7353(class_2561.method_43470("§e⭐ [Star Power] Invincibility Activated! ⭐"), true);
                // The triggering hit is cancelled as well as the buffs being granted.
                return false; // Total Damage Cancel
            }
        }

        // --- 1. CYBER-BERSERKER PARRY (Deflect Projectiles with Sword) ---
        if (source.method_48789(net.minecraft.class_8103.field_42247) && hasSocketGem(player.method_6047(), "jedi")) {
            // Triggers for any source in this tag while the main hand has the jedi gem, on any
            // item type.
            world.method_8396(null, player.method_24515(), net.minecraft.class_3417.field_15150, net.minecraft.class_3419.field_15248, 1.0F, 2.0F);

            // Send a fresh copy back along the player's look direction
            if (source.method_5526() instanceof class_1676) {
                // The incoming projectile is not reused; a new one of a matching type is spawned
                // and the old one is removed.
                class_1676 oldProjectile = (class_1676) source.method_5526();

                // The return shot follows the defender's look, not the reverse of the incoming
                // path.
                class_243 playerLook = player.method_5828(1.0F);
                // Spawns 1.2 blocks ahead horizontally and about head height, so it does not start
                // inside the defender.
                double spawnX = player.method_23317() + playerLook.field_1352 * 1.2;
                double spawnY = player.method_23318() + 1.4 + playerLook.field_1351 * 0.3;
                double spawnZ = player.method_23321() + playerLook.field_1350 * 1.2;

                // 1. Spawn a fresh entity of the matching type
                class_1676 newProjectile = null;
                // Three known projectile classes are matched; every other projectile becomes the
                // class_1299.field_6122 type.
                if (oldProjectile instanceof class_1679) {
                    newProjectile = (class_1676) class_1299.field_6135.method_5883(world);
                } else if (oldProjectile instanceof class_1687) {
                    newProjectile = (class_1676) class_1299.field_6130.method_5883(world);
                } else if (oldProjectile instanceof class_1677) {
                    newProjectile = (class_1676) class_1299.field_6049.method_5883(world);
                } else {
                    newProjectile = (class_1676) class_1299.field_6122.method_5883(world);
                }

                // 2. Transfer properties and deflect it!
                if (newProjectile != null) {
                    // Position, owner and velocity are set before spawning.
                    newProjectile.method_5814(spawnX, spawnY, spawnZ);
                    newProjectile.method_7432(player); // Credit the player as the owner

                    // The new projectile's speed comes from the look vector times 2.2.
                    double speed = 2.2;
                    // Only velocity, position and owner are set; no other property of the old
                    // projectile is copied.
                    newProjectile.method_18800(playerLook.field_1352 * speed, playerLook.field_1351 * speed, playerLook.field_1350 * speed);

                    // Spawned only when the type created an entity.
                    world.method_8649(newProjectile);
                }

                // 3. Destroy the old copy completely!
                oldProjectile.method_31472();
            }

            // Cute particle effect to show a parry successfully connected
            world.method_14199(class_2398.field_11248, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 4, 0.2, 0.2, 0.2, 0.05);
            // Damage is cancelled even when the source had no projectile to reflect.
            return false; // Cancel damage
        }

        // --- 2. OMEGA BLOCK (Guardian Vanguard) ---
        boolean isParrying = false;
        // Check if they hit RIGHT click recently
        for (String tag : player.method_5752()) {
            // Parry tags hold the expiry tick after the prefix, written by the guardian sword
            // branch of handleRightClick.
            if (tag.startsWith("guardian_parry_")) {
                // A tag with an unparsable suffix is ignored.
                try {
                    // 15 is the prefix length. Example: tag guardian_parry_1015 gives expiry 1015,
                    // and the parry holds while world time is 1015 or less.
                    long expiry = Long.parseLong(tag.substring(15));
                    // Any one valid tag is enough; all parry tags are removed below.
                    if (world.method_8510() <= expiry) isParrying = true;
                } catch (NumberFormatException ignored) {}
            }
        }

        // Also triggers while method_6039 holds and the main hand has the guardian gem, with no
        // window limit.
        if (isParrying || (player.method_6039() && hasSocketGem(player.method_6047(), "guardian"))) {
            // All parry tags are removed, so one right-click parries at most one hit.
            player.method_5752().removeIf(t -> t.startsWith("guardian_parry_")); // Consume block

            // Instant Reflect
            if (source.method_5529() instanceof class_1309) {
                // Only living attackers are reflected; a hit with no living attacker is still
                // cancelled.
                class_1309 guardianAttacker = (class_1309) source.method_5529();
                // The attacker takes the full incoming amount from a source built with the player.
                guardianAttacker.method_5643(world.method_48963().method_48818(player), amount); // Reflect damage reversed
                world.method_8396(null, player.method_24515(), class_3417.field_14785, class_3419.field_15248, 0.8F, 1.8F);
                world.method_14199(class_2398.field_11236, guardianAttacker.method_23317(), guardianAttacker.method_23318() + 1.0, guardianAttacker.method_23321(), 1, 0, 0, 0, 0);
            }
            // Cancelled whether or not anything was reflected.
            return false; // CANCEL ALL DAMAGE
        }

        // --- AQUA ARMOR (Tidal Repulse) ---
        if (getEquippedArmorSocketCount(player, "aqua") > 0) {
            // Only a live attacker in this same world is pushed.
            if (attacker instanceof class_1309 livingAttacker && livingAttacker.method_5805() && livingAttacker.method_37908() == world) {
                // The id and position are captured now; the deferred task looks the entity up
                // again, so a removed attacker is skipped.
                int attackerId = livingAttacker.method_5628();
                // The push direction uses where the defender stood at the time of the hit.
                class_243 playerPos = player.method_19538();
                // Push the attacker away once the current damage has been processed
                world.method_8503().execute(() -> {
                    // By the time the task runs the entity may be gone; method_8469 then yields
                    // nothing of class_1309.
                    class_1297 entity = world.method_8469(attackerId);
                    if (entity instanceof class_1309 target && target.method_5805()) {
                        // Direction from the defender to the attacker, normalised; the push is 1.5
                        // times its x and z with a fixed upward 0.5.
                        class_243 direction = target.method_19538().method_1020(playerPos).method_1029();
                        // Velocity is set, not added, so the attacker's own motion is replaced.
                        target.method_18800(direction.field_1352 * 1.5, 0.5, direction.field_1350 * 1.5);
                        target.field_6037 = true;
                    }
                });
                // The push and sound happen whether the defender is wet or dry.
                world.method_8396(null, player.method_24515(), class_3417.field_14737, class_3419.field_15248, 1.0F, 1.0F);
            }
            // Take only 70% of the damage while wet, bypassing the normal damage handling
            if (player.method_5799() || world.method_8520(player.method_24515())) {
                // The defender takes 70% directly. Example: health 10 and amount 8 leave 4.4, and
                // the normal damage is cancelled.
                float remainingHealth = player.method_6032() - amount * 0.7F;
                // A hit that would drop health to 0 or below returns true, so the normal path
                // applies the full amount.
                if (remainingHealth <= 0) return true; // A lethal hit goes through the normal damage path
                // Health is set directly, skipping the normal damage handling for the 70% part.
                player.method_6033(remainingHealth);
                return false;
            }
        }

        // --- FLIGHT ARMOR ---
        if (getEquippedArmorSocketCount(player, "flight") > 0 && source.method_49708(net.minecraft.class_8111.field_42346)) {
            // One specific source kind is cancelled with any flight armor core.
            return false;
        }

        // --- ENDER ARMOR (Phase Shift) ---
        int enderCores = getEquippedArmorSocketCount(player, "ender");
        // 10% per core. Example: 2 cores give 20%, 4 give 40%.
        if (enderCores > 0 && world.field_9229.method_43057() < 0.1f * enderCores) { // 10% dodge chance per core
            world.method_14199(class_2398.field_11214, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 15, 0.3, 0.3, 0.3, 0.1);
            world.method_8396(null, player.method_24515(), class_3417.field_14879, class_3419.field_15248, 0.8F, 1.2F);
            player.method_7353(class_2561.method_43470("§d[Phase Shift Dodge!]"), true);
            return false;
        }

        // --- 3. GRAVITY PLATES (Magnetic) ---
        if (getEquippedArmorSocketCount(player, "gravity") > 0) {
            // One specific source kind is cancelled with any gravity armor core.
            if (source.method_49708(net.minecraft.class_8111.field_42345)) {
                return false;
            }
        }

        // --- 4. CRUSHER CORE (Size) ---
        if (getEquippedArmorSocketCount(player, "size") > 0) {
            // Take half of this damage directly
            if (source.method_48789(net.minecraft.class_8103.field_42249)) {
                // Same direct-set pattern as aqua. Example: health 12 and amount 6 leave 9.
                float remainingHealth = player.method_6032() - amount * 0.5f;
                if (remainingHealth <= 0) return true; // A lethal hit goes through the normal damage path
                player.method_6033(remainingHealth);
                return false;
            }
        }

        // --- 2. PRECOGNITION SHIELD (Jedi) ---
        if (getEquippedArmorSocketCount(player, "jedi") > 0) {
            // A player with no entry reads 0.
            long lastDodge = PRECOGNITION_COOLDOWN.getOrDefault(player.method_5667(), 0L);
            // More than 200 ticks since the last dodge; the first hit after that is cancelled
            // whatever its size.
            if (world.method_8510() - lastDodge > 200) { // 10 seconds of internal cooldown
                PRECOGNITION_COOLDOWN.put(player.method_5667(), world.method_8510());
                world.method_14199(class_2398.field_17909, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 1, 0, 0, 0, 0);
                world.method_8396(null, player.method_24515(), class_3417.field_15150, class_3419.field_15248, 1.0F, 1.5F);
                player.method_7353(class_2561.method_43470("§b[Precognition Dodge!]"), true);
                return false;
            }
        }

        // --- 2.5. OBSIDIAN EXCHANGE (Runic) ---
        if (getEquippedArmorSocketCount(player, "runic") > 0) {
            // Pays experience instead of taking the damage
            if (player.field_7520 > 0) {
                // Cost is the amount times 5, cut to an int. Example: amount 5.5 costs 27.
                int cost = (int)(amount * 5.0f);
                // The budget is field_7520 times 10. Example: field_7520 of 3 gives 30, enough for
                // an amount up to 6.
                if ((player.field_7520 * 10) >= cost) {
                    // method_7255 receives the negative cost.
                    player.method_7255(-cost);
                    world.method_8396(null, player.method_24515(), class_3417.field_26982, class_3419.field_15248, 1.0F, 1.5F);
                    return false; // Fully cancel damage
                }
            }
        }

        // --- 3. FARADAY CURRENT (Tech) ---
        if (attacker instanceof class_1309) {
            // Only living attackers are affected; this branch never cancels damage.
            class_1309 livingAttacker = (class_1309) attacker;
            int techCores = getEquippedArmorSocketCount(player, "tech");
            // 25% per core. Example: 2 cores give 50%; 4 cores make it certain.
            if (techCores > 0 && world.field_9229.method_43057() < 0.25f * techCores) { // 25% chance per core
                livingAttacker.method_6092(new class_1293(class_1294.field_5911, 60, 1)); // 3s Weakness II
                livingAttacker.method_6092(new class_1293(class_1294.field_5909, 60, 4));
            }
        }
        // Reached only when no branch above cancelled the damage.
        return true; // Allow damage to process
    }


    // =================================================================================
    // TICK CALLBACK
    // =================================================================================
    public static void handleArmorTick(class_3222 player, PowerData data, class_3218 world) {

        // --- 0. MAGNETIC REACH (GRAVITY SWORD/TOOL) ---
        applyMagneticReach(player);

        // --- 1. COLDEST SIXGEN (Frost Ring) ---
        int frostCores = getEquippedArmorSocketCount(player, "frost");
        // The frost ring pulses every 20 ticks by field_6012. Radius is 3 plus the core count,
        // slowness amplifier is cores minus 1. Example: 1 core gives radius 4, amplifier 0; 3
        // cores give radius 6, amplifier 2.
        if (frostCores > 0 && player.field_6012 % 20 == 0) {
            // The box is the player's box grown by this radius, so it measures from the box edges,
            // not the centre.
            double radius = 3.0 + frostCores;

            world.method_8390(
                            class_1309.class,
                            player.method_5829().method_1014(radius),
                            entity -> entity != player && entity.method_5805() && !PvpRules.isAbilityProtected(player, entity)
                    )
                    .forEach(enemy -> {
                        // Both effects last 60 ticks and are reapplied every 20, so they do not
                        // lapse while enemies stay in range.
                        enemy.method_6092(new class_1293(class_1294.field_5909, 60, frostCores - 1, false, false, true));
                        enemy.method_6092(new class_1293(class_1294.field_5911, 60, 0, false, false, true));
                        world.method_14199(class_2398.field_28013, enemy.method_23317(), enemy.method_23319(), enemy.method_23321(), 2, 0.2, 0.2, 0.2, 0.01);
                    });
        }

        // --- Titan Strength (Guide) ---
        if (hasSocketGem(player.method_6047(), "strength")) {
            // Sent on every tick the item is held, with the overlay flag true.
            player.method_7353(class_2561.method_43470("§6[Titan Strength] §7Right-Click dense blocks (Obsidian/Bedrock) to shatter them!"), true);
        }

        // --- Guardian Vanguard (Guide) ---
        class_1799 guardianItem = player.method_6047();
        // The hint depends on the held item type; the guardian behaviour itself lives in
        // handleRightClick and handleArmorDamage.
        if (hasSocketGem(guardianItem, "guardian")) {
            // class_1829 items get the parry hint, class_1766 items the wall hint; other types get
            // none.
            if (guardianItem.method_7909() instanceof class_1829) {
                player.method_7353(class_2561.method_43470("§3[Guardian Vanguard] §7Right-Click right before an attack to Parry & Reflect damage!"), true);
            } else if (guardianItem.method_7909() instanceof class_1766) {
                player.method_7353(class_2561.method_43470("§3[Guardian Warding] §7Right-Click to project a 3x3 vertical forcefield wall!"), true);
            }
        }

        // --- Temporal Reverter (Guide & Bounties) ---
        if (hasSocketGem(player.method_6047(), "time")) {
            player.method_7353(class_2561.method_43470("§d[Temporal Reversion] §7Right-Click crops to ripen, or Right-Click air to UNDO broken blocks!"), true);
        }

        // --- Bountiful Harvest (Guide) ---
        if (hasSocketGem(player.method_6047(), "flower") && player.method_6047().method_7909() instanceof class_1794) {
            player.method_7353(class_2561.method_43470("§2[Bountiful Harvest] §7Right-Click soil to auto-till and sow matching inventory seeds!"), true);
        }

        // --- 8.5. JEDI MINING RANGE (LIGHTSABER EXTENDED REACH) ---
        net.minecraft.class_1324 blockRangeAttr = player.method_5996(net.minecraft.class_5134.field_47758);
        // A null attribute skips the whole block, so neither adding nor removing happens.
        if (blockRangeAttr != null) {
            // Requires the jedi gem on a class_1766 item in the main hand; holding anything else
            // removes the bonus on the next tick.
            if (hasSocketGem(player.method_6047(), "jedi") && player.method_6047().method_7909() instanceof class_1766) {
                // Give them plus 10.5 extra blocks to mine from a distance
                if (!blockRangeAttr.method_6196(JEDI_MINING_RANGE_MODIFIER_ID)) {
                    // +10.5 uses the same attribute as the gravity reach modifier but a different
                    // id, so both stack. Example: jedi pick plus gravity gem gives +12.5.
                    blockRangeAttr.method_26837(new net.minecraft.class_1322(JEDI_MINING_RANGE_MODIFIER_ID, 10.5, net.minecraft.class_1322.class_1323.field_6328));
                }
            } else {
                // Immediately clear when they drop it
                if (blockRangeAttr.method_6196(JEDI_MINING_RANGE_MODIFIER_ID)) {
                    blockRangeAttr.method_6200(JEDI_MINING_RANGE_MODIFIER_ID);
                }
            }
        }

        // --- 8.6. PERMANENT SPEED BLADE BUFFS (Active whenever the gem is socketed in the held item) ---
        class_1799 heldItem = player.method_6047();

        // 8.6.1. Attack Speed
        net.minecraft.class_1324 attackSpeedAttr = player.method_5996(net.minecraft.class_5134.field_23723);
        // Added only while the held item has the speed gem, removed on the first tick it does not.
        if (attackSpeedAttr != null) {
            if (hasSocketGem(heldItem, "speed")) {
                if (!attackSpeedAttr.method_6196(SPEED_ATTACK_SPEED_MODIFIER_ID)) {
                    // +100 attack speed
                    attackSpeedAttr.method_26837(new net.minecraft.class_1322(SPEED_ATTACK_SPEED_MODIFIER_ID, 100.0, net.minecraft.class_1322.class_1323.field_6328));
                }
            } else if (attackSpeedAttr.method_6196(SPEED_ATTACK_SPEED_MODIFIER_ID)) {
                attackSpeedAttr.method_6200(SPEED_ATTACK_SPEED_MODIFIER_ID);
            }
        }

        // 8.6.2. Mining Speed
        net.minecraft.class_1324 breakSpeedAttr = player.method_5996(net.minecraft.class_5134.field_49076);
        // Same add-when-absent and remove-when-gone pattern as attack speed, with +60.
        if (breakSpeedAttr != null) {
            if (hasSocketGem(heldItem, "speed")) {
                if (!breakSpeedAttr.method_6196(SPEED_MINING_SPEED_MODIFIER_ID)) {
                    // +60 mining speed
                    breakSpeedAttr.method_26837(new net.minecraft.class_1322(SPEED_MINING_SPEED_MODIFIER_ID, 60.0, net.minecraft.class_1322.class_1323.field_6328));
                }
            } else if (breakSpeedAttr.method_6196(SPEED_MINING_SPEED_MODIFIER_ID)) {
                breakSpeedAttr.method_6200(SPEED_MINING_SPEED_MODIFIER_ID);
            }
        }

        // --- SPEED ARMOR (Sprint + water-running spray) ---
        if (getEquippedArmorSocketCount(player, "speed") > 0) {
            // A 10-tick effect with amplifier 4 reapplied every tick, so it never lapses while the
            // armor is worn.
            player.method_6092(new class_1293(class_1294.field_5904, 10, 4, false, false, true));
            class_2338 feetPos = player.method_24515();
            class_2338 belowPos = feetPos.method_10074();
            // The block at the feet or the one below must be field_10382.
            boolean standingOnWater = world.method_8320(feetPos).method_27852(class_2246.field_10382)
                    || world.method_8320(belowPos).method_27852(class_2246.field_10382);
            // Particles only on even ticks while method_5624 holds and there is water at or under
            // the feet.
            if (player.method_5624() && standingOnWater && player.field_6012 % 2 == 0) {
                world.method_14199(class_2398.field_11202, player.method_23317(), player.method_23318() + 0.05, player.method_23321(), 6, 0.4, 0.0, 0.4, 0.1);
            }
        }

        // --- SIZE REACH (Held item) ---
        class_1324 reachAttr = player.method_5996(class_5134.field_47759);
        // Adds 3 to the same attribute as the gravity modifier's second one, with a different id,
        // so the two stack to +5.
        if (reachAttr != null) {
            if (hasSocketGem(player.method_6047(), "size")) {
                if (!reachAttr.method_6196(SIZE_REACH_MODIFIER_ID)) {
                    reachAttr.method_26837(new class_1322(SIZE_REACH_MODIFIER_ID, 3.0, class_1322.class_1323.field_6328));
                }
            } else if (reachAttr.method_6196(SIZE_REACH_MODIFIER_ID)) {
                reachAttr.method_6200(SIZE_REACH_MODIFIER_ID);
            }
        }

        // --- 0. VISUAL EYE OF THE ALLAY (Hologram Management) ---
        if (player.field_6012 % 20 == 0) {
            // Every 20 ticks, holograms within 25 blocks of this player are checked for expiry;
            // ones farther from every player stay until a player comes near or the block is
            // broken.
            double radius = 25.0;
            world.method_8390(
                    net.minecraft.class_8113.class_8115.class,
                    player.method_5829().method_1014(radius),
                    e -> e.method_5752().contains("echo_hologram")
            ).forEach(e -> {
                for (String tag : e.method_5752()) {
                    // Expiry tags are written by the echolocation branch of handleRightClick.
                    if (tag.startsWith("expiry_")) {
                        try {
                            // 7 is the prefix length. Example: expiry_1600 gives tick 1600.
                            long expiryTick = Long.parseLong(tag.substring(7));
                            // Removed once world time passes the expiry, not when it equals it.
                            if (world.method_8510() > expiryTick) {
                                e.method_31472();
                            }
                        } catch (NumberFormatException ignored) {}
                    }
                }
            });
        }

        // --- 5. HEALING HELIX (Vitality & Rejuvenation) ---
        int healingCores = getEquippedArmorSocketCount(player, "healing");
        // The attribute is read before the branch so the removal path below can use it.
        class_1324 maxHealthAttribute = player.method_5996(class_5134.field_23716);
        if (healingCores > 0) {
            // 80 divided by the core count, cut to an int. Example: 1 core heals every 80 ticks, 2
            // every 40, 3 every 26, 4 every 20.
            int healRate = 80 / healingCores; // More cores heal more often
            // Heals only when below maximum health.
            if (player.field_6012 % healRate == 0 && player.method_6032() < player.method_6063()) {
                player.method_6025(1.0f);
                world.method_14199(class_2398.field_11201, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 1, 0.2, 0.2, 0.2, 0.0);
            }
            // Removed and added again every tick with the current count, so a change in cores
            // shows up on the next tick.
            if (maxHealthAttribute != null) {
                // +2 hearts of max health per core
                maxHealthAttribute.method_6200(VITALITY_MODIFIER_ID);
                // 4 per core. Example: 2 cores give +8.
                maxHealthAttribute.method_26837(new class_1322(VITALITY_MODIFIER_ID, healingCores * 4.0, class_1322.class_1323.field_6328));
            }
        } else if (maxHealthAttribute != null && maxHealthAttribute.method_6196(VITALITY_MODIFIER_ID)) {
            // With no cores left the modifier is removed once, and health above the new maximum is
            // cut down to it.
            maxHealthAttribute.method_6200(VITALITY_MODIFIER_ID);
            // Without this clamp health could sit above the lowered maximum.
            if (player.method_6032() > player.method_6063()) {
                player.method_6033(player.method_6063());
            }
        }

        // --- 6. GLIDER PACK (Wind Gusting) ---
        if (getEquippedArmorSocketCount(player, "utility") > 0) {
            // A 200-tick effect with amplifier 1, reapplied every tick.
            player.method_6092(new class_1293(class_1294.field_5926, 200, 1, false, false, false));
        }

        // --- 7. AQUA MATRIX (Waterborne) ---
        class_1799 mainHand = player.method_6047();

        // Clears water around a player holding an aqua item, every tick while held.
        if (hasSocketGem(mainHand, "aqua")) {
            class_2338 center = player.method_24515();
            boolean displaced = false;

            // Clear water in a 3x3x3 area from the feet up
            for (int x = -1; x <= 1; x++) {
                // y starts at 0, so the cube is the feet level and two blocks above, 27 positions.
                for (int y = 0; y <= 2; y++) {
                    for (int z = -1; z <= 1; z++) {
                        class_2338 target = center.method_10069(x, y, z);
                        class_2680 state = world.method_8320(target);
                        // Water blocks become air.
                        if (state.method_27852(net.minecraft.class_2246.field_10382)) { // Water
                            world.method_8652(target, net.minecraft.class_2246.field_10124.method_9564(), 3);
                            displaced = true;
                        } else if (state.method_28498(class_2741.field_12508) && state.method_11654(class_2741.field_12508)) {
                            // Waterlogged blocks keep their block and only lose the waterlogged
                            // property.
                            world.method_8652(target, state.method_11657(class_2741.field_12508, false), 3);
                            displaced = true;
                        } else if (state.method_27852(net.minecraft.class_2246.field_9993) || state.method_27852(net.minecraft.class_2246.field_10463) || state.method_27852(net.minecraft.class_2246.field_10376) || state.method_27852(net.minecraft.class_2246.field_10238)) {
                            // Four other blocks are broken with drops.
                            world.method_8651(target, true, player);
                            displaced = true;
                        }
                    }
                }
            }

            // Feedback plays only every 10 ticks, though clearing runs every tick.
            if (displaced && player.field_6012 % 10 == 0) {
                world.method_8396(null, player.method_24515(), class_3417.field_15126, class_3419.field_15248, 0.5F, 1.5F);
                world.method_14199(class_2398.field_11204, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 5, 0.5, 0.5, 0.5, 0.01);
            }
        }

        // --- JETPACK (High Flight Boost) ---
        if (hasSocketGem(mainHand, "flight") && !player.method_24828()) {
            // A 10-tick effect with amplifier 4 while the holder is off the ground, reapplied each
            // tick.
            player.method_6092(new class_1293(class_1294.field_5917, 10, 4, false, false, false));
        }

        // --- 8. WIND BARRIER (Flight Armor) ---
        if (getEquippedArmorSocketCount(player, "flight") > 0) {
            // Repel Projectiles (Baseline)
            net.minecraft.class_238 windBox = player.method_5829().method_1014(2.0 + getEquippedArmorSocketCount(player, "flight"));
            // Projectiles owned by this player are left alone.
            java.util.List<class_1676> projectiles = player.method_37908().method_8390(class_1676.class, windBox, p -> p.method_24921() != player);
            for (class_1676 proj : projectiles) {
                // A unit vector pointing from the player to the projectile.
                class_243 pushDirection = proj.method_19538().method_1020(player.method_19538()).method_1029().method_1021(1.0);
                // Added to the projectile's velocity every tick it stays in the box, so the push
                // builds up. Example: 1 core grows the box by 3.
                proj.method_18799(proj.method_18798().method_1019(pushDirection));
                if (player.method_37908() instanceof net.minecraft.class_3218) {
                    ((net.minecraft.class_3218)player.method_37908()).method_14199(net.minecraft.class_2398.field_11204, proj.method_23317(), proj.method_23318(), proj.method_23321(), 2, 0.1, 0.1, 0.1, 0.05);
                }
            }
        }

        // --- 9. STORM CALLER & SONIC FALL (Lightning) ---
        if (hasSocketGem(mainHand, "lightning")) {
            // A 10-tick effect with amplifier 1 while the lightning gem is held.
            player.method_6092(new class_1293(class_1294.field_5917, 10, 1, false, false, true));
        }

        // --- TITAN STRENGTH (Armor Heavy Hit) ---
        class_1324 kbAttr = player.method_5996(net.minecraft.class_5134.field_23718);
        if (getEquippedArmorSocketCount(player, "strength") > 0) {
            // Adds 1 to the attribute only when missing, so holding several strength pieces still
            // adds 1.
            if (kbAttr != null && !kbAttr.method_6196(TITAN_KNOCKBACK_MODIFIER_ID)) {
                kbAttr.method_26837(new net.minecraft.class_1322(TITAN_KNOCKBACK_MODIFIER_ID, 1.0, net.minecraft.class_1322.class_1323.field_6328));
            }
        } else {
            // Removed on the first tick no strength armor core is worn.
            if (kbAttr != null && kbAttr.method_6196(TITAN_KNOCKBACK_MODIFIER_ID)) {
                kbAttr.method_6200(TITAN_KNOCKBACK_MODIFIER_ID);
            }
        }

        // --- 10. AERO DUNE (Airborne) ---
        if (getEquippedArmorSocketCount(player, "aero") > 0) {
            // Sneaking reverses nearby incoming projectiles
            if (player.method_5715()) {
                // Only while sneaking, and only live projectiles not owned by the player within 4
                // blocks.
                world.method_8390(net.minecraft.class_1676.class, player.method_5829().method_1014(4.0), p -> p.method_24921() != player && p.method_5805())
                        .forEach(p -> {
                            // Velocity is reversed and scaled by 1.5 on every tick the projectile
                            // is in range. Example: (1,0,0) becomes (-1.5,0,0), and if still in
                            // range next tick (2.25,0,0).
                            p.method_18799(p.method_18798().method_1021(-1.5)); // Launch HYPER-back
                            p.field_6037 = true;
                            world.method_8396(null, p.method_24515(), net.minecraft.class_3417.field_49045, net.minecraft.class_3419.field_15248, 0.5F, 1.5F);
                        });
            }
        }

        // --- 11. SONIC BARRIER (Sonic passive) ---
        if (getEquippedArmorSocketCount(player, "sonic") > 0) {
            // Every live projectile not owned by the player within 3 blocks is removed, each tick.
            world.method_8390(net.minecraft.class_1676.class, player.method_5829().method_1014(3.0), p -> p.method_24921() != player && p.method_5805())
                    .forEach(p -> {
                        // Removed before the sound and particles, which still use its last
                        // position.
                        p.method_31472();
                        world.method_8396(null, p.method_24515(), net.minecraft.class_3417.field_15081, net.minecraft.class_3419.field_15248, 1.0F, 1.5F);
                        world.method_14199(class_2398.field_11205, p.method_23317(), p.method_23318(), p.method_23321(), 5, 0.1, 0.1, 0.1, 0.1);
                    });
        }

        // --- 12. INVISIBLE ASSASSIN (Stealth) ---
        if (getEquippedArmorSocketCount(player, "stealth") > 0) {
            // A 25-tick effect reapplied every tick.
            player.method_6092(new class_1293(class_1294.field_5905, 25, 0, false, false, false));
        }

        // --- 1.8 BOUNTIFUL FLOWER (Automatic Repair) ---
        if (getEquippedArmorSocketCount(player, "flower") > 0) {
            // Every 40 ticks, only when method_8311 holds at the player's position and method_8530
            // holds for the world.
            if (player.field_6012 % 40 == 0 && world.method_8311(player.method_24515()) && world.method_8530()) {
                // Also requires method_8419 to be false.
                if (!world.method_8419()) {
                    player.method_6025(1.0f);
                    for (class_1304 slot : class_1304.values()) {
                        // Only slots of type field_6178 are repaired.
                        if (slot.method_5925() == class_1304.class_1305.field_6178) {
                            class_1799 armorPiece = player.method_6118(slot);
                            // method_7986 gates the decrement, so a piece with no damage is
                            // skipped.
                            if (!armorPiece.method_7960() && armorPiece.method_7986()) {
                                armorPiece.method_7974(armorPiece.method_7919() - 1);
                            }
                        }
                    }
                    world.method_14199(class_2398.field_11211, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 5, 0.3, 0.3, 0.3, 0.1);
                }
            }
        }

        // Every 20 ticks both hands are checked; each healing gem item regains one point.
        if (player.field_6012 % 20 == 0) {
            repairToolInHand(player, class_1268.field_5808);
            repairToolInHand(player, class_1268.field_5810);
        }

        // --- GUARDIAN WARDING VANES CLEANUP ---
        if (player.field_6012 % 10 == 0 && !ACTIVE_FORCEFIELDS.isEmpty()) {
            // Read once so every entry is compared against the same tick.
            long currentTime = world.method_8510();
            // removeIf on the concurrent map's entry set deletes expired entries while iterating.
            ACTIVE_FORCEFIELDS.entrySet().removeIf(entry -> {
                // Still-valid entries are kept.
                if (currentTime > entry.getValue()) {
                    class_2338 forcefieldPos = entry.getKey();
                    // Only convert back if it's still a barrier!
                    if (world.method_8320(forcefieldPos).method_27852(net.minecraft.class_2246.field_10060)) {
                        world.method_8501(forcefieldPos, net.minecraft.class_2246.field_10124.method_9564());
                        world.method_8396(null, forcefieldPos, net.minecraft.class_3417.field_15081, net.minecraft.class_3419.field_15245, 0.5F, 1.5F); // Vanish sound
                    }
                    // The entry is dropped once expired, whether or not the block was still the
                    // forcefield block.
                    return true;
                }
                return false;
            });
        }
    }

    /**
     * Repairs one point of damage on the item in the given hand when it carries the healing gem.
     */
    private static void repairToolInHand(class_3222 player, class_1268 hand) {
        class_1799 held = player.method_5998(hand);
        // Empty hands and items without the gem are skipped.
        if (!held.method_7960() && hasSocketGem(held, "healing")) {
            // method_7986 gates the decrement, so undamaged items are left alone.
            if (held.method_7986()) {
                held.method_7974(held.method_7919() - 1);
            }
        }
    }


    // =================================================================================
    // CHRONO PULSE - Catch-up system & Cores
    // =================================================================================
    public static boolean handleRightClick(class_3222 player, class_1799 stack, class_1268 hand, class_3218 world) {
        // Returns true when a branch acted. Branches run in source order and most return, so an
        // earlier matching gem hides later ones on the same item.
        if (stack == null || stack.method_7960()) return false;

        // --- 1. CU-AIR CLOUD STEP (Flight Gem) ---
        if (hasSocketGem(stack, "flight") && !player.method_24828()) {
            // Place a temporary crumbling platform below the player
            class_2338 pos = player.method_24515().method_10074();
            // Only while off the ground, and only when the block under the feet is air or
            // method_45474 holds.
            if (world.method_8320(pos).method_26215() || world.method_8320(pos).method_45474()) {
                // The platform is field_29031.
                world.method_8501(pos, net.minecraft.class_2246.field_29031.method_9564());
                // Registered in SuperpowersMod.ACTIVE_CRUMBLING_BLOCKS, which holds every placed
                // crumbling block.
                SuperpowersMod.ACTIVE_CRUMBLING_BLOCKS.add(new SuperpowersMod.CrumblingBlock(world, pos));
                world.method_8396(null, pos, class_3417.field_15226, class_3419.field_15245, 1.0F, 1.0F);
                world.method_14199(class_2398.field_11204, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 10, 0.3, 0.3, 0.3, 0.1);
                // Returns only when the platform was placed; otherwise later branches are tried.
                return true;
            }
        }

        // --- 2. TEMPORAL REVERTER (Clock / Armor Holding) ---
        if (hasSocketGem(stack, "time") && !player.method_7357().method_7904(stack.method_7909())) {
            // First check if they are targeting a crop using long-range raycast
            class_3965 hitResult = (class_3965)player.method_5745(5.0, 1.0F, false);

            // Only when the 5-block raycast hits a block.
            if (hitResult.method_17783() == class_239.class_240.field_1332) {
                class_2338 targetPos = hitResult.method_17777();
                class_2680 state = world.method_8320(targetPos);

                // Crop Ripener mode
                if (state.method_26204() instanceof net.minecraft.class_2302) {
                    // A class_2302 crop is set to its max-age state below.
                    net.minecraft.class_2302 cropBlock = (net.minecraft.class_2302)state.method_26204();
                    // A short 5-tick cooldown, much shorter than the 40-tick restore cooldown.
                    player.method_7357().method_7906(stack.method_7909(), 5); // 5 tick use

                    // method_9828 with method_9827 gives the state to place.
                    world.method_8652(targetPos, cropBlock.method_9828(cropBlock.method_9827()), 3); // Instantly Mature
                    world.method_8396(null, targetPos, class_3417.field_26980, class_3419.field_15245, 1.0F, 1.5F);
                    world.method_14199(class_2398.field_11211, targetPos.method_10263() + 0.5, targetPos.method_10264() + 0.5, targetPos.method_10260() + 0.5, 10, 0.3, 0.3, 0.3, 0.05);
                    return true;
                }
            }

            // Otherwise, restore recently broken blocks around the player
            player.method_7357().method_7906(stack.method_7909(), 40); // 2s cooldown
            // Scans an 11x11x11 cube, 1331 positions, around the player's feet.
            int radius = 5;
            class_2338 center = player.method_24515();
            int blocksRestored = 0;

            // Looping x, then y, then z sets the order positions are restored in when inventory
            // runs short.
            for (int x = -radius; x <= radius; x++) {
                for (int y = -radius; y <= radius; y++) {
                    for (int z = -radius; z <= radius; z++) {
                        class_2338 checkPos = center.method_10069(x, y, z);

                        // Only air positions with a saved state are restored, so a refilled spot
                        // is never replaced.
                        if (world.method_8320(checkPos).method_26215() && RECENTLY_BROKEN_BLOCKS.containsKey(checkPos)) {
                            class_2680 savedState = RECENTLY_BROKEN_BLOCKS.get(checkPos);

                            net.minecraft.class_1792 blockItem = savedState.method_26204().method_8389();
                            // States whose block maps to field_8162 are skipped.
                            if (blockItem == net.minecraft.class_1802.field_8162) continue;

                            // Survival players pay one matching block from their inventory
                            boolean hasMatter = false;
                            // Players with method_7337 false pay one matching item per block.
                            if (!player.method_7337()) {
                                // Slots are scanned in order and the first matching one pays.
                                for (int i = 0; i < player.method_31548().method_5439(); i++) {
                                    net.minecraft.class_1799 invStack = player.method_31548().method_5438(i);
                                    if (!invStack.method_7960() && invStack.method_31574(blockItem)) {
                                        // One item is taken per restored block. Example: three
                                        // broken stone blocks in range and 2 stone in the
                                        // inventory restore two; the third stays recorded.
                                        invStack.method_7934(1);
                                        hasMatter = true;
                                        break;
                                    }
                                }
                            } else {
                                // Players with method_7337 true restore for free.
                                hasMatter = true;
                            }

                            // Without payment the entry stays in the map and can be restored
                            // later.
                            if (hasMatter) {
                                // The exact saved state is placed, not a default state of the
                                // block.
                                world.method_8652(checkPos, savedState, 3);
                                // Removed so the same entry cannot be restored twice.
                                RECENTLY_BROKEN_BLOCKS.remove(checkPos);
                                blocksRestored++;
                                world.method_14199(class_2398.field_11215, checkPos.method_10263() + 0.5, checkPos.method_10264() + 0.5, checkPos.method_10260() + 0.5, 6, 0.2, 0.2, 0.2, 0.1);
                            }
                        }
                    }
                }
            }

            // The message reports the count restored in this use.
            if (blocksRestored > 0) {
                world.method_8396(null, player.method_24515(), class_3417.field_14979, class_3419.field_15248, 1.0F, 0.5F);
                player.method_7353(class_2561.method_43470("§d[Time Reversion] §7Rewound local timeline to restore " + blocksRestored + " broken blocks!"), true);
            } else {
                player.method_7353(class_2561.method_43470("§8[Time Reversion] §7No recent localized timeline anomalies detected."), true);
            }
            // Returns true even when nothing was restored, since the cooldown was applied.
            return true;
        }

        // --- 3. GUARDIAN RITES (Sword Parry / Wall Barrier) ---
        if (hasSocketGem(stack, "guardian")) {
            // Swords start a parry window; class_1766 tools raise a wall.
            if (stack.method_7909() instanceof class_1829) {
                // On cooldown nothing happens here, and later branches are still tried.
                if (!player.method_7357().method_7904(stack.method_7909())) {
                    // 50 ticks between parries.
                    player.method_7357().method_7906(stack.method_7909(), 50); // 2.5s cooldown

                    // Set a special tag indicating parry state active for 0.75s (15 ticks)
                    player.method_5752().removeIf(t -> t.startsWith("guardian_parry_"));
                    // Any old parry tag is removed just before, so only one exists. Expiry is now
                    // plus 15; handleArmorDamage checks and removes it.
                    player.method_5780("guardian_parry_" + (world.method_8510() + 15L));

                    world.method_8396(null, player.method_24515(), class_3417.field_15150, class_3419.field_15248, 1.0F, 1.8F);
                    world.method_14199(net.minecraft.class_2398.field_38908, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 1, 0, 0, 0, 0);
                    return true;
                }
            }
            else if (stack.method_7909() instanceof class_1766) {
                // Same cooldown check, with a 200-tick cooldown.
                if (!player.method_7357().method_7904(stack.method_7909())) {
                    // Set before building, so the cooldown applies even if no block can be placed.
                    player.method_7357().method_7906(stack.method_7909(), 200); // 10s cd

                    // The wall is oriented by the player's horizontal facing.
                    class_2350 dir = player.method_5735();
                    // Two blocks ahead and one up, so the 3x3 wall stands from foot to two blocks
                    // above.
                    class_2338 centerWall = player.method_24515().method_10079(dir, 2).method_10084(); // 2 blocks in front, 1 block up

                    world.method_8396(null, player.method_24515(), class_3417.field_14703, class_3419.field_15248, 1.0F, 2.0F);

                    // Up to 9 blocks across and up.
                    for (int xOffset = -1; xOffset <= 1; xOffset++) {
                        for (int yOffset = -1; yOffset <= 1; yOffset++) {
                            class_2338 wallPos;
                            // Facing along X the wall spans y and z; otherwise y and x.
                            if (dir.method_10166() == class_2350.class_2351.field_11048) { // Facing along the X axis
                                wallPos = centerWall.method_10069(0, yOffset, xOffset);
                            } else { // Facing along the Z axis
                                wallPos = centerWall.method_10069(xOffset, yOffset, 0);
                            }

                            // Only air or positions where method_45474 holds get a barrier; others
                            // are skipped.
                            if (world.method_8320(wallPos).method_26215() || world.method_8320(wallPos).method_45474()) {
                                world.method_8501(wallPos, net.minecraft.class_2246.field_10060.method_9564()); // BARRIER
                                // Expiry is now plus 100 ticks; the cleanup in handleArmorTick
                                // reverts it to air, and handleToolBreak refuses to break it
                                // meanwhile.
                                ACTIVE_FORCEFIELDS.put(wallPos, world.method_8510() + 100L); // 5 seconds = 100 ticks
                                world.method_14199(class_2398.field_29644, wallPos.method_10263() + 0.5, wallPos.method_10264() + 0.5, wallPos.method_10260() + 0.5, 3, 0.2, 0.2, 0.2, 0.0);
                            }
                        }
                    }
                    // Returns true even if every position was blocked.
                    return true;
                }
            }
        }

        // --- 4. TITAN FIST (Fist Breaker) ---
        if (hasSocketGem(stack, "strength")) {
            // 5-block raycast for the dense block.
            class_3965 hitResult = (class_3965)player.method_5745(5.0, 1.0F, false);
            // A miss falls through to later branches.
            if (hitResult.method_17783() == class_239.class_240.field_1332) {
                class_2338 pos = hitResult.method_17777();
                // The state is read before breaking, so the bedrock test below still sees bedrock.
                class_2680 state = world.method_8320(pos);

                // Check if it's one of the dense blocks
                if (state.method_27852(net.minecraft.class_2246.field_10540) ||
                        state.method_27852(net.minecraft.class_2246.field_22423) ||
                        state.method_27852(net.minecraft.class_2246.field_22108) ||
                        state.method_27852(net.minecraft.class_2246.field_10443) ||
                        state.method_27852(net.minecraft.class_2246.field_9987)) {   // Bedrock

                    // Shatter the block locally!
                    world.method_8651(pos, true, player);

                    // Special logic: If it's bedrock, drop it! Otherwise vanilla handles it.
                    if (state.method_27852(net.minecraft.class_2246.field_9987) && !world.method_8608()) {
                        // Bedrock gets an extra item entity spawned at the block's centre.
                        net.minecraft.class_1542 bedrockItem = new net.minecraft.class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, new class_1799(net.minecraft.class_2246.field_9987));
                        world.method_8649(bedrockItem);
                    }

                    world.method_8396(null, pos, net.minecraft.class_3417.field_14742, net.minecraft.class_3419.field_15245, 1.0F, 0.5F);
                    // The 10-tick cooldown is set only after a successful break and is not checked
                    // before.
                    player.method_7357().method_7906(stack.method_7909(), 10); // 0.5s cooldown
                    return true;
                }
            }
        }

        // --- 5. ECHOLOCATION (Sculk catalyst contact) ---
        if (hasSocketGem(stack, "sonic") && !player.method_7357().method_7904(stack.method_7909())) {
            // 100-tick cooldown, set before scanning.
            player.method_7357().method_7906(stack.method_7909(), 100); // 5s cooldown

            world.method_8396(null, player.method_24515(), net.minecraft.class_3417.field_14700, net.minecraft.class_3419.field_15248, 1.0F, 2.0F);

            // A radius of 10 scans 21 on each side, 9261 positions.
            int radius = 10;
            class_2338 center = player.method_24515();
            int oresFound = 0;

            // Scan for valuable ores
            for (int x = -radius; x <= radius; x++) {
                // Every position in the cube is read, whether or not it is loaded terrain.
                for (int y = -radius; y <= radius; y++) {
                    for (int z = -radius; z <= radius; z++) {
                        class_2338 target = center.method_10069(x, y, z);
                        class_2680 state = world.method_8320(target);

                        // Seven tags and one block count as ore; a block may match several, and
                        // the colour follows the first match in the order below.
                        boolean isDiamond = state.method_26164(net.minecraft.class_3481.field_28989);
                        boolean isEmerald = state.method_26164(net.minecraft.class_3481.field_29194);
                        boolean isGold = state.method_26164(net.minecraft.class_3481.field_23062);
                        boolean isLapis = state.method_26164(net.minecraft.class_3481.field_28991);
                        boolean isIron = state.method_26164(net.minecraft.class_3481.field_28988);
                        boolean isCopper = state.method_26164(net.minecraft.class_3481.field_29195);
                        boolean isRedstone = state.method_26164(net.minecraft.class_3481.field_28990);
                        boolean isDebris = state.method_27852(net.minecraft.class_2246.field_22109);

                        // Each match spawns its own display entity.
                        if (isDiamond || isEmerald || isGold || isLapis || isIron || isCopper || isRedstone || isDebris) {
                            oresFound++;
                            // A class_8115 display entity showing the ore's state.
                            net.minecraft.class_8113.class_8115 display = new net.minecraft.class_8113.class_8115(net.minecraft.class_1299.field_42460, world);
                            // Placed at the block's corner coordinates, which is where
                            // handleToolBreak looks for it.
                            display.method_5814(target.method_10263(), target.method_10264(), target.method_10260());
                            display.method_48883(state); // Reveals actual block shape
                            display.method_5834(true); // Glowing
                            int glowColor = 0xFFFFFF; // Default White
                            // The else chain means an earlier match wins the colour.
                            if (isDiamond) glowColor = 0x5DE2E7;       // Diamond Cyan
                            else if (isEmerald) glowColor = 0x17DD62;  // Emerald Green
                            else if (isGold) glowColor = 0xFDF55F;     // Gold Yellow
                            else if (isLapis) glowColor = 0x244BD6;    // Lapis Blue
                            else if (isIron) glowColor = 0xFFDAB9;     // Iron
                            else if (isCopper) glowColor = 0xE0734D;   // Copper Orange
                            else if (isRedstone) glowColor = 0xFF0000; // Redstone Red
                            else if (isDebris) glowColor = 0xAA00AA;   // Dark Nether Purple
                            display.method_48858(glowColor);

                            // Both tags are needed for cleanup: echo_hologram selects the entity,
                            // expiry_ gives its removal tick.
                            display.method_5780("echo_hologram"); // Tag for cleanup
                            // Expires 600 ticks after scanning.
                            display.method_5780("expiry_" + (world.method_8510() + 600)); // Dissipate in 30 seconds (600 ticks)
                            world.method_8649(display);
                        }
                    }
                }
            }

            // The count covers every spawned hologram.
            if (oresFound > 0) {
                world.method_8396(null, player.method_24515(), net.minecraft.class_3417.field_38830, net.minecraft.class_3419.field_15248, 1.0F, 1.5F);
                player.method_7353(class_2561.method_43470("§b[Echolocation] §7Revealed " + oresFound + " valuable ore signatures!"), true);
            } else {
                player.method_7353(class_2561.method_43470("§8[Echolocation] §7No valuable ores detected in range."), true);
            }
            // Returns true even when nothing was found, since the cooldown was applied.
            return true;
        }

        // --- 7. GUARDIAN PLATFORM ---
        // Sneak + Right-Click places a temporary crumbling block on the clicked face
        if (hasSocketGem(stack, "guardian") && player.method_5715()) {
            // 5-block raycast; the new block goes on the face that was hit.
            class_3965 hitResult = (class_3965)player.method_5745(5.0, 1.0F, false);
            if (hitResult.method_17783() == class_239.class_240.field_1332) {
                // The neighbour on the clicked face, where the block will sit.
                class_2338 targetPos = hitResult.method_17777().method_10093(hitResult.method_17780());

                // Only into air or positions where method_45474 holds.
                if (world.method_8320(targetPos).method_26215() || world.method_8320(targetPos).method_45474()) {
                    world.method_8501(targetPos, net.minecraft.class_2246.field_29031.method_9564());
                    // Also registered so it crumbles like the flight platform.
                    SuperpowersMod.ACTIVE_CRUMBLING_BLOCKS.add(new SuperpowersMod.CrumblingBlock(world, targetPos));
                    world.method_8396(null, targetPos, class_3417.field_14843, class_3419.field_15245, 1.0F, 1.0F);
                    return true;
                }
            }
        }

        // --- TIME REVERSION (Right-Click block to ripen or restore) ---
        if (hasSocketGem(stack, "time") && player.method_5715()) {
            // Reached only when the earlier time branch did not run, which needs the item to be on
            // cooldown.
            class_3965 hitResult = (class_3965)player.method_5745(5.0, 1.0F, false);
            if (hitResult.method_17783() == class_239.class_240.field_1332) {
                class_2338 pos = hitResult.method_17777();
                class_2680 state = world.method_8320(pos);

                // A crop is set to its max-age state with no cooldown here.
                if (state.method_26204() instanceof net.minecraft.class_2302) {
                    net.minecraft.class_2302 crop = (net.minecraft.class_2302)state.method_26204();
                    // Same mature-state call as the crop mode above.
                    world.method_8652(pos, crop.method_9828(crop.method_9827()), 3); // Instantly mature
                    world.method_8396(null, pos, class_3417.field_14817, class_3419.field_15245, 1.0F, 1.5F);
                    world.method_14199(class_2398.field_11211, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 10, 0.3, 0.3, 0.3, 0.1);
                    return true;
                }

                // Look at adjacent blocks to UNDO destruction!
                class_2338 targetPos = pos.method_10093(hitResult.method_17780());
                // Restores the single position in front of the clicked face, with no cost and no
                // survival check.
                if (RECENTLY_BROKEN_BLOCKS.containsKey(targetPos)) {
                    class_2680 restoredState = RECENTLY_BROKEN_BLOCKS.get(targetPos);
                    // The saved state is placed, replacing whatever is there.
                    world.method_8652(targetPos, restoredState, 3);
                    RECENTLY_BROKEN_BLOCKS.remove(targetPos);
                    world.method_8396(null, targetPos, class_3417.field_26940, class_3419.field_15245, 1.0F, 0.8F);
                    world.method_14199(class_2398.field_11207, targetPos.method_10263() + 0.5, targetPos.method_10264() + 0.5, targetPos.method_10260() + 0.5, 15, 0.3, 0.3, 0.3, 0.1);
                    return true;
                }
            }
        }

        // --- BOUNTIFUL HARVEST (Auto-Till & Plant) ---
        if (hasSocketGem(stack, "flower") && stack.method_7909() instanceof class_1794) {
            // 5-block raycast; the flower gem works only on class_1794 items.
            class_3965 hitResult = (class_3965)player.method_5745(5.0, 1.0F, false);
            if (hitResult.method_17783() == class_239.class_240.field_1332) {
                class_2338 targetPos = hitResult.method_17777();
                class_2680 clickedState = world.method_8320(targetPos);
                // The position above the clicked block must be air.
                class_2338 airPos = targetPos.method_10084();

                // Five tillable blocks; farmland is handled separately so it is planted without
                // re-tilling.
                boolean isTillable = clickedState.method_27852(net.minecraft.class_2246.field_10219) || // Grass Block
                        clickedState.method_27852(net.minecraft.class_2246.field_10566) || // Dirt
                        clickedState.method_27852(net.minecraft.class_2246.field_10194) ||
                        clickedState.method_27852(net.minecraft.class_2246.field_10253) ||
                        clickedState.method_27852(net.minecraft.class_2246.field_28685);

                // Already-tilled soil skips the tilling step.
                boolean isAlreadyFarmland = clickedState.method_27852(net.minecraft.class_2246.field_10362);

                // Neither tillable nor farmland, or no air above, ends with no action.
                if ((isTillable || isAlreadyFarmland) && world.method_8320(airPos).method_26215()) {
                    net.minecraft.class_1792 itemToPlant = null;
                    net.minecraft.class_1799 targetInventoryStack = null;

                    // 1. Check offhand first
                    net.minecraft.class_1799 offHand = player.method_6079();
                    // The offhand is checked first; six seed items are accepted.
                    if (!offHand.method_7960() && (offHand.method_31574(net.minecraft.class_1802.field_8317) || offHand.method_31574(net.minecraft.class_1802.field_8309) || offHand.method_31574(net.minecraft.class_1802.field_8179) || offHand.method_31574(net.minecraft.class_1802.field_8567) || offHand.method_31574(net.minecraft.class_1802.field_46249) || offHand.method_31574(net.minecraft.class_1802.field_46250))) {
                        itemToPlant = offHand.method_7909();
                        targetInventoryStack = offHand;
                    }

                    // 2. Scan inventory for matching seeds if offhand wasn't plantable
                    if (itemToPlant == null) {
                        // Then inventory slots in order, taking the first seed stack found.
                        for (int i = 0; i < player.method_31548().method_5439(); i++) {
                            net.minecraft.class_1799 invStack = player.method_31548().method_5438(i);
                            // Same six items as the offhand check.
                            if (!invStack.method_7960() && (invStack.method_31574(net.minecraft.class_1802.field_8317) || invStack.method_31574(net.minecraft.class_1802.field_8309) || invStack.method_31574(net.minecraft.class_1802.field_8179) || invStack.method_31574(net.minecraft.class_1802.field_8567) || invStack.method_31574(net.minecraft.class_1802.field_46249) || invStack.method_31574(net.minecraft.class_1802.field_46250))) {
                                itemToPlant = invStack.method_7909();
                                targetInventoryStack = invStack;
                                break;
                            }
                        }
                    }

                    // Without a seed the method falls to the till-only step.
                    if (itemToPlant != null && targetInventoryStack != null) {
                        // Tilled before planting so the seed has farmland to go on.
                        if (isTillable) {
                            // Transform block to farmland!
                            world.method_8652(targetPos, net.minecraft.class_2246.field_10362.method_9564(), 3); // Replace dirt with Farmland
                            // The sound plays only when method_8608 is false.
                            if (!world.method_8608()) {
                                world.method_8396(null, targetPos, class_3417.field_14846, class_3419.field_15245, 1.0F, 1.0F);
                            }
                        }

                        // Automate planting!
                        net.minecraft.class_1799 simulatedSeedStack = new net.minecraft.class_1799(itemToPlant);

                        // Calculate actual hand parameter dynamically so that helper checks don't break for offhand seeds
                        net.minecraft.class_1268 activeHand = (player.method_6047() == stack) ? net.minecraft.class_1268.field_5808 : net.minecraft.class_1268.field_5810;

                        // The hit is rebuilt on the top face so the seed is used on the upper side
                        // of the soil.
                        class_3965 topFaceHitResult = new class_3965(hitResult.method_17784(), class_2350.field_11036, targetPos, hitResult.method_17781());
                        // A separate one-item stack is used, so the real stack is only charged
                        // after success.
                        net.minecraft.class_1838 context = new net.minecraft.class_1838(world, player, activeHand, simulatedSeedStack, topFaceHitResult);

                        // The simulated use decides whether planting worked.
                        net.minecraft.class_1269 result = simulatedSeedStack.method_7981(context);
                        if (result.method_23665()) { // If plantation was successful!
                            if (!world.method_8608()) {
                                // One seed is taken from the real stack, whether offhand or
                                // inventory.
                                targetInventoryStack.method_7934(1); // Consume 1 seed
                                player.method_31548().method_5431(); // Sync inventory
                                // The hoe takes one point of damage per planting.
                                stack.method_7970(1, player, class_1304.field_6173); // Damage hoe as real hoe

                                if (world instanceof net.minecraft.class_3218) {
                                    world.method_14199(net.minecraft.class_2398.field_43379, airPos.method_10263() + 0.5, airPos.method_10264() + 0.2, airPos.method_10260() + 0.5, 4, 0.1, 0.1, 0.1, 0.02);
                                }
                            }
                            // Returns true after a successful plant.
                            return true;
                        }
                    }

                    // 3. TILL ONLY (no seeds or planting failed: just till it if it is tillable!)
                    if (isTillable) {
                        // Reached when no seed was found or planting failed.
                        if (!world.method_8608()) {
                            world.method_8652(targetPos, net.minecraft.class_2246.field_10362.method_9564(), 3); // Replace dirt with Farmland
                            world.method_8396(null, targetPos, class_3417.field_14846, class_3419.field_15245, 1.0F, 1.0F);

                            stack.method_7970(1, player, class_1304.field_6173); // Damage hoe
                        }
                        // Returns true even when method_8608 is true and nothing was changed.
                        return true;
                    }
                }
            }
        }

        // --- 9. PIPE WARP (Plumber Cores) ---
        // Sneak + Right-Click
        if (hasSocketGem(stack, "plumber") && player.method_5715() && !player.method_7357().method_7904(stack.method_7909())) {
            // The look vector is normalised, then scaled by each distance.
            class_243 lookVec = player.method_5828(1.0F).method_1029();
            class_2338 startPos = player.method_24515();

            // Reached only while sneaking and not on the item's cooldown.
            boolean foundSafeSpot = false;
            class_2338 targetPos = null;

            // Step forwards through solid blocks, 2 to 8 blocks ahead
            for (int i = 2; i <= 8; i++) {
                // Offsets are cut to ints toward zero. Example: looking along +x gives +2 at the
                // first step; a diagonal look (0.707, 0, 0.707) gives (1, 0, 1).
                class_2338 checkPos = startPos.method_10069((int)(lookVec.field_1352 * i), (int)(lookVec.field_1351 * i), (int)(lookVec.field_1350 * i));

                // Is this spot empty? And is there empty standing room above it?
                if (world.method_8320(checkPos).method_26215() && world.method_8320(checkPos.method_10084()).method_26215()) {
                    // The first spot with air at the position and above is taken, from 2 blocks
                    // out to 8.
                    targetPos = checkPos;
                    foundSafeSpot = true;
                    break;
                }
            }

            // Teleports to the block's centre in x and z.
            if (foundSafeSpot && targetPos != null) {
                // Teleport the player
                player.method_5859(targetPos.method_10263() + 0.5, targetPos.method_10264(), targetPos.method_10260() + 0.5);

                // Play pipe traversal / warp effects
                world.method_8396(null, player.method_24515(), class_3417.field_14879, class_3419.field_15248, 1.0F, 0.8F);
                world.method_14199(class_2398.field_11214, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 20, 0.5, 0.5, 0.5, 0.1);

                // 40-tick cooldown, only after a successful warp.
                player.method_7357().method_7906(stack.method_7909(), 40); // Cooldown 2s
                return true;
            } else {
                // No cooldown on failure, and true is still returned so later branches do not run.
                player.method_7353(class_2561.method_43470("§c[Pipe Warp] The wall is too thick or obstructed!"), true);
                return true; // Cancel swing animation since we acted
            }
        }

        // --- 10. FIREBALL PUNCH (Plumber Sword / Drill) ---
        // Right-Click (No Sneak)
        if (hasSocketGem(stack, "plumber") && !player.method_5715() &&
                (stack.method_7909() instanceof class_1829 || stack.method_7909() instanceof class_1743)) {

            // A player with no entry reads 0.
            long lastShot = PLUMBER_FIREBALL_COOLDOWN.getOrDefault(player.method_5667(), 0L);
            // More than 20 ticks must have passed; on cooldown the method falls through and
            // returns false.
            if (world.method_8510() - lastShot > 20) { // 1 second cooldown
                PLUMBER_FIREBALL_COOLDOWN.put(player.method_5667(), world.method_8510());
                // The map is updated first, so the cooldown holds even if the shot fails.
                shootPlumberFireball(player, world);
                return true;
            }
        }

        // --- INFUSED HARVEST (Size Core on Drill) ---
        if (hasSocketGem(stack, "size") && player.method_5715() &&
                (stack.method_7909() instanceof class_1810 || stack.method_7909() instanceof class_1821)) {
            // The custom data is copied, edited and written back, because the component is
            // replaced as a whole.
            net.minecraft.class_2487 nbt = stack.method_57825(net.minecraft.class_9334.field_49628, net.minecraft.class_9279.field_49302).method_57461();
            int currentMode = nbt.method_10550("MiningMode");
            // Cycles 0, 1, 2, 0; handleToolBreak reads the same MiningMode.
            int nextMode = (currentMode + 1) % 3; // 0 = 1x1, 1 = 3x3, 2 = 5x5
            // Only MiningMode changes; other custom data keys are written back as they were.
            nbt.method_10569("MiningMode", nextMode);
            // Writing the component back is what stores the change.
            stack.method_57379(net.minecraft.class_9334.field_49628, net.minecraft.class_9279.method_57456(nbt));

            // The label follows the mode just stored.
            String modeStr = nextMode == 0 ? "1x1" : (nextMode == 1 ? "3x3" : "5x5");
            player.method_7353(class_2561.method_43470("§e[Variable Scale Mode: " + modeStr + "]"), true);
            world.method_8396(null, player.method_24515(), net.minecraft.class_3417.field_15015.comp_349(), net.minecraft.class_3419.field_15248, 1.0F, 1.5F);
            return true;
        }

        // No branch acted.
        return false;
    }

    /**
     * Fires a bouncing fireball whose damage and speed both scale with InfusedMantleItem's plumber
     * multiplier.
     */
    private static void shootPlumberFireball(class_3222 player, class_3218 world) {
        // Example: a multiplier of 1.5 gives 12 damage and a speed of 2.25.
        float boost = InfusedMantleItem.getAbilityMultiplier(player, "plumber");
        // 8 times the multiplier.
        float damage = 8.0F * boost; // 4 Hearts Damage

        // An anonymous subclass; the bounce counter lives on each fireball.
        class_1680 fireball = new class_1680(world, player) {
            // Counts block hits; after 3 bounces the next block hit removes it.
            int bounces = 0;

            // The override does not call super, so only this code runs on impact.
            @Override
            protected void method_7488(class_239 hitResult) {
                // An entity hit always removes the fireball after the damage and fire.
                if (hitResult.method_17783() == class_239.class_240.field_1331) { // Hit Entity
                    class_1297 entity = ((class_3966)(Object)hitResult).method_17782();
                    // Credited to the owner when it is a class_3222; otherwise a source built
                    // without an attacker is used.
                    if (this.method_24921() instanceof class_3222) {
                        // damage is captured from the enclosing method when the fireball is
                        // created.
                        entity.method_5643(((class_3222)this.method_24921()).method_48923().method_48815(this, (class_3222)this.method_24921()), damage);
                    } else {
                        entity.method_5643(this.method_37908().method_48963().method_48831(), damage);
                    }
                    entity.method_5639(4.0F); // Set the target on fire
                    // Removed right after the hit, so it damages one entity at most.
                    this.method_31472(); // Discard
                } else if (hitResult.method_17783() == class_239.class_240.field_1332) { // Hit Block
                    // Bounces 0, 1 and 2 bounce; the fourth block hit ends it.
                    if (bounces < 3) {
                        class_243 vel = this.method_18798();
                        // Horizontal speed is kept at 80% and vertical is set to 0.5, so each
                        // bounce goes up whatever the angle of impact.
                        this.method_18800(vel.field_1352 * 0.8, 0.5, vel.field_1350 * 0.8); // Bounce!
                        bounces++;
                        this.method_37908().method_8396(null, this.method_24515(), net.minecraft.class_3417.field_14919, net.minecraft.class_3419.field_15248, 1.0F, 2.0F);
                    } else {
                        ((net.minecraft.class_3218)this.method_37908()).method_14199(net.minecraft.class_2398.field_11240, this.method_23317(), this.method_23318(), this.method_23321(), 5, 0.1, 0.1, 0.1, 0.05);
                        // Removed after a final particle burst.
                        this.method_31472(); // Die
                    }
                }
            }

            // Adds a one-particle trail on each tick after the normal tick.
            @Override
            public void method_5773() {
                // The parent tick runs first, then the trail particle.
                super.method_5773();
                if (this.method_37908() instanceof net.minecraft.class_3218) {
                    ((net.minecraft.class_3218)this.method_37908()).method_14199(net.minecraft.class_2398.field_11240, this.method_23317(), this.method_23318(), this.method_23321(), 1, 0, 0, 0, 0);
                }
            }
        };

        fireball.method_16940(new class_1799(net.minecraft.class_1802.field_8814));
        class_243 look = player.method_5828(1.0F);
        // Starts one block ahead of the player's eyes along the look.
        fireball.method_33574(player.method_33571().method_1019(look.method_1021(1.0)));
        // Speed is 1.5 times the multiplier, with divergence 1.0.
        fireball.method_24919(player, player.method_36455(), player.method_36454(), 0.0F, 1.5F * boost, 1.0F);

        // The fireball is spawned before the launch sound plays.
        world.method_8649(fireball);
        world.method_8396(null, player.method_24515(), class_3417.field_14970, class_3419.field_15248, 1.0F, 2.0F);
    }

    // =================================================================================
    // MAGNETIC REACH (GRAVITY GEM)
    // =================================================================================
    public static void applyMagneticReach(class_3222 player) {
        // Either hand counts, unlike the other held-item checks in the tick handler.
        class_1799 main = player.method_6047();
        class_1799 off = player.method_6079();

        // One gem in either hand is enough; two give nothing more.
        boolean hasGravity = hasSocketGem(main, "gravity") || hasSocketGem(off, "gravity");

        // Both attributes get +2 under the same id; the jedi and size modifiers on these
        // attributes use other ids and stack with it.
        class_1324 blockReach = player.method_5996(net.minecraft.class_5134.field_47758);
        class_1324 entityReach = player.method_5996(net.minecraft.class_5134.field_47759);

        // Runs every tick from handleArmorTick.
        if (hasGravity) {
            // Added only when missing, so it never stacks.
            if (blockReach != null && !blockReach.method_6196(GRAVITY_REACH_MODIFIER_ID)) {
                blockReach.method_26837(new net.minecraft.class_1322(GRAVITY_REACH_MODIFIER_ID, 2.0, net.minecraft.class_1322.class_1323.field_6328));
            }
            if (entityReach != null && !entityReach.method_6196(GRAVITY_REACH_MODIFIER_ID)) {
                entityReach.method_26837(new net.minecraft.class_1322(GRAVITY_REACH_MODIFIER_ID, 2.0, net.minecraft.class_1322.class_1323.field_6328));
            }

            // MAGNETIC PULL: Physically drag nearby item entities toward the player!
            player.method_51469().method_8390(
                    net.minecraft.class_1542.class,
                    player.method_5829().method_1014(6.0),
                    item -> true
            ).forEach(item -> {
                // Position is read per item, inside the loop.
                net.minecraft.class_243 playerPos = player.method_19538();
                net.minecraft.class_243 itemPos = item.method_19538();
                // A 0.2 step pointing from the item to the player.
                net.minecraft.class_243 pullDir = playerPos.method_1020(itemPos).method_1029().method_1021(0.2); // Smooth magnetic pull
                // Added to the item's velocity every tick it is within 6 blocks, so the pull
                // builds up.
                item.method_5762(pullDir.field_1352, pullDir.field_1351, pullDir.field_1350);
            });

        } else {
            // Remove modifiers dynamically if Gravity Gem is removed
            if (blockReach != null && blockReach.method_6196(GRAVITY_REACH_MODIFIER_ID)) {
                // Removed on the first tick neither hand has the gem.
                blockReach.method_6200(GRAVITY_REACH_MODIFIER_ID);
            }
            if (entityReach != null && entityReach.method_6196(GRAVITY_REACH_MODIFIER_ID)) {
                entityReach.method_6200(GRAVITY_REACH_MODIFIER_ID);
            }
        }
    }
    
    // =================================================================================
    // DRAGON CLEAVER TAIL CONTROLLED BREAK
    // =================================================================================
    public static net.minecraft.class_1269 handleLeftClickBlock(net.minecraft.class_1657 player, net.minecraft.class_1937 world, net.minecraft.class_1268 hand, net.minecraft.class_2338 pos, net.minecraft.class_2350 direction) {
        // Returns field_5811 when nothing is done; only a class_3222 player on the side where
        // method_8608 is false is handled.
        if (world.method_8608() || !(player instanceof class_3222)) return net.minecraft.class_1269.field_5811;
        
        // Uses the item in the hand given by the caller.
        net.minecraft.class_1799 tool = player.method_5998(hand);
        
        // No item means no action.
        if (tool == null || tool.method_7960()) return net.minecraft.class_1269.field_5811;

        // Only a dragon gem on a class_1810 item breaks instantly.
        if (hasSocketGem(tool, "dragon") && tool.method_7909() instanceof net.minecraft.class_1810) {
            // The state is read to check method_26214 before breaking.
            net.minecraft.class_2680 state = world.method_8320(pos);
            
            // Skip unbreakable blocks
            if (state.method_26214(world, pos) >= 0) {
                // Instantly break the block
                world.method_8651(pos, true, player);
                
                // Add dragon swoosh + tail slap particles
                if (world instanceof net.minecraft.class_3218) {
                   ((net.minecraft.class_3218)world).method_14199(net.minecraft.class_2398.field_11237, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 10, 0.3, 0.3, 0.3, 0.05);
                }
                // Plays after the particles, at the broken position.
                world.method_8396(null, pos, net.minecraft.class_3417.field_14550, net.minecraft.class_3419.field_15245, 0.6f, 1.5f);
                
                // Damage the tool
                tool.method_7970(1, player, class_1304.field_6173);
                
                // field_5812 is returned after the instant break.
                return net.minecraft.class_1269.field_5812; // Swing hand
            }
        }
        
        // Any case not handled above returns field_5811.
        return net.minecraft.class_1269.field_5811;
    }
}
