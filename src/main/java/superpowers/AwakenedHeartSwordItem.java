/*
 * Awakened HeartSwordItem that shows a visual state while the inherited holy-light timer is
 * running. On each method_7888 call for a selected stack held by a player on the server, it
 * compares world time with HOLY_LIGHT_TIMERS. It then emits particles and sets or clears component
 * field_49641 on the stack to match the timer.
 */
package superpowers;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_9334;

public class AwakenedHeartSwordItem extends HeartSwordItem {

    public AwakenedHeartSwordItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("Zenith Sanctuary Blade")
                .method_27695(new class_124[]{class_124.field_1075, class_124.field_1067});
    }

    @Override
    public int method_7837() {
        return 50;
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
        super.method_7888(stack, world, entity, slot, selected);
        // Requiring method_8608 to be false is what makes the later cast to class_3218 hold.
        if (!world.method_8608() && entity instanceof class_1657 player && selected) {
            long holyLightTime = HOLY_LIGHT_TIMERS.getOrDefault(player.method_5667(), 0L);
            // Active for 400 ticks after the stored time: a stored value of 1000 stays active
            // through tick 1400 and turns off at 1401. A player with no entry is treated as 0.
            boolean isHolyLightActive = world.method_8510() - holyLightTime <= 400;

            // Limits the effect to one burst of 2 particles every 10 ticks.
            if (isHolyLightActive && world.method_8510() % 10L == 0L) {
                ((class_3218) world).method_14199(class_2398.field_28479, player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                        2, 0.4, 0.4, 0.4, 0.05);
            }

            // The component is removed only when present and is set on every active tick, so it
            // follows the timer in both directions.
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
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip,
                            class_1836 type) {
        // super is not called, so this list replaces the parent's tooltip.
        tooltip.add(class_2561.method_43470("§b§o\"Awakened by the Zenith Forge.\""));
        tooltip.add(class_2561.method_43470(""));
        tooltip.add(class_2561.method_43470("§7A mythic weapon pulsing with unstoppable life magic."));
        tooltip.add(class_2561.method_43470("§7Features Extended Holy Light (20s) & Massive Damage."));
    }
}
