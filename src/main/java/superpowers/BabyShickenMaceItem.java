/*
 * A class_9362 item that, on a player's hit in a server world, pulls nearby class_1569 entities
 * toward the player. It then starts a 40-tick cooldown, so the pull fires at most once per 40
 * ticks. attributes builds the item's modifier component, and the tooltip puts the ability lines
 * before the parent's lines.
 */
package superpowers;

import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;
import net.minecraft.class_9274;
import net.minecraft.class_9285;
import net.minecraft.class_9362;

public class BabyShickenMaceItem extends class_9362 {

    public BabyShickenMaceItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public int method_7837() {
        return 35;
    }

    /**
     * Builds two class_1322.class_1323.field_6328 modifiers in slot class_9274.field_49217. The
     * first stores displayedAttackDamage minus 1.0, so 9.0 becomes 8.0; the second is a fixed
     * -3.4.
     */
    public static class_9285 attributes(double displayedAttackDamage) {
        return class_9285.method_57480()
                .method_57487(class_5134.field_23721,
                        new class_1322(class_1792.field_8006, displayedAttackDamage - 1.0, class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57487(class_5134.field_23723,
                        new class_1322(class_1792.field_8001, -3.4, class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57486();
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        // The parent's result is computed first and returned unchanged; the pull is only an extra
        // effect.
        boolean result = super.method_7873(stack, target, attacker);
        
        if (attacker instanceof class_1657 player) {
            // Skipped while this item is on cooldown, so hits during the 40 ticks after a pull do
            // nothing extra.
            if (player.method_37908() instanceof class_3218 serverWorld && !player.method_7357().method_7904(this)) {
                deadlyTongue(player, serverWorld);
                player.method_7357().method_7906(this, 40);
            }
        }
        return result;
    }

    /**
     * Searches the player's box grown by 5 on every side, so reach is measured from the box edge,
     * not as a radius. Each living class_1569 entity other than the player gets a velocity of 0.9
     * times the x and z parts of the unit vector toward the player, plus 0.2 upward. Because that
     * vector is normalised in 3D, a mob far below the player gets a weaker sideways pull. The
     * sound plays only when at least one mob was moved.
     */
    private void deadlyTongue(class_1657 player, class_3218 world) {
        class_238 area = player.method_5829().method_1014(5.0D);
        boolean caughtAny = false;
        for (class_1309 mob : world.method_8390(class_1309.class, area,
                e -> e != player && e instanceof class_1569 && e.method_5805())) {
            class_243 dir = player.method_19538().method_1020(mob.method_19538()).method_1029();
            mob.method_18800(dir.field_1352 * 0.9, 0.2, dir.field_1350 * 0.9);
            mob.field_6037 = true;
            caughtAny = true;
        }
        if (caughtAny) {
            world.method_8396(null, player.method_24515(), class_3417.field_37320, class_3419.field_15248, 1.0f, 0.7f);
        }
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43470(""));
        tooltip.add(class_2561.method_43470("§dAbility: Deadly Tongue"));
        tooltip.add(class_2561.method_43470("§7On hit, reels nearby hostiles toward you."));
        super.method_7851(stack, context, tooltip, type);
    }
}
