/*
 * Fireball ability cast. It spawns a fireball two blocks ahead of the player's eyes, flying along
 * the look vector, with an explosion power taken from the config and scaled by the "fire" mantle
 * multiplier. The fireball is an anonymous subclass whose hit handler replaces the default impact
 * with its own explosion. Block damage and fire from that explosion depend on the anti-griefing
 * setting, and the fireball removes itself afterwards. This cast also starts its own cooldown
 * after spawning.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1674;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersConfig;
import superpowers.SuperpowersMod;

public class FireballAbility implements SuperpowerAbility {

    @Override
    public String getId()                               { return "fire_fireball"; }

    @Override
    public class_1792 getCooldownItem()                 { return SuperpowersMod.CD_FIRE_FIREBALL; }

    @Override
    public int   getBaseCooldown()                      { return 40; }

    @Override
    public class_2960 getIcon()                         { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/fireball.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data,
                        Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) return false;

        float boost = InfusedMantleItem.getAbilityMultiplier(player, "fire");
        class_243 look  = player.method_5828(1.0f);
        class_243 spawn = player.method_33571().method_1019(look.method_1021(2.0));
        // The result is rounded to an int; for example, a config value of 3 with boost 1.5 gives
        // round(4.5) = 5.
        int radius  = Math.round(SuperpowersConfig.INSTANCE.fireballExplosionRadius * boost);

        class_1674 fireball = new class_1674(world, player, look, radius) {
            @Override
            protected void method_7488(class_239 hitResult) {
                // Only the server side explodes and discards; on the client side the handler does
                // nothing.
                if (!this.method_37908().field_9236) {
                    // Block damage only when anti-griefing mode is off
                    boolean allowGriefing = !SuperpowersConfig.INSTANCE.antiGriefingMode;
                    // The same allowGriefing flag selects the explosion type and is passed as the
                    // fire argument, so flames appear only when block damage is on.
                    class_1937.class_7867 type = allowGriefing
                            ? class_1937.class_7867.field_40890
                            : class_1937.class_7867.field_40888;
                    this.method_37908().method_8537(this.method_24921(), this.method_23317(), this.method_23318(), this.method_23321(),
                            radius, allowGriefing, type);
                    // Discards the fireball right after the explosion so it cannot travel on or
                    // trigger again.
                    this.method_31472();
                }
            }
        };

        // Placed two blocks along the look vector from the eyes and lowered by 0.2.
        fireball.method_5814(spawn.field_1352, spawn.field_1351 - 0.2, spawn.field_1350);
        fireball.method_5780("custom_fireball");
        world.method_8649(fireball);

        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15231, class_3419.field_15248, 1.0f, 1.0f);

        SuperpowersMod.awardMasteryPoints(player, data, "fire", 5.0f);
        // The base cooldown of 40 ticks starts only after the fireball has spawned.
        SuperpowersMod.applyCooldown(player, getCooldownItem(), getBaseCooldown());
        return true;
    }
}
