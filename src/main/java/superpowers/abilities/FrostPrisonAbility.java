/*
 * Encases one targeted enemy in blocks. After the cooldown check it picks the first living enemy
 * along the look line within 32 times the frost multiplier. It fills the free spaces of a 3 by 3
 * by 3 shell around the enemy's feet with field_10225, registers the placed positions as a
 * SuperpowersMod.IceTrap, and applies a long effect and a method_32317 value. A miss returns false
 * with nothing changed.
 */
package superpowers.abilities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1675;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3966;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class FrostPrisonAbility implements SuperpowerAbility {
    @Override
    public String getId() {
        return "frost_prison";
    }
    @Override
    public class_1792 getCooldownItem() {
        return SuperpowersMod.CD_FROST_PRISON;
    }
    @Override
    public int getBaseCooldown() {
        return 120;
    }

    @Override
    public class_2960 getIcon() {
        return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/frost_prison.png");
    }


    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) return false;
        float boost = InfusedMantleItem.getAbilityMultiplier(player, "frost");
        double range = 32.0 * boost;
        // The search box is the caster's box swept along the look line and grown by 1, and the
        // predicate limits picks to living entities that isEnemy accepts.
        class_3966 hit = class_1675.method_18075(player, player.method_33571(), player.method_33571().method_1019(player.method_5828(1.0F).method_1021(range)), player.method_5829().method_18804(player.method_5828(1.0F).method_1021(range)).method_1014(1.0), entity -> entity instanceof class_1309 && isEnemy.test((class_1309) entity), 1024.0);
        if (hit != null && hit.method_17782() instanceof class_1309 target) {
            class_2338 center = target.method_24515();
            List<class_2338> iceBlocks = new ArrayList<>();
            // x and z run from -1 to 1 and y from 0 to 2 around the target's block, 27 positions;
            // skipping the two center cells leaves 25 candidates.
            for (int x = -1; x <= 1; x++) {
                    for (int y = 0; y <= 2; y++) {
                    for (int z = -1; z <= 1; z++) {
                        // leave the target's own two blocks free
                        if (x == 0 && (y == 0 || y == 1) && z == 0) continue;
                        class_2338 pos = center.method_10069(x, y, z);
                        // Only replaceable or empty positions are filled, so existing solid blocks
                        // stay and are not recorded; the list holds exactly the blocks this cast
                        // placed.
                        if (world.method_8320(pos).method_45474() || world.method_8320(pos).method_26215()) {
                            world.method_8501(pos, class_2246.field_10225.method_9564());
                            iceBlocks.add(pos);
                        }
                    }
                }
            }
            // No IceTrap is registered when every candidate was occupied, yet the effects below
            // still apply and the cast returns true.
            if (!iceBlocks.isEmpty()) {
                SuperpowersMod.ACTIVE_ICE_TRAPS.add(new SuperpowersMod.IceTrap(world, iceBlocks));
            }
            // Applies field_5909 for 600 ticks at amplifier 4, which is level V.
            target.method_6092(new class_1293(class_1294.field_5909, 600, 4));
            target.method_32317(800);
            world.method_8396(null, center, class_3417.field_15081, class_3419.field_15248, 1.0f, 0.5f);
            SuperpowersMod.awardMasteryPoints(player, data, "frost", 5.0f);
            return true;
        }
        return false;
    }
}
