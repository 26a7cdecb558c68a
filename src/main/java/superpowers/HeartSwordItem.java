/*
 * Adds a combo-driven sword: hits are counted per player, every fifth hit becomes a Vital Strike
 * with extra damage and capped absorption, and while the sword is selected a Holy Light timer
 * drives particles and a stack component. All this state lives in three static maps keyed by
 * player UUID rather than in the stack, so it follows the player across every copy of the sword
 * and is never cleared here. Hit handling and the held tick both act only when the world is not
 * client-side.
 */
package superpowers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1834;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9334;

public class HeartSwordItem extends class_1829 {
    /**
     * Start tick of Holy Light per player; this class only reads it, and a missing entry counts as
     * tick 0.
     */
    public static final Map<UUID, Long> HOLY_LIGHT_TIMERS = new HashMap<>();
    /**
     * Hit count toward the next Vital Strike; after each hit the stored value is between 0 and 4.
     */
    public static final Map<UUID, Integer> COMBO_HITS = new HashMap<>();
    /**
     * World time of each player's last sword hit, used to decide whether the combo has lapsed.
     */
    public static final Map<UUID, Long> LAST_HIT_TIMES = new HashMap<>();

    public HeartSwordItem(class_1792.class_1793 settings) {
        super(class_1834.field_22033, settings);
    }

    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("The Sanctuary Blade")
                .method_27695(class_124.field_1065, class_124.field_1067);
    }

    @Override
    public int method_7837() {
        return 35;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        return super.method_7836(world, player, hand);
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        if (!attacker.method_37908().method_8608() && attacker instanceof class_3222 player) {
            PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);
            // Any one of the three healing loadout ids doubles both the absorption gain and its
            // cap in a Vital Strike.
            boolean hasHealingEquipped = data != null && (data.activeLoadout.contains("heal_self") ||
                    data.activeLoadout.contains("heal_aoe") ||
                    data.activeLoadout.contains("heal_sanctuary"));

            long lastHitTime = LAST_HIT_TIMES.getOrDefault(player.method_5667(), 0L);
            int combo = COMBO_HITS.getOrDefault(player.method_5667(), 0);

            // The first hit ever reads lastHitTime 0, so once world time is above 100 it starts
            // from 0 and counts as hit 1; a gap of exactly 100 ticks still keeps the combo.
            if (attacker.method_37908().method_8510() - lastHitTime > 100) {
                combo = 0; // Combo drops if you stop hitting for 5 seconds
            }

            combo++;

            // Example: hits at ticks 1000, 1020, 1040, 1060 and 1080 give combo 1 to 5; the fifth
            // triggers here and stores 0, so the next hit starts again at 1.
            if (combo >= 5) {
                combo = 0; // Vital Strike!
                player.method_7353(class_2561.method_43470("§e[✨] Vital Strike!"), true);
                player.method_37908().method_8396(null, player.method_24515(), class_3417.field_14627, class_3419.field_15248, 1.0F, 2.0F);
                target.field_6008 = 0;
                target.method_5643(player.method_48923().method_48802(player), 4.0F);

                // Golden Hearts Economy Logic
                int maxAbsorption = hasHealingEquipped ? 20 : 10;
                float currentAbsorption = player.method_6067();
                float addedAbsorption = hasHealingEquipped ? 4.0F : 2.0F;

                // Example without healing: 9 + 2 exceeds the cap of 10, so absorption becomes 10;
                // with healing, 12 + 4 = 16 stays under 20 and is set directly. Either way the
                // result never goes above the cap.
                if (currentAbsorption + addedAbsorption <= maxAbsorption) {
                    player.method_6073(currentAbsorption + addedAbsorption);
                } else {
                    player.method_6073(maxAbsorption);
                }

                // Particles are sent only when the world is a class_3218; a Vital Strike sends 10
                // particles, while a normal hit sends 2 of a different type.
                if (player.method_37908() instanceof class_3218 serverWorld) {
                    serverWorld.method_14199(class_2398.field_11207, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 10, 0.5, 0.5, 0.5, 0.1);
                }
            } else {
                if (player.method_37908() instanceof class_3218 serverWorld) {
                    serverWorld.method_14199(class_2398.field_11211, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 2, 0.5, 0.5, 0.5, 0.1);
                }
            }

            // Both maps are written on every server-side hit, including the reset 0 after a Vital
            // Strike, before the parent's hit handling runs.
            COMBO_HITS.put(player.method_5667(), combo);
            LAST_HIT_TIMES.put(player.method_5667(), attacker.method_37908().method_8510());
            return super.method_7873(stack, target, attacker);
        }
        return super.method_7873(stack, target, attacker);
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
        super.method_7888(stack, world, entity, slot, selected);

        // Only the server acts, and only for a player holding this stack in the selected slot;
        // moving the sword out of that slot leaves the component as it was last set.
        if (!world.method_8608() && entity instanceof class_1657 player && selected) {
            long holyLightTime = HOLY_LIGHT_TIMERS.getOrDefault(player.method_5667(), 0L);
            // Holy Light lasts 200 ticks from its stored start; with the default of 0 it is active
            // only while world time is 200 or less.
            boolean isHolyLightActive = (world.method_8510() - holyLightTime <= 200);

            // The cast to class_3218 relies on the non-client check above; particles spawn once
            // every 10 ticks, on ticks divisible by 10.
            if (isHolyLightActive && world.method_8510() % 10 == 0) {
                ((class_3218) world).method_14199(class_2398.field_28479, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 1, 0.3, 0.3, 0.3, 0.02);
            }

            // The class_9334.field_49641 component is set to true while Holy Light is active and
            // removed once it ends, checked on each tick the sword is selected.
            if (!isHolyLightActive) {
                if (stack.method_57826(class_9334.field_49641)) {
                    stack.method_57381(class_9334.field_49641);
                }
            } else {
                stack.method_57379(class_9334.field_49641, true);
            }
        }
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43470("§a§o\"A blade that heals as fiercely as it strikes.\""));
        tooltip.add(class_2561.method_43470(""));
        tooltip.add(class_2561.method_43470("§7A legendary weapon pulsing with regenerative magic."));
        tooltip.add(class_2561.method_43470("§7Features Life-Steal and Healing Gem synergies."));
        tooltip.add(class_2561.method_43470(""));
        tooltip.add(class_2561.method_43470("§8Hold [SHIFT] for detailed stats..."));
    }
}
