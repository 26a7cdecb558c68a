/*
 * Launches a bouncing fireball. After the cooldown check, an anonymous subclass of class_1680
 * captures damage of 8 times the plumber multiplier. It hurts and burns the first entity it hits,
 * bounces off up to three blocks, is removed on the fourth block hit, and leaves one particle each
 * tick. The projectile starts one unit ahead of the player's eyes and is thrown at a speed scaled
 * by the same multiplier. The launch sound and 5 plumber mastery points come at launch, whatever
 * the fireball later hits.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1680;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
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

public class PlumberFireballAbility implements SuperpowerAbility {
    @Override
    public String getId() { return "plumber_fireball"; }

    @Override
    public class_1792 getCooldownItem() { return SuperpowersMod.CD_PLUMBER_FIREBALL; }

    @Override
    public int getBaseCooldown() { return 20; }

    @Override
    public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/plumber_fireball.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) return false;

        float boost = InfusedMantleItem.getAbilityMultiplier(player, "plumber");
        float damage = 8.0f * boost;
        
        class_1680 fireball = new class_1680(world, player) {
            // Each projectile has its own counter, so every fireball bounces on its own.
            int bounces = 0;
            @Override
            protected void method_7488(class_239 hitResult) {
                if (hitResult.method_17783() == class_239.class_240.field_1331) {
                    class_1297 entity = ((class_3966) hitResult).method_17782();
                    // The damage is credited to the owner when it is a class_3222; otherwise a
                    // generic source from the projectile's world is used.
                    if (this.method_24921() instanceof class_3222 p) {
                        entity.method_5643(p.method_48923().method_48815(this, p), damage);
                    } else {
                        entity.method_5643(this.method_37908().method_48963().method_48831(), damage);
                    }
                    // After the damage the entity gets method_5639(4.0f) and the projectile is
                    // removed, so one fireball hurts at most one entity.
                    entity.method_5639(4.0f);
                    this.method_31472();
                } else if (hitResult.method_17783() == class_239.class_240.field_1332) {
                    // bounces takes the values 0, 1 and 2 on the first three block hits. The
                    // fourth block hit finds it at 3 and ends the projectile with a puff of
                    // particles.
                    if (bounces < 3) {
                        class_243 velocity = this.method_18798();
                        // Horizontal speed drops by a fifth and vertical speed is set to a fixed
                        // 0.5, so a velocity of (1.0, -0.3, 0.5) becomes (0.8, 0.5, 0.4).
                        this.method_18800(velocity.field_1352 * 0.8, 0.5, velocity.field_1350 * 0.8);
                        bounces++;
                        this.method_37908().method_8396(null, this.method_24515(), class_3417.field_14919, class_3419.field_15248, 1.0f, 2.0f);
                    } else {
                        ((class_3218)this.method_37908()).method_14199(class_2398.field_11240, this.method_23317(), this.method_23318(), this.method_23321(), 5, 0.1, 0.1, 0.1, 0.05);
                        this.method_31472();
                    }
                }
            }
            @Override
            public void method_5773() {
                super.method_5773();
                if (this.method_37908() instanceof class_3218 sw) {
                    sw.method_14199(class_2398.field_11240, this.method_23317(), this.method_23318(), this.method_23321(), 1, 0, 0, 0, 0);
                }
            }
        };
        fireball.method_16940(new class_1799(class_1802.field_8814));
        
        class_243 look = player.method_5828(1.0f);
        // The spawn point is the eye position plus one unit of the look vector.
        fireball.method_33574(player.method_33571().method_1019(look.method_1021(1.0)));
        // The aim follows the player's pitch and yaw, with speed 1.5 times the plumber multiplier.
        fireball.method_24919(player, player.method_36455(), player.method_36454(), 0.0f, 1.5f * boost, 1.0f);

        world.method_8649(fireball);
        world.method_8396(null, player.method_24515(), class_3417.field_14970, class_3419.field_15248, 1.0f, 2.0f);
        
        SuperpowersMod.awardMasteryPoints(player, data, "plumber", 5.0f);
        return true;
    }
}
