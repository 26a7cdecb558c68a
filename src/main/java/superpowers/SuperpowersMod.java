/*
 * Acts as the mod's Fabric entry point and as its shared global table. Static field initializers
 * build objects as soon as the class loads, in declaration order; the ones that go through
 * registerItem or a registry call are also registered then, covering items, block entity types,
 * screen handler types, armor materials and a data component. onInitialize then loads config,
 * assigns the three projectile entity types, and hands event listeners, networking and the server
 * tick to helper classes. The public static collections keyed by UUID are shared mutable state
 * that those helpers read and write. The small static methods either act directly (shockwave,
 * riptide slam, title packets, head matching) or forward unchanged to ModHelpers, ModTrackers and
 * SoulCollectorData.
 */
package superpowers;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1317;
import net.minecraft.class_1429;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1550;
import net.minecraft.class_1593;
import net.minecraft.class_1646;
import net.minecraft.class_1676;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1743;
import net.minecraft.class_1747;
import net.minecraft.class_1753;
import net.minecraft.class_1767;
import net.minecraft.class_1792;
import net.minecraft.class_1794;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1810;
import net.minecraft.class_1814;
import net.minecraft.class_1821;
import net.minecraft.class_1826;
import net.minecraft.class_1829;
import net.minecraft.class_1834;
import net.minecraft.class_1835;
import net.minecraft.class_1836;
import net.minecraft.class_1856;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2398;
import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2506;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3917;
import net.minecraft.class_4048;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_5555;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7260;
import net.minecraft.class_7701;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8110;
import net.minecraft.class_8113;
import net.minecraft.class_9169;
import net.minecraft.class_9279;
import net.minecraft.class_9296;
import net.minecraft.class_9300;
import net.minecraft.class_9331;
import net.minecraft.class_9334;
import net.minecraft.class_9362;

import superpowers.abilities.SuperpowerAbility;
import superpowers.bounty.BountyNetworking;
import superpowers.bounty.BountyTracker;

/**
 * Fabric calls onInitialize once through the ModInitializer interface. Every other member is
 * static and the class declares no instance fields, so the instance itself carries no state.
 */
public class SuperpowersMod implements ModInitializer {

    /**
     * Namespace for almost every id built here; the armor material layers use "minecraft" instead.
     * registerItem spells the same value as a literal rather than reading this field, so a rename
     * has to touch both places or items will split across two namespaces.
     */
    public static final String MOD_ID = "superpowers_mod";
    /**
     * Per-entity attachment: PowerData::new supplies the default for create-on-read access,
     * PowerData.CODEC saves it with its holder, and copyOnDeath carries it over to the respawned
     * player. A plain getAttached still returns null when nothing was ever attached, which is why
     * syncPowers, broadcastMorph and the tracking listener in onInitialize all check for null
     * first.
     */
    public static final AttachmentType<PowerData> POWER_DATA = AttachmentRegistry.<PowerData>builder()
            .initializer(PowerData::new)
            .persistent(PowerData.CODEC)
            .copyOnDeath()
            .buildAndRegister(class_2960.method_60655(MOD_ID, "power_data"));
    /**
     * Only a key is built here, from MOD_ID and "swallowed_whole" in the class_7924.field_42534
     * registry; this class registers nothing under it.
     */
    public static final class_5321<class_8110> SWALLOWED_WHOLE = class_5321.method_29179(class_7924.field_42534, class_2960.method_60655(MOD_ID, "swallowed_whole"));
    /**
     * Registers a data component holding a list of strings, serialized with Codec.STRING.listOf().
     * Every item that carries it starts with three "empty" entries. It must stay above all those
     * items, because static fields initialize in textual order and an item built earlier would see
     * null here.
     */
    public static final class_9331<List<String>> SOCKETED_GEMS = class_2378.method_10230(class_7923.field_49658, class_2960.method_60655(MOD_ID, "socketed_gems"), class_9331.<List<String>>method_57873().method_57881(Codec.STRING.listOf()).method_57880());
    /**
     * The three materials share this constructor shape and differ only in numbers. The five-entry
     * map reads 4,9,7,4,11 here, 5,10,8,5,13 for Hydra Shicken and 8,13,11,8,16 for infused Hydra
     * Shicken. Going from this one to Hydra adds one per key (two on the last), and going from
     * Hydra to infused Hydra adds three per key. All three use the same repair lambda and the same
     * "minecraft" "netherite" layer id.
     */
    public static final class_6880<class_1741> INFUSED_NETHERITE_MATERIAL = class_2378.method_47985(class_7923.field_48976, class_2960.method_60655(MOD_ID, "infused_netherite"), new class_1741(Map.of(class_1738.class_8051.field_41934, 4, class_1738.class_8051.field_41935, 9, class_1738.class_8051.field_41936, 7, class_1738.class_8051.field_41937, 4, class_1738.class_8051.field_48838, 11), 25, class_3417.field_21866, () -> class_1856.method_8091(class_1802.field_22020), List.of(new class_1741.class_9196(class_2960.method_60655("minecraft", "netherite"))), 4.0f, 0.2f));
    /**
     * Uses 35 and the float pair 5.0f, 0.25f, exactly like the infused Hydra material below.
     * Infused netherite above uses 25, 4.0f and 0.2f.
     */
    public static final class_6880<class_1741> HYDRA_SHICKEN_MATERIAL = class_2378.method_47985(class_7923.field_48976, class_2960.method_60655(MOD_ID, "hydra_shicken"), new class_1741(Map.of(class_1738.class_8051.field_41934, 5, class_1738.class_8051.field_41935, 10, class_1738.class_8051.field_41936, 8, class_1738.class_8051.field_41937, 5, class_1738.class_8051.field_48838, 13), 35, class_3417.field_21866, () -> class_1856.method_8091(class_1802.field_22020), List.of(new class_1741.class_9196(class_2960.method_60655("minecraft", "netherite"))), 5.0f, 0.25f));
    /**
     * Only the four infused Hydra Shicken armor pieces use this material, and their settings also
     * carry the SOCKETED_GEMS default, because they call hydraArmorSettings with true.
     */
    public static final class_6880<class_1741> INFUSED_HYDRA_SHICKEN_MATERIAL = class_2378.method_47985(class_7923.field_48976, class_2960.method_60655(MOD_ID, "infused_hydra_shicken"), new class_1741(Map.of(class_1738.class_8051.field_41934, 8, class_1738.class_8051.field_41935, 13, class_1738.class_8051.field_41936, 11, class_1738.class_8051.field_41937, 8, class_1738.class_8051.field_48838, 16), 35, class_3417.field_21866, () -> class_1856.method_8091(class_1802.field_22020), List.of(new class_1741.class_9196(class_2960.method_60655("minecraft", "netherite"))), 5.0f, 0.25f));

    // ==========================================
    // --- ITEM REGISTRATIONS ---
    // ==========================================
    public static final class_1792 BLANK_POWER_GEM = new ResetGemItem(new class_1792.class_1793().method_7889(64).method_57349(class_9334.field_49641, true));
    /**
     * Each gem gets an id string plus two display lines written with § formatting codes: the first
     * line has §l (bold) and the second §o (italic). The id string, not the field name, is the
     * key. INVISIBILITY_GEM passes "stealth" and AQUAMAN_GEM passes "aqua". The strings "sonic"
     * and "aqua" reappear as the getAbilityMultiplier keys in triggerShockwave and
     * triggerRiptideSlam.
     */
    public static final class_1792 FIRE_GEM = new PowerGemItem(new class_1792.class_1793().method_7889(1), "fire", "§6§lFIRE MASTERED", "§e§oThe flames obey your command.");
    public static final class_1792 TECH_GEM = new PowerGemItem(new class_1792.class_1793().method_7889(1), "tech", "§b§lTECH MASTERED", "§3§oSystems initialized and bound.");
    public static final class_1792 UTILITY_GEM = new PowerGemItem(new class_1792.class_1793().method_7889(1), "utility", "§6§lUTILITY MASTERED", "§e§oFortune favors your grasp.");
    public static final class_1792 FLIGHT_GEM = new PowerGemItem(new class_1792.class_1793().method_7889(1), "flight", "§f§lFLIGHT MASTERED", "§7§oThe skies are yours to conquer.");
    public static final class_1792 AERO_GEM = new PowerGemItem(new class_1792.class_1793().method_7889(1), "aero", "§f§lAERO MASTERED", "§7§oThe winds heed your call.");
    public static final class_1792 EARTH_GEM = new PowerGemItem(new class_1792.class_1793().method_7889(1), "earth", "§2§lEARTH MASTERED", "§a§oThe ground trembles beneath you.");
    public static final class_1792 LIGHTNING_GEM = new PowerGemItem(new class_1792.class_1793().method_7889(1), "lightning", "§b§lLIGHTNING MASTERED", "§3§oThe storm courses through your veins.");
    public static final class_1792 GRAVITY_GEM = new PowerGemItem(new class_1792.class_1793().method_7889(1), "gravity", "§5§lGRAVITY MASTERED", "§d§oSpace collapses within your grasp.");
    public static final class_1792 FROST_GEM = new PowerGemItem(new class_1792.class_1793().method_7889(1), "frost", "§b§lFROST MASTERED", "§3§oAbsolute zero bends to your will.");
    public static final class_1792 AQUAMAN_GEM = new PowerGemItem(new class_1792.class_1793().method_7889(1), "aqua", "§3§lAQUA MASTERED", "§b§oThe abyssal depths answer your call.");
    public static final class_1792 SONIC_GEM = new PowerGemItem(new class_1792.class_1793().method_7889(1), "sonic", "§3§lSONIC MASTERED", "§b§oReality shatters at your frequency.");
    public static final class_1792 ENDER_GEM = new PowerGemItem(new class_1792.class_1793().method_7889(1), "ender", "§d§lENDER MASTERED", "§5§oThe void reveals its secrets.");
    public static final class_1792 HEALING_GEM = new PowerGemItem(new class_1792.class_1793().method_7889(1), "healing", "§a§lHEALING MASTERED", "§2§oVitality flows from your touch.");
    public static final class_1792 STRENGTH_GEM = new PowerGemItem(new class_1792.class_1793().method_7889(1), "strength", "§c§lSTRENGTH MASTERED", "§4§oThe might of titans is yours.");
    public static final class_1792 SIZE_GEM = new PowerGemItem(new class_1792.class_1793().method_7889(1), "size", "§e§lSIZE MASTERED", "§6§oMass and scale become mere suggestions.");
    public static final class_1792 INVISIBILITY_GEM = new PowerGemItem(new class_1792.class_1793().method_7889(1), "stealth", "§8§lSTEALTH MASTERED", "§7§oThe shadows welcome you home.");
    public static final class_1792 SPEED_GEM = new PowerGemItem(new class_1792.class_1793().method_7889(1), "speed", "§e§lSPEED MASTERED", "§6§oThe world stands still before you.");
    public static final class_1792 GUARDIAN_GEM = new PowerGemItem(new class_1792.class_1793().method_7889(1), "guardian", "§d§lGUARDIAN MASTERED", "§5§oAn unbreakable vow of sanctuary.");
    public static final class_1792 TIME_GEM = new PowerGemItem(new class_1792.class_1793().method_7889(1), "time", "§d§lTIME MASTERED", "§5§oThe flow of time bends to your will.");
    /**
     * The title text says FORCE, but the id string stays "jedi"; changing one does not change the
     * other.
     */
    public static final class_1792 JEDI_GEM = new PowerGemItem(new class_1792.class_1793().method_7889(1), "jedi", "§b§lFORCE MASTERED", "§3§oThe energy of the universe binds to you.");
    public static final class_1792 FLOWER_GEM = new PowerGemItem(new class_1792.class_1793().method_7889(1), "flower", "§d§lFLORA MASTERED", "§5§oNature blooms wherever you walk.");
    public static final class_1792 RUNIC_GEM = new PowerGemItem(new class_1792.class_1793().method_7889(1), "runic", "§5§lRUNIC MASTERED", "§d§oThe ancient glyphs hum with power.");
    public static final class_1792 DRUID_GEM = new PowerGemItem(new class_1792.class_1793().method_7889(1), "druid", "§2§lDRUID MASTERED", "§a§oThe wild heart beats within you.");
    public static final class_1792 PLUMBER_GEM = new PowerGemItem(new class_1792.class_1793().method_7889(1), "plumber", "§c§lPLUMBER MASTERED", "§4§oLet's-a go!");
    /**
     * The only gem whose settings chain adds method_24359().
     */
    public static final class_1792 DRAGON_GEM = new PowerGemItem(new class_1792.class_1793().method_7889(1).method_24359(), "dragon", "§5§lDRAGON MASTERED", "§d§oThe skies belong to you.");
    /**
     * Registered at class load through registerItem. It is seeded with the same three "empty"
     * SOCKETED_GEMS entries that the awakened tools and infused armor below start with.
     */
    public static final class_1792 INFUSED_MANTLE = registerItem("infused_mantle", new InfusedMantleItem(new class_1792.class_1793().method_7889(1).method_24359().method_7894(class_1814.field_8904).method_57349(SOCKETED_GEMS, List.of("empty", "empty", "empty"))));
    public static final class_1792 UNIDENTIFIED_GEODE = new UnidentifiedGeodeItem(new class_1792.class_1793().method_7889(64));
    public static final class_1792 HEROS_LEXICON = new LexiconItem(new class_1792.class_1793().method_7889(1));

    /**
     * Both keys come from MOD_ID and use the same class_7924.field_41246 registry key. The tag
     * path adds the "has_structure/" prefix to the structure's own name.
     */
    public static final class_5321<class_3195> GEM_TRADER_HUT_KEY = class_5321.method_29179(class_7924.field_41246, class_2960.method_60655(MOD_ID, "gem_trader_hut"));
    public static final class_6862<class_3195> GEM_TRADER_HUT_TAG = class_6862.method_40092(class_7924.field_41246, class_2960.method_60655(MOD_ID, "has_structure/gem_trader_hut"));

    /**
     * Maps a player UUID to a list of ints. Like every collection in this class, it is a plain
     * static HashMap or ArrayList shared across all worlds on the server, so entries stay until
     * some code removes them.
     */
    public static final Map<UUID, List<Integer>> MISSILE_LOCKS = new HashMap<>();

    // --- ECONOMY ---
    public static final class_2248 PLAYER_SHOP_BLOCK = new PlayerShopBlock(class_4970.class_2251.method_9637().method_22488().method_29292().method_9629(3.0f, 1200.0f));
    public static final class_1792 PLAYER_SHOP_ITEM = new class_1747(PLAYER_SHOP_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8903));
    /**
     * Each block entity type is built with FabricBlockEntityTypeBuilder around exactly one block,
     * so that block's field must already be initialized; declaring the block first guarantees
     * this. The same block, item and entity-type triple repeats for every machine further down.
     */
    public static final class_2591<PlayerShopBlockEntity> PLAYER_SHOP_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655(MOD_ID, "player_shop_entity"), FabricBlockEntityTypeBuilder.create(PlayerShopBlockEntity::new, PLAYER_SHOP_BLOCK).build());

    public static final class_2248 GEM_INFUSION_TABLE_BLOCK = new GemInfusionTableBlock(class_4970.class_2251.method_9637().method_22488().method_29292().method_9629(3.0f, 1200.0f));
    public static final class_1792 GEM_INFUSION_TABLE_ITEM = new class_1747(GEM_INFUSION_TABLE_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8903));
    public static final class_2591<GemInfusionTableBlockEntity> GEM_INFUSION_TABLE_BLOCK_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655(MOD_ID, "gem_infusion_table_entity"), FabricBlockEntityTypeBuilder.create(GemInfusionTableBlockEntity::new, GEM_INFUSION_TABLE_BLOCK).build());

    // --- BOUNTY BOARD & INFRASTRUCTURE ---
    public static final class_2248 BOUNTY_BOARD_BLOCK = new BountyBoardBlock(class_4970.class_2251.method_9637().method_22488().method_29292().method_9629(3.0f, 1200.0f));
    /**
     * Goes through registerItem, so the id is "bounty_board". The screen handler type below reuses
     * that id, but it is registered into class_7923.field_41187 rather than the item registry
     * field, so the two do not collide.
     */
    public static final class_1792 BOUNTY_BOARD_ITEM = registerItem("bounty_board", new class_1747(BOUNTY_BOARD_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8903)));
    public static final class_2591<BountyBoardBlockEntity> BOUNTY_BOARD_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655(MOD_ID, "bounty_board_entity"), FabricBlockEntityTypeBuilder.create(BountyBoardBlockEntity::new, BOUNTY_BOARD_BLOCK).build());
    /**
     * Screen handler type built from a constructor reference plus class_7701.field_40182. The DNA
     * extractor, player shop, shop customer and zenith forge handlers follow the same pattern.
     */
    public static final class_3917<BountyBoardScreenHandler> BOUNTY_BOARD_SCREEN_HANDLER = class_2378.method_10230(class_7923.field_41187, class_2960.method_60655(MOD_ID, "bounty_board"), new class_3917<>(BountyBoardScreenHandler::new, class_7701.field_40182));

    public static final class_2248 VILLAGER_TRADER_BLOCK = new VillagerTraderBlock(class_4970.class_2251.method_9637().method_22488().method_29292().method_9629(3.0f, 1200.0f));
    public static final class_1792 VILLAGER_TRADER_ITEM = registerItem("villager_trader", new class_1747(VILLAGER_TRADER_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8903)));
    public static final class_2591<VillagerTraderBlockEntity> VILLAGER_TRADER_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655(MOD_ID, "villager_trader_entity"), FabricBlockEntityTypeBuilder.create(VillagerTraderBlockEntity::new, VILLAGER_TRADER_BLOCK).build());

    public static final class_2248 VILLAGER_AUTO_TRADER_BLOCK = new VillagerAutoTraderBlock(class_4970.class_2251.method_9637().method_22488().method_29292().method_9629(3.0f, 1200.0f));
    public static final class_1792 VILLAGER_AUTO_TRADER_ITEM = registerItem("villager_auto_trader", new class_1747(VILLAGER_AUTO_TRADER_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8903)));
    public static final class_2591<VillagerAutoTraderBlockEntity> VILLAGER_AUTO_TRADER_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655(MOD_ID, "villager_auto_trader_entity"), FabricBlockEntityTypeBuilder.create(VillagerAutoTraderBlockEntity::new, VILLAGER_AUTO_TRADER_BLOCK).build());

    /**
     * Same settings calls as the machine blocks, but with method_22488() moved to the end. Its
     * block entity type is declared much further down; that works because the block entity field
     * still comes after this one in the file.
     */
    public static final class_2248 ELEVATOR_BLOCK = new ElevatorBlock(class_4970.class_2251.method_9637().method_29292().method_9629(3.0f, 1200.0f).method_22488());
    public static final class_1792 ELEVATOR_ITEM = registerItem("elevator", new class_1747(ELEVATOR_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8907)));

    /**
     * The CD_ objects are plain class_1792 instances with default settings and no overridden
     * behavior. Each is a distinct object, so anything keyed by item identity, such as the item
     * argument of applyCooldown, tells them apart.
     */
    public static final class_1792 CD_TECH_RAILGUN = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_TECH_REPAIR = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_TECH_MISSILES = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_TECH_CAMO = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_FIRE_FIREBALL = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_FIRE_FLAME = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_FIRE_SUMMON = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_FIRE_SHOCKWAVE = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_AERO_TORNADO = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_AERO_UPDRAFT = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_AERO_BLADE = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_AERO_SUMMON = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_EARTH_ROCK = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_EARTH_VINES = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_EARTH_QUAKE = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_EARTH_ARMOR = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_EARTH_SUMMON = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_LIGHTNING_BOLT = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_LIGHTNING_DASH = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_LIGHTNING_STORM = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_GRAVITY_BLACKHOLE = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_GRAVITY_WHITEHOLE = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_GRAVITY_WAVE = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_GRAVITY_WELL = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_FROST_PRISON = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_FROST_SHOCKWAVE = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_AQUA_BEAM = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_AQUA_LEAP = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_AQUA_SUMMON = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_SONIC_BOOM = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_SONIC_JUMP = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_SONIC_SONAR = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_ENDER_BLINK = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_ENDER_HOP = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_ENDER_PULL = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_HEAL_SELF = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_HEAL_AOE = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_STRENGTH_SMASH = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_STEALTH_GHOST = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_STEALTH_PHASE = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_TIME_STOP = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_TIME_RECALL = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_JEDI_PUSH = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_JEDI_PULL = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_JEDI_LEAP = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_JEDI_CHOKE = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_JEDI_THROW = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_JEDI_MINDTRICK = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_JEDI_LIGHTNING = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_FLOWER_BLOOM = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_FLOWER_BREEZE = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_GUARDIAN_RESCUE = new class_1792(new class_1792.class_1793());

    public static final class_1792 CD_GRAVITY_CRUSH = new class_1792(new class_1792.class_1793());
    /**
     * Not final and left null when the class loads. onInitialize assigns all three projectile
     * types, so no code may read these fields before that method has run.
     */
    public static class_1299<ThrownSwordEntity> THROWN_SWORD_ENTITY_TYPE;
    public static class_1299<SeaDragonTridentEntity> SEA_DRAGON_TRIDENT_ENTITY_TYPE;

    public static class_1299<StasisCrystalEntity> STASIS_CRYSTAL_ENTITY_TYPE;

    public static final class_1792 CD_AERO_STORM = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_AERO_STEP = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_EARTH_FISSURE = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_LIGHTNING_CHAIN = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_FROST_LANCE = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_SONIC_WAIL = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_ENDER_BREACH = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_SPEED_FLURRY = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_STEALTH_SMOKE = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_STEALTH_BACKSTAB = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_HEAL_SANCTUARY = new class_1792(new class_1792.class_1793());

    public static final class_1792 CD_RUNE_INFERNO = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_RUNE_STORM = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_RUNE_VITALITY = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_RUNE_SHACKLE = new class_1792(new class_1792.class_1793());

    public static final class_1792 CD_RUNE_CONFLAGRATION = new class_1792(new class_1792.class_1793());
    public static final class_1792 RUNE_IMG_CONFLAGRATION = new class_1792(new class_1792.class_1793());

    public static final class_1792 CD_DRUID_SCAN = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_DRUID_ASPECT = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_DRUID_DNA_DUMP = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_FROST_PATH = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_STRENGTH_TOSS = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_SIZE_SHRINK = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_SIZE_NORMAL = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_SIZE_GROW = new class_1792(new class_1792.class_1793());
    /**
     * Unlike its CD_ neighbours, this one is passed to registerItem at class load, under the id
     * "cd_druid_morph".
     */
    public static final class_1792 CD_DRUID_MORPH = registerItem("cd_druid_morph", new class_1792(new class_1792.class_1793()));

    public static final class_1792 CD_PLUMBER_FIREBALL = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_PLUMBER_POUND = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_PLUMBER_MUSHROOM = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_PLUMBER_STARMAN = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_PLUMBER_ICEBALL = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_PLUMBER_FLIGHT = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_PLUMBER_SHELL = new class_1792(new class_1792.class_1793());

    public static final class_1792 CD_DRAGON_MOUNT = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_DRAGON_BREATH = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_DRAGON_GUST = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_DRAGON_ROAR = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_DRAGON_PLASMA = new class_1792(new class_1792.class_1793());
    public static final class_1792 CD_DRAGON_SCALES = new class_1792(new class_1792.class_1793());
    /**
     * The UUID sets only record membership: adding an id twice still leaves one entry, and
     * removing an id that is absent does nothing.
     */
    public static final Set<UUID> SONIC_JUMPERS = new HashSet<>();
    /**
     * Holds one class_243 per UUID; a second put for the same UUID overwrites the first.
     */
    public static final Map<UUID, class_243> PHASE_ENTRY_POINTS = new HashMap<>();
    /**
     * The ACTIVE_ lists hold instances of the nested classes at the bottom of this file. Each of
     * those is a thin subclass of the matching ModTrackers type, so the lists get their element
     * types from here while the behavior stays in ModTrackers.
     */
    public static final List<BlackHole> ACTIVE_BLACK_HOLES = new ArrayList<>();
    public static final List<WhiteHole> ACTIVE_WHITE_HOLES = new ArrayList<>();
    public static final List<IceTrap> ACTIVE_ICE_TRAPS = new ArrayList<>();
    /**
     * Integer value per UUID. Nothing in this class clears these entries, including the disconnect
     * handlers in onInitialize.
     */
    public static final Map<UUID, Integer> PHASE_TIMERS = new HashMap<>();

    public static final List<Boulder> ACTIVE_BOULDERS = new ArrayList<>();
    public static final List<ThornTrap> ACTIVE_THORN_TRAPS = new ArrayList<>();
    public static final Map<UUID, Integer> BRIAR_ARMOR_TIMERS = new HashMap<>();

    public static final Set<UUID> ACTIVE_FROST_PATHS = new HashSet<>();
    public static final Map<UUID, Integer> ACTIVE_AFTERIMAGES = new HashMap<>();
    public static final Set<UUID> ACTIVE_MAGNETS = new HashSet<>();
    public static final List<Tornado> ACTIVE_TORNADOES = new ArrayList<>();
    public static final List<MicroMissile> ACTIVE_MISSILES = new ArrayList<>();
    public static final List<EnderRift> ACTIVE_RIFTS = new ArrayList<>();
    public static final Map<UUID, class_243> LAST_OVERWORLD_POS = new HashMap<>();
    /**
     * These maps pair one UUID with another. As with the timers above, the disconnect handlers in
     * onInitialize leave them untouched.
     */
    public static final Map<UUID, UUID> CARRIED_MOBS = new HashMap<>();
    public static final Map<UUID, UUID> CHOKED_MOBS = new HashMap<>();
    public static final Map<UUID, Integer> FLYING_MOBS = new HashMap<>();

    /**
     * Returns true when the entity is an instance of any of four classes. Because the test is
     * instanceof, subclasses count too, and a null argument yields false.
     */
    public static boolean isBossMob(class_1297 e) {
        return e instanceof class_7260 ||
                e instanceof class_1528 ||
                e instanceof class_1510 ||
                e instanceof class_1550;
    }

    /**
     * Sends up to three packets through player.field_13987.method_14364. The packet built from
     * fadeIn, stay and fadeOut goes first and the title packet goes last, so the subtitle and
     * timings are already on the client when the title arrives.
     */
    public static void sendTitle(class_3222 player, class_2561 title, class_2561 subtitle, int fadeIn, int stay, int fadeOut) {
        player.field_13987.method_14364(new class_5905(fadeIn, stay, fadeOut));

        // A null subtitle skips its packet entirely; the timing and title packets are still sent.
        if (subtitle != null) {
            player.field_13987.method_14364(new class_5903(subtitle));
        }

        player.field_13987.method_14364(new class_5904(title));
    }

    public static final Map<UUID, Integer> MIND_TRICKED_MOBS = new HashMap<>();
    public static final Map<UUID, Integer> SONIC_CHARGE_TIMERS = new HashMap<>();
    /**
     * Holds a list of TimeSnapshot per player UUID. Both disconnect handlers remove the entry, so
     * a player who reconnects starts with an empty history.
     */
    public static final Map<UUID, List<TimeSnapshot>> RECALL_DIARIES = new HashMap<>();
    public static final Set<UUID> JEDI_LEAPERS = new HashSet<>();
    public static final List<OrbitalStrike> ACTIVE_ORBITAL_STRIKES = new ArrayList<>();
    public static final List<SingularityCrush> ACTIVE_CRUSHES = new ArrayList<>();

    public static final List<StormOfBlades> ACTIVE_AERO_STORMS = new ArrayList<>();
    public static final List<WindBlade> ACTIVE_WIND_BLADES = new ArrayList<>();
    public static final Map<UUID, Integer> AERO_JUMPS = new HashMap<>();

    public static final Map<UUID, Integer> AIRBORNE_TICKS = new HashMap<>();
    public static final List<CrumblingBlock> ACTIVE_CRUMBLING_BLOCKS = new ArrayList<>();
    public static final List<FissureWave> ACTIVE_FISSURES = new ArrayList<>();
    public static final List<GlacialLance> ACTIVE_LANCES = new ArrayList<>();
    public static final Map<UUID, Integer> KINETIC_CHARGE = new HashMap<>();

    /**
     * Holds a Long per UUID, unlike the Integer-valued maps around it.
     */
    public static final Map<UUID, Long> DEAD_RINGER_COOLDOWN = new HashMap<>();

    public static final Map<UUID, Integer> BLESSING_TIMERS = new HashMap<>();

    public static final List<SanctuaryDome> ACTIVE_SANCTUARIES = new ArrayList<>();
    public static final List<RuneTrap> ACTIVE_RUNES = new ArrayList<>();

    public static final class_1792 RUNE_IMG_INFERNO = new class_1792(new class_1792.class_1793());
    public static final class_1792 RUNE_IMG_STORM = new class_1792(new class_1792.class_1793());
    public static final class_1792 RUNE_IMG_VITALITY = new class_1792(new class_1792.class_1793());
    public static final class_1792 RUNE_IMG_SHACKLE = new class_1792(new class_1792.class_1793());
    public static final Map<UUID, Integer> SHACKLED_TARGETS = new HashMap<>();

    public static final List<Conflagration> ACTIVE_CONFLAGRATIONS = new ArrayList<>();

    /**
     * Looks up SuperpowerAbility instances by string. A second put under the same key silently
     * replaces the first.
     */
    public static final Map<String, SuperpowerAbility> ABILITY_REGISTRY = new HashMap<>();

    public static final List<BlueShell> ACTIVE_BLUE_SHELLS = new ArrayList<>();
    /**
     * The particle type is created with FabricParticleTypes.simple() during class initialization.
     */
    public static final class_2400 ENERGY_ORB = FabricParticleTypes.simple();
    /**
     * The awakened netherite tools all pass class_1834.field_22033 and carry the three-slot
     * SOCKETED_GEMS default. The two numbers given to each attribute builder differ per tool: 4
     * and -1.9f for this sword, 6.0f and -2.0f for the axe, and 2.0f and -2.8f for the pickaxe,
     * shovel and hoe.
     */
    public static final class_1792 AWAKENED_NETHERITE_SWORD = registerItem("awakened_netherite_sword", new class_1829(class_1834.field_22033, new class_1792.class_1793().method_57348(class_1829.method_57394(class_1834.field_22033, 4, -1.9f)).method_24359().method_7894(class_1814.field_8904).method_57349(SOCKETED_GEMS, List.of("empty", "empty", "empty"))));
    /**
     * The bow and trident take no attribute builder; their only numeric setting is
     * method_7895(2031).
     */
    public static final class_1792 AWAKENED_BOW = registerItem("awakened_bow", new class_1753(new class_1792.class_1793().method_7895(2031).method_24359().method_7894(class_1814.field_8904).method_57349(SOCKETED_GEMS, List.of("empty", "empty", "empty"))));
    public static final class_1792 AWAKENED_TRIDENT = registerItem("awakened_trident", new class_1835(new class_1792.class_1793().method_7895(2031).method_24359().method_7894(class_1814.field_8904).method_57349(SOCKETED_GEMS, List.of("empty", "empty", "empty"))));
    public static final class_1792 AWAKENED_NETHERITE_PICKAXE = registerItem("awakened_netherite_pickaxe", new class_1810(class_1834.field_22033, new class_1792.class_1793().method_57348(class_1810.method_57346(class_1834.field_22033, 2.0f, -2.8f)).method_24359().method_7894(class_1814.field_8904).method_57349(SOCKETED_GEMS, List.of("empty", "empty", "empty"))));
    public static final class_1792 AWAKENED_NETHERITE_AXE = registerItem("awakened_netherite_axe", new class_1743(class_1834.field_22033, new class_1792.class_1793().method_57348(class_1743.method_57346(class_1834.field_22033, 6.0f, -2.0f)).method_24359().method_7894(class_1814.field_8904).method_57349(SOCKETED_GEMS, List.of("empty", "empty", "empty"))));
    public static final class_1792 AWAKENED_NETHERITE_SHOVEL = registerItem("awakened_netherite_shovel", new class_1821(class_1834.field_22033, new class_1792.class_1793().method_57348(class_1821.method_57346(class_1834.field_22033, 2.0f, -2.8f)).method_24359().method_7894(class_1814.field_8904).method_57349(SOCKETED_GEMS, List.of("empty", "empty", "empty"))));
    public static final class_1792 AWAKENED_NETHERITE_HOE = registerItem("awakened_netherite_hoe", new class_1794(class_1834.field_22033, new class_1792.class_1793().method_57348(class_1794.method_57346(class_1834.field_22033, 2.0f, -2.8f)).method_24359().method_7894(class_1814.field_8904).method_57349(SOCKETED_GEMS, List.of("empty", "empty", "empty"))));
    /**
     * Each infused netherite piece pairs INFUSED_NETHERITE_MATERIAL with one class_1738.class_8051
     * constant. Helmet, leggings and boots are declared here.
     */
    public static final class_1792 INFUSED_NETHERITE_HELMET = registerItem("infused_netherite_helmet", new class_1738(INFUSED_NETHERITE_MATERIAL, class_1738.class_8051.field_41934, new class_1792.class_1793().method_24359().method_7894(class_1814.field_8904).method_57349(SOCKETED_GEMS, List.of("empty", "empty", "empty"))));
    public static final class_1792 INFUSED_NETHERITE_LEGGINGS = registerItem("infused_netherite_leggings", new class_1738(INFUSED_NETHERITE_MATERIAL, class_1738.class_8051.field_41936, new class_1792.class_1793().method_24359().method_7894(class_1814.field_8904).method_57349(SOCKETED_GEMS, List.of("empty", "empty", "empty"))));
    public static final class_1792 INFUSED_NETHERITE_BOOTS = registerItem("infused_netherite_boots", new class_1738(INFUSED_NETHERITE_MATERIAL, class_1738.class_8051.field_41937, new class_1792.class_1793().method_24359().method_7894(class_1814.field_8904).method_57349(SOCKETED_GEMS, List.of("empty", "empty", "empty"))));
    public static final class_1792 ANCIENT_TOKEN = registerItem("ancient_token", new class_1792(new class_1792.class_1793().method_7894(class_1814.field_8904).method_24359()));
    public static final class_1792 DNA_FUSION_CORE = registerItem("dna_fusion_core", new class_1792(new class_1792.class_1793().method_7894(class_1814.field_8903).method_24359()));
    /**
     * The first method_9629 argument is 5.0f here instead of the 3.0f most machine blocks pass.
     * The wither slayer, quantum quarry, zenith forge, sentinel nexus and the two arena blocks use
     * 5.0f as well.
     */
    public static final class_2248 DNA_EXTRACTOR_BLOCK = new DnaExtractorBlock(class_4970.class_2251.method_9637().method_29292().method_9629(5.0f, 1200.0f).method_22488());
    public static final class_1792 DNA_EXTRACTOR = registerItem("dna_extractor", new class_1747(DNA_EXTRACTOR_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8904)));
    public static final class_2591<DnaExtractorBlockEntity> DNA_EXTRACTOR_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655(MOD_ID, "dna_extractor_entity"), FabricBlockEntityTypeBuilder.create(DnaExtractorBlockEntity::new, DNA_EXTRACTOR_BLOCK).build());
    public static final class_3917<DnaExtractorScreenHandler> DNA_EXTRACTOR_SCREEN_HANDLER = class_2378.method_10230(class_7923.field_41187, class_2960.method_60655(MOD_ID, "dna_extractor"), new class_3917<>(DnaExtractorScreenHandler::new, class_7701.field_40182));
    public static final class_3917<PlayerShopScreenHandler> PLAYER_SHOP_SCREEN_HANDLER = class_2378.method_10230(class_7923.field_41187, class_2960.method_60655(MOD_ID, "player_shop"), new class_3917<>(PlayerShopScreenHandler::new, class_7701.field_40182));
    public static final class_3917<PlayerShopCustomerScreenHandler> CUSTOMER_SCREEN_HANDLER = class_2378.method_10230(class_7923.field_41187, class_2960.method_60655(MOD_ID, "player_shop_customer"), new class_3917<>(PlayerShopCustomerScreenHandler::new, class_7701.field_40182));

    // Transformation Trackers
    public static final Map<UUID, class_1799> STORED_CHESTPLATES = new HashMap<>();
    /**
     * Holds an Integer per player UUID. It sits next to STORED_CHESTPLATES, whose entries the
     * second disconnect handler writes back into equipment slot class_1304.field_6174 and then
     * removes.
     */
    public static final Map<UUID, Integer> P_METER_CHARGE = new HashMap<>();
    public static final Set<UUID> PLUMBER_FLYERS = new HashSet<>();

    public static final class_1792 RED_MUSHROOM = new RedMushroomItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8903));
    public static final class_1792 GREEN_MUSHROOM = new GreenMushroomItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904));

    public static final class_1792 TOKEN_COMPASS = registerItem("token_compass", new TokenCompassItem(new class_1792.class_1793().method_7889(1).method_7895(5)));
    /**
     * Sets class_9334.field_49630 to new class_9300(true). The same pair recurs on the Hydra
     * Shicken gear, the shields, the maces and the other named weapons below. The sword's
     * attributes come from 7 and -2.4f on class_1834.field_22033.
     */
    public static final class_1792 HEART_SWORD = registerItem("heart_sword", new HeartSwordItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904).method_57349(class_9334.field_49630, new class_9300(true)).method_57348(class_1829.method_57394(class_1834.field_22033, 7, -2.4f))));
    public static final class_1792 SANCTUARY_SHIELD = registerItem("sanctuary_shield", new SanctuaryShieldItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904).method_57349(class_9334.field_49630, new class_9300(true))));
    public static final class_1792 SEA_DRAGON_TRIDENT = registerItem("sea_dragon_trident", new SeaDragonTridentItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904).method_57349(class_9334.field_49630, new class_9300(true)).method_57348(class_1829.method_57394(class_1834.field_22033, 6, -2.4f))));

    public static final class_1792 SPECTRAL_TRIDENT = registerItem("spectral_trident", new class_1792(new class_1792.class_1793()));
    /**
     * The qualified SuperpowersMod.registerItem is the same static method as the unqualified calls
     * elsewhere, so both forms register under "superpowers_mod".
     */
    public static final class_1792 CRYSTALLIZED_SOUL = SuperpowersMod.registerItem("crystallized_soul", new CrystallizedSoulItem(new class_1792.class_1793().method_7894(class_1814.field_8907).method_57349(class_9334.field_49641, true)));
    public static final class_1792 STASIS_CRYSTAL = SuperpowersMod.registerItem("stasis_crystal", new StasisCrystalItem(new class_1792.class_1793().method_7889(64).method_7894(class_1814.field_8907)));

    /**
     * Passes a single value to method_9632(3.0f) instead of the two-argument method_9629 call the
     * other machine blocks make.
     */
    public static final class_2248 EXPERIENCE_OBELISK_BLOCK = new ExperienceObeliskBlock(class_4970.class_2251.method_9637().method_9632(3.0f).method_29292().method_22488());
    public static final class_1792 VILLAGER_ITEM = registerItem("villager_item", new VillagerItem(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 EXPERIENCE_OBELISK_ITEM = registerItem("experience_obelisk", new class_1747(EXPERIENCE_OBELISK_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8903)));
    public static final class_2591<ExperienceObeliskBlockEntity> EXPERIENCE_OBELISK_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655(MOD_ID, "experience_obelisk_entity"), FabricBlockEntityTypeBuilder.create(ExperienceObeliskBlockEntity::new, EXPERIENCE_OBELISK_BLOCK).build());

    // Compact Habitat
    public static final class_2248 COMPACT_HABITAT_BLOCK = new CompactHabitatBlock(class_4970.class_2251.method_9637().method_22488().method_29292().method_9629(3.0f, 1200.0f));
    /**
     * Block item with an inline subclass that only overrides method_7851 to describe the compound
     * stored on the stack. Registration goes through registerItem like the other machine items.
     */
    public static final class_1792 COMPACT_HABITAT_ITEM = registerItem("compact_habitat", new class_1747(COMPACT_HABITAT_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8903)) {
        @Override
        public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
            // Reads the stack's class_9334.field_49628 component, falling back to
            // class_9279.field_49302 when it is absent. The method then works on the compound
            // returned by method_57461().
            class_2487 nbt = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();

            String mobId = nbt.method_10558("mob_id");
            int count = nbt.method_10550("mob_count");

            // An empty mob_id or a count of zero or less ends the tooltip after the single "Empty
            // Habitat" line, so no other keys are read.
            if (mobId.isEmpty() || count <= 0) {
                tooltip.add(class_2561.method_43470("§7Empty Habitat"));
                return;
            }

            // Worked example: "minecraft:zombie_villager" becomes "zombie villager". The loop then
            // upper-cases the first letter of each word and appends a space after each one, so
            // trim() yields "Zombie Villager". Only the "minecraft:" prefix is removed; any other
            // namespace stays in the displayed text.
            String name = mobId.replace("minecraft:", "").replace("_", " ");
            String[] words = name.split(" ");
            StringBuilder capitalized = new StringBuilder();
            for (String word : words) {
                capitalized.append(word.substring(0, 1).toUpperCase()).append(word.substring(1)).append(" ");
            }

            tooltip.add(class_2561.method_43470("§dEntity: §f" + capitalized.toString().trim()));
            tooltip.add(class_2561.method_43470("§bCount: §f" + count));

            // The color line appears only for the exact id "minecraft:sheep" and only when
            // sheep_color exists. It prints the stored number as is, not a color name.
            if (mobId.equals("minecraft:sheep") && nbt.method_10545("sheep_color")) {
                tooltip.add(class_2561.method_43470("§eColor ID: §f" + nbt.method_10571("sheep_color")));
            }
        }
    });
    public static final class_2591<CompactHabitatBlockEntity> COMPACT_HABITAT_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655(MOD_ID, "compact_habitat_entity"), FabricBlockEntityTypeBuilder.create(CompactHabitatBlockEntity::new, COMPACT_HABITAT_BLOCK).build());

    public static final class_2248 VILLAGER_BREEDER_BLOCK = new VillagerBreederBlock(class_4970.class_2251.method_9637().method_22488().method_29292().method_9629(3.0f, 1200.0f));
    public static final class_1792 VILLAGER_BREEDER_ITEM = registerItem("villager_breeder", new class_1747(VILLAGER_BREEDER_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8907)));
    public static final class_2591<VillagerBreederBlockEntity> VILLAGER_BREEDER_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655(MOD_ID, "villager_breeder_entity"), FabricBlockEntityTypeBuilder.create(VillagerBreederBlockEntity::new, VILLAGER_BREEDER_BLOCK).build());

    /**
     * Sends the player's whole PowerData to that player's own client as a PowerSyncPayload.
     * Nothing is sent when no attachment exists. Any exception is caught and only its message goes
     * to standard error, so callers such as the join handler never see a failure.
     */
    public static void syncPowers(class_3222 player) {
        try {
            PowerData data = player.getAttached(POWER_DATA);
            if (data != null) {
                ServerPlayNetworking.send(player, new PowerSyncPayload(data));
            }
        } catch (Exception e) {
            System.err.println("Sync Error: " + e.getMessage());
        }
    }

    /**
     * Sends one player's morph flag and scanned DNA to every player returned by
     * PlayerLookup.tracking. Fabric leaves the tracked player out of that collection, so their own
     * client gets nothing from this method. Players who start tracking later are handled by the
     * START_TRACKING listener in onInitialize, which sends only when the player is morphed.
     */
    public static void broadcastMorph(class_3222 player) {
        try {
            PowerData data = player.getAttached(POWER_DATA);
            if (data == null) return;

            // A null scannedDNA is sent as an empty string, so the payload never carries null.
            // Both the morphed and the unmorphed state go out.
            MorphSyncPayload payload = new MorphSyncPayload(player.method_5667(), data.isMorphed, data.scannedDNA != null ? data.scannedDNA : "");


            for (class_3222 tracker : PlayerLookup.tracking(player)) {
                ServerPlayNetworking.send(tracker, payload);
            }
        } catch (Exception e) {
            System.err.println("Morph Broadcast Error: " + e.getMessage());
        }
    }
    /**
     * The villager-capture callback in onInitialize chooses between these two items by
     * villager.method_6109(). Both are final fields built at class load, so they already exist
     * when that callback runs.
     */
    public static final class_1792 UNBOUND_BABY_ITEM = registerItem("unbound_baby", new UnboundBabyItem(new class_1792.class_1793().method_7889(64)));
    public static final class_1792 UNBOUND_VILLAGER_ITEM = registerItem("unbound_villager", new UnboundVillagerItem(new class_1792.class_1793().method_7889(64)));
    public static final class_2248 VILLAGER_INCUBATOR_BLOCK = new VillagerIncubatorBlock(class_4970.class_2251.method_9637().method_22488().method_29292().method_9629(3.0f, 1200.0f));
    public static final class_1792 VILLAGER_INCUBATOR_ITEM = registerItem("villager_incubator", new class_1747(VILLAGER_INCUBATOR_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8903)));
    public static final class_2591<VillagerIncubatorBlockEntity> VILLAGER_INCUBATOR_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655(MOD_ID, "villager_incubator_entity"), FabricBlockEntityTypeBuilder.create(VillagerIncubatorBlockEntity::new, VILLAGER_INCUBATOR_BLOCK).build());

    public static final class_2248 VILLAGER_FARMER_BLOCK = new VillagerFarmerBlock(class_4970.class_2251.method_9637().method_22488().method_29292().method_9629(3.0f, 1200.0f));
    public static final class_1792 VILLAGER_FARMER_ITEM = registerItem("villager_farmer", new class_1747(VILLAGER_FARMER_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8903)));
    public static final class_2591<VillagerFarmerBlockEntity> VILLAGER_FARMER_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655(MOD_ID, "villager_farmer_entity"), FabricBlockEntityTypeBuilder.create(VillagerFarmerBlockEntity::new, VILLAGER_FARMER_BLOCK).build());

    public static final class_2248 VILLAGER_CONVERTER_BLOCK = new VillagerConverterBlock(class_4970.class_2251.method_9637().method_22488().method_29292().method_9629(3.0f, 1200.0f));
    public static final class_1792 VILLAGER_CONVERTER_ITEM = registerItem("villager_converter", new class_1747(VILLAGER_CONVERTER_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8903)));
    public static final class_2591<VillagerConverterBlockEntity> VILLAGER_CONVERTER_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655(MOD_ID, "villager_converter_entity"), FabricBlockEntityTypeBuilder.create(VillagerConverterBlockEntity::new, VILLAGER_CONVERTER_BLOCK).build());

    /**
     * The ids here are "villager_iron_farm" and "villager_iron_farm_entity", not the field name.
     * The froglight farm below likewise registers as "froglight_forge". Look items up by these
     * ids, not by the constant names.
     */
    public static final class_2248 IRON_FARM_BLOCK = new IronFarmBlock(class_4970.class_2251.method_9637().method_22488().method_29292().method_9629(3.0f, 1200.0f));
    public static final class_1792 IRON_FARM_ITEM = registerItem("villager_iron_farm", new class_1747(IRON_FARM_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8903)));
    public static final class_2591<IronFarmBlockEntity> IRON_FARM_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655(MOD_ID, "villager_iron_farm_entity"), FabricBlockEntityTypeBuilder.create(IronFarmBlockEntity::new, IRON_FARM_BLOCK).build());

    public static final class_2248 FROGLIGHT_FARM_BLOCK = new FroglightFarmBlock(class_4970.class_2251.method_9637().method_22488().method_29292().method_9629(3.0f, 1200.0f));
    public static final class_1792 FROGLIGHT_FARM_ITEM = registerItem("froglight_forge", new class_1747(FROGLIGHT_FARM_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8903)));
    public static final class_2591<FroglightFarmBlockEntity> FROGLIGHT_FARM_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655(MOD_ID, "froglight_forge_entity"), FabricBlockEntityTypeBuilder.create(FroglightFarmBlockEntity::new, FROGLIGHT_FARM_BLOCK).build());


    public static final class_2248 SLIME_FARM_BLOCK = new SlimeFarmBlock(class_4970.class_2251.method_9637().method_22488().method_29292().method_9629(3.0f, 1200.0f));
    public static final class_1792 SLIME_FARM_ITEM = registerItem("slime_farm", new class_1747(SLIME_FARM_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8903)));
    public static final class_2591<SlimeFarmBlockEntity> SLIME_FARM_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655(MOD_ID, "slime_farm_entity"), FabricBlockEntityTypeBuilder.create(SlimeFarmBlockEntity::new, SLIME_FARM_BLOCK).build());

    public static final class_2248 WITCH_COLLECTOR_BLOCK = new WitchCollectorBlock(class_4970.class_2251.method_9637().method_22488().method_29292().method_9629(3.0f, 1200.0f));
    public static final class_1792 WITCH_COLLECTOR_ITEM = registerItem("witch_collector", new class_1747(WITCH_COLLECTOR_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8903)));
    public static final class_2591<WitchCollectorBlockEntity> WITCH_COLLECTOR_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655(MOD_ID, "witch_collector_entity"), FabricBlockEntityTypeBuilder.create(WitchCollectorBlockEntity::new, WITCH_COLLECTOR_BLOCK).build());

    public static final class_2248 RAID_MATRIX_BLOCK = new RaidMatrixBlock(class_4970.class_2251.method_9637().method_22488().method_29292().method_9629(3.0f, 1200.0f));
    public static final class_1792 RAID_MATRIX_ITEM = registerItem("raid_matrix", new class_1747(RAID_MATRIX_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8904)));
    public static final class_2591<RaidMatrixBlockEntity> RAID_MATRIX_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655(MOD_ID, "raid_matrix_entity"), FabricBlockEntityTypeBuilder.create(RaidMatrixBlockEntity::new, RAID_MATRIX_BLOCK).build());

    public static final class_2248 SHULKER_FARM_BLOCK = new ShulkerFarmBlock(class_4970.class_2251.method_9637().method_22488().method_29292().method_9629(3.0f, 1200.0f));
    public static final class_1792 SHULKER_FARM_ITEM = registerItem("shulker_farm", new class_1747(SHULKER_FARM_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8903)));
    public static final class_2591<ShulkerFarmBlockEntity> SHULKER_FARM_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655(MOD_ID, "shulker_farm_entity"), FabricBlockEntityTypeBuilder.create(ShulkerFarmBlockEntity::new, SHULKER_FARM_BLOCK).build());
    public static final class_2248 GOLD_FARM_BLOCK = new GoldFarmBlock(class_4970.class_2251.method_9637().method_22488().method_29292().method_9629(3.0f, 1200.0f));
    public static final class_1792 GOLD_FARM_ITEM = registerItem("gold_farm", new class_1747(GOLD_FARM_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8903)));
    public static final class_2591<GoldFarmBlockEntity> GOLD_FARM_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655(MOD_ID, "gold_farm_entity"), FabricBlockEntityTypeBuilder.create(GoldFarmBlockEntity::new, GOLD_FARM_BLOCK).build());

    public static final class_2248 BLAZE_FARM_BLOCK = new BlazeFarmBlock(class_4970.class_2251.method_9637().method_22488().method_29292().method_9629(3.0f, 1200.0f));
    public static final class_1792 BLAZE_FARM_ITEM = registerItem("blaze_farm", new class_1747(BLAZE_FARM_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8903)));
    public static final class_2591<BlazeFarmBlockEntity> BLAZE_FARM_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655(MOD_ID, "blaze_farm_entity"), FabricBlockEntityTypeBuilder.create(BlazeFarmBlockEntity::new, BLAZE_FARM_BLOCK).build());

    public static final class_2248 GUARDIAN_FARM_BLOCK = new GuardianFarmBlock(class_4970.class_2251.method_9637().method_22488().method_29292().method_9629(3.0f, 1200.0f));
    public static final class_1792 GUARDIAN_FARM_ITEM = registerItem("guardian_farm", new class_1747(GUARDIAN_FARM_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8903)));
    public static final class_2591<GuardianFarmBlockEntity> GUARDIAN_FARM_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655(MOD_ID, "guardian_farm_entity"), FabricBlockEntityTypeBuilder.create(GuardianFarmBlockEntity::new, GUARDIAN_FARM_BLOCK).build());

    public static final class_2248 WITHER_FARM_BLOCK = new WitherFarmBlock(class_4970.class_2251.method_9637().method_22488().method_29292().method_9629(3.0f, 1200.0f));
    public static final class_1792 WITHER_FARM_ITEM = registerItem("wither_farm", new class_1747(WITHER_FARM_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8903)));
    public static final class_2591<WitherFarmBlockEntity> WITHER_FARM_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655(MOD_ID, "wither_farm_entity"), FabricBlockEntityTypeBuilder.create(WitherFarmBlockEntity::new, WITHER_FARM_BLOCK).build());

    public static final class_2248 BARTER_FARM_BLOCK = new BarterFarmBlock(class_4970.class_2251.method_9637().method_22488().method_29292().method_9629(3.0f, 1200.0f));
    public static final class_1792 BARTER_FARM_ITEM = registerItem("barter_farm", new class_1747(BARTER_FARM_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8903)));
    public static final class_2591<BarterFarmBlockEntity> BARTER_FARM_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655(MOD_ID, "barter_farm_entity"), FabricBlockEntityTypeBuilder.create(BarterFarmBlockEntity::new, BARTER_FARM_BLOCK).build());

    public static final class_2248 WITHER_SLAYER_BLOCK = new WitherSlayerBlock(class_4970.class_2251.method_9637().method_22488().method_29292().method_9629(5.0f, 1200.0f));
    public static final class_1792 WITHER_SLAYER_ITEM = registerItem("wither_slayer", new class_1747(WITHER_SLAYER_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8904)));
    public static final class_2591<WitherSlayerBlockEntity> WITHER_SLAYER_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655(MOD_ID, "wither_slayer_entity"), FabricBlockEntityTypeBuilder.create(WitherSlayerBlockEntity::new, WITHER_SLAYER_BLOCK).build());

    /**
     * Lighter settings than the machines: there is no method_29292() call, and method_9629 gets
     * (1.0f, 10.0f) instead of (3.0f, 1200.0f).
     */
    public static final class_2248 LAUNCHPAD_BLOCK = new LaunchpadBlock(class_4970.class_2251.method_9637().method_22488().method_9629(1.0f, 10.0f));
    public static final class_1792 LAUNCHPAD_ITEM = registerItem("launchpad", new class_1747(LAUNCHPAD_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8907)));
    public static final class_2591<LaunchpadBlockEntity> LAUNCHPAD_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655(MOD_ID, "launchpad_entity"), FabricBlockEntityTypeBuilder.create(LaunchpadBlockEntity::new, LAUNCHPAD_BLOCK).build());

    public static final class_2248 QUANTUM_QUARRY_BLOCK = new QuantumQuarryBlock(class_4970.class_2251.method_9637().method_22488().method_29292().method_9629(5.0f, 1200.0f));
    public static final class_1792 QUANTUM_QUARRY_ITEM = registerItem("quantum_quarry", new class_1747(QUANTUM_QUARRY_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8903)));
    public static final class_2591<QuantumQuarryBlockEntity> QUANTUM_QUARRY_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655(MOD_ID, "quantum_quarry_entity"), FabricBlockEntityTypeBuilder.create(QuantumQuarryBlockEntity::new, QUANTUM_QUARRY_BLOCK).build());
    /**
     * Passes 16 where HEART_SWORD passes 7, with the same tier and -2.4f, and adds the
     * SOCKETED_GEMS default. The awakened sea dragon trident below is built the same way with 16.
     */
    public static final class_1792 AWAKENED_HEART_SWORD = registerItem("awakened_heart_sword", new AwakenedHeartSwordItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904).method_24359().method_57349(class_9334.field_49630, new class_9300(true)).method_57348(class_1829.method_57394(class_1834.field_22033, 16, -2.4f)).method_57349(SOCKETED_GEMS, List.of("empty", "empty", "empty"))));
    /**
     * Registered with a direct call into class_7923.field_41178, the same registry registerItem
     * writes to. MOD_ID equals registerItem's literal, so the result is the same id either way.
     */
    public static final class_1792 AWAKENED_HYDRA_SHICKEN_SWORD = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(SuperpowersMod.MOD_ID, "awakened_hydra_shicken_sword"), new AwakenedHydraShickenSwordItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904).method_24359().method_57349(class_9334.field_49630, new class_9300(true)).method_57349(SOCKETED_GEMS, List.of("empty", "empty", "empty"))));
    public static final class_1792 AWAKENED_SANCTUARY_SHIELD = registerItem("awakened_sanctuary_shield", new AwakenedSanctuaryShieldItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904).method_57349(class_9334.field_49630, new class_9300(true)).method_57349(SOCKETED_GEMS, List.of("empty", "empty", "empty"))));

    public static final class_1792 AWAKENED_SEA_DRAGON_TRIDENT = registerItem("awakened_sea_dragon_trident", new AwakenedSeaDragonTridentItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904).method_57349(class_9334.field_49630, new class_9300(true))
            .method_57348(class_1829.method_57394(class_1834.field_22033, 16, -2.4f))
            .method_57349(SOCKETED_GEMS, List.of("empty", "empty", "empty"))));
    public static final class_2248 ZENITH_FORGE_BLOCK = new ZenithForgeBlock(class_4970.class_2251.method_9637().method_22488().method_29292().method_9629(5.0f, 1200.0f));
    public static final class_1792 ZENITH_FORGE_ITEM = registerItem("zenith_forge", new class_1747(ZENITH_FORGE_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8904)));
    public static final class_2591<ZenithForgeBlockEntity> ZENITH_FORGE_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655(MOD_ID, "zenith_forge_entity"), FabricBlockEntityTypeBuilder.create(ZenithForgeBlockEntity::new, ZENITH_FORGE_BLOCK).build());
    public static final class_3917<ZenithForgeScreenHandler> ZENITH_FORGE_SCREEN_HANDLER = class_2378.method_10230(class_7923.field_41187, class_2960.method_60655(MOD_ID, "zenith_forge"), new class_3917<>(ZenithForgeScreenHandler::new, class_7701.field_40182));

    /**
     * Depends only on ELEVATOR_BLOCK being initialized first, which its earlier position in the
     * file guarantees.
     */
    public static final class_2591<ElevatorBlockEntity> ELEVATOR_BLOCK_ENTITY = class_2378.method_10230(
            class_7923.field_41181,
            class_2960.method_60655(MOD_ID, "elevator_entity"),
            FabricBlockEntityTypeBuilder.create(ElevatorBlockEntity::new, ELEVATOR_BLOCK).build()
    );

    public static final class_2248 SENTINEL_NEXUS_BLOCK = new SentinelNexusBlock(class_4970.class_2251.method_9637().method_22488().method_29292().method_9629(5.0f, 1200.0f));
    public static final class_1792 SENTINEL_NEXUS_ITEM = registerItem("sentinel_nexus", new class_1747(SENTINEL_NEXUS_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8904)));
    public static final class_2591<SentinelNexusBlockEntity> SENTINEL_NEXUS_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655(MOD_ID, "sentinel_nexus_entity"), FabricBlockEntityTypeBuilder.create(SentinelNexusBlockEntity::new, SENTINEL_NEXUS_BLOCK).build());



    // ARENA INFRASTRUCTURE
    public static final class_2248 ARENA_CORE_BLOCK = new ArenaCoreBlock(class_4970.class_2251.method_9637().method_29292().method_9629(5.0f, 1200.0f).method_9631(state -> 10));
    /**
     * The arena core and leaderboard blocks both pass state -> 10 to method_9631, so every block
     * state gets the same value. The neon glass blocks pass 15 in the same way.
     */
    public static final class_1792 ARENA_CORE_ITEM = registerItem("arena_core", new class_1747(ARENA_CORE_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8904)));
    public static final class_2591<ArenaCoreBlockEntity> ARENA_CORE_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655(MOD_ID, "arena_core_entity"), FabricBlockEntityTypeBuilder.create(ArenaCoreBlockEntity::new, ARENA_CORE_BLOCK).build());

    // THE ARENA LEADERBOARD
    public static final class_2248 ARENA_LEADERBOARD_BLOCK = new ArenaLeaderboardBlock(class_4970.class_2251.method_9637().method_29292().method_9629(5.0f, 1200.0f).method_9631(state -> 10));
    public static final class_1792 ARENA_LEADERBOARD_ITEM = registerItem("arena_leaderboard", new class_1747(ARENA_LEADERBOARD_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8904)));
    public static final class_2591<ArenaLeaderboardBlockEntity> ARENA_LEADERBOARD_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655(MOD_ID, "arena_leaderboard_entity"), FabricBlockEntityTypeBuilder.create(ArenaLeaderboardBlockEntity::new, ARENA_LEADERBOARD_BLOCK).build());

    /**
     * Unlike the projectile types, this entity type is final and registered at class load. It must
     * come before the spawn egg on the next line, which takes it as an argument. It is also ready
     * by the time onInitialize adds biome spawns and spawn rules for it.
     */
    public static final class_1299<BabyShickenEntity> BABY_SHICKEN_ENTITY_TYPE = class_2378.method_10230(class_7923.field_41177, class_2960.method_60655(MOD_ID, "baby_shicken"), FabricEntityTypeBuilder.create(class_1311.field_6302, BabyShickenEntity::new).dimensions(class_4048.method_18385(0.4f, 0.7f)).trackRangeBlocks(64).build());
    public static final class_1792 BABY_SHICKEN_SPAWN_EGG = registerItem("baby_shicken_spawn_egg", new class_1826(BABY_SHICKEN_ENTITY_TYPE, 0xA1A1A1, 0xFF0000, new class_1792.class_1793()));
    public static final class_1792 GOLDEN_BABY_SHICKEN_FEATHER = registerItem("golden_baby_shicken_feather", new class_1792(new class_1792.class_1793()));
    public static final class_1792 BABY_SHICKEN_CORE = registerItem("baby_shicken_core", new class_1792(new class_1792.class_1793()));
    /**
     * BabyShickenMaceItem.attributes gets 10.0 here and 15.0 for the awakened mace. Both maces
     * also set method_7895(500), a class_9362.method_58412() component and field_49630.
     */
    public static final class_1792 BABY_SHICKEN_MACE = registerItem("baby_shicken_mace", new BabyShickenMaceItem(new class_1792.class_1793().method_7889(1).method_7895(500).method_24359().method_7894(class_1814.field_8904).method_57348(BabyShickenMaceItem.attributes(10.0)).method_57349(class_9334.field_50077, class_9362.method_58412()).method_57349(class_9334.field_49630, new class_9300(true))));
    public static final class_1792 AWAKENED_BABY_SHICKEN_MACE = registerItem("awakened_baby_shicken_mace", new AwakenedBabyShickenMaceItem(new class_1792.class_1793().method_7889(1).method_7895(500).method_24359().method_7894(class_1814.field_8904).method_57348(BabyShickenMaceItem.attributes(15.0)).method_57349(class_9334.field_50077, class_9362.method_58412()).method_57349(class_9334.field_49630, new class_9300(true)).method_57349(SOCKETED_GEMS, List.of("empty", "empty", "empty"))));
    /**
     * Copies every setting of class_2246.field_27115 through method_9630, then overrides
     * method_9629 with (50.0f, 1200.0f).
     */
    public static final class_2248 REINFORCED_TINTED_GLASS = new class_5555(class_4970.class_2251.method_9630(class_2246.field_27115).method_9629(50.0f, 1200.0f));
    public static final class_1792 REINFORCED_TINTED_GLASS_ITEM = registerItem("reinforced_tinted_glass", new class_1747(REINFORCED_TINTED_GLASS, new class_1792.class_1793()));
    /**
     * The three vector plates share identical settings and differ only in the last double: 0.1,
     * 0.4 and 1.2.
     */
    public static final class_2248 BASIC_VECTOR_PLATE = new VectorPlateBlock(class_4970.class_2251.method_9637().method_9634().method_22488().method_9632(0.5f), 0.1);
    public static final class_1792 BASIC_VECTOR_PLATE_ITEM = registerItem("basic_vector_plate", new class_1747(BASIC_VECTOR_PLATE, new class_1792.class_1793()));
    public static final class_2248 FAST_VECTOR_PLATE = new VectorPlateBlock(class_4970.class_2251.method_9637().method_9634().method_22488().method_9632(0.5f), 0.4);
    public static final class_1792 FAST_VECTOR_PLATE_ITEM = registerItem("fast_vector_plate", new class_1747(FAST_VECTOR_PLATE, new class_1792.class_1793()));
    public static final class_2248 EXTREME_VECTOR_PLATE = new VectorPlateBlock(class_4970.class_2251.method_9637().method_9634().method_22488().method_9632(0.5f), 1.2);
    public static final class_1792 EXTREME_VECTOR_PLATE_ITEM = registerItem("extreme_vector_plate", new class_1747(EXTREME_VECTOR_PLATE, new class_1792.class_1793()));



    /**
     * Filled by registerNeonGlass in class_1767 ordinal order, so index i holds the block for the
     * constant with ordinal i, as long as that method has run exactly once.
     */
    public static final List<class_2248> NEON_GLASS_BLOCKS = new ArrayList<>();


    /**
     * Builds, registers and records one block and one block item for each class_1767 constant.
     * Call it only once: a second call would append a second set to NEON_GLASS_BLOCKS and register
     * the same ids again.
     */
    public static void registerNeonGlass() {
        // Indexed by dye color ordinal
        class_2248[] bases = { class_2246.field_10087, class_2246.field_10227, class_2246.field_10574, class_2246.field_10271, class_2246.field_10049, class_2246.field_10157, class_2246.field_10317, class_2246.field_10555, class_2246.field_9996, class_2246.field_10248, class_2246.field_10399, class_2246.field_10060, class_2246.field_10073, class_2246.field_10357, class_2246.field_10272, class_2246.field_9997 };
        // values() runs in ordinal order, so bases[color.ordinal()] picks the matching base block.
        // The array must hold exactly one entry per constant in that order, or the lookup picks
        // the wrong base or throws ArrayIndexOutOfBoundsException.
        for (class_1767 color : class_1767.values()) {
            // Ids are color.method_7792() followed by "_neon_glass". The block and its item share
            // each id, because they go into separate registries.
            String name = color.method_7792() + "_neon_glass";
            // Settings are copied from the base block with method_9630; then the method_9631
            // lambda gives every state 15.
            class_2248 block = new class_2506(color, class_4970.class_2251.method_9630(bases[color.ordinal()]).method_9631(state -> 15));
            class_2378.method_10230(class_7923.field_41175, class_2960.method_60655(MOD_ID, name), block);
            class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(MOD_ID, name), new class_1747(block, new class_1792.class_1793()));
            NEON_GLASS_BLOCKS.add(block);
        }
    }


    // --- FACTION WARD BLOCK ---
    public static final class_2248 WARD_BLOCK = new WardBlock(class_4970.class_2251.method_9637()
            .method_29292().method_9629(4.0f, 1200.0f).method_22488());

    /**
     * The ward block, its item and its block entity follow the same triple as the machines, with
     * 4.0f as the first method_9629 argument.
     */
    public static final class_1792 WARD_BLOCK_ITEM = registerItem("ward_block",
            new class_1747(WARD_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8903)));

    public static final class_2591<WardBlockEntity> WARD_BLOCK_ENTITY =
            class_2378.method_10230(class_7923.field_41181,
                    class_2960.method_60655(MOD_ID, "ward_block_entity"),
                    FabricBlockEntityTypeBuilder.create(WardBlockEntity::new, WARD_BLOCK).build());

    /**
     * Registered directly into the item registry under MOD_ID. onInitialize also adds it to the
     * class_7706.field_40202 item group through ItemGroupEvents.
     */
    public static final class_1792 HYDRA_SHICKEN_SWORD = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(SuperpowersMod.MOD_ID, "hydra_shicken_sword"),
            new HydraShickenSwordItem(new class_1792.class_1793().method_7889(1).method_24359().method_57349(class_9334.field_49630, new class_9300(true)))
    );

    /**
     * The plain Hydra Shicken shield, hammer and paxel leave out SOCKETED_GEMS, while each
     * awakened counterpart adds the three-slot default. All six set method_24359() and
     * field_49630.
     */
    public static final class_1792 HYDRA_SHICKEN_SHIELD = registerItem("hydra_shicken_shield", new HydraShickenShieldItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904).method_24359().method_57349(class_9334.field_49630, new class_9300(true))));
    public static final class_1792 AWAKENED_HYDRA_SHICKEN_SHIELD = registerItem("awakened_hydra_shicken_shield", new AwakenedHydraShickenShieldItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904).method_24359().method_57349(class_9334.field_49630, new class_9300(true)).method_57349(SOCKETED_GEMS, List.of("empty", "empty", "empty"))));
    public static final class_1792 HYDRA_SHICKEN_HAMMER = registerItem("hydra_shicken_hammer", new HydraShickenHammerItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904).method_24359().method_57349(class_9334.field_49630, new class_9300(true))));
    public static final class_1792 AWAKENED_HYDRA_SHICKEN_HAMMER = registerItem("awakened_hydra_shicken_hammer", new AwakenedHydraShickenHammerItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904).method_24359().method_57349(class_9334.field_49630, new class_9300(true)).method_57349(SOCKETED_GEMS, List.of("empty", "empty", "empty"))));
    /**
     * Both paxels use the same class_1810.method_57346(class_1834.field_22033, 2.0f, -2.8f) call
     * as AWAKENED_NETHERITE_PICKAXE.
     */
    public static final class_1792 HYDRA_SHICKEN_PAXEL = registerItem("hydra_shicken_paxel", new HydraShickenPaxelItem(new class_1792.class_1793().method_57348(class_1810.method_57346(class_1834.field_22033, 2.0f, -2.8f)).method_7889(1).method_7894(class_1814.field_8904).method_24359().method_57349(class_9334.field_49630, new class_9300(true))));
    public static final class_1792 AWAKENED_HYDRA_SHICKEN_PAXEL = registerItem("awakened_hydra_shicken_paxel", new AwakenedHydraShickenPaxelItem(new class_1792.class_1793().method_57348(class_1810.method_57346(class_1834.field_22033, 2.0f, -2.8f)).method_7889(1).method_7894(class_1814.field_8904).method_24359().method_57349(class_9334.field_49630, new class_9300(true)).method_57349(SOCKETED_GEMS, List.of("empty", "empty", "empty"))));
    /**
     * Each Hydra armor piece takes the material, its slot constant, a display name and a class_124
     * constant. The plain set uses class_124.field_1065 and the infused set class_124.field_1075.
     */
    public static final class_1792 HYDRA_SHICKEN_HELMET = registerItem("hydra_shicken_helmet", new HydraShickenArmorItem(HYDRA_SHICKEN_MATERIAL, class_1738.class_8051.field_41934, "Hydra Shicken Helmet", class_124.field_1065, hydraArmorSettings(class_1738.class_8051.field_41934, false)));
    public static final class_1792 HYDRA_SHICKEN_CHESTPLATE = registerItem("hydra_shicken_chestplate", new HydraShickenArmorItem(HYDRA_SHICKEN_MATERIAL, class_1738.class_8051.field_41935, "Hydra Shicken Chestplate", class_124.field_1065, hydraArmorSettings(class_1738.class_8051.field_41935, false)));
    public static final class_1792 HYDRA_SHICKEN_LEGGINGS = registerItem("hydra_shicken_leggings", new HydraShickenArmorItem(HYDRA_SHICKEN_MATERIAL, class_1738.class_8051.field_41936, "Hydra Shicken Leggings", class_124.field_1065, hydraArmorSettings(class_1738.class_8051.field_41936, false)));
    public static final class_1792 HYDRA_SHICKEN_BOOTS = registerItem("hydra_shicken_boots", new HydraShickenArmorItem(HYDRA_SHICKEN_MATERIAL, class_1738.class_8051.field_41937, "Hydra Shicken Boots", class_124.field_1065, hydraArmorSettings(class_1738.class_8051.field_41937, false)));
    /**
     * Builds the shared settings for the eight Hydra Shicken armor pieces declared here: a
     * method_7895 value from type.method_56690(37), method_24359(), class_1814.field_8904 and the
     * field_49630 component. When infused is true it also adds the three-slot SOCKETED_GEMS
     * default. As a static method it can be called from field initializers written above it, and
     * SOCKETED_GEMS is already set by then because it is declared near the top.
     */
    private static class_1792.class_1793 hydraArmorSettings(class_1738.class_8051 type, boolean infused) {
        class_1792.class_1793 s = new class_1792.class_1793().method_7895(type.method_56690(37)).method_24359().method_7894(class_1814.field_8904).method_57349(class_9334.field_49630, new class_9300(true));
        // Reassigns the builder's return value, so the result is right whether method_57349
        // changes s in place or returns a new object.
        if (infused) s = s.method_57349(SOCKETED_GEMS, List.of("empty", "empty", "empty"));
        return s;
    }
    /**
     * The infused pieces pass true, so unlike the plain set above they carry socket slots, and
     * they use INFUSED_HYDRA_SHICKEN_MATERIAL.
     */
    public static final class_1792 INFUSED_HYDRA_SHICKEN_HELMET = registerItem("infused_hydra_shicken_helmet", new HydraShickenArmorItem(INFUSED_HYDRA_SHICKEN_MATERIAL, class_1738.class_8051.field_41934, "Infused Hydra Shicken Helmet", class_124.field_1075, hydraArmorSettings(class_1738.class_8051.field_41934, true)));
    public static final class_1792 INFUSED_HYDRA_SHICKEN_CHESTPLATE = registerItem("infused_hydra_shicken_chestplate", new HydraShickenArmorItem(INFUSED_HYDRA_SHICKEN_MATERIAL, class_1738.class_8051.field_41935, "Infused Hydra Shicken Chestplate", class_124.field_1075, hydraArmorSettings(class_1738.class_8051.field_41935, true)));
    public static final class_1792 INFUSED_HYDRA_SHICKEN_LEGGINGS = registerItem("infused_hydra_shicken_leggings", new HydraShickenArmorItem(INFUSED_HYDRA_SHICKEN_MATERIAL, class_1738.class_8051.field_41936, "Infused Hydra Shicken Leggings", class_124.field_1075, hydraArmorSettings(class_1738.class_8051.field_41936, true)));
    public static final class_1792 INFUSED_HYDRA_SHICKEN_BOOTS = registerItem("infused_hydra_shicken_boots", new HydraShickenArmorItem(INFUSED_HYDRA_SHICKEN_MATERIAL, class_1738.class_8051.field_41937, "Infused Hydra Shicken Boots", class_124.field_1075, hydraArmorSettings(class_1738.class_8051.field_41937, true)));
    /**
     * Plays a sound, shakes nearby screens, draws particle rings, then damages and knocks back
     * every entity that passes the filter in a box around the player. Damage scales with the
     * "sonic" multiplier from InfusedMantleItem. The first line's cast throws ClassCastException
     * unless the player's world is a class_3218.
     */
    public static void triggerShockwave(class_3222 player) {
        class_3218 world = (class_3218) player.method_37908();
        world.method_8396(null, player.method_24515(), class_3417.field_38830, class_3419.field_15248, 2.0f, 0.8f);
        // By the helper's parameter names, the shake gets 3.5f intensity for 25 ticks within
        // radius 15.0, which reaches past the 8-block damage box used below.
        triggerScreenShake(world, player.method_19538(), 3.5f, 25, 15.0);
        world.method_14199(class_2398.field_38908, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 1, 0, 0, 0, 0);
        // i steps 0, 45, …, 315, giving eight points on a ring of radius 3 at y + 0.5. The next
        // loop steps by 10 for 36 points at radius 2, with two particles each.
        for (int i = 0; i < 360; i += 45) {
            double rad = Math.toRadians(i);
            world.method_14199(class_2398.field_38908, player.method_23317() + Math.cos(rad) * 3.0, player.method_23318() + 0.5, player.method_23321() + Math.sin(rad) * 3.0, 1, 0, 0, 0, 0);
        }
        for (int i = 0; i < 360; i += 10) {
            double rad = Math.toRadians(i);
            world.method_14199(class_2398.field_11203, player.method_23317() + Math.cos(rad) * 2.0, player.method_23318() + 0.2, player.method_23321() + Math.sin(rad) * 2.0, 2, 0.2, 0.1, 0.2, 0.2);
        }
        // Computed once, before the entity query. With a multiplier of 1.5 every target takes 12 ×
        // 1.5 = 18.
        float damage = 12.0f * InfusedMantleItem.getAbilityMultiplier(player, "sonic");
        // Grows the player's box by 8 on every axis, so the area is a box rather than a sphere. A
        // corner target can be about 11.3 blocks away horizontally. Like the riptide slam, this
        // filter skips the player, anything tagged "gem_summon", and PvpRules-protected targets.
        world.method_8390(class_1309.class, player.method_5829().method_1014(8.0), e -> e != player && !e.method_5752().contains("gem_summon") && !PvpRules.isAbilityProtected(player, e)).forEach(t -> {
            // The damage source comes from player.method_48923().method_48802(player). The
            // knockback uses strength 2.5 with the same argument pattern as the riptide slam's 3.0
            // push.
            t.method_5643(player.method_48923().method_48802(player), damage);
            t.method_6005(2.5, player.method_23317() - t.method_23317(), player.method_23321() - t.method_23321());
        });
    }

    /**
     * Plays three sounds and heavy particle effects at the player, then hits every entity that
     * passes the filter within 8 blocks on each axis. Each hit deals 16 × the "aqua" multiplier,
     * pushes with strength 3.0 and adds 0.5 upward velocity. The method ends by clearing
     * data.isRiptideSlamming whether or not anything was hit, and the world cast throws unless the
     * world is a class_3218.
     */
    public static void triggerRiptideSlam(class_3222 player, PowerData data) {
        class_3218 world = (class_3218) player.method_37908();

        // Layered impact sounds
        world.method_60511(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15152, class_3419.field_15248, 2.0f, 1.0f);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_38830, class_3419.field_15248, 1.0f, 1.5f);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14737, class_3419.field_15248, 3.0f, 0.5f);

        // --- IMPACT VFX ---
        // Shockwave center
        world.method_14199(class_2398.field_11236, player.method_23317(), player.method_23318(), player.method_23321(), 3, 1.0, 0.5, 1.0, 0.1);
        world.method_14199(class_2398.field_17430, player.method_23317(), player.method_23318(), player.method_23321(), 50, 2.0, 1.0, 2.0, 0.1);
        world.method_14199(class_2398.field_11204, player.method_23317(), player.method_23318(), player.method_23321(), 40, 1.5, 1.0, 1.5, 0.2);

        // Circular pulse emanating from the player
        for (int i = 0; i < 360; i += 5) {
            double rad = Math.toRadians(i);
            double x = player.method_23317() + Math.cos(rad) * 6.0;
            double z = player.method_23321() + Math.sin(rad) * 6.0;
            world.method_14199(class_2398.field_11202, x, player.method_23318() + 0.5, z, 10, 0.5, 1.5, 0.5, 0.3);
            world.method_14199(class_2398.field_18306, x, player.method_23318() + 3.0, z, 5, 0.5, 1.0, 0.5, 0.1);
            world.method_14199(class_2398.field_11241, x, player.method_23318() + 0.5, z, 5, 0.2, 0.5, 0.2, 0.1);
        }

        // Damage & Knockback
        float slamDamage = 16.0f * InfusedMantleItem.getAbilityMultiplier(player, "aqua");
        // Compared with triggerShockwave, this filter also requires e.method_5805() and the base
        // damage is 16 instead of 12, so a 1.25 multiplier gives 20 per target.
        world.method_8390(class_1309.class, player.method_5829().method_1014(8.0),
                e -> e != player && e.method_5805() && !e.method_5752().contains("gem_summon") && !PvpRules.isAbilityProtected(player, e)
        ).forEach(target -> {
            target.method_5643(player.method_48923().method_48802(player), slamDamage);

            // Throws entities away
            target.method_6005(3.0, (player.method_23317() - target.method_23317()), (player.method_23321() - target.method_23321()));
            // Adds 0.5 upward on top of the horizontal push. field_6037 is set after both velocity
            // changes, once per target.
            target.method_5762(0, 0.5, 0);
            target.field_6037 = true;
        });

        // Cleared unconditionally, even when the box held no targets, so each time the flag is set
        // it produces exactly one slam from this method.
        data.isRiptideSlamming = false;
    }
    /**
     * Does all the wiring that can't happen in a field initializer. The config loads before the
     * biome spawn call at the end reads it. The projectile types are assigned before
     * ModRegistrations.register(). The payload types are registered before the Bounty, Ward and
     * power receivers. Every listener registered here stays active for the life of the process.
     */
    @Override
    public void onInitialize() {
        // Turns a villager into a stack when the method_5715() and empty-hand checks pass. Only
        // hand class_1268.field_5808 is considered, and every path that captures nothing returns
        // class_1269.field_5811.
        UseEntityCallback.EVENT.register((player, eventWorld, hand, entity, hitResult) -> {
            if (hand != class_1268.field_5808) return class_1269.field_5811;

            if (entity instanceof class_1646 villager) {
                // Wenn der Spieler shiftet und die Hand absolut leer ist:
                if (player.method_5715() && player.method_5998(hand).method_7960()) {
                    // On the client it returns class_1269.field_5812 at once without touching the
                    // villager; the server invocation does the actual capture.
                    if (eventWorld.method_8608()) return class_1269.field_5812;

                    // Daten in ItemStack einfrieren
                    class_2487 villagerNbt = new class_2487();
                    // The villager writes its state into a fresh compound, which is then nested
                    // under "villager_data" in a second compound meant for the stack.
                    villager.method_5647(villagerNbt);

                    class_2487 stackNbt = new class_2487();
                    stackNbt.method_10566("villager_data", villagerNbt);

                    // Spezifisches Item je nach Alter
                    class_1792 outputItem = villager.method_6109() ? UNBOUND_BABY_ITEM : UNBOUND_VILLAGER_ITEM;
                    class_1799 physicalVillager = new class_1799(outputItem);
                    // Wraps stackNbt with class_9279.method_57456 and stores it as the stack's
                    // class_9334.field_49628 component, the same component the compact habitat
                    // tooltip reads.
                    physicalVillager.method_57379(class_9334.field_49628, class_9279.method_57456(stackNbt));

                    // The villager is removed with method_31472() before the stack goes to
                    // method_7398. A class_3417.field_15197 sound then plays at the player's
                    // position.
                    villager.method_31472();
                    player.method_31548().method_7398(physicalVillager);

                    eventWorld.method_8396(null, player.method_24515(), class_3417.field_15197, class_3419.field_15248, 1.0f, 1.0f);
                    return class_1269.field_5812;
                }
            }
            return class_1269.field_5811;
        });
        // Must stay ahead of the BiomeModifications.addSpawn call at the end of this method, which
        // reads babyShickenSpawnWeight from SuperpowersConfig.INSTANCE.
        SuperpowersConfig.load();

        GemInfusionRegistry.init();
        // The three projectile types share class_1311.field_17715, trackRangeBlocks(4) and
        // trackedUpdateRate(10). Only the box size differs: 0.5 for the sword and trident, 0.25
        // for the stasis crystal. They are assigned here rather than at class load, which is why
        // their fields are not final.
        THROWN_SWORD_ENTITY_TYPE = class_2378.method_10230(class_7923.field_41177, class_2960.method_60655(MOD_ID, "thrown_sword"), FabricEntityTypeBuilder.create(class_1311.field_17715, ThrownSwordEntity::new).dimensions(class_4048.method_18385(0.5f, 0.5f)).trackRangeBlocks(4).trackedUpdateRate(10).build());
        SEA_DRAGON_TRIDENT_ENTITY_TYPE = class_2378.method_10230(
                class_7923.field_41177,
                class_2960.method_60655(MOD_ID, "sea_dragon_trident_projectile"),
                FabricEntityTypeBuilder.create(class_1311.field_17715, SeaDragonTridentEntity::new).dimensions(class_4048.method_18385(0.5f, 0.5f)).trackRangeBlocks(4).trackedUpdateRate(10).build());
        STASIS_CRYSTAL_ENTITY_TYPE = class_2378.method_10230(class_7923.field_41177, class_2960.method_60655(MOD_ID, "stasis_crystal_projectile"), FabricEntityTypeBuilder.create(class_1311.field_17715, StasisCrystalEntity::new).dimensions(class_4048.method_18385(0.25f, 0.25f)).trackRangeBlocks(4).trackedUpdateRate(10).build());
        // Runs after all three projectile types are assigned.
        ModRegistrations.register();


        // Fabric cancels the break when this listener returns false. Client worlds always allow
        // the break. On the server, SocketEffects.handleToolBreak decides first using the player's
        // method_6047() stack. Only if it allows does a Hydra hammer reach
        // HydraHammerMining.onBreak, and a true result there also cancels the normal break.
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
            if (world.field_9236) return true;
            boolean allow = SocketEffects.handleToolBreak((class_3218) world, (class_3222) player, pos, state, blockEntity, player.method_6047());
            if (!allow) return false;
            if (HydraShickenHammerItem.isHammer(player.method_6047())) {
                if (HydraHammerMining.onBreak((class_3218) world, (class_3222) player, pos)) return false;
            }
            return true;
        });
        AttackBlockCallback.EVENT.register(SocketEffects::handleLeftClickBlock);
        ModAbilities.register();
        ModItemGroups.register();
        // --- FACTION WARD HOOKS ---
        WardProtection.register();
        WardCommands.register();

        // --- BOUNTY BOARD HOOKS ---
        BountyTracker.register();


        BlockProtection.register();
        ServerRules.register();
        // Comes before the Bounty, Ward and PowerNetworkManager registrations below. Fabric
        // requires a payload type to be registered before any receiver for it.
        ModNetworking.registerPayloadTypes();
        BountyNetworking.registerServer();

        WardNetworking.registerServer();

        // Complements broadcastMorph: a player who starts tracking a morphed player with non-empty
        // DNA gets one MorphSyncPayload. Nothing is sent for unmorphed targets, or when the
        // tracked entity is not a class_3222.
        EntityTrackingEvents.START_TRACKING.register((trackedEntity, watcher) -> {
            if (trackedEntity instanceof class_3222 target) {
                PowerData d = target.getAttached(POWER_DATA);
                if (d != null && d.isMorphed && d.scannedDNA != null && !d.scannedDNA.isEmpty()) {
                    ServerPlayNetworking.send(watcher, new MorphSyncPayload(target.method_5667(), true, d.scannedDNA));
                }
            }
        });
        PowerNetworkManager.registerReceivers();
        // PowerTickManager.onServerTick runs once at the end of every server tick.
        ServerTickEvents.END_SERVER_TICK.register(PowerTickManager::onServerTick);
        // The second handler also removes this entry. Removing an absent key does nothing, so the
        // order in which the two handlers run makes no difference.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> RECALL_DIARIES.remove(handler.field_14140.method_5667()));
        // Removes per-player entries from RECALL_DIARIES, ArenaZones.INSIDE and
        // ServerRules.PENDING, discards that player's tagged mounts, and restores any stored
        // chestplate. The other static maps in this class keep their entries.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            class_3222 player = handler.field_14140;
            RECALL_DIARIES.remove(player.method_5667());
            ArenaZones.INSIDE.remove(player.method_5667());
            ServerRules.PENDING.remove(player.method_5667());
            // Searches every server world at the player's current coordinates, using the player's
            // box grown by 256 on each axis (about 513 blocks across). Matches need both the
            // "dragon_mount" tag and a tag equal to player.method_5845(), and each match is
            // removed with method_31472.
            for (class_3218 world : server.method_3738()) {
                world.method_8390(class_1593.class, player.method_5829().method_1014(256.0),
                        e -> e.method_5752().contains("dragon_mount") && e.method_5752().contains(player.method_5845())
                ).forEach(class_1297::method_31472);
            }
            // The stored stack is taken out of the map and put back into slot
            // class_1304.field_6174 while the player is still attached to the handler, so no entry
            // for that player is left behind.
            if (STORED_CHESTPLATES.containsKey(player.method_5667())) {
                class_1799 storedArmor = STORED_CHESTPLATES.remove(player.method_5667());
                player.method_5673(class_1304.field_6174, storedArmor);
            }
        });
        // A player without the "received_lexicon" tag gets a HEROS_LEXICON, a chat line and a
        // sound, and is then tagged. The tag check makes the grant happen once per player for as
        // long as the tag stays on them.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {

            class_3222 player = handler.field_14140;
            if (!player.method_5752().contains("received_lexicon")) {
                player.method_31548().method_7398(new class_1799(HEROS_LEXICON));
                player.method_5780("received_lexicon");
                player.method_7353(class_2561.method_43470("§6[!] A strange lexicon materializes in your pocket..."), false);
                player.method_37908().method_8396(null, player.method_24515(), class_3417.field_26980, class_3419.field_15248, 1.0f, 1.0f);
            }
            // ServerRules.onJoin runs before syncPowers, so the power sync is the last thing this
            // handler sends.
            ServerRules.onJoin(player);
            syncPowers(player);
        });
        // Adds HYDRA_SHICKEN_SWORD to the class_7706.field_40202 group entries.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register(content -> content.method_45421(HYDRA_SHICKEN_SWORD));
        ModCommands.register();
        ModVillagers.registerVillagers();
        ServerEventHandler.register();
        // Adds overworld spawns in class_1311.field_6302 with the weight taken from config. The
        // minimum and maximum group size are both 1, so each spawn produces exactly one baby
        // shicken.
        BiomeModifications.addSpawn(
                BiomeSelectors.foundInOverworld(),
                class_1311.field_6302,
                BABY_SHICKEN_ENTITY_TYPE,
                SuperpowersConfig.INSTANCE.babyShickenSpawnWeight,
                1,
                1
        );
        // Registers spawn placement for the same entity type with class_9169.field_48745,
        // class_2902.class_2903.field_13203 and class_1429::method_20663 as the predicate.
        class_1317.method_20637(
                BABY_SHICKEN_ENTITY_TYPE,
                class_9169.field_48745,
                class_2902.class_2903.field_13203,
                class_1429::method_20663
        );
    }
    /**
     * This and the next five static methods only forward their arguments unchanged to ModHelpers;
     * any change in behavior belongs there.
     */
    public static void spawnVisualBolt(class_3218 world, class_243 pos) {
        ModHelpers.spawnVisualBolt(world, pos);
    }
    public static void triggerScreenShake(class_3218 world, class_243 epicenter, float maxIntensity, int durationTicks, double radius) {
        ModHelpers.triggerScreenShake(world, epicenter, maxIntensity, durationTicks, radius);
    }

    public static void spawnChainParticles(class_3218 world, class_243 start, class_243 end) {
        ModHelpers.spawnChainParticles(world, start, end);
    }
    public static <T extends class_1308> boolean tryDeSummon(class_3222 player, class_3218 world, Class<T> entityClass, String tagRequired) {
        return ModHelpers.tryDeSummon(player, world, entityClass, tagRequired);
    }
    public static void awardMasteryPoints(class_3222 player, PowerData data, String gem, float pointsToAdd) {
        ModHelpers.awardMasteryPoints(player, data, gem, pointsToAdd);
    }
    public static void applyCooldown(class_3222 player, class_1792 item, int baseCdTicks) {
        ModHelpers.applyCooldown(player, item, baseCdTicks);
    }



    /**
     * Each nested tracker class only forwards its constructor to the ModTrackers type of the same
     * name. This gives the ACTIVE_ lists and RECALL_DIARIES element types declared on
     * SuperpowersMod.
     */
    public static class BlackHole extends ModTrackers.BlackHole { public BlackHole(class_3218 w, class_243 p) { super(w, p); } }
    public static class WhiteHole extends ModTrackers.WhiteHole { public WhiteHole(class_3218 w, class_243 p) { super(w, p); } }
    public static class IceTrap extends ModTrackers.IceTrap { public IceTrap(class_3218 world, List<class_2338> blocks) { super(world, blocks); } }
    public static class Boulder extends ModTrackers.Boulder { public Boulder(class_3218 w, class_3222 o, class_243 p, class_243 v) { super(w, o, p, v); } }
    public static class ThornTrap extends ModTrackers.ThornTrap { public ThornTrap(class_3218 w, List<class_2338> b) { super(w, b); } }
    public static class Tornado extends ModTrackers.Tornado { public Tornado(class_3218 w, class_243 p) { super(w, p); } }
    public static class MicroMissile extends ModTrackers.MicroMissile { public MicroMissile(class_3218 world, class_3222 owner, class_243 startPos, class_1309 target) { super(world, owner, startPos, target); } }
    public static class EnderRift extends ModTrackers.EnderRift { public EnderRift(class_3218 w, class_243 p, class_5321<class_1937> d) { super(w, p, d); } }
    /**
     * Holds a position and a float health value; RECALL_DIARIES keeps a list of these per player.
     */
    public static class TimeSnapshot extends ModTrackers.TimeSnapshot { public TimeSnapshot(class_243 pos, float health) { super(pos, health); } }
    public static class OrbitalStrike extends ModTrackers.OrbitalStrike { public OrbitalStrike(class_3218 w, class_243 p, class_3222 o) { super(w, p, o); } }
    public static class SingularityCrush extends ModTrackers.SingularityCrush { public SingularityCrush(class_3218 w, class_243 p, class_3222 o, List<class_1309> t) { super(w, p, o, t); } }
    public static class StormOfBlades extends ModTrackers.StormOfBlades { public StormOfBlades(class_3218 w, class_3222 o) { super(w, o); } }
    public static class WindBlade extends ModTrackers.WindBlade { public WindBlade(class_3218 w, class_3222 o, class_243 p, class_1309 t) { super(w, o, p, t); } }
    public static class CrumblingBlock extends ModTrackers.CrumblingBlock { public CrumblingBlock(class_3218 w, class_2338 p) { super(w, p); } }
    public static class FissureWave extends ModTrackers.FissureWave { public FissureWave(class_3218 w, class_3222 o, class_243 p, class_243 d) { super(w, o, p, d); } }
    public static class GlacialLance extends ModTrackers.GlacialLance { public GlacialLance(class_3218 w, class_3222 o, class_243 p, class_243 d) { super(w, o, p, d); } }
    public static class SanctuaryDome extends ModTrackers.SanctuaryDome { public SanctuaryDome(class_3218 w, class_243 p, class_3222 o) { super(w, p, o); } }
    public static class RuneTrap extends ModTrackers.RuneTrap { public RuneTrap(class_3218 w, class_243 p, class_3222 o, String t, class_8113.class_8122 h) { super(w, p, o, t, h); } }
    public static class Conflagration extends ModTrackers.Conflagration { public Conflagration(class_3218 w, class_243 p, class_3222 o, class_8113.class_8122 h) { super(w, p, o, h); } }
    public static class BlueShell extends ModTrackers.BlueShell { public BlueShell(class_3218 w, class_3222 o, class_1676 s, class_1309 t) { super(w, o, s, t); } }

    /**
     * These two methods forward unchanged to SoulCollectorData.
     */
    public static class_1792 getSpawnEggFor(class_1299<?> type) {
        return SoulCollectorData.getSpawnEggFor(type);
    }
    public static class_1799 getMobHead(class_1309 entity) {
        return SoulCollectorData.getMobHead(entity);
    }
    /**
     * Writes to class_7923.field_41178 under the literal "superpowers_mod", which equals MOD_ID,
     * and returns the registered object so field initializers can assign it in one step.
     */
    static class_1792 registerItem(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("superpowers_mod", name), item);
    }

    // Entity-zu-Kopf Mapping
    public static boolean isMatchingHead(class_1308 mob, class_1799 headStack) {
        // An empty head stack never matches, whatever the mob is.
        if (headStack.method_7960()) return false;

        // Vanilla Charakterköpfe
        if (mob.method_5864() == class_1299.field_6051 && headStack.method_31574(class_1802.field_8470)) return true;
        if (mob.method_5864() == class_1299.field_6137 && headStack.method_31574(class_1802.field_8398)) return true;
        if (mob.method_5864() == class_1299.field_6046 && headStack.method_31574(class_1802.field_8681)) return true;
        if (mob.method_5864() == class_1299.field_6076 && headStack.method_31574(class_1802.field_8791)) return true;
        if (mob instanceof class_1510 && headStack.method_31574(class_1802.field_8712)) return true;

        // Bei einem Spielerkopf mit Profil vergleichen wir den Profilnamen mit dem Mob-Namen
        if (headStack.method_31574(class_1802.field_8575) && headStack.method_57826(class_9334.field_49617)) {
            // An absent profile name becomes an empty string, and the comparison with the type's
            // method_35050() ignores letter case.
            String headName = headStack.method_57824(class_9334.field_49617).comp_2410().orElse("");
            String mobName = mob.method_5864().method_35050();
            if (headName.equalsIgnoreCase(mobName)) return true;
        }

        return false;
    }

}
