/*
 * Toggles a briar armor state tracked by player UUID in the shared BRIAR_ARMOR_TIMERS map. If the
 * player already has an entry, the cast retracts the armor: it removes the entry and the status
 * effect and starts the full 800-tick cooldown. Otherwise it checks the cooldown, stores a
 * 600-tick timer, applies a matching 600-tick effect at amplifier 2 and sets only a 20-tick
 * cooldown, so a second cast to retract is possible one second later. Both branches return false.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class EarthArmorAbility implements SuperpowerAbility {
    @Override
    public String getId() { return "earth_armor"; }
    @Override
    public class_1792 getCooldownItem() { return SuperpowersMod.CD_EARTH_ARMOR; }
    @Override
    public int getBaseCooldown() { return 800; }
    @Override
    public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/earth_armor.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        class_3222 p = player;
        // The retract branch skips the cooldown check, so the armor can be dropped even while the
        // short activation cooldown runs.
        if (SuperpowersMod.BRIAR_ARMOR_TIMERS.containsKey(p.method_5667())) {
            SuperpowersMod.BRIAR_ARMOR_TIMERS.remove(p.method_5667());
            p.method_6016(class_1294.field_5907);
            SuperpowersMod.applyCooldown(p, getCooldownItem(), getBaseCooldown());
            p.method_7353(class_2561.method_43470("§c[Briar Armor: Retracted]"), true);
            world.method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(), class_3417.field_42556, class_3419.field_15248, 1.0F, 0.5F);
            return false;
        } else {
            if (p.method_7357().method_7904(getCooldownItem())) return false;
            SuperpowersMod.BRIAR_ARMOR_TIMERS.put(p.method_5667(), 600);
            // The 600-tick duration matches the timer stored just above; the three flags make the
            // effect ambient and hide its particles and icon.
            p.method_6092(new class_1293(class_1294.field_5907, 600, 2, true, false, false));
            p.method_7353(class_2561.method_43470("§2[Briar Armor: ACTIVE]"), true);
            world.method_60511(null, p.method_23317(), p.method_23318(), p.method_23321(), class_3417.field_14684, class_3419.field_15248, 1.0F, 0.8F);
            SuperpowersMod.applyCooldown(p, getCooldownItem(), 20);
            SuperpowersMod.awardMasteryPoints(p, data, "earth", 10.0f);
            return false;
        }
    }
}
