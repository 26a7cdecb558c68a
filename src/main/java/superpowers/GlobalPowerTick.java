/*
 * Runs once per server tick and advances every timed power effect kept in the static maps and
 * lists on SuperpowersMod, plus arena entry notices kept in ArenaZones. Each section walks its own
 * collection with an iterator. It raises or lowers a tick counter, applies movement, status
 * effects, damage, particles and sounds, and drops the entry when it expires or its entity is
 * gone. Sections run in a fixed order. Wind blades queued by a storm are moved later in the same
 * call, while a target registered by a shackle rune is first handled by the shackle section on the
 * next call. Where a section computes a boost from InfusedMantleItem.getAbilityMultiplier, most of
 * them fall back to 1 when the owner is null or dead.
 */
package superpowers;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1542;
import net.minecraft.class_1569;
import net.minecraft.class_1593;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2388;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_4140;
import net.minecraft.class_7260;
import net.minecraft.class_811;
import net.minecraft.class_8113;
import net.minecraft.class_8949;
import net.minecraft.server.MinecraftServer;

/**
 * Per-server-tick updates for all active powers, timers and trap entities.
 *
 * <p>All static state referenced below (the {@code ACTIVE_*} lists and the
 * timer maps) lives on {@link SuperpowersMod}.
 */
public final class GlobalPowerTick {

    /**
     * Holds only static code, so the constructor is private and no instances are made.
     */
    private GlobalPowerTick() {}

    /**
     * Displays are searched in the mob's box grown by 2 and kept only if their block lies within
     * 1.5 of the mob's block. That covers the four side cage positions (distance 1).
     */
    private static void removeShackleVisuals(class_1297 mob) {
        // The tag filter keeps the search to entities carrying the exact tags the shackle rune
        // gives its cage blocks and sigil when it spawns them, so other display entities in the
        // grown box are left alone.
        for (class_8113.class_8115 holo : mob.method_37908().method_8390(class_8113.class_8115.class, mob.method_5829().method_1014(2.0), h -> h.method_5752().contains("shackle_cage"))) {
            // The test uses the display's block position against the mob's current block. The
            // shackle section pins the mob to its block's center each tick, so the cage pieces
            // stay one block away on the sides.
            if (holo.method_24515().method_19771(mob.method_24515(), 1.5)) holo.method_31472();
        }
        // The sigil is placed inside the mob's own block, at distance 0, so it passes the same 1.5
        // check as the side cage pieces.
        for (class_8113.class_8122 holo : mob.method_37908().method_8390(class_8113.class_8122.class, mob.method_5829().method_1014(2.0), h -> h.method_5752().contains("shackle_rune_img"))) {
            if (holo.method_24515().method_19771(mob.method_24515(), 1.5)) holo.method_31472();
        }
    }

    /**
     * Call once per server tick. Every duration below is counted in calls to this method, and the
     * seconds quoted in comments assume 20 calls per second. The sections share no state except
     * SuperpowersMod.ACTIVE_WIND_BLADES, which the storm section fills before the blade section
     * reads it.
     */
    public static void tick(MinecraftServer server) {
            // ── Server-rule manager ───────────────────
            ServerRules.tick(server);

            // Arena zone detection — fires title warnings when a player
            // enters or leaves an arena.
            for (class_3222 ap : server.method_3760().method_14571()) {
                // The live check is compared with the INSIDE set from earlier ticks, so titles
                // fire only on the tick a player crosses the boundary, not on every tick spent
                // inside.
                boolean nowInside = ArenaZones.isInArena(ap);
                boolean wasInside = ArenaZones.INSIDE.contains(ap.method_5667());
                // No change since last tick means nothing to send and no set update.
                if (nowInside == wasInside) continue;
                if (nowInside) {
                    // Membership is updated before the config check, so INSIDE stays correct even
                    // while warnings are turned off, and turning them on later shows no false
                    // enter or leave titles.
                    ArenaZones.INSIDE.add(ap.method_5667());
                    if (SuperpowersConfig.INSTANCE.arenaEnterWarning) {
                        // nameAt can return null. Both the title and the subtitle then fall back
                        // to the generic PVP ZONE wording.
                        String arenaName = ArenaZones.nameAt(ap);
                        class_2561 title = arenaName != null
                            ? class_2561.method_43470("§4§l⚔ " + arenaName)
                            : class_2561.method_43470("§4§l⚔ PVP ZONE");
                        class_2561 subtitle = arenaName != null
                            ? class_2561.method_43470("§cPvP Zone — combat is enabled")
                            : class_2561.method_43470("§cCombat is enabled — you can be attacked here");
                        SuperpowersMod.sendTitle(ap, title, subtitle, 10, 60, 20);
                    }
                } else {
                    // As on entry, the set is updated whether or not the warning is shown.
                    ArenaZones.INSIDE.remove(ap.method_5667());
                    if (SuperpowersConfig.INSTANCE.arenaEnterWarning) {
                        SuperpowersMod.sendTitle(ap,
                            class_2561.method_43470("§2§l☮ SAFE ZONE"),
                            class_2561.method_43470("§aYou have left the arena"),
                            10, 40, 20);
                    }
                }
            }

        // 0. Blessing timers
        Iterator<Map.Entry<UUID, Integer>> blessIt = SuperpowersMod.BLESSING_TIMERS.entrySet().iterator();
        // Counts each blessing down by one per call and removes it once it is at or below 0. A
        // stored 2 becomes 1, then 0, and is removed on the third call, so an entry is seen for
        // one call more than its value.
        while (blessIt.hasNext()) {
            Map.Entry<UUID, Integer> entry = blessIt.next();
            // Negative values are also removed here.
            if (entry.getValue() <= 0) blessIt.remove();
            else {
                entry.setValue(entry.getValue() - 1);
            }
        }

        // 1. Sanctuary Dome Tick (Persistent)
        Iterator<SuperpowersMod.SanctuaryDome> domeIt = SuperpowersMod.ACTIVE_SANCTUARIES.iterator();
        // Each dome grows its radius and lifetime with the owner's healing multiplier, buffs
        // allies inside, and pushes, burns and damages everyone else inside.
        while (domeIt.hasNext()) {
            SuperpowersMod.SanctuaryDome dome = domeIt.next();
            dome.ticks++;

            // Healing Mantle Potency
            float boost = dome.owner != null && dome.owner.method_5805()
                ? InfusedMantleItem.getAbilityMultiplier(dome.owner, "healing") : 1.0f;
            // With a boost of 1.5 the radius is 15 and distSq is 225. Entities are compared
            // against the squared value, so no square root is needed per entity.
            double radius = 10.0 * boost;
            double distSq = radius * radius;

            // Visual (synced to nearby players)
            for (class_3222 p : PlayerLookup.around(dome.world, dome.pos, 128.0)) {
                // Each player within 128 of the center gets the sync payload on every tick. The
                // dome's visuals are drawn from these payloads, not from server particles.
                ServerPlayNetworking.send(p, new ParticleSyncPayload("sanctuary_dome", dome.pos.field_1352, dome.pos.field_1351, dome.pos.field_1350));
            }

            // The box is the cube around the sphere. The distSq checks below cut it back to a true
            // sphere, so corners of the cube get nothing.
            class_238 domeBox = new class_238(dome.pos.method_1031(-radius, -radius, -radius), dome.pos.method_1031(radius, radius, radius));

            // Buffs for owner and teammates
            dome.world.method_8390(class_3222.class, domeBox, p -> p == dome.owner || (dome.owner != null && dome.owner.method_5722(p))).forEach(p -> {
                if (p.method_5707(dome.pos) <= distSq) {
                    // A 10 tick effect applied again on every tick stays up only while the player
                    // remains inside, and fades within 10 ticks of leaving.
                    p.method_6092(new class_1293(class_1294.field_5907, 10, 3, true, false, false));
                }
            });

            // Push & Burn
            dome.world.method_8390(class_1309.class, domeBox, e -> e.method_5805() && e != dome.owner && !(dome.owner != null && PvpRules.isAbilityProtected(dome.owner, e)) && !e.method_5752().contains("gem_summon")).forEach(e -> {
                if (e.method_5707(dome.pos) <= distSq) {
                    // Push strength scales with boost
                    class_243 push = e.method_19538().method_1020(dome.pos).method_1029().method_1021(1.5 * boost);
                    e.method_5762(push.field_1352, 0.5 * boost, push.field_1350);
                    e.field_6037 = true;
                    // The cast truncates. A boost of 1.2 gives 3.6 and sets 3.
                    e.method_5639((int)(3.0f * boost));

                    // Damage every 10 ticks
                    if (dome.ticks % 10 == 0) {
                        // ticks was already incremented at the top, so damage lands on dome ticks
                        // 10, 20, 30 and so on, at 4 × boost each time.
                        e.method_5643(dome.world.method_48963().method_48831(), 4.0f * boost);
                    }
                }
            });

            // With a boost of 1 the dome is removed on the call where ticks reaches 201. A boost
            // of 1.5 makes it 301.
            if (dome.ticks > 200.0f * boost) domeIt.remove(); // Using scaled duration for larger domes
        }

        // 2. Jedi Effects (Carried Mobs)
        if (!SuperpowersMod.CARRIED_MOBS.isEmpty()) {
            // The key is the carrying player's UUID and the value is the carried entity's UUID.
            // The entity is looked up only in the player's current world.
            Iterator<Map.Entry<UUID, UUID>> carriedIt = SuperpowersMod.CARRIED_MOBS.entrySet().iterator();
            while(carriedIt.hasNext()) {
                Map.Entry<UUID, UUID> entry = carriedIt.next();
                class_3222 p = server.method_3760().method_14602(entry.getKey());
                // Offline or dead carriers lose their entry here. The carrying_mob tag is removed
                // only in the branch where the carried entity is gone.
                if (p == null || !p.method_5805()) { carriedIt.remove(); continue; }

                class_1297 carried = ((class_3218)p.method_37908()).method_14190(entry.getValue());
                if (carried != null && carried.method_5805()) {
                    double yOffset = 2.5;
                    // While the player rides a class_1593, the mob is placed 1.5 below the player
                    // instead of 2.5 above.
                    if (p.method_5765() && p.method_5854() instanceof class_1593) yOffset = -1.5;

                    // The position is overwritten every tick, so the mob follows the carrier
                    // exactly. field_6017 is zeroed on each call along with it.
                    carried.method_5814(p.method_23317(), p.method_23318() + yOffset, p.method_23321());
                    carried.field_6017 = 0.0f;
                } else { carriedIt.remove(); p.method_5738("carrying_mob"); }
            }
        }

        // 3. Jedi Effects (Choked Mobs - Force Grip)
        if (!SuperpowersMod.CHOKED_MOBS.isEmpty()) {
            // Same key layout as the carried map: player UUID to gripped entity UUID, resolved in
            // the player's world.
            Iterator<Map.Entry<UUID, UUID>> chokeIt = SuperpowersMod.CHOKED_MOBS.entrySet().iterator();
            while(chokeIt.hasNext()) {
                Map.Entry<UUID, UUID> entry = chokeIt.next();
                class_3222 p = server.method_3760().method_14602(entry.getKey());
                if (p == null || !p.method_5805()) { chokeIt.remove(); continue; }

                class_1297 chokedEntity = ((class_3218)p.method_37908()).method_14190(entry.getValue());
                PowerData pData = p.getAttached(SuperpowersMod.POWER_DATA);
                // The grip holds only while the player has jedi unlocked and forceEnergy above 0.
                // If the drain below takes energy to 0, the next call fails this test and ends the
                // grip with the out-of-energy message.
                boolean hasPower = (pData != null && pData.unlockedPowers.contains("jedi") && pData.forceEnergy > 0);

                // A target that is not a class_1309, is dead, or is not found at all also ends the
                // grip in the else branch.
                if (chokedEntity instanceof class_1309 && chokedEntity.method_5805() && hasPower) {
                    class_1309 livingChoked = (class_1309) chokedEntity;

                    // Jedi Mantle Potency
                    float boost = InfusedMantleItem.getAbilityMultiplier(p, "jedi");

                    // field_6012 is the player's own counter, not a grip counter, so the first
                    // drain can come on the grip's first tick or up to 9 ticks later.
                    if (p.field_6012 % 10 == 0) { // Drain every half second
                        pData.forceEnergy--;
                        // Syncing right after each drain keeps the client's energy display in step
                        // with the server.
                        SuperpowersMod.syncPowers(p);
                    }

                    // Levitate in front of player (holding position)
                    // Use eye position to avoid issues with player scaling or ground height
                    class_243 playerPos = p.method_33571();
                    class_243 look = p.method_5828(1.0f);
                    // The hold point is 3.5 blocks along the look vector from the eye, so the
                    // target swings with the player's aim.
                    class_243 holdPos = playerPos.method_1019(look.method_1021(3.5));

                    // Adjust Y so the target's middle sits at the hold point
                    livingChoked.method_5814(holdPos.field_1352, holdPos.field_1351 - livingChoked.method_17682() / 2.0F, holdPos.field_1350);
                    livingChoked.field_6017 = 0.0f;
                    // Velocity is zeroed on every tick along with the position set, so the target
                    // does not drift between updates.
                    livingChoked.method_18800(0.0, 0.0, 0.0);
                    livingChoked.field_6037 = true;

                    // Force Grip Damage
                    if (p.field_6012 % 20 == 0) {
                        // Damage of 2 × boost lands once per 20 ticks of player age, so roughly
                        // once a second.
                        livingChoked.method_5643(p.method_48923().method_48831(), 2.0f * boost);
                        // The method_6032 / method_6063 ratio runs from 0 to 1. At 0.5 the pitch
                        // is 0.75, and below about 0.067 it hits the 0.1 floor.
                        float healthPercent = livingChoked.method_6032() / livingChoked.method_6063();
                        // Pitch: 1.5 down to 0.1 as the target weakens
                        float pitch = Math.max(0.1f, healthPercent * 1.5f);
                        p.method_37908().method_8396(null, livingChoked.method_24515(),
                            class_3417.field_15205,
                            class_3419.field_15248, 1.5f, pitch);
                    }

                    // Particles
                    ((class_3218)p.method_37908()).method_14199(class_2398.field_11233, livingChoked.method_23317(), livingChoked.method_23318() + livingChoked.method_17682() * 0.8, livingChoked.method_23321(), 2, 0.1, 0.1, 0.1, 0.0);
                } else {
                    chokeIt.remove();
                    // The message appears only when energy ran out. A dead target or a lost power
                    // ends the grip silently.
                    if (pData != null && pData.forceEnergy <= 0) {
                        p.method_7353(class_2561.method_43470("§8[Force Grip Failed: Out of Energy]"), true);
                    }
                }
            }
        }

        // 4. Wing Guard Flight & Collisions
        if (!SuperpowersMod.FLYING_MOBS.isEmpty()) {
            // Each value is the remaining flight time of a tossed mob. The entry ends on timeout,
            // on ground contact, or on its first entity hit.
            Iterator<Map.Entry<UUID, Integer>> iter = SuperpowersMod.FLYING_MOBS.entrySet().iterator();
            while(iter.hasNext()) {
                Map.Entry<UUID, Integer> entry = iter.next();
                // The value is decremented before the check, so a stored 1 is removed on its first
                // call without any effect.
                entry.setValue(entry.getValue() - 1);
                if (entry.getValue() <= 0) { iter.remove(); continue; }

                class_1297 flyingMob = null;
                // The flyer is searched in every loaded world, stopping at the first world that
                // knows the UUID.
                for (class_3218 w : server.method_3738()) {
                    flyingMob = w.method_14190(entry.getKey());
                    if (flyingMob != null) break;
                }

                if (flyingMob instanceof class_1309 && flyingMob.method_5805()) {
                    class_1309 livingFlyer = (class_1309) flyingMob;

                    boolean isExplosive = livingFlyer.method_5752().contains("explosive_toss");
                    // Explosive tosses leave a particle trail on every second remaining-tick.
                    if (isExplosive && entry.getValue() % 2 == 0) {
                        ((class_3218)livingFlyer.method_37908()).method_14199(class_2398.field_11240,
                            livingFlyer.method_23317(), livingFlyer.method_23318() + livingFlyer.method_17682()/2.0F, livingFlyer.method_23321(),
                            2, 0.3, 0.3, 0.3, 0.05);
                    }

                    // Ground hit detection
                    if (livingFlyer.method_24828() && entry.getValue() < 35) {
                        if (isExplosive) {
                            // This uses the same explosion source type the other sections pick
                            // when antiGriefingMode is on. The flyer then takes 20 damage itself.
                            livingFlyer.method_37908().method_8437(null, livingFlyer.method_23317(), livingFlyer.method_23318(), livingFlyer.method_23321(), 3.0f, class_1937.class_7867.field_40888);
                            livingFlyer.method_5738("explosive_toss");
                            livingFlyer.method_5643(livingFlyer.method_48923().method_48830(), 20.0f);
                        }
                        iter.remove();
                        continue;
                    }

                    // Entity hit detection
                    class_238 hitbox = livingFlyer.method_5829().method_18804(livingFlyer.method_18798().method_1029().method_1021(1.0)).method_1014(0.5);
                    List<class_1309> victims = livingFlyer.method_37908().method_8390(class_1309.class, hitbox,
                        e -> e != livingFlyer && e.method_5805() && !(e instanceof class_3222));

                    if (!victims.isEmpty()) {
                        // Explosive tosses blow up with strength 4 and take 30 damage themselves.
                        // Plain tosses deal 10 to each victim and knock them along the flight
                        // direction, and the flyer takes 5.
                        if (isExplosive) {
                            livingFlyer.method_37908().method_8437(null, livingFlyer.method_23317(), livingFlyer.method_23318(), livingFlyer.method_23321(), 4.0f, class_1937.class_7867.field_40888);
                            livingFlyer.method_5738("explosive_toss");
                            livingFlyer.method_5643(livingFlyer.method_48923().method_48830(), 30.0f);
                        } else {
                            for (class_1309 victim : victims) {
                                victim.method_5643(victim.method_48923().method_48830(), 10.0f);
                                // The knockback is 1.5 along the flyer's normalized velocity plus
                                // an extra 0.4 upward.
                                class_243 knockback = livingFlyer.method_18798().method_1029().method_1021(1.5).method_1031(0.0, 0.4, 0.0);
                                victim.method_5762(knockback.field_1352, knockback.field_1351, knockback.field_1350);
                                victim.field_6037 = true;
                                victim.method_37908().method_8396(null, victim.method_24515(), class_3417.field_14742, class_3419.field_15248, 0.8f, 1.2f);
                            }
                            livingFlyer.method_5643(livingFlyer.method_48923().method_48830(), 5.0f);
                        }

                        // After any hit, velocity is cut to a tenth and the entry is removed, so
                        // each toss collides at most once.
                        livingFlyer.method_18799(livingFlyer.method_18798().method_1021(0.1));
                        livingFlyer.field_6037 = true;
                        iter.remove();
                    }
                } else iter.remove();
            }
        }

        // 5. Revenant Shell Mob Cleanup & Memory Reset
        if (!SuperpowersMod.MIND_TRICKED_MOBS.isEmpty()) {
            // Holds mobs under a timed effect that keeps them from targeting players. The value is
            // the remaining duration.
            Iterator<Map.Entry<UUID, Integer>> iter = SuperpowersMod.MIND_TRICKED_MOBS.entrySet().iterator();
            while(iter.hasNext()) {
                Map.Entry<UUID, Integer> entry = iter.next();
                // The decremented value is checked before it is stored, so a stored 1 is removed
                // on its first call.
                int ticksLeft = entry.getValue() - 1;
                if (ticksLeft <= 0) { iter.remove(); continue; }
                entry.setValue(ticksLeft);

                class_1297 mob = null;
                for (class_3218 w : server.method_3738()) {
                    mob = w.method_14190(entry.getKey());
                    if (mob != null) break;
                }

                // Only class_1308 mobs are handled. Other entity types, dead mobs and UUIDs not
                // found in any world all drop their entry.
                if (mob instanceof class_1308 && mob.method_5805()) {
                    class_1308 m = (class_1308)mob;

                    // Clear any player target
                    if (m.method_5968() instanceof class_3222) {
                        // For class_8949 and class_7260, the memory entries in method_18868 are
                        // erased as well, so resetting method_5980 alone is not relied on for
                        // these mob types.
                        m.method_5980(null);
                        // Also wipe brain memories for brain-driven mobs
                        if (m instanceof class_8949) {
                            ((class_8949)m).method_18868().method_18875(class_4140.field_22355);
                        } else if (m instanceof class_7260) {
                            ((class_7260)m).method_18868().method_18875(class_4140.field_22355);
                            ((class_7260)m).method_18868().method_18875(class_4140.field_38108);
                        }
                    }

                    // Sneaky Particles
                    if (ticksLeft % 20 == 0) {
                        ((class_3218)m.method_37908()).method_14199(class_2398.field_11215,
                            m.method_23317(), m.method_23318() + m.method_17682() + 0.5, m.method_23321(), 3, 0.2, 0.2, 0.2, 0.0);
                    }
                } else iter.remove();
            }
        }

        // 6. Shackle of the Moon Rune Targeting Lock
        if (!SuperpowersMod.SHACKLED_TARGETS.isEmpty()) {
            // Each entry is a shackled entity with its remaining lock time. Shackle runes register
            // the entity and its duration when they fire.
            Iterator<Map.Entry<UUID, Integer>> iter = SuperpowersMod.SHACKLED_TARGETS.entrySet().iterator();
            while(iter.hasNext()) {
                Map.Entry<UUID, Integer> entry = iter.next();
                // On expiry the entity is looked up again only to strip the cage and sigil. Its
                // entry is removed whether or not it is found.
                int ticksLeft = entry.getValue() - 1;
                if (ticksLeft <= 0) {
                    // Find and clean up physical visuals
                    class_1297 freedMob = null;
                    for (class_3218 w : server.method_3738()) {
                        freedMob = w.method_14190(entry.getKey());
                        if (freedMob != null) break;
                    }
                    // This only runs if the freed entity can still be found in some loaded world.
                    if (freedMob != null) removeShackleVisuals(freedMob);
                    iter.remove();
                    continue;
                }
                // The new value is stored before the lookup, so the countdown moves on even on
                // calls where the entity cannot be found.
                entry.setValue(ticksLeft);

                class_1297 target = null;
                for (class_3218 w : server.method_3738()) {
                    target = w.method_14190(entry.getKey());
                    if (target != null) break;
                }

                // A found entity that is not a class_1309 loses its entry. A UUID found in no
                // world keeps its entry and counts down until the expiry branch runs.
                if (target instanceof class_1309) {
                    class_1309 m = (class_1309)target;
                    if (m.method_5805()) {
                        // Anchor to block center
                        m.method_5814(m.method_24515().method_46558().field_1352, m.method_23318(), m.method_24515().method_46558().field_1350);
                        // These are the same two effects with the same amplifiers the shackle rune
                        // applies. A 20 tick copy refreshed on every call keeps them active
                        // exactly as long as the entry lives.
                        m.method_6092(new class_1293(class_1294.field_5909, 20, 255, false, false));
                        m.method_6092(new class_1293(class_1294.field_5913, 20, 250, false, false));
                        m.field_6037 = true;

                        // Every 10 remaining ticks the target takes 2 damage, with dust particles
                        // and a sound. For example, a 200 tick shackle deals about 20 in total.
                        if (ticksLeft % 10 == 0) {
                            m.method_5643(m.method_37908().method_48963().method_48823(), 2.0f);
                            ((class_3218)m.method_37908()).method_14199(new class_2388(class_2398.field_11217, class_2246.field_10566.method_9564()), m.method_23317(), m.method_23318() + 0.5, m.method_23321(), 10, 0.4, 0.4, 0.4, 0.05);
                            m.method_37908().method_8396(null, m.method_24515(), class_3417.field_14798, class_3419.field_15251, 1.0f, 0.5f);
                        }
                    } else {
                        // A dead target has its cage removed at once rather than waiting for the
                        // timer.
                        removeShackleVisuals(m);
                        iter.remove();
                    }
                } else if (target != null) iter.remove();
            }
        }

        // --- SONIC JUMP CHARGE TICK ---
        Iterator<Map.Entry<UUID, Integer>> sonicChargeIt = SuperpowersMod.SONIC_CHARGE_TIMERS.entrySet().iterator();
        // Each value counts up from the moment a player starts charging: below 100 is building,
        // exactly 100 is ready, and 101 to 300 is a held overcharge.
        while (sonicChargeIt.hasNext()) {
            Map.Entry<UUID, Integer> entry = sonicChargeIt.next();
            UUID uuid = entry.getKey();
            // ticks is the value before this call's increment, so the first call after a start at
            // 0 shows tick 0.
            int ticks = entry.getValue();

            class_3222 p = server.method_3760().method_14602(uuid);
            if (p != null && p.method_5805()) {
                class_3218 w = (class_3218) p.method_37908();

                if (ticks < 100) {
                    // Swirling particles
                    if (ticks % 2 == 0) {
                        // The angle moves 15 degrees per tick on a circle of radius 1 at the feet,
                        // making a full turn every 24 ticks. Particles spawn only on even ticks.
                        double rad = Math.toRadians(ticks * 15);
                        w.method_14199(class_2398.field_38002, p.method_23317() + Math.cos(rad), p.method_23318() + 0.1, p.method_23321() + Math.sin(rad), 2, 0.1, 0.2, 0.1, 0.05);
                    }
                    // Pitched Charge Sound
                    if (ticks % 10 == 0) {
                        // The pitch climbs with the charge: tick 0 gives 0.5, tick 50 gives 1.25,
                        // and tick 90 gives 1.85.
                        float progress = ticks / 100.0f;
                        float pitch = 0.5f + (progress * 1.5f);
                        w.method_8396(null, p.method_24515(), class_3417.field_15045, class_3419.field_15248, 1.5f, pitch);
                    }
                } else if (ticks == 100) {
                    // CHARGE COMPLETE
                    w.method_8396(null, p.method_24515(), class_3417.field_14725.comp_349(), class_3419.field_15248, 1.0f, 2.0f);
                    // This branch runs only when ticks is exactly 100, so the ready sound and
                    // message play once.
                    p.method_7353(class_2561.method_43470("§b[Sonic Jump: READY! Press again to launch!]"), true);
                } else {
                    // Overcharging (maintained state)
                    if (ticks % 5 == 0) w.method_14199(class_2398.field_22246, p.method_23317() + (Math.random()-0.5), p.method_23318() + 0.1, p.method_23321() + (Math.random()-0.5), 3, 0.2, 0.2, 0.2, 0.02);
                }

                // The limit is checked after the effects. Tick 301 still shows overcharge
                // particles on a multiple of 5 check and is then removed, which is the 302nd call
                // for a charge started at 0.
                if (ticks > 300) { // 15 seconds max investment
                    sonicChargeIt.remove();
                    p.method_7353(class_2561.method_43470("§8[Sonic Jump: Charge dissipated.]"), true);
                } else {
                    entry.setValue(ticks + 1);
                }
            } else {
                // An offline or dead player loses the charge silently, with no dissipation
                // message.
                sonicChargeIt.remove();
            }
        }

        // --- TORNADO TICK ---
        Iterator<SuperpowersMod.Tornado> tornadoIt = SuperpowersMod.ACTIVE_TORNADOES.iterator();
        // Each tornado lives until its counter passes 100, which is 101 calls, lifting what is
        // near its center and pulling what is farther out.
        while(tornadoIt.hasNext()) {
            SuperpowersMod.Tornado t = tornadoIt.next();
            t.ticks++;

            // Visual particles
            t.world.method_14199(class_2398.field_11204, t.pos.field_1352, t.pos.field_1351, t.pos.field_1350, 5, 1.0, 2.0, 1.0, 0.1);

            // Lift logic (8 block radius)
            t.world.method_8335(null, new class_238(t.pos.field_1352 - 8.0, t.pos.field_1351 - 2.0, t.pos.field_1350 - 8.0, t.pos.field_1352 + 8.0, t.pos.field_1351 + 8.0, t.pos.field_1350 + 8.0)).forEach(e -> {
                // Only class_1309 and class_1542 entities are moved. The box reaches 8 blocks
                // sideways, 2 below and 8 above the center.
                if (e instanceof class_1309 || e instanceof class_1542) {
                    // The distance is full 3D, so an entity straight above the center but more
                    // than 2.5 up is pulled rather than launched.
                    double dist = t.pos.method_1022(e.method_19538());
                    if (dist < 2.5) {
                        // Close: HIGH LAUNCH
                        e.method_5762(0.0, 1.2, 0.0);
                        e.field_6037 = true;
                    } else {
                        // Far: SLOW PULL
                        e.method_5762(t.pos.method_1020(e.method_19538()).method_1029().method_1021(0.15).field_1352, 0.05, t.pos.method_1020(e.method_19538()).method_1029().method_1021(0.15).field_1350);
                        e.field_6037 = true;
                    }
                }
            });

            if (t.ticks > 100) tornadoIt.remove();
        }

        // --- MICRO MISSILE TICK ---
        Iterator<SuperpowersMod.MicroMissile> missileIt = SuperpowersMod.ACTIVE_MISSILES.iterator();
        // Each missile flies freely for 10 ticks, then homes on its target until it is close,
        // meets a solid block, or times out.
        while(missileIt.hasNext()) {
            SuperpowersMod.MicroMissile m = missileIt.next();
            m.ticks++;
            // Losing the target or passing 120 ticks ends the missile quietly, with no explosion.
            if (m.target == null || !m.target.method_5805() || m.ticks > 120) {
                missileIt.remove();
                continue;
            }

            // Tech Multiplier
            float boost = 1.0f;
            if (m.owner != null && m.owner.method_5805()) boost = InfusedMantleItem.getAbilityMultiplier(m.owner, "tech");

            // Homing logic
            if (m.ticks > 10) {
                class_243 targetPos = m.target.method_5829().method_1005();
                class_243 dir = targetPos.method_1020(m.pos).method_1029();
                m.velocity = m.velocity.method_1021(0.85).method_1019(dir.method_1021(0.5));
            }
            // The position is advanced before the trail and collision checks, so both use where
            // the missile now is.
            m.pos = m.pos.method_1019(m.velocity);

            // Trail
            m.world.method_14199(class_2398.field_11251, m.pos.field_1352, m.pos.field_1351, m.pos.field_1350, 2, 0.1, 0.1, 0.1, 0.0);
            m.world.method_14199(class_2398.field_11240, m.pos.field_1352, m.pos.field_1351, m.pos.field_1350, 1, 0.0, 0.0, 0.0, 0.0);

            // Collision
            if (m.pos.method_1022(m.target.method_5829().method_1005()) < 1.5 || m.world.method_8320(class_2338.method_49638(m.pos)).method_26225()) {
                // Respect grief config
                class_1937.class_7867 sourceType = SuperpowersConfig.INSTANCE.antiGriefingMode ? class_1937.class_7867.field_40888 : class_1937.class_7867.field_40890;
                // The explosion is 2 × boost with the owner as source. The 12 × boost direct
                // damage is applied even when the collision was with a block rather than the
                // target.
                m.world.method_8537(m.owner, m.pos.field_1352, m.pos.field_1351, m.pos.field_1350, 2.0f * boost, false, sourceType);
                m.target.method_5643(m.world.method_48963().method_48831(), 12.0f * boost);
                missileIt.remove();
            }
        }

        // --- BLUE SHELL TICK ---
        Iterator<SuperpowersMod.BlueShell> shellIt = SuperpowersMod.ACTIVE_BLUE_SHELLS.iterator();
        // Each shell has an entity that is steered each tick through three phases: orbit the
        // owner, fly to a point above the target, then drop on it.
        while(shellIt.hasNext()) {
            SuperpowersMod.BlueShell b = shellIt.next();
            b.ticks++;

            // Safety & Cleanup
            if (b.shell.method_31481() || b.ticks > 300) {
                // A shell removed by anything else, or older than 300 ticks, leaves the list. The
                // entity is removed here only if it is still present.
                if (!b.shell.method_31481()) {
                    b.shell.method_31472();
                }
                shellIt.remove();
                continue;
            }

            float boost = b.owner != null && b.owner.method_5805()
                ? InfusedMantleItem.getAbilityMultiplier(b.owner, "plumber") : 1.0f;
            // Both scale with the plumber multiplier. A boost of 1.25 gives a 10 block radius and
            // 37.5 damage.
            double aoeRadius = 8.0 * boost;
            float damage = 30.0f * boost;

            // --- TRACKING & DROP LOGIC ---
            if (b.target != null && b.target.method_5805()) {
                // The phase is chosen by ticks and by the blue_shell_drop tag on the entity. Ticks
                // 1 to 39 orbit, later ticks chase until the shell is tagged, and the tag then
                // keeps it falling on every later call.
                if (b.ticks < 40) {
                    // PHASE 1: ORBIT (circle above the owner)
                    double rad = b.ticks * 0.4;
                    double radius = 2.0;
                    class_243 orbitPos = b.owner.method_19538().method_1031(Math.cos(rad) * radius, 2.0 + (b.ticks * 0.05), Math.sin(rad) * radius);
                    class_243 dir = orbitPos.method_1020(b.shell.method_19538()).method_1029();
                    // Blending 70% of the old velocity with 0.4 toward the orbit point makes the
                    // shell trail and curve instead of snapping to the point.
                    b.shell.method_18799(b.shell.method_18798().method_1021(0.7).method_1019(dir.method_1021(0.4)));
                    b.shell.field_6037 = true;
                } else if (!b.shell.method_5752().contains("blue_shell_drop")) {
                    // PHASE 2: OVER-SHOOT (fly high above target)
                    class_243 highTargetPos = b.target.method_19538().method_1031(0.0, b.target.method_17682() + 4.0, 0.0);
                    // Only X and Z count toward being over the target. Height is tested separately
                    // on the next line.
                    double horizontalDist = Math.sqrt(Math.pow(b.shell.method_23317() - b.target.method_23317(), 2.0) + Math.pow(b.shell.method_23321() - b.target.method_23321(), 2.0));

                    // Once we reach the "Over-Shoot" spot, start Free-Fall
                    if (horizontalDist < 1.5 && b.shell.method_23318() > b.target.method_23318() + 2.0) {
                        // The drop starts once the shell is within 1.5 horizontally and more than
                        // 2 above the target's feet. Velocity is zeroed so the fall phase starts
                        // from rest.
                        b.shell.method_5780("blue_shell_drop");
                        b.shell.method_18800(0.0, 0.0, 0.0);
                        b.world.method_8396(null, b.shell.method_24515(), class_3417.field_15236, class_3419.field_15248, 2.0f, 1.5f);
                    } else {
                        class_243 dir = highTargetPos.method_1020(b.shell.method_19538()).method_1029();
                        // The chase keeps 85% of the velocity and adds 0.8 toward a point 4 above
                        // the target's head.
                        b.shell.method_18799(b.shell.method_18798().method_1021(0.85).method_1019(dir.method_1021(0.8)));
                    }
                    b.shell.field_6037 = true;
                } else {
                    // PHASE 3: FREE FALL
                    b.shell.method_18800(0.0, -3.0 * boost, 0.0);
                    // The fall speed of 3 × boost is set again on each call rather than
                    // accumulated.
                    b.shell.field_6037 = true;
                }
            } else {
                // Lost target: rise
                b.shell.method_18800(0.0, 1.0, 0.0);
                // Without a live target the shell rises at 1 per tick until an impact check fires
                // or the 300 tick limit ends it.
                b.shell.field_6037 = true;
            }

            // Visuals
            b.world.method_14199(class_2398.field_22246, b.shell.method_23317(), b.shell.method_23318(), b.shell.method_23321(), 5, 0.3, 0.3, 0.3, 0.05);
            // Every third tick adds a second particle and a sound on top of the per-tick trail.
            if (b.ticks % 3 == 0) {
                b.world.method_14199(class_2398.field_38908, b.shell.method_23317(), b.shell.method_23318(), b.shell.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
                b.world.method_8396(null, b.shell.method_24515(), class_3417.field_14880, class_3419.field_15248, 2.0f, 2.0f);
            }

            // --- IMPACT DETECTION ---
            boolean hitTarget = b.target != null && b.shell.method_5829().method_1014(1.5).method_994(b.target.method_5829());
            // Either collision flag on the shell, or a block at its position passing method_26225,
            // counts as hitting a wall.
            boolean hitWall = b.shell.field_5976 || b.shell.field_5992 || b.world.method_8320(b.shell.method_24515()).method_26225();

            // Shell has dropped down past the target
            boolean passedTarget = b.shell.method_5752().contains("blue_shell_drop") && b.shell.method_23318() <= b.target.method_23318() + 0.5;

            // Only armed after the first 20 ticks
            if ((hitTarget || hitWall || passedTarget) && b.ticks > 20) {
                // Screen shake for the blast
                SuperpowersMod.triggerScreenShake(b.world, b.shell.method_19538(), 5.0f * boost, 30, 40.0 * boost);

                // Respect grief config
                class_1937.class_7867 sourceType = SuperpowersConfig.INSTANCE.antiGriefingMode ? class_1937.class_7867.field_40888 : class_1937.class_7867.field_40890;

                // DETONATION
                b.world.method_8537(b.owner, b.shell.method_23317(), b.shell.method_23318(), b.shell.method_23321(), 5.0f * boost, false, sourceType);
                // The explosion and the area blast below both run at the shell's position, not the
                // target's.
                b.world.method_8396(null, b.shell.method_24515(), class_3417.field_15152.comp_349(), class_3419.field_15248, 4.0f, 0.8f);

                // BIG KNOCKBACK AOE
                b.world.method_8390(class_1309.class, b.shell.method_5829().method_1014(aoeRadius), e -> e != b.owner && e.method_5805()).forEach(victim -> {
                    // Every living entity in the box except the owner takes the full damage, with
                    // no falloff by distance and no PvpRules filter.
                    victim.method_5643(b.world.method_48963().method_48831(), damage);
                    // Push is 2.5 × boost outward and lift is 1.5 × boost upward. A boost of 1
                    // launches victims 1.5 up.
                    class_243 push = victim.method_19538().method_1020(b.shell.method_19538()).method_1029().method_1021(2.5 * boost);
                    victim.method_5762(push.field_1352, 1.5 * boost, push.field_1350);
                    victim.field_6037 = true;
                });

                // The entity and its entry are removed together, so no unmanaged shell is left
                // behind.
                b.shell.method_31472();
                shellIt.remove();
            }
        }

        // --- ROCK TICK ---
        Iterator<SuperpowersMod.Boulder> boulderIt = SuperpowersMod.ACTIVE_BOULDERS.iterator();
        // Each boulder flies on a ballistic path, ends on its first block or entity contact, or is
        // dropped after 60 ticks.
        while(boulderIt.hasNext()) {
            SuperpowersMod.Boulder b = boulderIt.next();
            b.ticks++;

            // Earth Ninja Multiplier
            float boost = 1.0f;
            // A null or dead owner keeps a boost of 1, giving a 1.5 hit radius and 14 damage.
            if (b.owner != null && b.owner.method_5805()) boost = InfusedMantleItem.getAbilityMultiplier(b.owner, "earth");
            double radius = 1.5 * boost;
            float boulderDamage = 14.0f * boost;

            // next uses the velocity from before gravity is applied, so this tick's gravity only
            // shows up in the following move.
            class_243 next = b.pos.method_1019(b.velocity);

            // Gravity simulation
            b.velocity = b.velocity.method_1031(0.0, -0.05, 0.0);

            // ROCKY TRAIL: Particles
            b.world.method_14199(new class_2388(class_2398.field_11217, class_2246.field_10445.method_9564()), b.pos.field_1352, b.pos.field_1351, b.pos.field_1350, 20, 0.5, 0.5, 0.5, 0.02);
            // Three particle layers are spawned at the current position on every tick as the
            // trail.
            b.world.method_14199(new class_2388(class_2398.field_11217, class_2246.field_10566.method_9564()), b.pos.field_1352, b.pos.field_1351, b.pos.field_1350, 15, 0.5, 0.5, 0.5, 0.02);
            b.world.method_14199(new class_2388(class_2398.field_11217, class_2246.field_10340.method_9564()), b.pos.field_1352, b.pos.field_1351, b.pos.field_1350, 10, 0.4, 0.4, 0.4, 0.02);

            // Collision
            class_3959 ctx = new class_3959(b.pos, next, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, b.owner);
            // The ray runs from the current position to next with the owner passed in, so a block
            // anywhere on this tick's segment stops the boulder.
            class_239 hit = b.world.method_17742(ctx);

            if (hit.method_17783() == class_239.class_240.field_1332) {
                // The explosion is placed at the boulder's current position, not at the ray's hit
                // point. The boulder never moves onto the block.
                b.world.method_8437(null, b.pos.field_1352, b.pos.field_1351, b.pos.field_1350, 2.0f * boost, class_1937.class_7867.field_40888);
                boulderIt.remove();
            } else {
                class_238 hitBox = new class_238(b.pos.field_1352 - radius, b.pos.field_1351 - radius, b.pos.field_1350 - radius, b.pos.field_1352 + radius, b.pos.field_1351 + radius, b.pos.field_1350 + radius);
                // Entities are checked in a cube around the current position, so a boulder hitting
                // nothing moves on and is checked at its new spot next tick.
                List<class_1309> targets = b.world.method_8390(class_1309.class, hitBox, e -> e != b.owner && e.method_5805());

                boolean hitEntity = false;
                for (class_1309 target : targets) {
                    // Every entity in the cube takes damage built from the owner for both source
                    // arguments, so one boulder can hit several targets on the same tick.
                    target.method_5643(b.world.method_48963().method_48811(b.owner, b.owner), boulderDamage);
                    target.method_6005(1.0 * boost, b.pos.field_1352 - target.method_23317(), b.pos.field_1350 - target.method_23321());
                    hitEntity = true;
                }

                if (hitEntity) {
                    b.world.method_8396(null, class_2338.method_49638(b.pos), class_3417.field_28973, class_3419.field_15248, 2.0f, 0.5f);
                    b.world.method_14199(class_2398.field_11236, b.pos.field_1352, b.pos.field_1351, b.pos.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
                    boulderIt.remove();
                } else {
                    // The boulder moves only when nothing was hit. More than 60 ticks removes it,
                    // so it lives for at most 61 moves.
                    b.pos = next;
                    if (b.ticks > 60) boulderIt.remove();
                }
            }
        }

        // --- BLACK HOLE / WHITE HOLE TICK ---
        Iterator<SuperpowersMod.BlackHole> bhIt = SuperpowersMod.ACTIVE_BLACK_HOLES.iterator();
        // Each black hole pulls everything within a 20 block cube toward its center for 100 ticks,
        // then explodes.
        while(bhIt.hasNext()) {
            SuperpowersMod.BlackHole bh = bhIt.next();
            bh.ticks++;

            // Suck mobs and items
            bh.world.method_14199(class_2398.field_23190, bh.pos.field_1352, bh.pos.field_1351, bh.pos.field_1350, 10, 0.5, 0.5, 0.5, 0.1);

            class_238 range = new class_238(bh.pos.field_1352 - 10.0, bh.pos.field_1351 - 10.0, bh.pos.field_1350 - 10.0, bh.pos.field_1352 + 10.0, bh.pos.field_1351 + 10.0, bh.pos.field_1350 + 10.0);
            // No filter is applied, so players, items and any owner are pulled alike at 0.2 per
            // tick toward the center.
            bh.world.method_8335(null, range).forEach(e -> {
                class_243 pull = bh.pos.method_1020(e.method_19538()).method_1029().method_1021(0.2);
                e.method_5762(pull.field_1352, pull.field_1351, pull.field_1350);
                e.field_6037 = true;
            });

            if (bh.ticks > 100) {
                // The final blast has strength 4 and uses the source type chosen by
                // antiGriefingMode, the same way missiles and shells choose it.
                class_1937.class_7867 sourceType = SuperpowersConfig.INSTANCE.antiGriefingMode ? class_1937.class_7867.field_40888 : class_1937.class_7867.field_40890;
                bh.world.method_8437(null, bh.pos.field_1352, bh.pos.field_1351, bh.pos.field_1350, 4.0f, sourceType);
                bhIt.remove();
            }
        }

        Iterator<SuperpowersMod.WhiteHole> whIt = SuperpowersMod.ACTIVE_WHITE_HOLES.iterator();
        // A white hole charges for 59 ticks with particles, releases once on tick 60, and is
        // removed in that same call.
        while(whIt.hasNext()) {
            SuperpowersMod.WhiteHole wh = whIt.next();
            wh.ticks++;

            if (wh.ticks < 60) {
                wh.world.method_14199(class_2398.field_11207, wh.pos.field_1352, wh.pos.field_1351, wh.pos.field_1350, 5, 0.5, 0.5, 0.5, 0.05);
            } else if (wh.ticks == 60) {
                wh.world.method_14199(class_2398.field_17909, wh.pos.field_1352, wh.pos.field_1351, wh.pos.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
                wh.world.method_14199(class_2398.field_11204, wh.pos.field_1352, wh.pos.field_1351, wh.pos.field_1350, 50, 0.5, 0.5, 0.5, 0.3);
                class_238 range = new class_238(wh.pos.field_1352 - 10.0, wh.pos.field_1351 - 10.0, wh.pos.field_1350 - 10.0, wh.pos.field_1352 + 10.0, wh.pos.field_1351 + 10.0, wh.pos.field_1350 + 10.0);
                wh.world.method_8335(null, range).forEach(e -> {
                    // The push is 2.5 outward plus an extra 0.5 added on top of the direction's
                    // own Y, so even entities level with the center are thrown upward.
                    class_243 push = e.method_19538().method_1020(wh.pos).method_1029().method_1021(2.5);
                    e.method_5762(push.field_1352, push.field_1351 + 0.5, push.field_1350);
                    e.field_6037 = true;
                });
                wh.world.method_60511(null, wh.pos.field_1352, wh.pos.field_1351, wh.pos.field_1350, class_3417.field_15152, class_3419.field_15248, 1.0f, 2.0f);
            }

            if (wh.ticks > 60) whIt.remove();
        }

        // --- ICE TRAP TICK ---
        Iterator<SuperpowersMod.IceTrap> iceIt = SuperpowersMod.ACTIVE_ICE_TRAPS.iterator();
        // Unlike most timers here, ice traps count down. The stored ticks value is the remaining
        // lifetime.
        while(iceIt.hasNext()) {
            SuperpowersMod.IceTrap trap = iceIt.next();
            trap.ticks--;
            if (trap.ticks <= 0) {
                for (class_2338 pos : trap.blocks) {
                    // Only positions still holding field_10225 are cleared, so blocks that were
                    // broken or replaced since the trap was placed are left as they are.
                    if (trap.world.method_8320(pos).method_27852(class_2246.field_10225)) {
                        trap.world.method_8501(pos, class_2246.field_10124.method_9564());
                        trap.world.method_14199(class_2398.field_28013, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 3, 0.2, 0.2, 0.2, 0.05);
                    }
                }
                // One sound at the first listed block replaces a sound per block. An empty list
                // plays nothing.
                if (!trap.blocks.isEmpty()) trap.world.method_8396(null, trap.blocks.get(0), class_3417.field_15081, class_3419.field_15248, 1.0f, 1.5f);
                iceIt.remove();
            }
        }

        // --- THORN TRAP TICK ---
        Iterator<SuperpowersMod.ThornTrap> thornIt = SuperpowersMod.ACTIVE_THORN_TRAPS.iterator();
        // Thorn traps count up to 200, the opposite direction from the ice traps just above.
        while(thornIt.hasNext()) {
            SuperpowersMod.ThornTrap trap = thornIt.next();
            trap.ticks++;
            if (trap.ticks >= 200) { // 10 seconds timer
                for (class_2338 pos : trap.blocks) {
                    // As with ice, only blocks still holding the trap's block type are turned back
                    // to field_10124.
                    if (trap.world.method_8320(pos).method_27852(class_2246.field_10503)) {
                        trap.world.method_8501(pos, class_2246.field_10124.method_9564());
                        trap.world.method_14199(class_2398.field_17741, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 3, 0.2, 0.2, 0.2, 0.1);
                    }
                }
                if (!trap.blocks.isEmpty()) trap.world.method_8396(null, trap.blocks.get(0), class_3417.field_15037, class_3419.field_15245, 0.5f, 0.5f);
                thornIt.remove();
            }
        }

        // --- BRIAR FORM TICK ---
        Iterator<Map.Entry<UUID, Integer>> briarIt = SuperpowersMod.BRIAR_ARMOR_TIMERS.entrySet().iterator();
        // Each value is the remaining briar armor time. It is mirrored into
        // PowerData.briarArmorTimer on every call so both stay in step.
        while(briarIt.hasNext()) {
            Map.Entry<UUID, Integer> entry = briarIt.next();
            UUID uuid = entry.getKey();
            // The decremented value is stored only while the armor lasts. A stored 1 ends the
            // armor on its first call.
            int ticksLeft = entry.getValue() - 1;

            class_3222 p = server.method_3760().method_14602(uuid);
            if (p != null && p.method_5805()) {
                if (ticksLeft <= 0) {
                    // Power Ends
                    PowerData data = p.getAttached(SuperpowersMod.POWER_DATA);
                    // The PowerData timer is zeroed at the natural end. An offline or dead player
                    // only loses the map entry, so their PowerData timer keeps its last value.
                    if (data != null) data.briarArmorTimer = 0;

                    // The 800 tick cooldown applies only when the armor runs out here, not when
                    // the entry is dropped because the player is absent or dead.
                    SuperpowersMod.applyCooldown(p, SuperpowersMod.CD_EARTH_ARMOR, 800); // 40 seconds cooldown
                    p.method_7353(class_2561.method_43470("§eYour Briar Armor withers away."), true);
                    p.method_37908().method_8396(null, p.method_24515(), class_3417.field_15037, class_3419.field_15248, 1.0f, 1.0f);
                    briarIt.remove();
                } else {
                    // Sync timer to power data
                    PowerData data = p.getAttached(SuperpowersMod.POWER_DATA);
                    if (data != null) data.briarArmorTimer = ticksLeft;

                    entry.setValue(ticksLeft);
                    // Passive particles while active
                    if (ticksLeft % 5 == 0) {
                        ((class_3218)p.method_37908()).method_14199(class_2398.field_11211, p.method_23317() + (Math.random()-0.5), p.method_23318() + Math.random()*2.0, p.method_23321() + (Math.random()-0.5), 1, 0.0, 0.0, 0.0, 0.0);
                    }
                }
            } else {
                briarIt.remove();
            }
        }

        // --- PHASE TIMER TICK ---
        Iterator<Map.Entry<UUID, Integer>> phaseIt = SuperpowersMod.PHASE_TIMERS.entrySet().iterator();
        // Phase timers count up. At 200 the player's game mode is restored and they are moved out
        // of any block they are stuck in.
        while(phaseIt.hasNext()) {
            Map.Entry<UUID, Integer> entry = phaseIt.next();
            UUID uuid = entry.getKey();
            int ticks = entry.getValue() + 1;

            class_3222 p = server.method_3760().method_14602(uuid);
            // Only an offline player drops the entry. A dead player who is still online keeps
            // counting.
            if (p != null) {
                if (ticks >= 200) {
                    // Duration ended: restore game mode, move back to entry if stuck in a block
                    class_243 startPos = SuperpowersMod.PHASE_ENTRY_POINTS.remove(uuid);

                    // The game mode becomes class_1934.field_9215, field_7479 on method_31549 is
                    // cleared, and method_7355 is called after both changes.
                    p.method_7336(class_1934.field_9215);
                    p.method_31549().field_7479 = false;
                    p.method_7355();

                    // Check for suffocation before teleporting back
                    if (p.method_37908().method_8320(p.method_24515()).method_26234(p.method_37908(), p.method_24515()) && startPos != null) {
                        // The player returns to the entry point only when the block at their
                        // position passes method_26234 and an entry point was recorded.
                        p.method_6082(startPos.field_1352, startPos.field_1351, startPos.field_1350, false);
                    }

                    // A 100 tick cooldown starts when the phase ends.
                    SuperpowersMod.applyCooldown(p, SuperpowersMod.CD_STEALTH_PHASE, 100); // 5 seconds
                    p.method_37908().method_8396(null, p.method_24515(), class_3417.field_19344, class_3419.field_15248, 1.0f, 1.0f);
                    phaseIt.remove();
                } else {
                    entry.setValue(ticks);
                }
            } else {
                phaseIt.remove();
            }
        }

        // --- ENDER RIFT TICK ---
        Iterator<SuperpowersMod.EnderRift> riftIt = SuperpowersMod.ACTIVE_RIFTS.iterator();
        // Each rift sends players who stand in it to another world for 200 ticks.
        while(riftIt.hasNext()) {
            SuperpowersMod.EnderRift rift = riftIt.next();
            rift.ticks++;

            // Visuals
            rift.world.method_14199(class_2398.field_23190, rift.pos.field_1352, rift.pos.field_1351 + 1.0, rift.pos.field_1350, 5, 0.5, 0.5, 0.5, 0.1);

            // Teleportation Logic
            class_238 portalBox = new class_238(rift.pos.method_1031(-1.0, 0.0, -1.0), rift.pos.method_1031(1.0, 2.0, 1.0));
            // The box is 2 blocks wide on each horizontal axis and 2 tall, starting at the rift's
            // own Y.
            rift.world.method_8335(null, portalBox).forEach(e -> {
                if (e instanceof class_3222 p) {
                    // Only teleport on every 20th tick of the player's age
                    if (p.field_6012 % 20 == 0) {
                        // The destination key is resolved on every teleport. When method_3847
                        // gives null, the player simply stays put.
                        class_3218 destWorld = server.method_3847(rift.destination);
                        if (destWorld != null) {
                            // The player lands at the destination's method_43126 position and
                            // keeps their current yaw and pitch.
                            class_2338 pPos = destWorld.method_43126();
                            p.method_14251(destWorld, pPos.method_10263(), pPos.method_10264(), pPos.method_10260(), p.method_36454(), p.method_36455());
                            destWorld.method_8396(null, pPos, class_3417.field_14879, class_3419.field_15248, 1.0f, 1.0f);
                        }
                    }
                }
            });

            // The rift is removed once its counter passes 200, which is 201 calls.
            if (rift.ticks > 200) riftIt.remove();
        }

        // --- DOPPELGANGER (AFTERIMAGE) TICK ---
        SuperpowersMod.ACTIVE_AFTERIMAGES.entrySet().removeIf(entry -> {
            // Returning true from removeIf drops the entry. A ghost found in no world is dropped
            // before any other step.
            class_1297 ghost = null;
            for (class_3218 w : server.method_3738()) {
                ghost = w.method_14190(entry.getKey());
                if (ghost != null) break;
            }
            if (ghost == null) return true;

            // As elsewhere, a stored 1 reaches 0 on its first call and the ghost is removed right
            // away.
            int timeLeft = entry.getValue() - 1;

            // AI FORCE: Aggro nearby mobs onto the ghost
            final class_1297 finalGhost = ghost;
            // Every living class_1308 within 10 of the ghost has its target forced to the ghost on
            // every call, with no hostility or team check. The ghost is cast to class_1309 for
            // this.
            ghost.method_37908().method_8390(class_1308.class, ghost.method_5829().method_1014(10.0), m -> m.method_5805()).forEach(m -> m.method_5980((class_1309)finalGhost));

            // Sad trail
            if (timeLeft % 3 == 0) {
                ((class_3218)ghost.method_37908()).method_14199(class_2398.field_29644, ghost.method_23317(), ghost.method_23318() + 1.0, ghost.method_23321(), 3, 0.2, 0.4, 0.2, 0.0);
            }

            // The fade particles are spawned before the ghost entity is removed, so they appear at
            // its last position.
            if (timeLeft <= 0) {
                // Fade out
                ((class_3218)ghost.method_37908()).method_14199(class_2398.field_11203, ghost.method_23317(), ghost.method_23318() + 1.0, ghost.method_23321(), 8, 0.2, 0.2, 0.2, 0.05);
                ghost.method_31472();
                return true;
            }
            // The new value is stored only when the ghost survives this call.
            entry.setValue(timeLeft);
            return false;
        });

        // --- ORBITAL STRIKE TICK ---
        Iterator<SuperpowersMod.OrbitalStrike> strikeIt = SuperpowersMod.ACTIVE_ORBITAL_STRIKES.iterator();
        // Each strike shows a targeting beam for 59 ticks, hits on tick 60, and is removed on the
        // next call.
        while(strikeIt.hasNext()) {
            SuperpowersMod.OrbitalStrike os = strikeIt.next();
            os.ticks++;

            // Tech Multiplier
            float boost = os.owner != null && os.owner.method_5805()
                ? InfusedMantleItem.getAbilityMultiplier(os.owner, "tech") : 1.0f;
            // With a boost of 1.5 the column radius is 9 and the damage is 60.
            double radius = 6.0 * boost;
            float strikeDamage = 40.0f * boost;

            if (os.ticks < 60) {
                // TARGETING BEAM
                for (class_3222 p : PlayerLookup.around(os.world, new class_243(os.pos.field_1352, os.pos.field_1351, os.pos.field_1350), 128.0)) {
                    ServerPlayNetworking.send(p, new ParticleSyncPayload("orbital_target", os.pos.field_1352, os.pos.field_1351, os.pos.field_1350));
                }
                // Targeting Beep (Pitch increases as it gets closer)
                if (os.ticks % 10 == 0) {
                    // The beep pitch rises 0.15 every 10 ticks: 1.15 at tick 10 and 1.75 at tick
                    // 50.
                    float pitch = 1.0f + (os.ticks * 0.015f);
                    os.world.method_43128(null, os.pos.field_1352, os.pos.field_1351, os.pos.field_1350, class_3417.field_18311.comp_349(), class_3419.field_15248, 2.0f, pitch);
                }
            }

            if (os.ticks == 60) {
                // IMPACT
                for (class_3222 p : PlayerLookup.around(os.world, new class_243(os.pos.field_1352, os.pos.field_1351, os.pos.field_1350), 128.0)) {
                    ServerPlayNetworking.send(p, new ParticleSyncPayload("orbital_detonate", os.pos.field_1352, os.pos.field_1351, os.pos.field_1350));
                }
                // The screen shake strength is fixed at 6 while its range scales with boost.
                SuperpowersMod.triggerScreenShake(os.world, os.pos, 6.0f, 40, 30.0 * boost);
                os.world.method_60511(null, os.pos.field_1352, os.pos.field_1351, os.pos.field_1350, class_3417.field_15152, class_3419.field_15248, 4.0f, 0.5f);
                os.world.method_43128(null, os.pos.field_1352, os.pos.field_1351, os.pos.field_1350, class_3417.field_14865, class_3419.field_15248, 4.0f, 0.5f);

                // Damage and knockback in the beam column
                os.world.method_8390(class_1309.class, new class_238(os.pos.method_1031(-radius, -2.0, -radius), os.pos.method_1031(radius, 15.0, radius)), e -> e != os.owner).forEach(t -> {
                    // The column reaches the radius sideways, 2 below and 15 above the target
                    // point. Only the owner is excluded, so PvpRules protection and gem_summon
                    // tags do not shield anyone.
                    t.method_5643(os.world.method_48963().method_48831(), strikeDamage);
                    t.method_5639(10.0F);
                    // Massive knockback
                    class_243 push = t.method_19538().method_1020(os.pos).method_1029().method_1021(3.0 * boost);
                    t.method_5762(push.field_1352, 2.0 * boost, push.field_1350);
                    t.field_6037 = true;
                });
            }

            // The strike ends only after tick 60, so the impact block above runs exactly once.
            if (os.ticks > 60) strikeIt.remove();
        }

        // --- SINGULARITY CRUSH TICK ---
        Iterator<SuperpowersMod.SingularityCrush> crushIt = SuperpowersMod.ACTIVE_CRUSHES.iterator();
        while(crushIt.hasNext()) {
            SuperpowersMod.SingularityCrush sc = crushIt.next();
            sc.ticks++;

            // Cleanup dead/removed targets
            sc.targets.removeIf(t -> t == null || !t.method_5805());
            // Dead or null targets are pruned on every call. When none remain, the crush ends
            // without its final blow.
            if (sc.targets.isEmpty()) { crushIt.remove(); continue; }

            // Gravity Multiplier
            float boost = 1.0f;
            if (sc.owner != null && sc.owner.method_5805()) boost = InfusedMantleItem.getAbilityMultiplier(sc.owner, "gravity");

            // Ticks 1 to 20 lift targets at 0.3 per tick, ticks 21 to 59 freeze them in the air,
            // and tick 60 slams them down and ends the crush.
            if (sc.ticks <= 20) {
                // Phase 1: SUCK UP
                for (class_1309 t : sc.targets) {
                    t.method_18800(0.0, 0.3, 0.0);
                    t.field_6037 = true;
                    sc.world.method_14199(class_2398.field_23190, t.method_23317(), t.method_23318() + 1.0, t.method_23321(), 3, 0.2, 0.2, 0.2, 0.05);
                }
            } else if (sc.ticks <= 59) {
                // Phase 2: HOLD (Vertical Gravity Trap)
                for (class_1309 t : sc.targets) {
                    t.method_18800(0.0, 0.0, 0.0);
                    t.field_6037 = true;
                    sc.world.method_14199(class_2398.field_11233, t.method_23317(), t.method_23318() + 1.0, t.method_23321(), 2, 0.3, 0.3, 0.3, 0.0);
                }
                // Rising tension pitch
                if (sc.ticks > 20 && sc.ticks % 4 == 0) {
                    // The sound plays on multiples of 4 from tick 24. Progress runs from 0.1 to
                    // 0.9 at tick 56, so the pitch rises from 0.65 to 1.85.
                    float progress = (sc.ticks - 20) / 40.0f;
                    float pitch = 0.5f + (progress * 1.5f);
                    sc.world.method_43128(null, sc.pos.field_1352, sc.pos.field_1351, sc.pos.field_1350, class_3417.field_23116, class_3419.field_15248, 1.0f, pitch);
                }
                // Tick 21 is the first hold tick, so this extra sound marks the switch from
                // lifting to holding.
                if (sc.ticks == 21) {
                    sc.world.method_43128(null, sc.pos.field_1352, sc.pos.field_1351, sc.pos.field_1350, class_3417.field_15019, class_3419.field_15248, 2.0f, 0.5f);
                }
            } else if (sc.ticks == 60) {
                // Phase 3: CRUSH
                SuperpowersMod.triggerScreenShake(sc.world, sc.pos, 4.0f * boost, 20, 20.0 * boost);
                sc.world.method_43128(null, sc.pos.field_1352, sc.pos.field_1351, sc.pos.field_1350, class_3417.field_38830, class_3419.field_15248, 3.0f, 0.8f);
                sc.world.method_60511(null, sc.pos.field_1352, sc.pos.field_1351, sc.pos.field_1350, class_3417.field_15152, class_3419.field_15248, 2.0f, 0.5f);

                for (class_1309 t : sc.targets) {
                    // Targets are driven down at 4 × boost while taking 25 × boost damage.
                    t.method_18800(0.0, -4.0 * boost, 0.0);
                    t.field_6037 = true;
                    t.method_5643(sc.world.method_48963().method_48831(), 25.0f * boost);
                    // The effect length is truncated. A boost of 1.25 gives 125 ticks.
                    t.method_6092(new class_1293(class_1294.field_5909, (int)(100.0f * boost), 4));
                    sc.world.method_14199(class_2398.field_11236, t.method_23317(), t.method_23318(), t.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
                }
                crushIt.remove();
            }
        }

        // --- STORM OF BLADES TICK ---
        Iterator<SuperpowersMod.StormOfBlades> stormIt = SuperpowersMod.ACTIVE_AERO_STORMS.iterator();
        while(stormIt.hasNext()) {
            SuperpowersMod.StormOfBlades s = stormIt.next();
            s.ticks++;

            // A storm is tied to its owner's life, and a dead or null owner ends it without the
            // dissipation message.
            if (s.owner == null || !s.owner.method_5805()) { stormIt.remove(); continue; }

            // 1. HOVER & STABILIZE
            s.owner.method_18800(0.0, 0.05, 0.0);
            // The owner's velocity is reset to a small upward drift each tick and field_6017 is
            // zeroed, so they hover for the whole storm.
            s.owner.field_6037 = true;
            s.owner.field_6017 = 0.0f;

            // 2. SPAWN WIND BLADES
            if (s.ticks % 2 == 0) {
                // The pitch is 1.5 plus a random amount up to 0.5, giving each blade sound a
                // slightly different tone.
                s.world.method_43128(null, s.owner.method_23317(), s.owner.method_23318(), s.owner.method_23321(), class_3417.field_14706, class_3419.field_15248, 0.8f, 1.5f + s.world.field_9229.method_43057() * 0.5f);

                // Candidates are living entities within 25 of the owner, excluding the owner,
                // anyone PvpRules shields, and gem_summon entities.
                List<class_1309> targets = s.world.method_8390(class_1309.class, s.owner.method_5829().method_1014(25.0), e -> e != s.owner && e.method_5805() && !PvpRules.isAbilityProtected(s.owner, e) && !e.method_5752().contains("gem_summon"));
                // Each blade picks its own random target, so several blades can home on the same
                // entity. With no candidates the target is null.
                class_1309 target = targets.isEmpty() ? null : targets.get(s.world.field_9229.method_43048(targets.size()));

                // Spawn at a random offset around the owner's eyes
                class_243 vortexPos = s.owner.method_33571().method_1031(
                    (s.world.field_9229.method_43058() - 0.5) * 4.0,
                    (s.world.field_9229.method_43058() - 0.5) * 4.0,
                    (s.world.field_9229.method_43058() - 0.5) * 4.0
                );
                // Blades spawn on even ticks, so an 80 tick storm queues 40 blades. The blade
                // section later in this call moves each new one right away.
                SuperpowersMod.ACTIVE_WIND_BLADES.add(new SuperpowersMod.WindBlade(s.world, s.owner, vortexPos, target));
            }

            // 3. VISUALS
            if (s.ticks % 4 == 0) {
                s.world.method_14199(class_2398.field_11204, s.owner.method_23317(), s.owner.method_23318() + 1.0, s.owner.method_23321(), 10, 2.0, 2.0, 2.0, 0.2);
                s.world.method_14199(class_2398.field_11227, s.owner.method_23317(), s.owner.method_23318() + 1.0, s.owner.method_23321(), 1, 1.0, 1.0, 1.0, 0.0);
            }

            // The storm ends on tick 80 with a message to the owner. Blades already queued keep
            // flying.
            if (s.ticks >= 80) {
                s.owner.method_7353(class_2561.method_43470("§7[Storm Dissipated]"), true);
                stormIt.remove();
            }
        }

        // --- WIND BLADE TICK ---
        Iterator<SuperpowersMod.WindBlade> bladeIt = SuperpowersMod.ACTIVE_WIND_BLADES.iterator();
        while(bladeIt.hasNext()) {
            SuperpowersMod.WindBlade b = bladeIt.next();
            b.ticks++;
            // Blades are counted up first, so each one moves at most 60 times.
            if (b.ticks > 60) { bladeIt.remove(); continue; }

            // Aero Multiplier
            float boost = 1.0f;
            // A null or dead owner keeps a boost of 1, giving a 1.5 hit radius and 6 damage.
            if (b.owner != null && b.owner.method_5805()) boost = InfusedMantleItem.getAbilityMultiplier(b.owner, "aero");
            double radius = 1.5 * boost;
            float bladeDamage = 6.0f * boost;

            // Homing or Linear Logic
            class_243 nextPos;
            // A homing blade moves 1.8 × boost straight at the target's box center each tick, with
            // no turn limit. A blade without a live target drops 0.8 per tick.
            if (b.target != null && b.target.method_5805()) {
                // Homing: Move directly towards target
                class_243 dir = b.target.method_5829().method_1005().method_1020(b.pos).method_1029();
                nextPos = b.pos.method_1019(dir.method_1021(1.8 * boost));
            } else {
                // No target: Fall like a leaf
                nextPos = b.pos.method_1031(0.0, -0.8, 0.0);
            }

            // Visuals
            b.world.method_14199(class_2398.field_11227, b.pos.field_1352, b.pos.field_1351, b.pos.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
            b.world.method_14199(class_2398.field_11204, b.pos.field_1352, b.pos.field_1351, b.pos.field_1350, 2, 0.1, 0.1, 0.1, 0.05);

            // Entity Hit
            class_238 hitBox = new class_238(nextPos.field_1352 - radius, nextPos.field_1351 - radius, nextPos.field_1350 - radius, nextPos.field_1352 + radius, nextPos.field_1351 + radius, nextPos.field_1350 + radius);
            boolean hit = false;
            // The hit box is centered on nextPos, so contact is tested where the blade is about to
            // be, before it moves there.
            for (class_1309 e : b.world.method_8390(class_1309.class, hitBox,
                    ent -> ent != b.owner && ent.method_5805() && !PvpRules.isAbilityProtected(b.owner, ent) && !ent.method_5752().contains("gem_summon"))) {
                e.method_5643(b.world.method_48963().method_48831(), bladeDamage);
                // The effect lasts (int)(100 × boost) ticks. A boost of 1.5 gives 150.
                e.method_6092(new class_1293(class_1294.field_5911, (int)(100.0f * boost), 1));
                b.world.method_8396(null, e.method_24515(), class_3417.field_15016, class_3419.field_15248, 1.0f, 2.0f);
                hit = true;
            }

            // Physics Collision
            if (hit || b.world.method_8320(class_2338.method_49638(nextPos)).method_26225()) {
                // Any entity hit or a solid block at nextPos ends the blade. Otherwise it moves to
                // nextPos, so a blade can pass through thin gaps between checks.
                b.world.method_14199(class_2398.field_11236, nextPos.field_1352, nextPos.field_1351, nextPos.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
                bladeIt.remove();
            } else {
                b.pos = nextPos;
            }
        }

        // --- EARTH RUNE TICK (TRIGGERS, TRAPS & AURAS) ---
        Iterator<SuperpowersMod.RuneTrap> runeIt = SuperpowersMod.ACTIVE_RUNES.iterator();
        // Each rune waits for someone to step on it. Vitality runes react only to allies and every
        // other type reacts only to enemies, and a rune is used up by its first trigger or expires
        // after 6000 ticks.
        while(runeIt.hasNext()) {
            SuperpowersMod.RuneTrap rune = runeIt.next();
            rune.ticks++;

            // Subtle Particles
            if (rune.ticks % 10 == 0) {
                // Each type draws its own idle particles every 10 ticks. Unknown types draw
                // nothing but can still trigger below.
                switch(rune.type) {
                    case "inferno" -> rune.world.method_14199(class_2398.field_11240, rune.pos.field_1352, rune.pos.field_1351, rune.pos.field_1350, 5, 0.3, 0.0, 0.3, 0.0);
                    case "storm" -> rune.world.method_14199(class_2398.field_29644, rune.pos.field_1352, rune.pos.field_1351, rune.pos.field_1350, 5, 0.3, 0.0, 0.3, 0.0);
                    case "vitality" -> rune.world.method_14199(class_2398.field_11211, rune.pos.field_1352, rune.pos.field_1351, rune.pos.field_1350, 5, 0.3, 0.0, 0.3, 0.0);
                    case "shackle" -> rune.world.method_14199(class_2398.field_11249, rune.pos.field_1352, rune.pos.field_1351, rune.pos.field_1350, 5, 0.3, 0.0, 0.3, 0.0);
                    default -> {}
                }
            }

            // The runic multiplier widens the trigger area and strengthens the effects. A null or
            // dead owner keeps 1.
            float boost = 1.0f;
            if (rune.owner != null && rune.owner.method_5805()) {
                boost = InfusedMantleItem.getAbilityMultiplier(rune.owner, "runic");
            }
            double r = 1.5 * boost;
            // With a boost of 1 the trigger box reaches 1.5 sideways, 1 below and 1.5 above the
            // rune.
            class_238 triggerBox = new class_238(rune.pos.method_1031(-r, -1.0, -r), rune.pos.method_1031(r, 1.5, r));
            boolean triggered = false;

            // HEALING RUNE (Special: Friendly Buff)
            if (rune.type.equals("vitality")) {
                // With a null owner no player matches, so a vitality rune without an owner never
                // triggers.
                List<class_3222> allies = rune.world.method_8390(class_3222.class, triggerBox, p -> p == rune.owner || (rune.owner != null && rune.owner.method_5722(p)));
                if (!allies.isEmpty()) {
                    rune.world.method_8396(null, class_2338.method_49638(rune.pos), class_3417.field_26980, class_3419.field_15248, 1.5f, 1.0f);
                    for (class_3222 ally : allies) {
                        // Each ally in the box heals 10 × boost and gets an effect lasting
                        // (int)(100 × boost) ticks.
                        ally.method_6025(10.0f * boost);
                        ally.method_6092(new class_1293(class_1294.field_5924, (int)(100.0f * boost), 1));
                        rune.world.method_14199(class_2398.field_11201, ally.method_23317(), ally.method_23318() + 1.0, ally.method_23321(), 10, 0.5, 0.5, 0.5, 0.1);
                    }
                    // Enemies standing on a vitality rune do not use it up, and allies on an
                    // offensive rune do not trigger it.
                    triggered = true;
                }
            }
            // OFFENSIVE RUNES
            else {
                // With a null owner the protection check is skipped, so any living entity without
                // the gem_summon tag sets the rune off.
                List<class_1309> enemies = rune.world.method_8390(class_1309.class, triggerBox, e -> e.method_5805() && e != rune.owner && (rune.owner == null || !PvpRules.isAbilityProtected(rune.owner, e)) && !e.method_5752().contains("gem_summon"));
                if (!enemies.isEmpty()) {
                    // The rune's effect runs once per enemy in the box. Two enemies on an inferno
                    // rune cause two explosions at the same spot.
                    for (class_1309 enemy : enemies) {
                        switch(rune.type) {
                            case "inferno" -> {
                                // The explosion is centered on the rune, not the enemy, and always
                                // uses the same source type as the anti-griefing branch elsewhere.
                                rune.world.method_8437(null, rune.pos.field_1352, rune.pos.field_1351, rune.pos.field_1350, 3.0f * boost, class_1937.class_7867.field_40888);
                                enemy.method_5639((int)(10.0f * boost));
                            }
                            case "storm" -> {
                                class_1538 bolt = class_1299.field_6112.method_5883(rune.world);
                                // If method_5883 yields null, no bolt spawns but the enemy still
                                // gets the effect.
                                if (bolt != null) {
                                    // The bolt strikes the rune's position, so an enemy who has
                                    // moved off the center may be missed by it.
                                    bolt.method_29495(rune.pos);
                                    rune.world.method_8649(bolt);
                                }
                                enemy.method_6092(new class_1293(class_1294.field_5909, (int)(60.0f * boost), 4));
                            }
                            case "shackle" -> {
                                rune.world.method_8396(null, class_2338.method_49638(rune.pos), class_3417.field_28973, class_3419.field_15248, 2.0f, 0.5f);
                                // The duration is truncated. A boost of 1.5 gives 300 ticks, and
                                // the same value drives both effects and the SHACKLED_TARGETS
                                // entry.
                                int shackleTime = (int)(200.0f * boost);
                                enemy.method_6092(new class_1293(class_1294.field_5909, shackleTime, 255, false, false));
                                // Storing the same duration in SHACKLED_TARGETS lets the shackle
                                // section keep anchoring the enemy and refreshing these effects
                                // until it expires, then strip the cage.
                                enemy.method_6092(new class_1293(class_1294.field_5913, shackleTime, 250, false, false));

                                // REGISTER FOR TARGETING LOCK
                                SuperpowersMod.SHACKLED_TARGETS.put(enemy.method_5667(), shackleTime);

                                // SPAWN CAGE DISPLAY BLOCKS AROUND THE TARGET
                                class_2338 center = enemy.method_24515();
                                // The four neighbors are the side cage positions that
                                // removeShackleVisuals looks for within 1.5.
                                class_2338[] offsets = {center.method_10095(), center.method_10072(), center.method_10078(), center.method_10067()};
                                for (class_2338 p : offsets) {
                                    class_8113.class_8115 art = class_1299.field_42460.method_5883(rune.world);
                                    if (art != null) {
                                        // The display is placed at the neighbor's corner
                                        // coordinates without +0.5, so its block position equals
                                        // that neighbor for the 1.5 test at removal.
                                        art.method_5814(p.method_10263(), p.method_10264(), p.method_10260());
                                        art.method_5780("shackle_cage");
                                        // Each cage piece shows field_28685 and carries the
                                        // shackle_cage tag set just above, which is what removal
                                        // filters on.
                                        art.method_48883(class_2246.field_28685.method_9564());
                                        rune.world.method_8649(art);
                                        rune.world.method_14199(new class_2388(class_2398.field_11217, class_2246.field_10566.method_9564()), p.method_10263() + 0.5, p.method_10264() + 0.5, p.method_10260() + 0.5, 15, 0.3, 0.3, 0.3, 0.1);
                                    }
                                }

                                // Spawn the rune image at the target's feet
                                class_8113.class_8122 sigil = class_1299.field_42456.method_5883(rune.world);
                                if (sigil != null) {
                                    // The sigil sits at the center of the enemy's block, 0.05
                                    // above its floor, inside the same block the removal test
                                    // measures from.
                                    sigil.method_5814(center.method_10263() + 0.5, center.method_10264() + 0.05, center.method_10260() + 0.5);
                                    sigil.method_48897(new class_1799(SuperpowersMod.RUNE_IMG_SHACKLE));
                                    sigil.method_48896(class_811.field_4318);
                                    sigil.method_36457(90.0f); // Lock Rune FLAT to ground
                                    // The sigil takes the owner's yaw, or 0 with no owner.
                                    sigil.method_36456(rune.owner != null ? rune.owner.method_36454() : 0.0f); // Match owner's yaw
                                    // This tag is what removeShackleVisuals filters on for the
                                    // sigil.
                                    sigil.method_5780("shackle_rune_img");
                                    rune.world.method_8649(sigil);
                                }
                            }
                            default -> {}
                        }
                    }
                    // One trigger with any number of enemies uses the rune up.
                    triggered = true;
                }
            }

            // EXPIRE OR TRIGGER
            if (triggered || rune.ticks > 6000) {
                // Clean up the rune ground hologram
                if (rune.hologram != null && !rune.hologram.method_31481()) {
                    // The rune's ground hologram is removed with it, whether it triggered or
                    // passed 6000 ticks.
                    rune.hologram.method_31472();
                }
                runeIt.remove();
            }
        }

        // --- CONFLAGRATION TICK ---
        Iterator<SuperpowersMod.Conflagration> confIt = SuperpowersMod.ACTIVE_CONFLAGRATIONS.iterator();
        // Each conflagration is a runic zone lasting 300 ticks. It buffs allies, pulls distant
        // monsters and players in, and debuffs and burns enemies inside.
        while(confIt.hasNext()) {
            SuperpowersMod.Conflagration c = confIt.next();
            c.ticks++;

            // Runic Multiplier
            float boost = c.owner != null && c.owner.method_5805()
                ? InfusedMantleItem.getAbilityMultiplier(c.owner, "runic") : 1.0f;

            // Boiling Bubbles (every 2 ticks)
            if (c.ticks % 2 == 0) {
                // The boil payload goes to players within 128 on even ticks only.
                for (class_3222 p : PlayerLookup.around(c.world, new class_243(c.pos.field_1352, c.pos.field_1351, c.pos.field_1350), 128.0)) {
                    ServerPlayNetworking.send(p, new ParticleSyncPayload("conflagration_boil", c.pos.field_1352, c.pos.field_1351, c.pos.field_1350));
                }
            }

            // With a boost of 1 the core area reaches 5 sideways, 1 below and 4 above the center.
            double r = 5.0 * boost;
            class_238 area = new class_238(c.pos.method_1031(-r, -1.0, -r), c.pos.method_1031(r, 4.0, r));

            // 1. BUFF ALLIES
            c.world.method_8390(class_3222.class, area, p -> p == c.owner || (c.owner != null && c.owner.method_5722(p))).forEach(ally -> {
                // Both effects last 100 ticks and are renewed on every call, so they linger for up
                // to 5 seconds after an ally leaves.
                ally.method_6092(new class_1293(class_1294.field_5924, 100, 3, true, false, false));
                ally.method_6092(new class_1293(class_1294.field_5907, 100, 3, true, false, false));

                // Ally Aura (Every 10 ticks for performance)
                if (c.ticks % 10 == 0) {
                    // The aura payload is sent per ally every 10 ticks, so each extra ally adds
                    // its own broadcast.
                    for (class_3222 p : PlayerLookup.around(c.world, ally.method_19538(), 128.0)) {
                        ServerPlayNetworking.send(p, new ParticleSyncPayload("conflagration_ally", ally.method_23317(), ally.method_23318(), ally.method_23321()));
                    }
                }
            });

            // 1.5 SUCK-IN MECHANIC (Monsters & players further than 5 blocks from the center)
            if (c.ticks % 2 == 0) {
                // The pull range is 25 × boost in every direction and is checked on even ticks
                // only.
                double suckR = 25.0 * boost;
                class_238 pullArea = new class_238(c.pos.method_1031(-suckR, -suckR, -suckR), c.pos.method_1031(suckR, suckR, suckR));
                c.world.method_8390(class_1309.class, pullArea, e -> e.method_5805() && e != c.owner
                    && (c.owner == null || !PvpRules.isAbilityProtected(c.owner, e)) && !e.method_5752().contains("gem_summon")
                    && (e instanceof class_1569 || e instanceof class_3222)).forEach(enemy -> {
                    // method_5707 gives a squared distance, as the dome's distSq comparison shows,
                    // so 25 here is 5 blocks. Entities already within 5 of the center are not
                    // pulled.
                    if (enemy.method_5707(c.pos) > 25.0) {
                        class_243 dir = c.pos.method_1020(enemy.method_19538()).method_1029();
                        // The pull is 0.15 along the normalized direction, applied every second
                        // tick, including the vertical part, so flying or higher entities are
                        // drawn down too.
                        enemy.method_5762(dir.field_1352 * 0.15, dir.field_1351 * 0.15, dir.field_1350 * 0.15);
                        enemy.field_6037 = true;
                        enemy.method_5639(2.0F); // Brief ignite when pulled in
                    }
                });
            }

            // 2. DEBUFF & DAMAGE (Enemies ONLY)
            c.world.method_8390(class_1309.class, area, e -> e.method_5805() && e != c.owner && (c.owner == null || !PvpRules.isAbilityProtected(c.owner, e)) && !e.method_5752().contains("gem_summon")).forEach(enemy -> {
                // Enemies in the core get both effects for 100 ticks, renewed on every call while
                // they stay inside.
                enemy.method_6092(new class_1293(class_1294.field_5920, 100, 1, false, false));
                enemy.method_6092(new class_1293(class_1294.field_5909, 100, 2, false, false));

                // Every 10 ticks: DAMAGE, SOUND, PARTICLES
                if (c.ticks % 10 == 0) {
                    // Damage of 6 × boost every 10 ticks comes to about 12 per second at a boost
                    // of 1.
                    enemy.method_5643(c.world.method_48963().method_48831(), 6.0f * boost);
                    c.world.method_8396(null, enemy.method_24515(), class_3417.field_14865, class_3419.field_15251, 0.5f, 2.0f);

                    // Targeted Enemy Aura (Every 10 ticks)
                    for (class_3222 p : PlayerLookup.around(c.world, enemy.method_19538(), 128.0)) {
                        ServerPlayNetworking.send(p, new ParticleSyncPayload("conflagration_enemy", enemy.method_23317(), enemy.method_23318(), enemy.method_23321()));
                    }
                }
            });

            // At 300 ticks the zone ends. The hologram is removed only if it is still present.
            if (c.ticks >= 300) {
                // Clean up the ground hologram
                if (c.hologram != null) {
                    if (!c.hologram.method_31481()) {
                        c.hologram.method_31472();
                    }
                }
                c.world.method_8396(null, class_2338.method_49638(c.pos), class_3417.field_19344, class_3419.field_15248, 2.0f, 0.5f);
                confIt.remove();
            }
        }

        // --- CRUMBLING BLOCK TICK ---
        Iterator<SuperpowersMod.CrumblingBlock> crumbIt = SuperpowersMod.ACTIVE_CRUMBLING_BLOCKS.iterator();
        // Each crumbling block cracks audibly at 40 ticks and is removed at 60.
        while(crumbIt.hasNext()) {
            SuperpowersMod.CrumblingBlock cb = crumbIt.next();
            cb.ticks++;

            if (cb.ticks == 40) {
                // INITIAL CRACKING SOUND
                cb.world.method_8396(null, cb.pos, class_3417.field_28977, class_3419.field_15245, 0.5f, 1.5f);
            }

            if (cb.ticks >= 60) { // 3 seconds
                // The block is cleared only if it still holds field_29031. The entry ends either
                // way, so a replaced block is left alone.
                if (cb.world.method_8320(cb.pos).method_27852(class_2246.field_29031)) {
                    cb.world.method_8501(cb.pos, class_2246.field_10124.method_9564());
                    cb.world.method_14199(new class_2388(class_2398.field_11217, class_2246.field_29031.method_9564()), cb.pos.method_10263() + 0.5, cb.pos.method_10264() + 0.5, cb.pos.method_10260() + 0.5, 10, 0.3, 0.3, 0.3, 0.1);
                    cb.world.method_8396(null, cb.pos, class_3417.field_28973, class_3419.field_15245, 0.8f, 0.8f);
                }
                crumbIt.remove();
            }
        }

        // --- FISSURE WAVE TICK ---
        Iterator<SuperpowersMod.FissureWave> fissureIt = SuperpowersMod.ACTIVE_FISSURES.iterator();
        // Each fissure steps outward from startPos once per tick for 20 ticks, following the
        // ground surface and launching entities at each step.
        while(fissureIt.hasNext()) {
            SuperpowersMod.FissureWave fw = fissureIt.next();
            fw.ticks++;

            // Earth Ninja Multiplier
            float boost = fw.owner != null && fw.owner.method_5805()
                ? InfusedMantleItem.getAbilityMultiplier(fw.owner, "earth") : 1.0f;
            double radius = 2.0 * boost;
            float fissureDamage = 15.0f * boost;

            // Step n sits n direction vectors from the start. With a unit direction the wave
            // reaches 20 blocks by its last tick.
            class_243 currentPos = fw.startPos.method_1019(fw.direction.method_1021(fw.ticks)); // One direction step per tick
            class_2338 bPos = class_2338.method_49638(currentPos);

            // Go DOWN to find ground
            while (fw.world.method_8320(bPos).method_45474() && bPos.method_10264() > fw.world.method_31607()) {
                // The scan walks down through blocks that pass method_45474 until it finds one
                // that does not, stopping at method_31607.
                bPos = bPos.method_10074();
            }
            // Then scan UP for the surface
            while (!fw.world.method_8320(bPos.method_10084()).method_45474() && bPos.method_10264() < fw.world.method_31600()) {
                // The scan then climbs while the block above fails method_45474, stopping at
                // method_31600. This leaves bPos on the top solid block of the column, even under
                // an overhang.
                bPos = bPos.method_10084();
            }

            // Effects sit one block above the found block, at the wave's own X and Z.
            class_243 effectPos = new class_243(currentPos.field_1352, bPos.method_10264() + 1, currentPos.field_1350);

            // VISUALS & SOUND (Per Tick)
            fw.world.method_60511(null, effectPos.field_1352, effectPos.field_1351, effectPos.field_1350, class_3417.field_15152, class_3419.field_15248, 2.0f, 0.5f);
            fw.world.method_43128(null, effectPos.field_1352, effectPos.field_1351, effectPos.field_1350, class_3417.field_28973, class_3419.field_15248, 2.0f, 0.5f);

            for (class_3222 p : PlayerLookup.around(fw.world, effectPos, 128.0)) {
                ServerPlayNetworking.send(p, new ParticleSyncPayload("fissure_wave", effectPos.field_1352, effectPos.field_1351, effectPos.field_1350));
            }

            // DAMAGE & LAUNCH
            fw.world.method_8390(class_1309.class, new class_238(effectPos.method_1031(-radius, -1.0, -radius), effectPos.method_1031(radius, 3.0, radius)),
                e -> e != fw.owner && e.method_5805() && !PvpRules.isAbilityProtected(fw.owner, e) && !e.method_5752().contains("gem_summon")).forEach(t -> {
                // There is no hit list, so an entity near the path can be caught by several
                // consecutive steps, each dealing 15 × boost and a 1.5 × boost lift.
                t.method_5643(fw.world.method_48963().method_48831(), fissureDamage);
                t.method_5762(0.0, 1.5 * boost, 0.0);
                t.field_6037 = true;
            });

            // The wave ends on its 20th step.
            if (fw.ticks >= 20) fissureIt.remove();
        }

        // --- GLACIAL LANCE TICK ---
        Iterator<SuperpowersMod.GlacialLance> lanceIt = SuperpowersMod.ACTIVE_LANCES.iterator();
        // Each lance flies straight at 2 × boost per tick, freezing each entity it passes once,
        // and shatters on a solid block or after 30 ticks.
        while(lanceIt.hasNext()) {
            SuperpowersMod.GlacialLance gl = lanceIt.next();
            gl.ticks++;

            // Frost Ninja Multiplier
            float boost = gl.owner != null && gl.owner.method_5805()
                ? InfusedMantleItem.getAbilityMultiplier(gl.owner, "frost") : 1.0f;
            double radius = 1.5 * boost;
            float lanceDamage = 16.0f * boost;

            // With a boost of 1.5 the lance moves 3 blocks per tick and its hit radius is 2.25.
            class_243 nextPos = gl.pos.method_1019(gl.direction.method_1021(2.0 * boost)); // Speed 2.0 * Potency

            // Trail visuals
            for (double d = 0.0; d <= 2.0; d += 0.2) {
                // The trail covers 2 blocks ahead of the current position in 0.2 steps, whatever
                // the boost, so at high boost it does not span the whole step.
                class_243 p = gl.pos.method_1019(gl.direction.method_1021(d));
                gl.world.method_14199(class_2398.field_28013, p.field_1352, p.field_1351, p.field_1350, 2, 0.1, 0.1, 0.1, 0.0);
                gl.world.method_14199(new class_2388(class_2398.field_11217, class_2246.field_10384.method_9564()), p.field_1352, p.field_1351, p.field_1350, 1, 0.05, 0.05, 0.05, 0.0);
            }

            // Entity Hit (AOE Freeze with Hit-Once protection)
            class_238 hitBox = new class_238(nextPos.field_1352 - radius, nextPos.field_1351 - radius, nextPos.field_1350 - radius, nextPos.field_1352 + radius, nextPos.field_1351 + radius, nextPos.field_1350 + radius);
            gl.world.method_8390(class_1309.class, hitBox, e -> e != gl.owner && e.method_5805() && !PvpRules.isAbilityProtected(gl.owner, e) && !e.method_5752().contains("gem_summon")).forEach(t -> {
                // hitTargets keeps each entity from being struck again as the lance passes.
                // Entities stay in the set for the lance's whole life.
                if (!gl.hitTargets.contains(t)) {
                    // Each new target takes 16 × boost damage, a (int)(100 × boost) tick effect
                    // and a sound.
                    t.method_5643(gl.world.method_48963().method_48836(), lanceDamage);
                    t.method_32317((int)(300.0f * boost)); // 15s Full Freeze * Potency
                    t.method_6092(new class_1293(class_1294.field_5909, (int)(100.0f * boost), 3));
                    gl.world.method_8396(null, t.method_24515(), class_3417.field_15081, class_3419.field_15248, 1.0f, 1.5f);
                    gl.hitTargets.add(t);
                }
            });

            // Impact at Solid Block
            if (gl.world.method_8320(class_2338.method_49638(nextPos)).method_26225()) {
                // SHATTER VISUALS
                gl.world.method_14199(new class_2388(class_2398.field_11217, class_2246.field_10384.method_9564()), nextPos.field_1352, nextPos.field_1351, nextPos.field_1350, 25, 0.3, 0.3, 0.3, 0.1);
                gl.world.method_8396(null, class_2338.method_49638(nextPos), class_3417.field_15081, class_3419.field_15248, 1.5f, 0.5f);
                // Entities near the impact point were already hit above, before the lance is
                // removed.
                lanceIt.remove();
            } else {
                gl.pos = nextPos;
                // The lance moves before its age is checked, so it makes up to 31 moves.
                if (gl.ticks > 30) lanceIt.remove();
            }
        }

    }
}
