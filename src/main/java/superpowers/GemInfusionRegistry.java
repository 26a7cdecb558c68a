/*
 * Holds the fixed list of infusion recipes and works out which output, if any, a base item plus a
 * set of placed catalyst stacks produces. init fills the static RECIPES list. getMatch walks that
 * list in insertion order, asks each InfusionRecipe.matches, and returns the first output that
 * fits, or null. A recipe fits when the offered base is the same object as its base item, the
 * placed catalysts are exactly its catalyst kinds, and each kind reaches its minimum total. Until
 * init has run the list is empty, so getMatch returns null for everything.
 */
package superpowers;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

public class GemInfusionRegistry {
    
    /**
     * Pairs one base item with a map from catalyst kind to minimum count, built through chained
     * addCatalyst calls; nothing shown changes it after init.
     */
    public static class InfusionRecipe {
        public final class_1792 output;
        public final class_1792 baseItem;
        /**
         * Its size is also the exact number of distinct kinds a match may contain.
         */
        public final Map<class_1792, Integer> requiredCatalysts = new HashMap<>();

        public InfusionRecipe(class_1792 output, class_1792 baseItem) {
            this.output = output;
            this.baseItem = baseItem;
        }

        /**
         * Returns this so calls can chain; adding the same kind twice replaces the earlier count
         * instead of summing it.
         */
        public InfusionRecipe addCatalyst(class_1792 item, int count) {
            requiredCatalysts.put(item, count);
            return this;
        }

        public boolean matches(class_1792 base, java.util.List<class_1799> placedItems) {
            if (base != baseItem) return false;

            // Totals method_7947 over every non-empty stack under its method_7909 key, so separate
            // stacks of one kind add up; four single-item stacks of the same catalyst give a total
            // of 4.
            Map<class_1792, Integer> currentItems = new HashMap<>();
            for (class_1799 stack : placedItems) {
                if (!stack.method_7960()) {
                    currentItems.put(stack.method_7909(), currentItems.getOrDefault(stack.method_7909(), 0) + stack.method_7947());
                }
            }

            // Check if number of unique items match
            if (currentItems.size() != requiredCatalysts.size()) return false;

            // With the sizes equal, any placed kind that is not required leaves some required kind
            // missing, and its getOrDefault of 0 fails here because every count in init is at
            // least 1. Surplus still passes: totals 4 and 5 against a 4-and-4 recipe match, while
            // 4 and 3 fail on the second entry.
            for (Map.Entry<class_1792, Integer> entry : requiredCatalysts.entrySet()) {
                if (currentItems.getOrDefault(entry.getKey(), 0) < entry.getValue()) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * getMatch searches this front to back, so insertion order decides between recipes that could
     * both fit.
     */
    private static final java.util.List<InfusionRecipe> RECIPES = new java.util.ArrayList<>();

    /**
     * Each gem recipe needs eight catalyst items in all, as 4 + 4 or, for the druid gem, 4 + 1 + 1
     * + 1 + 1, which is exactly the eight catalyst slots the table has after its base slot.
     */
    public static void init() {
        // Super Gems: 4 of each of two catalysts
        RECIPES.add(new InfusionRecipe(SuperpowersMod.FIRE_GEM, SuperpowersMod.BLANK_POWER_GEM).addCatalyst(class_1802.field_8183, 4).addCatalyst(class_1802.field_8354, 4));
        RECIPES.add(new InfusionRecipe(SuperpowersMod.AQUAMAN_GEM, SuperpowersMod.BLANK_POWER_GEM).addCatalyst(class_1802.field_8864, 4).addCatalyst(class_1802.field_20404, 4));
        RECIPES.add(new InfusionRecipe(SuperpowersMod.EARTH_GEM, SuperpowersMod.BLANK_POWER_GEM).addCatalyst(class_1802.field_29025, 4).addCatalyst(class_1802.field_28654, 4));
        RECIPES.add(new InfusionRecipe(SuperpowersMod.AERO_GEM, SuperpowersMod.BLANK_POWER_GEM).addCatalyst(class_1802.field_8276, 4).addCatalyst(class_1802.field_8070, 4));
        RECIPES.add(new InfusionRecipe(SuperpowersMod.TECH_GEM, SuperpowersMod.BLANK_POWER_GEM).addCatalyst(class_1802.field_8793, 4).addCatalyst(class_1802.field_8773, 4));
        RECIPES.add(new InfusionRecipe(SuperpowersMod.FLIGHT_GEM, SuperpowersMod.BLANK_POWER_GEM).addCatalyst(class_1802.field_8614, 4).addCatalyst(class_1802.field_8153, 4));
        RECIPES.add(new InfusionRecipe(SuperpowersMod.HEALING_GEM, SuperpowersMod.BLANK_POWER_GEM).addCatalyst(class_1802.field_8597, 4).addCatalyst(class_1802.field_8463, 4));
        RECIPES.add(new InfusionRecipe(SuperpowersMod.ENDER_GEM, SuperpowersMod.BLANK_POWER_GEM).addCatalyst(class_1802.field_8634, 4).addCatalyst(class_1802.field_20399, 4));
        RECIPES.add(new InfusionRecipe(SuperpowersMod.FLOWER_GEM, SuperpowersMod.BLANK_POWER_GEM).addCatalyst(class_1802.field_17514, 4).addCatalyst(class_1802.field_17525, 4));
        RECIPES.add(new InfusionRecipe(SuperpowersMod.FROST_GEM, SuperpowersMod.BLANK_POWER_GEM).addCatalyst(class_1802.field_8246, 4).addCatalyst(class_1802.field_8178, 4));
        RECIPES.add(new InfusionRecipe(SuperpowersMod.GRAVITY_GEM, SuperpowersMod.BLANK_POWER_GEM).addCatalyst(class_1802.field_27063, 4).addCatalyst(class_1802.field_8281, 4));
        RECIPES.add(new InfusionRecipe(SuperpowersMod.GUARDIAN_GEM, SuperpowersMod.BLANK_POWER_GEM).addCatalyst(class_1802.field_8695, 4).addCatalyst(class_1802.field_8255, 4));
        RECIPES.add(new InfusionRecipe(SuperpowersMod.JEDI_GEM, SuperpowersMod.BLANK_POWER_GEM).addCatalyst(class_1802.field_27063, 4).addCatalyst(class_1802.field_8056, 4));
        RECIPES.add(new InfusionRecipe(SuperpowersMod.LIGHTNING_GEM, SuperpowersMod.BLANK_POWER_GEM).addCatalyst(class_1802.field_8494, 4).addCatalyst(class_1802.field_27051, 4));
        RECIPES.add(new InfusionRecipe(SuperpowersMod.RUNIC_GEM, SuperpowersMod.BLANK_POWER_GEM).addCatalyst(class_1802.field_27063, 4).addCatalyst(class_1802.field_38746, 4));
        RECIPES.add(new InfusionRecipe(SuperpowersMod.SIZE_GEM, SuperpowersMod.BLANK_POWER_GEM).addCatalyst(class_1802.field_17516, 4).addCatalyst(class_1802.field_8828, 4));
        RECIPES.add(new InfusionRecipe(SuperpowersMod.SONIC_GEM, SuperpowersMod.BLANK_POWER_GEM).addCatalyst(class_1802.field_38746, 4).addCatalyst(class_1802.field_37523, 4));
        RECIPES.add(new InfusionRecipe(SuperpowersMod.SPEED_GEM, SuperpowersMod.BLANK_POWER_GEM).addCatalyst(class_1802.field_8073, 4).addCatalyst(class_1802.field_8479, 4));
        RECIPES.add(new InfusionRecipe(SuperpowersMod.INVISIBILITY_GEM, SuperpowersMod.BLANK_POWER_GEM).addCatalyst(class_1802.field_8711, 4).addCatalyst(class_1802.field_27019, 4));
        RECIPES.add(new InfusionRecipe(SuperpowersMod.STRENGTH_GEM, SuperpowersMod.BLANK_POWER_GEM).addCatalyst(class_1802.field_8183, 4).addCatalyst(class_1802.field_8773, 4));
        RECIPES.add(new InfusionRecipe(SuperpowersMod.TIME_GEM, SuperpowersMod.BLANK_POWER_GEM).addCatalyst(class_1802.field_27063, 4).addCatalyst(class_1802.field_8557, 4));
        RECIPES.add(new InfusionRecipe(SuperpowersMod.UTILITY_GEM, SuperpowersMod.BLANK_POWER_GEM).addCatalyst(class_1802.field_8055, 4).addCatalyst(class_1802.field_8733, 4));

        // Special powers with unique catalysts
        RECIPES.add(new InfusionRecipe(SuperpowersMod.DRUID_GEM, SuperpowersMod.BLANK_POWER_GEM)
                .addCatalyst(class_1802.field_28654, 4)
                .addCatalyst(class_1802.field_8614, 1)
                .addCatalyst(class_1802.field_8161, 1)
                .addCatalyst(class_1802.field_8073, 1)
                .addCatalyst(class_1802.field_8070, 1));

        // 2 + 2 + 4 again totals eight, so this recipe completes only when every catalyst slot is
        // filled with these three kinds.
        RECIPES.add(new InfusionRecipe(SuperpowersMod.PLUMBER_GEM, SuperpowersMod.BLANK_POWER_GEM)
                .addCatalyst(class_1802.field_17517, 2)
                .addCatalyst(class_1802.field_27022, 2)
                .addCatalyst(class_1802.field_8621, 4));

        // 1 + 3 + 4 = 8; because matches allows no extra kinds, these three must be the only items
        // placed.
        RECIPES.add(new InfusionRecipe(SuperpowersMod.DRAGON_GEM, SuperpowersMod.BLANK_POWER_GEM)
                .addCatalyst(class_1802.field_8840, 1)
                .addCatalyst(class_1802.field_8614, 3)
                .addCatalyst(class_1802.field_8301, 4));

        // Infused armor: a blank power gem as catalyst upgrades the existing item
        RECIPES.add(new InfusionRecipe(SuperpowersMod.INFUSED_MANTLE, class_1802.field_22028).addCatalyst(SuperpowersMod.BLANK_POWER_GEM, 1));
        // In these recipes the base is the piece being upgraded and one blank power gem is the
        // only catalyst, so each one matches as soon as a single gem sits beside the base.
        RECIPES.add(new InfusionRecipe(SuperpowersMod.INFUSED_NETHERITE_HELMET, class_1802.field_22027).addCatalyst(SuperpowersMod.BLANK_POWER_GEM, 1));
        RECIPES.add(new InfusionRecipe(SuperpowersMod.INFUSED_NETHERITE_LEGGINGS, class_1802.field_22029).addCatalyst(SuperpowersMod.BLANK_POWER_GEM, 1));
        RECIPES.add(new InfusionRecipe(SuperpowersMod.INFUSED_NETHERITE_BOOTS, class_1802.field_22030).addCatalyst(SuperpowersMod.BLANK_POWER_GEM, 1));

        RECIPES.add(new InfusionRecipe(SuperpowersMod.INFUSED_HYDRA_SHICKEN_HELMET, SuperpowersMod.HYDRA_SHICKEN_HELMET).addCatalyst(SuperpowersMod.BLANK_POWER_GEM, 1));
        RECIPES.add(new InfusionRecipe(SuperpowersMod.INFUSED_HYDRA_SHICKEN_CHESTPLATE, SuperpowersMod.HYDRA_SHICKEN_CHESTPLATE).addCatalyst(SuperpowersMod.BLANK_POWER_GEM, 1));
        RECIPES.add(new InfusionRecipe(SuperpowersMod.INFUSED_HYDRA_SHICKEN_LEGGINGS, SuperpowersMod.HYDRA_SHICKEN_LEGGINGS).addCatalyst(SuperpowersMod.BLANK_POWER_GEM, 1));
        RECIPES.add(new InfusionRecipe(SuperpowersMod.INFUSED_HYDRA_SHICKEN_BOOTS, SuperpowersMod.HYDRA_SHICKEN_BOOTS).addCatalyst(SuperpowersMod.BLANK_POWER_GEM, 1));
    }

    /**
     * Returns null when no recipe accepts the base and catalysts; checkRitual reads null as no
     * ritual. Each call builds one totals map per recipe it tries.
     */
    public static class_1792 getMatch(class_1792 base, java.util.List<class_1799> placedItems) {
        for (InfusionRecipe recipe : RECIPES) {
            if (recipe.matches(base, placedItems)) return recipe.output;
        }
        return null;
    }
}
