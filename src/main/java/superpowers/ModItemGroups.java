/*
 * Registers one creative inventory tab for the mod under the id superpowers_mod:superpowers_tab,
 * titled "Superpowers" with a BLANK_POWER_GEM icon. register only builds the group and records it
 * in the registry. The icon supplier and the entries callback are lambdas that run later, when the
 * tab's contents are built, and they read the SuperpowersMod item fields at that moment. The order
 * of calls inside the callback is the order the items appear in the tab, ending with every block
 * in SuperpowersMod.NEON_GLASS_BLOCKS.
 */
package superpowers;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ModItemGroups {
    /**
     * The private constructor stops instantiation, leaving only the static register method.
     */
    private ModItemGroups() {}

    /**
     * The SuperpowersMod fields are read only inside the lambdas, so they need not be set when
     * register runs, only before the tab is first filled or drawn.
     */
    public static void register() {
        // The builder receives, in turn, the literal title, a supplier that makes a fresh icon
        // stack each time it is asked, and the entries callback. The built group is then stored in
        // class_7923.field_44687 under the mod's id.
        class_2378.method_10230(class_7923.field_44687, class_2960.method_60655("superpowers_mod", "superpowers_tab"), FabricItemGroup.builder().method_47321(class_2561.method_43470("Superpowers")).method_47320(() -> new class_1799(SuperpowersMod.BLANK_POWER_GEM)).method_47317((displayContext, entries) -> {
            // The blank gem comes first and is also the item shown as the tab icon.
            entries.method_45421(SuperpowersMod.BLANK_POWER_GEM);
            entries.method_45421(SuperpowersMod.FIRE_GEM);
            entries.method_45421(SuperpowersMod.TECH_GEM);
            entries.method_45421(SuperpowersMod.UTILITY_GEM);
            entries.method_45421(SuperpowersMod.FLIGHT_GEM);
            entries.method_45421(SuperpowersMod.AERO_GEM);
            entries.method_45421(SuperpowersMod.EARTH_GEM);
            entries.method_45421(SuperpowersMod.LIGHTNING_GEM);
            entries.method_45421(SuperpowersMod.GRAVITY_GEM);
            entries.method_45421(SuperpowersMod.FROST_GEM);
            entries.method_45421(SuperpowersMod.AQUAMAN_GEM);
            entries.method_45421(SuperpowersMod.SONIC_GEM);
            entries.method_45421(SuperpowersMod.ENDER_GEM);
            entries.method_45421(SuperpowersMod.HEALING_GEM);
            entries.method_45421(SuperpowersMod.STRENGTH_GEM);
            entries.method_45421(SuperpowersMod.SIZE_GEM);
            entries.method_45421(SuperpowersMod.INVISIBILITY_GEM);
            entries.method_45421(SuperpowersMod.SPEED_GEM);
            entries.method_45421(SuperpowersMod.GUARDIAN_GEM);
            entries.method_45421(SuperpowersMod.TIME_GEM);
            entries.method_45421(SuperpowersMod.JEDI_GEM);
            entries.method_45421(SuperpowersMod.FLOWER_GEM);
            entries.method_45421(SuperpowersMod.RUNIC_GEM);
            entries.method_45421(SuperpowersMod.DRUID_GEM);
            // The geode, lexicon and token sit between DRUID_GEM and PLUMBER_GEM, and DRAGON_GEM
            // comes after them. The list is not grouped by kind, so the position of a line alone
            // decides where an item shows.
            entries.method_45421(SuperpowersMod.UNIDENTIFIED_GEODE);
            entries.method_45421(SuperpowersMod.HEROS_LEXICON);
            entries.method_45421(SuperpowersMod.ANCIENT_TOKEN);
            entries.method_45421(SuperpowersMod.PLUMBER_GEM);
            entries.method_45421(SuperpowersMod.DRAGON_GEM);
            entries.method_45421(SuperpowersMod.DNA_FUSION_CORE);
            entries.method_45421(SuperpowersMod.DNA_EXTRACTOR);
            entries.method_45421(SuperpowersMod.RED_MUSHROOM);
            entries.method_45421(SuperpowersMod.GREEN_MUSHROOM);
            entries.method_45421(SuperpowersMod.TOKEN_COMPASS);
            entries.method_45421(SuperpowersMod.HEART_SWORD);
            entries.method_45421(SuperpowersMod.SANCTUARY_SHIELD);
            entries.method_45421(SuperpowersMod.SEA_DRAGON_TRIDENT);
            entries.method_45421(SuperpowersMod.INFUSED_MANTLE);
            entries.method_45421(SuperpowersMod.PLAYER_SHOP_ITEM);
            entries.method_45421(SuperpowersMod.GEM_INFUSION_TABLE_ITEM);
            entries.method_45421(SuperpowersMod.BOUNTY_BOARD_ITEM);
            entries.method_45421(SuperpowersMod.CRYSTALLIZED_SOUL);
            entries.method_45421(SuperpowersMod.EXPERIENCE_OBELISK_ITEM);
            entries.method_45421(SuperpowersMod.STASIS_CRYSTAL);
            entries.method_45421(SuperpowersMod.COMPACT_HABITAT_ITEM);
            entries.method_45421(SuperpowersMod.VILLAGER_BREEDER_ITEM);
            entries.method_45421(SuperpowersMod.UNBOUND_BABY_ITEM);
            entries.method_45421(SuperpowersMod.VILLAGER_INCUBATOR_ITEM);
            entries.method_45421(SuperpowersMod.UNBOUND_VILLAGER_ITEM);
            entries.method_45421(SuperpowersMod.VILLAGER_FARMER_ITEM);
            entries.method_45421(SuperpowersMod.VILLAGER_TRADER_ITEM);
            entries.method_45421(SuperpowersMod.VILLAGER_AUTO_TRADER_ITEM);
            entries.method_45421(SuperpowersMod.VILLAGER_CONVERTER_ITEM);
            entries.method_45421(SuperpowersMod.IRON_FARM_ITEM);
            entries.method_45421(SuperpowersMod.WITCH_COLLECTOR_ITEM);
            entries.method_45421(SuperpowersMod.RAID_MATRIX_ITEM);
            // Awakened and infused variants are listed here in their own run, away from the base
            // items listed earlier. Moving a line moves that item in the tab without affecting
            // anything else.
            entries.method_45421(SuperpowersMod.AWAKENED_HEART_SWORD);
            entries.method_45421(SuperpowersMod.AWAKENED_SANCTUARY_SHIELD);
            entries.method_45421(SuperpowersMod.AWAKENED_SEA_DRAGON_TRIDENT);
            entries.method_45421(SuperpowersMod.ZENITH_FORGE_ITEM);
            entries.method_45421(SuperpowersMod.AWAKENED_NETHERITE_PICKAXE);
            entries.method_45421(SuperpowersMod.AWAKENED_NETHERITE_AXE);
            entries.method_45421(SuperpowersMod.AWAKENED_NETHERITE_SHOVEL);
            entries.method_45421(SuperpowersMod.AWAKENED_NETHERITE_HOE);
            entries.method_45421(SuperpowersMod.INFUSED_NETHERITE_HELMET);
            entries.method_45421(SuperpowersMod.INFUSED_NETHERITE_LEGGINGS);
            entries.method_45421(SuperpowersMod.INFUSED_NETHERITE_BOOTS);
            entries.method_45421(SuperpowersMod.AWAKENED_NETHERITE_SWORD);
            entries.method_45421(SuperpowersMod.AWAKENED_BOW);
            entries.method_45421(SuperpowersMod.AWAKENED_TRIDENT);
            entries.method_45421(SuperpowersMod.ELEVATOR_ITEM);
            entries.method_45421(SuperpowersMod.FROGLIGHT_FARM_ITEM);
            entries.method_45421(SuperpowersMod.SLIME_FARM_ITEM);
            entries.method_45421(SuperpowersMod.SHULKER_FARM_ITEM);
            entries.method_45421(SuperpowersMod.GOLD_FARM_ITEM);
            entries.method_45421(SuperpowersMod.BLAZE_FARM_ITEM);
            entries.method_45421(SuperpowersMod.BARTER_FARM_ITEM);
            entries.method_45421(SuperpowersMod.GUARDIAN_FARM_ITEM);
            entries.method_45421(SuperpowersMod.WITHER_FARM_ITEM);
            entries.method_45421(SuperpowersMod.WITHER_SLAYER_ITEM);
            entries.method_45421(SuperpowersMod.LAUNCHPAD_ITEM);
            entries.method_45421(SuperpowersMod.QUANTUM_QUARRY_ITEM);
            entries.method_45421(SuperpowersMod.SENTINEL_NEXUS_ITEM);
            entries.method_45421(SuperpowersMod.ARENA_CORE_ITEM);
            entries.method_45421(SuperpowersMod.ARENA_LEADERBOARD_ITEM);
            entries.method_45421(SuperpowersMod.BABY_SHICKEN_SPAWN_EGG);
            entries.method_45421(SuperpowersMod.GOLDEN_BABY_SHICKEN_FEATHER);
            entries.method_45421(SuperpowersMod.BABY_SHICKEN_CORE);
            entries.method_45421(SuperpowersMod.BABY_SHICKEN_MACE);
            entries.method_45421(SuperpowersMod.AWAKENED_BABY_SHICKEN_MACE);
            // The three vector plates run from basic to extreme, so a new tier placed between
            // these lines keeps the progression visible in the tab.
            entries.method_45421(SuperpowersMod.BASIC_VECTOR_PLATE_ITEM);
            entries.method_45421(SuperpowersMod.FAST_VECTOR_PLATE_ITEM);
            entries.method_45421(SuperpowersMod.EXTREME_VECTOR_PLATE_ITEM);
            entries.method_45421(SuperpowersMod.REINFORCED_TINTED_GLASS_ITEM);
            entries.method_45421(SuperpowersMod.HYDRA_SHICKEN_SWORD);
            entries.method_45421(SuperpowersMod.AWAKENED_HYDRA_SHICKEN_SWORD);
            entries.method_45421(SuperpowersMod.HYDRA_SHICKEN_SHIELD);
            entries.method_45421(SuperpowersMod.AWAKENED_HYDRA_SHICKEN_SHIELD);
            entries.method_45421(SuperpowersMod.HYDRA_SHICKEN_HAMMER);
            entries.method_45421(SuperpowersMod.AWAKENED_HYDRA_SHICKEN_HAMMER);
            entries.method_45421(SuperpowersMod.HYDRA_SHICKEN_PAXEL);
            entries.method_45421(SuperpowersMod.AWAKENED_HYDRA_SHICKEN_PAXEL);
            entries.method_45421(SuperpowersMod.HYDRA_SHICKEN_HELMET);
            entries.method_45421(SuperpowersMod.HYDRA_SHICKEN_CHESTPLATE);
            entries.method_45421(SuperpowersMod.HYDRA_SHICKEN_LEGGINGS);
            entries.method_45421(SuperpowersMod.HYDRA_SHICKEN_BOOTS);
            entries.method_45421(SuperpowersMod.INFUSED_HYDRA_SHICKEN_HELMET);
            entries.method_45421(SuperpowersMod.INFUSED_HYDRA_SHICKEN_CHESTPLATE);
            entries.method_45421(SuperpowersMod.INFUSED_HYDRA_SHICKEN_LEGGINGS);
            entries.method_45421(SuperpowersMod.INFUSED_HYDRA_SHICKEN_BOOTS);
            entries.method_45421(SuperpowersMod.WARD_BLOCK_ITEM);
            // Neon glass blocks come last, each added through its item form, in the iteration
            // order of NEON_GLASS_BLOCKS. A block added to that collection shows up here with no
            // change to this method, provided the collection is filled before the callback runs.
            for (class_2248 neon : SuperpowersMod.NEON_GLASS_BLOCKS) {
                entries.method_45421(neon.method_8389());
            }
        }).method_47324());
    }
}
