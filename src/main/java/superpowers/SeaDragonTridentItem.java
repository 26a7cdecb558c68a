/*
 * Implements the usable trident item. Sneak-use toggles a stored ability mode, a normal use starts
 * charging, and a release after at least 10 ticks spawns the trident entities of this package.
 * Mode 0 fires one fast phantom trident, and mode 1 fires a fan of five spectral ones. The mode is
 * an AbilityMode int kept in the stack's custom data, and the tooltip reads it back. Damage rises
 * when the player has the aqua power unlocked and is wet.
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
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class SeaDragonTridentItem extends class_1792 {
    public SeaDragonTridentItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        
        if (user.method_5715()) {
            if (!world.field_9236) {
                // The custom data is copied, changed and written back as a new component so the
                // stack keeps the change. Example: mode 1 becomes (1+1)%2 = 0, which switches
                // Tidal Volley back to Phantom Strike.
                class_2487 nbt = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
                int mode = nbt.method_10550("AbilityMode");
                mode = (mode + 1) % 2;
                nbt.method_10569("AbilityMode", mode);
                stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
                
                String modeName = mode == 0 ? "§b[Phantom Strike]" : "§d[Tidal Volley]";
                // The true argument sends the text to the action bar rather than to chat.
                user.method_7353(class_2561.method_43470("§3Trident Mode: " + modeName), true);
                world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_26980, class_3419.field_15248, 1.0f, 1.5f);
            }
            // Returns success without starting use, so sneak-clicking never charges a throw.
            return class_1271.method_22427(stack);
        }

        // Starts holding the item; the release handler below does the firing.
        user.method_6019(hand);
        return class_1271.method_22428(stack);
    }

    @Override
    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        if (user instanceof class_1657 player) {
            // Charge is the 72000 max use time minus the remaining ticks, and any release before
            // 10 ticks does nothing.
            int chargeTicks = this.method_7881(stack, user) - remainingUseTicks;
            if (chargeTicks < 10) return;

        if (!world.field_9236) {
            class_2487 nbt = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57463();
            int mode = nbt.method_10550("AbilityMode");
            
            PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);
            boolean hasAquaGem = data != null && data.unlockedPowers.contains("aqua");
            boolean isEmpowered = hasAquaGem && player.method_5721();
            double baseDamage = isEmpowered ? 10.0 : 6.0;

            if (mode == 0) {
                    SeaDragonTridentEntity trident = new SeaDragonTridentEntity(world, player, stack);
                    // Phantom mode fires a single trident at speed 3.5 with 0.2 divergence.
                    trident.method_24919(player, player.method_36455(), player.method_36454(), 0.0f, 3.5f, 0.2f);
                    trident.setPhantom(true);
                    trident.method_7438(baseDamage);
                    world.method_8649(trident);
            } else {
                for (int j = 0; j < 5; ++j) {
                    SeaDragonTridentEntity trident = new SeaDragonTridentEntity(world, player, stack);
                    // For j = 0..4 the yaw offsets are -16, -8, 0, 8 and 16 degrees. Each trident
                    // flies at speed 2.0 with divergence 1.0 and deals 75% damage, 4.5 or 7.5 when
                    // empowered.
                    float spread = (j - 2) * 8.0f;
                    trident.method_24919(player, player.method_36455(), player.method_36454() + spread, 0.0f, 2.0f, 1.0f);
                    trident.setSpectral(true);
                    trident.method_7438(baseDamage * 0.75);
                    world.method_8649(trident);
                }
            }
            // The sound and the usage stat happen once per release, not once per trident.
            world.method_60511(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15001, class_3419.field_15248, 1.0f, 1.0f);
            player.method_7259(class_3468.field_15372.method_14956(this));
            }
            return;
        }
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // Reads the mode without writing it; a stack with no AbilityMode reads 0 and so shows
        // Phantom Strike.
        class_2487 nbt = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57463();
        int mode = nbt.method_10550("AbilityMode");
        String modeName = mode == 0 ? "§bPhantom Strike" : "§dTidal Volley";
        
        tooltip.add(class_2561.method_43470("§7Active: " + modeName));
        
        if (isShiftHeld()) {
            tooltip.add(class_2561.method_43470(""));
            tooltip.add(class_2561.method_43470("§3§lOCEAN SOVEREIGN [PASSIVE]"));
            tooltip.add(class_2561.method_43470("§8(Requires Aqua Gem Unlocked)"));
            tooltip.add(class_2561.method_43470("§7» Abilities deal §b+4 Damage (+2❤)§7 in water/rain."));
            tooltip.add(class_2561.method_43470("§7» Spectral projectiles completely defy water drag."));
            tooltip.add(class_2561.method_43470(""));
            tooltip.add(class_2561.method_43470("§b§lPhantom Strike"));
            tooltip.add(class_2561.method_43470("§7A ghost trident that phases through all obstacles."));
            tooltip.add(class_2561.method_43470("§7Deals §f200% damage§7 and applies §5Abyssal Anchor§7:"));
            tooltip.add(class_2561.method_43470("§7  Slowness V + Mining Fatigue III for 5s."));
            tooltip.add(class_2561.method_43470(""));
            tooltip.add(class_2561.method_43470("§d§lTidal Volley"));
            tooltip.add(class_2561.method_43470("§7Unleashes a spread of 5 tridents in a wide fan."));
            tooltip.add(class_2561.method_43470(""));
            tooltip.add(class_2561.method_43470("§8Sneak + Right-Click to toggle mode."));
        } else {
            tooltip.add(class_2561.method_43470("§8Hold §7[SHIFT]§8 for ability details."));
        }
    }

    private static boolean isShiftHeld() {
        // Reads the shared static flag below, so while it is true every trident stack shows the
        // detailed tooltip.
        return shiftHeld;
    }

    public static boolean shiftHeld = false;

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("Sea Dragon Trident").method_27695(new class_124[]{class_124.field_1065, class_124.field_1067});
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        // Returns the spear use action, which sets how the item is held while charging.
        return class_1839.field_8951;
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        // This very long max use time keeps charging going until the player lets go, and the
        // release handler subtracts the remaining ticks from it.
        return 72000;
    }

    @Override
    public boolean method_7870(class_1799 stack) {
        // Always shows the enchantment glint.
        return true;
    }

    @Override
    public int method_7837() {
        return 35;
    }
}
