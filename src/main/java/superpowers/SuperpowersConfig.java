/*
 * Mod settings held as public fields with default values and mirrored to superpowers_config.json
 * in the Fabric config directory through Gson. load() swaps the shared INSTANCE for the parsed
 * file and then writes INSTANCE back out, while save() writes whatever INSTANCE holds. Fields
 * missing from the file keep their initialiser defaults, because Gson builds the object through
 * the no-argument constructor. Code that reads INSTANCE before load() sees the defaults.
 */
package superpowers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public class SuperpowersConfig {
	/**
	 * Pretty printing keeps the saved file one field per line for hand editing.
	 */
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * Resolved once when the class loads, from the Fabric config directory.
	 */
	private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("superpowers_config.json");

	public float globalCooldownMultiplier = 1.0f;
	public boolean antiGriefingMode = false;

	// Jedi Combat & Mobility
	public int jediMaxEnergy = 100;
	public int jediPushCost = 15;
	public int jediPullCost = 15;
	public int jediLeapCost = 20;
	public int jediChokeCost = 15;
	public int jediThrowCost = 25;
	public int jediLightningCost = 10;
	public int jediMindtrickCost = 30;

	// Durations and Radii
	public int druidBaseDurationTicks = 200;
	public int druidMasterDurationTicks = 600;
	public float creeperExplosionRadiusBase = 3.0f;
	public float creeperExplosionRadiusMaster = 5.0f;

	public float healSelfAmount = 8.0f;
	public float healAoeAmount = 6.0f;
	public double healAoeRadius = 8.0D;

	public float techRailgunDamage = 25.0f;
	public float techMissileDamage = 6.0f;

	public float fireballExplosionRadius = 3.0f;
	public float fireballDamage = 12.0f;

	// Strength & Smash Configurations
	public float strengthSmashDamage = 15.0f;
	public double strengthSmashRadius = 6.0D;

	// Bounties & Eggs
	public boolean allowSpawnEggsInBountyBoard = true;
	public float bountyBoardPayoutMultiplier = 1.0f;
	public boolean bountiesEnabled = true;
	public boolean protectBountyBoard = true;
	public boolean protectArenaBlocks = true;
	public int bountyOfferCount = 3;
	public int bountyAcceptCap = 3;
	public int bountyRerollTokenCost = 1;
	public int bountyEasyDiamonds = 2;
	public int bountyEasyXp = 10;
	public int bountyMediumDiamonds = 4;
	public int bountyMediumXp = 25;
	public int bountyHardTokens = 3;
	public int bountyHardXp = 50;
	public int bountyEliteTokens = 6;
	public int bountyEliteXp = 120;

	public int obeliskSoulLevelCost = 10;
	public int obeliskTokenLevelCost = 50;
	public int obeliskMasteryLevelCost = 30;
	public int obeliskMasteryPointsAwarded = 100;

	public boolean enableMobHeadDisguise = true;
	public boolean allowBossDisguise = false;
	public int championSpawnChance = 50;
	public int eliteSpawnChance = 50;

	public float championScaleMultiplier = 2.0f;
	public float eliteScaleMultiplier = 2.5f;
	public double championAuraRadius = 10.0D;
	public int championBaseXpDrop = 500;
	public boolean elitesSpawnBodyguards = true;
	public float championDifficultyMultiplier = 1.0f;
	public boolean championAntiCheese = true;
	public double championKiteHeight = 3.0D;
	public float championProjectileWardMult = 0.15f;
	public int championBlinkDelayTicks = 40;
	public int championBlinkCooldownTicks = 60;

	// Gem Power Scaling
	public boolean gemDifficultyScaling = true;
	public double gemHealthPerGem = 0.08D;
	public double gemDamagePerGem = 0.04D;
	public double gemMaxScaleMultiplier = 4.0D;

	// New Player Protection
	public boolean newPlayerProtection = true;
	public int newPlayerGemThreshold = 5;
	public double newPlayerMaxDamageReduction = 0.50D;

	// Arena System Config
	public boolean arenaSystemEnabled = true;
	public double arenaRadius = 64.0D;
	public boolean arenaEnterWarning = true;

	// Server Rules
	public boolean rulesEnabled = true;
	public boolean rulesRequireAccept = true;
	public int rulesVersion = 1;
	public String rulesHeader = "SERVER RULES";
	/**
	 * Wrapped in an ArrayList so the default list can be changed; a serverRules array in the file
	 * replaces it as a whole.
	 */
	public List<String> serverRules = new ArrayList<>(List.of(
			"Be respectful to other players.",
			"No griefing or stealing from others' builds.",
			"PvP is only allowed inside Arena zones.",
			"Have fun and use your powers responsibly!"
	));

	// Baby Shicken
	public int babyShickenSpawnWeight = 5;
	public boolean allowBabyShickenDuplication = true;
	public int babyShickenMaxNearby = 16;
	public double babyShickenFeatherDropChance = 0.05D;

	public boolean babyShickenProjectileScaling = true;
	public double babyShickenProjectileNearRange = 5.0D;
	public double babyShickenProjectileFarRange = 8.0D;
	public double babyShickenProjectileFarDamage = 3.0D;

	// Socket effects & ability targeting
	public boolean socketEffectsOnProjectiles = true;
	public boolean abilitiesAffectPlayers = true;

	// Awakening costs
	public int awakenTokenCost = 32;
	public int awakenSpecialTokenCost = 64;

	/**
	 * Mutable and replaced by load() rather than updated field by field, so code holding an
	 * earlier reference keeps the old values.
	 */
	public static SuperpowersConfig INSTANCE = new SuperpowersConfig();

	/**
	 * Call before reading settings; a missing file skips the read and save() then creates it from
	 * the defaults.
	 */
	public static void load() {
		if (Files.exists(CONFIG_PATH)) {
			try (FileReader reader = new FileReader(CONFIG_PATH.toFile())) {
				// Assignment happens only after a full parse, so a parse failure leaves INSTANCE
				// as it was.
				SuperpowersConfig loaded = GSON.fromJson(reader, SuperpowersConfig.class);
				// An empty file parses to null; keep the defaults then
				if (loaded != null) {
					INSTANCE = loaded;
				}
			} catch (Exception e) {
				System.out.println("[Superpowers] Failed to load config! Using defaults.");
				e.printStackTrace();
				// Returning here skips save(), so a broken file is not overwritten with defaults.
				return;
			}
		}
		// Rewrites the file after a successful load so that new fields are added to old files; a
		// file that failed to parse is left untouched.
		save();
	}

	/**
	 * Errors are printed and swallowed; callers get no signal that the write failed.
	 */
	public static void save() {
		try (FileWriter writer = new FileWriter(CONFIG_PATH.toFile())) {
			GSON.toJson(INSTANCE, writer);
		} catch (Exception e) {
			System.out.println("[Superpowers] Failed to save config!");
			e.printStackTrace();
		}
	}
}
