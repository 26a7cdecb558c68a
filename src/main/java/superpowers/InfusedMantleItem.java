/*
 * Defines a chest armour item on a custom material that stores one gem name under the custom-data
 * key AttunedGem. A sneaking use on the server sends an OpenMantleScreenPayload to that player so
 * a gem can be chosen. The tooltip reads the same key to show the attunement. getAbilityMultiplier
 * compares the key on the entity's chest-slot item with a requested gem and returns 1.25 on a
 * match and 1.0 otherwise.
 */
package superpowers;

import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1856;
import net.minecraft.class_1935;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_6880;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class InfusedMantleItem extends class_1738 {
    /**
     * Shared material: defense 10 for the mantle's armour type only, 35 as its second value,
     * repair with class_1802.field_22020, the netherite layer, and the final pair 4.0 and 0.2.
     */
    public static final class_6880<class_1741> INFUSED_MATERIAL = 
        class_6880.method_40223(new class_1741(
            Map.of(class_1738.class_8051.field_41935, 10),
            35,
            class_3417.field_21866,
            () -> class_1856.method_8091(new class_1935[]{class_1802.field_22020}),
            List.of(new class_1741.class_9196(class_2960.method_60655("minecraft", "netherite"))),
            4.0f, 0.2f
        ));

    public InfusedMantleItem(class_1792.class_1793 settings) {
        super(INFUSED_MATERIAL, class_1738.class_8051.field_41935, settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Sneaking replaces the inherited use behaviour with opening the attunement screen.
        if (user.method_5715()) {
            // Only the server sends the payload, and it casts the user to class_3222 to address
            // it.
            if (!world.field_9236) {
                ServerPlayNetworking.send((class_3222) user,
                        new OpenMantleScreenPayload());
            }
            // The stack comes back unchanged, so nothing is consumed.
            return class_1271.method_22427(stack);
        }
        return super.method_7836(world, user, hand);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip,
            class_1836 type) {
        tooltip.add(class_2561.method_43470("§7[Shift + Right-Click] to Choose Transmog"));
        // An item without custom data falls back to the empty default, so the key check below
        // fails instead of throwing.
        class_2487 nbt = stack
                .method_57825(class_9334.field_49628,
                        class_9279.field_49302)
                .method_57461();
        if (nbt.method_10545("AttunedGem")) {
            String gem = nbt.method_10558("AttunedGem");
            tooltip.add(class_2561.method_43470("§6Attuned to: §e" + capitalize(gem) + " Gem"));
        } else {
            tooltip.add(class_2561.method_43470("§8No Gem Attuned"));
        }
        super.method_7851(stack, context, tooltip, type);
    }

    /**
     * Upper-cases only the first character, so 'fire' becomes 'Fire'; null or empty input gives an
     * empty string.
     */
    private String capitalize(String str) {
        if (str == null || str.isEmpty())
            return "";
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    /**
     * Gets the multiplier for a gem ability based on the gem the worn mantle is attuned to.
     */
    public static float getAbilityMultiplier(class_1309 entity, String gemType) {
        // A null entity gets the neutral multiplier.
        if (entity == null)
            return 1.0f;
        class_1799 chest = entity
                .method_6118(class_1304.field_6174);
        if (chest.method_7909() instanceof InfusedMantleItem) {
            class_2487 nbt = chest
                    .method_57825(class_9334.field_49628,
                            class_9279.field_49302)
                    .method_57461();
            if (nbt.method_10545("AttunedGem")) {
                String attuned = nbt.method_10558("AttunedGem");
                // The comparison ignores case, so a stored 'Fire' matches a requested 'fire'; a
                // base value of 8 becomes 10 when it matches.
                if (attuned.equalsIgnoreCase(gemType))
                    return 1.25f; // 25% boost for attuned abilities
            }
        }
        return 1.0f;
    }
}
