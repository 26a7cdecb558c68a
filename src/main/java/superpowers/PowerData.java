/*
 * Holds one player's power progress and live ability state in public mutable fields, and converts
 * part of it to and from a class_2487 value. toNbt writes each saved string list as a class_2499
 * of class_2519 entries, then the point counters, master flags, timers, size, DNA and bounty
 * fields under short string keys. fromNbt starts from a freshly constructed instance and
 * overwrites fields from those same keys. CODEC joins the two methods so this class can travel
 * wherever a class_2487 codec is accepted. Fields that toNbt never writes come back at their
 * constructor defaults after any round trip.
 */
package superpowers;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;

public class PowerData {
    /**
     * Each string list that toNbt writes is read back by appending entries in index order, so
     * order and duplicates survive a save and load.
     */
    public List<String> unlockedPowers = new ArrayList<>();
    /**
     * The constructor pads this to 10 empty strings. A loaded value replaces it completely, so
     * after fromNbt its size is whatever was saved, not necessarily 10.
     */
    public List<String> activeLoadout = new ArrayList<>();
    public List<String> disabledPassives = new ArrayList<>();
    public List<String> completedQuests = new ArrayList<>();
    public List<String> questEvents = new ArrayList<>();
    /**
     * teamMembers and pendingInvites are never written by toNbt, so they are empty in any instance
     * built by fromNbt.
     */
    public List<String> teamMembers = new ArrayList<>();
    public List<String> pendingInvites = new ArrayList<>();
    
    public List<String> bounties = new ArrayList<>();
    /**
     * -1 is the default here and also in fromNbt when the key is absent, so a fresh instance and
     * data saved without this key look the same.
     */
    public long bountyRefreshDay = -1;
    public int bountyIdCounter = 0;

    public List<String> discoveredDNA = new ArrayList<>();
    public boolean isMorphed = false;

    public int flowerPoints = 0; public boolean masterFlowerUnlocked = false;
    public int jediPoints = 0; public boolean masterJediUnlocked = false;
    /**
     * Unlike the other point counters this is a float, saved and read with the method_10548 and
     * method_10583 pair that runicShieldHealth also uses. Changing its type means changing both
     * calls.
     */
    public float strengthPoints = 0f; public boolean masterStrengthUnlocked = false;
    public int firePoints = 0; public boolean masterFireUnlocked = false;
    public int timePoints = 0; public boolean masterTimeUnlocked = false;
    public long lastCheatDeathTime = 0;
    
    public int aquaPoints = 0; public boolean masterAquaUnlocked = false;
    public int techPoints = 0; public boolean masterTechUnlocked = false;
    public int aeroPoints = 0; public boolean masterAeroUnlocked = false;
    public int earthPoints = 0; public boolean masterEarthUnlocked = false;
    public int lightningPoints = 0; public boolean masterLightningUnlocked = false;
    public int gravityPoints = 0; public boolean masterGravityUnlocked = false;
    public int frostPoints = 0; public boolean masterFrostUnlocked = false;
    public int sonicPoints = 0; public boolean masterSonicUnlocked = false;
    public int enderPoints = 0; public boolean masterEnderUnlocked = false;
    public int healingPoints = 0; public boolean masterHealingUnlocked = false;
    public int stealthPoints = 0; public boolean masterStealthUnlocked = false;
    public int speedPoints = 0; public boolean masterSpeedUnlocked = false;
    
    public int runicPoints = 0; public boolean masterRunicUnlocked = false;
    /**
     * fromNbt restores both values only when "ruSh" is present. Otherwise it resets them to 50.0f
     * and 0, which match these initializers.
     */
    public float runicShieldHealth = 50.0f; public long lastRunicShieldBreak = 0;
    
    public int druidPoints = 0; public boolean masterDruidUnlocked = false;
    public int plumberPoints = 0; public boolean masterPlumberUnlocked = false;

    public int mushroomTimer = 0; public double sizeScale = 1.0;
    /**
     * A null scannedDNA is written as an empty string. briarArmorTimer is not saved.
     */
    public String scannedDNA = ""; public int briarArmorTimer = 0;

    /**
     * From here down, the flight, stealth, riptide, camo, stored item, force energy, timer and
     * input fields are never written by toNbt. They last only as long as this instance, and a
     * codec round trip resets them.
     */
    public boolean flightActive = false; public int flightMode = 0; 
    public boolean invisActive = false; public int stealthTimer = 0;
    public boolean isRiptideSlamming = false; 
    /**
     * The constructor fills all four slots, so no element is null on a new or decoded instance.
     */
    public class_1799[] storedCamoArmor = new class_1799[4];
    public class_1799 plumberStoredChest = class_1799.field_8037;
    public int forceEnergy = 100;
    public int yeetTimer = 0; 
    public int swoopTimer = 0; 
    public float forwardInput = 0;
    public float sidewaysInput = 0;
    public boolean pressingJump = false;

    /**
     * fromNbt calls this first, so every default set here is the fallback for anything the saved
     * data lacks.
     */
    public PowerData() {
        while(activeLoadout.size() < 10) activeLoadout.add("");
        for (int i = 0; i < 4; i++) storedCamoArmor[i] = class_1799.field_8037;
    }

    /**
     * Builds a new class_2487 on each call and copies values out of the fields. Later edits to
     * this instance do not change an already returned value.
     */
    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        class_2499 unlockedList = new class_2499();
        for (String s : unlockedPowers) unlockedList.add(class_2519.method_23256(s));
        nbt.method_10566("unlocked", unlockedList);

        class_2499 loadoutList = new class_2499();
        // A null slot is written as an empty string, which keeps the number and position of
        // loadout slots intact.
        for (String s : activeLoadout) loadoutList.add(class_2519.method_23256(s != null ? s : ""));
        nbt.method_10566("loadout", loadoutList);

        class_2499 disabledList = new class_2499();
        for (String s : disabledPassives) disabledList.add(class_2519.method_23256(s));
        nbt.method_10566("disabled", disabledList);

        class_2499 questsList = new class_2499();
        for (String s : completedQuests) questsList.add(class_2519.method_23256(s));
        nbt.method_10566("completedQuests", questsList);

        class_2499 questEventsList = new class_2499();
        for (String s : questEvents) questEventsList.add(class_2519.method_23256(s));
        nbt.method_10566("questEvents", questEventsList);

        class_2499 dnaList = new class_2499();
        for (String s : discoveredDNA) dnaList.add(class_2519.method_23256(s));
        nbt.method_10566("discoveredDna", dnaList);

        // Keys must match those read in fromNbt exactly. "fiP" and "mFi" are kept distinct from
        // "fP" and "mF"; reusing a key would let the later write replace the earlier one.
        nbt.method_10569("fP", flowerPoints); nbt.method_10556("mF", masterFlowerUnlocked);
        nbt.method_10569("jP", jediPoints); nbt.method_10556("mJ", masterJediUnlocked);
        nbt.method_10548("sP", strengthPoints); nbt.method_10556("mS", masterStrengthUnlocked);
        nbt.method_10569("fiP", firePoints); nbt.method_10556("mFi", masterFireUnlocked);
        nbt.method_10569("tP", timePoints); nbt.method_10556("mT", masterTimeUnlocked);
        // Written as a long, and read back with method_10537 like the other long fields.
        nbt.method_10544("lC", lastCheatDeathTime);
        nbt.method_10569("aqP", aquaPoints); nbt.method_10556("mAq", masterAquaUnlocked);
        nbt.method_10569("teP", techPoints); nbt.method_10556("mTe", masterTechUnlocked);
        nbt.method_10569("aeP", aeroPoints); nbt.method_10556("mAe", masterAeroUnlocked);
        nbt.method_10569("eaP", earthPoints); nbt.method_10556("mEa", masterEarthUnlocked);
        nbt.method_10569("liP", lightningPoints); nbt.method_10556("mLi", masterLightningUnlocked);
        nbt.method_10569("grP", gravityPoints); nbt.method_10556("mGr", masterGravityUnlocked);
        nbt.method_10569("frP", frostPoints); nbt.method_10556("mFr", masterFrostUnlocked);
        nbt.method_10569("soP", sonicPoints); nbt.method_10556("mSo", masterSonicUnlocked);
        nbt.method_10569("enP", enderPoints); nbt.method_10556("mEn", masterEnderUnlocked);
        nbt.method_10569("heP", healingPoints); nbt.method_10556("mHe", masterHealingUnlocked);
        nbt.method_10569("stP", stealthPoints); nbt.method_10556("mSt", masterStealthUnlocked);
        nbt.method_10569("spP", speedPoints); nbt.method_10556("mSp", masterSpeedUnlocked);
        
        nbt.method_10569("ruP", runicPoints); nbt.method_10556("mRu", masterRunicUnlocked);
        nbt.method_10548("ruSh", runicShieldHealth);
        nbt.method_10544("ruShB", lastRunicShieldBreak);
        
        nbt.method_10569("drP", druidPoints); nbt.method_10556("mDr", masterDruidUnlocked);
        nbt.method_10569("plP", plumberPoints); nbt.method_10556("mPl", masterPlumberUnlocked);
        nbt.method_10569("mushTimer", mushroomTimer);
        // Written as a double, and read back with method_10574 only when present, otherwise 1.0.
        nbt.method_10549("szS", sizeScale);
        nbt.method_10582("dna", scannedDNA != null ? scannedDNA : "");
        nbt.method_10556("isMorphed", isMorphed);
        
        class_2499 bountyList = new class_2499();
        for (String s : bounties) bountyList.add(class_2519.method_23256(s));
        nbt.method_10566("bounties", bountyList);
        nbt.method_10544("bountyRefreshDay", bountyRefreshDay);
        nbt.method_10569("bountyIdCounter", bountyIdCounter);

        return nbt;
    }

    /**
     * The result always goes through the constructor, so missing list keys leave the list empty
     * and a missing loadout leaves 10 empty slots.
     */
    public static PowerData fromNbt(class_2487 nbt) {
        PowerData data = new PowerData();
        if (nbt.method_10545("unlocked")) {
            // Each list read here passes the same second argument, 8, and each list written by
            // toNbt is built only from class_2519 entries.
            class_2499 list = nbt.method_10554("unlocked", 8);
            for (int i = 0; i < list.size(); i++) data.unlockedPowers.add(list.method_10608(i));
        }
        if (nbt.method_10545("loadout")) {
            class_2499 list = nbt.method_10554("loadout", 8);
            // Clearing is needed because the constructor already added 10 empty slots. Without it,
            // a saved loadout of 10 entries would produce 20, with the real ones at positions 10
            // to 19.
            data.activeLoadout.clear();
            for (int i = 0; i < list.size(); i++) data.activeLoadout.add(list.method_10608(i));
        }
        if (nbt.method_10545("disabled")) {
            class_2499 list = nbt.method_10554("disabled", 8);
            for (int i = 0; i < list.size(); i++) data.disabledPassives.add(list.method_10608(i));
        }
        if (nbt.method_10545("completedQuests")) {
            class_2499 list = nbt.method_10554("completedQuests", 8);
            for (int i = 0; i < list.size(); i++) data.completedQuests.add(list.method_10608(i));
        }
        if (nbt.method_10545("questEvents")) {
            class_2499 list = nbt.method_10554("questEvents", 8);
            for (int i = 0; i < list.size(); i++) data.questEvents.add(list.method_10608(i));
        }
        if (nbt.method_10545("discoveredDna")) {
            class_2499 list = nbt.method_10554("discoveredDna", 8);
            for (int i = 0; i < list.size(); i++) data.discoveredDNA.add(list.method_10608(i));
        }

        // Points and master flags are read with no presence check, unlike "ruSh", "szS" and
        // "bountyRefreshDay" below. Those three are checked first so that they fall back to
        // non-zero defaults.
        data.flowerPoints = nbt.method_10550("fP"); data.masterFlowerUnlocked = nbt.method_10577("mF");
        data.jediPoints = nbt.method_10550("jP"); data.masterJediUnlocked = nbt.method_10577("mJ");
        data.strengthPoints = nbt.method_10583("sP"); data.masterStrengthUnlocked = nbt.method_10577("mS");
        data.firePoints = nbt.method_10550("fiP"); data.masterFireUnlocked = nbt.method_10577("mFi");
        data.timePoints = nbt.method_10550("tP"); data.masterTimeUnlocked = nbt.method_10577("mT");
        data.lastCheatDeathTime = nbt.method_10537("lC");
        data.aquaPoints = nbt.method_10550("aqP"); data.masterAquaUnlocked = nbt.method_10577("mAq");
        data.techPoints = nbt.method_10550("teP"); data.masterTechUnlocked = nbt.method_10577("mTe");
        data.aeroPoints = nbt.method_10550("aeP"); data.masterAeroUnlocked = nbt.method_10577("mAe");
        data.earthPoints = nbt.method_10550("eaP"); data.masterEarthUnlocked = nbt.method_10577("mEa");
        data.lightningPoints = nbt.method_10550("liP"); data.masterLightningUnlocked = nbt.method_10577("mLi");
        data.gravityPoints = nbt.method_10550("grP"); data.masterGravityUnlocked = nbt.method_10577("mGr");
        data.frostPoints = nbt.method_10550("frP"); data.masterFrostUnlocked = nbt.method_10577("mFr");
        data.sonicPoints = nbt.method_10550("soP"); data.masterSonicUnlocked = nbt.method_10577("mSo");
        data.enderPoints = nbt.method_10550("enP"); data.masterEnderUnlocked = nbt.method_10577("mEn");
        data.healingPoints = nbt.method_10550("heP"); data.masterHealingUnlocked = nbt.method_10577("mHe");
        data.stealthPoints = nbt.method_10550("stP"); data.masterStealthUnlocked = nbt.method_10577("mSt");
        data.speedPoints = nbt.method_10550("spP"); data.masterSpeedUnlocked = nbt.method_10577("mSp");
        
        data.runicPoints = nbt.method_10550("ruP"); data.masterRunicUnlocked = nbt.method_10577("mRu");
        // "ruShB" is only read when "ruSh" exists, so the two values are always restored or reset
        // together.
        if (nbt.method_10545("ruSh")) {
            data.runicShieldHealth = nbt.method_10583("ruSh");
            data.lastRunicShieldBreak = nbt.method_10537("ruShB");
        } else {
            data.runicShieldHealth = 50.0f;
            data.lastRunicShieldBreak = 0;
        }
        
        data.druidPoints = nbt.method_10550("drP"); data.masterDruidUnlocked = nbt.method_10577("mDr");
        data.plumberPoints = nbt.method_10550("plP"); data.masterPlumberUnlocked = nbt.method_10577("mPl");
        data.mushroomTimer = nbt.method_10550("mushTimer");
        // Without this check, data saved without "szS" would not fall back to 1.0, the same value
        // as the field initializer.
        data.sizeScale = nbt.method_10545("szS") ? nbt.method_10574("szS") : 1.0;
        data.scannedDNA = nbt.method_10558("dna");
        data.isMorphed = nbt.method_10577("isMorphed");
        
        if (nbt.method_10545("bounties")) {
            class_2499 list = nbt.method_10554("bounties", 8);
            for (int i = 0; i < list.size(); i++) data.bounties.add(list.method_10608(i));
        }
        // Keeps -1 as the value for data that never stored a refresh day.
        data.bountyRefreshDay = nbt.method_10545("bountyRefreshDay") ? nbt.method_10537("bountyRefreshDay") : -1;
        data.bountyIdCounter = nbt.method_10550("bountyIdCounter");

        return data;
    }

    /**
     * Decoding a class_2487 through field_25128 calls fromNbt, and encoding calls toNbt. Any field
     * left out of toNbt is therefore not carried by this codec.
     */
    public static final Codec<PowerData> CODEC = class_2487.field_25128.xmap(PowerData::fromNbt, PowerData::toNbt);
}
