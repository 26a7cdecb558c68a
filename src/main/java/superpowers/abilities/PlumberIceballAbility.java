/*
 * Throws a bouncing iceball that encases its target in ice. The anonymous class_1680 subclass
 * bounces off up to three blocks, and a hit on an enemy or a fourth block hit freezes the spot.
 * Freezing runs only when the world's field_9236 is false. It pins and slows a hit enemy, fills up
 * to three air or replaceable blocks with ice from the impact position upward, and registers them
 * as a SuperpowersMod.IceTrap in ACTIVE_ICE_TRAPS. The launch is set up the same way as the
 * fireball's, with speed scaled by the plumber multiplier, and it awards 5 plumber mastery points.
 */
package superpowers.abilities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1680;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3966;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class PlumberIceballAbility implements SuperpowerAbility {
    @Override
    public String getId() { return "plumber_iceball"; }

    @Override
    public class_1792 getCooldownItem() { return SuperpowersMod.CD_PLUMBER_ICEBALL; }

    @Override
    public int getBaseCooldown() { return 40; }

    @Override
    public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/plumber_iceball.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) return false;

        float boost = InfusedMantleItem.getAbilityMultiplier(player, "plumber");

        class_1680 iceball = new class_1680(world, player) {
            int bounces = 0;
            
            @Override
            protected void method_7488(class_239 hitResult) {
                boolean shouldFreeze = false;
                class_1309 hitTarget = null;
                // This defaults to the projectile's own block. A hit on an enemy replaces it with
                // the target's block, so the ice forms around the target.
                class_2338 impactPos = class_2338.method_49638(this.method_19538());

                // Handle Entity Hits
                if (hitResult.method_17783() == class_239.class_240.field_1331) {
                    class_1297 entity = ((class_3966) hitResult).method_17782();
                    // Only living entities that pass isEnemy trigger a freeze; any other entity
                    // hit leaves shouldFreeze false.
                    if (entity instanceof class_1309 target && isEnemy.test(target)) {
                        shouldFreeze = true;
                        hitTarget = target;
                        impactPos = target.method_24515();
                    }
                } 
                // Handle Block Hits
                else if (hitResult.method_17783() == class_239.class_240.field_1332) {
                    if (bounces < 3) {
                        class_243 velocity = this.method_18798();
                        // Horizontal speed is multiplied by 0.8 and vertical speed is set to 0.5,
                        // and bounces is kept per projectile. After three bounces the next block
                        // hit freezes the spot.
                        this.method_18800(velocity.field_1352 * 0.8, 0.5, velocity.field_1350 * 0.8);
                        bounces++;
                        this.method_37908().method_8396(null, this.method_24515(), class_3417.field_14919, class_3419.field_15248, 1.0f, 2.0f);
                        return; // Re-bound instead of freezing
                    } else {
                        shouldFreeze = true;
                    }
                }

                if (shouldFreeze && !this.method_37908().field_9236) {
                    class_3218 sw = (class_3218) this.method_37908();
                    List<class_2338> iceBlocks = new ArrayList<>();
                    
                    if (hitTarget != null) {
                        // The target is moved to the centre of its block in x and z, keeping its
                        // own y, so the ice column lines up with it.
                        hitTarget.method_5814(impactPos.method_46558().field_1352, hitTarget.method_23318(), impactPos.method_46558().field_1350);
                        hitTarget.method_32317(300); 
                        // The target also gets method_32317(300), then the effect
                        // class_1294.field_5909 for 600 at amplifier 4.
                        hitTarget.method_6092(new class_1293(class_1294.field_5909, 600, 4, false, false, false));
                    }

                    // Checks the impact block and the two above it, so an impact at (10, 64, -3)
                    // tests y 64, 65 and 66. Only air or replaceable blocks become ice, so solid
                    // blocks stay and the column can have gaps.
                    for (int y = 0; y < 3; y++) {
                        class_2338 p = impactPos.method_10086(y);
                        if (sw.method_8320(p).method_26215() || sw.method_8320(p).method_45474()) {
                            sw.method_8501(p, class_2246.field_10225.method_9564());
                            iceBlocks.add(p);
                        }
                    }

                    // Only blocks that were placed are recorded. The trap, sound and particles
                    // appear only when at least one block was placed.
                    if (!iceBlocks.isEmpty()) {
                        SuperpowersMod.ACTIVE_ICE_TRAPS.add(new SuperpowersMod.IceTrap(sw, iceBlocks));
                        sw.method_8396(null, impactPos, class_3417.field_15081, class_3419.field_15248, 2.0f, 0.5f);
                        // The particles are centred on the block in x and z, 1.5 above its base.
                        sw.method_14199(class_2398.field_28013, impactPos.method_10263() + 0.5, impactPos.method_10264() + 1.5, impactPos.method_10260() + 0.5, 30, 0.5, 1.0, 0.5, 0.1);
                    }
                    // The projectile is removed after any freeze, even when no ice could be
                    // placed.
                    this.method_31472();
                }
            }
            @Override
            public void method_5773() { super.method_5773(); if (this.method_37908() instanceof class_3218 sw) sw.method_14199(class_2398.field_28013, this.method_23317(), this.method_23318(), this.method_23321(), 1, 0, 0, 0, 0); }
        };

        iceball.method_16940(new class_1799(class_1802.field_8543));
        class_243 look = player.method_5828(1.0f);
        iceball.method_33574(player.method_33571().method_1019(look.method_1021(1.0)));
        iceball.method_24919(player, player.method_36455(), player.method_36454(), 0.0f, 1.5f * boost, 1.0f);

        world.method_8649(iceball);
        world.method_8396(null, player.method_24515(), class_3417.field_14745, class_3419.field_15248, 1.0f, 1.0f);
        SuperpowersMod.awardMasteryPoints(player, data, "plumber", 5.0f);
        return true;
    }
}
