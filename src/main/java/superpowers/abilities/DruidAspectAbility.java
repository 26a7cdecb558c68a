/*
 * Runs the move of the creature form the player has taken on, chosen by the lowercased scannedDNA
 * string in PowerData. cast first returns false when the CD_DRUID_ASPECT cooldown check on the
 * player is true or when discoveredDNA is null or empty, and returns true without acting when
 * isMorphed is false. Each switch branch plays sounds and particles, spawns projectiles or affects
 * nearby entities, and sets its own cooldown. Several forms give a different move while
 * method_5715 is true. A cooldown is applied at the end only when a move ran and its branch left a
 * positive value.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1669;
import net.minecraft.class_1670;
import net.minecraft.class_1675;
import net.minecraft.class_1677;
import net.minecraft.class_1681;
import net.minecraft.class_1686;
import net.minecraft.class_1687;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.PvpRules;
import superpowers.SuperpowersMod;

public class DruidAspectAbility implements SuperpowerAbility {
    @Override
    public String getId() { return "druid_aspect"; }

    @Override
    public class_1792 getCooldownItem() { return SuperpowersMod.CD_DRUID_ASPECT; }

    @Override
    public int getBaseCooldown() { return 200; }

    @Override
    public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/druid_aspect.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        // Returns false before any other check, so no message or sound plays while the item is
        // still on cooldown.
        if (player.method_7357().method_7904(SuperpowersMod.CD_DRUID_ASPECT)) return false;

        // casted is set to false only by the default branch. A branch that keeps cooldown at 0, as
        // the blocked teleport does, still counts as cast but applies no cooldown.
        boolean casted = true;
        int cooldown = 0;
        // The "druid" multiplier from InfusedMantleItem is read only by the enderman and creeper
        // branches, scaling range, radius and explosion power. Every other branch uses fixed
        // numbers.
        float boost = superpowers.InfusedMantleItem.getAbilityMultiplier(player, "druid");

        // The null test runs first, so isEmpty is never called on a null set.
        if (data.discoveredDNA == null || data.discoveredDNA.isEmpty()) {
            player.method_7353(class_2561.method_43470("§c[!] You must scan a creature's DNA before you can use this!"), true);
            world.method_8396(null, player.method_24515(), class_3417.field_15008, class_3419.field_15248, 1.0F, 1.0F);
            return false;
        }

        // Returning true here reports success to the caller, yet no move runs and no cooldown is
        // set.
        if (!data.isMorphed) {
            return true; // Abort without cooldown
        }

        // Lowercasing lets a stored name such as "Enderman" still match the lowercase case labels.
        String form = data.scannedDNA.toLowerCase();
        switch (form) {

            case "pufferfish" -> {
                world.method_14199(class_2398.field_11245, player.method_23317(), player.method_23318() + 0.5, player.method_23321(), 30, 1.0, 1.0, 1.0, 0.5);
                // Every living entity within 4 blocks of the player's box except the caster is
                // affected, without the PvpRules check that the enderman, guardian and dragon
                // branches use.
                world.method_8390(class_1309.class, player.method_5829().method_1014(4.0), e -> e != player).forEach(e -> e.method_6092(new class_1293(class_1294.field_5899, 100, 1)));
                world.method_8396(null, player.method_24515(), class_3417.field_15235, class_3419.field_15248, 1.0F, 1.0F);
                cooldown = 100;
            }
            case "squid", "glow_squid" -> {
                net.minecraft.class_243 lookCloud = player.method_5828(1.0F);
                double push = 1.5;
                // Velocity is added along the full look vector, vertical part included, scaled by
                // 1.5. Looking straight down therefore pushes the player downward.
                player.method_5762(lookCloud.field_1352 * push, lookCloud.field_1351 * push, lookCloud.field_1350 * push);
                // This flag is set after each method_5762 push in this class, on the player here
                // and on the pushed targets in Void Tempest.
                player.field_6037 = true;
                // The two squid forms differ only in this particle. Push, effect and the 60
                // cooldown are shared.
                class_2394 cloudParticle = form.equals("glow_squid") ? class_2398.field_28478 : class_2398.field_11233;
                world.method_14199(cloudParticle, player.method_23317(), player.method_23318() + 0.5, player.method_23321(), 50, 0.5, 0.5, 0.5, 0.1);
                world.method_8390(class_1309.class, player.method_5829().method_1014(4.0), e -> e != player).forEach(e -> e.method_6092(new class_1293(class_1294.field_5919, 100, 0)));
                world.method_8396(null, player.method_24515(), class_3417.field_15121, class_3419.field_15248, 1.0F, 1.0F);
                cooldown = 60;
            }
            case "ravager", "iron_golem" -> {
                // The effect comes entirely from SuperpowersMod.triggerShockwave. The boost is not
                // passed to it.
                SuperpowersMod.triggerShockwave(player);
                player.method_7353(class_2561.method_43470("§7[GROUND SLAM]"), true);
                cooldown = 100;
            }
            case "enderman" -> {
                if (player.method_5715()) {
                    // SHIFT + Enderman: Void Gaze
                    world.method_8396(null, player.method_24515(), class_3417.field_14967, class_3419.field_15248, 1.5F, 1.0F);
                    world.method_14199(class_2398.field_11208, player.method_23317(), player.method_23318() + 1.5, player.method_23321(), 30, 0.5, 0.5, 0.5, 0.1);
                    
                    // The radius grows with the boost: a multiplier of 1.5 gives 8 × 1.5 = 12
                    // blocks. Entities that PvpRules.isAbilityProtected marks for this player are
                    // skipped.
                    world.method_8390(class_1309.class, player.method_5829().method_1014(8.0 * boost), e -> e != player && !PvpRules.isAbilityProtected(player, e)).forEach(enemy -> {
                        enemy.method_6092(new class_1293(class_1294.field_5909, 100, 4));
                        enemy.method_6092(new class_1293(class_1294.field_5919, 100, 0));
                        world.method_14199(class_2398.field_23190, enemy.method_23317(), enemy.method_23318() + 1.0, enemy.method_23321(), 5, 0.2, 0.2, 0.2, 0.02);
                    });
                    
                    player.method_7353(class_2561.method_43470("§d[Void Gaze: Paralyzed Nearby Mobs]"), true);
                    cooldown = 200;
                } else {
                    // Standard Enderman: teleport to the farthest free spot along the look direction
                    net.minecraft.class_243 look = player.method_5828(1.0F);
                    net.minecraft.class_243 eyePos = player.method_33571();
                    // The ray ends 12 × boost blocks from the eye, so a boost of 1.0 reaches 12
                    // blocks.
                    net.minecraft.class_243 targetPos = eyePos.method_1019(look.method_1021(12.0 * boost));
                    // The block ray stops the path at the first block it meets, so the player
                    // can't be placed beyond a wall.
                    class_3965 hitResult = world.method_17742(new class_3959(eyePos, targetPos, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));
                    
                    // maxDistance is the length from the eye to the ray result's position. The
                    // search below starts there and works back toward the player.
                    double maxDistance = eyePos.method_1022(hitResult.method_17784());
                    boolean teleported = false;
                    
                    // Each step moves 0.5 blocks closer. A maxDistance of 5.2 tests 5.2, 4.7, …
                    // 0.2 and then stops, so the point at distance 0 is never tried.
                    for (double d = maxDistance; d > 0; d -= 0.5) {
                        net.minecraft.class_243 checkPos = eyePos.method_1019(look.method_1021(d));
                        // The sampled point sits on the eye line. Subtracting method_5751 lowers
                        // it to the y the player's feet take after the move.
                        double checkY = checkPos.field_1351 - player.method_5751();
                        net.minecraft.class_2338 feetPos = net.minecraft.class_2338.method_49637(checkPos.field_1352, checkY, checkPos.field_1350);
                        net.minecraft.class_2338 headPos = feetPos.method_10084();
                        
                        // Both the feet block and the block above it must fail method_26212 for
                        // the spot to be used. The first spot that passes, the one farthest from
                        // the player, wins.
                        if (!world.method_8320(feetPos).method_26212(world, feetPos) && !world.method_8320(headPos).method_26212(world, headPos)) {
                            player.method_5859(checkPos.field_1352, checkY, checkPos.field_1350);
                            world.method_8396(null, player.method_24515(), class_3417.field_14879, class_3419.field_15248, 1.0F, 1.0F);
                            world.method_14199(class_2398.field_11214, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 20, 0.5, 1.0, 0.5, 0.1);
                            teleported = true;
                            break;
                        }
                    }
                    
                    // Only a successful teleport sets a cooldown. A blocked one leaves it at 0, so
                    // the player may try again at once.
                    if (teleported) {
                        cooldown = 40; 
                    } else {
                        // No cooldown is set for a failed teleport
                        player.method_7353(class_2561.method_43470("§c[Teleport Blocked: No Safe Space]"), true);
                        world.method_8396(null, player.method_24515(), class_3417.field_14624.comp_349(), class_3419.field_15248, 1.0F, 0.5F);
                    }
                }
            }
            case "blaze", "ghast" -> {
                net.minecraft.class_243 look = player.method_5828(1.0F);
                class_1677 fireball = new class_1677(world, player, look);
                // The fireball starts one look-length ahead on x and z, at method_23320 height, so
                // it begins outside the player.
                fireball.method_5814(player.method_23317() + look.field_1352, player.method_23320(), player.method_23321() + look.field_1350);
                world.method_8649(fireball);
                world.method_8396(null, player.method_24515(), class_3417.field_14970, class_3419.field_15248, 1.0F, 1.0F);
                cooldown = 40;
            }
            case "creeper" -> {
                if (player.method_5715()) {
                    // SHIFT + Creeper: Charged Detonation
                    world.method_8396(null, player.method_24515(), class_3417.field_15152.comp_349(), class_3419.field_15248, 2.0F, 0.5F);
                    world.method_14199(class_2398.field_29644, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 50, 1.0, 1.0, 1.0, 0.5);
                    // The sneaking blast's power is 6 × boost, twice the 3 × boost of the plain
                    // pop, with a cooldown of 300 against 100.
                    world.method_8437(player, player.method_23317(), player.method_23318(), player.method_23321(), 6.0F * boost, class_1937.class_7867.field_40888);
                    player.method_7353(class_2561.method_43470("§b§l[CHARGED DETONATION]"), true);
                    cooldown = 300;
                } else {
                    // Standard Creeper: Sizzle Pop
                    world.method_8396(null, player.method_24515(), class_3417.field_15057, class_3419.field_15248, 1.0F, 1.0F);
                    world.method_8437(player, player.method_23317(), player.method_23318(), player.method_23321(), 3.0F * boost, class_1937.class_7867.field_40888);
                    player.method_7353(class_2561.method_43470("§2[Sizzle Pop]"), true);
                    cooldown = 100;
                }
            }
            case "cave_spider", "spider" -> {
                net.minecraft.class_243 look = player.method_5828(1.0F);
                // The int casts truncate toward zero. A look of (0.7, y, 0.7) gives an offset of
                // (1, 0, 1), while 0.4 on an axis gives 0 there, so the web can land on the
                // player's own block.
                net.minecraft.class_2338 targetPos = player.method_24515().method_10069((int)(look.field_1352 * 2), 0, (int)(look.field_1350 * 2));
                // A web is placed only when the target block passes method_22347. A filled spot
                // leaves the world unchanged, yet the message and the 60 cooldown still apply.
                if (world.method_22347(targetPos)) world.method_8501(targetPos, net.minecraft.class_2246.field_10343.method_9564());
                player.method_7353(class_2561.method_43470("§f[Web Spat]"), true);
                cooldown = 60;
            }
            case "witch" -> {
                class_1686 potion = new class_1686(world, player);
                potion.method_16940(net.minecraft.class_1799.field_8037);
                // The throw uses the player's pitch and yaw with arguments -20, 0.5 and 1.0, where
                // the egg below uses 0, 1.5 and 1.0.
                potion.method_24919(player, player.method_36455(), player.method_36454(), -20.0F, 0.5F, 1.0F);
                world.method_8649(potion);
                cooldown = 100;
            }
            case "chicken" -> {
                class_1681 egg = new class_1681(world, player);
                egg.method_24919(player, player.method_36455(), player.method_36454(), 0.0F, 1.5F, 1.0F);
                world.method_8649(egg);
                world.method_8396(null, player.method_24515(), class_3417.field_15219, class_3419.field_15248, 1.0F, 1.0F);
                // At 10, this is the shortest cooldown of any form.
                cooldown = 10;
            }
            case "sheep" -> {
                player.method_6025(4.0F); // Heal 2 hearts
                world.method_14199(class_2398.field_11211, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 10, 0.5, 0.5, 0.5, 0.0);
                world.method_8396(null, player.method_24515(), class_3417.field_14603, class_3419.field_15248, 1.0F, 1.2F);
                cooldown = 200;
            }
            case "phantom" -> {
                net.minecraft.class_243 dashLook = player.method_5828(1.0F);
                // The dash uses the full look vector times 2.5, so the pitch steers it up or down.
                // The horse charge, by contrast, fixes its vertical push.
                player.method_5762(dashLook.field_1352 * 2.5, dashLook.field_1351 * 2.5, dashLook.field_1350 * 2.5);
                player.field_6037 = true;
                world.method_8396(null, player.method_24515(), class_3417.field_15238, class_3419.field_15248, 2.0F, 1.0F);
                cooldown = 60;
            }
            case "wither" -> {
                if (player.method_5715()) {
                    // SHIFT + Wither: Wither Barrage
                    world.method_8396(null, player.method_24515(), class_3417.field_14588, class_3419.field_15248, 1.5F, 0.8F);
                    net.minecraft.class_243 baseLook = player.method_5828(1.0F);
                    for (int i = -1; i <= 1; i++) {
                        // i runs -1, 0, 1, rotating the look by -15°, 0° and +15° through
                        // method_1024, which fans out three skulls.
                        net.minecraft.class_243 spreadLook = baseLook.method_1024((float) Math.toRadians(i * 15));
                        class_1687 skull = new class_1687(world, player, spreadLook);
                        // Each skull starts one look-length ahead on x and z at method_23320
                        // height, like the single skull below.
                        skull.method_5814(player.method_23317() + spreadLook.field_1352, player.method_23320(), player.method_23321() + spreadLook.field_1350);
                        if (i == 0) skull.method_7502(true); // Middle skull is charged
                        world.method_8649(skull);
                    }
                    player.method_7353(class_2561.method_43470("§8§l[WITHER BARRAGE]"), true);
                    cooldown = 100;
                } else {
                    // Standard Wither: single skull
                    net.minecraft.class_243 look = player.method_5828(1.0F);
                    class_1687 skull = new class_1687(world, player, look);
                    skull.method_5814(player.method_23317() + look.field_1352, player.method_23320(), player.method_23321() + look.field_1350);
                    world.method_8649(skull);
                    world.method_8396(null, player.method_24515(), class_3417.field_14588, class_3419.field_15248, 1.0F, 1.0F);
                    cooldown = 20;
                }
            }
            case "guardian", "elder_guardian" -> {
                // The sneak move needs the elder form. A sneaking plain guardian falls through to
                // the beam.
                if (player.method_5715() && form.equals("elder_guardian")) {
                    // SHIFT + Elder Guardian: Elder's Curse
                    world.method_8396(null, player.method_24515(), class_3417.field_15203, class_3419.field_15248, 1.0F, 1.0F);
                    // The search is limited to class_3222, the caster's own type, within 25
                    // blocks, so mobs are never hit. The 1200 duration and the 600 cooldown are
                    // the largest in the class.
                    world.method_8390(class_3222.class, player.method_5829().method_1014(25.0), e -> e != player && !PvpRules.isAbilityProtected(player, e)).forEach(enemy -> {
                        enemy.method_6092(new class_1293(class_1294.field_5901, 1200, 2)); // Mining Fatigue III
                    });
                    player.method_7353(class_2561.method_43470("§3[Elder's Curse Cast]"), true);
                    cooldown = 600;
                } else {
                    // Standard Guardian: Piercing Beam
                    net.minecraft.class_243 start = player.method_33571();
                    net.minecraft.class_243 look = player.method_5828(1.0F);
                    // The beam reaches 15 blocks from the eye along the look.
                    net.minecraft.class_243 end = start.method_1019(look.method_1021(15.0));
                    
                    // Entities are searched in the player's box swept 15 blocks along the look and
                    // grown by 1. The last argument, 225, is 15 squared, the distance limit. Only
                    // entities that pass method_5805, other than the player, count.
                    net.minecraft.class_3966 hit = net.minecraft.class_1675.method_18075(player, start, end, player.method_5829().method_18804(look.method_1021(15.0)).method_1014(1.0), e -> e != player && e.method_5805(), 15.0 * 15.0);
                    // Only a class_1309 hit takes the 8 damage, and the beam is then cut short at
                    // the hit point. On a miss, end stays 15 blocks out.
                    if (hit != null && hit.method_17782() instanceof class_1309 target) {
                        target.method_5643(player.method_48923().method_48815(player, player), 8.0F);
                        end = hit.method_17784();
                    }
                    double dist = start.method_1022(end);
                    net.minecraft.class_243 dir = end.method_1020(start).method_1029();
                    // Particles are spaced 0.5 apart from start to end. A full 15-block beam draws
                    // 30 points, with two particle types each.
                    for(double d = 0; d < dist; d += 0.5) {
                        net.minecraft.class_243 p = start.method_1019(dir.method_1021(d));
                        world.method_14199(class_2398.field_11241, p.field_1352, p.field_1351, p.field_1350, 1, 0, 0, 0, 0);
                        world.method_14199(class_2398.field_22246, p.field_1352, p.field_1351, p.field_1350, 1, 0, 0, 0, 0);
                    }
                    world.method_8396(null, player.method_24515(), class_3417.field_14880, class_3419.field_15248, 1.0F, 2.0F);
                    cooldown = 40;
                }
            }
            case "ender_dragon" -> {
                if (player.method_5715()) {
                    // SHIFT + Ender Dragon: Void Tempest
                    world.method_8396(null, player.method_24515(), class_3417.field_14671, class_3419.field_15248, 5.0F, 0.8F);
                    world.method_14199(class_2398.field_11216, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 100, 2.0, 1.0, 2.0, 0.2);
                    
                    // Trigger massive screen shake
                    SuperpowersMod.triggerScreenShake(world, player.method_19538(), 8.0f, 40, 20.0);
                    
                    // Anyone within 10 blocks except the caster and those PvpRules protects from
                    // abilities is pushed and takes 20 damage.
                    world.method_8390(class_1309.class, player.method_5829().method_1014(10.0), e -> e != player && !PvpRules.isAbilityProtected(player, e)).forEach(entity -> {
                        // The direction runs from the caster to the target and is normalized. Each
                        // target is pushed 2.5 outward on x and z, with a fixed 0.8 upward.
                        net.minecraft.class_243 dir = entity.method_19538().method_1020(player.method_19538()).method_1029();
                        entity.method_5762(dir.field_1352 * 2.5, 0.8, dir.field_1350 * 2.5);
                        entity.field_6037 = true;
                        entity.method_5643(player.method_48923().method_48815(player, player), 20.0F);
                    });
                    player.method_7353(class_2561.method_43470("§d§l[VOID TEMPEST]"), true);
                    cooldown = 400;
                } else {
                    // Standard Ender Dragon: exploding dragon fireball
                    net.minecraft.class_243 look = player.method_5828(1.0F);
                    // The fireball starts 2.5 blocks ahead of the eye, then 0.2 lower when placed.
                    net.minecraft.class_243 spawnPos = player.method_33571().method_1019(look.method_1021(2.5));
                    // The anonymous subclass replaces method_7488, so the hit is handled by the
                    // code below rather than by class_1670's own.
                    class_1670 df = new class_1670(world, player, look) {
                        @Override
                        protected void method_7488(net.minecraft.class_239 hitResult) {
                            // The hit is handled only when field_9236 is false, which is what
                            // makes the cast to class_3218 valid.
                            if (!this.method_37908().field_9236) {
                                class_3218 serverWorld = (class_3218) this.method_37908();
                                net.minecraft.class_243 hitPos = hitResult.method_17784();
                                // The explosion power here is a fixed 3, not scaled by the boost,
                                // and it is credited to the projectile's owner.
                                serverWorld.method_8437(this.method_24921(), hitPos.field_1352, hitPos.field_1351, hitPos.field_1350, 3.0F, class_1937.class_7867.field_40888);
                                serverWorld.method_14199(class_2398.field_17909, hitPos.field_1352, hitPos.field_1351, hitPos.field_1350, 1, 0, 0, 0, 0);
                                serverWorld.method_14199(class_2398.field_11216, hitPos.field_1352, hitPos.field_1351, hitPos.field_1350, 150, 1.5, 1.5, 1.5, 0.15);
                                serverWorld.method_14199(class_2398.field_11249, hitPos.field_1352, hitPos.field_1351, hitPos.field_1350, 100, 2.0, 2.0, 2.0, 0.2);
                                serverWorld.method_14199(class_2398.field_23190, hitPos.field_1352, hitPos.field_1351, hitPos.field_1350, 50, 1.0, 1.0, 1.0, 0.1);
                                class_238 hitBox = this.method_5829().method_1014(4.5);
                                // Targets are living entities passing method_5805 within 4.5 of
                                // the projectile's box. The owner is excluded, and the damage
                                // source is built from the player captured at cast time.
                                serverWorld.method_8390(class_1309.class, hitBox, e -> e != this.method_24921() && e.method_5805()).forEach(target -> {
                                    target.method_5643(player.method_48923().method_48815(player, player), 12.0F);
                                    target.method_6092(new class_1293(class_1294.field_5920, 100, 1));
                                });
                                // The projectile is removed at the end of its first server-side
                                // hit, so the blast runs once.
                                this.method_31472();
                            }
                        }
                    };
                    df.method_5814(spawnPos.field_1352, spawnPos.field_1351 - 0.2, spawnPos.field_1350);
                    world.method_8649(df);
                    world.method_8396(null, player.method_24515(), class_3417.field_14934, class_3419.field_15248, 1.0F, 0.8F);
                    cooldown = 60;
                }
            }
            case "horse", "donkey", "mule" -> {
                // Only the x and z of the doubled look are used. The vertical push is a fixed 0.5,
                // so looking up or down doesn't change the lift.
                net.minecraft.class_243 charge = player.method_5828(1.0F).method_1021(2.0);
                player.method_5762(charge.field_1352, 0.5, charge.field_1350);
                player.field_6037 = true;
                world.method_8396(null, player.method_24515(), class_3417.field_14987, class_3419.field_15248, 1.0F, 1.5F);
                cooldown = 40;
            }
            case "evoker" -> {
                if (player.method_5715()) {
                    // SHIFT + Evoker: Ring of Fangs
                    for (int i = 0; i < 8; i++) {
                        // Eight fangs are spaced π/4 apart on a circle of radius 3. At i = 2 the
                        // angle is π/2, so the fang lands about 3 blocks along +z.
                        double angle = i * (Math.PI / 4.0);
                        double spawnX = player.method_23317() + Math.cos(angle) * 3.0;
                        double spawnZ = player.method_23321() + Math.sin(angle) * 3.0;
                        class_1669 fangs = new class_1669(world, spawnX, player.method_23318(), spawnZ, 0.0F, 0, player);
                        world.method_8649(fangs);
                    }
                    world.method_8396(null, player.method_24515(), class_3417.field_14908, class_3419.field_15248, 1.0F, 1.0F);
                    player.method_7353(class_2561.method_43470("§5[Evoker: Ring of Fangs]"), true);
                    cooldown = 200;
                } else {
                    // Standard Evoker: line of fangs along the look direction
                    net.minecraft.class_243 look = player.method_5828(1.0F);
                    for (int i = 1; i <= 6; i++) {
                        double spawnX = player.method_23317() + look.field_1352 * i;
                        double spawnZ = player.method_23321() + look.field_1350 * i;
                        // The fangs sit 1 to 6 look-lengths out on x and z at the player's y,
                        // facing the player's yaw. The fifth argument grows as i × 2 (2, 4, … 12),
                        // where the ring uses 0 for all fangs.
                        class_1669 fangs = new class_1669(world, spawnX, player.method_23318(), spawnZ, player.method_36454(), i * 2, player);
                        world.method_8649(fangs);
                    }
                    world.method_8396(null, player.method_24515(), class_3417.field_14692, class_3419.field_15248, 1.0F, 1.0F);
                    cooldown = 60;
                }
            }
            // An unlisted form sends only a message, returns false and sets no cooldown.
            default -> {
                player.method_7353(class_2561.method_43470("§7[This creature has no special ability yet]"), true);
                casted = false;
            }
        }

        // The per-branch value is passed to applyCooldown, so getBaseCooldown's 200 doesn't decide
        // the delay here.
        if (casted && cooldown > 0) {
            SuperpowersMod.applyCooldown(player, SuperpowersMod.CD_DRUID_ASPECT, cooldown);
        }
        
        return casted;
    }
}
