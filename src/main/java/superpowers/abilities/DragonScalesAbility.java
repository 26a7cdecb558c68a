/*
 * Gives the player a 300-tick effect at amplifier 3 and the "dragon_scales_active" tag, with two
 * sounds and a particle burst. Unlike the other dragon abilities it needs no mount; only the
 * cooldown can stop it.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class DragonScalesAbility implements SuperpowerAbility {
    @Override
    public String getId() { return "dragon_scales"; }

    @Override
    public class_1792 getCooldownItem() { return SuperpowersMod.CD_DRAGON_SCALES; }

    @Override
    public int getBaseCooldown() { return 600; }

    @Override
    public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/dragon_scales.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) return false;

        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_21866.comp_349(), class_3419.field_15248, 2.0f, 0.5f);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_26980, class_3419.field_15248, 2.0f, 0.5f);

        player.method_6092(new class_1293(class_1294.field_5907, 300, 3, false, true, true));
        // This method adds the tag but never removes it.
        player.method_5780("dragon_scales_active");

        // 20 iterations of 5 particles each emit 100 particles in one burst, centered one block
        // above the player's feet.
        for (int i = 0; i < 20; i++) {
            world.method_14199(class_2398.field_11208, player.method_23317(), player.method_23318() + 1.0D, player.method_23321(), 5, 0.5D, 0.8D, 0.5D, 0.1D);
        }

        return true;
    }
}
