/*
 * Awakened SanctuaryShieldItem that adds a sneak-use area attack with a per-stack cooldown.
 * method_7836 reads the tick of the last use from the stack's custom data. When 160 ticks have
 * passed it runs triggerDivineRetribution and writes the new tick back; otherwise it reports the
 * remaining seconds. In every case it then starts normal use of the hand. triggerDivineRetribution
 * plays sounds and particles, then damages and pushes each living entity near the player that
 * PvpRules does not protect.
 */
package superpowers;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class AwakenedSanctuaryShieldItem extends SanctuaryShieldItem {
    /**
     * At the 20 ticks per second used in the countdown, 160 ticks is the 8 seconds stated in the
     * tooltip.
     */
    private static final int SHOCKWAVE_COOLDOWN_TICKS = 160;

    public AwakenedSanctuaryShieldItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("Zenith Sanctuary Shield")
                .method_27695(new class_124[]{class_124.field_1075, class_124.field_1067});
    }

    @Override
    public int method_7837() {
        return 50;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // The ability needs sneaking, a server world and a class_3222 player; otherwise only the
        // normal use below runs.
        if (player.method_5715() && !world.method_8608() && player instanceof class_3222 sp) {
            class_9279 customData = stack.method_57825(class_9334.field_49628, class_9279.field_49302);
            class_2487 nbt = customData.method_57461();
            
            // The tick is stored on the stack itself, so each shield has its own cooldown.
            long lastUsed = nbt.method_10537("last_retribution");
            long currentTime = world.method_8510();
            
            // Example: last use at 1000 and now 1160 gives 160, so it fires; now 1100 gives 100,
            // so it waits.
            if (currentTime - lastUsed >= SHOCKWAVE_COOLDOWN_TICKS) {
                triggerDivineRetribution(sp);
                nbt.method_10544("last_retribution", currentTime);
                // The edited compound reaches the stack only once it is wrapped and set again
                // here.
                stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
            } else {
                // Integer division truncates: 110 ticks left shows 5s, and the last 19 ticks show
                // 0s.
                long secondsLeft = (SHOCKWAVE_COOLDOWN_TICKS - (currentTime - lastUsed)) / 20;
                sp.method_7353(class_2561.method_43470("§cDivine Retribution is recharging... (" + secondsLeft + "s)"), true);
            }
        }
        // Runs even after the ability fires, so a sneak-use still begins using the held item as a
        // plain use would.
        player.method_6019(hand);
        return class_1271.method_22428(stack);
    }

    private void triggerDivineRetribution(class_3222 player) {
        class_3218 world = (class_3218) player.method_37908();
        // Divine Impact SFX
        world.method_8396(null, player.method_24515(), class_3417.field_14931, class_3419.field_15248, 1.5F, 0.8F);
        world.method_8396(null, player.method_24515(), class_3417.field_38830, class_3419.field_15248, 1.0F, 1.4F);

        // VFX: Divine Sparkles
        world.method_14199(class_2398.field_11220, player.method_23317(), player.method_23318(), player.method_23321(), 60, 0.5, 1.5, 0.5, 0.3);
        
        // Shockwave Ring Visually
        for (int angle = 0; angle < 360; angle += 12) {
            // Angles step by 12 degrees, giving 30 points on a ring of radius 4 around the player,
            // each with two particle bursts half a block up.
            double rad = Math.toRadians(angle);
            double rx = player.method_23317() + Math.cos(rad) * 4.0;
            double rz = player.method_23321() + Math.sin(rad) * 4.0;
            world.method_14199(class_2398.field_11207, rx, player.method_23318() + 0.5, rz, 3, 0.1, 0.5, 0.1, 0.05);
            world.method_14199(class_2398.field_11215, rx, player.method_23318() + 0.5, rz, 5, 0.3, 0.5, 0.3, 0.1);
        }

        // Push and Damage
        world.method_8390(class_1309.class, player.method_5829().method_1014(8.0), e -> e != player && e.method_5805() && !PvpRules.isAbilityProtected(player, e)).forEach(target -> {
            // Targets come from a box grown by 8 on every side, so it is a cube whose corners
            // reach farther than 8 blocks. The player, dead entities and any entity
            // PvpRules.isAbilityProtected covers are excluded, and each remaining target takes 12
            // damage from a source built for the player.
            target.method_5643(player.method_48923().method_48802(player), 12.0f);
            // Knockback of strength 3 uses the offset from target to player as its direction; then
            // 0.45 is added to upward motion.
            target.method_6005(3.0D, player.method_23317() - target.method_23317(), player.method_23321() - target.method_23321());
            target.method_5762(0.0D, 0.45d, 0.0D);
            target.field_6037 = true;
            if (world instanceof class_3218 sw) {
                sw.method_14199(class_2398.field_11205, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 12, 0.4, 0.4, 0.4, 0.1);
            }
        });

        // This feedback is sent only when the ability fires; the recharge message covers the other
        // case.
        player.method_7353(class_2561.method_43470("§b✦ Divine Retribution!"), true);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip,
                            class_1836 type) {
        // super is not called, so these lines replace the parent's tooltip.
        tooltip.add(class_2561.method_43470("§b§o\"Divine wrath made manifest.\""));
        tooltip.add(class_2561.method_43470(""));
        tooltip.add(class_2561.method_43470("§7A mythic shield radiating holy power."));
        tooltip.add(class_2561.method_43470(""));
        tooltip.add(class_2561.method_43470("§b§l[DIVINE RETRIBUTION] §7- Sneak + Right-Click:"));
        tooltip.add(class_2561.method_43470("§7  Unleashes a holy shockwave dealing §f12 damage"));
        tooltip.add(class_2561.method_43470("§7  and blasting enemies §f8 blocks§7 in every direction."));
        tooltip.add(class_2561.method_43470("§8  Cooldown: 8 seconds."));
    }
}
