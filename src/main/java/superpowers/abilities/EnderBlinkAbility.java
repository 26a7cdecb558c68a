/*
 * Teleports the player to the block face they are looking at, up to 128 times the ender mantle
 * multiplier away. A raycast that ignores fluids finds the spot, and only a block hit moves the
 * player. A miss, such as looking at the sky, returns false with nothing changed. After the move
 * it plays particles and sound at the new position and awards 2 ender mastery points.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class EnderBlinkAbility implements SuperpowerAbility {
    @Override
    public String getId() { return "ender_blink"; }
    @Override
    public class_1792 getCooldownItem() { return SuperpowersMod.CD_ENDER_BLINK; }
    @Override
    public int getBaseCooldown() { return 20; }
    @Override
    public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/ender_blink.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        class_3222 p = player;
        if (p.method_7357().method_7904(getCooldownItem())) return false;
        
        float boost = InfusedMantleItem.getAbilityMultiplier(p, "ender");
        double range = 128.0 * boost;
        
        class_239 hit = p.method_5745(range, 0.0F, false);
        // Only a block hit passes; any other hit type falls through to return false.
        if (hit.method_17783() == class_239.class_240.field_1332) {
            class_3965 blockHit = (class_3965) hit;
            // Land on the block face adjacent to the one that was hit
            class_2338 targetPos = blockHit.method_17777().method_10093(blockHit.method_17780());
            // Adding 0.5 centres the player on the block's X and Z, with the feet at its Y; yaw
            // and pitch stay as they were.
            p.method_14251(world, targetPos.method_10263() + 0.5, targetPos.method_10264(), targetPos.method_10260() + 0.5, p.method_36454(), p.method_36455());
            // Particles and sound read the player's position after the teleport, so they play at
            // the destination.
            world.method_14199(class_2398.field_11214, p.method_23317(), p.method_23318() + 1, p.method_23321(), 40, 0.5, 0.5, 0.5, 0.1);
            world.method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(), class_3417.field_14879, class_3419.field_15248, 1.0F, 1.0F);
            SuperpowersMod.awardMasteryPoints(p, data, "ender", 2.0f);

            return true;
        }
        return false;
    }
}
