/*
 * Holds one gem stack and an owner UUID for a placed nexus block and, on the server, turns the
 * gem's power into a periodic area effect around that block. The static tick method returns early
 * on the client, when no gem is held, or when neither the block state's POWERED property nor
 * incoming redstone power is on. Otherwise it advances tickCounter and switches on the gem's
 * powerId, with each case acting only when the shared counter is a multiple of its own period. The
 * guardian case also keeps the static ACTIVE_GUARDIAN_NEXUSES map current. Gem and owner are
 * written to and read from NBT, and the same NBT feeds the chunk-data and update packets, so
 * client copies of the entity see the inserted gem.
 */
package superpowers;

import net.minecraft.class_1263;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1677;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2614;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4051;
import net.minecraft.class_7225;

/**
 * All behaviour runs through the static tick method; instance state is just the gem, the owner and
 * the pulse counter, built with SuperpowersMod.SENTINEL_NEXUS_ENTITY as the entity type.
 */
public class SentinelNexusBlockEntity extends class_2586 {
    /**
     * Starts as the empty stack constant, the same value readNbt restores for an empty tag, so
     * tick does nothing until setGem stores a non-empty stack.
     */
    private class_1799 gem = class_1799.field_8037;
    /**
     * Only advanced on server ticks where the nexus is powered and holds a gem, and never saved to
     * NBT, so after a reload it restarts at zero and every case's period check begins a fresh
     * cycle.
     */
    public int tickCounter = 0;
    /**
     * Saved only alongside a non-empty gem and cleared when an empty-gem tag is read, so an owner
     * set without a gem does not survive a save and reload.
     */
    private java.util.UUID ownerUuid = null;
    // Positions of guardian nexuses mapped to the game time at which their shield lapses.
    public static final java.util.Map<class_2338, Long> ACTIVE_GUARDIAN_NEXUSES = new java.util.concurrent.ConcurrentHashMap<>();

    public java.util.UUID getOwnerUuid() {
        return ownerUuid;
    }

    /**
     * Marks the entity dirty so the owner is saved, but unlike setGem it sends no block update, so
     * clients learn of the change only with the next packet.
     */
    public void setOwnerUuid(java.util.UUID uuid) {
        this.ownerUuid = uuid;
        this.method_5431();
    }

    public SentinelNexusBlockEntity(class_2338 pos, class_2680 state) {
        super(SuperpowersMod.SENTINEL_NEXUS_ENTITY, pos, state);
    }

    public class_1799 getGem() {
        return this.gem;
    }

    /**
     * Keeps the given stack reference as is, marks the entity dirty, and, once placed in a world,
     * calls method_8413 with identical old and new states and flag 3 so listeners are told the
     * block changed and an update carrying the new gem goes out.
     */
    public void setGem(class_1799 gem) {
        this.gem = gem;
        this.method_5431();
        if (this.field_11863 != null) {
            this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
        }
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, SentinelNexusBlockEntity entity) {
        // Either source of power is enough: the block state's POWERED property or a live redstone
        // signal at pos.
        boolean isPowered = state.method_11654(SentinelNexusBlock.POWERED) || world.method_49803(pos);
        // The client check must come before the cast to class_3218 below; on the client the method
        // stops here, and the counter is not advanced.
        if (world.field_9236 || entity.gem.method_7960() || !isPowered) return;
        entity.tickCounter++;
        class_3218 serverWorld = (class_3218) world;
        // Any gem whose item is not a PowerGemItem keeps the id "empty", which matches no case, so
        // such a gem only advances the counter.
        String powerId = "empty";
        if (entity.gem.method_7909() instanceof PowerGemItem pgi) powerId = pgi.powerId;

        switch (powerId) {
            case "guardian":
                // Pulses every 5 ticks and records an expiry 20 ticks ahead, four pulses of slack,
                // so the entry stays current while the nexus runs and lapses within 20 ticks of
                // losing power or its gem.
                if (entity.tickCounter % 5 == 0) {
                    double radius = 32.0;
                    ACTIVE_GUARDIAN_NEXUSES.put(pos, serverWorld.method_8510() + 20L);
                    class_238 shieldBox = new class_238(pos).method_1014(radius);
                    // The query box is a cube reaching 32 blocks along each axis, so its corners
                    // go past the 32-block sphere; the distance test below trims it to a shell.
                    java.util.List<class_1588> intruders = serverWorld.method_8390(class_1588.class, shieldBox, class_1309::method_5805);
                    for (class_1588 mob : intruders) {
                        double distanceSq = mob.method_5707(pos.method_46558());
                        // Only mobs in the outer 2-block shell are pushed: squared distance must
                        // lie in [900, 1024]. A mob 31 blocks away gives 961 and is pushed; one at
                        // 20 blocks gives 400 and is left alone.
                        if (distanceSq >= (radius - 2.0) * (radius - 2.0) && distanceSq <= radius * radius) {
                            // The horizontal push runs from the block centre outward, normalized
                            // and scaled to 1.5; the vertical part is replaced by a fixed 0.4 lift
                            // on the next line.
                            class_243 push = mob.method_19538().method_1020(pos.method_46558()).method_1029().method_1021(1.5);
                            mob.method_18800(push.field_1352, 0.4, push.field_1350);
                            // Flags the velocity as changed so the new motion is synced to clients
                            // instead of staying server-side only.
                            mob.field_6037 = true;
                            serverWorld.method_14199(class_2398.field_11215, mob.method_23317(), mob.method_23318() + 1.0, mob.method_23321(), 5, 0.2, 0.2, 0.2, 0.1);
                        }
                    }
                }
                // Every 200 ticks this nexus also drops expired entries for every position in the
                // shared map, not just its own; the cleanup runs only while some guardian nexus is
                // ticking.
                if (entity.tickCounter % 200 == 0) {
                    long currentTime = serverWorld.method_8510();
                    ACTIVE_GUARDIAN_NEXUSES.entrySet().removeIf(entry -> currentTime > entry.getValue());
                }
                break;
            case "earth":
                if (entity.tickCounter % 60 == 0) {
                    double radius = 32.0;
                    class_238 earthBox = new class_238(pos).method_1014(radius);
                    // Only living mobs that are on the ground pass the filter, so airborne or
                    // swimming mobs escape the 6-point hit and the effect.
                    java.util.List<class_1588> groundTroops = serverWorld.method_8390(class_1588.class, earthBox, e -> e.method_5805() && e.method_24828());
                    boolean thumped = false;
                    for (class_1588 mob : groundTroops) {
                        mob.method_5643(serverWorld.method_48963().method_48831(), 6.0F);
                        mob.method_6092(new class_1293(class_1294.field_5909, 100, 2));
                        serverWorld.method_14199(class_2398.field_17430, mob.method_23317(), mob.method_23318(), mob.method_23321(), 5, 0.2, 0.0, 0.2, 0.05);
                        thumped = true;
                    }
                    // The sound plays once per pulse, and only when at least one mob was hit.
                    if (thumped) serverWorld.method_8396(null, pos, class_3417.field_14649, class_3419.field_15245, 1.0f, 0.5f);
                    int converted = 0;
                    // Up to 150 random tries, stopping after 3 conversions. nextInt(31) - 15 spans
                    // -15..15 on x and z, and nextInt(7) - 3 spans -3..3 on y; a roll of 0 gives
                    // an offset of -15.
                    for (int i = 0; i < 150 && converted < 3; i++) {
                        int rx = pos.method_10263() + serverWorld.method_8409().method_43048(31) - 15;
                        int ry = pos.method_10264() + serverWorld.method_8409().method_43048(7) - 3;
                        int rz = pos.method_10260() + serverWorld.method_8409().method_43048(31) - 15;
                        class_2338 targetPos = new class_2338(rx, ry, rz);
                        // Only blocks of class_2246.field_10566 are swapped for the default state
                        // of field_10219; other blocks use up a try without counting.
                        if (serverWorld.method_8320(targetPos).method_27852(class_2246.field_10566)) {
                            serverWorld.method_8501(targetPos, class_2246.field_10219.method_9564());
                            serverWorld.method_14199(class_2398.field_11211, targetPos.method_10263() + 0.5, targetPos.method_10264() + 1.0, targetPos.method_10260() + 0.5, 4, 0.2, 0.2, 0.2, 0.0);
                            converted++;
                        }
                    }
                }
                break;
            case "fire":
                // Every 30 ticks the closest class_1588 within the 15-block cube is picked by
                // method_21726, measured from the block's corner coordinates rather than its
                // centre.
                if (entity.tickCounter % 30 == 0) {
                    double range = 15.0;
                    class_238 fireBox = new class_238(pos).method_1014(range);
                    class_1588 target = serverWorld.method_21726(class_1588.class, class_4051.field_18092, null, pos.method_10263(), pos.method_10264(), pos.method_10260(), fireBox);
                    if (target != null) {
                        // The fireball's direction is the raw offset from its spawn point, the
                        // block centre 1.2 above the base, to the target's mid-height from
                        // method_23323(0.5). It is passed to the constructor without normalizing.
                        double dx = target.method_23317() - (pos.method_10263() + 0.5);
                        double dy = target.method_23323(0.5) - (pos.method_10264() + 1.2);
                        double dz = target.method_23321() - (pos.method_10260() + 0.5);
                        class_1677 fireball = new class_1677(serverWorld, pos.method_10263() + 0.5, pos.method_10264() + 1.2, pos.method_10260() + 0.5, new class_243(dx, dy, dz));
                        serverWorld.method_8649(fireball);
                        serverWorld.method_8396(null, pos, class_3417.field_14970, class_3419.field_15245, 1.0f, 1.0f);
                    }
                }
                break;
            case "aero":
                // Unlike guardian, there is no distance shell: every living mob in the 10-block
                // cube is pushed outward by 0.8 horizontally with a 0.3 lift on each 5-tick pulse.
                if (entity.tickCounter % 5 == 0) {
                    double radius = 10.0;
                    class_238 aeroBox = new class_238(pos).method_1014(radius);
                    java.util.List<class_1588> hostiles = serverWorld.method_8390(class_1588.class, aeroBox, class_1309::method_5805);
                    for (class_1588 mob : hostiles) {
                        class_243 push = mob.method_19538().method_1020(pos.method_46558()).method_1029().method_1021(0.8);
                        mob.method_18800(push.field_1352, 0.3, push.field_1350);
                        mob.field_6037 = true;
                        serverWorld.method_14199(class_2398.field_11204, mob.method_23317(), mob.method_23318() + 0.5, mob.method_23321(), 2, 0.1, 0.1, 0.1, 0.01);
                    }
                }
                break;
            case "healing":
                if (entity.tickCounter % 60 == 0) {
                    double radius = 20.0;
                    class_238 healBox = new class_238(pos).method_1014(radius);
                    // Players must be alive and not matched by method_7325, so those excluded by
                    // that check receive nothing.
                    java.util.List<class_1657> players = serverWorld.method_8390(class_1657.class, healBox, player -> player.method_5805() && !player.method_7325());
                    for (class_1657 p : players) {
                        // Both effects last 100 ticks against a 60-tick period, so a player who
                        // stays in range never sees them lapse between pulses; the last argument
                        // true leaves their particles visible.
                        p.method_6092(new class_1293(class_1294.field_5924, 100, 0, false, true));
                        p.method_6092(new class_1293(class_1294.field_5907, 100, 0, false, true));
                        serverWorld.method_14199(class_2398.field_11201, p.method_23317(), p.method_23318() + 1.0, p.method_23321(), 2, 0.2, 0.2, 0.2, 0.05);
                    }
                    // The chime plays only when at least one player received the effects.
                    if (!players.isEmpty()) serverWorld.method_8396(null, pos, class_3417.field_15045, class_3419.field_15245, 0.5f, 1.5f);
                }
                break;
            case "time":
                if (entity.tickCounter % 20 == 0) {
                    int radius = 15;
                    int ripened = 0;
                    // Up to 150 random tries, stopping after 5 successes, with offsets of -15..15
                    // on x and z from nextInt(31) - 15 and -2..2 on y.
                    for (int i = 0; i < 150 && ripened < 5; i++) {
                        int rx = pos.method_10263() + serverWorld.method_8409().method_43048(radius * 2 + 1) - radius;
                        int ry = pos.method_10264() + serverWorld.method_8409().method_43048(5) - 2;
                        int rz = pos.method_10260() + serverWorld.method_8409().method_43048(radius * 2 + 1) - radius;
                        class_2338 targetPos = new class_2338(rx, ry, rz);
                        class_2680 targetState = serverWorld.method_8320(targetPos);
                        // A crop block that is not mature has its age raised by exactly one
                        // through method_9828 and is written with flag 3; a mature crop is skipped
                        // and does not count.
                        if (targetState.method_26204() instanceof class_2302 crop) {
                            if (!crop.method_9825(targetState)) {
                                serverWorld.method_8652(targetPos, crop.method_9828(crop.method_9829(targetState) + 1), 3);
                                serverWorld.method_14199(class_2398.field_11211, targetPos.method_10263() + 0.5, targetPos.method_10264() + 0.5, targetPos.method_10260() + 0.5, 5, 0.2, 0.2, 0.2, 0.0);
                                ripened++;
                            }
                        } else if (targetState.method_26229()) {
                            targetState.method_26199(serverWorld, targetPos, serverWorld.method_8409());
                            serverWorld.method_14199(class_2398.field_11215, targetPos.method_10263() + 0.5, targetPos.method_10264() + 0.5, targetPos.method_10260() + 0.5, 5, 0.2, 0.2, 0.2, 0.0);
                            ripened++;
                        }
                    }
                    class_238 timeBox = new class_238(pos).method_1014(radius);
                    java.util.List<class_1296> babies = serverWorld.method_8390(class_1296.class, timeBox, class_1296::method_6109);
                    for (class_1296 baby : babies) {
                        // Every baby class_1296 in the 15-block cube gets method_5615(200) on each
                        // 20-tick pulse.
                        baby.method_5615(200);
                        serverWorld.method_14199(class_2398.field_28479, baby.method_23317(), baby.method_23318() + 0.5, baby.method_23321(), 2, 0.2, 0.2, 0.2, 0.02);
                    }
                }
                break;
            case "tech":
                // Every 20 ticks the nearest class_1588 within 15 blocks takes 20 damage, followed
                // by a particle line from just above the block to the target's eye position.
                if (entity.tickCounter % 20 == 0) {
                    double range = 15.0;
                    class_238 techBox = new class_238(pos).method_1014(range);
                    class_1588 target = serverWorld.method_21726(class_1588.class, class_4051.field_18092, null, pos.method_10263(), pos.method_10264(), pos.method_10260(), techBox);
                    if (target != null) {
                        target.method_5643(serverWorld.method_48963().method_48831(), 20.0F);
                        class_243 start = pos.method_46558().method_1031(0, 0.5, 0);
                        class_243 end = target.method_33571();
                        class_243 direction = end.method_1020(start);
                        // Two points per block of distance at fractions i / segments; a 6-block
                        // gap gives 12 points from the start up to 11/12 of the way, so the last
                        // point falls short of the target.
                        double segments = start.method_1022(end) * 2.0;
                        for (int i = 0; i < segments; i++) {
                            class_243 particlePoint = start.method_1019(direction.method_1021(i / segments));
                            serverWorld.method_14199(class_2398.field_29644, particlePoint.field_1352, particlePoint.field_1351, particlePoint.field_1350, 1, 0, 0, 0, 0);
                        }
                        serverWorld.method_8396(null, pos, class_3417.field_14833, class_3419.field_15245, 0.5f, 2.0f);
                    }
                }
                break;
            case "aqua":
                if (entity.tickCounter % 20 == 0) {
                    double radius = 32.0;
                    class_238 aquaBox = new class_238(pos).method_1014(radius);
                    // A player counts as wet when method_5799 holds or method_8520 holds at the
                    // block they stand in.
                    java.util.List<class_1657> wetPlayers = serverWorld.method_8390(class_1657.class, aquaBox, player -> 
                        player.method_5805() && (player.method_5799() || serverWorld.method_8520(player.method_24515()))
                    );
                    for (class_1657 p : wetPlayers) {
                        // The effect lasts 40 ticks against a 20-tick period, so it stays on
                        // continuously while the player remains wet and in range.
                        p.method_6092(new class_1293(class_1294.field_5927, 40, 0, false, false));
                        // Particles appear for each wet player with about a 10% chance per pulse,
                        // from a float roll below 0.1.
                        if (serverWorld.method_8409().method_43057() < 0.1f) {
                            serverWorld.method_14199(class_2398.field_11202, p.method_23317(), p.method_23318() + 1.0, p.method_23321(), 5, 0.3, 0.3, 0.3, 0.1);
                        }
                    }
                }
                break;
            case "dragon":
                // Every 40 ticks the nearest mob within 15 blocks takes 14 damage from a source
                // built on the target, gets a 100-tick effect at amplifier 1, and is traced with a
                // two-points-per-block beam like the tech case.
                if (entity.tickCounter % 40 == 0) {
                    double range = 15.0;
                    class_238 dragonBox = new class_238(pos).method_1014(range);
                    class_1588 target = serverWorld.method_21726(class_1588.class, class_4051.field_18092, null, pos.method_10263(), pos.method_10264(), pos.method_10260(), dragonBox);
									if (target != null) {
										target.method_5643(serverWorld.method_48963().method_48815(target, null), 14.0F);
										target.method_6092(new class_1293(class_1294.field_5920, 100, 1));
										class_243 start = pos.method_46558().method_1031(0, 0.5, 0);
										class_243 end = target.method_33571();
										class_243 direction = end.method_1020(start);
										double steps = start.method_1022(end) * 2.0;
										for (int i = 0; i < steps; i++) {
											class_243 beamPoint = start.method_1019(direction.method_1021(i / steps));
											serverWorld.method_14199(class_2398.field_11216, beamPoint.field_1352, beamPoint.field_1351, beamPoint.field_1350, 1, 0, 0, 0, 0);
										}
										serverWorld.method_8396(null, pos, class_3417.field_14671, class_3419.field_15245, 0.6f, 1.4f);
									}                }
                break;
            case "sonic":
                if (entity.tickCounter % 30 == 0) {
                    double range = 15.0;
                    class_238 sonicBox = new class_238(pos).method_1014(range);
                    class_1588 target = serverWorld.method_21726(class_1588.class, class_4051.field_18092, null, pos.method_10263(), pos.method_10264(), pos.method_10260(), sonicBox);
                    if (target != null) {
                        // Every 30 ticks the nearest mob within 15 blocks takes 12 damage from the
                        // source given by method_48821(null).
                        target.method_5643(serverWorld.method_48963().method_48821(null), 12.0F);
                        class_243 start = pos.method_46558().method_1031(0, 0.5, 0);
                        class_243 end = target.method_33571();
                        class_243 direction = end.method_1020(start);
                        // Steps equal the distance itself, and each point sits i blocks along the
                        // normalized direction, so a 4.5-block gap gives points at 0 through 4
                        // blocks.
                        double steps = start.method_1022(end);
                        for (int i = 0; i < steps; i++) {
                            class_243 wavePoint = start.method_1019(direction.method_1029().method_1021(i));
                            serverWorld.method_14199(class_2398.field_38908, wavePoint.field_1352, wavePoint.field_1351, wavePoint.field_1350, 1, 0, 0, 0, 0);
                        }
                        serverWorld.method_8396(null, pos, class_3417.field_38830, class_3419.field_15245, 1.0f, 1.0f);
                    }
                }
                break;
            case "utility":
                // Every 10 ticks, live item entities within the 15-block cube are pulled toward a
                // point 0.5 above the block centre, which is the top face of the block.
                if (entity.tickCounter % 10 == 0) {
                    double radius = 15.0;
                    class_238 itemBox = new class_238(pos).method_1014(radius);
                    java.util.List<class_1542> groundItems = serverWorld.method_8390(class_1542.class, itemBox, class_1297::method_5805);
                    for (class_1542 item : groundItems) {
                        class_243 targetPedestal = pos.method_46558().method_1031(0, 0.5, 0);
                        class_243 pullVector = targetPedestal.method_1020(item.method_19538());
                        // Items farther than 1.2 from that point only get a fresh velocity of 0.6
                        // toward it and are skipped for insertion this pulse.
                        if (pullVector.method_1033() > 1.2) {
                            item.method_18799(pullVector.method_1029().method_1021(0.6));
                            item.field_6037 = true;
                            continue;
                        }
                        // Close items are offered to each neighbouring container in
                        // class_2350.values() order, stopping at the first that takes the whole
                        // stack.
                        for (class_2350 face : class_2350.values()) {
                            class_2338 adjacentPos = pos.method_10093(face);
                            if (serverWorld.method_8321(adjacentPos) instanceof class_1263 container) {
                                // The hopper transfer routine is called with no source inventory
                                // and inserts through the face opposite the direction from the
                                // nexus. The returned remainder is whatever the container could
                                // not take.
                                class_1799 remainder = class_2614.method_11260(null, container, item.method_6983(), face.method_10153());
                                if (remainder.method_7960()) {
                                    item.method_31472();
                                    serverWorld.method_8396(null, pos, class_3417.field_15197, class_3419.field_15245, 0.3f, 1.6f);
                                    break;
                                } else item.method_6979(remainder);
                            }
                        }
                    }
                }
                break;
            case "lightning":
                // Every 40 ticks the nearest mob within 20 blocks takes 10 damage directly, then a
                // bolt entity is placed at its position with method_29498(true) before being
                // spawned.
                if (entity.tickCounter % 40 == 0) {
                    double range = 20.0;
                    class_238 lightningBox = new class_238(pos).method_1014(range);
                    class_1588 target = serverWorld.method_21726(class_1588.class, class_4051.field_18092, null, pos.method_10263(), pos.method_10264(), pos.method_10260(), lightningBox);
                    if (target != null) {
                        target.method_5643(serverWorld.method_48963().method_48809(), 10.0F);
                        class_1538 bolt = class_1299.field_6112.method_5883(serverWorld);
                        // The entity factory can return null, in which case only the direct damage
                        // applies.
                        if (bolt != null) {
                            bolt.method_29495(target.method_19538());
                            bolt.method_29498(true);
                            serverWorld.method_8649(bolt);
                        }
                    }
                }
                break;
            case "gravity":
                if (entity.tickCounter % 10 == 0) {
                    double range = 20.0;
                    class_238 gravBox = new class_238(pos).method_1014(range);
                    serverWorld.method_8390(class_1588.class, gravBox, class_1309::method_5805).forEach(mob -> {
                        // Every 10 ticks each mob's vertical velocity is forced to -1.0 while its
                        // horizontal motion is kept, dragging it down.
                        mob.method_18800(mob.method_18798().field_1352, -1.0, mob.method_18798().field_1350);
                        mob.field_6037 = true;
                        serverWorld.method_14199(class_2398.field_11233, mob.method_23317(), mob.method_23318() + 1.0, mob.method_23321(), 2, 0.2, 0.2, 0.2, 0);
                    });
                    // Nested inside the 10-tick check, this fires on every fourth pulse; the
                    // 80-tick player effect spans two such 40-tick gaps.
                    if (entity.tickCounter % 40 == 0) {
                        serverWorld.method_8390(class_1657.class, gravBox, class_1309::method_5805).forEach(p -> p.method_6092(new class_1293(class_1294.field_5906, 80, 0, false, false)));
                    }
                }
                break;
            case "frost":
                if (entity.tickCounter % 20 == 0) {
                    double range = 20.0;
                    serverWorld.method_8390(class_1588.class, new class_238(pos).method_1014(range), class_1309::method_5805).forEach(m -> {
                        // Duration 60 against a 20-tick period keeps the amplifier-3 effect on
                        // continuously for mobs in range.
                        m.method_6092(new class_1293(class_1294.field_5909, 60, 3));
                        serverWorld.method_14199(class_2398.field_28013, m.method_23317(), m.method_23318() + 1.0, m.method_23321(), 3, 0.2, 0.2, 0.2, 0.05);
                    });
                }
                break;
            case "ender":
                if (entity.tickCounter % 20 == 0) {
                    double range = 10.0;
                    serverWorld.method_8390(class_1588.class, new class_238(pos).method_1014(range), class_1309::method_5805).forEach(mob -> {
                        // method_43058 yields [0, 1), so the offsets span [-16, 16) on x and z and
                        // [-4, 4) on y, measured from the block's corner coordinates.
                        double tx = pos.method_10263() + (serverWorld.field_9229.method_43058() - 0.5) * 32;
                        double ty = pos.method_10264() + (serverWorld.field_9229.method_43058() - 0.5) * 8;
                        double tz = pos.method_10260() + (serverWorld.field_9229.method_43058() - 0.5) * 32;
                        // The result of method_6082 is not checked; the sound and particles use
                        // the mob's position after the call, whether or not it moved.
                        mob.method_6082(tx, ty, tz, false);
                        serverWorld.method_8396(null, mob.method_24515(), class_3417.field_14879, class_3419.field_15245, 1.0f, 1.0f);
                        serverWorld.method_14199(class_2398.field_11214, mob.method_23317(), mob.method_23318() + 1.0, mob.method_23321(), 10, 0.2, 0.2, 0.2, 0.1);
                    });
                }
                break;
            case "strength":
                if (entity.tickCounter % 60 == 0) {
                    double range = 20.0;
                    class_238 titanBox = new class_238(pos).method_1014(range);
                    // Mobs and players in the same 20-block cube get different 100-tick effects,
                    // and the particle burst at the block plays on every pulse even when no one is
                    // in range.
                    serverWorld.method_8390(class_1588.class, titanBox, class_1309::method_5805).forEach(m -> m.method_6092(new class_1293(class_1294.field_5911, 100, 1)));
                    serverWorld.method_8390(class_1657.class, titanBox, class_1309::method_5805).forEach(p -> p.method_6092(new class_1293(class_1294.field_5910, 100, 0, false, false)));
                    serverWorld.method_14199(class_2398.field_11231, pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5, 10, 0.5, 0.5, 0.5, 0.1);
                }
                break;
            case "size":
                if (entity.tickCounter % 10 == 0) {
                    double range = 32.0;
                    serverWorld.method_8390(net.minecraft.class_1548.class, new class_238(pos).method_1014(range), class_1309::method_5805).forEach(m -> {
                        // Only class_1548 entities whose method_7003(1.0f) is above zero are
                        // affected: their target is cleared and they get a 40-tick effect at
                        // amplifier 10.
                        if (m.method_7003(1.0f) > 0) {
                            m.method_5980(null);
                            m.method_6092(new class_1293(class_1294.field_5909, 40, 10));
                            serverWorld.method_14199(class_2398.field_11251, m.method_23317(), m.method_23318() + 1.0, m.method_23321(), 5, 0.2, 0.2, 0.2, 0);
                        }
                    });
                }
                break;
            case "stealth":
                if (entity.tickCounter % 60 == 0) {
                    double range = 32.0;
                    serverWorld.method_8390(class_1657.class, new class_238(pos).method_1014(range), class_1309::method_5805).forEach(p -> {
                        // Duration 100 against a 60-tick period keeps the effect continuous for
                        // players within 32 blocks.
                        p.method_6092(new class_1293(class_1294.field_5905, 100, 0, false, false));
                        serverWorld.method_14199(class_2398.field_11233, p.method_23317(), p.method_23318() + 1.0, p.method_23321(), 2, 0.2, 0.2, 0.2, 0.01);
                    });
                }
                break;
            case "speed":
                if (entity.tickCounter % 60 == 0) {
                    double range = 20.0;
                    serverWorld.method_8390(class_1657.class, new class_238(pos).method_1014(range), class_1309::method_5805).forEach(p -> {
                        // Both effects run 100 ticks at amplifier 1, overlapping the 60-tick
                        // period.
                        p.method_6092(new class_1293(class_1294.field_5904, 100, 1, false, false));
                        p.method_6092(new class_1293(class_1294.field_5917, 100, 1, false, false));
                    });
                }
                break;
            case "jedi":
                if (entity.tickCounter % 20 == 0) {
                    double range = 15.0;
                    serverWorld.method_8390(class_1588.class, new class_238(pos).method_1014(range), class_1309::method_5805).forEach(m -> {
                        // The 40-tick effect is twice the 20-tick period, so mobs staying in range
                        // keep it.
                        m.method_6092(new class_1293(class_1294.field_5902, 40, 0));
                        serverWorld.method_14199(class_2398.field_11215, m.method_23317(), m.method_23318() + 1.0, m.method_23321(), 3, 0.2, 0.2, 0.2, 0.1);
                    });
                }
                break;
            case "flower":
                if (entity.tickCounter % 30 == 0) {
                    double range = 20.0;
                    serverWorld.method_8390(class_1588.class, new class_238(pos).method_1014(range), class_1309::method_5805).forEach(m -> {
                        // Mobs get a 60-tick effect at amplifier 1 every 30 ticks, so it never
                        // lapses while they remain in range.
                        m.method_6092(new class_1293(class_1294.field_5899, 60, 1));
                        serverWorld.method_14199(class_2398.field_17741, m.method_23317(), m.method_23318() + 1.0, m.method_23321(), 3, 0.2, 0.2, 0.2, 0.1);
                    });
                }
                break;
            case "runic":
                if (entity.tickCounter % 100 == 0) {
                    double range = 20.0;
                    serverWorld.method_8390(class_1657.class, new class_238(pos).method_1014(range), class_1309::method_5805).forEach(p -> {
                        // A player already under this effect is skipped, so an active effect is
                        // not refreshed; with 200 ticks of duration against a 100-tick period, it
                        // is applied again only after it has run out.
                        if (!p.method_6059(class_1294.field_5898)) {
                            p.method_6092(new class_1293(class_1294.field_5898, 200, 0, false, false));
                            serverWorld.method_14199(class_2398.field_11249, p.method_23317(), p.method_23318() + 1.0, p.method_23321(), 10, 0.3, 0.3, 0.3, 0.05);
                        }
                    });
                }
                break;
            case "druid":
                if (entity.tickCounter % 60 == 0) {
                    double range = 32.0;
                    // class_1429 entities and class_1439 entities within 32 blocks get separate
                    // pairs of 100-tick effects, and only the first group shows particles.
                    serverWorld.method_8390(net.minecraft.class_1429.class, new class_238(pos).method_1014(range), class_1309::method_5805).forEach(animal -> {
                        animal.method_6092(new class_1293(class_1294.field_5910, 100, 1));
                        animal.method_6092(new class_1293(class_1294.field_5904, 100, 1));
                        serverWorld.method_14199(class_2398.field_11211, animal.method_23317(), animal.method_23318() + 1.0, animal.method_23321(), 2, 0.2, 0.2, 0.2, 0);
                    });
                    serverWorld.method_8390(net.minecraft.class_1439.class, new class_238(pos).method_1014(range), class_1309::method_5805).forEach(golem -> {
                        golem.method_6092(new class_1293(class_1294.field_5924, 100, 1));
                        golem.method_6092(new class_1293(class_1294.field_5910, 100, 1));
                    });
                }
                break;
            case "plumber":
                if (entity.tickCounter % 60 == 0) {
                    double range = 20.0;
                    serverWorld.method_8390(class_1657.class, new class_238(pos).method_1014(range), class_1309::method_5805).forEach(p -> {
                        // An amplifier-2 effect lasting 100 ticks is given every 60 ticks to every
                        // live player within 20 blocks.
                        p.method_6092(new class_1293(class_1294.field_5907, 100, 2, false, false));
                        serverWorld.method_14199(class_2398.field_11248, p.method_23317(), p.method_23318() + 1.0, p.method_23321(), 5, 0.2, 0.2, 0.2, 0.05);
                    });
                }
                break;
            case "flight":
                if (entity.tickCounter % 40 == 0) {
                    double range = 32.0;
                    serverWorld.method_8390(class_1657.class, new class_238(pos).method_1014(range), class_1309::method_5805).forEach(p -> {
                        // Both effects last 80 ticks against a 40-tick period, so players within
                        // 32 blocks keep them continuously.
                        p.method_6092(new class_1293(class_1294.field_5906, 80, 0, false, false));
                        p.method_6092(new class_1293(class_1294.field_5913, 80, 1, false, false));
                    });
                }
                break;
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        // IsGemEmpty is always written, while InsertedGem and OwnerUUID appear only when a gem is
        // held; an owner without a gem is therefore not saved.
        super.method_11007(nbt, registryLookup);
        boolean empty = gem.method_7960();
        nbt.method_10556("IsGemEmpty", empty);
        if (!empty) {
            nbt.method_10566("InsertedGem", gem.method_57358(registryLookup));
            if (ownerUuid != null) {
                nbt.method_25927("OwnerUUID", ownerUuid);
            }
        }
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // A missing IsGemEmpty key reads as false, which falls to the InsertedGem check. If
        // neither key is present, gem and owner keep their current values.
        if (nbt.method_10577("IsGemEmpty")) {
            this.gem = class_1799.field_8037;
            this.ownerUuid = null;
        } else if (nbt.method_10545("InsertedGem")) {
            // A gem tag without OwnerUUID leaves ownerUuid as it already was rather than clearing
            // it.
            this.gem = class_1799.method_57359(registryLookup, nbt.method_10562("InsertedGem"));
            if (nbt.method_25928("OwnerUUID")) {
                this.ownerUuid = nbt.method_25926("OwnerUUID");
            }
        }
    }

    /**
     * Builds the block entity update packet from this entity, which takes its payload from
     * method_16887.
     */
    public class_2622 toUpdatePacket() {
        return class_2622.method_38585(this);
    }

    /**
     * Builds a fresh compound through the same writer used for saving, so client copies receive
     * IsGemEmpty, InsertedGem and OwnerUUID exactly as they are stored.
     */
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        class_2487 nbt = new class_2487();
        this.method_11007(nbt, registryLookup);
        return nbt;
    }

    /**
     * Returns the packet from toUpdatePacket as the generic packet type, so update packets sent
     * for this entity carry its full gem NBT.
     */
    public net.minecraft.class_2596 method_38235() {
        return (net.minecraft.class_2596) this.toUpdatePacket();
    }
}
