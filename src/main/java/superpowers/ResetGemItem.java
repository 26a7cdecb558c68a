/*
 * A right-click handler that, on the server, first hands back a Heros Lexicon if the inventory
 * holds none, then either infuses or purges the player's PowerData. A plain click adds dna_infused
 * once and pads the loadout to 10 slots. A sneaking click refunds one gem per recognised unlocked
 * power, resets the data to dna_infused alone, clears related flags, tags and effects, and resets
 * abilities. Both paths store the data with setAttached, call syncPowers and announce the result
 * with title commands.
 */
package superpowers;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class ResetGemItem extends class_1792 {
    public ResetGemItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // The client returns at once; every change happens on the server.
        if (world.method_8608()) return class_1271.method_22427(stack);

        // RECALL LOGIC: Always provide the Lexicon if it's missing
        if (!user.method_31548().method_43256(invStack -> invStack.method_31574(SuperpowersMod.HEROS_LEXICON))) {
            user.method_7270(new class_1799(SuperpowersMod.HEROS_LEXICON));
            user.method_7353(class_2561.method_43470("§d[A strange Lexicon materializes in your hands...]"), true);
            world.method_8396(null, user.method_24515(), class_3417.field_15119, class_3419.field_15248, 1.0f, 1.0f);
        }

        if (world instanceof class_3218 serverWorld && user instanceof class_3222 serverPlayer) {
            PowerData data = user.getAttached(SuperpowersMod.POWER_DATA);
            // A player with no attached data, or with null lists, gets fresh defaults; these are
            // stored only when a branch below calls setAttached.
            if (data == null) data = new PowerData();
            if (data.unlockedPowers == null) data.unlockedPowers = new ArrayList<>();
            if (data.activeLoadout == null) data.activeLoadout = new ArrayList<>();
            if (data.disabledPassives == null) data.disabledPassives = new ArrayList<>();

            // Sneaking chooses the purge; otherwise the infusion runs.
            if (!user.method_5715()) {
                // INFUSION: Unlock dna_infused tree
                if (!data.unlockedPowers.contains("dna_infused")) {
                    data.unlockedPowers.add("dna_infused");
                    // Pads with empty strings up to 10 slots. A loadout of 3 entries gets 7
                    // empties; one that already has 10 or more is left alone.
                    while (data.activeLoadout.size() < 10) {
                        data.activeLoadout.add("");
                    }
                    user.setAttached(SuperpowersMod.POWER_DATA, data);
                    SuperpowersMod.syncPowers(serverPlayer);

                    world.method_8396(null, user.method_24515(), class_3417.field_15195, class_3419.field_15248, 1.0f, 1.0f);
                    serverWorld.method_14199(class_2398.field_11207, user.method_23317(), user.method_23318() + 1, user.method_23321(), 50, 0.5, 0.5, 0.5, 0.1);
                    
                    class_2170 commandManager = serverWorld.method_8503().method_3734();
                    class_2168 source = serverWorld.method_8503().method_3739().method_9217();
                    String playerName = user.method_5477().getString();
                    // The player's name is spliced into the command text, and both titles run
                    // through a command source taken from the server.
                    commandManager.method_44252(source, "title " + playerName + " title {\"text\":\"§d§lSUPERPOWERS UNLOCKED\"}");
                    commandManager.method_44252(source, "title " + playerName + " subtitle {\"text\":\"§5§oYour DNA is infused with endless potential.\"}");
                    
                    user.method_7353(class_2561.method_43470("§d§lSuperpowers have been unlocked!"), false);
                    user.method_7353(class_2561.method_43470("§5§oBy infusing your DNA with the Gem, you are opened to endless abilities."), false);
                    user.method_7353(class_2561.method_43470("§ePress 'R' to open your Loadout Menu."), false);
                    
                    return class_1271.method_29237(stack, true);
                } else {
                    // Already infused: only a hint is shown, and the data does not change.
                    user.method_7353(class_2561.method_43470("§7Your DNA is already infused. §c[Sneak + Right-Click] to purge your powers!"), true);
                    return class_1271.method_29237(stack, true);
                }
            } else {
                // PURGE: Reset tree and refund gems
                if (user.method_5715()) {
                    // Purging runs even if dna_infused was never present; the player ends up
                    // infused either way.
                    for (String id : data.unlockedPowers) {
                        if (id.equals("dna_infused")) continue;
                        class_1792 item = null;
                        // Ids without a case, and dna_infused itself, refund nothing. A repeated
                        // id refunds one gem per occurrence; for example, [dna_infused, fire,
                        // fire, time] yields two fire gems and one time gem.
                        switch(id) {
                            case "fire": item = SuperpowersMod.FIRE_GEM; break;
                            case "tech": item = SuperpowersMod.TECH_GEM; break;
                            case "utility": item = SuperpowersMod.UTILITY_GEM; break;
                            case "flight": item = SuperpowersMod.FLIGHT_GEM; break;
                            case "aero": item = SuperpowersMod.AERO_GEM; break;
                            case "earth": item = SuperpowersMod.EARTH_GEM; break;
                            case "lightning": item = SuperpowersMod.LIGHTNING_GEM; break;
                            case "gravity": item = SuperpowersMod.GRAVITY_GEM; break;
                            case "frost": item = SuperpowersMod.FROST_GEM; break;
                            case "aqua": item = SuperpowersMod.AQUAMAN_GEM; break;
                            case "sonic": item = SuperpowersMod.SONIC_GEM; break;
                            case "ender": item = SuperpowersMod.ENDER_GEM; break;
                            case "healing": item = SuperpowersMod.HEALING_GEM; break;
                            case "strength": item = SuperpowersMod.STRENGTH_GEM; break;
                            case "size": item = SuperpowersMod.SIZE_GEM; break;
                            case "stealth": item = SuperpowersMod.INVISIBILITY_GEM; break;
                            case "speed": item = SuperpowersMod.SPEED_GEM; break;
                            case "guardian": item = SuperpowersMod.GUARDIAN_GEM; break;
                            case "time": item = SuperpowersMod.TIME_GEM; break;
                            case "jedi": item = SuperpowersMod.JEDI_GEM; break;
                            case "flower": item = SuperpowersMod.FLOWER_GEM; break;
                            case "runic": item = SuperpowersMod.RUNIC_GEM; break;
                            case "druid": item = SuperpowersMod.DRUID_GEM; break;
                            case "plumber": item = SuperpowersMod.PLUMBER_GEM; break;
                            case "dragon": item = SuperpowersMod.DRAGON_GEM; break;
                        }
                        if (item != null) {
                            class_1799 gem = new class_1799(item, 1);
                            // A gem that does not fit in the inventory is passed to method_7328
                            // instead.
                            if (!user.method_31548().method_7394(gem)) user.method_7328(gem, false);
                        }
                    }

                    // Cleared only after the refund loop, because the loop iterates this same
                    // list; dna_infused is then re-added so the tree stays open.
                    data.unlockedPowers.clear();
                    data.unlockedPowers.add("dna_infused");
                    data.activeLoadout.clear();
                    while (data.activeLoadout.size() < 10) {
                        data.activeLoadout.add("");
                    }
                    data.disabledPassives.clear();
                    // The toggle flags are reset so no power state stays switched on after its
                    // power is gone.
                    data.flightActive = false;
                    data.flightMode = 0;
                    data.invisActive = false;
                    data.isRiptideSlamming = false;

                    // Seven named tags are removed with method_5738 alongside the flags.
                    user.method_5738("camo_on");
                    user.method_5738("ghost_on");
                    user.method_5738("using_camo");
                    user.method_5738("using_ghost");
                    user.method_5738("guardian_on");
                    user.method_5738("magnet_on");
                    user.method_5738("time_on");

                    // Clear lingering power effects
                    user.method_6016(class_1294.field_5905);
                    user.method_6016(class_1294.field_5925);

                    // Creative and spectator players are skipped, which leaves their mode's
                    // abilities alone. For everyone else, two ability fields are set false and
                    // method_7355 is called.
                    if (!user.method_7337() && !user.method_7325()) {
                        user.method_31549().field_7478 = false;
                        user.method_31549().field_7479 = false;
                        user.method_7355();
                    }

                    // Stored and synced before the sound, particles and titles run.
                    user.setAttached(SuperpowersMod.POWER_DATA, data);
                    SuperpowersMod.syncPowers(serverPlayer);
                    
                    world.method_8396(null, user.method_24515(), class_3417.field_15203, class_3419.field_15248, 1.0f, 1.0f);
                    serverWorld.method_14199(class_2398.field_11237, user.method_23317(), user.method_23318() + 1, user.method_23321(), 50, 0.5, 1.0, 0.5, 0.05);
                    serverWorld.method_14199(class_2398.field_23114, user.method_23317(), user.method_23318() + 1, user.method_23321(), 20, 0.5, 1.0, 0.5, 0.05);
                    class_2170 commandManager = serverWorld.method_8503().method_3734();
                    class_2168 source = serverWorld.method_8503().method_3739().method_9217();
                    String playerName = user.method_5477().getString();
                    commandManager.method_44252(source, "title " + playerName + " title {\"text\":\"§8§lPOWERS PURGED FROM SYSTEM\"}");
                    commandManager.method_44252(source, "title " + playerName + " subtitle {\"text\":\"§7§oYour powers have condensed back into Gems.\"}");
                    return class_1271.method_29237(stack, true);
                }
            }
        }

        // Reached only when the server-world or server-player check fails.
        return class_1271.method_22430(stack);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // Adds its line before the superclass's tooltip lines.
        tooltip.add(class_2561.method_43470("§7§oRight Click me to activate your superpower potential."));
        super.method_7851(stack, context, tooltip, type);
    }
}
