/*
 * Decides, for each incoming hit, whether it goes ahead: onEntityDamage returns true to let it
 * through and false to cancel it, and processDamage holds the rules. The rules run in a fixed
 * order: arena, socket-armor and tag checks first, then extra hits from tagged projectiles, then
 * the attacker's offensive passives when a class_3222 lands the hit, then a one-time blessing
 * save, then the defender's passives when a class_3222 is hit. Many rules cancel the hit and issue
 * their own method_5643 call instead, so a ThreadLocal flag makes nested calls on the same thread
 * return true at once rather than run the rules again. State is shared through the POWER_DATA
 * attachment and through static maps and sets on SuperpowersMod and the item classes, keyed by
 * method_5667 values.
 */
package superpowers;

import java.util.Optional;
import java.util.Random;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1296;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1531;
import net.minecraft.class_1569;
import net.minecraft.class_1674;
import net.minecraft.class_1676;
import net.minecraft.class_1677;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1831;
import net.minecraft.class_1835;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3483;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_8103;
import net.minecraft.class_8111;

/**
 * Holds no instance state. Every rule reads or writes the attached PowerData or static maps owned
 * by other classes, so rule order inside processDamage decides which effect wins when several
 * could apply.
 */
public class PowerDamageManager {
    /**
     * Set per thread, so a hit handled on one thread never blocks a hit on another. It starts
     * false through withInitial, so the first call on any thread always runs the rules.
     */
    private static final ThreadLocal<Boolean> IS_PROCESSING = ThreadLocal.withInitial(() -> false);

    /**
     * Returns true to let the hit proceed and false to cancel it. While a call is already running
     * on this thread, a nested call returns true at once, so a hit issued by a rule passes
     * unchanged instead of triggering powers again.
     */
    public static boolean onEntityDamage(class_1309 entity, class_1282 source, float amount) {
        // Without this early return, a rule that deals a follow-up hit with method_5643 could set
        // off the same rule again and recurse.
        if (IS_PROCESSING.get()) return true;
        IS_PROCESSING.set(true);
        try {
            return processDamage(entity, source, amount);
        } finally {
            // Cleared in finally, so an exception thrown by any rule cannot leave the flag stuck
            // at true and silently skip every later hit on this thread.
            IS_PROCESSING.set(false);
        }
    }

    /**
     * Each early return false cancels the hit and skips every later rule, so moving a block
     * changes which powers can act. Reaching the end returns true. Extra hits dealt here are
     * separate method_5643 calls on top of the original hit, unless a branch also returns false.
     */
    private static boolean processDamage(class_1309 entity, class_1282 source, float amount) {
        // May be null, for example when a source has no attacker. Each use below is guarded by an
        // instanceof or a null check.
        var attacker = source.method_5529();

        if (entity instanceof class_3222 player) {
            // A player's hit on a player outside their shared arena is cancelled before anything
            // reacts to it. Then socket armor effects can cancel the hit before any other rule runs.
            if (attacker instanceof class_3222 arenaAttacker && arenaAttacker != player && !ArenaZones.sameArena(arenaAttacker, player)) return false;
            // Runs before the tag, projectile and passive rules, so a false from socket armor
            // cancels the hit even when the defender has an immunity that would have cancelled it
            // later anyway.
            if (!SocketEffects.handleArmorDamage(player, source, amount)) return false;
        }

        // Three symmetric rules: an entity whose method_5752 set holds "gem_summon" cannot hurt a
        // class_3222, a class_3222 cannot hurt one, and two such entities cannot hurt each other.
        // Hits between these entities and other mobs still go through.
        if (attacker != null && attacker.method_5752().contains("gem_summon") && entity instanceof class_3222) return false;
        if (entity.method_5752().contains("gem_summon") && attacker instanceof class_3222) return false;
        if (entity.method_5752().contains("gem_summon") && attacker != null && attacker.method_5752().contains("gem_summon")) return false;

        // A "royal_guard" entity ignores hits from another "royal_guard" entity and from three
        // source keys, whoever the attacker is.
        if (entity.method_5752().contains("royal_guard")) {
            if (attacker != null && attacker.method_5752().contains("royal_guard")) return false;
            if (source.method_49708(class_8111.field_42330) || source.method_49708(class_8111.field_42340) || source.method_49708(class_8111.field_42341)) return false;
        }

        // Matches only when the direct source entity is a class_1677 whose method_5752 set holds
        // "tech_missile". The extra hit is dealt in addition to the original one, which is not
        // cancelled here.
        if (source.method_5526() instanceof class_1677 techMissile && techMissile.method_5752().contains("tech_missile")) {
            float missileDmg = SuperpowersConfig.INSTANCE.techMissileDamage;
            // With a living owner the config damage is scaled by the owner's "tech" multiplier,
            // then a class_3222 owner adds weapon enchantment damage. Example: config 8,
            // multiplier 1.5 and Sharpness III give 8 × 1.5 + 2.0 = 14.
            if (techMissile.method_24921() instanceof class_1309 owner) {
                missileDmg *= InfusedMantleItem.getAbilityMultiplier(owner, "tech");
                if (owner instanceof class_3222 playerOwner) missileDmg += getEnchantmentBonusDamage(playerOwner, entity);
                entity.method_5643(owner.method_48923().method_48815(techMissile, owner), missileDmg);
            } else {
                // Without a living owner the hit uses a world-level source and the unscaled config
                // value, with no enchantment bonus.
                entity.method_5643(entity.method_37908().method_48963().method_48831(), missileDmg);
            }
        }

        // Same pattern as the missile block, for a class_1674 tagged "custom_fireball", using
        // fireballDamage and the "fire" multiplier. Both blocks can add to the same original hit
        // only if one entity carried both tags.
        if (source.method_5526() instanceof class_1674 customFireball && customFireball.method_5752().contains("custom_fireball")) {
            float fireballDmg = SuperpowersConfig.INSTANCE.fireballDamage;
            if (customFireball.method_24921() instanceof class_1309 owner) {
                fireballDmg *= InfusedMantleItem.getAbilityMultiplier(owner, "fire");
                if (owner instanceof class_3222 playerOwner) fireballDmg += getEnchantmentBonusDamage(playerOwner, entity);
                entity.method_5643(owner.method_48923().method_48815(customFireball, owner), fireballDmg);
            } else {
                entity.method_5643(entity.method_37908().method_48963().method_48831(), fireballDmg);
            }
        }

        // Offensive passives run only when a class_3222 lands the hit and PvpRules allows powers
        // against this target. Each block adds its own follow-up hits and effects, and only the
        // Heart Sword branch can cancel the original hit.
        if (attacker instanceof class_3222 player && !PvpRules.powersBlockedOn(player, entity)) {
            PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);
            // Read once from the main hand and reused by the aqua, Heart Sword and heal-on-kill
            // checks below.
            class_1799 stack = player.method_6047();
            // Any of six source keys counts as magic or elemental. For these hits the weapon's
            // enchantment bonus is added as a separate hit, because the damage did not come from a
            // weapon swing.
            boolean isMagicOrElemental = source.method_49708(class_8111.field_42349) || source.method_49708(class_8111.field_42336) || source.method_49708(class_8111.field_42354) || source.method_49708(class_8111.field_42335) || source.method_49708(class_8111.field_42337) || source.method_49708(class_8111.field_42329);
            if (isMagicOrElemental) {
                // Example: Smite II against a target in the class_3483.field_46232 tag gives 5.0,
                // dealt as a second hit. A weapon with none of the three enchantments gives 0 and
                // no hit.
                float enchantDmg = getEnchantmentBonusDamage(player, entity);
                if (enchantDmg > 0) entity.method_5643(player.method_48923().method_48831(), enchantDmg);
            }

            // Needs the stealth power and the invisActive flag, and skips field_42349 hits. It
            // deals half again the original damage as a separate hit, then ends the invisibility.
            if (data != null && data.unlockedPowers.contains("stealth") && data.invisActive && !source.method_49708(class_8111.field_42349)) {
                // Example: a 6-damage hit adds a 9-damage bonus hit, so the target takes 15 in
                // total before armor.
                float bonusDamage = amount * 1.5f;
                class_3218 world = (class_3218) player.method_37908();
                world.method_43128(null, entity.method_23317(), entity.method_23318(), entity.method_23321(), class_3417.field_15016, class_3419.field_15248, 1.0f, 0.5f);
                world.method_43128(null, entity.method_23317(), entity.method_23318(), entity.method_23321(), class_3417.field_14550, class_3419.field_15248, 1.0f, 1.5f);
                world.method_14199(class_2398.field_11205, entity.method_23317(), entity.method_23318() + 1.0D, entity.method_23321(), 20, 0.5D, 0.5D, 0.5D, 0.2D);
                world.method_14199(class_2398.field_11233, entity.method_23317(), entity.method_23318() + 1.0D, entity.method_23321(), 10, 0.5D, 0.5D, 0.5D, 0.1D);
                entity.method_5643(player.method_48923().method_48831(), bonusDamage);
                // Clears the flag, removes the field_5905 effect and the "camo_on" and "ghost_on"
                // entries in the same step, so one invisible strike can trigger this only once.
                data.invisActive = false;
                player.method_6016(class_1294.field_5905);
                player.method_5738("camo_on");
                player.method_5738("ghost_on");
                player.method_7353(class_2561.method_43470("§8[§7Sneak Attack!§8]"), true);
                // Synced after invisActive changes, so the client's view of the flag matches the
                // server.
                SuperpowersMod.syncPowers(player);
            }

            // When the mastery is unlocked, the aqua power is owned and the passive is not
            // switched off, a hit with a class_1829 or class_1835 in the main hand puts three
            // 100-tick effects on the target.
            if (data != null && data.masterAquaUnlocked && data.unlockedPowers.contains("aqua") && !data.disabledPassives.contains("aqua_master")) {
                // The empty-stack check comes first, so an empty hand never reaches the item type
                // tests.
                if (!stack.method_7960() && (stack.method_7909() instanceof class_1829 || stack.method_7909() instanceof class_1835)) {
                    entity.method_6092(new class_1293(class_1294.field_5899, 100, 1));
                    entity.method_6092(new class_1293(class_1294.field_5909, 100, 2));
                    entity.method_6092(new class_1293(class_1294.field_5911, 100, 0));
                    player.method_37908().method_8396(null, entity.method_24515(), class_3417.field_15205, class_3419.field_15248, 1.0f, 1.0f);
                    ((class_3218)player.method_37908()).method_14199(class_2398.field_11238, entity.method_23317(), entity.method_23318() + 1.0D, entity.method_23321(), 20, 0.3D, 0.5D, 0.3D, 0.1D);
                }
            }

            // Runs after the sneak-attack block, which removes the same field_5905 effect, so on a
            // hit where that block fired this check fails and the two bonuses do not stack.
            if (data != null && data.masterStealthUnlocked && data.unlockedPowers.contains("stealth") && !data.disabledPassives.contains("stealth_master")) {
                if (source.method_49708(class_8111.field_42320) && player.method_6059(class_1294.field_5905)) {
                    // Example: a 4-damage field_42320 hit while the field_5905 effect is active
                    // adds a 12-damage hit. The effect is removed afterwards, so the next hit
                    // needs it reapplied.
                    float sneakDmg = amount * 3.0f;
                    entity.method_5643(player.method_48923().method_48831(), sneakDmg);
                    class_3218 world = (class_3218) player.method_37908();
                    world.method_43128(null, entity.method_23317(), entity.method_23318(), entity.method_23321(), class_3417.field_15016, class_3419.field_15248, 1.0f, 0.5f);
                    world.method_43128(null, entity.method_23317(), entity.method_23318(), entity.method_23321(), class_3417.field_14742, class_3419.field_15248, 0.5f, 1.5f);
                    world.method_14199(class_2398.field_11205, entity.method_23317(), entity.method_23318() + 1.0D, entity.method_23321(), 30, 0.5D, 0.5D, 0.5D, 0.3D);
                    world.method_14199(class_2398.field_11233, entity.method_23317(), entity.method_23318() + 1.0D, entity.method_23321(), 15, 0.5D, 0.5D, 0.5D, 0.1D);
                    player.method_6016(class_1294.field_5905);
                }
            }

            // HOLY_LIGHT_TIMERS is written by the Sanctuary Shield block further down, when this
            // player blocks an attacker in the field_46232 tag. That starts a 200-tick window in
            // which this sword deals 10 extra damage to targets in that tag.
            if (stack.method_31574(SuperpowersMod.HEART_SWORD)) {
                float bonusDmg = 0f;
                // A player who was never marked reads 0, so the window only counts as open while
                // world time is 200 or less.
                long lastHit = HeartSwordItem.HOLY_LIGHT_TIMERS.getOrDefault(player.method_5667(), 0L);
                // Example: marked at tick 5000 and striking at tick 5150 gives 150 ≤ 200, so the
                // bonus applies. At tick 5201 it no longer does.
                boolean holyLightActive = player.method_37908().method_8510() - lastHit <= 200;
                if (holyLightActive && entity.method_5864().method_20210(class_3483.field_46232)) bonusDmg += 10.0f;
                if (bonusDmg > 0) {
                    // Replaces the original hit with one larger hit from the same source, then
                    // cancels the original. The return skips every later rule for this hit,
                    // including the heal-on-kill, kinetic, frost and blessing blocks.
                    entity.method_5643(source, amount + bonusDmg);
                    return false;
                }
            }

            // Heart Sword heals the wielder on a killing blow
            if (entity.method_6032() - amount <= 0 && stack.method_31574(SuperpowersMod.HEART_SWORD)) {
                // The kill test compares current health with the raw amount before any reduction,
                // so a hit later softened by armor can still count as a killing blow and heal 2.0.
                player.method_6025(2.0f);
                if (player.method_37908() instanceof class_3218 serverWorld) {
                    serverWorld.method_14199(class_2398.field_11201, player.method_23317(), player.method_23318() + 1.0D, player.method_23321(), 5, 0.5D, 0.5D, 0.5D, 0.1D);
                }
                player.method_37908().method_8396(null, player.method_24515(), class_3417.field_14627, class_3419.field_15248, 0.5f, 1.5f);
            }

            // --- SPEED MASTER: KINETIC IMPACT ---
            if (data != null && data.masterSpeedUnlocked && data.unlockedPowers.contains("speed") && !data.disabledPassives.contains("speed_master")) {
                // Only trigger on melee strikes
                if (source.method_49708(class_8111.field_42320)) {
                    // KINETIC_CHARGE is filled elsewhere. Below 50 nothing happens and the charge
                    // is kept, and a discharge resets it to 0.
                    int charge = SuperpowersMod.KINETIC_CHARGE.getOrDefault(player.method_5667(), 0);
                    if (charge >= 50) {
                        // Damage scales linearly up to 12 at charge 100. Example: charge 75 deals
                        // 0.75 × 12 = 9.0 and knocks back with strength 75 / 40 = 1.875.
                        float dash_dmg = (charge / 100.0f) * 12.0f;
                        entity.method_5643(player.method_48923().method_48830(), dash_dmg);
                        if (entity instanceof class_1309 living) {
                            // The direction arguments are the player's position minus the
                            // target's, on x and z.
                            living.method_6005(charge / 40.0f, player.method_23317() - living.method_23317(), player.method_23321() - living.method_23321());
                        }
                        class_3218 world = (class_3218) player.method_37908();
                        world.method_60511(null, entity.method_23317(), entity.method_23318(), entity.method_23321(), class_3417.field_15152, class_3419.field_15248, 1.0f, 2.0f);
                        world.method_14199(class_2398.field_11236, entity.method_23317(), entity.method_23318() + 1.0D, entity.method_23321(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
                        // Reset only after a discharge, so one melee hit uses up the whole charge.
                        SuperpowersMod.KINETIC_CHARGE.put(player.method_5667(), 0);
                    }
                }
            }

            // The frost mastery shatters a target that already carries the field_5909 effect or
            // has a positive method_32312 value. It repeats the original damage as a second hit
            // and splashes nearby entities.
            if (data != null && data.masterFrostUnlocked && data.unlockedPowers.contains("frost") && !data.disabledPassives.contains("frost_master")) {
                // Only trigger on melee hits
                if (source.method_49708(class_8111.field_42320)) {
                    if (entity instanceof class_1309 living && (living.method_6059(class_1294.field_5909) || living.method_32312() > 0)) {
                        // Example: a 7-damage melee hit on such a target deals another 7, so 14
                        // before armor.
                        float shatter_dmg = amount;
                        entity.method_5643(player.method_48923().method_48836(), shatter_dmg);
                        class_3218 world = (class_3218) player.method_37908();
                        world.method_8396(null, living.method_24515(), class_3417.field_15081, class_3419.field_15248, 1.5f, 0.5f);
                        world.method_14199(class_2398.field_28013, living.method_23317(), living.method_23323(0.5), living.method_23321(), 30, 0.5D, 0.5D, 0.5D, 0.2D);
                        world.method_14199(new class_2388(class_2398.field_11217, class_2246.field_10295.method_9564()), living.method_23317(), living.method_23323(0.5), living.method_23321(), 20, 0.5D, 0.5D, 0.5D, 0.2D);
                        // The area is the target's box grown by 3 in every direction. The filter
                        // skips the player, the struck target, entities that are not alive,
                        // "gem_summon" entities and anything PvpRules protects. Each remaining one
                        // takes 6 damage and a 60-tick field_5909 effect at amplifier 1.
                        world.method_8390(class_1309.class, living.method_5829().method_1014(3.0), e -> e != player && e != living && e.method_5805() && !e.method_5752().contains("gem_summon") && !PvpRules.isAbilityProtected(player, e))
                             .forEach(target -> {
                                target.method_5643(player.method_48923().method_48836(), 6.0f);
                                target.method_6092(new class_1293(class_1294.field_5909, 60, 1));
                             });
                    }
                }
            }
        }

        // Checked for every hit whatever the attacker, including hits with no attacker. The raw
        // amount decides lethality, so armor reduction is not considered.
        if (SuperpowersMod.BLESSING_TIMERS.containsKey(entity.method_5667()) && entity instanceof class_1309 living && living.method_6032() - amount <= 0) {
            SuperpowersMod.BLESSING_TIMERS.remove(entity.method_5667());
            // The entry is removed first, so the save works once per blessing. Health is set to
            // half of the method_6063 value: a maximum of 20 restores 10.
            living.method_6033(living.method_6063() * 0.5f);
            living.method_6092(new class_1293(class_1294.field_5924, 900, 1));
            living.method_6092(new class_1293(class_1294.field_5898, 100, 1));
            living.method_6092(new class_1293(class_1294.field_5918, 800, 0));
            class_3218 world = (class_3218)living.method_37908();
            world.method_8396(null, living.method_24515(), class_3417.field_14931, class_3419.field_15248, 1.0f, 1.0f);
            world.method_14199(class_2398.field_11220, living.method_23317(), living.method_23318() + 1.0D, living.method_23321(), 100, 0.5D, 0.5D, 0.5D, 0.5D);
            // Cancelling here stops the lethal hit and skips all the defender passives below.
            return false;
        }

        // Defender passives run only when the hit lands on a class_3222. Most of them cancel the
        // hit outright, and the order decides which one wins.
        if (entity instanceof class_3222 player) {
            PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);
            // A player without PowerData takes the hit normally, which also skips the shield and
            // briar armor logic below.
            if (data == null) return true;
            // field_42342 hits are ignored while the aqua power is owned and neither "aqua" nor
            // "aqua_breathing" is switched off.
            if (source.method_49708(class_8111.field_42342)) {
                if (data.unlockedPowers.contains("aqua") && !data.disabledPassives.contains("aqua") && !data.disabledPassives.contains("aqua_breathing")) return false;
            }

            // ==========================================
            // HYDRA SHICKEN SHIELD: The Curse of Gluttony
            // ==========================================
            class_1799 offHydra = player.method_6079();
            class_1799 mainHydra = player.method_6047();
            // Both shield tiers are checked in each hand. If both hands hold one, the off hand
            // wins, so the awakened check below reads the off-hand item.
            boolean offIsHydra = offHydra.method_31574(SuperpowersMod.HYDRA_SHICKEN_SHIELD)
                    || offHydra.method_31574(SuperpowersMod.AWAKENED_HYDRA_SHICKEN_SHIELD);
            boolean mainIsHydra = mainHydra.method_31574(SuperpowersMod.HYDRA_SHICKEN_SHIELD)
                    || mainHydra.method_31574(SuperpowersMod.AWAKENED_HYDRA_SHICKEN_SHIELD);
            // class_1799.field_8037 stands in when neither hand holds the shield, so the
            // method_7960 test below rejects it without a null check.
            class_1799 hydraShield = offIsHydra ? offHydra
                    : mainIsHydra ? mainHydra : class_1799.field_8037;

            // Needs a shield in hand, method_6039 true on the player, a living attacker that is
            // not the player, and a class_3218 world. The branch does not cancel the hit, so the
            // player still takes it.
            if (!hydraShield.method_7960()
                    && player.method_6039()
                    && source.method_5529() instanceof class_1309 tongueTarget
                    && tongueTarget != player
                    && player.method_37908() instanceof class_3218 hydraWorld) {

                long nowTick = hydraWorld.method_8510();
                Long lastTongue = HydraShickenShieldItem.TONGUE_COOLDOWN.get(player.method_5667());
                // TONGUE_COOLDOWN is per player and counted in world ticks. At least 10 ticks must
                // pass between reflections, and with no entry the first hit always reflects.
                if (lastTongue == null || nowTick - lastTongue >= 10L) {
                    // The timestamp is stored before any effect, so the cooldown starts even if a
                    // later step fails.
                    HydraShickenShieldItem.TONGUE_COOLDOWN.put(player.method_5667(), nowTick);

                    // 1. Reflection: scales with how hard we got hit
                    float reflect = Math.min(12f, Math.max(4f, amount * 0.5f));
                    // Reflect damage is half the incoming amount clamped to the range 4 to 12.
                    // Example: 4 gives 4, 14 gives 7, and 30 gives 12.
                    tongueTarget.method_5643(player.method_48923().method_48818(player), reflect);

                    // 2. Slime tongue sting
                    hydraWorld.method_14199(class_2398.field_11205,
                            tongueTarget.method_23317(), tongueTarget.method_23323(0.6),
                            tongueTarget.method_23321(), 12, 0.2, 0.2, 0.2, 0.1);
                    hydraWorld.method_14199(class_2398.field_11209,
                            tongueTarget.method_23317(), tongueTarget.method_23323(0.6),
                            tongueTarget.method_23321(), 6, 0.1, 0.1, 0.1, 0.05);
                    hydraWorld.method_8396(null, player.method_24515(),
                            class_3417.field_37320, class_3419.field_15248, 1.0f, 0.8f);

                    // Only the awakened tier runs socket weapon effects on the reflected hit,
                    // passing the clamped reflect value as the damage.
                    boolean awakenedShield = hydraShield.method_31574(SuperpowersMod.AWAKENED_HYDRA_SHICKEN_SHIELD);
                    if (awakenedShield) {
                        // Awakened tier applies socket effects to the reflected hit
                        SocketEffects.handleWeaponHit(player, tongueTarget, hydraShield, hydraWorld, reflect);
                    }

                    // 3. Baby Shicken Swarm chance. Base 1% per hit, Awakened 5%.
                    float spawnChance = awakenedShield ? 0.05f : 0.01f;
                    // A fresh random float below the chance spawns one minion. 0.05 means about
                    // one reflection in twenty on the awakened tier.
                    if (hydraWorld.method_8409().method_43057() < spawnChance) {
                        // method_5883 may give null, in which case nothing is spawned and no sound
                        // plays.
                        BabyShickenEntity minion = SuperpowersMod.BABY_SHICKEN_ENTITY_TYPE.method_5883(hydraWorld);
                        if (minion != null) {
                            minion.method_5808(tongueTarget.method_23317(), tongueTarget.method_23318(),
                                    tongueTarget.method_23321(), 0f, 0f);
                            minion.method_5665(class_2561.method_43470("§dCurse of Gluttony"));
                            minion.method_5880(true);
                            hydraWorld.method_8649(minion);
                            hydraWorld.method_8396(null, tongueTarget.method_24515(),
                                    class_3417.field_14792, class_3419.field_15248, 0.3f, 2.0f);
                        }
                    }
                }
            }

            // The Sanctuary Shield is read from the off hand only, unlike the Hydra check above,
            // which looks at both hands.
            class_1799 offhandStack = player.method_6079();
            if (offhandStack.method_31574(SuperpowersMod.SANCTUARY_SHIELD)) {
                // Like the Hydra block, nothing here cancels the hit. The heal, the mark and the
                // parry all happen while the player still takes the damage.
                if (player.method_6039()) {
                    class_3218 shieldWorld = (class_3218) player.method_37908();

                    // A new Random on each blocked hit supplies the 30% parry roll below.
                    Random rng = new Random();
                    // Example: a blocked 10-damage hit heals each qualifying entity within 6
                    // blocks by 4.
                    float bloodWallHeal = amount * 0.4f;
                    // The filter admits class_3222 entities that method_5722 reports for this
                    // player, and any class_1296. The player and entities that are not alive are
                    // excluded.
                    shieldWorld.method_8390(class_1309.class, player.method_5829().method_1014(6.0D), t -> {
                        if (t == player || !t.method_5805()) return false;
                        if (t instanceof class_3222 ally && player.method_5722(ally)) return true;
                        return t instanceof class_1296;
                    }).forEach(ally -> {
                        ally.method_6025(bloodWallHeal);
                        shieldWorld.method_14199(class_2398.field_11201, ally.method_23317(), ally.method_23318() + 1.0D, ally.method_23321(), 3, 0.3D, 0.3D, 0.3D, 0.05D);
                    });

                    // The attacker branch needs a living direct attacker. Marking and parrying are
                    // independent, so one hit can do both.
                    if (source.method_5529() instanceof class_1309 livingAttacker) {
                        // This stamp is what opens the Heart Sword's 200-tick holy-light window in
                        // the attacker block above.
                        if (livingAttacker.method_5864().method_20210(class_3483.field_46232)) {
                            HeartSwordItem.HOLY_LIGHT_TIMERS.put(player.method_5667(), shieldWorld.method_8510());
                            shieldWorld.method_8396(null, livingAttacker.method_24515(), class_3417.field_14970, class_3419.field_15248, 0.5f, 1.8f);
                            shieldWorld.method_14199(class_2398.field_11208, livingAttacker.method_23317(), livingAttacker.method_23318() + 1.0D, livingAttacker.method_23321(), 10, 0.3D, 0.5D, 0.3D, 0.1D);
                            player.method_7353(class_2561.method_43470("§e[✨] Vital Counter! Undead marked with Holy Light!"), true);
                        }
                        // Only field_42320 and field_42360 hits can be parried. Each such blocked
                        // hit has a 30% chance to deal 2 to the attacker and heal the player by 2.
                        if ((source.method_49708(class_8111.field_42320) || source.method_49708(class_8111.field_42360)) && rng.nextFloat() < 0.3f) {
                            livingAttacker.method_5643(livingAttacker.method_48923().method_48831(), 2.0f);
                            player.method_6025(2.0f);
                            shieldWorld.method_8396(null, player.method_24515(), class_3417.field_14627, class_3419.field_15248, 1.0f, 2.0f);
                            shieldWorld.method_14199(class_2398.field_11201, player.method_23317(), player.method_23318() + 1.5D, player.method_23321(), 3, 0.3D, 0.3D, 0.3D, 0.05D);
                            player.method_7353(class_2561.method_43470("§c[♥] Life Drain Parry!"), true);
                        }
                    }
                }
            }

            // Fall damage handling
            if (source.method_49708(class_8111.field_42345)) {

                // The fall rules run in a fixed order and the first match cancels. A riptide slam
                // owns the landing before any jump or mastery rule sees it.
                if (data.isRiptideSlamming && data.unlockedPowers.contains("aqua")) {
                    SuperpowersMod.triggerRiptideSlam(player, data);
                    return false;
                }

                // A sonic jump is used up only by a fall of more than 1 damage. Smaller falls
                // leave the player in the set for the next landing.
                if (SuperpowersMod.SONIC_JUMPERS.contains(player.method_5667()) && amount > 1.0f) {
                    SuperpowersMod.SONIC_JUMPERS.remove(player.method_5667());
                    SuperpowersMod.triggerShockwave(player);
                    return false;
                }

                // Unlike the sonic jump, a Jedi leap is used up by any fall damage, even a tiny
                // one.
                if (SuperpowersMod.JEDI_LEAPERS.contains(player.method_5667())) {
                    SuperpowersMod.JEDI_LEAPERS.remove(player.method_5667());
                    ((class_3218)player.method_37908()).method_14199(class_2398.field_11204, player.method_23317(), player.method_23318(), player.method_23321(), 15, 0.5D, 0.1D, 0.5D, 0.1D);
                    player.method_37908().method_8396(null, player.method_24515(), class_3417.field_14550, class_3419.field_15248, 1.0f, 1.5f);
                    return false;
                }

                // --- EARTH MASTER: SEISMIC CRUSH ---
                if (data.masterEarthUnlocked) {
                    // Falls of 2 damage or less skip the crush and fall through to the later fall
                    // rules.
                    if (data.unlockedPowers.contains("earth") && !data.disabledPassives.contains("earth") && !data.disabledPassives.contains("earth_master")) {
                        if (amount > 2.0f) { // Trigger shockwave on falls dealing more than 2 damage
                            class_3218 world = (class_3218) player.method_37908();
                            // Example: a 10-damage fall deals 10 + 15 = 25 in a radius of 6 + 2 =
                            // 8 blocks, with an upward push of 0.8 + 0.5 = 1.3.
                            float crush_dmg = 10.0f + (amount * 1.5f);
                            double radius = 6.0D + (amount * 0.2D);

                            world.method_60511(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15152, class_3419.field_15248, 2.0f, 0.5f);
                            world.method_14199(class_2398.field_11221, player.method_23317(), player.method_23318(), player.method_23321(), 1, 0.0D, 0.0D, 0.0D, 0.0D);

                            // Steps of 15 degrees give 24 angles, each spawning particles on a
                            // ring of radius 2 and another of radius 4.
                            for (int i = 0; i < 360; i += 15) {
                                double angle = Math.toRadians(i);
                                world.method_14199(new class_2388(class_2398.field_11217, class_2246.field_10566.method_9564()), player.method_23317() + Math.cos(angle) * 2.0D, player.method_23318() + 0.2D, player.method_23321() + Math.sin(angle) * 2.0D, 4, 0.2D, 0.5D, 0.2D, 0.15D);
                                world.method_14199(new class_2388(class_2398.field_11217, class_2246.field_28888.method_9564()), player.method_23317() + Math.cos(angle) * 4.0D, player.method_23318() + 0.2D, player.method_23321() + Math.sin(angle) * 4.0D, 4, 0.2D, 0.5D, 0.2D, 0.15D);
                            }

                            // The box grows by the computed radius horizontally but only 2
                            // vertically. The filter is the same as the frost splash but also
                            // allows the original attacker.
                            world.method_8390(class_1309.class, player.method_5829().method_1009(radius, 2.0D, radius), e -> e != player && e.method_5805() && !e.method_5752().contains("gem_summon") && !PvpRules.isAbilityProtected(player, e))
                                 .forEach(target -> {
                                    target.method_5643(player.method_48923().method_48802(player), crush_dmg);
                                    double kb = 0.8D + (amount * 0.05D);
                                    target.method_5762(0, kb, 0);
                                    target.field_6037 = true;
                                 });

                            return false; // Negate fall damage AND procc the shockwave!
                        }
                    }
                }

                // --- GRAVITY MASTER: NULLIFICATION GRAVITY ---
                if (data.masterGravityUnlocked && data.unlockedPowers.contains("gravity") && !data.disabledPassives.contains("gravity") && !data.disabledPassives.contains("gravity_master")) {
                    // Cancels falls of any size, so any fall the earth crush let through stops
                    // here when this mastery is active.
                    return false; // Completely erases fall damage
                }

                // The flight, size, speed and aero rules below each cancel a fall outright while
                // that power is owned and its passive is on.
                if (data.unlockedPowers.contains("flight") && !data.disabledPassives.contains("flight") && !data.disabledPassives.contains("flight_fall")) {
                    return false;
                }

                // Gravity without the mastery halves the fall and applies it as a new method_48827
                // hit. Example: 8 fall damage becomes a 4-damage hit.
                if (data.unlockedPowers.contains("gravity") && !data.disabledPassives.contains("gravity") && !data.disabledPassives.contains("gravity_fall")) {
                    float reducedAmount = amount * 0.5f;
                    if (reducedAmount > 0) player.method_5643(player.method_48923().method_48827(), reducedAmount);
                    return false;
                }

                if (data.unlockedPowers.contains("size") && !data.disabledPassives.contains("size")) return false;
                if (data.unlockedPowers.contains("speed") && !data.disabledPassives.contains("speed")) return false;
                if (data.unlockedPowers.contains("aero") && !data.disabledPassives.contains("aero")) return false;
            }

            // Each elemental immunity cancels only the source keys listed for it, whatever their
            // size.
            if (data.unlockedPowers.contains("fire") && !data.disabledPassives.contains("fire") && !data.disabledPassives.contains("fire_immunity")) {
                if (source.method_49708(class_8111.field_42335) || source.method_49708(class_8111.field_42337) || source.method_49708(class_8111.field_42338) || source.method_49708(class_8111.field_42339) || source.method_49708(class_8111.field_42325)) return false;
            }
            if (data.unlockedPowers.contains("frost") && !data.disabledPassives.contains("frost") && !data.disabledPassives.contains("frost_immunity")) {
                if (source.method_49708(class_8111.field_42354)) return false;
            }
            if (data.unlockedPowers.contains("lightning") && !data.disabledPassives.contains("lightning")) {
                if (source.method_49708(class_8111.field_42336)) return false;
            }
            // Deflection needs a class_1676 as the direct source and a class_1831 or class_1829 in
            // the main hand. Without a weapon the projectile hits normally.
            if (data.unlockedPowers.contains("jedi") && !data.disabledPassives.contains("jedi") && !data.disabledPassives.contains("jedi_deflect")) {
                if (source.method_5526() instanceof class_1676 projectile) {
                    class_1799 stack = player.method_6047();
                    boolean holdingWeapon = !stack.method_7960() && (stack.method_7909() instanceof class_1831 || stack.method_7909() instanceof class_1829);
                    if (holdingWeapon) {
                        class_3218 world = (class_3218) player.method_37908();
                        world.method_8396(null, projectile.method_24515(), class_3417.field_15150, class_3419.field_15248, 0.5f, 1.5f);
                        world.method_14199(class_2398.field_17909, projectile.method_23317(), projectile.method_23318(), projectile.method_23321(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
                        // The projectile entity is removed, so it cannot hit anything else after
                        // being deflected.
                        projectile.method_31472();
                        // This block only reads jediPoints. Mastery unlocks once, on the first
                        // deflection at 1000 points or more, and the message then never repeats.
                        if (!data.masterJediUnlocked && data.jediPoints >= 1000) {
                            data.masterJediUnlocked = true;
                            player.method_7353(class_2561.method_43470("§b§l⚡ MASTER UNLOCKED: FORCE ATTUNEMENT ⚡"), false);
                            world.method_8396(null, player.method_24515(), class_3417.field_15195, class_3419.field_15248, 1.0f, 1.0f);
                        }
                        // Synced on every deflection, so a newly set masterJediUnlocked value
                        // reaches the client.
                        SuperpowersMod.syncPowers(player);
                        return false;
                    }
                }
            }
            // The speed mastery ignores field_42346 hits outright. For hits in the field_42247 tag
            // it cancels only while method_5624 is true.
            if (data.masterSpeedUnlocked && data.unlockedPowers.contains("speed") && !data.disabledPassives.contains("speed") && !data.disabledPassives.contains("speed_master")) {
                if (source.method_49708(class_8111.field_42346)) return false;
                if (source.method_48789(class_8103.field_42247) && player.method_5624()) {
                    class_3218 world = (class_3218) player.method_37908();
                    world.method_8396(null, player.method_24515(), class_3417.field_14706, class_3419.field_15248, 1.0f, 2.0f);
                    world.method_14199(class_2398.field_11204, player.method_23317(), player.method_23318() + 1.0D, player.method_23321(), 5, 0.3D, 0.5D, 0.3D, 0.1D);
                    return false;
                }
            }
            // Only fall-key hits qualify: a message ID containing "ender_pearl" or "teleport", or
            // a field_6017 of exactly 0, cancels them.
            if (data.masterEnderUnlocked && data.unlockedPowers.contains("ender") && !data.disabledPassives.contains("ender") && !data.disabledPassives.contains("ender_master")) {
                if (source.method_49708(class_8111.field_42345)) { if (source.method_5525().contains("ender_pearl") || source.method_5525().contains("teleport") || player.field_6017 == 0.0F) return false; }
            }
            // Size ignores the same two source keys that royal guards ignore above.
            if (data.unlockedPowers.contains("size") && !data.disabledPassives.contains("size")) {
                if (source.method_49708(class_8111.field_42340) || source.method_49708(class_8111.field_42341)) return false;
            }
            if (data.unlockedPowers.contains("earth") && !data.disabledPassives.contains("earth") && !data.disabledPassives.contains("earth_resist")) {
                // Needs the player on the ground for a non-field_42348 hit, with the block under
                // the player's position in one of three block tags.
                if (!source.method_49708(class_8111.field_42348) && player.method_24828()) {
                    class_2338 blockPos = player.method_24515().method_10074();
                    class_2680 blockState = player.method_37908().method_8320(blockPos);
                    if (blockState.method_26164(class_3481.field_29822) || blockState.method_26164(class_3481.field_33715) || blockState.method_26164(class_3481.field_15466)) {
                        // Example: a 5-damage hit becomes a new 3-damage method_48830 hit. The
                        // sound and particles only play when the original hit exceeds 1.
                        float reducedAmount = amount * 0.6f;
                        if (amount > 1.0f) {
                            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_28603, class_3419.field_15248, 0.5f, 0.5f);
                            ((class_3218)player.method_37908()).method_14199(new class_2388(class_2398.field_11217, blockState), player.method_23317(), player.method_23318() + 0.1D, player.method_23321(), 5, 0.2D, 0.1D, 0.2D, 0.1D);
                        }
                        player.method_5643(player.method_48923().method_48830(), reducedAmount);
                        return false;
                    }
                }
            }
            // --- RUNIC MASTER: RUNE SHIELDING ---
            // Soaks damage and shatters explosively when depleted.
            if (data.masterRunicUnlocked && !data.disabledPassives.contains("runic_master") && data.runicShieldHealth > 0.0f) {
                // The shield absorbs the whole hit and the original hit is always cancelled.
                // Example: shield 10 and hit 4 leave 6, with no damage to the player.
                float oldHealth = data.runicShieldHealth;
                data.runicShieldHealth -= amount;

                // Any hit that empties or overdraws the shield breaks it. Example: shield 3 and
                // hit 5 give −2, which is clamped to 0.
                if (data.runicShieldHealth <= 0.0f) {
                    data.runicShieldHealth = 0.0f;
                    // The break time is wall-clock milliseconds, not world ticks.
                    data.lastRunicShieldBreak = System.currentTimeMillis();

                    class_3218 world = (class_3218) player.method_37908();
                    world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15081, class_3419.field_15248, 2.0f, 0.5f);
                    world.method_60511(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15152, class_3419.field_15248, 2.0f, 0.7f);
                    world.method_14199(class_2398.field_11221, player.method_23317(), player.method_23318() + 1.0D, player.method_23321(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
                    world.method_14199(class_2398.field_11249, player.method_23317(), player.method_23318() + 1.0D, player.method_23321(), 100, 1.0D, 1.0D, 1.0D, 0.5D);

                    // The burst hits every entity within 10 blocks that passes the filter, dealing
                    // 15 and adding 1.2 upward velocity to each.
                    world.method_8390(class_1309.class, player.method_5829().method_1014(10.0D), e -> e != player && e.method_5805() && !e.method_5752().contains("gem_summon") && !PvpRules.isAbilityProtected(player, e))
                            .forEach(target -> {
                                target.method_5643(player.method_48923().method_48831(), 15.0F);
                                target.method_5762(0.0D, 1.2D, 0.0D);
                                target.field_6037 = true;
                            });

                    SuperpowersMod.syncPowers(player);
                    player.method_7353(class_2561.method_43470("§c§l[GLYPH OF REFLECTION SHATTERED!]"), true);

                    // Only damage beyond what the shield held goes on: shield 3 and hit 5 apply 2
                    // with the original source. A hit that exactly matches the shield leaves 0, so
                    // nothing goes on.
                    float remainder = amount - oldHealth;
                    if (remainder > 0) {
                        player.method_5643(source, remainder); // Hit the player with the leftover unblocked damage
                    }
                } else {
                    // Below this point the shield is still standing, so only the absorb effects
                    // play and the reduced value is synced.
                    class_3218 world = (class_3218) player.method_37908();
                    world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_26982, class_3419.field_15248, 1.5f, 1.5f);
                    world.method_14199(class_2398.field_11215, player.method_23317(), player.method_23318() + 1.0D, player.method_23321(), 20, 0.5D, 1.0D, 0.5D, 0.5D);

                    SuperpowersMod.syncPowers(player);
                }
                return false; // The original hit is always negated
            }
            // Master Stealth Dead Ringer
            if (data.masterStealthUnlocked && data.unlockedPowers.contains("stealth") && !data.disabledPassives.contains("stealth_master")) {
                // Reached only when the runic shield did not take the hit. Health at or below the
                // amount counts as lethal, the same test as health − amount ≤ 0 elsewhere.
                if (player.method_6032() <= amount) {
                    long lastUsed = SuperpowersMod.DEAD_RINGER_COOLDOWN.getOrDefault(player.method_5667(), 0L);
                    // Counted in world ticks, and the check is strictly greater than. With no
                    // entry the default 0 means the first save needs a world time above 6000.
                    if (player.method_37908().method_8510() - lastUsed > 6000) { // 5-minute true cooldown
                        player.method_6033(1.0f);
                        player.method_6092(new class_1293(class_1294.field_5905, 200, 0, false, false, true)); // 10s Invis
                        player.method_6092(new class_1293(class_1294.field_5904, 200, 1, false, false, true)); // 10s Speed

                        // The class_1531 decoy takes the player's name and shows it, then every
                        // class_1308 within 16 blocks that is also a class_1569 gets the decoy as
                        // its method_5980 target.
                        class_1531 decoy = new class_1531(player.method_37908(), player.method_23317(), player.method_23318(), player.method_23321());
                        decoy.method_5665(player.method_5477());
                        decoy.method_5880(true);
                        player.method_37908().method_8649(decoy);

                        player.method_37908().method_8390(class_1308.class, player.method_5829().method_1014(16.0), e -> e instanceof class_1569)
                              .forEach(mob -> mob.method_5980(decoy));

                        ((class_3218)player.method_37908()).method_14199(class_2398.field_17430, player.method_23317(), player.method_23318() + 1.0D, player.method_23321(), 50, 0.5D, 1.0D, 0.5D, 0.1D);
                        player.method_37908().method_8396(null, player.method_24515(), class_3417.field_14941, class_3419.field_15248, 1.0f, 1.0f);

                        // The cooldown starts only after a successful save. A lethal hit during
                        // cooldown falls through to the tech and time rules below.
                        SuperpowersMod.DEAD_RINGER_COOLDOWN.put(player.method_5667(), player.method_37908().method_8510());
                        return false; // Denies the death trigger!
                    }
                }
            }
            // Legendary Tech Path: Defibrillator Protocol
            if (data.unlockedPowers.contains("tech") && player.method_6032() - amount <= 0) {
                // The tech revive shares its cooldown with the repair ability. If CD_TECH_REPAIR
                // is already running, this save is skipped and the lethal hit goes on to the time
                // rule.
                if (!player.method_7357().method_7904(SuperpowersMod.CD_TECH_REPAIR)) {
                    player.method_6033(8.0f); // Revives with 4 Hearts
                    class_3218 world = (class_3218) player.method_37908();

                    world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14931, class_3419.field_15248, 1.0f, 1.0f);
                    world.method_60511(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15152, class_3419.field_15248, 2.0f, 1.5f);
                    world.method_14199(class_2398.field_11220, player.method_23317(), player.method_23318() + 1.0D, player.method_23321(), 50, 0.5D, 0.5D, 0.5D, 0.5D);
                    world.method_14199(class_2398.field_29644, player.method_23317(), player.method_23318() + 1.0D, player.method_23321(), 100, 1.0D, 1.0D, 1.0D, 0.5D);

                    // Entities within 8 blocks that pass the usual filter take 5 damage and are
                    // pushed horizontally along the direction from the player, scaled to length
                    // 2.5, plus 0.8 upward.
                    world.method_8390(class_1309.class, player.method_5829().method_1014(8.0D), e -> e != player && e.method_5805() && !e.method_5752().contains("gem_summon") && !PvpRules.isAbilityProtected(player, e)).forEach(target -> {
                        target.method_5643(world.method_48963().method_48809(), 5.0f); // Damage and push back nearby entities
                        class_243 push = target.method_19538().method_1020(player.method_19538()).method_1029().method_1021(2.5D);
                        target.method_5762(push.field_1352, 0.8D, push.field_1350);
                        target.field_6037 = true;
                    });

                    player.method_7353(class_2561.method_43470("§c[SYSTEM ALERT: FATAL DAMAGE. DEFIBRILLATOR ENGAGED. REBOOTING...]"), true);

                    // LOCK ALL CORE WEAPONS AND REPAIR FOR 2 MINUTES!
                    SuperpowersMod.applyCooldown(player, SuperpowersMod.CD_TECH_RAILGUN, 2400);
                    // Four cooldowns of 2400 each are set together, so the revive itself also
                    // blocks a second revive for the same span.
                    SuperpowersMod.applyCooldown(player, SuperpowersMod.CD_TECH_REPAIR, 2400);
                    SuperpowersMod.applyCooldown(player, SuperpowersMod.CD_TECH_MISSILES, 2400);
                    SuperpowersMod.applyCooldown(player, SuperpowersMod.CD_TECH_CAMO, 2400);

                    SuperpowersMod.syncPowers(player);
                    return false; // Completely intercept and nullify death!
                }
            }
            // --- TIME MASTER: CHRONO-STASIS ---
            // Legendary Path: Intercepts fatal damage to rewind health, halting time around them. 20m cooldown strictly enforced.
            if (data.masterTimeUnlocked && data.unlockedPowers.contains("time") && !data.disabledPassives.contains("time_master")) {
                // Checked last among the death saves, so it triggers only when the runic shield,
                // Dead Ringer and tech revive did not take the hit.
                if (player.method_6032() - amount <= 0) {
                    long currentTime = System.currentTimeMillis();
                    // The cooldown uses wall-clock time, 1,200,000 ms, not world ticks, so it
                    // keeps counting while the server is paused or stopped.
                    long cooldownMillis = 20 * 60 * 1000L; // 20 minutes

                    if (currentTime - data.lastCheatDeathTime >= cooldownMillis) {
                        data.lastCheatDeathTime = currentTime;
                        // Restores to full maximum health, unlike the fixed 1.0 and 8.0 of the
                        // other saves.
                        player.method_6033(player.method_6063()); // Restore to max health

                        class_3218 world = (class_3218) player.method_37908();

                        // Epic Aesthetic Payload
                        world.method_8396(null, player.method_24515(), class_3417.field_15081, class_3419.field_15248, 2.0f, 0.5f);
                        world.method_8396(null, player.method_24515(), class_3417.field_17265, class_3419.field_15248, 2.0f, 0.5f);
                        world.method_14199(class_2398.field_11207, player.method_23317(), player.method_23318() + 1.0D, player.method_23321(), 100, 1.0D, 1.0D, 1.0D, 0.1D);
                        world.method_14199(class_2398.field_28013, player.method_23317(), player.method_23318() + 1.0D, player.method_23321(), 100, 2.0D, 2.0D, 2.0D, 0.0D);

                        // The Arena Freezing
                        world.method_8390(class_1309.class, player.method_5829().method_1014(20.0D), e -> e != player)
                             .forEach(target -> {
                                 // Unlike the other area effects, the 20-block filter excludes
                                 // only the player, so teammates, "gem_summon" entities and
                                 // protected players are frozen too.
                                 target.method_6092(new class_1293(class_1294.field_5909, 60, 255, false, false)); // 3 seconds of frozen Time Stasis
                                 target.method_6092(new class_1293(class_1294.field_5913, 60, 250, false, false));
                                 if (!target.method_5740()) target.method_5780("time_frozen"); // PlayerPowerTick restores gravity
                                 target.method_5875(true); // Suspends gravity on them
                             });

                        player.method_7353(class_2561.method_43470("§d§l[CHRONO-STASIS: DEATH REVERTED. TIMELINE SECURED.]"), true);
                        SuperpowersMod.syncPowers(player);

                        return false; // Death completely intercepted and erased!
                    }
                }
            }

            // Briar armor hits back with 6 damage at any living attacker while the player has a
            // BRIAR_ARMOR_TIMERS entry. The original hit is not cancelled and goes through.
            if (SuperpowersMod.BRIAR_ARMOR_TIMERS.containsKey(player.method_5667()) && source.method_5529() instanceof class_1309 livingAttacker) {
                livingAttacker.method_5643(player.method_48923().method_48818(player), 6.0f);
                player.method_37908().method_8396(null, player.method_24515(), class_3417.field_14663, class_3419.field_15248, 1.0f, 1.0f);
                ((class_3218)player.method_37908()).method_14199(class_2398.field_11209, livingAttacker.method_23317(), livingAttacker.method_23318() + 1.0D, livingAttacker.method_23321(), 5, 0.2D, 0.2D, 0.2D, 0.1D);
            }
        }
        // A hit that no rule cancelled proceeds, including any follow-up hits already dealt.
        return true;
    }

    /**
     * Sums flat bonuses from three enchantments on the main-hand item, for power hits that skip
     * the normal weapon calculation. Callers add the result to their own damage.
     */
    public static float getEnchantmentBonusDamage(class_3222 player, class_1309 target) {
        class_1799 stack = player.method_6047();
        // An empty hand returns 0 before any registry lookup.
        if (stack.method_7960()) return 0.0f;
        // The enchantment entries are looked up through the world's registry manager. An entry
        // that is absent is skipped, leaving the sum unchanged.
        var registry = player.method_37908().method_30349().method_46762(class_7924.field_41265);
        float bonus = 0.0f;
        Optional<class_6880.class_6883<class_1887>> sharpness = registry.method_46746(class_1893.field_9118);
        // Sharpness adds 0.5 per level plus 0.5 once. Example: level 5 gives 3.0, and level 0 adds
        // nothing.
        if (sharpness.isPresent()) { int level = class_1890.method_8225(sharpness.get(), stack); if (level > 0) bonus += (0.5f * level) + 0.5f; }
        Optional<class_6880.class_6883<class_1887>> smite = registry.method_46746(class_1893.field_9123);
        // Smite counts only against targets in the class_3483.field_46232 tag, at 2.5 per level:
        // level 5 gives 12.5.
        if (smite.isPresent() && target.method_5864().method_20210(class_3483.field_46232)) { int level = class_1890.method_8225(smite.get(), stack); if (level > 0) bonus += (2.5f * level); }
        Optional<class_6880.class_6883<class_1887>> bane = registry.method_46746(class_1893.field_9112);
        // Bane counts only against targets in the field_48289 tag, also 2.5 per level. The three
        // bonuses add together.
        if (bane.isPresent() && target.method_5864().method_20210(class_3483.field_48289)) { int level = class_1890.method_8225(bane.get(), stack); if (level > 0) bonus += (2.5f * level); }
        return bonus;
    }
}
