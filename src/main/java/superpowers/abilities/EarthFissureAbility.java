/*
 * Mastery ability that launches a fissure wave along the player's horizontal facing. cast requires
 * masterEarthUnlocked and ground contact, then a free cooldown. It queues a FissureWave in the
 * shared ACTIVE_FISSURES list, which carries the wave on after this method returns. It then
 * triggers a screen shake scaled by the earth mantle multiplier. No mastery points are awarded
 * here.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class EarthFissureAbility implements SuperpowerAbility {
    @Override
    public String getId() { return "earth_fissure"; }
    @Override
    public class_1792 getCooldownItem() { return SuperpowersMod.CD_EARTH_FISSURE; }
    @Override
    public int getBaseCooldown() { return 400; }
    @Override
    public boolean isMastery() { return true; }
    @Override
    public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/earth_fissure.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        class_3222 p = player;
        if (!data.masterEarthUnlocked || !p.method_24828()) return false;
        
        if (p.method_7357().method_7904(getCooldownItem())) return false;
        
        float boost = InfusedMantleItem.getAbilityMultiplier(p, "earth");

        class_243 look = p.method_5828(1.0f);
        // The vertical part is dropped and the vector renormalized, so the wave runs flat whatever
        // the pitch; a look of (0.6, -0.8, 0) becomes (1, 0, 0).
        class_243 flatLook = new class_243(look.field_1352, 0, look.field_1350).method_1029();
        SuperpowersMod.ACTIVE_FISSURES.add(new SuperpowersMod.FissureWave(world, p, p.method_19538(), flatLook));

        // Shake strength 3 and radius 15 scale with the boost, while 30 is passed unscaled; a
        // boost of 2 gives strength 6 over 30 blocks.
        SuperpowersMod.triggerScreenShake(world, p.method_19538(), 3.0f * boost, 30, 15.0 * boost);

        world.method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(), class_3417.field_38830, class_3419.field_15248, 2.0F, 0.5f);
        p.method_7353(class_2561.method_43470("§2[Tectonic Fissure Unleashed]"), true);
        return true;
    }
}
