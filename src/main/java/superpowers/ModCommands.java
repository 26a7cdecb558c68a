/*
 * Registers the mod's chat commands through Fabric's CommandRegistrationCallback: a rules command
 * that any source can run, and three commands gated by source.method_9259(2) that edit the
 * executing player's own PowerData attachment. Each listener builds a Brigadier tree whose leaf
 * handlers resolve the player and mutate the PowerData object they fetch. The handlers that change
 * PowerData then store it again with setAttached and call SuperpowersMod.syncPowers, so the player
 * sees the change. The mastery commands reset or max per-gem unlock flags and point counters, and
 * the dna commands add names to or empty the discoveredDNA collection; no state is kept here
 * between calls.
 */
package superpowers;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

/**
 * A static-only holder; the private constructor below means it is never instantiated, and register
 * is its only entry point.
 */
public final class ModCommands {

    private ModCommands() {
    }

    /**
     * Adds four listeners to CommandRegistrationCallback.EVENT, one per top-level command; their
     * lambdas run when the event fires, not during this call, so this must be invoked before
     * commands are registered, and calling it twice would add every listener twice.
     */
    public static void register() {

        // Rules Command
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                dispatcher.register(class_2170.method_9247("rules")
                        .executes(ctx -> {
                            // The player lookup can yield null, for example from a source that is
                            // not a player; then nothing happens and the handler still returns 1,
                            // so the run counts as a success with no feedback.
                            class_3222 player = ctx.getSource().method_44023();
                            if (player != null) {
                                ServerRules.showRules(player);
                            }
                            return 1;
                        })
                        .then(class_2170.method_9247("accept")
                                .executes(ctx -> {
                                    // The bare node and this accept child each carry their own
                                    // executes, so both the plain and the accept form run, with
                                    // the same null guard.
                                    class_3222 player = ctx.getSource().method_44023();
                                    if (player != null) {
                                        ServerRules.accept(player);
                                    }
                                    return 1;
                                })
                        )
                )
        );

        // Reset Mastery Command
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                dispatcher.register(class_2170.method_9247("resetmastery")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9244("gem", StringArgumentType.word())
                                .executes(context -> {
                                    // The handler acts only on the executing player; the command
                                    // has no argument for choosing another target.
                                    class_3222 player = context.getSource().method_44023();
                                    if (player != null) {
                                        PowerData pData = player.getAttached(SuperpowersMod.POWER_DATA);
                                        // The word is lowercased before the switch, so "FIRE" and
                                        // "fire" both reach the fire case, and the echoed message
                                        // shows the lowercased form.
                                        String gem = StringArgumentType.getString(context, "gem").toLowerCase();
                                        // When the player has no PowerData attachment, nothing is
                                        // changed, nothing is synced, no message is sent, and the
                                        // command still returns 1.
                                        if (pData != null) {
                                            // Each named case clears that gem's mastery flag and
                                            // zeroes its point counter, so any gem name can be
                                            // reset on its own.
                                            switch (gem) {
                                                case "flower" -> { pData.masterFlowerUnlocked = false; pData.flowerPoints = 0; }
                                                case "jedi" -> { pData.masterJediUnlocked = false; pData.jediPoints = 0; }
                                                // The strength counter is a float, hence 0f where
                                                // every other counter takes an integer 0.
                                                case "strength" -> { pData.masterStrengthUnlocked = false; pData.strengthPoints = 0f; }
                                                case "fire" -> { pData.masterFireUnlocked = false; pData.firePoints = 0; }
                                                // Only the time reset also zeroes
                                                // lastCheatDeathTime; the matching maxmastery case
                                                // leaves that field untouched.
                                                case "time" -> { pData.masterTimeUnlocked = false; pData.timePoints = 0; pData.lastCheatDeathTime = 0; }
                                                case "aqua" -> { pData.masterAquaUnlocked = false; pData.aquaPoints = 0; }
                                                case "tech" -> { pData.masterTechUnlocked = false; pData.techPoints = 0; }
                                                case "aero" -> { pData.masterAeroUnlocked = false; pData.aeroPoints = 0; }
                                                case "earth" -> { pData.masterEarthUnlocked = false; pData.earthPoints = 0; }
                                                case "lightning" -> { pData.masterLightningUnlocked = false; pData.lightningPoints = 0; }
                                                case "gravity" -> { pData.masterGravityUnlocked = false; pData.gravityPoints = 0; }
                                                case "frost" -> { pData.masterFrostUnlocked = false; pData.frostPoints = 0; }
                                                case "sonic" -> { pData.masterSonicUnlocked = false; pData.sonicPoints = 0; }
                                                case "ender" -> { pData.masterEnderUnlocked = false; pData.enderPoints = 0; }
                                                case "healing" -> { pData.masterHealingUnlocked = false; pData.healingPoints = 0; }
                                                case "stealth" -> { pData.masterStealthUnlocked = false; pData.stealthPoints = 0; }
                                                case "speed" -> { pData.masterSpeedUnlocked = false; pData.speedPoints = 0; }
                                                case "runic" -> { pData.masterRunicUnlocked = false; pData.runicPoints = 0; }
                                                case "druid" -> { pData.masterDruidUnlocked = false; pData.druidPoints = 0; }
                                                case "plumber" -> { pData.masterPlumberUnlocked = false; pData.plumberPoints = 0; }
                                                // Applies the same twenty per-gem resets in one
                                                // pass, including the extra lastCheatDeathTime reset
                                                // from the time case.
                                                case "all" -> {
                                                    pData.masterFlowerUnlocked = false; pData.flowerPoints = 0;
                                                    pData.masterJediUnlocked = false; pData.jediPoints = 0;
                                                    pData.masterStrengthUnlocked = false; pData.strengthPoints = 0f;
                                                    pData.masterFireUnlocked = false; pData.firePoints = 0;
                                                    pData.masterTimeUnlocked = false; pData.timePoints = 0; pData.lastCheatDeathTime = 0;
                                                    pData.masterAquaUnlocked = false; pData.aquaPoints = 0;
                                                    pData.masterTechUnlocked = false; pData.techPoints = 0;
                                                    pData.masterAeroUnlocked = false; pData.aeroPoints = 0;
                                                    pData.masterEarthUnlocked = false; pData.earthPoints = 0;
                                                    pData.masterLightningUnlocked = false; pData.lightningPoints = 0;
                                                    pData.masterGravityUnlocked = false; pData.gravityPoints = 0;
                                                    pData.masterFrostUnlocked = false; pData.frostPoints = 0;
                                                    pData.masterSonicUnlocked = false; pData.sonicPoints = 0;
                                                    pData.masterEnderUnlocked = false; pData.enderPoints = 0;
                                                    pData.masterHealingUnlocked = false; pData.healingPoints = 0;
                                                    pData.masterStealthUnlocked = false; pData.stealthPoints = 0;
                                                    pData.masterSpeedUnlocked = false; pData.speedPoints = 0;
                                                    pData.masterRunicUnlocked = false; pData.runicPoints = 0;
                                                    pData.masterDruidUnlocked = false; pData.druidPoints = 0;
                                                    pData.masterPlumberUnlocked = false; pData.plumberPoints = 0;
                                                }
                                                // Returning 0 here skips the write-back, the sync
                                                // and the success message; no field has been touched
                                                // by then, so an unknown name leaves the data as it
                                                // was.
                                                default -> {
                                                    context.getSource().method_45068(class_2561.method_43470("§cUnknown gem. Use 'all' or a specific gem name."));
                                                    return 0;
                                                }
                                            }
                                            // Writes the mutated object back as the attachment
                                            // before syncing, so syncPowers sends the updated
                                            // values rather than an older copy.
                                            player.setAttached(SuperpowersMod.POWER_DATA, pData);
                                            SuperpowersMod.syncPowers(player);
                                            // The success line echoes the lowercased argument,
                                            // e.g. "all" after input "ALL".
                                            context.getSource().method_45068(class_2561.method_43470("§a[Dev] Successfully reset mastery for: " + gem));
                                        }
                                    }
                                    // Also reached when the player or the data is missing, so the
                                    // result is 1 in those cases too.
                                    return 1;
                                })
                        )
                )
        );

        // Instant Max Mastery Command
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                dispatcher.register(class_2170.method_9247("maxmastery")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9244("gem", StringArgumentType.word())
                                .executes(context -> {
                                    class_3222 player = context.getSource().method_44023();
                                    if (player != null) {
                                        PowerData pData = player.getAttached(SuperpowersMod.POWER_DATA);
                                        String gem = StringArgumentType.getString(context, "gem").toLowerCase();
                                        if (pData != null) {
                                            switch (gem) {
                                                // Each named case sets its flag to true and its
                                                // points to 1000; strength gets 1000f because its
                                                // counter is a float.
                                                case "flower" -> { pData.masterFlowerUnlocked = true; pData.flowerPoints = 1000; }
                                                case "jedi" -> { pData.masterJediUnlocked = true; pData.jediPoints = 1000; }
                                                case "strength" -> { pData.masterStrengthUnlocked = true; pData.strengthPoints = 1000f; }
                                                case "fire" -> { pData.masterFireUnlocked = true; pData.firePoints = 1000; }
                                                case "time" -> { pData.masterTimeUnlocked = true; pData.timePoints = 1000; }
                                                case "aqua" -> { pData.masterAquaUnlocked = true; pData.aquaPoints = 1000; }
                                                case "tech" -> { pData.masterTechUnlocked = true; pData.techPoints = 1000; }
                                                case "aero" -> { pData.masterAeroUnlocked = true; pData.aeroPoints = 1000; }
                                                case "earth" -> { pData.masterEarthUnlocked = true; pData.earthPoints = 1000; }
                                                case "lightning" -> { pData.masterLightningUnlocked = true; pData.lightningPoints = 1000; }
                                                case "gravity" -> { pData.masterGravityUnlocked = true; pData.gravityPoints = 1000; }
                                                case "frost" -> { pData.masterFrostUnlocked = true; pData.frostPoints = 1000; }
                                                case "sonic" -> { pData.masterSonicUnlocked = true; pData.sonicPoints = 1000; }
                                                case "ender" -> { pData.masterEnderUnlocked = true; pData.enderPoints = 1000; }
                                                case "healing" -> { pData.masterHealingUnlocked = true; pData.healingPoints = 1000; }
                                                case "stealth" -> { pData.masterStealthUnlocked = true; pData.stealthPoints = 1000; }
                                                case "speed" -> { pData.masterSpeedUnlocked = true; pData.speedPoints = 1000; }
                                                case "runic" -> { pData.masterRunicUnlocked = true; pData.runicPoints = 1000; }
                                                // Druid is the only single-gem case that writes
                                                // false to the flag, while its points still become
                                                // 1000.
                                                case "druid" -> { pData.masterDruidUnlocked = false; pData.druidPoints = 1000; } // Druid mastery stays locked
                                                case "plumber" -> { pData.masterPlumberUnlocked = true; pData.plumberPoints = 1000; }
                                                // Unlike the single-gem cases, this branch writes
                                                // false to the runic and plumber flags, so naming
                                                // those two on their own unlocks them but "all" does
                                                // not; all twenty point counters still become 1000.
                                                case "all" -> {
                                                    pData.masterFlowerUnlocked = true; pData.flowerPoints = 1000;
                                                    pData.masterJediUnlocked = true; pData.jediPoints = 1000;
                                                    pData.masterStrengthUnlocked = true; pData.strengthPoints = 1000f;
                                                    pData.masterFireUnlocked = true; pData.firePoints = 1000;
                                                    pData.masterTimeUnlocked = true; pData.timePoints = 1000;
                                                    pData.masterAquaUnlocked = true; pData.aquaPoints = 1000;
                                                    pData.masterTechUnlocked = true; pData.techPoints = 1000;
                                                    pData.masterAeroUnlocked = true; pData.aeroPoints = 1000;
                                                    pData.masterEarthUnlocked = true; pData.earthPoints = 1000;
                                                    pData.masterLightningUnlocked = true; pData.lightningPoints = 1000;
                                                    pData.masterGravityUnlocked = true; pData.gravityPoints = 1000;
                                                    pData.masterFrostUnlocked = true; pData.frostPoints = 1000;
                                                    pData.masterSonicUnlocked = true; pData.sonicPoints = 1000;
                                                    pData.masterEnderUnlocked = true; pData.enderPoints = 1000;
                                                    pData.masterHealingUnlocked = true; pData.healingPoints = 1000;
                                                    pData.masterStealthUnlocked = true; pData.stealthPoints = 1000;
                                                    pData.masterSpeedUnlocked = true; pData.speedPoints = 1000;
                                                    // Runic, druid and plumber mastery stay locked
                                                    pData.masterRunicUnlocked = false; pData.runicPoints = 1000;
                                                    pData.masterDruidUnlocked = false; pData.druidPoints = 1000;
                                                    pData.masterPlumberUnlocked = false; pData.plumberPoints = 1000;
                                                }
                                                // Same early exit as in resetmastery: 0 is returned
                                                // before any write-back or sync.
                                                default -> {
                                                    context.getSource().method_45068(class_2561.method_43470("§cUnknown gem. Use 'all' or a specific gem name."));
                                                    return 0;
                                                }
                                            }
                                            // Same write-back-then-sync order as in resetmastery,
                                            // so the client receives the maxed values.
                                            player.setAttached(SuperpowersMod.POWER_DATA, pData);
                                            SuperpowersMod.syncPowers(player);
                                            context.getSource().method_45068(class_2561.method_43470("§a[Dev] Successfully MAXED mastery for: " + gem));
                                        }
                                    }
                                    return 1;
                                })
                        )
                )
        );

        // DNA Commands
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // The permission check sits on the root dna node, so it covers all three children:
            // unlock, clear and unlock_all.
            dispatcher.register(class_2170.method_9247("dna")
                    .requires(source -> source.method_9259(2))
                    .then(class_2170.method_9247("unlock")
                            .then(class_2170.method_9244("mob", StringArgumentType.string())
                                    .executes(context -> {
                                        class_3222 player = context.getSource().method_9207();
                                        // StringArgumentType.string() also accepts a quoted value;
                                        // the lowercased name is the form stored in discoveredDNA,
                                        // without any namespace.
                                        String mobDna = StringArgumentType.getString(context, "mob").toLowerCase();
                                        // The minecraft namespace is always prepended, so
                                        // "Ender_Dragon" becomes "ender_dragon" and is looked up
                                        // as "minecraft:ender_dragon"; ids from other namespaces
                                        // cannot be named here.
                                        class_2960 mobId = class_2960.method_12829("minecraft:" + mobDna);
                                        // A null parse result or an id the registry lacks is
                                        // reported as an error and returns 0 before PowerData is
                                        // read, so nothing is stored.
                                        if (mobId == null || !class_7923.field_41177.method_10250(mobId)) {
                                            context.getSource().method_9213(class_2561.method_43470("§c[!] Invalid mob name. Did you mean 'ender_dragon'?"));
                                            return 0;
                                        }
                                        // A missing attachment makes the command return 1
                                        // silently, as in the mastery handlers.
                                        PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);
                                        if (data != null) {
                                            // The contains check keeps discoveredDNA free of
                                            // duplicates, so repeating the same unlock changes
                                            // nothing.
                                            if (!data.discoveredDNA.contains(mobDna)) {
                                                data.discoveredDNA.add(mobDna);
                                                player.setAttached(SuperpowersMod.POWER_DATA, data);
                                                SuperpowersMod.syncPowers(player);
                                                // Success feedback is sent only in the branch that
                                                // actually added the name, after the write-back and
                                                // sync.
                                                context.getSource().method_9226(() -> class_2561.method_43470("§a[DNA Injected: " + mobDna + "]"), false);
                                                // Plays a sound at the player's block position as an
                                                // extra cue that the injection took effect.
                                                player.method_37908().method_8396(null, player.method_24515(), class_3417.field_26980, class_3419.field_15248, 1.0f, 1.5f);
                                            } else {
                                                // A duplicate is reported through the error channel
                                                // but the command still returns 1.
                                                context.getSource().method_9213(class_2561.method_43470("§ePlayer already has that DNA!"));
                                            }
                                        }
                                        return 1;
                                    })))
                    .then(class_2170.method_9247("clear")
                            .executes(context -> {
                                class_3222 player = context.getSource().method_9207();
                                PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);
                                if (data != null) {
                                    // Removes every entry, including names added through unlock or
                                    // unlock_all, then stores and syncs the emptied data.
                                    data.discoveredDNA.clear();
                                    player.setAttached(SuperpowersMod.POWER_DATA, data);
                                    SuperpowersMod.syncPowers(player);
                                    context.getSource().method_9226(() -> class_2561.method_43470("§c[DNA Database Purged]"), false);
                                }
                                return 1;
                            }))
                    .then(class_2170.method_9247("unlock_all")
                            .executes(context -> {
                                class_3222 player = context.getSource().method_9207();
                                PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);
                                if (data != null) {
                                    // A fixed list of twenty-three bare names in the same
                                    // lowercase, namespace-free form that unlock stores; unlike
                                    // unlock, these are not checked against the registry.
                                    String[] masterList = {
                                            "creeper", "enderman", "wither", "ender_dragon", "evoker",
                                            "spider", "cave_spider", "chicken", "sheep", "cow", "horse",
                                            "blaze", "ghast", "iron_golem", "warden", "ravager", "phantom",
                                            "squid", "glow_squid", "guardian", "elder_guardian", "pufferfish", "witch"
                                    };
                                    // Existing entries are kept and only missing names are
                                    // appended; a player who already has "creeper" and "zombie"
                                    // keeps both and gains the other twenty-two.
                                    for (String mob : masterList) {
                                        if (!data.discoveredDNA.contains(mob)) {
                                            data.discoveredDNA.add(mob);
                                        }
                                    }
                                    // Stored and synced even when every name was already present,
                                    // so the client is refreshed in any case.
                                    player.setAttached(SuperpowersMod.POWER_DATA, data);
                                    SuperpowersMod.syncPowers(player);
                                    context.getSource().method_9226(() -> class_2561.method_43470("§d§l[Master DNA Set Injected]"), false);
                                    // Plays a different sound from the single unlock, with volume
                                    // and pitch arguments of 1.0f.
                                    player.method_37908().method_8396(null, player.method_24515(), class_3417.field_15195, class_3419.field_15248, 1.0f, 1.0f);
                                }
                                // Returns 1 whether or not PowerData was found, matching the clear
                                // handler.
                                return 1;
                            }))
            );
        });
    }
}
