// Stand-in for Minecraft 1.21 (items), written from this mod's calls.
package net.minecraft;

/**
 * The vanilla items the mod names, registered in the item registry when this class loads (air first, as the
 * registry's default). Ids are the names the mod's own code gives them (GuideScreen recipe grids matched with
 * ModRecipeProvider's keys), otherwise minecraft:<field name>. Items whose id is also a registered block id
 * become that block's block item. The pickaxes, sword, hoe, shield and lime dye the mod relies on have their types.
 */
public final class class_1802 {
    private class_1802() {}

    public static final class_1792 field_8162 = register("air");  // the empty item: unknown ids and empty stacks
    /**
     * Registered under the id minecraft:field_8046 in this stub. In Minecraft every item has its
     * game name as its id, so the other items below whose id is their field name also differ from
     * the game there.
     */
    public static final class_1792 field_8046 = register("field_8046");
    public static final class_1792 field_8054 = register("field_8054");
    public static final class_1792 field_8055 = register("field_8055");
    public static final class_1792 field_8056 = register("field_8056");
    public static final class_1792 field_8067 = register("field_8067");
    public static final class_1792 field_8068 = register("field_8068");
    public static final class_1792 field_8070 = register("field_8070");
    public static final class_1792 field_8073 = register("field_8073");
    public static final class_1792 field_8076 = register("field_8076");
    public static final class_1792 field_8077 = register("field_8077");
    public static final class_1792 field_8086 = register("field_8086");
    public static final class_1792 field_8093 = register("field_8093");
    public static final class_1792 field_8102 = register("field_8102");
    public static final class_1792 field_8103 = register("field_8103");
    public static final class_1792 field_8106 = register("chest");  // chest
    public static final class_1792 field_8107 = register("field_8107");
    public static final class_1792 field_8110 = register("field_8110");
    public static final class_1792 field_8137 = register("nether_star");  // the wither slayer's star
    public static final class_1792 field_8141 = register("field_8141");
    public static final class_1792 field_8149 = register("field_8149");
    public static final class_1792 field_8153 = register("field_8153");
    public static final class_1792 field_8154 = register("field_8154");
    public static final class_1792 field_8155 = register("field_8155");
    public static final class_1792 field_8161 = register("field_8161");
    public static final class_1792 field_8175 = register("field_8175");
    public static final class_1792 field_8178 = register("field_8178");
    public static final class_1792 field_8179 = register("field_8179");
    public static final class_1792 field_8183 = register("field_8183");
    public static final class_1792 field_8185 = register("field_8185");
    public static final class_1792 field_8186 = register("field_8186");
    public static final class_1792 field_8187 = register("lava_bucket");  // lava_bucket
    public static final class_1792 field_8207 = register("field_8207");
    public static final class_1792 field_8208 = register("field_8208");
    public static final class_1792 field_8229 = register("field_8229");
    public static final class_1792 field_8239 = register("hopper");  // hopper
    public static final class_1792 field_8245 = register("field_8245");
    public static final class_1792 field_8246 = register("field_8246");
    public static final class_1792 field_8249 = register("piston");  // piston
    public static final class_1792 field_8251 = register("field_8251");
    public static final class_1792 field_8254 = register("field_8254");
    public static final class_1792 field_8255 = register("shield", new class_1819(new class_1792.class_1793()));  // shield
    public static final class_1792 field_8258 = register("white_bed");  // white_bed
    public static final class_1792 field_8260 = register("terracotta");  // terracotta
    public static final class_1792 field_8265 = register("field_8265");
    public static final class_1792 field_8276 = register("field_8276");
    public static final class_1792 field_8280 = register("glass");  // glass
    public static final class_1792 field_8281 = register("obsidian");  // obsidian
    public static final class_1792 field_8287 = register("field_8287");
    public static final class_1792 field_8288 = register("totem_of_undying");  // totem_of_undying
    public static final class_1792 field_8297 = register("field_8297");
    public static final class_1792 field_8300 = register("field_8300");
    public static final class_1792 field_8301 = register("field_8301");
    public static final class_1792 field_8307 = register("field_8307");
    public static final class_1792 field_8309 = register("field_8309");
    public static final class_1792 field_8317 = register("field_8317");
    public static final class_1792 field_8325 = register("field_8325");
    public static final class_1792 field_8340 = register("lime_stained_glass");  // named by the mod's recipe data
    public static final class_1792 field_8354 = register("magma_block");  // magma_block
    public static final class_1792 field_8367 = register("field_8367");
    public static final class_1792 field_8371 = register("field_8371");
    public static final class_1792 field_8374 = register("field_8374");
    public static final class_1792 field_8377 = register("field_8377", new class_1810(class_1834.field_8930, new class_1792.class_1793()));  // diamond pickaxe ("Tier: Diamond")
    public static final class_1792 field_8387 = register("field_8387", new class_1810(class_1834.field_8927, new class_1792.class_1793()));  // stone pickaxe ("Tier: Stone")
    public static final class_1792 field_8389 = register("field_8389");
    public static final class_1792 field_8397 = register("field_8397");
    public static final class_1792 field_8398 = register("field_8398");
    public static final class_1792 field_8399 = register("field_8399");
    public static final class_1792 field_8403 = register("field_8403", new class_1810(class_1834.field_8923, new class_1792.class_1793()));  // iron pickaxe ("Tier: Iron")
    public static final class_1792 field_8409 = register("field_8409");
    public static final class_1792 field_8428 = register("field_8428");
    public static final class_1792 field_8429 = register("field_8429");
    public static final class_1792 field_8434 = register("field_8434");
    public static final class_1792 field_8436 = register("potion");  // "any plain or splash potion" (VillagerConverterBlock)
    public static final class_1792 field_8441 = register("field_8441");
    public static final class_1792 field_8448 = register("field_8448");
    public static final class_1792 field_8449 = register("field_8449");
    public static final class_1792 field_8463 = register("golden_apple");  // golden_apple
    public static final class_1792 field_8469 = register("field_8469");
    public static final class_1792 field_8470 = register("field_8470");
    public static final class_1792 field_8475 = register("field_8475");
    public static final class_1792 field_8476 = register("field_8476");
    public static final class_1792 field_8477 = register("diamond");  // the champion's diamonds, the bounty DIAMOND currency
    public static final class_1792 field_8479 = register("field_8479");
    public static final class_1792 field_8480 = register("field_8480");
    public static final class_1792 field_8491 = register("field_8491");
    public static final class_1792 field_8494 = register("field_8494");
    public static final class_1792 field_8503 = register("field_8503");
    public static final class_1792 field_8504 = register("field_8504");
    public static final class_1792 field_8511 = register("rotten_flesh");  // the gold farm's flesh
    public static final class_1792 field_8527 = register("diamond_hoe", new class_1794(class_1834.field_8930, new class_1792.class_1793()));  // diamond_hoe
    public static final class_1792 field_8528 = register("field_8528");
    public static final class_1792 field_8529 = register("field_8529");
    public static final class_1792 field_8543 = register("field_8543");
    public static final class_1792 field_8547 = register("field_8547");
    public static final class_1792 field_8550 = register("field_8550");
    public static final class_1792 field_8557 = register("field_8557");
    public static final class_1792 field_8567 = register("field_8567");
    public static final class_1792 field_8574 = register("splash_potion");
    public static final class_1792 field_8575 = register("field_8575");
    public static final class_1792 field_8597 = register("field_8597");
    public static final class_1792 field_8598 = register("field_8598");
    public static final class_1792 field_8599 = register("field_8599");
    public static final class_1792 field_8600 = register("field_8600");
    public static final class_1792 field_8601 = register("glowstone_dust");  // a witch drop (WitchCollector); the neon glass recipe data names it
    public static final class_1792 field_8603 = register("field_8603");
    public static final class_1792 field_8604 = register("field_8604");
    public static final class_1792 field_8606 = register("bone");  // the wither farm's bones
    public static final class_1792 field_8614 = register("field_8614");
    public static final class_1792 field_8618 = register("field_8618");
    public static final class_1792 field_8620 = register("iron_ingot");  // iron_ingot
    public static final class_1792 field_8621 = register("field_8621");
    public static final class_1792 field_8634 = register("field_8634");
    public static final class_1792 field_8638 = register("field_8638");
    public static final class_1792 field_8647 = register("field_8647", new class_1810(class_1834.field_8922, new class_1792.class_1793()));  // wooden pickaxe ("Tier: Wooden")
    public static final class_1792 field_8648 = register("field_8648");
    public static final class_1792 field_8662 = register("prismarine_shard");  // prismarine_shard
    public static final class_1792 field_8668 = register("field_8668");
    public static final class_1792 field_8670 = register("field_8670");
    public static final class_1792 field_8675 = register("field_8675");
    public static final class_1792 field_8680 = register("field_8680");
    public static final class_1792 field_8681 = register("field_8681");
    public static final class_1792 field_8687 = register("emerald");  // the raid matrix's emeralds
    public static final class_1792 field_8695 = register("gold_ingot");  // gold_ingot
    public static final class_1792 field_8696 = register("field_8696");
    public static final class_1792 field_8711 = register("fermented_spider_eye");  // fermented_spider_eye
    public static final class_1792 field_8712 = register("field_8712");
    public static final class_1792 field_8713 = register("field_8713");
    public static final class_1792 field_8719 = register("field_8719");
    public static final class_1792 field_8725 = register("field_8725");
    public static final class_1792 field_8726 = register("field_8726");
    public static final class_1792 field_8733 = register("emerald_block");  // emerald_block
    public static final class_1792 field_8740 = register("brewing_stand");  // brewing_stand
    public static final class_1792 field_8745 = register("field_8745");
    public static final class_1792 field_8748 = register("field_8748");
    public static final class_1792 field_8759 = register("field_8759");
    public static final class_1792 field_8766 = register("field_8766");
    public static final class_1792 field_8769 = register("field_8769");
    public static final class_1792 field_8772 = register("field_8772");
    public static final class_1792 field_8773 = register("iron_block");  // iron_block
    public static final class_1792 field_8775 = register("field_8775");
    public static final class_1792 field_8777 = register("slime_ball");  // the slime farm's slimeballs
    public static final class_1792 field_8782 = register("anvil");  // anvil
    public static final class_1792 field_8787 = register("field_8787");
    public static final class_1792 field_8789 = register("field_8789");
    public static final class_1792 field_8791 = register("field_8791");
    public static final class_1792 field_8792 = register("oak_fence");  // oak_fence
    public static final class_1792 field_8793 = register("redstone_block");  // redstone_block
    public static final class_1792 field_8795 = register("field_8795");
    public static final class_1792 field_8801 = register("glowstone");  // glowstone
    public static final class_1792 field_8802 = register("field_8802");
    public static final class_1792 field_8803 = register("field_8803");
    public static final class_1792 field_8809 = register("field_8809");
    public static final class_1792 field_8814 = register("field_8814");
    public static final class_1792 field_8815 = register("shulker_shell");  // the shulker farm's shells
    public static final class_1792 field_8828 = register("field_8828");
    public static final class_1792 field_8831 = register("dirt");  // dirt
    public static final class_1792 field_8832 = register("field_8832");
    public static final class_1792 field_8833 = register("field_8833");
    public static final class_1792 field_8840 = register("field_8840");
    public static final class_1792 field_8845 = register("field_8845");
    public static final class_1792 field_8852 = register("field_8852");
    public static final class_1792 field_8861 = register("field_8861");
    public static final class_1792 field_8864 = register("field_8864");
    public static final class_1792 field_8868 = register("field_8868");
    public static final class_1792 field_8880 = register("field_8880");
    public static final class_1792 field_8881 = register("field_8881");
    public static final class_1792 field_8894 = register("blaze_rod");  // the blaze farm's rods
    public static final class_1792 field_8895 = register("field_8895");
    public static final class_1792 field_16305 = register("field_16305");
    public static final class_1792 field_16306 = register("field_16306");
    public static final class_1792 field_16307 = register("field_16307");
    public static final class_1792 field_16308 = register("field_16308");
    public static final class_1792 field_16309 = register("field_16309");
    public static final class_1792 field_16310 = register("field_16310");
    public static final class_1792 field_16311 = register("field_16311");
    public static final class_1792 field_16312 = register("field_16312");
    public static final class_1792 field_16313 = register("field_16313");
    public static final class_1792 field_17499 = register("field_17499");
    public static final class_1792 field_17500 = register("field_17500");
    public static final class_1792 field_17501 = register("field_17501");
    public static final class_1792 field_17502 = register("field_17502");
    public static final class_1792 field_17509 = register("field_17509");
    public static final class_1792 field_17510 = register("field_17510");
    public static final class_1792 field_17511 = register("field_17511");
    public static final class_1792 field_17512 = register("field_17512");
    public static final class_1792 field_17513 = register("field_17513");
    public static final class_1792 field_17514 = register("field_17514");
    public static final class_1792 field_17515 = register("field_17515");
    public static final class_1792 field_17516 = register("field_17516");
    public static final class_1792 field_17517 = register("field_17517");
    public static final class_1792 field_17525 = register("field_17525");
    public static final class_1792 field_17526 = register("field_17526");
    public static final class_1792 field_17527 = register("field_17527");
    public static final class_1792 field_17528 = register("hay_block");  // hay_block
    public static final class_1792 field_17529 = register("field_17529");
    public static final class_1792 field_17530 = register("field_17530");
    public static final class_1792 field_17534 = register("field_17534");
    public static final class_1792 field_19044 = register("white_wool");  // wool of sheep color 0 (white; 11 is blue_wool)
    public static final class_1792 field_19045 = register("field_19045");
    public static final class_1792 field_19046 = register("field_19046");
    public static final class_1792 field_19047 = register("field_19047");
    public static final class_1792 field_19048 = register("field_19048");
    public static final class_1792 field_19049 = register("field_19049");
    public static final class_1792 field_19050 = register("field_19050");
    public static final class_1792 field_19051 = register("field_19051");
    public static final class_1792 field_19052 = register("field_19052");
    public static final class_1792 field_19053 = register("field_19053");
    public static final class_1792 field_19054 = register("field_19054");
    public static final class_1792 field_19055 = register("blue_wool");  // blue_wool
    public static final class_1792 field_19056 = register("field_19056");
    public static final class_1792 field_19057 = register("field_19057");
    public static final class_1792 field_19058 = register("field_19058");
    public static final class_1792 field_19059 = register("field_19059");
    public static final class_1792 field_20389 = register("smooth_stone");  // smooth_stone
    public static final class_1792 field_20399 = register("field_20399");
    public static final class_1792 field_20404 = register("field_20404");
    public static final class_1792 field_20414 = register("field_20414");
    public static final class_1792 field_20417 = register("field_20417");
    public static final class_1792 field_22018 = register("netherite_block");  // named by the mod's recipe data
    public static final class_1792 field_22019 = register("field_22019");
    public static final class_1792 field_22020 = register("netherite_ingot");  // netherite_ingot
    public static final class_1792 field_22022 = register("netherite_sword", new class_1829(class_1834.field_22033, new class_1792.class_1793()));  // netherite_sword
    public static final class_1792 field_22023 = register("netherite_shovel");  // named by the mod's recipe data
    public static final class_1792 field_22024 = register("netherite_pickaxe", new class_1810(class_1834.field_22033, new class_1792.class_1793()));  // netherite pickaxe (QuantumQuarry: "Tier: Netherite")
    public static final class_1792 field_22025 = register("netherite_axe");  // named by the mod's recipe data
    public static final class_1792 field_22026 = register("field_22026");
    public static final class_1792 field_22027 = register("field_22027");
    public static final class_1792 field_22028 = register("field_22028");
    public static final class_1792 field_22029 = register("field_22029");
    public static final class_1792 field_22030 = register("field_22030");
    public static final class_1792 field_22401 = register("field_22401");
    public static final class_1792 field_22421 = register("field_22421");
    public static final class_1792 field_23843 = register("field_23843");
    public static final class_1792 field_23848 = register("field_23848");
    public static final class_1792 field_27018 = register("field_27018");
    public static final class_1792 field_27019 = register("field_27019");
    public static final class_1792 field_27022 = register("field_27022");
    public static final class_1792 field_27051 = register("field_27051");
    public static final class_1792 field_27063 = register("field_27063");
    public static final class_1792 field_27069 = register("field_27069");
    public static final class_1792 field_28654 = register("field_28654");
    public static final class_1792 field_29019 = register("field_29019");
    public static final class_1792 field_29020 = register("field_29020");
    public static final class_1792 field_29025 = register("field_29025");
    public static final class_1792 field_29211 = register("field_29211");
    public static final class_1792 field_33400 = register("field_33400");
    public static final class_1792 field_33401 = register("field_33401");
    public static final class_1792 field_33402 = register("field_33402");
    public static final class_1792 field_37523 = register("field_37523");
    public static final class_1792 field_37535 = register("field_37535");
    public static final class_1792 field_37539 = register("field_37539");
    public static final class_1792 field_37540 = register("field_37540");
    public static final class_1792 field_37541 = register("field_37541");
    public static final class_1792 field_38219 = register("field_38219");
    public static final class_1792 field_38746 = register("field_38746");
    public static final class_1792 field_40866 = register("field_40866");
    public static final class_1792 field_42711 = register("field_42711");
    public static final class_1792 field_42716 = register("field_42716");
    public static final class_1792 field_43195 = register("field_43195");
    public static final class_1792 field_46249 = register("field_46249");
    public static final class_1792 field_46250 = register("field_46250");
    public static final class_1792 field_47830 = register("field_47830");
    public static final class_1792 field_49821 = register("breeze_rod");  // named by the mod's recipe data
    public static final class_1792 field_50140 = register("field_50140");

    /** Items the mod names only by id: GuideScreen's recipe grids and the GATHER bounty targets (BountyTemplates). */
    public static final java.util.Map<String, class_1792> NAMED = new java.util.LinkedHashMap<>();

    static { // the block items of the blocks the mod names only by id (lava has none, as in the game)
        class_2246.bootstrap();
        for (String name : class_2246.NAMED.keySet()) {
            if (!name.equals("lava") && !class_7923.field_41178.method_10250(class_2960.method_60655("minecraft", name))) register(name);
        }
        for (String name : new String[] {"ender_pearl", "ghast_tear", "gunpowder", "string", "diamond_block", "gold_block",
                "slime_block", "tinted_glass", "netherrack", "mud", "nether_brick", "nether_bricks", "sea_lantern",
                "dark_prismarine", "purpur_block", "soul_sand", "blackstone", "crying_obsidian", "smooth_stone_slab",
                "oak_planks"}) {
            class_2960 id = class_2960.method_60655("minecraft", name);
            // Minecraft's item class has no NAMED map and holds these items as constants of its
            // own. Here an item already registered under the id is reused; otherwise a plain or
            // block item is registered for it.
            NAMED.put(name, class_7923.field_41178.method_10250(id) ? class_7923.field_41178.method_10223(id) : register(name));
        }
    }

    private static class_1792 register(String path) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        class_2248 block = blockWithId(id);
        class_1792 item = block != null ? new class_1747(block, new class_1792.class_1793()) : new class_1792(new class_1792.class_1793());
        return register(path, item);
    }

    private static class_1792 register(String path, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", path), item);
    }

    /** The block registered under the same id, if any (never air: the empty item is no block item). */
    private static class_2248 blockWithId(class_2960 id) {
        if (id.method_12832().equals("air")) return null;
        try {
            Class.forName("net.minecraft.class_2246", true, class_1802.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
        if (!class_7923.field_41175.method_10250(id)) return null;
        return class_7923.field_41175.method_10223(id);
    }
}
