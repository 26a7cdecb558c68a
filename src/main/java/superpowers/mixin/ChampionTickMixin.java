/*
 * Runs at the start of each class_1308 method_5773 call on the server to keep Champions tagged and
 * to drive their behaviour. Mobs whose scale attribute base reaches 1.9 are promoted to Champion,
 * or to Elite at 2.4, and given an element if they lack one. This catches mobs that never went
 * through ChampionSpawnMixin. Every 10 ticks of field_6012, a Champion runs the kiting ward and
 * blink and replaces a nameplate lacking the word Champion. It also draws its aura ring every 20
 * ticks and applies element effects to nearby hostile mobs and players. Two per-instance counters
 * carry the kiting and blink state between passes.
 */
package superpowers.mixin;

import java.util.List;
import java.util.Set;

import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import superpowers.SuperpowersConfig;

@Mixin(class_1308.class)
public abstract class ChampionTickMixin {

    /**
     * Ticks the current target has been kiting, raised by 10 per kited pass, reset to 0 on any
     * other pass and compared against championBlinkDelayTicks.
     */
    @Unique
    private int superpowers$kiteTicks = 0;

    /**
     * Remaining blink cooldown, lowered by 10 per pass and refilled from
     * championBlinkCooldownTicks after each blink. A cooldown of 15 goes 5 then −5, and any value
     * at or below zero counts as ready.
     */
    @Unique
    private int superpowers$blinkCd = 0;

    @Inject(method = "method_5773", at = @At("HEAD"))
    private void championAuraTick(CallbackInfo ci) {
        class_1308 champion = (class_1308) (Object) this;
        if (champion.method_37908().method_8608())
            return; // Only run on server

        class_1324 scaleAttr = champion.method_5996(class_5134.field_47760);
        // Promotion keys on the base value, not on modifiers: a base of 2.0 gives only the
        // Champion tag, while 2.5 gives both tags.
        if (scaleAttr != null && scaleAttr.method_6201() >= 1.9) {
            Set<String> tags = champion.method_5752();
            if (!tags.contains("superpower_champion")) {
                champion.method_5780("superpower_champion");
            }
            // Pure size check for Elites (entities created as Champions in the past even if they weren't large yet)
            if (scaleAttr.method_6201() >= 2.4 && !tags.contains("superpower_elite")) {
                champion.method_5780("superpower_elite");
            }

            // Ensure element exists if it was newly promoted
            boolean hasElement = tags.contains("champion_infernal") || tags.contains("champion_glacial") || tags.contains("champion_venomous") || tags.contains("champion_withering") || tags.contains("champion_swift");
            // Only the five element tags count. A mob with none gets one from a method_43048(5)
            // roll, mapped as in ChampionSpawnMixin.rollElement.
            if (!hasElement) {
                int roll = champion.method_37908().method_8409().method_43048(5);
                if (roll == 0) champion.method_5780("champion_infernal");
                else if (roll == 1) champion.method_5780("champion_glacial");
                else if (roll == 2) champion.method_5780("champion_venomous");
                else if (roll == 3) champion.method_5780("champion_withering");
                else champion.method_5780("champion_swift");
            }
        }

        // Re-read from the entity so that a mob just promoted above passes; untagged mobs stop
        // here every tick.
        if (!champion.method_5752().contains("superpower_champion"))
            return;

        // Efficiency: Only run the heavy aura logic every 10 ticks (0.5 seconds)
        if (champion.field_6012 % 10 == 0) {
            // This cast holds only because the client check at the top has already returned on
            // client worlds.
            class_3218 world = (class_3218) champion.method_37908();

            // =================================================================
            // Anti-Cheese Blink — while a player kites the Champion from above,
            // it is warded against projectiles; after a delay and on a cooldown,
            // it teleports next to that player and looks at them.
            // =================================================================
            if (SuperpowersConfig.INSTANCE.championAntiCheese) {
                // Counters move by 10 because this block runs once per 10 ticks, which keeps them
                // in ticks comparable to the config values.
                if (superpowers$blinkCd > 0)
                    superpowers$blinkCd -= 10;
                class_1309 tgt = champion.method_5968();
                // Kiting needs a live class_3222 target that passes the method_7337 and
                // method_7325 checks and stands more than championKiteHeight above the Champion.
                // With a height of 4, a target 5 blocks up counts and one 4 blocks up does not.
                boolean kited = (tgt instanceof class_3222 kp && kp.method_5805() && !kp.method_7337() && !kp.method_7325() && (kp.method_23318() - champion.method_23318()) > SuperpowersConfig.INSTANCE.championKiteHeight);
                if (kited) {
                    class_3222 p = (class_3222) tgt;
                    // ChampionImmunityMixin reads this tag to scale projectile damage; it is added
                    // on each kited pass and removed on the first pass that is not kited.
                    champion.method_5780("champion_warded"); // projectile ward while kiting
                    superpowers$kiteTicks += 10;
                    // With a delay of 60, the blink can fire on the sixth consecutive kited pass
                    // once the cooldown has run out. kiteTicks is not reset by a blink, so further
                    // blinks during the same kiting wait only on the cooldown.
                    if (superpowers$kiteTicks >= SuperpowersConfig.INSTANCE.championBlinkDelayTicks
                            && superpowers$blinkCd <= 0) {
                        // Offsets of (r − 0.5) × 2 land within one block of the target on X and Z,
                        // at the target's height.
                        double ox = (world.method_8409().method_43058() - 0.5) * 2.0;
                        double oz = (world.method_8409().method_43058() - 0.5) * 2.0;
                        champion.method_6082(p.method_23317() + ox, p.method_23318(), p.method_23321() + oz, true);
                        champion.method_5988().method_35111(p);
                        champion.method_18800(0, 0.42, 0); // small upward hop
                        champion.field_6037 = true;
                        superpowers$blinkCd = SuperpowersConfig.INSTANCE.championBlinkCooldownTicks;
                    }
                } else {
                    // Any pass without kiting, including a lost or non-player target, clears the
                    // ward and restarts the delay count; the cooldown keeps counting down
                    // regardless.
                    champion.method_5738("champion_warded"); // no longer kiting, no ward
                    superpowers$kiteTicks = 0;
                }
            }

            // Several element tags can be present at once, and the branches below rank them
            // differently. The name chain and the player effects take the first match in
            // infernal-to-swift order, the particle choice takes the last, and the minion extra
            // favours swift over glacial.
            boolean isElite = champion.method_5752().contains("superpower_elite");
            boolean isInfernal = champion.method_5752().contains("champion_infernal");
            boolean isGlacial = champion.method_5752().contains("champion_glacial");
            boolean isVenomous = champion.method_5752().contains("champion_venomous");
            boolean isWithering = champion.method_5752().contains("champion_withering");
            boolean isSwift = champion.method_5752().contains("champion_swift");

            // A name is replaced only when it is missing or its text lacks the word Champion, so a
            // name set elsewhere survives only if it contains that word.
            if (champion.method_5797() == null || !champion.method_5797().getString().contains("Champion")) {
                // With no element tag the plain, uncoloured Champion text is used.
                class_2561 nameplate = class_2561.method_43470("Champion");
                if (isInfernal)
                    nameplate = class_2561.method_43470("Infernal Champion")
                            .method_27692(class_124.field_1061);
                else if (isGlacial)
                    nameplate = class_2561.method_43470("Glacial Champion")
                            .method_27692(class_124.field_1075);
                else if (isVenomous)
                    nameplate = class_2561.method_43470("Venomous Champion")
                            .method_27692(class_124.field_1077);
                else if (isWithering)
                    nameplate = class_2561.method_43470("Withering Champion")
                            .method_27692(class_124.field_1063);
                else if (isSwift)
                    nameplate = class_2561.method_43470("Swift Champion")
                            .method_27692(class_124.field_1054);

                // This framing matches ChampionSpawnMixin.setupChampion: skull glyphs coloured
                // field_1079 for Elites, stars coloured field_1065 otherwise.
                if (isElite) {
                    nameplate = class_2561.method_43470("\u2620 ")
                            .method_27692(class_124.field_1079)
                            .method_10852(nameplate).method_27693(" \u2620");
                } else {
                    nameplate = class_2561.method_43470("\u2605 ")
                            .method_27692(class_124.field_1065)
                            .method_10852(nameplate).method_27693(" \u2605");
                }
                champion.method_5665(nameplate);
                champion.method_5880(true);
            }

            // The one championAuraRadius sets the particle ring, the search box and the distance
            // limit for players.
            double radius = SuperpowersConfig.INSTANCE.championAuraRadius;
            // field_11215 is the fallback when no element tag matches; the independent ifs below
            // let a later match override an earlier one.
            class_2394 particle = class_2398.field_11215;

            if (isInfernal)
                particle = class_2398.field_11240;
            if (isGlacial)
                particle = class_2398.field_28013;
            if (isVenomous)
                particle = class_2398.field_11234;
            if (isWithering)
                particle = class_2398.field_11251;
            if (isSwift)
                particle = class_2398.field_11204;

            // Spawn aura particles occasionally
            if (champion.field_6012 % 20 == 0) {
                // Runs on every other pass, since 20 is a multiple of 10. It places 36 particles
                // at 10° steps on a circle of the aura radius, 0.1 above the Champion's
                // method_23318 height.
                for (int i = 0; i < 360; i += 10) {
                    // At i = 90 the point is (x, z + radius); cos and sin take radians, hence the
                    // conversion.
                    double px = champion.method_23317() + radius * Math.cos(Math.toRadians(i));
                    double pz = champion.method_23321() + radius * Math.sin(Math.toRadians(i));
                    world.method_14199(particle, px, champion.method_23318() + 0.1, pz, 1, 0, 0, 0, 0);
                }
            }

            // Apply Auras
            class_238 auraBox = champion.method_5829().method_1014(radius);
            // The box is the Champion's bounding box grown by radius, so its corners reach farther
            // than radius. Players are trimmed by the squared-distance check below; minions are
            // not.
            List<class_1309> nearbyEntities = world.method_8390(class_1309.class,
                    auraBox, e -> e != champion);

            // Effects are given a duration of 40 and reapplied on every 10-tick pass while an
            // entity stays in range.
            for (class_1309 entity : nearbyEntities) {
                if (entity instanceof class_1588 minion) {
                    // Other Champions, bodyguards included, get no minion buffs. Every other
                    // class_1588 in the box gets field_5910, plus field_5904 if swift or
                    // field_5907 if glacial.
                    if (!minion.method_5752().contains("superpower_champion")) {
                        // Champion Aura Buffs for its own minions!
                        minion.method_6092(new class_1293(class_1294.field_5910, 40, 0,
                                false, true));
                        if (isSwift) {
                            minion.method_6092(new class_1293(class_1294.field_5904, 40, 1,
                                    false, true));
                        } else if (isGlacial) {
                            minion.method_6092(new class_1293(class_1294.field_5907, 40, 0,
                                    false, true));
                        }
                    }
                }

                // Living entities that are neither class_1588 nor class_1657 are found but left
                // untouched.
                if (entity instanceof class_1657) {
                    class_1657 player = (class_1657) entity;
                    // The distance is compared squared, so a radius of 4 allows up to 16. A player
                    // passing both checks receives exactly one element effect.
                    if (!player.method_7337() && !player.method_7325()
                            && champion.method_5858(player) <= radius * radius) {
                        if (isInfernal) {
                            player.method_5639(2.0f); // 2 seconds of fire
                        } else if (isGlacial) {
                            player.method_6092(new class_1293(class_1294.field_5909, 40, 1,
                                    false, true));
                        } else if (isVenomous) {
                            player.method_6092(new class_1293(class_1294.field_5899, 40, 0,
                                    false, true));
                        } else if (isWithering) {
                            player.method_6092(new class_1293(class_1294.field_5920, 40, 0,
                                    false, true));
                        } else if (isSwift) {
                            player.method_6092(new class_1293(class_1294.field_5911, 40, 0,
                                    false, true));
                        }
                    }
                }
            }
        }
    }
}
