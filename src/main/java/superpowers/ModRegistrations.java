/*
 * Binds the mod's blocks, items, particle type and entity attributes to registry ids in one pass.
 * register walks a fixed list of block ids through block, then calls registerItems, the particle
 * registration, the neon glass set, the shop break guard and the attribute registration, in that
 * order. Every object comes from a static field on SuperpowersMod, so those fields must already be
 * built when register runs; this class only attaches them to ids under SuperpowersMod.MOD_ID. The
 * blocks all go in before any item, and the whole method has to finish before the item group reads
 * these items.
 */
package superpowers;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Registers what SuperpowersMod builds in its static fields but leaves unregistered: the mod's
 * blocks, the items made without registerItem, the energy orb particle, the neon glass, the
 * player shop's break guard and the Baby Shicken's default attributes. Called once from
 * onInitialize, after the late entity types and before the item group, which lists these items.
 */
public final class ModRegistrations {
    /**
     * Private constructor; the class has only static members.
     */
    private ModRegistrations() {}

    /**
     * Run it only once: every id below may be registered a single time, and registerNeonGlass
     * must not run twice either.
     */
    public static void register() {
        // Each block takes the id of its block item, so the block and item ids match. The player
        // shop and gem infusion table have no registered item elsewhere; both are registered in
        // registerItems under the same ids.
        block("player_shop", SuperpowersMod.PLAYER_SHOP_BLOCK);
        block("gem_infusion_table", SuperpowersMod.GEM_INFUSION_TABLE_BLOCK);
        // Block ids mostly drop the _BLOCK suffix of the field name, for example
        // BOUNTY_BOARD_BLOCK becomes bounty_board; the exceptions are noted below.
        block("bounty_board", SuperpowersMod.BOUNTY_BOARD_BLOCK);
        block("villager_trader", SuperpowersMod.VILLAGER_TRADER_BLOCK);
        block("villager_auto_trader", SuperpowersMod.VILLAGER_AUTO_TRADER_BLOCK);
        block("elevator", SuperpowersMod.ELEVATOR_BLOCK);
        block("dna_extractor", SuperpowersMod.DNA_EXTRACTOR_BLOCK);
        block("experience_obelisk", SuperpowersMod.EXPERIENCE_OBELISK_BLOCK);
        block("compact_habitat", SuperpowersMod.COMPACT_HABITAT_BLOCK);
        block("villager_breeder", SuperpowersMod.VILLAGER_BREEDER_BLOCK);
        block("villager_incubator", SuperpowersMod.VILLAGER_INCUBATOR_BLOCK);
        block("villager_farmer", SuperpowersMod.VILLAGER_FARMER_BLOCK);
        block("villager_converter", SuperpowersMod.VILLAGER_CONVERTER_BLOCK);
        // The field is IRON_FARM_BLOCK but the id is villager_iron_farm, so any block item, model
        // or loot table for it must use the id, not the field name.
        block("villager_iron_farm", SuperpowersMod.IRON_FARM_BLOCK);
        // Likewise FROGLIGHT_FARM_BLOCK is registered as froglight_forge.
        block("froglight_forge", SuperpowersMod.FROGLIGHT_FARM_BLOCK);
        block("slime_farm", SuperpowersMod.SLIME_FARM_BLOCK);
        block("witch_collector", SuperpowersMod.WITCH_COLLECTOR_BLOCK);
        block("raid_matrix", SuperpowersMod.RAID_MATRIX_BLOCK);
        block("shulker_farm", SuperpowersMod.SHULKER_FARM_BLOCK);
        block("gold_farm", SuperpowersMod.GOLD_FARM_BLOCK);
        block("blaze_farm", SuperpowersMod.BLAZE_FARM_BLOCK);
        block("guardian_farm", SuperpowersMod.GUARDIAN_FARM_BLOCK);
        block("wither_farm", SuperpowersMod.WITHER_FARM_BLOCK);
        block("barter_farm", SuperpowersMod.BARTER_FARM_BLOCK);
        block("wither_slayer", SuperpowersMod.WITHER_SLAYER_BLOCK);
        block("launchpad", SuperpowersMod.LAUNCHPAD_BLOCK);
        block("quantum_quarry", SuperpowersMod.QUANTUM_QUARRY_BLOCK);
        block("zenith_forge", SuperpowersMod.ZENITH_FORGE_BLOCK);
        block("sentinel_nexus", SuperpowersMod.SENTINEL_NEXUS_BLOCK);
        block("arena_core", SuperpowersMod.ARENA_CORE_BLOCK);
        // This is the block whose entity ticker is bound to
        // SuperpowersMod.ARENA_LEADERBOARD_ENTITY; this call registers only the block.
        block("arena_leaderboard", SuperpowersMod.ARENA_LEADERBOARD_BLOCK);
        // From here on the fields carry no _BLOCK suffix, and each id is simply the field name in
        // lower case.
        block("reinforced_tinted_glass", SuperpowersMod.REINFORCED_TINTED_GLASS);
        block("basic_vector_plate", SuperpowersMod.BASIC_VECTOR_PLATE);
        block("fast_vector_plate", SuperpowersMod.FAST_VECTOR_PLATE);
        block("extreme_vector_plate", SuperpowersMod.EXTREME_VECTOR_PLATE);
        // WARD_BLOCK keeps the suffix in its id, ward_block, unlike the block fields above.
        block("ward_block", SuperpowersMod.WARD_BLOCK);

        // Items are added only after every block, into the item registry, through
        // SuperpowersMod.registerItem rather than block.
        registerItems();

        // The client registers EnergyParticle's factory for this type, so the type needs an id.
        class_2378.method_10230(class_7923.field_41180, class_2960.method_60655(SuperpowersMod.MOD_ID, "energy_orb"), SuperpowersMod.ENERGY_ORB);

        // Sixteen blocks and items, "<color>_neon_glass". Its javadoc allows a single call.
        SuperpowersMod.registerNeonGlass();

        // The shop's own break rule; BlockProtection does not cover shops.
        PlayerShopBlock.registerBreakGuard();

        // Without default attributes a Baby Shicken cannot be spawned.
        FabricDefaultAttributeRegistry.register(SuperpowersMod.BABY_SHICKEN_ENTITY_TYPE, BabyShickenEntity.createAttributes());
    }

    /**
     * The ids are the lower-cased field names. Every power gem path ends in "_gem", which the
     * quest tags and the geode rely on; the blank gem is "blank_power_gem".
     */
    private static void registerItems() {
        SuperpowersMod.registerItem("blank_power_gem", SuperpowersMod.BLANK_POWER_GEM);
        SuperpowersMod.registerItem("fire_gem", SuperpowersMod.FIRE_GEM);
        SuperpowersMod.registerItem("tech_gem", SuperpowersMod.TECH_GEM);
        SuperpowersMod.registerItem("utility_gem", SuperpowersMod.UTILITY_GEM);
        SuperpowersMod.registerItem("flight_gem", SuperpowersMod.FLIGHT_GEM);
        SuperpowersMod.registerItem("aero_gem", SuperpowersMod.AERO_GEM);
        SuperpowersMod.registerItem("earth_gem", SuperpowersMod.EARTH_GEM);
        SuperpowersMod.registerItem("lightning_gem", SuperpowersMod.LIGHTNING_GEM);
        SuperpowersMod.registerItem("gravity_gem", SuperpowersMod.GRAVITY_GEM);
        SuperpowersMod.registerItem("frost_gem", SuperpowersMod.FROST_GEM);
        // The id is aquaman_gem, while PassivesScreen checks unlockedPowers for aqua; the two
        // names are separate, and neither is derived from the other here.
        SuperpowersMod.registerItem("aquaman_gem", SuperpowersMod.AQUAMAN_GEM);
        SuperpowersMod.registerItem("sonic_gem", SuperpowersMod.SONIC_GEM);
        SuperpowersMod.registerItem("ender_gem", SuperpowersMod.ENDER_GEM);
        SuperpowersMod.registerItem("healing_gem", SuperpowersMod.HEALING_GEM);
        SuperpowersMod.registerItem("strength_gem", SuperpowersMod.STRENGTH_GEM);
        SuperpowersMod.registerItem("size_gem", SuperpowersMod.SIZE_GEM);
        SuperpowersMod.registerItem("invisibility_gem", SuperpowersMod.INVISIBILITY_GEM);
        SuperpowersMod.registerItem("speed_gem", SuperpowersMod.SPEED_GEM);
        SuperpowersMod.registerItem("guardian_gem", SuperpowersMod.GUARDIAN_GEM);
        SuperpowersMod.registerItem("time_gem", SuperpowersMod.TIME_GEM);
        SuperpowersMod.registerItem("jedi_gem", SuperpowersMod.JEDI_GEM);
        SuperpowersMod.registerItem("flower_gem", SuperpowersMod.FLOWER_GEM);
        SuperpowersMod.registerItem("runic_gem", SuperpowersMod.RUNIC_GEM);
        SuperpowersMod.registerItem("druid_gem", SuperpowersMod.DRUID_GEM);
        SuperpowersMod.registerItem("plumber_gem", SuperpowersMod.PLUMBER_GEM);
        SuperpowersMod.registerItem("dragon_gem", SuperpowersMod.DRAGON_GEM);
        // The geode and the lexicon do not end in _gem, so a check on that suffix leaves them out.
        SuperpowersMod.registerItem("unidentified_geode", SuperpowersMod.UNIDENTIFIED_GEODE);
        SuperpowersMod.registerItem("heros_lexicon", SuperpowersMod.HEROS_LEXICON);
        // These are the item forms of the two blocks that register added without one, and their
        // paths match those block ids exactly.
        SuperpowersMod.registerItem("player_shop", SuperpowersMod.PLAYER_SHOP_ITEM);
        SuperpowersMod.registerItem("gem_infusion_table", SuperpowersMod.GEM_INFUSION_TABLE_ITEM);
        // The cd_ items start here, one per ability, as cd_<prefix>_<ability>. The prefix is not
        // always a gem id: cd_aqua_, cd_heal_, cd_rune_ and cd_stealth_ match no gem id above. A
        // gem therefore cannot be found by stripping cd_ and the ability name.
        SuperpowersMod.registerItem("cd_tech_railgun", SuperpowersMod.CD_TECH_RAILGUN);
        SuperpowersMod.registerItem("cd_tech_repair", SuperpowersMod.CD_TECH_REPAIR);
        SuperpowersMod.registerItem("cd_tech_missiles", SuperpowersMod.CD_TECH_MISSILES);
        SuperpowersMod.registerItem("cd_tech_camo", SuperpowersMod.CD_TECH_CAMO);
        SuperpowersMod.registerItem("cd_fire_fireball", SuperpowersMod.CD_FIRE_FIREBALL);
        SuperpowersMod.registerItem("cd_fire_flame", SuperpowersMod.CD_FIRE_FLAME);
        SuperpowersMod.registerItem("cd_fire_summon", SuperpowersMod.CD_FIRE_SUMMON);
        SuperpowersMod.registerItem("cd_fire_shockwave", SuperpowersMod.CD_FIRE_SHOCKWAVE);
        // Aero has four abilities here and two more, cd_aero_storm and cd_aero_step, further down,
        // so one gem's abilities are not always registered together.
        SuperpowersMod.registerItem("cd_aero_tornado", SuperpowersMod.CD_AERO_TORNADO);
        SuperpowersMod.registerItem("cd_aero_updraft", SuperpowersMod.CD_AERO_UPDRAFT);
        SuperpowersMod.registerItem("cd_aero_blade", SuperpowersMod.CD_AERO_BLADE);
        SuperpowersMod.registerItem("cd_aero_summon", SuperpowersMod.CD_AERO_SUMMON);
        SuperpowersMod.registerItem("cd_earth_rock", SuperpowersMod.CD_EARTH_ROCK);
        SuperpowersMod.registerItem("cd_earth_vines", SuperpowersMod.CD_EARTH_VINES);
        SuperpowersMod.registerItem("cd_earth_quake", SuperpowersMod.CD_EARTH_QUAKE);
        SuperpowersMod.registerItem("cd_earth_armor", SuperpowersMod.CD_EARTH_ARMOR);
        SuperpowersMod.registerItem("cd_earth_summon", SuperpowersMod.CD_EARTH_SUMMON);
        SuperpowersMod.registerItem("cd_lightning_bolt", SuperpowersMod.CD_LIGHTNING_BOLT);
        SuperpowersMod.registerItem("cd_lightning_dash", SuperpowersMod.CD_LIGHTNING_DASH);
        SuperpowersMod.registerItem("cd_lightning_storm", SuperpowersMod.CD_LIGHTNING_STORM);
        SuperpowersMod.registerItem("cd_gravity_blackhole", SuperpowersMod.CD_GRAVITY_BLACKHOLE);
        SuperpowersMod.registerItem("cd_gravity_whitehole", SuperpowersMod.CD_GRAVITY_WHITEHOLE);
        SuperpowersMod.registerItem("cd_gravity_wave", SuperpowersMod.CD_GRAVITY_WAVE);
        SuperpowersMod.registerItem("cd_gravity_well", SuperpowersMod.CD_GRAVITY_WELL);
        SuperpowersMod.registerItem("cd_frost_prison", SuperpowersMod.CD_FROST_PRISON);
        SuperpowersMod.registerItem("cd_frost_shockwave", SuperpowersMod.CD_FROST_SHOCKWAVE);
        SuperpowersMod.registerItem("cd_aqua_beam", SuperpowersMod.CD_AQUA_BEAM);
        SuperpowersMod.registerItem("cd_aqua_leap", SuperpowersMod.CD_AQUA_LEAP);
        SuperpowersMod.registerItem("cd_aqua_summon", SuperpowersMod.CD_AQUA_SUMMON);
        SuperpowersMod.registerItem("cd_sonic_boom", SuperpowersMod.CD_SONIC_BOOM);
        SuperpowersMod.registerItem("cd_sonic_jump", SuperpowersMod.CD_SONIC_JUMP);
        SuperpowersMod.registerItem("cd_sonic_sonar", SuperpowersMod.CD_SONIC_SONAR);
        SuperpowersMod.registerItem("cd_ender_blink", SuperpowersMod.CD_ENDER_BLINK);
        SuperpowersMod.registerItem("cd_ender_hop", SuperpowersMod.CD_ENDER_HOP);
        SuperpowersMod.registerItem("cd_ender_pull", SuperpowersMod.CD_ENDER_PULL);
        SuperpowersMod.registerItem("cd_heal_self", SuperpowersMod.CD_HEAL_SELF);
        SuperpowersMod.registerItem("cd_heal_aoe", SuperpowersMod.CD_HEAL_AOE);
        SuperpowersMod.registerItem("cd_strength_smash", SuperpowersMod.CD_STRENGTH_SMASH);
        SuperpowersMod.registerItem("cd_stealth_ghost", SuperpowersMod.CD_STEALTH_GHOST);
        SuperpowersMod.registerItem("cd_stealth_phase", SuperpowersMod.CD_STEALTH_PHASE);
        SuperpowersMod.registerItem("cd_time_stop", SuperpowersMod.CD_TIME_STOP);
        SuperpowersMod.registerItem("cd_time_recall", SuperpowersMod.CD_TIME_RECALL);
        SuperpowersMod.registerItem("cd_jedi_push", SuperpowersMod.CD_JEDI_PUSH);
        SuperpowersMod.registerItem("cd_jedi_pull", SuperpowersMod.CD_JEDI_PULL);
        SuperpowersMod.registerItem("cd_jedi_leap", SuperpowersMod.CD_JEDI_LEAP);
        SuperpowersMod.registerItem("cd_jedi_choke", SuperpowersMod.CD_JEDI_CHOKE);
        SuperpowersMod.registerItem("cd_jedi_throw", SuperpowersMod.CD_JEDI_THROW);
        SuperpowersMod.registerItem("cd_jedi_mindtrick", SuperpowersMod.CD_JEDI_MINDTRICK);
        SuperpowersMod.registerItem("cd_jedi_lightning", SuperpowersMod.CD_JEDI_LIGHTNING);
        SuperpowersMod.registerItem("cd_flower_bloom", SuperpowersMod.CD_FLOWER_BLOOM);
        SuperpowersMod.registerItem("cd_flower_breeze", SuperpowersMod.CD_FLOWER_BREEZE);
        SuperpowersMod.registerItem("cd_guardian_rescue", SuperpowersMod.CD_GUARDIAN_RESCUE);
        // From here on the cd_ ids are no longer grouped by gem, with a second entry for gravity,
        // aero, earth and others; registration order changes no id string.
        SuperpowersMod.registerItem("cd_gravity_crush", SuperpowersMod.CD_GRAVITY_CRUSH);
        SuperpowersMod.registerItem("cd_aero_storm", SuperpowersMod.CD_AERO_STORM);
        SuperpowersMod.registerItem("cd_aero_step", SuperpowersMod.CD_AERO_STEP);
        SuperpowersMod.registerItem("cd_earth_fissure", SuperpowersMod.CD_EARTH_FISSURE);
        SuperpowersMod.registerItem("cd_lightning_chain", SuperpowersMod.CD_LIGHTNING_CHAIN);
        SuperpowersMod.registerItem("cd_frost_lance", SuperpowersMod.CD_FROST_LANCE);
        SuperpowersMod.registerItem("cd_sonic_wail", SuperpowersMod.CD_SONIC_WAIL);
        SuperpowersMod.registerItem("cd_ender_breach", SuperpowersMod.CD_ENDER_BREACH);
        SuperpowersMod.registerItem("cd_speed_flurry", SuperpowersMod.CD_SPEED_FLURRY);
        SuperpowersMod.registerItem("cd_stealth_smoke", SuperpowersMod.CD_STEALTH_SMOKE);
        SuperpowersMod.registerItem("cd_stealth_backstab", SuperpowersMod.CD_STEALTH_BACKSTAB);
        SuperpowersMod.registerItem("cd_heal_sanctuary", SuperpowersMod.CD_HEAL_SANCTUARY);
        SuperpowersMod.registerItem("cd_rune_inferno", SuperpowersMod.CD_RUNE_INFERNO);
        SuperpowersMod.registerItem("cd_rune_storm", SuperpowersMod.CD_RUNE_STORM);
        SuperpowersMod.registerItem("cd_rune_vitality", SuperpowersMod.CD_RUNE_VITALITY);
        SuperpowersMod.registerItem("cd_rune_shackle", SuperpowersMod.CD_RUNE_SHACKLE);
        SuperpowersMod.registerItem("cd_rune_conflagration", SuperpowersMod.CD_RUNE_CONFLAGRATION);
        // rune_img_conflagration sits among the cd_ ids, apart from the other rune_img ids further
        // down; its position does not affect its id.
        SuperpowersMod.registerItem("rune_img_conflagration", SuperpowersMod.RUNE_IMG_CONFLAGRATION);
        SuperpowersMod.registerItem("cd_druid_scan", SuperpowersMod.CD_DRUID_SCAN);
        SuperpowersMod.registerItem("cd_druid_aspect", SuperpowersMod.CD_DRUID_ASPECT);
        SuperpowersMod.registerItem("cd_druid_dna_dump", SuperpowersMod.CD_DRUID_DNA_DUMP);
        SuperpowersMod.registerItem("cd_frost_path", SuperpowersMod.CD_FROST_PATH);
        SuperpowersMod.registerItem("cd_strength_toss", SuperpowersMod.CD_STRENGTH_TOSS);
        // The size gem gets three items here: shrink and grow, plus cd_size_normal.
        SuperpowersMod.registerItem("cd_size_shrink", SuperpowersMod.CD_SIZE_SHRINK);
        SuperpowersMod.registerItem("cd_size_normal", SuperpowersMod.CD_SIZE_NORMAL);
        SuperpowersMod.registerItem("cd_size_grow", SuperpowersMod.CD_SIZE_GROW);
        // Seven plumber abilities come next, then six dragon abilities, each under its own item
        // id.
        SuperpowersMod.registerItem("cd_plumber_fireball", SuperpowersMod.CD_PLUMBER_FIREBALL);
        SuperpowersMod.registerItem("cd_plumber_pound", SuperpowersMod.CD_PLUMBER_POUND);
        SuperpowersMod.registerItem("cd_plumber_mushroom", SuperpowersMod.CD_PLUMBER_MUSHROOM);
        SuperpowersMod.registerItem("cd_plumber_starman", SuperpowersMod.CD_PLUMBER_STARMAN);
        SuperpowersMod.registerItem("cd_plumber_iceball", SuperpowersMod.CD_PLUMBER_ICEBALL);
        SuperpowersMod.registerItem("cd_plumber_flight", SuperpowersMod.CD_PLUMBER_FLIGHT);
        SuperpowersMod.registerItem("cd_plumber_shell", SuperpowersMod.CD_PLUMBER_SHELL);
        SuperpowersMod.registerItem("cd_dragon_mount", SuperpowersMod.CD_DRAGON_MOUNT);
        SuperpowersMod.registerItem("cd_dragon_breath", SuperpowersMod.CD_DRAGON_BREATH);
        SuperpowersMod.registerItem("cd_dragon_gust", SuperpowersMod.CD_DRAGON_GUST);
        SuperpowersMod.registerItem("cd_dragon_roar", SuperpowersMod.CD_DRAGON_ROAR);
        SuperpowersMod.registerItem("cd_dragon_plasma", SuperpowersMod.CD_DRAGON_PLASMA);
        SuperpowersMod.registerItem("cd_dragon_scales", SuperpowersMod.CD_DRAGON_SCALES);
        // The remaining rune_img ids cover the other four runes that also have a cd_rune_ item
        // above: inferno, storm, vitality and shackle.
        SuperpowersMod.registerItem("rune_img_inferno", SuperpowersMod.RUNE_IMG_INFERNO);
        SuperpowersMod.registerItem("rune_img_storm", SuperpowersMod.RUNE_IMG_STORM);
        SuperpowersMod.registerItem("rune_img_vitality", SuperpowersMod.RUNE_IMG_VITALITY);
        SuperpowersMod.registerItem("rune_img_shackle", SuperpowersMod.RUNE_IMG_SHACKLE);
        // The two mushroom items close the list; registerItems adds nothing after them.
        SuperpowersMod.registerItem("red_mushroom", SuperpowersMod.RED_MUSHROOM);
        SuperpowersMod.registerItem("green_mushroom", SuperpowersMod.GREEN_MUSHROOM);
    }

    /**
     * Adds the block to the block registry at MOD_ID:name, so elevator becomes <MOD_ID>:elevator;
     * no block item is created or registered here.
     */
    private static void block(String name, class_2248 block) {
        class_2378.method_10230(class_7923.field_41175, class_2960.method_60655(SuperpowersMod.MOD_ID, name), block);
    }
}
