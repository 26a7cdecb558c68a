/*
 * Casts a fire-breath attack, but only while the player rides a vehicle tagged "dragon_mount".
 * After the cooldown check it scales radius and damage by the mantle multiplier, launches a
 * fireball two blocks ahead of the eyes and plays two sounds. On impact, and on the server only,
 * the fireball explodes, spawns a lingering cloud that takes on its living owner, then removes
 * itself. The cloud's own tick uses the radius, damage and isEnemy values captured from cast. Any
 * other rider state sends an action-bar message and returns false.
 */
package superpowers.abilities;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1295;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1593;
import net.minecraft.class_1670;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.jetbrains.annotations.Nullable;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class DragonBreathAbility implements SuperpowerAbility {
    @Override
    public String getId() { return "dragon_breath"; }

    @Override
    public class_1792 getCooldownItem() { return SuperpowersMod.CD_DRAGON_BREATH; }

    @Override
    public int getBaseCooldown() { return 60; }

    @Override
    public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/dragon_breath.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        // The mount check runs before the cooldown check, so an unmounted player gets the message
        // even while on cooldown. Only the tag is tested, not which player the mount belongs to.
        if (player.method_5854() instanceof class_1593 wyvern && wyvern.method_5752().contains("dragon_mount")) {
            if (player.method_7357().method_7904(getCooldownItem())) return false;

            float multi = InfusedMantleItem.getAbilityMultiplier(player, "dragon");
            // With multi 1 the cloud starts at radius 3 and each pulse deals 4; with multi 1.5
            // these become 4.5 and 6.
            float radius = 3.0f * multi;
            float damagePerTick = 4.0f * multi;

            class_243 dir = player.method_5828(1.0F);
            // The spawn point is two blocks along the look vector, measured from eye height on Y
            // and from the feet position on X and Z.
            double sx = player.method_23317() + (dir.field_1352 * 2.0D);
            double sy = player.method_23320() + (dir.field_1351 * 2.0D);
            double sz = player.method_23321() + (dir.field_1350 * 2.0D);

            class_1670 fireball = new class_1670(world, player, dir) {
                @Override
                protected void method_7488(class_239 hitResult) {
                    // Impact handling is skipped on the client, so the explosion and the cloud are
                    // created once, by the server.
                    if (!this.method_37908().field_9236) {
                        this.method_37908().method_8437(this.method_24921(), this.method_23317(), this.method_23318(), this.method_23321(), 2.0F, class_1937.class_7867.field_40888);

                        class_1295 cloud = new class_1295(this.method_37908(), this.method_23317(), this.method_23318(), this.method_23321()) {
                            @Override public void method_5773() {
                                super.method_5773();
                                // Damage is applied only on every tenth tick of the cloud's age
                                // counter rather than on every tick, so a target standing inside
                                // is hit about twice per second at 20 ticks per second.
                                if (!this.method_37908().field_9236 && this.field_6012 % 10 == 0) {
                                    float currentRadius = this.method_5599();
                                    class_238 hitBox = this.method_5829().method_1009(currentRadius, 2.0D, currentRadius);
                                    List<class_1309> targets = this.method_37908().method_8390(class_1309.class, hitBox, e -> e != this.method_5601() && e.method_5805() && isEnemy.test(e));

                                    for (class_1309 target : targets) {
                                        // The target's own Y is used, so only horizontal distance
                                        // counts within the box's 2-block vertical reach. At
                                        // radius 3, a target 2.5 away gives 6.25 ≤ 9 and is hit;
                                        // one at 3.2 gives 10.24 and is not.
                                        if (target.method_5649(this.method_23317(), target.method_23318(), this.method_23321()) <= currentRadius * currentRadius) {
                                            class_1309 owner = this.method_5601();
                                            // A player owner yields a damage source built from the
                                            // cloud and that player. Any other owner, or none,
                                            // falls back to a no-argument source from the world.
                                            if (owner instanceof class_3222 player) {
                                                target.method_5643(player.method_48923().method_48815(this, player), damagePerTick);
                                            } else {
                                                target.method_5643(this.method_37908().method_48963().method_48831(), damagePerTick);
                                            }
                                            target.method_5639(3.0F);
                                        }
                                    }
                                }
                            }

                            // Resolves to the cloud's own owner
                            @Nullable
                            public class_1297 method_24921() {
                                return super.method_5601();
                            }
                        };

                        // Only a living owner can be handed to the cloud. Otherwise the cloud
                        // stays ownerless and its pulses use the fallback source.
                        if (this.method_24921() instanceof class_1309 livingOwner) {
                            cloud.method_5607(livingOwner);
                        }
                        cloud.method_5608(class_2398.field_11216);
                        cloud.method_5603(radius);
                        cloud.method_5604(200);
                        // Growth must be computed after the radius and duration are set, because
                        // it reads both back. With multi 1, (5 − 3) / 200 = 0.01 per tick, so the
                        // cloud widens from 3 to 5 over its life.
                        cloud.method_5596((5.0f * multi - cloud.method_5599()) / cloud.method_5605());

                        this.method_37908().method_8649(cloud);
                        // The fireball is removed once its cloud exists, so the impact is
                        // processed only once.
                        this.method_31472();
                    }
                }
            };

            fireball.method_5814(sx, sy, sz);
            world.method_8649(fireball);

            world.method_8396(null, player.method_24515(), class_3417.field_14934, class_3419.field_15248, 2.0f, 1.0f);
            world.method_8396(null, player.method_24515(), class_3417.field_14671, class_3419.field_15248, 1.0f, 1.5f);

            return true;
        }
        player.method_7353(class_2561.method_43470("§c[You must be riding your Void Wyvern to breathe fire!]"), true);
        return false;
    }
}
