/*
 * Hooks this mod's server-side gameplay into Fabric events through a single static register()
 * call. It adds extra loot pools and gem socket effects for melee and projectile hits, and lets
 * players mount tagged entities. It also adds villager trades, filters player damage by arena,
 * armor gems and super form, and grants boss, soul and arena rewards on death. Spawn eggs can
 * retarget spawners, and habitats can be butchered by hitting them. The listeners share state
 * through the PowerData attachment, the entity tag sets read with method_5752, and the public
 * fields of CompactHabitatBlockEntity.
 */
package superpowers;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.object.builder.v1.trade.TradeOfferHelper;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1472;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1550;
import net.minecraft.class_1593;
import net.minecraft.class_1665;
import net.minecraft.class_1685;
import net.minecraft.class_1743;
import net.minecraft.class_1767;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1806;
import net.minecraft.class_1826;
import net.minecraft.class_1829;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_1914;
import net.minecraft.class_1937;
import net.minecraft.class_21;
import net.minecraft.class_219;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2636;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3852;
import net.minecraft.class_39;
import net.minecraft.class_44;
import net.minecraft.class_5134;
import net.minecraft.class_55;
import net.minecraft.class_6880;
import net.minecraft.class_7225;
import net.minecraft.class_7260;
import net.minecraft.class_77;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8103;
import net.minecraft.class_8111;
import net.minecraft.class_9292;
import net.minecraft.class_9304;
import net.minecraft.class_9306;
import net.minecraft.class_9334;

import superpowers.mixin.PersistentProjectileEntityInvoker;

/**
 * Holds no instance state; everything lives in the lambdas registered below.
 */
public class ServerEventHandler {
    /**
     * Call this once during mod setup, because each call registers every listener on the Fabric
     * events again.
     */
    public static void register() {
        // Runs for every loot table the game loads, and the key check below picks out the two
        // tables that receive the extra pool.
        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            // isBuiltin() limits the change to tables that a data pack has not replaced, so a
            // replaced table keeps its own contents untouched.
            if (source.isBuiltin() && (
                    key.equals(class_39.field_38438) ||
                            key.equals(class_39.field_274)
            )) {
                // Builds one extra pool with a single roll, gated by a 0.25 condition and holding
                // only ANCIENT_TOKEN, so the table's existing pools stay as they are.
                class_55.class_56 poolBuilder = class_55.method_347()
                        .method_352(class_44.method_32448(1.0f))
                        .method_356(class_219.method_932(0.25f))
                        .method_351(class_77.method_411(SuperpowersMod.ANCIENT_TOKEN));
                // Appends the pool to the table being built rather than replacing the table.
                tableBuilder.method_336(poolBuilder);
            }
        });

        // Handles direct melee hits on living entities by server players, and returns the same
        // field_5811 result on every path.
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // The client side and non-living targets skip everything, which keeps the class_3218
            // casts below valid.
            if (!world.method_8608() && entity instanceof class_1309 target && player instanceof class_3222 serverPlayer) {
                // data may be null, so the plumber branch checks it again before use.
                PowerData data = serverPlayer.getAttached(SuperpowersMod.POWER_DATA);

                // The gem checks and handleWeaponHit all read the stack from method_6047, so a gem
                // on any other stack has no effect here.
                class_1799 weapon = serverPlayer.method_6047();
                // If the target already passes method_5809, it takes 4 damage with particles;
                // otherwise it gets method_5639(5f). A stack socketed with both "fire" and "frost"
                // runs both blocks.
                if (weapon.method_57826(SuperpowersMod.SOCKETED_GEMS) && weapon.method_57824(SuperpowersMod.SOCKETED_GEMS).contains("fire")) {
                    if (target.method_5809()) {
                        target.method_5643(world.method_48963().method_48813(), 4f);
                        ((class_3218) world).method_14199(class_2398.field_11239, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 10, 0.5, 0.5, 0.5, 0.1);
                    } else {
                        target.method_5639(5f);
                    }
                    world.method_8396(null, target.method_24515(), class_3417.field_15013, class_3419.field_15248, 0.5f, 1.2f);
                }
                // The frost effect applies on every hit, with a 60-tick duration and amplifier 2.
                if (weapon.method_57826(SuperpowersMod.SOCKETED_GEMS) && weapon.method_57824(SuperpowersMod.SOCKETED_GEMS).contains("frost")) {
                    target.method_6092(new class_1293(class_1294.field_5909, 60, 2));
                    // isCrit is true only when all four player checks hold together, and only then
                    // is the block fill below run.
                    boolean isCrit = !serverPlayer.method_24828() && serverPlayer.field_6017 > 0f && !serverPlayer.method_6101() && !serverPlayer.method_5799();
                    if (isCrit) {
                        // Loops dx and dz from -1 to 1 and dy from 0 to 2, which gives 27 offsets
                        // around the target's block position.
                        class_2338 tPos = target.method_24515();
                        for (int dx = -1; dx <= 1; dx++) {
                            for (int dy = 0; dy <= 2; dy++) {
                                for (int dz = -1; dz <= 1; dz++) {
                                    // Skips only the target's own base block, so 26 positions can
                                    // still change, including the two blocks directly above it.
                                    if (dx == 0 && dy == 0 && dz == 0) continue;
                                    class_2338 bPos = tPos.method_10069(dx, dy, dz);
                                    // Only positions that pass method_26215 or method_45474 are
                                    // replaced, and any other block is left alone.
                                    if (world.method_8320(bPos).method_26215() || world.method_8320(bPos).method_45474()) {
                                        world.method_8501(bPos, class_2246.field_10110.method_9564());
                                    }
                                }
                            }
                        }
                        world.method_8396(null, tPos, class_3417.field_15081, class_3419.field_15248, 1.0f, 0.5f);
                    }
                }

                // Called for every melee hit on a living target, gem or not. It passes the
                // attribute value from method_45325 as the damage figure instead of the hit's
                // actual damage.
                SocketEffects.handleWeaponHit(serverPlayer, target, weapon, (class_3218) world, (float)serverPlayer.method_45325(class_5134.field_23721));

                // Needs power data with "plumber" unlocked and a positive method_32312() value on
                // the target.
                if (data != null && data.unlockedPowers.contains("plumber") && target.method_32312() > 0) {
                    // These four boss types leave the plumber branch early. The fire, frost and
                    // socket effects above have already run by this point.
                    if (target instanceof class_1528 || target instanceof class_1510 || target instanceof class_7260 || target instanceof class_1550) {
                        return class_1269.field_5811;
                    }
                    world.method_8396(null, target.method_24515(), class_3417.field_15081, class_3419.field_15248, 2.0f, 0.5f);
                    ((class_3218) world).method_14199(class_2398.field_28013, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 50, 0.5, 1.0, 0.5, 0.1);
                    ((class_3218) world).method_14199(class_2398.field_11204, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 20, 0.5, 1.0, 0.5, 0.1);
                    // Deals 1000 damage, which is meant as a one-hit kill, and awards 5 mastery
                    // points whether or not the target actually dies.
                    target.method_5643(world.method_48963().method_48836(), 1000f);
                    SuperpowersMod.awardMasteryPoints(serverPlayer, data, "plumber", 5f);
                }
            }
            return class_1269.field_5811;
        });

        // Mounts a player on a class_1593 only when that entity was marked for them.
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            if (!world.method_8608() && entity instanceof class_1593 wyvern) {
                // The entity's method_5752 set must hold both the literal "dragon_mount" and this
                // player's own method_5845 value. Entities without the player's value ignore them.
                if (wyvern.method_5752().contains("dragon_mount") && wyvern.method_5752().contains(player.method_5845())) {
                    player.method_5873(wyvern, true);
                    world.method_8396(null, player.method_24515(), class_3417.field_14550, class_3419.field_15248, 1.0f, 1.0f);
                    // Returns field_5812 only on a successful mount; every other case falls
                    // through to field_5811 so normal interaction continues.
                    return class_1269.field_5812;
                }
            }
            return class_1269.field_5811;
        });

        // Adds a level-2 offer for class_3852.field_17054 villagers, built fresh each time the
        // factory is asked for an offer.
        TradeOfferHelper.registerVillagerOffers(class_3852.field_17054, 2, factories -> {
            factories.add((entity, random) -> {
                // The cast assumes offers are generated on the server, where the world is a
                // class_3218.
                class_3218 world = (class_3218) entity.method_37908();

                // Searches within 100 around the villager for a structure in GEM_TRADER_HUT_TAG.
                // The search runs every time an offer is generated.
                class_2338 structurePos = world.method_8487(
                        SuperpowersMod.GEM_TRADER_HUT_TAG,
                        entity.method_24515(),
                        100,
                        false);

                // When no structure is found, it falls back to a plain offer with the numbers 12,
                // 1 and 0.05f, so the trade slot is never empty.
                if (structurePos == null) {
                    return new class_1914(
                            new class_9306(class_1802.field_8687, 1),
                            new class_1799(class_1802.field_8895),
                            12, 1, 0.05f
                    );
                }

                // Builds the map centred on the structure's x and z with the byte 2 argument, so
                // the marker below lies inside the drawn area.
                class_1799 mapStack = class_1806.method_8005(world, structurePos.method_10263(), structurePos.method_10260(), (byte) 2, true, true);
                mapStack.method_57379(class_9334.field_49631, class_2561.method_43470("§6§lGem Seeker's Map"));
                // A single decoration keyed "gem_trader_icon" at the structure's x and z with
                // rotation 180. Map.of makes this map immutable.
                class_9292 decorations = new class_9292(Map.of(
                        "gem_trader_icon",
                        new class_9292.class_9293(class_21.field_110, structurePos.method_10263(), structurePos.method_10260(), 180.0f)
                ));
                mapStack.method_57379(class_9334.field_49647, decorations);

                // The found-structure offer costs one ANCIENT_TOKEN plus a class_1802.field_8251
                // item and uses the numbers 1, 10 and 0.05f, compared with 12, 1 and 0.05f for the
                // fallback.
                return new class_1914(
                        new class_9306(SuperpowersMod.ANCIENT_TOKEN, 1),
                        Optional.of(new class_9306(class_1802.field_8251)),
                        mapStack,
                        1, 10, 0.05f
                );
            });
        });

        // The level-3 offer trades one ANCIENT_TOKEN for a TOKEN_COMPASS, with the numbers 3, 10
        // and 0.05f, and needs no structure search.
        TradeOfferHelper.registerVillagerOffers(class_3852.field_17054, 3, factories -> {
            factories.add((e, r) -> new class_1914(
                    new class_9306(SuperpowersMod.ANCIENT_TOKEN, 1),
                    new class_1799(SuperpowersMod.TOKEN_COMPASS),
                    3, 10, 0.05f
            ));
        });

        // Returning false cancels the damage. The socket armor check runs before the power data
        // lookup, so it can cancel even for players with no power data.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            // Only server players are filtered here, and every other entity reaches the final
            // return true.
            if (entity instanceof class_3222 player) {

                // A different player attacking from outside this player's arena is blocked. The
                // second ALLOW_DAMAGE listener below repeats this test, and under Fabric a single
                // false from either listener cancels the damage.
                if (source.method_5529() instanceof class_3222 arenaAttacker && arenaAttacker != player && !ArenaZones.sameArena(arenaAttacker, player)) {
                    return false;
                }

                // handleArmorDamage decides whether the hit may proceed, and a false result
                // cancels it before power data is read.
                if (!SocketEffects.handleArmorDamage(player, source, amount)) {
                    return false;
                }

                PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);
                // Players without power data skip the super form, fire armor and frost armor
                // handling entirely.
                if (data == null) return true;

                // Any positive mushroomTimer absorbs one hit that is not in the
                // class_8103.field_42242 tag. It is reset to 0, so only the first such hit is
                // absorbed.
                if (data.mushroomTimer > 0 && !source.method_48789(class_8103.field_42242)) {
                    data.mushroomTimer = 0;
                    // The effect lasts 60 ticks at amplifier 4, and the three boolean flags are
                    // false, false and true.
                    player.method_6092(new class_1293(class_1294.field_5907, 60, 4, false, false, true));
                    player.method_37908().method_8396(null, player.method_24515(), class_3417.field_19344, class_3419.field_15248, 1.5f, 1.5f);
                    player.method_7353(class_2561.method_43470("§e§l[SUPER FORM LOST!]"), true);
                    return false;
                }

                // Counts pieces over the four slots, so each total ranges from 0 to 4. A piece
                // holding both gems counts toward both totals.
                int tempFire = 0;
                int tempFrost = 0;
                class_1799[] armorSlots = {
                        player.method_6118(class_1304.field_6169),
                        player.method_6118(class_1304.field_6174),
                        player.method_6118(class_1304.field_6172),
                        player.method_6118(class_1304.field_6166)
                };

                for (class_1799 armorPiece : armorSlots) {
                    if (armorPiece != null && armorPiece.method_57826(SuperpowersMod.SOCKETED_GEMS)) {
                        List<String> sockets = armorPiece.method_57824(SuperpowersMod.SOCKETED_GEMS);
                        if (sockets.contains("fire")) tempFire++;
                        if (sockets.contains("frost")) tempFrost++;
                    }
                }

                // Copies the counts into final locals because the lambda passed to execute below
                // can only capture effectively final variables.
                final int firePieces = tempFire;
                final int frostPieces = tempFrost;

                if (firePieces > 0 || frostPieces > 0) {
                    // Any fire piece cancels damage whose type is class_8111.field_42339 outright,
                    // so no retaliation follows.
                    if (firePieces > 0 && source.method_49708(class_8111.field_42339)) {
                        return false;
                    }

                    class_1297 sourceEntity = source.method_5529();
                        if (sourceEntity instanceof class_1309 attacker) {
                            // Hands retaliation to the server's execute method instead of running
                            // it inside the damage check. It is queued before this listener
                            // returns true, so it does not depend on later listeners allowing the
                            // damage.
                            player.method_5682().execute(() -> {
                                if (firePieces > 0) {
                                    attacker.method_5639(5.0F);                      // 5 seconds of burning
                                    attacker.field_6008 = 0;                         // Remove damage cooldown
                                    attacker.method_5643(attacker.method_48923().method_48813(), 3.0f); // Deal 1.5 hearts of fire damage

                                    ((class_3218) attacker.method_37908()).method_14199(class_2398.field_11239, attacker.method_23317(), attacker.method_23318() + 1.0, attacker.method_23321(), 10, 0.3, 0.3, 0.3, 0.1);
                                    attacker.method_37908().method_8396(null, attacker.method_24515(), class_3417.field_15013, class_3419.field_15248, 1.0f, 1.0f);
                                }

                                // The chance rises 25% per frost piece: one piece passes on a roll
                                // below 0.25, and four pieces pass on any roll below 1.0.
                                if (frostPieces > 0 && attacker.method_37908().field_9229.method_43057() < (0.25f * frostPieces)) {
                                    // The amplifier is frostPieces - 1, so one piece gives 0 and
                                    // four pieces give 3, for 10 ticks.
                                    attacker.method_6092(new class_1293(class_1294.field_5909, 10, frostPieces - 1));
                                    attacker.method_6092(new class_1293(class_1294.field_5911, 10, 0));

                                    ((class_3218) attacker.method_37908()).method_14199(class_2398.field_28013, attacker.method_23317(), attacker.method_23318() + 1.0, attacker.method_23321(), 15 * frostPieces, 0.3, 0.3, 0.3, 0.05);
                                    attacker.method_37908().method_8396(null, attacker.method_24515(), class_3417.field_15060, class_3419.field_15248, 1.0f, 0.8f);
                                }
                            });
                        }
                }
            }
            return true;
        });

        // Applies socket weapon effects for projectile hits, which the melee callback above never
        // sees.
        ServerLivingEntityEvents.AFTER_DAMAGE.register((target, source, baseDamage, damageTaken, blocked) -> {
            // A config switch turns this whole listener off.
            if (!SuperpowersConfig.INSTANCE.socketEffectsOnProjectiles) return;
            class_1297 sourceEntity = source.method_5529();
            // The damage must trace back to a server player whose direct source is a class_1665,
            // and the target must be in a class_3218 world, before any stack is read.
            if (!(sourceEntity instanceof class_3222 player)) {
                return;
            }
            class_1297 directSource = source.method_5526();
            if (!(directSource instanceof class_1665 projectile)) {
                return;
            }
            class_1937 targetWorld = target.method_37908();
            if (!(targetWorld instanceof class_3218 world)) {
                return;
            }
            // Try the standard accessor first, then fall back to the invoker
            class_1799 weapon = projectile.method_59958();
            // An empty stack counts as missing, as does null, which triggers the invoker fallback
            // for class_1685 projectiles.
            if (weapon == null || weapon.method_7960()) {
                if (directSource instanceof class_1685) {
                    weapon = ((PersistentProjectileEntityInvoker) directSource).superpowers$asItemStack();
                }
            }
            // Projectiles without a socketed stack stop here. Unlike the melee path, this passes
            // damageTaken rather than an attribute value.
            if (weapon == null || !weapon.method_57826(SuperpowersMod.SOCKETED_GEMS)) return;
            SocketEffects.handleWeaponHit(player, target, weapon, world, damageTaken);
        });

        // Blocks player-on-player damage unless both players share an arena. Self-inflicted damage
        // and non-player sources are always allowed through.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (entity instanceof class_3222 victim) {
                class_1297 sourceEntity = source.method_5529();
                if (sourceEntity instanceof class_3222 attacker && attacker != victim) {
                    return ArenaZones.sameArena(attacker, victim);
                }
            }
            return true;
        });

        // An arena win is credited only when killer and victim differ and sameArena holds at the
        // moment of death.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (entity instanceof class_3222 victim) {
                class_1297 sourceEntity = source.method_5529();
                if (sourceEntity instanceof class_3222 killer && killer != victim) {
                    if (ArenaZones.sameArena(killer, victim)) {
                        ArenaScore.recordWin(killer);
                    }
                }
            }
        });

        // Handles all death-time rewards and cleanup: dismounting on player death, boss tokens and
        // gems, the time power and Soul Collector drops.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            // Stops on the client side, where the field_9236 flag is set.
            if (entity.method_37908().field_9236) return;

            if (entity instanceof class_3222 player) {
                // Removes this player's "dragon_mount" entities in every world, within a box
                // expanded 256 around the player's position. The same coordinates are used in each
                // world.
                for (class_3218 world : player.method_5682().method_3738()) {
                    world.method_8390(class_1593.class, player.method_5829().method_1014(256.0D),
                                    e -> e.method_5752().contains("dragon_mount") && e.method_5752().contains(player.method_5845()))
                            .forEach(class_1297::method_31472);
                }
            }
            // Boss rewards apply to these three types only; the plumber exclusion above also
            // includes class_1550.
            if (entity instanceof class_7260 || entity instanceof class_1528 || entity instanceof class_1510) {
                boolean isExploiting = false;

                // Checks every online player in the boss's world within 50 blocks. Each one
                // carrying "guardian_on" is messaged, and a single such player cancels all boss
                // rewards.
                for (class_3222 p : entity.method_5682().method_3760().method_14571()) {
                    if (p.method_37908() == entity.method_37908()) {
                        if (p.method_5739(entity) < 50.0D) {
                            if (p.method_5752().contains("guardian_on")) {
                                isExploiting = true;
                                p.method_7353(class_2561.method_43470("§c[The Guardian's vow of peace rejects the boss's energy.]"), false);
                            }
                        }
                    }
                }

                if (!isExploiting) {
                    // Base tokens are 2 for class_7260, 3 for class_1510 and 1 for class_1528.
                    int baseAmount = entity instanceof class_7260 ? 2 : entity instanceof class_1510 ? 3 : 1;
                    int extraLoot = 0;
                    int lootingLevel = 0;

                    class_1297 sourceEntity = damageSource.method_5529();
                    if (sourceEntity instanceof class_3222 attacker) {
                        // Looks up the enchantment entry through the world's registry and reads
                        // its level on the attacker's method_6047 stack. A non-player killer
                        // leaves lootingLevel at 0.
                        class_7225.class_7226<class_1887> enchantmentRegistry = entity.method_37908().method_30349().method_46762(class_7924.field_41265);
                        class_6880.class_6883<class_1887> lootingEntry = enchantmentRegistry.method_46747(class_1893.field_9110);
                        lootingLevel = class_1890.method_8225(lootingEntry, attacker.method_6047());

                        if (lootingLevel > 0) {
                            // method_43048(lootingLevel + 1) gives 0 to lootingLevel. At level 3
                            // the extra is 0 to 3, so a class_1510 drops 3 to 6 tokens.
                            extraLoot = attacker.method_37908().field_9229.method_43048(lootingLevel + 1);
                        }
                    }

                    int totalAmount = baseAmount + extraLoot;
                    entity.method_5775(new class_1799(SuperpowersMod.ANCIENT_TOKEN, totalAmount));

                    if (entity instanceof class_7260) {
                        // The echo amount is 1 to 3, plus 0 to lootingLevel more; at level 2 the
                        // total is 1 to 5.
                        int echoAmount = 1 + entity.method_37908().field_9229.method_43048(3);
                        if (lootingLevel > 0) {
                            echoAmount += entity.method_37908().field_9229.method_43048(lootingLevel + 1);
                        }
                        entity.method_5775(new class_1799(class_1802.field_38746, echoAmount));
                    }

                    // A 5% roll for a gem. For class_1510, method_43056 picks DRAGON_GEM or
                    // FLIGHT_GEM with even odds.
                    if (entity.method_37908().field_9229.method_43057() < 0.05f) {
                        class_1792 rareDrop = null;
                        String bossName = "";

                        if (entity instanceof class_7260) {
                            rareDrop = SuperpowersMod.SONIC_GEM;
                            bossName = "The Warden";
                        } else if (entity instanceof class_1528) {
                            rareDrop = SuperpowersMod.STRENGTH_GEM;
                            bossName = "The Wither";
                        } else if (entity instanceof class_1510) {
                            rareDrop = entity.method_37908().field_9229.method_43056() ? SuperpowersMod.DRAGON_GEM : SuperpowersMod.FLIGHT_GEM;
                            bossName = "The Ender Dragon";
                        }

                        if (rareDrop != null) {
                            entity.method_5775(new class_1799(rareDrop, 1));

                            // The message goes only to a player killer, while the gem drops
                            // regardless of who dealt the final damage.
                            class_1297 jackpotSource = damageSource.method_5529();
                            if (jackpotSource instanceof class_3222 attacker) {
                                attacker.method_7353(class_2561.method_43470("§5§l[JACKPOT] §d" + bossName + " dropped a pristine Power Gem!"), false);
                            }
                        }
                    }
                    // An independent 10% roll, so one boss death can drop both the rare gem and
                    // the blank gem.
                    if (entity.method_37908().field_9229.method_43057() < 0.10f) {
                        entity.method_5775(new class_1799(SuperpowersMod.BLANK_POWER_GEM, 1));

                        class_1297 anomalySource = damageSource.method_5529();
                        if (anomalySource instanceof class_3222 attacker) {
                            attacker.method_7353(class_2561.method_43470("§d§l[!] The anomaly collapsed, leaving behind a dormant Blank Power Gem!"), false);
                        }
                    }
                }
            }

            class_1297 sourceEntity = damageSource.method_5529();
            if (sourceEntity instanceof class_3222 player) {
                PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);
                // Needs "time" unlocked in power data and the "time_on" tag on the killer, then
                // rolls 15% for the sound and message.
                if (data != null && data.unlockedPowers.contains("time") && player.method_5752().contains("time_on")) {

                    if (player.method_37908().field_9229.method_43057() < 0.15f) {
                        entity.method_37908().method_8396(null, entity.method_24515(), class_3417.field_26980, class_3419.field_15248, 1.0f, 2.0f);
                        player.method_7353(class_2561.method_43470("§d[Parallel Luck: Timeline Merged Loot]"), true);
                    }
                }
            }

            // Soul Collector applies to every entity a player kills, bosses and players included,
            // and runs after the boss section.
            class_1297 soulSource = damageSource.method_5529();
            if (soulSource instanceof class_3222 attacker) {
                class_9304 enchantments = attacker.method_6047().method_57825(class_9334.field_49633, class_9304.field_49385);
                int scLevel = 0;
                // Matches only the registry key path "soul_collector", so an enchantment with that
                // path in any namespace qualifies. The loop stops at the first match.
                for (class_6880<class_1887> ench : enchantments.method_57534()) {
                    if (ench.method_40230().isPresent() && ench.method_40230().get().method_29177().method_12832().equals("soul_collector")) {
                        scLevel = enchantments.method_57536(ench);
                        break;
                    }
                }
                if (scLevel > 0) {
                    // The chance is 0.05 plus 0.05 per level, so level 1 gives 0.10 and level 3
                    // gives 0.20.
                    float dropChance = 0.05f + (scLevel * 0.05f);
                    Random rng = new Random();
                    // The egg and head use two independent rolls from a fresh java.util.Random.
                    // Either may be null, in which case that drop is skipped.
                    if (rng.nextFloat() < dropChance) {
                        class_1792 egg = SuperpowersMod.getSpawnEggFor(entity.method_5864());
                        if (egg != null) entity.method_5775(new class_1799(egg));
                    }
                    if (rng.nextFloat() < dropChance) {
                        class_1799 head = SuperpowersMod.getMobHead(entity);
                        if (head != null) entity.method_5775(head);
                    }
                }
            }
        });

        // 1. Block right-click logic
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            // The client side returns field_5811 at once, so every change below happens on the
            // server.
            if (world.field_9236) return class_1269.field_5811;

            // Reads the stack in the hand that was used, so an egg in either hand works.
            class_1799 held = player.method_5998(hand);
            class_1792 heldItemType = held.method_7909();

            // Check if they are holding a Spawn Egg
            if (heldItemType instanceof class_1826) {
                // pos is the clicked block itself, not the face-adjacent block where a placed egg
                // would spawn.
                class_1826 eggItem = (class_1826) heldItemType;
                class_2338 pos = hitResult.method_17777(); // Get the block they clicked

                // Verify the block is a Mob Spawner
                if (world.method_8320(pos).method_27852(class_2246.field_10260)) {
                    class_2586 blockEntity = world.method_8321(pos);

                    if (blockEntity instanceof class_2636) {
                        class_2636 spawnerBE = (class_2636) blockEntity;

                        // Determine what mob this egg is supposed to spawn
                        class_1299<?> newType = eggItem.method_8015(held);

                        // Override the Spawner's settings
                        spawnerBE.method_11390().method_8274(newType, world, world.method_8409(), pos);

                        // Sync the update to the client and consume the egg
                        spawnerBE.method_5431();
                        // Passes the same state as old and new with flag 3, which pushes the block
                        // entity change out without altering the block.
                        world.method_8413(pos, world.method_8320(pos), world.method_8320(pos), 3);
                        // The egg is consumed only when method_7337 is false.
                        if (!player.method_7337()) held.method_7934(1);

                        // Feedback
                        world.method_8396(null, pos, class_3417.field_14669, class_3419.field_15245, 0.5F, 1.5F);
                        // This check is always true after the server-side return above, and it
                        // guards the cast before particles are spawned.
                        if (world instanceof class_3218) {
                            ((class_3218)world).method_14199(class_2398.field_11214, pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5, 20, 0.4, 0.4, 0.4, 0.05);
                        }
                        ((class_3222)player).method_7353(class_2561.method_43470("§d[Spawner] §aNow spawning: §f" + newType.method_5897().getString()), false);

                        // Returns field_5812 only when the spawner was changed, so every other
                        // click keeps the default field_5811 handling.
                        return class_1269.field_5812;
                    }
                }
            }
            return class_1269.field_5811;
        });

        // 2. Block left-click logic: butchering a mob stored in a habitat
        AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> {
            // Runs only on the server side, and other blocks fall through with field_5811.
            if (world.field_9236) return class_1269.field_5811;

            class_2586 blockEntity = world.method_8321(pos);
            // Only clicks on a CompactHabitatBlockEntity are handled; every other block entity
            // falls through unchanged.
            if (blockEntity instanceof CompactHabitatBlockEntity habitat) {

                class_1799 heldItem = player.method_6047();
                // Only a held class_1829 or class_1743 can butcher, and any other item leaves the
                // habitat unchanged.
                if (heldItem.method_7909() instanceof class_1829 || heldItem.method_7909() instanceof class_1743) {

                    // An empty habitat, or one with a blank mobId, returns field_5811 and is not
                    // touched.
                    if (habitat.mobCount > 0 && !habitat.mobId.isEmpty()) {

                        // Copies the id first, because reaching zero clears mobId before it is
                        // looked up.
                        String killedId = habitat.mobId;
                        // The count drops before the type is resolved, so an id with no matching
                        // type, or a non-living entity, still uses up one stored mob.
                        habitat.mobCount--;
                        if (habitat.mobCount == 0) {
                            habitat.mobId = "";
                        }

                        // Marks the block entity dirty and sends a flag-3 update with the
                        // unchanged state, so the lowered count is saved and synced.
                        habitat.method_5431();
                        world.method_8413(pos, habitat.method_11010(), habitat.method_11010(), 3);

                        // --- KILL AND SPAWN ---
                        class_1299<?> type = class_7923.field_41177.method_10223(class_2960.method_12829(killedId));

                        // A null type skips spawning, but the decrement above and the cooldown
                        // below still apply.
                        if (type != null) {
                            class_1297 dummy = type.method_5883(world);
                            if (dummy instanceof class_1309) {
                                class_1309 livingDummy = (class_1309) dummy;

                                // Places the mob centred on top of the habitat block before adding
                                // it to the world.
                                livingDummy.method_5814(pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5);
                                world.method_8649(livingDummy);

                                // Restore the sheep's wool color
                                if (livingDummy instanceof class_1472) {
                                    class_1472 sheepDummy = (class_1472) livingDummy;
                                    // Rebuilds the colour from the stored sheepColor number
                                    // through method_7791.
                                    sheepDummy.method_6631(class_1767.method_7791(habitat.sheepColor));
                                }

                                // Kill the mob as if the player had attacked it
                                livingDummy.method_5643(world.method_48963().method_48802(player), 1000.0F);
                            }
                        }

                        // Short cooldown on the held weapon
                        player.method_7357().method_7906(heldItem.method_7909(), 10);

                        // Returns field_5812 only after a successful butcher, so the click does
                        // not start normal block breaking.
                        return class_1269.field_5812;
                    }
                }
            }
            // Every unhandled click falls back to the default field_5811 result.
            return class_1269.field_5811;
        });
    }
}
