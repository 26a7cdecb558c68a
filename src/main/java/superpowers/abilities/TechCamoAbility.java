/*
 * Toggles active camo through the `PowerData.invisActive` flag also used by `StealthGhostAbility`,
 * with the `"camo_on"` tag marking the player. The toggle is refused while `"ghost_on"` is
 * present. Turning it on grants invisibility and a second effect for 1200×tech-multiplier ticks
 * and moves the four worn armor pieces into `data.storedCamoArmor`. Turning it off removes both
 * effects and re-equips the stored pieces. It never sets a cooldown itself, and returns true only
 * when switching off, when mastery points are awarded.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class TechCamoAbility implements SuperpowerAbility {
    @Override public String getId() { return "tech_camo"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_TECH_CAMO; }
    @Override public int getBaseCooldown() { return 300; }
    @Override public class_2960 getIcon() {
        return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/tech_camo.png");
    }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        // The ghost check runs before the cooldown check, so the conflict message appears even
        // while on cooldown.
        if (player.method_5752().contains("ghost_on")) {
            player.method_7353(class_2561.method_43470("§c[Error: Spiritual energy interfering with Camo!]"), true);
            return false;
        }
        if (player.method_7357().method_7904(getCooldownItem())) return false;
        float boost = InfusedMantleItem.getAbilityMultiplier(player, "tech");
        // For example, a boost of 1.25 gives 1500 ticks; the cast truncates any fraction toward
        // zero.
        int duration = (int) (1200 * boost);

        data.invisActive = !data.invisActive;
        // The order of this array matches the indices of `storedCamoArmor`, so unequipping and
        // restoring use the same index for each slot.
        class_1304[] slots = { class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166 };

        world.method_14199(class_2398.field_11251, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 30, 0.5, 0.5, 0.5, 0.05);
        world.method_14199(class_2398.field_29644, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 15, 0.5, 0.5, 0.5, 0.1);

        if (data.invisActive) {
            player.method_5780("camo_on");
            player.method_6092(new class_1293(class_1294.field_5905, duration, 0, false, false, true));
            // Both effects share the duration; the second uses amplifier 3.
            player.method_6092(new class_1293(class_1294.field_5907, duration, 3, false, false, true));

            world.method_8396(null, player.method_24515(), class_3417.field_14700, class_3419.field_15248, 1.0f, 2.0f);
            player.method_7353(class_2561.method_43470("§b[Active Camo: ON - Armor Shielding Engaged]"), true);

            // Store and unequip worn armor so it does not show while invisible
            for (int i = 0; i < 4; i++) {
                class_1799 equipped = player.method_6118(slots[i]);
                if (!equipped.method_7960()) {
                    // A copy is stored before the slot is emptied.
                    data.storedCamoArmor[i] = equipped.method_7972();
                    player.method_5673(slots[i], class_1799.field_8037);
                } else {
                    // Empty slots record the empty stack, so all four entries are written each
                    // time camo turns on.
                    data.storedCamoArmor[i] = class_1799.field_8037;
                }
            }
            // Switching on returns false, so only the switch-off cast counts as a success.
            return false;
        } else {
            player.method_5738("camo_on");
            // Both effects are removed outright, even if they came from another source.
            player.method_6016(class_1294.field_5905);
            player.method_6016(class_1294.field_5907);
            world.method_8396(null, player.method_24515(), class_3417.field_14979, class_3419.field_15248, 1.0f, 0.5f);
            player.method_7353(class_2561.method_43470("§c[Active Camo: OFF]"), true);

            for (int i = 0; i < 4; i++) {
                // The null check covers entries never written. Whatever is in the slot now goes to
                // the inventory (or is dropped), and the stored entry is reset to empty afterwards.
                if (data.storedCamoArmor[i] != null && !data.storedCamoArmor[i].method_7960()) {
                    class_1799 current = player.method_6118(slots[i]);
                    // A copy of the stored piece is equipped before the stored entry is reset.
                    player.method_5673(slots[i], data.storedCamoArmor[i].method_7972());
                    if (!current.method_7960()) player.method_31548().method_7398(current);
                    data.storedCamoArmor[i] = class_1799.field_8037;
                }
            }
            SuperpowersMod.awardMasteryPoints(player, data, "tech", 5.0f);
            return true;
        }
    }
}
