/*
 * Supplies crafting recipes for the mod's items during Fabric data generation. The constructor
 * only hands the output and the pending registry lookup to FabricRecipeProvider. All the work is
 * in the overridden method_10419, which receives an exporter and builds one recipe per chained
 * builder call. Each chain picks a builder and a class_7800 value, names its output from
 * SuperpowersMod, lists ingredients and an unlock criterion, and ends by passing itself to the
 * exporter through method_10431. The chains share nothing except that exporter and the item
 * constants read from SuperpowersMod.
 */
package superpowers.datagen;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricRecipeProvider;
import net.minecraft.class_1802;
import net.minecraft.class_2447;
import net.minecraft.class_2450;
import net.minecraft.class_3489;
import net.minecraft.class_7225;
import net.minecraft.class_7800;
import net.minecraft.class_8790;

import superpowers.SuperpowersMod;

/**
 * Keeps no fields of its own; it exists only to override the superclass's recipe hook.
 */
public class ModRecipeProvider extends FabricRecipeProvider {

    /**
     * Passes both arguments straight to the superclass; the registry future is not read here.
     */
    public ModRecipeProvider(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registriesFuture) {
        super(output, registriesFuture);
    }

    /**
     * Runs each builder chain in turn against the same exporter. class_2447 chains take three
     * pattern strings through method_10439 and bind each non-space character with method_10434.
     * Keys are local to one chain, so a letter can mean different items in different recipes: 'I'
     * is class_1802.field_8620 for the breeder but class_1802.field_8773 for the converter. In
     * every chain the item named in the criterion is also one of that recipe's own ingredients.
     */
    @Override
    public void method_10419(class_8790 exporter) {
        // Every letter in the rows IGI, BBB and SSS is bound below. A letter added to a row
        // without a matching method_10434 call would be left unkeyed. Like the next five chains,
        // this one builds its criterion name from the item via method_32807 and passes the same
        // item to method_10426, so changing that item changes the name too.
        class_2447.method_10437(class_7800.field_40635, SuperpowersMod.VILLAGER_BREEDER_ITEM)
            .method_10439("IGI")
            .method_10439("BBB")
            .method_10439("SSS")
            .method_10434('I', class_1802.field_8620)
            .method_10434('G', class_1802.field_8280)
            .method_10434('B', class_1802.field_8258)
            .method_10434('S', class_1802.field_20389)
            .method_10429(method_32807(class_1802.field_8620), method_10426(class_1802.field_8620))
            .method_10431(exporter);

        // Uses five distinct keys, and the criterion follows the 'M' ingredient rather than the
        // 'I' one used by the breeder.
        class_2447.method_10437(class_7800.field_40635, SuperpowersMod.VILLAGER_INCUBATOR_ITEM)
            .method_10439("GGG")
            .method_10439("IBI")
            .method_10439("MRM")
            .method_10434('G', class_1802.field_8280)
            .method_10434('I', class_1802.field_8620)
            .method_10434('B', class_1802.field_8258)
            .method_10434('M', class_1802.field_8354)
            .method_10434('R', class_1802.field_8793)
            .method_10429(method_32807(class_1802.field_8354), method_10426(class_1802.field_8354))
            .method_10431(exporter);

        // 'P' is class_1802.field_8239, the same item keyed as 'H' in the iron farm, witch
        // collector and raid matrix chains and as 'P' in the auto trader chain.
        class_2447.method_10437(class_7800.field_40642, SuperpowersMod.VILLAGER_FARMER_ITEM)
            .method_10439("GGG")
            .method_10439("HPH")
            .method_10439("DDD")
            .method_10434('G', class_1802.field_8280)
            .method_10434('H', class_1802.field_8527)
            .method_10434('P', class_1802.field_8239)
            .method_10434('D', class_1802.field_8831)
            .method_10429(method_32807(class_1802.field_8527), method_10426(class_1802.field_8527))
            .method_10431(exporter);

        // The VILLAGER_TRADER_ITEM made here is itself the 'T' ingredient of the auto trader chain
        // below, so changing this output affects that recipe as well.
        class_2447.method_10437(class_7800.field_40642, SuperpowersMod.VILLAGER_TRADER_ITEM)
            .method_10439("GGG")
            .method_10439("ICI")
            .method_10439("TTT")
            .method_10434('G', class_1802.field_8280)
            .method_10434('I', class_1802.field_8695)
            .method_10434('C', class_1802.field_8106)
            .method_10434('T', class_1802.field_8260)
            .method_10429(method_32807(class_1802.field_8695), method_10426(class_1802.field_8695))
            .method_10431(exporter);

        // Binds six keys, as the auto trader chain also does. Here the bottom row III is
        // class_1802.field_8773.
        class_2447.method_10437(class_7800.field_40642, SuperpowersMod.VILLAGER_CONVERTER_ITEM)
            .method_10439("OGO")
            .method_10439("BPF")
            .method_10439("III")
            .method_10434('O', class_1802.field_8281)
            .method_10434('G', class_1802.field_8280)
            .method_10434('B', class_1802.field_8740)
            .method_10434('P', class_1802.field_8249)
            .method_10434('F', class_1802.field_8711)
            .method_10434('I', class_1802.field_8773)
            .method_10429(method_32807(class_1802.field_8740), method_10426(class_1802.field_8740))
            .method_10431(exporter);

        // 'T' is VILLAGER_TRADER_ITEM, so each auto trader needs one trader crafted by the chain
        // above. The criterion is tied to that same item.
        class_2447.method_10437(class_7800.field_40642, SuperpowersMod.VILLAGER_AUTO_TRADER_ITEM)
            .method_10439("NGN")
            .method_10439("PTP")
            .method_10439("ERE")
            .method_10434('N', class_1802.field_22020)
            .method_10434('G', class_1802.field_8280)
            .method_10434('P', class_1802.field_8239)
            .method_10434('T', SuperpowersMod.VILLAGER_TRADER_ITEM)
            .method_10434('E', class_1802.field_8733)
            .method_10434('R', class_1802.field_8793)
            .method_10429(method_32807(SuperpowersMod.VILLAGER_TRADER_ITEM), method_10426(SuperpowersMod.VILLAGER_TRADER_ITEM))
            .method_10431(exporter);

        // From here on, criteria get literal names passed separately from the item. A changed
        // ingredient therefore needs both the string and the method_10426 argument updated; here
        // both point at the 'I' item class_1802.field_8773.
        class_2447.method_10437(class_7800.field_40635, SuperpowersMod.IRON_FARM_ITEM)
            .method_10439("GGG")
            .method_10439("LIL")
            .method_10439("SHS")
            .method_10434('G', class_1802.field_8280)
            .method_10434('L', class_1802.field_8187)
            .method_10434('I', class_1802.field_8773)
            .method_10434('S', class_1802.field_20389)
            .method_10434('H', class_1802.field_8239)
            .method_10429("has_iron_block", method_10426(class_1802.field_8773))
            .method_10431(exporter);

        // Shares 'O' (class_1802.field_8281) and 'H' (class_1802.field_8239) with the raid matrix
        // chain below. Its 'B' is class_1802.field_8740, which the converter also keys as 'B'.
        class_2447.method_10437(class_7800.field_40635, SuperpowersMod.WITCH_COLLECTOR_ITEM)
            .method_10439("RGR")
            .method_10439("OBO")
            .method_10439("OHO")
            .method_10434('R', class_1802.field_8793)
            .method_10434('G', class_1802.field_8801)
            .method_10434('O', class_1802.field_8281)
            .method_10434('B', class_1802.field_8740)
            .method_10434('H', class_1802.field_8239)
            .method_10429("has_brewing_stand", method_10426(class_1802.field_8740))
            .method_10431(exporter);

        // Five 'E' cells surround the single 'T' in the top two rows, and the criterion follows
        // that 'T' item.
        class_2447.method_10437(class_7800.field_40635, SuperpowersMod.RAID_MATRIX_ITEM)
            .method_10439("EEE")
            .method_10439("ETE")
            .method_10439("OHO")
            .method_10434('E', class_1802.field_8733)
            .method_10434('T', class_1802.field_8288)
            .method_10434('O', class_1802.field_8281)
            .method_10434('H', class_1802.field_8239)
            .method_10429("has_totem", method_10426(class_1802.field_8288))
            .method_10431(exporter);

        // This is the only chain here that uses class_7800.field_40634. The pattern is symmetric
        // top to bottom, with 'F' filling both outer rows.
        class_2447.method_10437(class_7800.field_40634, SuperpowersMod.COMPACT_HABITAT_ITEM)
            .method_10439("FFF")
            .method_10439("IHI")
            .method_10439("FFF")
            .method_10434('F', class_1802.field_8792)
            .method_10434('H', class_1802.field_17528)
            .method_10434('I', class_1802.field_8620)
            .method_10429("has_iron_ingot", method_10426(class_1802.field_8620))
            .method_10431(exporter);

        // Needs DNA_FUSION_CORE as its centre 'C'. That core is produced by the next chain, so the
        // tokens and gem that make the core feed into the extractor.
        class_2447.method_10437(class_7800.field_40642, SuperpowersMod.DNA_EXTRACTOR)
            .method_10439("PGP")
            .method_10439("NCN")
            .method_10439("PGP")
            .method_10434('P', class_1802.field_23848)
            .method_10434('G', class_1802.field_8280)
            .method_10434('N', class_1802.field_22020)
            .method_10434('C', SuperpowersMod.DNA_FUSION_CORE)
            .method_10429("has_fusion_core", method_10426(SuperpowersMod.DNA_FUSION_CORE))
            .method_10431(exporter);

        // The spaces in the " T " rows are not keyed. Only the four 'T' cells around the centre
        // 'B' take items, so the recipe uses four ANCIENT_TOKEN and one BLANK_POWER_GEM.
        class_2447.method_10437(class_7800.field_40642, SuperpowersMod.DNA_FUSION_CORE)
            .method_10439(" T ")
            .method_10439("TBT")
            .method_10439(" T ")
            .method_10434('T', SuperpowersMod.ANCIENT_TOKEN)
            .method_10434('B', SuperpowersMod.BLANK_POWER_GEM)
            .method_10429("has_blank_gem", method_10426(SuperpowersMod.BLANK_POWER_GEM))
            .method_10431(exporter);

        // BLANK_POWER_GEM sits alone in the centre as 'N'. Here 'G' is class_1802.field_8695, not
        // the class_1802.field_8280 that 'G' means in the breeder and trader chains.
        class_2447.method_10437(class_7800.field_40635, SuperpowersMod.GEM_INFUSION_TABLE_ITEM)
            .method_10439("CGC")
            .method_10439("GNG")
            .method_10439("CGC")
            .method_10434('C', class_1802.field_22421)
            .method_10434('G', class_1802.field_8695)
            .method_10434('N', SuperpowersMod.BLANK_POWER_GEM)
            .method_10429("has_blank_gem", method_10426(SuperpowersMod.BLANK_POWER_GEM))
            .method_10431(exporter);

        // 'P' is bound with method_10433 and a class_3489 value instead of an item through
        // method_10434. No other key in this method takes that argument type.
        class_2447.method_10437(class_7800.field_40635, SuperpowersMod.PLAYER_SHOP_ITEM)
            .method_10439("PGP")
            .method_10439("WCW")
            .method_10439("PWP")
            .method_10433('P', class_3489.field_15537)
            .method_10434('G', class_1802.field_8280)
            .method_10434('W', class_1802.field_19055)
            .method_10434('C', class_1802.field_8106)
            .method_10429("has_chest", method_10426(class_1802.field_8106))
            .method_10431(exporter);

        // The centre 'S', class_1802.field_8255, is also the criterion item. HEALING_GEM sits at
        // the top and class_1802.field_22020 at the bottom, and the corner spaces are not keyed.
        class_2447.method_10437(class_7800.field_40639, SuperpowersMod.SANCTUARY_SHIELD)
            .method_10439(" H ")
            .method_10439("ASA")
            .method_10439(" N ")
            .method_10434('H', SuperpowersMod.HEALING_GEM)
            .method_10434('A', class_1802.field_8463)
            .method_10434('S', class_1802.field_8255)
            .method_10434('N', class_1802.field_22020)
            .method_10429("has_shield", method_10426(class_1802.field_8255))
            .method_10431(exporter);

        // 'P' fills three cells: both ends of the top row and the middle. AQUAMAN_GEM sits in the
        // bottom middle, and the criterion follows that gem.
        class_2447.method_10437(class_7800.field_40639, SuperpowersMod.SEA_DRAGON_TRIDENT)
            .method_10439("PDP")
            .method_10439(" P ")
            .method_10439(" A ")
            .method_10434('D', class_1802.field_22020)
            .method_10434('P', class_1802.field_8662)
            .method_10434('A', SuperpowersMod.AQUAMAN_GEM)
            .method_10429("has_aquaman_gem", method_10426(SuperpowersMod.AQUAMAN_GEM))
            .method_10431(exporter);

        // The eight cells around the centre come from 'G' (six) and 'B' (two). The centre 'E' is
        // the criterion item.
        class_2447.method_10437(class_7800.field_40642, SuperpowersMod.STASIS_CRYSTAL)
            .method_10439("GGG")
            .method_10439("BEB")
            .method_10439("GGG")
            .method_10434('G', class_1802.field_8141)
            .method_10434('B', class_1802.field_8076)
            .method_10434('E', class_1802.field_8449)
            .method_10429("has_ender_eye", method_10426(class_1802.field_8449))
            .method_10431(exporter);

        // This and the next three chains use class_2450, which takes no pattern. Each method_10454
        // call adds one ingredient, and the criterion is set with method_10442 instead of
        // method_10429.
        class_2450.method_10447(class_7800.field_40642, SuperpowersMod.GREEN_MUSHROOM)
            .method_10454(class_1802.field_17516)
            .method_10454(SuperpowersMod.ANCIENT_TOKEN)
            .method_10454(class_1802.field_8687)
            .method_10442("has_ancient_token", method_10426(SuperpowersMod.ANCIENT_TOKEN))
            .method_10431(exporter);

        // Keeps the green mushroom chain's middle ingredient and criterion but swaps the first and
        // last ingredients for class_1802.field_17517 and class_1802.field_8695.
        class_2450.method_10447(class_7800.field_40642, SuperpowersMod.RED_MUSHROOM)
            .method_10454(class_1802.field_17517)
            .method_10454(SuperpowersMod.ANCIENT_TOKEN)
            .method_10454(class_1802.field_8695)
            .method_10442("has_ancient_token", method_10426(SuperpowersMod.ANCIENT_TOKEN))
            .method_10431(exporter);

        // Takes only two ingredients, and it is the only chain here that uses
        // class_7800.field_40638.
        class_2450.method_10447(class_7800.field_40638, SuperpowersMod.TOKEN_COMPASS)
            .method_10454(class_1802.field_8251)
            .method_10454(SuperpowersMod.ANCIENT_TOKEN)
            .method_10442("has_ancient_token", method_10426(SuperpowersMod.ANCIENT_TOKEN))
            .method_10431(exporter);

        // HEALING_GEM is also the top key of the shield chain, but only this chain uses it as the
        // criterion.
        class_2450.method_10447(class_7800.field_40639, SuperpowersMod.HEART_SWORD)
            .method_10454(class_1802.field_22022)
            .method_10454(SuperpowersMod.HEALING_GEM)
            .method_10442("has_healing_gem", method_10426(SuperpowersMod.HEALING_GEM))
            .method_10431(exporter);
        // Goes back to a pattern builder. 'A' (class_1802.field_8782) sits in the centre with an
        // ANCIENT_TOKEN 'T' on each side, and it reuses the same criterion name as the mushroom
        // and compass chains.
        class_2447.method_10437(class_7800.field_40635, SuperpowersMod.ZENITH_FORGE_ITEM)
            .method_10439("III")
            .method_10439("TAT")
            .method_10439("OOO")
            .method_10434('I', class_1802.field_8773)
            .method_10434('A', class_1802.field_8782)
            .method_10434('O', class_1802.field_8281)
            .method_10434('T', SuperpowersMod.ANCIENT_TOKEN)
            .method_10429("has_ancient_token", method_10426(SuperpowersMod.ANCIENT_TOKEN))
            .method_10431(exporter);
    }
}
