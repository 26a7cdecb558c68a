package superpowers.gametest;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.gametest.v1.FabricGameTest;
import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1667;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1834;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_3955;
import net.minecraft.class_3956;
import net.minecraft.class_4516;
import net.minecraft.class_6302;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8103;
import net.minecraft.class_8110;
import net.minecraft.class_8113;
import net.minecraft.class_8786;
import net.minecraft.class_9129;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.class_9694;

import superpowers.ArenaLeaderboardBlockEntity;
import superpowers.ArenaZones;
import superpowers.BabyShickenEntity;
import superpowers.BabyShickenMaceItem;
import superpowers.BountyRules;
import superpowers.GemInfusionRegistry;
import superpowers.GemInfusionTableBlockEntity;
import superpowers.HydraHammerMining;
import superpowers.HydraShickenArmorItem;
import superpowers.HydraShickenHammerItem;
import superpowers.MorphManager;
import superpowers.MorphSyncPayload;
import superpowers.PowerData;
import superpowers.ServerRules;
import superpowers.SocketEffects;
import superpowers.SuperpowersConfig;
import superpowers.SuperpowersMod;
import superpowers.UnidentifiedGeodeItem;
import superpowers.WardBlockEntity;
import superpowers.bounty.Bounty;
import superpowers.bounty.BountyBook;
import superpowers.bounty.BountyDifficulty;
import superpowers.bounty.BountyGenerator;
import superpowers.bounty.BountyRewards;
import superpowers.bounty.BountyType;
import superpowers.bounty.TrackedBounty;

/**
 * Systemic mechanic coverage. Tests that flip a live SuperpowersConfig flag
 * restore it afterwards.
 */
public class MechanicGameTests implements FabricGameTest {

	/**
	 * One relative spot inside the test structure; nearly every test places or spawns at it, and
	 * the farm harness and bufferEmpty checks rely on the block entity sitting here.
	 */
	private static final class_2338 POS = new class_2338(1, 2, 1);

	// ====================================================================
	// Blocks: placing a mod block and expecting it back.
	// ====================================================================

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void modBlockPlaces(class_4516 context) {
		// Places the block, then checks the same block is there; a block that fails to register or
		// place fails here.
		context.method_35984(POS, SuperpowersMod.ZENITH_FORGE_BLOCK);
		context.method_35972(SuperpowersMod.ZENITH_FORGE_BLOCK, POS);
		context.method_36036();
	}

	// ====================================================================
	// Farms: assert the OUTPUT after a full cycle (see helper below).
	// ====================================================================

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35932 = 1300)
	public void slimeFarmProduces(class_4516 ctx) {
		// 1200 is this farm's cycle in ticks; the harness waits 1240, inside the 1300 timeout.
		assertProducesAfterCycle(ctx, SuperpowersMod.SLIME_FARM_BLOCK,
				class_1802.field_37535, class_1802.field_8881, 1200);
	}

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35932 = 1300)
	public void goldFarmProduces(class_4516 ctx) {
		// Same budget as the slime farm: 1200 + 40 = 1240 against a 1300 timeout.
		assertProducesAfterCycle(ctx, SuperpowersMod.GOLD_FARM_BLOCK,
				class_1802.field_8093, class_1802.field_8618, 1200);
	}

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35932 = 1700)
	public void blazeFarmProduces(class_4516 ctx) {
		// 1600 + 40 = 1640 ticks of waiting, inside the 1700 timeout.
		assertProducesAfterCycle(ctx, SuperpowersMod.BLAZE_FARM_BLOCK,
				class_1802.field_8154, class_1802.field_40866, 1600);
	}

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35932 = 2500)
	public void froglightFarmProduces(class_4516 ctx) {
		// 2400 + 40 = 2440 ticks of waiting, inside the 2500 timeout.
		assertProducesAfterCycle(ctx, SuperpowersMod.FROGLIGHT_FARM_BLOCK,
				class_1802.field_37535, class_1802.field_8852, 2400);
	}

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35932 = 2500)
	public void shulkerFarmProduces(class_4516 ctx) {
		// 2400 + 40 = 2440 ticks of waiting, inside the 2500 timeout.
		assertProducesAfterCycle(ctx, SuperpowersMod.SHULKER_FARM_BLOCK,
				class_1802.field_8480, class_1802.field_40866, 2400);
	}

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35932 = 1300)
	public void guardianFarmProduces(class_4516 ctx) {
		// 1200 + 40 = 1240 ticks of waiting, inside the 1300 timeout.
		assertProducesAfterCycle(ctx, SuperpowersMod.GUARDIAN_FARM_BLOCK,
				class_1802.field_8409, class_1802.field_8307, 1200);
	}

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35932 = 900)
	public void barterFarmProduces(class_4516 ctx) {
		// 800 + 40 = 840 ticks of waiting, inside the 900 timeout.
		assertProducesAfterCycle(ctx, SuperpowersMod.BARTER_FARM_BLOCK,
				class_1802.field_22401, class_1802.field_8695, 800);
	}

	/** Stocks the Wither Slayer's inputs and lets a full cycle run: no Nether Star
	 * in the output slots means it never produced. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35932 = 6100)
	public void witherSlayerProduces(class_4516 ctx) {
		ctx.method_35984(POS, SuperpowersMod.WITHER_SLAYER_BLOCK);
		if (!(ctx.method_36014(POS) instanceof class_1263 inv)) {
			ctx.method_35997("Wither Slayer has no inventory block entity", POS);
			return;
		}
		// Slots 0 and 1 are the input slots, as in the harness; 8 and 6 are the stocked counts.
		inv.method_5447(0, new class_1799(class_1802.field_8067, 8));
		inv.method_5447(1, new class_1799(class_1802.field_8791, 6));
		// 6040 ticks leaves 60 ticks of margin before the 6100 timeout.
		ctx.method_35951(6040L, () -> {
			boolean star = false;
			// Output slots 2 to 10 inclusive, the range bufferEmpty uses for the other farms; one
			// star in any of them passes.
			for (int i = 2; i <= 10; i++) {
				if (inv.method_5438(i).method_31574(class_1802.field_8137)) star = true;
			}
			if (!star) {
				ctx.method_35997("Wither Slayer produced no Nether Star after a full cycle", POS);
			}
			ctx.method_36036();
		});
	}

	// ====================================================================
	// Champion chance overrides: forcing 1-in-1 must tag every spawn.
	// The config flags are restored in finally.
	// ====================================================================

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void championTaggingApplies(class_4516 ctx) {
		// Saved before the try so the finally restores the shared config even if the spawn throws.
		// Later tests read the same global.
		int saved = SuperpowersConfig.INSTANCE.championSpawnChance;
		try {
			SuperpowersConfig.INSTANCE.championSpawnChance = 1; // claim EVERY spawn
			// The test relies on this spawn path running the mod's spawn-time champion tagging.
			// Constructing the entity alone would not go through a spawn reason.
			var mob = (class_1308) class_1299.field_6051.method_47821(
					ctx.method_35943(), ctx.method_36052(POS),
					class_3730.field_16465);
			// A null spawn reports and returns; the finally still restores the chance.
			if (mob == null) {
				ctx.method_35997("failed to spawn test zombie", POS);
				return;
			}
			if (!mob.method_5752().contains("superpower_champion")) {
				ctx.method_35997("a forced (1-in-1) spawn was not tagged as a champion", POS);
			}
			// The tag and the name are asserted separately, so a champion tag without a custom
			// name still fails.
			if (mob.method_5797() == null) {
				ctx.method_35997("champion did not receive a generated name", POS);
			}

		} finally {
			SuperpowersConfig.INSTANCE.championSpawnChance = saved;
		}
		ctx.method_36036();
	}

	/** A forced Elite must spawn named champion bodyguards around it. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void eliteSpawnsBodyguards(class_4516 ctx) {
		// All three flags are saved. With champion and elite chances both at 1, every spawn is
		// forced to become an elite.
		int savedC = SuperpowersConfig.INSTANCE.championSpawnChance;
		int savedE = SuperpowersConfig.INSTANCE.eliteSpawnChance;
		boolean savedBg = SuperpowersConfig.INSTANCE.elitesSpawnBodyguards;
		try {
			SuperpowersConfig.INSTANCE.championSpawnChance = 1;
			SuperpowersConfig.INSTANCE.eliteSpawnChance = 1;
			SuperpowersConfig.INSTANCE.elitesSpawnBodyguards = true;
			var elite = (class_1308) class_1299.field_6051.method_47821(
					ctx.method_35943(), ctx.method_36052(POS),
					class_3730.field_16465);
			if (elite == null || !elite.method_5752().contains("superpower_elite")) {
				ctx.method_35997("forced spawn did not become an Elite", POS);
				return;
			}
			// The box is the elite's bounding box grown 12 blocks on every side. The filter drops
			// the elite itself, since it carries superpower_elite, and any unnamed champion, so
			// only named non-elite champions count.
			long guards = ctx.method_35943().method_8335(elite, elite.method_5829().method_1014(12.0)).stream()
					.filter(e -> e instanceof class_1308 m && m.method_5752().contains("superpower_champion")
							&& !m.method_5752().contains("superpower_elite") && m.method_5797() != null)
					.count();
			// One bodyguard is enough; the exact number is not pinned.
			if (guards == 0L) {
				ctx.method_35997("Elite spawned no named bodyguards", POS);
			}
		} finally {
			SuperpowersConfig.INSTANCE.championSpawnChance = savedC;
			SuperpowersConfig.INSTANCE.eliteSpawnChance = savedE;
			SuperpowersConfig.INSTANCE.elitesSpawnBodyguards = savedBg;
		}
		ctx.method_36036();
	}

	// ====================================================================
	// Socketed weapon effects apply on a hit. Drives SocketEffects directly
	// with a synthetic socketed weapon, so the assertion is deterministic.
	// ====================================================================

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void frostSocketSlowsTarget(class_4516 ctx) {
		class_3222 player = ctx.method_51891();
		class_1309 target = ctx.method_36009(class_1299.field_6051, POS);

		class_1799 weapon = new class_1799(SuperpowersMod.AWAKENED_NETHERITE_SWORD);
		// Three socket entries with only the first filled; the other two hold the string "empty".
		weapon.method_57379(SuperpowersMod.SOCKETED_GEMS, List.of("frost", "empty", "empty"));

		// Called directly rather than through a swing, so only the socket effect is under test.
		SocketEffects.handleWeaponHit(player, target, weapon, ctx.method_35943(), 1.0f);

		if (!target.method_6059(class_1294.field_5909)) {
			ctx.method_35997("frost-socketed hit did not apply Slowness to the target", POS);
		}
		ctx.method_36036();
	}

	// ====================================================================
	// A farm with no catalysts must stay idle: its output slots stay empty.
	// Positive production is covered by the *Produces tests above.
	// ====================================================================

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35932 = 1400)
	public void farmIdleWithoutCatalysts(class_4516 ctx) {
		ctx.method_35984(POS, SuperpowersMod.SLIME_FARM_BLOCK);
		if (!(ctx.method_36014(POS) instanceof class_1263 inv)) {
			ctx.method_35997("Slime farm has no inventory block entity", POS);
			return;
		}
		// 1240 ticks is the same wait the slime farm gets when stocked (1200 + 40), inside the
		// 1400 timeout. No inputs were stocked, so slots 2 to 10 must still be empty.
		ctx.method_35951(1240L, () -> {
			if (!bufferEmpty(inv, 2, 10)) {
				ctx.method_35997("farm produced output with no catalysts present", POS);
			}
			ctx.method_36036();
		});
	}

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void wardedChampionResistsProjectiles(class_4516 ctx) {
		// Saved before the try so the finally can restore it.
		float saved = SuperpowersConfig.INSTANCE.championProjectileWardMult;
		try {
			// Pinned so the outcome does not depend on whatever the config held.
			SuperpowersConfig.INSTANCE.championProjectileWardMult = 0.15f;
			// The arrow is never added to the world; it only serves as the source and attacker of
			// the projectile damage.
			var arrow = new class_1667(class_1299.field_6122, ctx.method_35943());
			class_1282 projectile = ctx.method_35943().method_48963().method_48803(arrow, arrow);

			// Warded champion shrugs off a lethal projectile.
			class_1309 warded = ctx.method_36009(class_1299.field_6051, POS);
			// Only the tag is added, so the control mob below differs from this one by the tag
			// alone.
			warded.method_5780("champion_warded");
			warded.method_5643(projectile, 100f);
			if (!warded.method_5805()) {
				ctx.method_35997("warded champion was killed by a projectile it should have resisted", POS);
			}

			// Control: an identical unwarded mob dies from the same shot, proving the
			// tag is what saved the warded one.
			class_1309 control = ctx.method_36007(class_1299.field_6051, 2, 2, 1);
			// The control stands at relative (2, 2, 1), one block from POS, so both mobs exist at
			// once and take the same damage source.
			control.method_5643(projectile, 100f);
			if (control.method_5805()) {
				ctx.method_35997("control (unwarded) mob survived a lethal projectile \u2014 ward leaked past its tag", POS);
			}

		} finally {
			SuperpowersConfig.INSTANCE.championProjectileWardMult = saved;
		}
		ctx.method_36036();
	}

	/**
	 * A plain hostile spawned NATURALLY must get the gem difficulty multiplier
	 * while never becoming a Superpower Champion (champion rolling is disabled
	 * here to keep the two axes independent).
	 */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void gemScalingScalesPlainHostile(class_4516 ctx) {
		int savedChampion = SuperpowersConfig.INSTANCE.championSpawnChance;
		boolean savedGem = SuperpowersConfig.INSTANCE.gemDifficultyScaling;
		try {
			// Integer.MAX_VALUE as a 1-in-N chance leaves 1 in 2,147,483,647 per spawn. A
			// gem_scaled tag then cannot come from champion handling.
			SuperpowersConfig.INSTANCE.championSpawnChance = Integer.MAX_VALUE; // never a champion
			SuperpowersConfig.INSTANCE.gemDifficultyScaling = true;
			class_3222 player = ctx.method_51891();
			var data = new PowerData();
			// Ten unlocked powers, gem0 to gem9. The health assertion below expects this many to
			// push max health past 30.
			for (int i = 0; i < 10; i++) data.unlockedPowers.add("gem" + i);
			player.setAttached(SuperpowersMod.POWER_DATA, data);
			class_2338 abs = ctx.method_36052(POS);
			// The player stands on the spawn block, so it is the player nearest the spawn.
			player.method_5725(abs, 0.0f, 0.0f);

			// This spawn reason differs from the champion tests; the javadoc calls it a natural
			// spawn.
			var zombie = (class_1308) class_1299.field_6051.method_47821(
					ctx.method_35943(), abs, class_3730.field_16459);
			if (zombie == null) {
				ctx.method_35997("failed to spawn test zombie", POS);
				return;
			}
			if (zombie.method_5752().contains("superpower_champion")) {
				ctx.method_35997("zombie unexpectedly became a champion \u2014 test not isolated", POS);
			}
			if (!zombie.method_5752().contains("gem_scaled")) {
				ctx.method_35997("a plain (non-champion) hostile was NOT gem-scaled on a natural spawn", POS);
			}
			// A max health of 30 or less counts as unscaled.
			if (zombie.method_6063() <= 30.0f) {
				ctx.method_35997("gem scaling did not raise the plain hostile's max health (got " + zombie.method_6063() + ")", POS);
			}
		} finally {
			SuperpowersConfig.INSTANCE.championSpawnChance = savedChampion;
			SuperpowersConfig.INSTANCE.gemDifficultyScaling = savedGem;
		}
		ctx.method_36036();
	}

	/**
	 * Complements {@link #gemScalingScalesPlainHostile}: a SLIME proves the
	 * `instanceof Monster` gate catches a non-`HostileEntity` hostile.
	 */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void gemScalingScalesSlime(class_4516 ctx) {
		// championSpawnChance is left as configured here, so only the gem_scaled tag is asserted,
		// not champion status or health.
		boolean savedGem = SuperpowersConfig.INSTANCE.gemDifficultyScaling;
		try {
			SuperpowersConfig.INSTANCE.gemDifficultyScaling = true;
			class_3222 player = ctx.method_51891();
			var data = new PowerData();
			// Five unlocked powers, half the ten used for the zombie; only the tag is checked.
			for (int i = 0; i < 5; i++) data.unlockedPowers.add("gem" + i);
			player.setAttached(SuperpowersMod.POWER_DATA, data);
			class_2338 abs = ctx.method_36052(POS);
			player.method_5725(abs, 0.0f, 0.0f);

			var slime = (class_1308) class_1299.field_6069.method_47821(
					ctx.method_35943(), abs, class_3730.field_16459);
			if (slime == null) {
				ctx.method_35997("failed to spawn test slime", POS);
				return;
			}
			if (!slime.method_5752().contains("gem_scaled")) {
				ctx.method_35997("a slime (Monster but non-HostileEntity) was NOT gem-scaled \u2014 the Monster gate missed it", POS);
			}
		} finally {
			SuperpowersConfig.INSTANCE.gemDifficultyScaling = savedGem;
		}
		ctx.method_36036();
	}

	// ====================================================================
	// The Unidentified Geode hands over a gem on right-click, either into the
	// inventory or onto the floor next to the player.
	// ====================================================================

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void unidentifiedGeodeGivesGem(class_4516 ctx) {
		class_3222 player = ctx.method_51891();
		player.method_5725(ctx.method_36052(POS), 0.0f, 0.0f);
		player.method_6122(class_1268.field_5808, new class_1799(SuperpowersMod.UNIDENTIFIED_GEODE));

		// The use result is discarded, so the gem is searched for in the inventory and on the
		// floor, not in the hand.
		SuperpowersMod.UNIDENTIFIED_GEODE.method_7836(ctx.method_35943(), player, class_1268.field_5808);

		boolean gotGem = false;
		// Either the inventory or the floor beside the player counts.
		for (class_1799 s : player.method_31548().field_7547) {
			if (!s.method_7960() && class_7923.field_41178.method_10221(s.method_7909()).method_12832().endsWith("_gem")) { gotGem = true; break; }
		}
		if (!gotGem) {
			// Dropped items are searched in a box grown 6 blocks around the player; the predicate
			// accepts every item entity.
			for (class_1542 e : ctx.method_35943().method_8390(class_1542.class, player.method_5829().method_1014(6.0),
					e1 -> true)) {
				if (class_7923.field_41178.method_10221(e.method_6983().method_7909()).method_12832().endsWith("_gem")) { gotGem = true; break; }
			}
		}
		if (!gotGem) {
			ctx.method_35997("Unidentified Geode announced a gem but delivered none (not in inventory or on floor)", POS);
		}
		ctx.method_36036();
	}

	// ====================================================================
	// Re-reads the pool the geode actually rolls from: every slot must be a
	// registered, non-null item and the Flower Gem must be in it; then the
	// Flower Gem must reach the player through offerOrDrop.
	// ====================================================================

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void geodePoolDeliversEveryGem(class_4516 ctx) {
		class_1792[] pool;
		try {
			// Read by reflection; get(null) works because the field is static. Renaming
			// POSSIBLE_GEMS makes this lookup throw, and the test fails with the exception text.
			Field f = UnidentifiedGeodeItem.class.getDeclaredField("POSSIBLE_GEMS");
			f.setAccessible(true);
			pool = (class_1792[]) f.get(null);
		} catch (ReflectiveOperationException e) {
			ctx.method_35997("Could not read POSSIBLE_GEMS: " + e, POS);
			return;
		}
		boolean flowerInPool = false;
		for (int i = 0; i < pool.length; i++) {
			// A null entry means a forward reference captured null during static init;
			// a resolution to air means an unregistered item.
			if (pool[i] == null) {
				ctx.method_35997("Geode pool slot " + i + " is null (static-init order bug)", POS);
				return;
			}
			// Compared by registry id against air's id, since an unregistered item resolves to
			// air's id.
			if (class_7923.field_41178.method_10221(pool[i]).equals(class_7923.field_41178.method_10221(class_1802.field_8162))) {
				ctx.method_35997("Geode pool slot " + i + " is an unregistered item (resolves to air)", POS);
				return;
			}
			if (pool[i] == SuperpowersMod.FLOWER_GEM) flowerInPool = true;
		}
		if (!flowerInPool) {
			ctx.method_35997("Flower Gem is missing from the geode pool", POS);
			return;
		}

		class_3222 player = ctx.method_51891();
		player.method_5725(ctx.method_36052(POS), 0.0f, 0.0f);
		// Cleared first so a gem left over from an earlier use cannot satisfy the check.
		player.method_31548().method_5448();
		// This is the offerOrDrop call the failure message names. A full inventory would drop the
		// gem, hence the floor search below.
		player.method_31548().method_7398(new class_1799(SuperpowersMod.FLOWER_GEM));

		boolean gotFlower = false;
		for (class_1799 s : player.method_31548().field_7547) {
			if (s.method_31574(SuperpowersMod.FLOWER_GEM)) { gotFlower = true; break; }
		}
		if (!gotFlower) {
			for (class_1542 e : ctx.method_35943().method_8390(class_1542.class, player.method_5829().method_1014(6.0),
					e1 -> true)) {
				if (e.method_6983().method_31574(SuperpowersMod.FLOWER_GEM)) { gotFlower = true; break; }
			}
		}
		if (!gotFlower) {
			ctx.method_35997("Flower Gem was not delivered by offerOrDrop", POS);
		}
		ctx.method_36036();
	}

	/**
	 * The geode is consumed on use, so the gem must reach the inventory (or the
	 * floor) and must NOT be left in the emptied hand slot, which the use() return
	 * overwrites.
	 */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void geodeGivesGemOnLastInStack(class_4516 ctx) {
		class_3222 player = ctx.method_51891();
		// In creative the stack would stay in the hand, and the consumption check below would
		// fail.
		player.method_31549().field_7477 = false; // not creative, so the geode is consumed
		player.method_5725(ctx.method_36052(POS), 0.0f, 0.0f);
		// Cleared so that only a gem from this one use can be found.
		player.method_31548().method_5448();

		// The last geode of the stack, in the main hand.
		player.method_6122(class_1268.field_5808, new class_1799(SuperpowersMod.UNIDENTIFIED_GEODE));
		SuperpowersMod.UNIDENTIFIED_GEODE.method_7836(ctx.method_35943(), player, class_1268.field_5808);

		// The hand must end up neither the geode (not consumed) nor a gem (placed in the slot that
		// the use() return then overwrites).
		class_1799 handAfter = player.method_5998(class_1268.field_5808);
		if (handAfter.method_31574(SuperpowersMod.UNIDENTIFIED_GEODE)) {
			ctx.method_35997("Geode was not consumed on use (survival)", POS);
			return;
		}
		if (!handAfter.method_7960() && class_7923.field_41178.method_10221(handAfter.method_7909()).method_12832().endsWith("_gem")) {
			ctx.method_35997("Gem landed in the emptied hand slot (the placement the use() return eats) \u2014 grant-before-decrement regressed", POS);
			return;
		}

		boolean gotGem = false;
		for (class_1799 s : player.method_31548().field_7547) {
			if (!s.method_7960() && class_7923.field_41178.method_10221(s.method_7909()).method_12832().endsWith("_gem")) { gotGem = true; break; }
		}
		if (!gotGem) {
			for (class_1542 e : ctx.method_35943().method_8390(class_1542.class, player.method_5829().method_1014(6.0), e1 -> true)) {
				if (class_7923.field_41178.method_10221(e.method_6983().method_7909()).method_12832().endsWith("_gem")) { gotGem = true; break; }
			}
		}
		if (!gotGem) {
			ctx.method_35997("Last-geode: no gem delivered to inventory or floor", POS);
		}
		ctx.method_36036();
	}

	// ====================================================================
	// MorphManager builds a puppet for every supported mob path; a garbage
	// or empty path must give null, never crash.
	// ====================================================================

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void morphManagerBuildsPuppet(class_4516 ctx) {
		// All four ids must yield a puppet; the first null reports and stops.
		for (String dna : new String[] { "cow", "zombie", "wolf", "spider" }) {
			var puppet = MorphManager.getMorphEntity(dna, ctx.method_35943());
			if (puppet == null) {
				ctx.method_35997("MorphManager returned null puppet for valid DNA '" + dna + "'", POS);
				return;
			}
		}
		// An unknown mob path (no such registry entry) must degrade to null, never crash.
		if (MorphManager.getMorphEntity("not_a_real_mob_xyz", ctx.method_35943()) != null) {
			ctx.method_35997("MorphManager should return null for an unknown mob path", POS);
			return;
		}
		// Empty DNA must also be null.
		if (MorphManager.getMorphEntity("", ctx.method_35943()) != null) {
			ctx.method_35997("MorphManager should return null for empty DNA", POS);
			return;
		}
		ctx.method_36036();
	}

	// ====================================================================
	// Pig guard: a DNA string that is not a real mob resolves in the
	// defaulted entity registry to PIG, yet MorphManager must still refuse
	// to build a puppet for it.
	// ====================================================================

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void morphPigGuardRejectsBadDna(class_4516 ctx) {
		// The id is built in the minecraft namespace, matching the registry checks below.
		final String badDna = "definitely_not_a_mob_42";
		// Sanity: this is NOT a real entity.
		class_2960 badId = class_2960.method_60655("minecraft", badDna);
		// If this id ever became a real entity, the rest of the test would prove nothing, so it
		// fails as a setup error instead.
		if (class_7923.field_41177.method_10250(badId)) {
			ctx.method_35997("test setup wrong: '" + badDna + "' is unexpectedly a real entity", POS);
			return;
		}

		// (a) The defaulted registry resolves the unknown id to PIG.
		if (class_7923.field_41177.method_10223(badId) != class_1299.field_6093) {
			ctx.method_35997("expected the defaulted ENTITY_TYPE registry to return the PIG default for an unknown id", POS);
			return;
		}

		// (b) Building a morph entity from that DNA must yield null, not the pig default.
		var puppet = MorphManager.getMorphEntity(badDna, ctx.method_35943());
		if (puppet != null) {
			// The built puppet's registry id goes into the failure message.
			String what = class_7923.field_41177.method_10221(puppet.method_5864()).toString();
			ctx.method_35997("pig-guard failed: bad DNA '" + badDna + "' produced a puppet (" + what + ") instead of null", POS);
			return;
		}
		ctx.method_36036();
	}

	// ====================================================================
	// Hydra Shicken Hammer: each mode cycle advances 3x3 -> 5x5 -> 7x7 -> 3x3.
	// ====================================================================

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void hydraHammerModeCycle(class_4516 ctx) {
		class_1799 hammer = new class_1799(SuperpowersMod.HYDRA_SHICKEN_HAMMER);
		// Side length is 2 × radius + 1, so radius 1 is 3x3.
		if (HydraShickenHammerItem.radiusOf(hammer) != 1) {
			ctx.method_35997("fresh hammer should default to 3x3 (radius 1)", POS);
			return;
		}

		class_3222 player = ctx.method_51891();
		player.method_6122(class_1268.field_5808, hammer);
		// Radii 2, 3, 1 give sides 5, 7, 3; three cycles bring the hammer back to its starting
		// mode.
		int[] wantRadius = { 2, 3, 1 }; // 5x5, 7x7, wrap to 3x3
		for (int expected : wantRadius) {
			HydraShickenHammerItem.cycleMode(ctx.method_35943(), player, class_1268.field_5808);
			// Read back from the hand rather than the local stack, so the check sees whatever
			// cycleMode left in the slot.
			int r = HydraShickenHammerItem.radiusOf(player.method_5998(class_1268.field_5808));
			if (r != expected) {
				ctx.method_35997("hammer cycle expected radius " + expected + " got " + r, POS);
				return;
			}
		}
		ctx.method_36036();
	}

	// ====================================================================
	// The Hydra Hammer crafting recipe is loaded and crafts the hammer.
	// ====================================================================

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void hydraHammerRecipeMatches(class_4516 ctx) {
		class_3218 world = ctx.method_35943();
		class_1799 n = new class_1799(class_1802.field_22018);
		class_1799 c = new class_1799(SuperpowersMod.BABY_SHICKEN_CORE);
		class_1799 r = new class_1799(class_1802.field_49821);
		class_1799 e = class_1799.field_8037;
		// Row-major 3x3: top row n c n, then r in the middle column of the two lower rows; e is
		// the empty stack.
		List<class_1799> grid = List.of(n, c, n, e, r, e, e, r, e);
		class_9694 input = class_9694.method_59986(3, 3, grid);

		Optional<class_8786<class_3955>> match =
				world.method_8433().method_8132(class_3956.field_17545, input, world);
		if (match.isEmpty()) {
			ctx.method_35997("NO crafting recipe matches the Hydra Shicken Hammer pattern \u2014 recipe not loaded?", POS);
			return;
		}
		// Assembled and compared by item, so a match that crafts some other item still fails.
		class_1799 result = match.get().comp_1933().method_8116(input, world.method_30349());
		if (!result.method_31574(SuperpowersMod.HYDRA_SHICKEN_HAMMER)) {
			ctx.method_35997("hammer recipe crafted the wrong item: " + class_7923.field_41178.method_10221(result.method_7909()), POS);
			return;
		}
		ctx.method_36036();
	}

	// ====================================================================
	// The hammer actually carves its radius: fails if the centre survives,
	// if any ring block survives, or if the radius leaks past itself.
	// ====================================================================

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void hydraHammerExcavates5x5(class_4516 ctx) {
		class_3218 world = ctx.method_35943();
		class_2338 centre = ctx.method_36052(POS);
		// A 7x7 layer, one ring wider than the 5x5 under test, so a break reaching offset 3 shows
		// up as a missing block.
		for (int dx = -3; dx <= 3; dx++)
			for (int dz = -3; dz <= 3; dz++)
				world.method_8501(centre.method_10069(dx, 0, dz), class_2246.field_10340.method_9564());

		class_3222 player = ctx.method_51891();
		// Creative flag off, so the break runs as it would for a survival player.
		player.method_31549().field_7477 = false;
		// Stand above the centre looking straight down.
		player.method_5808(centre.method_10263() + 0.5, centre.method_10264() + 2.0, centre.method_10260() + 0.5, 0.0f, 90.0f);
		// Mining mode 1 = 5x5 (radius 2).
		class_2487 nbt = new class_2487();
		// The mode lives in the stack's custom data component set just below.
		nbt.method_10569("MiningMode", 1);
		class_1799 hammer = new class_1799(SuperpowersMod.HYDRA_SHICKEN_HAMMER);
		hammer.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
		player.method_6122(class_1268.field_5808, hammer);

		// Called directly on the centre without breaking it first, so a hammer that clears the
		// ring but keeps the aimed block is caught.
		boolean handled = HydraHammerMining.onBreak(world, player, centre);
		if (!handled) {
			ctx.method_35997("hammer onBreak returned false (didn't handle the break)", POS);
			return;
		}
		if (!world.method_8320(centre).method_26215()) {
			ctx.method_35997("5x5 hammer left the CENTRE block unbroken (the 'ring broke, centre survived' bug)", POS);
			return;
		}
		// Every block in the 5x5 must be air, and the radius must not leak past the ring.
		for (int dx = -2; dx <= 2; dx++) {
			for (int dz = -2; dz <= 2; dz++) {
				if (!world.method_8320(centre.method_10069(dx, 0, dz)).method_26215()) {
					ctx.method_35997("5x5 hammer left a block unbroken at offset " + dx + "," + dz, POS);
					return;
				}
			}
		}
		// Only +x at offset 3 is sampled outside the radius.
		if (world.method_8320(centre.method_10069(3, 0, 0)).method_26215()) {
			ctx.method_35997("5x5 hammer broke a block outside its radius (offset 3)", POS);
			return;
		}
		ctx.method_36036();
	}

	// ====================================================================
	// Hydra Shicken Paxel: one tool, pick/axe/shovel by block identity.
	// ====================================================================

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void hydraPaxelMinesAllThree(class_4516 ctx) {
		// The reference is that tool material's mining speed; each paxel must return exactly this
		// on all three blocks.
		float full = class_1834.field_22033.method_8027();
		class_2680[] triad = {
				class_2246.field_10340.method_9564(), class_2246.field_10431.method_9564(), class_2246.field_10566.method_9564() };
		class_1792[] paxels = { SuperpowersMod.HYDRA_SHICKEN_PAXEL, SuperpowersMod.AWAKENED_HYDRA_SHICKEN_PAXEL };
		for (class_1792 item : paxels) {
			class_1799 paxel = new class_1799(item);
			for (var state : triad) {
				float s = item.method_58404(paxel, state);
				// An exact float comparison: the paxel must return the material's value itself,
				// not a nearby one.
				if (s != full) {
					ctx.method_35997(class_7923.field_41178.method_10221(item) + " should mine " + state.method_26204().method_9518().getString()
							+ " at " + full + " but got " + s, POS);
					return;
				}
			}
			// Normal speed on a block no path touches.
			float glass = item.method_58404(paxel, class_2246.field_10033.method_9564());
			// Any speed below full passes, so the glass speed itself is not pinned.
			if (glass >= full) {
				ctx.method_35997(class_7923.field_41178.method_10221(item) + " unexpectedly fast-mines glass (got " + glass + ")", POS);
				return;
			}
		}
		ctx.method_36036();
	}

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void hydraPaxelRecipeMatches(class_4516 ctx) {
		class_3218 world = ctx.method_35943();
		class_1799 p = new class_1799(class_1802.field_22024);
		class_1799 a = new class_1799(class_1802.field_22025);
		class_1799 s = new class_1799(class_1802.field_22023);
		class_1799 c = new class_1799(SuperpowersMod.BABY_SHICKEN_CORE);
		class_1799 r = new class_1799(class_1802.field_49821);
		class_1799 e = class_1799.field_8037;
		// Row-major 3x3: top row p a s, centre c, and r below the centre; e is the empty stack.
		List<class_1799> grid = List.of(p, a, s, e, c, e, e, r, e);
		class_9694 input = class_9694.method_59986(3, 3, grid);

		Optional<class_8786<class_3955>> match =
				world.method_8433().method_8132(class_3956.field_17545, input, world);
		if (match.isEmpty()) {
			ctx.method_35997("NO recipe matches the Hydra Shicken Paxel pattern \u2014 not loaded?", POS);
			return;
		}
		class_1799 result = match.get().comp_1933().method_8116(input, world.method_30349());
		if (!result.method_31574(SuperpowersMod.HYDRA_SHICKEN_PAXEL)) {
			ctx.method_35997("paxel recipe crafted the wrong item: " + class_7923.field_41178.method_10221(result.method_7909()), POS);
			return;
		}
		ctx.method_36036();
	}

	// ====================================================================
	// #enchantable/mining and #enchantable/durability membership is what lets
	// Efficiency and Unbreaking apply to the hammers and paxels.
	// ====================================================================

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void miningToolsInEnchantableTags(class_4516 ctx) {
		class_6862<class_1792> mining = class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("minecraft", "enchantable/mining"));
		class_6862<class_1792> durability = class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("minecraft", "enchantable/durability"));
		// A test env that never loaded the tag is an environment problem, not a
		// regression; fail loudly, not pass blind.
		if (!new class_1799(class_1802.field_22024).method_31573(mining)) {
			ctx.method_35997("test env: #enchantable/mining not loaded", POS);
			return;
		}
		class_1792[] tools = {
				SuperpowersMod.HYDRA_SHICKEN_HAMMER,
				SuperpowersMod.AWAKENED_HYDRA_SHICKEN_HAMMER,
				SuperpowersMod.HYDRA_SHICKEN_PAXEL,
				SuperpowersMod.AWAKENED_HYDRA_SHICKEN_PAXEL,
		};
		for (class_1792 t : tools) {
			class_1799 s = new class_1799(t);
			if (!s.method_31573(mining)) {
				ctx.method_35997(class_7923.field_41178.method_10221(t) + " not in #enchantable/mining (Efficiency won't apply)", POS);
				return;
			}
			if (!s.method_31573(durability)) {
				ctx.method_35997(class_7923.field_41178.method_10221(t) + " not in #enchantable/durability (Unbreaking won't apply)", POS);
				return;
			}
		}
		ctx.method_36036();
	}

	// ====================================================================
	// The Experience Obelisk requires a tool, so it must be in the pickaxe
	// tag and a Netherite pickaxe must be suitable for it.
	// ====================================================================

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void experienceObeliskIsPickaxeHarvestable(class_4516 ctx) {
		class_2680 state = SuperpowersMod.EXPERIENCE_OBELISK_BLOCK.method_9564();
		// If the block stopped requiring a tool, the harvest checks below would pass without
		// meaning anything.
		if (!state.method_29291()) {
			ctx.method_35997("Experience Obelisk no longer requires a tool \u2014 test premise stale", POS);
			return;
		}
		class_6862<class_2248> pickaxe = class_6862.method_40092(class_7924.field_41254, class_2960.method_60655("minecraft", "mineable/pickaxe"));
		if (!state.method_26164(pickaxe)) {
			ctx.method_35997("Experience Obelisk not in #minecraft:mineable/pickaxe \u2014 mines at hand speed and drops nothing", POS);
			return;
		}
		if (!new class_1799(class_1802.field_22024).method_7951(state)) {
			ctx.method_35997("Netherite pickaxe not suitable for Experience Obelisk \u2014 loot table stays gated shut", POS);
			return;
		}
		ctx.method_36036();
	}

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void bossMobsAreNotGrabbableByCarryPowers(class_4516 ctx) {
		class_3218 world = ctx.method_35943();
		// Bosses must be uncarryable.
		class_1299<?>[] bosses = {
				class_1299.field_38095,
				class_1299.field_6119,
				class_1299.field_6116,
				class_1299.field_6086,
		};
		for (var type : bosses) {
			// Created but never added to the world. The result is captured before the entity is
			// discarded, so both outcomes leave nothing behind.
			class_1297 e = type.method_5883(world);
			if (e == null) {
				ctx.method_35997("could not create " + class_7923.field_41177.method_10221(type), POS);
				return;
			}
			boolean isBoss = SuperpowersMod.isBossMob(e);
			e.method_31472();
			if (!isBoss) {
				ctx.method_35997(class_7923.field_41177.method_10221(type)
						+ " must be treated as a boss (uncarryable) but isBossMob returned false", POS);
				return;
			}
		}
		// And a normal mob must NOT be wrongly classified as a boss.
		class_1297 zombie = class_1299.field_6051.method_5883(world);
		// A zombie that fails to be created counts as not a boss, so this check passes instead of
		// reporting.
		boolean zombieIsBoss = zombie != null && SuperpowersMod.isBossMob(zombie);
		if (zombie != null) zombie.method_31472();
		if (zombieIsBoss) {
			ctx.method_35997("zombie wrongly classified as a boss \u2014 normal mobs must stay grabbable", POS);
			return;
		}
		ctx.method_36036();
	}

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void adminBlocksArePickaxeHarvestable(class_4516 ctx) {
		class_6862<class_2248> pickaxe = class_6862.method_40092(class_7924.field_41254, class_2960.method_60655("minecraft", "mineable/pickaxe"));
		class_2248[] blocks = { SuperpowersMod.ARENA_CORE_BLOCK, SuperpowersMod.ARENA_LEADERBOARD_BLOCK, SuperpowersMod.WARD_BLOCK };
		String[] names = { "Arena Core", "Arena Leaderboard", "Ward Block" };
		class_1799 pick = new class_1799(class_1802.field_22024);
		for (int i = 0; i < blocks.length; i++) {
			class_2680 state = blocks[i].method_9564();
			if (!state.method_29291()) {
				ctx.method_35997(names[i] + " no longer requires a tool \u2014 test premise stale", POS);
				return;
			}
			if (!state.method_26164(pickaxe)) {
				ctx.method_35997(names[i] + " not in #minecraft:mineable/pickaxe \u2014 mines at hand speed and drops nothing", POS);
				return;
			}
			if (!pick.method_7951(state)) {
				ctx.method_35997(names[i] + " not harvestable by a Netherite pickaxe \u2014 owner can't retrieve it", POS);
				return;
			}
		}
		ctx.method_36036();
	}

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void leaderboardOrphanTextIsSwept(class_4516 ctx) {
		class_3218 world = ctx.method_35943();
		// The same spot as POS, made absolute for world calls.
		class_2338 abs = ctx.method_36052(new class_2338(1, 2, 1));
		class_1297 created = class_1299.field_42457.method_5883(world);
		// The pattern binding gives the text-display subtype that the tag and spawn calls below
		// work on.
		if (!(created instanceof class_8113.class_8123 holo)) {
			ctx.method_35997("could not create a text display", POS);
			return;
		}
		holo.method_5808(abs.method_10263() + 0.5, abs.method_10264(), abs.method_10260() + 0.5, 0.0f, 0.0f);
		// This tag is how the sweep is expected to find leaderboard text.
		holo.method_5780("arena_leaderboard_holo");
		// Spawned into the world so the sweep can find it; on failure it is discarded before
		// reporting.
		world.method_8649(holo);

		// No leaderboard block entity remains -> sweep the floating text.
		ArenaLeaderboardBlockEntity.sweepOrphans(world, abs);

		if (holo.method_5805()) {
			ctx.method_35997("orphaned leaderboard text was not swept on break", POS);
			holo.method_31472(); // cleanup before failing
			return;
		}
		ctx.method_36036();
	}

	// ====================================================================
	// Arena names: the resolver returns the arena's name inside its zone and
	// null outside it.
	// ====================================================================

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void arenaNameResolvesInsideZone(class_4516 ctx) {
		class_3218 world = ctx.method_35943();
		// A core far from the test structure, keyed by position in both maps. The finally removes
		// both entries, so a failing check cannot leave a fake arena behind.
		class_2338 core = new class_2338(1000000, 64, 1000000);
		// Stored as the current game time plus 1000 ticks.
		ArenaZones.ACTIVE_ARENAS.put(core, world.method_8510() + 1000L);
		ArenaZones.ARENA_NAMES.put(core, "Test Colosseum");
		try {
			class_1297 probe = class_1299.field_6085.method_5883(world);
			if (probe == null) {
				ctx.method_35997("could not create probe entity", POS);
				return;
			}
			probe.method_5808(core.method_10263() + 0.5, core.method_10264(), core.method_10260() + 0.5, 0.0f, 0.0f);
			if (!"Test Colosseum".equals(ArenaZones.nameAt(probe))) {
				ctx.method_35997("nameAt should resolve the arena name inside the zone", POS);
				probe.method_31472();
				return;
			}
			// 500 blocks off on both x and z is expected to lie outside the arena radius.
			probe.method_5808(core.method_10263() + 500, core.method_10264(), core.method_10260() + 500, 0.0f, 0.0f);
			if (ArenaZones.nameAt(probe) != null) {
				ctx.method_35997("nameAt must be null outside the arena radius", POS);
				probe.method_31472();
				return;
			}
			probe.method_31472();
		} finally {
			ArenaZones.ACTIVE_ARENAS.remove(core);
			ArenaZones.ARENA_NAMES.remove(core);
		}
		ctx.method_36036();
	}

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void serverRulesGateInvariants(class_4516 ctx) {
		// Rules ship, a real header is configured, and the accepted tag is
		// suffixed with the rules version.
		if (SuperpowersConfig.INSTANCE.serverRules == null || SuperpowersConfig.INSTANCE.serverRules.isEmpty()) {
			ctx.method_35997("default serverRules must be non-null and non-empty", POS);
			return;
		}
		if (SuperpowersConfig.INSTANCE.rulesHeader == null || SuperpowersConfig.INSTANCE.rulesHeader.isBlank()) {
			ctx.method_35997("default rulesHeader must be non-blank", POS);
			return;
		}
		// For example, rulesVersion 3 gives "accepted_rules_v3".
		String expectedTag = "accepted_rules_v" + SuperpowersConfig.INSTANCE.rulesVersion;
		if (!expectedTag.equals(ServerRules.acceptedTag())) {
			ctx.method_35997("acceptedTag() must be version-scoped: " + expectedTag, POS);
			return;
		}
		// The hold set releases a player exactly once (Set.remove returns true once,
		// false thereafter). A sentinel UUID keeps real players out of the check.
		UUID probe = new UUID(0xF00DL, 0xCAFEL);
		try {
			ServerRules.PENDING.add(probe);
			if (!ServerRules.PENDING.contains(probe)) {
				ctx.method_35997("a pending player should be held in PENDING", POS);
				return;
			}
			// Set.remove returns true only when it removed something, so the second call must
			// return false.
			boolean firstRelease = ServerRules.PENDING.remove(probe);
			boolean secondRelease = ServerRules.PENDING.remove(probe);
			if (!firstRelease || secondRelease) {
				ctx.method_35997("PENDING must release a held player exactly once", POS);
				return;
			}
		} finally {
			// Never leak the sentinel, even if an assert throws.
			ServerRules.PENDING.remove(probe);
		}
		ctx.method_36036();
	}

	// ====================================================================
	// Hydra Shicken armor: recipes load, tag membership enables enchantments,
	// it is unbreakable yet keeps MAX_DAMAGE, and the material out-paces
	// netherite.
	// ====================================================================

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void hydraArmorRecipesMatch(class_4516 ctx) {
		class_3218 world = ctx.method_35943();
		class_1799 n = new class_1799(class_1802.field_22020);
		class_1799 c = new class_1799(SuperpowersMod.BABY_SHICKEN_CORE);
		class_1799 e = class_1799.field_8037;
		// Each grid is row-major 3x3. checkArmorRecipe reports without throwing, so all four
		// patterns are checked.
		checkArmorRecipe(ctx, world,
				List.of(n, n, n, n, c, n, e, e, e), SuperpowersMod.HYDRA_SHICKEN_HELMET, "Helmet");
		checkArmorRecipe(ctx, world,
				List.of(n, c, n, n, n, n, n, n, n), SuperpowersMod.HYDRA_SHICKEN_CHESTPLATE, "Chestplate");
		checkArmorRecipe(ctx, world,
				List.of(n, n, n, n, c, n, n, e, n), SuperpowersMod.HYDRA_SHICKEN_LEGGINGS, "Leggings");
		checkArmorRecipe(ctx, world,
				List.of(n, c, n, n, e, n, e, e, e), SuperpowersMod.HYDRA_SHICKEN_BOOTS, "Boots");
		ctx.method_36036();
	}

	/**
	 * Matches the grid against loaded crafting recipes, then assembles the result and compares the
	 * item. The label names the piece in messages.
	 */
	private static void checkArmorRecipe(class_4516 ctx, class_3218 world,
										 List<class_1799> grid, class_1792 expected, String label) {
		class_9694 input = class_9694.method_59986(3, 3, grid);
		Optional<class_8786<class_3955>> match = world.method_8433().method_8132(
				class_3956.field_17545, input, world);
		if (match.isEmpty()) {
			ctx.method_35997("NO recipe matches the Hydra Shicken " + label + " pattern \u2014 not loaded?", POS);
			return;
		}
		class_1799 result = match.get().comp_1933().method_8116(input, world.method_30349());
		if (!result.method_31574(expected)) {
			ctx.method_35997(label + " recipe crafted the wrong item: " + class_7923.field_41178.method_10221(result.method_7909()), POS);
		}
	}

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void hydraArmorInEnchantableTags(class_4516 ctx) {
		class_6862<class_1792> armor = itemTag("enchantable/armor");
		class_6862<class_1792> durability = itemTag("enchantable/durability");
		if (!new class_1799(class_1802.field_22027).method_31573(armor)) {
			ctx.method_35997("test env: #enchantable/armor not loaded", POS);
			return;
		}
		class_1792[] all = {
				SuperpowersMod.HYDRA_SHICKEN_HELMET,
				SuperpowersMod.HYDRA_SHICKEN_CHESTPLATE,
				SuperpowersMod.HYDRA_SHICKEN_LEGGINGS,
				SuperpowersMod.HYDRA_SHICKEN_BOOTS,
		};
		for (class_1792 t : all) {
			class_1799 s = new class_1799(t);
			if (!s.method_31573(armor)) {
				ctx.method_35997(class_7923.field_41178.method_10221(t) + " not in #enchantable/armor", POS);
				return;
			}
			if (!s.method_31573(durability)) {
				ctx.method_35997(class_7923.field_41178.method_10221(t) + " not in #enchantable/durability", POS);
				return;
			}
		}
		// Slot-specific enchantments apply only through their slot tag.
		if (!new class_1799(SuperpowersMod.HYDRA_SHICKEN_HELMET).method_31573(itemTag("enchantable/head_armor"))) {
			ctx.method_35997("helmet not in #enchantable/head_armor (Respiration won't apply)", POS);
			return;
		}
		if (!new class_1799(SuperpowersMod.HYDRA_SHICKEN_LEGGINGS).method_31573(itemTag("enchantable/leg_armor"))) {
			ctx.method_35997("leggings not in #enchantable/leg_armor (Swift Sneak won't apply)", POS);
			return;
		}
		if (!new class_1799(SuperpowersMod.HYDRA_SHICKEN_BOOTS).method_31573(itemTag("enchantable/foot_armor"))) {
			ctx.method_35997("boots not in #enchantable/foot_armor (Feather Falling won't apply)", POS);
			return;
		}
		ctx.method_36036();
	}

	/**
	 * Every tag built here is in the minecraft namespace.
	 */
	private static class_6862<class_1792> itemTag(String path) {
		return class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("minecraft", path));
	}

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void hydraArmorUnbreakableButEnchantable(class_4516 ctx) {
		class_1792[] all = {
				SuperpowersMod.HYDRA_SHICKEN_HELMET,
				SuperpowersMod.HYDRA_SHICKEN_CHESTPLATE,
				SuperpowersMod.HYDRA_SHICKEN_LEGGINGS,
				SuperpowersMod.HYDRA_SHICKEN_BOOTS,
		};
		for (class_1792 t : all) {
			if (!(t instanceof HydraShickenArmorItem)) {
				ctx.method_35997(class_7923.field_41178.method_10221(t) + " is not a HydraShickenArmorItem", POS);
				return;
			}
			class_1799 s = new class_1799(t);
			if (!s.method_57826(class_9334.field_49630)) {
				ctx.method_35997(class_7923.field_41178.method_10221(t) + " missing UNBREAKABLE component", POS);
				return;
			}
			// MAX_DAMAGE stays alongside the unbreakable component so the piece is
			// still table-enchantable.
			if (!s.method_57826(class_9334.field_50072)) {
				ctx.method_35997(class_7923.field_41178.method_10221(t) + " missing MAX_DAMAGE (would not be table-enchantable)", POS);
				return;
			}
			// Exactly 35 for armor, unlike the weapon test, which accepts anything at or above 35.
			if (t.method_7837() != 35) {
				ctx.method_35997(class_7923.field_41178.method_10221(t) + " enchantability is " + t.method_7837() + ", expected 35", POS);
				return;
			}
		}
		ctx.method_36036();
	}

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void hydraArmorStrongerThanNetherite(class_4516 ctx) {
		class_1741 mat = SuperpowersMod.HYDRA_SHICKEN_MATERIAL.comp_349();
		var helmet = class_1738.class_8051.field_41934;
		var chest = class_1738.class_8051.field_41935;
		var legs = class_1738.class_8051.field_41936;
		var boots = class_1738.class_8051.field_41937;
		// Each slot must clear netherite's figure for the same piece, and toughness
		// must clear netherite's 3.0.
		Object[][] slots = {
				{ helmet, 3 }, { chest, 8 }, { legs, 6 }, { boots, 3 },
		};
		// Each row pairs an armor slot type with netherite's protection for that piece. The check
		// is strictly greater, so a value equal to netherite fails.
		for (Object[] s : slots) {
			var type = (class_1738.class_8051) s[0];
			int got = mat.method_48403(type);
			int netherite = (int) s[1];
			if (got <= netherite) {
				ctx.method_35997("Hydra " + type + " protection " + got
						+ " is not above netherite " + netherite, POS);
				return;
			}
		}
		// Strictly above 3.0 as well.
		if (mat.comp_2303() <= 3.0f) {
			ctx.method_35997("Hydra toughness " + mat.comp_2303() + " is not above netherite 3.0", POS);
			return;
		}
		ctx.method_36036();
	}

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void hydraArmorSocketsOnlyFromInfusion(class_4516 ctx) {
		// The four base pieces must carry NO sockets -- sockets come from infusion.
		class_1792[] base = {
				SuperpowersMod.HYDRA_SHICKEN_HELMET,
				SuperpowersMod.HYDRA_SHICKEN_CHESTPLATE,
				SuperpowersMod.HYDRA_SHICKEN_LEGGINGS,
				SuperpowersMod.HYDRA_SHICKEN_BOOTS,
		};
		for (class_1792 t : base) {
			if (new class_1799(t).method_57826(SuperpowersMod.SOCKETED_GEMS)) {
				ctx.method_35997(class_7923.field_41178.method_10221(t) + " base piece must have NO sockets (they come from infusion)", POS);
				return;
			}
		}
		// Each infused piece carries 3 sockets.
		class_1792[] infused = {
				SuperpowersMod.INFUSED_HYDRA_SHICKEN_HELMET,
				SuperpowersMod.INFUSED_HYDRA_SHICKEN_CHESTPLATE,
				SuperpowersMod.INFUSED_HYDRA_SHICKEN_LEGGINGS,
				SuperpowersMod.INFUSED_HYDRA_SHICKEN_BOOTS,
		};
		for (class_1792 t : infused) {
			class_1799 s = new class_1799(t);
			if (!s.method_57826(SuperpowersMod.SOCKETED_GEMS)
					|| s.method_57824(SuperpowersMod.SOCKETED_GEMS).size() != 3) {
				ctx.method_35997(class_7923.field_41178.method_10221(t) + " infused piece must have 3 sockets", POS);
				return;
			}
		}
		ctx.method_36036();
	}

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void hydraArmorInfusionRecipeMatches(class_4516 ctx) {
		// Each Hydra base piece + a Blank Power Gem must infuse into its infused tier.
		checkInfuse(ctx, SuperpowersMod.HYDRA_SHICKEN_HELMET, SuperpowersMod.INFUSED_HYDRA_SHICKEN_HELMET, "helmet");
		checkInfuse(ctx, SuperpowersMod.HYDRA_SHICKEN_CHESTPLATE, SuperpowersMod.INFUSED_HYDRA_SHICKEN_CHESTPLATE, "chestplate");
		checkInfuse(ctx, SuperpowersMod.HYDRA_SHICKEN_LEGGINGS, SuperpowersMod.INFUSED_HYDRA_SHICKEN_LEGGINGS, "leggings");
		checkInfuse(ctx, SuperpowersMod.HYDRA_SHICKEN_BOOTS, SuperpowersMod.INFUSED_HYDRA_SHICKEN_BOOTS, "boots");
		ctx.method_36036();
	}

	private static void checkInfuse(class_4516 ctx, class_1792 base, class_1792 expected, String label) {
		List<class_1799> catalysts = List.of(new class_1799(SuperpowersMod.BLANK_POWER_GEM));
		// A catalyst list of a single Blank Power Gem; a null result is printed as "null".
		class_1792 out = GemInfusionRegistry.getMatch(base, catalysts);
		if (out != expected) {
			ctx.method_35997("infusing base Hydra " + label + " + Blank Gem should yield the infused piece, got "
					+ (out == null ? "null" : class_7923.field_41178.method_10221(out)), POS);
		}
	}

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void hydraArmorAreValidInfusionBases(class_4516 ctx) {
		// The infusion table routes an input to its base slot only if it is a valid
		// base; otherwise it lands in a catalyst slot and never infuses.
		class_1792[] base = {
				SuperpowersMod.HYDRA_SHICKEN_HELMET,
				SuperpowersMod.HYDRA_SHICKEN_CHESTPLATE,
				SuperpowersMod.HYDRA_SHICKEN_LEGGINGS,
				SuperpowersMod.HYDRA_SHICKEN_BOOTS,
		};
		for (class_1792 t : base) {
			if (!GemInfusionTableBlockEntity.isValidBase(new class_1799(t))) {
				ctx.method_35997(class_7923.field_41178.method_10221(t)
						+ " is not a valid infusion-table base \u2014 it would route to a catalyst slot, never infusing", POS);
				return;
			}
		}
		ctx.method_36036();
	}

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void infusedHydraArmorBuffedOverBase(class_4516 ctx) {
		// The infused tier must be stronger than the base by a flat +3 per slot.
		class_1741 base = SuperpowersMod.HYDRA_SHICKEN_MATERIAL.comp_349();
		class_1741 inf = SuperpowersMod.INFUSED_HYDRA_SHICKEN_MATERIAL.comp_349();
		var helmet = class_1738.class_8051.field_41934;
		var chest = class_1738.class_8051.field_41935;
		var legs = class_1738.class_8051.field_41936;
		var boots = class_1738.class_8051.field_41937;
		for (var type : new class_1738.class_8051[]{helmet, chest, legs, boots}) {
			// The difference must be exactly 3; for example, a base helmet of 4 must be 7 when
			// infused.
			int diff = inf.method_48403(type) - base.method_48403(type);
			if (diff != 3) {
				ctx.method_35997("infused " + type + " protection is base+" + diff + ", expected base+3", POS);
				return;
			}
		}
		ctx.method_36036();
	}

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void hydraSetBonusRequiresFullSet(class_4516 ctx) {
		class_3222 player = ctx.method_51891();
		// Empty: not a set.
		if (HydraShickenArmorItem.isWearingFullSet(player)) {
			ctx.method_35997("bare player counted as a full Hydra set", POS);
			return;
		}
		// 3 of 4: not a set.
		player.method_5673(class_1304.field_6169, new class_1799(SuperpowersMod.HYDRA_SHICKEN_HELMET));
		player.method_5673(class_1304.field_6174, new class_1799(SuperpowersMod.HYDRA_SHICKEN_CHESTPLATE));
		player.method_5673(class_1304.field_6172, new class_1799(SuperpowersMod.HYDRA_SHICKEN_LEGGINGS));
		if (HydraShickenArmorItem.isWearingFullSet(player)) {
			ctx.method_35997("3-piece set wrongly counted as a full set", POS);
			return;
		}
		// All four: a full set.
		player.method_5673(class_1304.field_6166, new class_1799(SuperpowersMod.HYDRA_SHICKEN_BOOTS));
		if (!HydraShickenArmorItem.isWearingFullSet(player)) {
			ctx.method_35997("full 4-piece set not detected", POS);
			return;
		}
		// A MIXED base+infused set still counts as a full Hydra set.
		player.method_5673(class_1304.field_6169, new class_1799(SuperpowersMod.INFUSED_HYDRA_SHICKEN_HELMET));
		if (!HydraShickenArmorItem.isWearingFullSet(player)) {
			ctx.method_35997("base+infused mixed full set not detected", POS);
			return;
		}
		ctx.method_36036();
	}

	// ====================================================================
	// Baby Shicken and his Golden Feather:
	// - a Baby Shicken drops a Golden Feather at 100% configured chance;
	// - the swallowed_whole damage type bypasses armor and one-shots.
	// ====================================================================

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void babyShickenDropsFeather(class_4516 ctx) {
		double saved = SuperpowersConfig.INSTANCE.babyShickenFeatherDropChance;
		try {
			// A chance of 1.0 makes the drop roll certain.
			SuperpowersConfig.INSTANCE.babyShickenFeatherDropChance = 1.0; // guarantee the roll
			class_1308 shicken = ctx.method_36009(SuperpowersMod.BABY_SHICKEN_ENTITY_TYPE, POS);
			// The search box is captured before the kill, while the entity still holds its
			// position.
			class_238 area = shicken.method_5829().method_1014(8.0);
			// Drops are searched for right after this call, with no tick wait.
			shicken.method_5768();

			boolean dropped = false;
			for (class_1542 e :
					ctx.method_35943().method_8390(class_1542.class, area, e1 -> true)) {
				if (e.method_6983().method_31574(SuperpowersMod.GOLDEN_BABY_SHICKEN_FEATHER)) {
					dropped = true;
					break;
				}
			}
			if (!dropped) {
				ctx.method_35997("Baby Shicken did not drop a Golden Baby Shicken Feather at 100% chance", POS);
				return;
			}
		} finally {
			SuperpowersConfig.INSTANCE.babyShickenFeatherDropChance = saved;
		}
		ctx.method_36036();
	}

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void swallowedWholeBypassesArmor(class_4516 ctx) {
		// 1) The damage type carries the armor-piercing tag.
		class_6880<class_8110> entry = ctx.method_35943().method_30349()
				.method_30530(class_7924.field_42534).method_40290(SuperpowersMod.SWALLOWED_WHOLE);
		// Reports without returning, so the lethality check still runs.
		if (!entry.method_40220(class_8103.field_42241)) {
			ctx.method_35997("swallowed_whole is NOT in minecraft:bypasses_armor -> it would chew up player armor", POS);
		}
		// 2) It is lethal against a mob at full health.
		class_1308 victim = ctx.method_36009(class_1299.field_6051, POS);
		// 999 damage of this type on a freshly spawned mob; it must die from this one call.
		victim.method_5643(new class_1282(entry), 999.0f);
		if (victim.method_5805()) {
			ctx.method_35997("swallowed_whole did not one-shot the victim", POS);
			return;
		}
		ctx.method_36036();
	}

	// ====================================================================
	// Baby Shicken ranged hits: far = resisted and still feeds the Hydra;
	// up close = full damage.
	// ====================================================================

	/** Far ranged (9 dmg @ 12 blocks): resisted, and the Hydra is still fed. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void babyShickenResistsRangedFromAfar(class_4516 ctx) {
		boolean savedDup = SuperpowersConfig.INSTANCE.allowBabyShickenDuplication;
		try {
			SuperpowersConfig.INSTANCE.allowBabyShickenDuplication = true; // assert the feed, not just the chip
			class_1308 shicken = ctx.method_36009(SuperpowersMod.BABY_SHICKEN_ENTITY_TYPE, POS);
			class_1308 shooter = ctx.method_36009(class_1299.field_6051, POS);
			class_238 area = shicken.method_5829().method_1014(24.0);
			// 12 blocks east on the same y and z; the distance is what separates a resisted hit
			// from full damage.
			shooter.method_5808(shicken.method_23317() + 12.0, shicken.method_23318(), shicken.method_23321(), 0.0f, 0.0f);

			// The zombie is both the direct and the attacking entity; no arrow entity exists.
			class_1282 arrow = shicken.method_37908().method_48963().method_48800(shooter, shooter);
			float before = shicken.method_6032();
			shicken.method_5643(arrow, 9.0f);

			if (!shicken.method_5805()) {
				ctx.method_35997("far arrow killed the shicken (should be chipped under 7)", POS);
			}
			// 9 damage is dealt, and a loss below 7 passes as resisted.
			float dropped = before - shicken.method_6032();
			if (dropped >= 7.0f) {
				ctx.method_35997("far arrow dealt " + dropped + " (>=7; not resisted)", POS);
			}
			// At least two living shickens inside a 24-block box: the original plus one from
			// feeding.
			int count = ctx.method_35943().method_8390(
					BabyShickenEntity.class, area, e -> e.method_5805()).size();
			if (count < 2) {
				ctx.method_35997("far arrow did not feed the Hydra (shicken count=" + count + ")", POS);
			}
			ctx.method_36036();
		} finally {
			SuperpowersConfig.INSTANCE.allowBabyShickenDuplication = savedDup;
		}
	}

	/** Point-blank ranged (9 dmg @ 2 blocks): full damage, one-shots the shicken. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void babyShickenTakesFullRangedUpClose(class_4516 ctx) {
		class_1308 shicken = ctx.method_36009(SuperpowersMod.BABY_SHICKEN_ENTITY_TYPE, POS);
		class_1308 shooter = ctx.method_36009(class_1299.field_6051, POS);
		// 2 blocks away; 9 damage must kill an 8 HP shicken, since 9 > 8.
		shooter.method_5808(shicken.method_23317() + 2.0, shicken.method_23318(), shicken.method_23321(), 0.0f, 0.0f);

		class_1282 arrow = shicken.method_37908().method_48963().method_48800(shooter, shooter);
		shicken.method_5643(arrow, 9.0f);

		if (shicken.method_5805()) {
			ctx.method_35997("point-blank arrow (9 dmg) failed to kill the 8 HP shicken", POS);
			return;
		}
		ctx.method_36036();
	}

	// ====================================================================
	// Bounties: generation produces valid bounties, difficulties pay the
	// right currency, and every difficulty grants XP and currency.
	// ====================================================================

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void bountyGenerationAndRewards(class_4516 ctx) {
		// EASY/MEDIUM -> Diamonds, HARD/ELITE -> Tokens.
		if (BountyDifficulty.EASY.currency != BountyDifficulty.Currency.DIAMOND)
			{ ctx.method_35997("EASY should reward diamonds", POS); return; }
		if (BountyDifficulty.MEDIUM.currency != BountyDifficulty.Currency.DIAMOND)
			{ ctx.method_35997("MEDIUM should reward diamonds", POS); return; }
		if (BountyDifficulty.HARD.currency != BountyDifficulty.Currency.TOKEN)
			{ ctx.method_35997("HARD should reward tokens", POS); return; }
		if (BountyDifficulty.ELITE.currency != BountyDifficulty.Currency.TOKEN)
			{ ctx.method_35997("ELITE should reward tokens", POS); return; }
		for (BountyDifficulty d : BountyDifficulty.values()) {
			if (BountyRewards.xp(d) <= 0) { ctx.method_35997(d + " should grant XP", POS); return; }
			if (BountyRewards.currencyAmount(d) <= 0) { ctx.method_35997(d + " should grant a positive currency amount", POS); return; }
		}

		// Generation: 200 seeded rolls are all valid, and at least one BOSS bounty
		// appears (which must be ELITE and require exactly one kill).
		Random rng = new Random(12345L);
		boolean sawBoss = false;
		// Seed 12345 fixes the roll sequence, and a BOSS must appear within these 200 rolls. The
		// "t" + i suffix gives each roll its own id input.
		for (int i = 0; i < 200; i++) {
			Bounty b = BountyGenerator.roll(rng, "t" + i);
			if (b.targetCount() < 1) { ctx.method_35997("rolled bounty with count < 1: " + b, POS); return; }
			if (b.targetId() == null || b.targetId().isEmpty()) { ctx.method_35997("rolled bounty with empty target", POS); return; }
			if (b.type() == BountyType.BOSS) {
				sawBoss = true;
				if (b.difficulty() != BountyDifficulty.ELITE)
					{ ctx.method_35997("BOSS bounty must be ELITE difficulty", POS); return; }
				if (b.targetCount() != 1)
					{ ctx.method_35997("BOSS bounty should require exactly 1 kill", POS); return; }
			}
		}
		if (!sawBoss) { ctx.method_35997("200 rolls produced no BOSS bounty (roller not covering all types)", POS); return; }

		// A seeded batch is distinct and full.
		List<Bounty> batch = BountyGenerator.rollBatch(new Random(7L), 3, "day0");
		// Seed 7, three bounties, id prefix "day0".
		if (batch.size() != 3) { ctx.method_35997("rollBatch(3) should return 3 bounties", POS); return; }
		if (batch.get(0).id().equals(batch.get(1).id()) || batch.get(1).id().equals(batch.get(2).id()))
			{ ctx.method_35997("batch bounty ids should be distinct", POS); return; }
		ctx.method_36036();
	}

	// ====================================================================
	// Bounty rotation lifecycle, on a bare PowerData: roll once per day, the
	// offered/accepted split with an accept cap, crediting progress, the
	// complete -> claim -> refill flow, and a new-day reroll that preserves
	// accepted bounties.
	// ====================================================================

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void bountyRotationLifecycle(class_4516 ctx) {
		PowerData d = new PowerData();
		Random rng = new Random(99L);
		// Three offered bounties at a time, and at most two accepted.
		final int OFFER = 3, CAP = 2;

		// Day 0: first refresh rolls the offered pool.
		if (!BountyBook.refreshIfNewDay(d, 0L, rng, OFFER))
			{ ctx.method_35997("first refresh should roll the offered pool", POS); return; }
		// Same day -> no-op.
		if (BountyBook.refreshIfNewDay(d, 0L, rng, OFFER))
			{ ctx.method_35997("same-day refresh should be a no-op", POS); return; }

		List<TrackedBounty> list = BountyBook.read(d);
		if (BountyBook.offeredCount(list) != OFFER) { ctx.method_35997("offered pool should be " + OFFER, POS); return; }

		// Accept one offered -> it moves to the accepted slice and the offered pool refills.
		String firstId = null;
		// Takes the first unaccepted entry; with three offered, one always exists.
		for (TrackedBounty t : list) if (!t.accepted) { firstId = t.bounty.id(); break; }
		if (!BountyBook.accept(d, firstId, rng, OFFER, CAP)) { ctx.method_35997("accept should succeed", POS); return; }
		list = BountyBook.read(d);
		if (BountyBook.acceptedCount(list) != 1) { ctx.method_35997("should have 1 accepted", POS); return; }
		if (BountyBook.offeredCount(list) != OFFER) { ctx.method_35997("offered pool should refill to " + OFFER + " after accept", POS); return; }

		// Accept until the cap is reached, then one more accept is refused.
		for (int guard = 0; guard < 10 && BountyBook.acceptedCount(BountyBook.read(d)) < CAP; guard++) {
			// The guard caps the loop at 10 passes if accept stops succeeding. With CAP 2 and one
			// bounty already accepted, a single pass should reach the cap.
			List<TrackedBounty> cur = BountyBook.read(d);
			String oid = null;
			for (TrackedBounty t : cur) if (!t.accepted) { oid = t.bounty.id(); break; }
			BountyBook.accept(d, oid, rng, OFFER, CAP);
		}
		List<TrackedBounty> capped = BountyBook.read(d);
		String extraOffered = null;
		for (TrackedBounty t : capped) if (!t.accepted) { extraOffered = t.bounty.id(); break; }
		// An offered bounty still exists here, because the pool refills after every accept.
		if (BountyBook.accept(d, extraOffered, rng, OFFER, CAP))
			{ ctx.method_35997("accept beyond the cap should fail", POS); return; }

		// Crediting an accepted bounty's own target up to its count completes it.
		TrackedBounty acc = BountyBook.findAccepted(d, firstId);
		if (acc == null) { ctx.method_35997("first accepted bounty should be findable", POS); return; }
		// Credits the bounty's own type and target with its full count in one call; a 5-kill
		// target gets 5 at once.
		BountyBook.CreditResult cr = BountyBook.credit(d, acc.bounty.type(), acc.bounty.targetId(), acc.bounty.targetCount());
		if (!cr.changed()) { ctx.method_35997("crediting to target should advance progress", POS); return; }
		if (cr.completed().isEmpty()) { ctx.method_35997("crediting to the target count should complete a bounty", POS); return; }
		TrackedBounty after = BountyBook.findAccepted(d, firstId);
		if (after == null || !after.isComplete()) { ctx.method_35997("credited bounty should be complete", POS); return; }

		// Claim the completed bounty -> its slot reopens and the offers stay full.
		int acceptedBefore = BountyBook.acceptedCount(BountyBook.read(d));
		// Removing the completed bounty frees an accept slot; the offered pool must stay at three.
		if (!BountyBook.removeAndReroll(d, firstId, rng, OFFER))
			{ ctx.method_35997("claim of a completed bounty should remove it", POS); return; }
		List<TrackedBounty> afterClaim = BountyBook.read(d);
		if (BountyBook.acceptedCount(afterClaim) != acceptedBefore - 1)
			{ ctx.method_35997("claim should drop the accepted count by 1", POS); return; }
		if (BountyBook.offeredCount(afterClaim) != OFFER)
			{ ctx.method_35997("offered pool should stay full after claim", POS); return; }

		// New day: unaccepted offers reroll, accepted bounties are preserved.
		Set<String> offeredIdsBefore = new HashSet<>();
		for (TrackedBounty t : afterClaim) if (!t.accepted) offeredIdsBefore.add(t.bounty.id());
		int acceptedKept = BountyBook.acceptedCount(afterClaim);
		// Day 1 after day 0 is a new day, so the reroll must happen.
		if (!BountyBook.refreshIfNewDay(d, 1L, rng, OFFER)) { ctx.method_35997("new-day refresh should reroll", POS); return; }
		List<TrackedBounty> nextDay = BountyBook.read(d);
		if (BountyBook.acceptedCount(nextDay) != acceptedKept)
			{ ctx.method_35997("new day should preserve accepted bounties", POS); return; }
		// Offered ids are fresh.
		for (TrackedBounty t : nextDay) {
			if (!t.accepted && offeredIdsBefore.contains(t.bounty.id()))
				{ ctx.method_35997("offered pool should have fresh ids after a new day", POS); return; }
		}

		// TrackedBounty round-trips its encoded form.
		TrackedBounty sample = nextDay.get(0);
		// The first entry may be accepted or offered; either must round-trip.
		TrackedBounty rt = TrackedBounty.decode(sample.encode());
		if (!rt.bounty.id().equals(sample.bounty.id()) || rt.progress != sample.progress
				|| rt.accepted != sample.accepted || rt.bounty.targetCount() != sample.bounty.targetCount())
			{ ctx.method_35997("TrackedBounty encode/decode should round-trip", POS); return; }

		ctx.method_36036();
	}

	// ====================================================================
	// Bounty Board: per-item tiers and the pooled reward/cost rule per tier
	// and currency (0 = diamonds, 1 = tokens).
	// ====================================================================

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void bountyBoardPoolsWithinTier(class_4516 ctx) {
		// Expected tiers: zombie head 1, dragon head 4, and diamond 0, which means not a bounty
		// target.
		if (BountyRules.tierOf(new class_1799(class_1802.field_8470)) != 1)
			{ ctx.method_35997("zombie head should be tier 1", POS); return; }
		if (BountyRules.tierOf(new class_1799(class_1802.field_8712)) != 4)
			{ ctx.method_35997("dragon head should be tier 4", POS); return; }
		if (BountyRules.tierOf(new class_1799(class_1802.field_8477)) != 0)
			{ ctx.method_35997("diamond should not be a bounty target", POS); return; }

		// Diamond path: 8 pooled tier-1 items pay 1 diamond and consume 8.
		int pooled = 8;
		// Arguments are currency (0 diamonds, 1 tokens), tier and pooled count. For example, 10
		// pooled tier-1 items pay 1 diamond and consume 8, leaving 2.
		if (BountyRules.rewardForTier(0, 1, pooled) != 1)
			{ ctx.method_35997("8 pooled tier-1 heads should pay 1 diamond", POS); return; }
		if (BountyRules.costForTier(0, 1, pooled) != 8)
			{ ctx.method_35997("claiming 1 diamond should consume 8 tier-1 heads", POS); return; }
		if (BountyRules.rewardForTier(0, 1, 10) != 1)
			{ ctx.method_35997("10 pooled tier-1 should still pay only 1 diamond", POS); return; }
		if (BountyRules.costForTier(0, 1, 10) != 8)
			{ ctx.method_35997("10 pooled tier-1 should consume 8 (leave 2)", POS); return; }

		// Tier 4: 2 heads pay 32 diamonds or 2 tokens.
		if (BountyRules.rewardForTier(0, 4, 2) != 32)
			{ ctx.method_35997("2 tier-4 heads should pay 32 diamonds", POS); return; }
		if (BountyRules.rewardForTier(1, 4, 2) != 2)
			{ ctx.method_35997("2 tier-4 heads should pay 2 tokens", POS); return; }
		if (BountyRules.costForTier(0, 4, 2) != 2)
			{ ctx.method_35997("tier-4 diamond claim should consume all heads", POS); return; }

		// Token threshold for tier 1: 64 gives a token, 63 does not.
		if (BountyRules.rewardForTier(1, 1, 64) != 1)
			{ ctx.method_35997("64 pooled tier-1 should pay 1 token", POS); return; }
		if (BountyRules.rewardForTier(1, 1, 63) != 0)
			{ ctx.method_35997("63 pooled tier-1 should pay 0 tokens", POS); return; }
		ctx.method_36036();
	}

	// ====================================================================
	// Neon glass: all 16 colours emit full light (luminance 15) and can be
	// placed.
	// ====================================================================

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void neonGlassGlowsInAllColors(class_4516 ctx) {
		// One block per dye colour.
		if (SuperpowersMod.NEON_GLASS_BLOCKS.size() != 16) {
			ctx.method_35997("expected 16 neon glass colours, got " + SuperpowersMod.NEON_GLASS_BLOCKS.size(), POS);
			return;
		}
		for (class_2248 block : SuperpowersMod.NEON_GLASS_BLOCKS) {
			int lum = block.method_9564().method_26213();
			if (lum != 15) {
				ctx.method_35997(class_7923.field_41175.method_10221(block) + " luminance=" + lum + " (want 15)", POS);
				return;
			}
			// Place it: proves registration is complete and the block state is valid.
			ctx.method_35986(POS, block.method_9564());
			// Every colour is placed on the same spot and replaces the previous one.
			if (!ctx.method_35980(POS).method_27852(block)) {
				ctx.method_35997("failed to place " + class_7923.field_41175.method_10221(block), POS);
				return;
			}
		}
		ctx.method_36036();
	}

	/**
	 * Pins the MorphSyncPayload wire contract: player, flag and dna round-trip
	 * exactly through the codec, both for a morph and for an un-morph.
	 */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void morphSyncPayloadRoundtrips(class_4516 ctx) {
		var id = UUID.fromString("12345678-1234-1234-1234-1234567890ab");
		ByteBuf raw = Unpooled.buffer();
		// The buffer carries the world's registry manager, which this buffer type needs.
		var buf = new class_9129(raw, ctx.method_35943().method_30349());
		MorphSyncPayload.CODEC.encode(buf, new MorphSyncPayload(id, true, "Zombie"));
		// Decodes from the same buffer the encode wrote into, starting at its unread beginning.
		MorphSyncPayload back = MorphSyncPayload.CODEC.decode(buf);
		if (!back.player().equals(id) || !back.morphed() || !"Zombie".equals(back.dna())) {
			ctx.method_35997("MorphSyncPayload roundtrip mismatch: "
					+ back.player() + "/" + back.morphed() + "/" + back.dna(), POS);
			return;
		}
		// The un-morph packet: morphed=false with an empty dna also round-trips.
		ByteBuf raw2 = Unpooled.buffer();
		// A fresh buffer for the second packet, so no bytes left from the first can be read.
		var buf2 = new class_9129(raw2, ctx.method_35943().method_30349());
		MorphSyncPayload.CODEC.encode(buf2, new MorphSyncPayload(id, false, ""));
		MorphSyncPayload back2 = MorphSyncPayload.CODEC.decode(buf2);
		if (back2.morphed() || !"".equals(back2.dna()) || !back2.player().equals(id)) {
			ctx.method_35997("MorphSyncPayload un-morph roundtrip wrong: "
					+ back2.morphed() + "/" + back2.dna(), POS);
		}
		ctx.method_36036();
	}

	/**
	 * The neon-glass recipes are raw JSON data; asserting one really crafts
	 * catches a bad resource path or recipe format.
	 */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void neonGlassRecipeMatches(class_4516 ctx) {
		class_3218 world = ctx.method_35943();
		// Dye in the centre, surrounded by eight of the other ingredient.
		List<class_1799> grid = new ArrayList<>();
		for (int i = 0; i < 9; i++) {
			// Index 4 is the centre of the row-major 3x3 grid. The expected output is 8 lime neon
			// glass.
			grid.add(i == 4 ? new class_1799(class_1802.field_8601) : new class_1799(class_1802.field_8340));
		}

		class_9694 input = class_9694.method_59986(3, 3, grid);
		Optional<class_8786<class_3955>> match = world.method_8433().method_8132(
				class_3956.field_17545, input, world);
		if (match.isEmpty()) {
			ctx.method_35997("NO crafting recipe matches the neon-glass pattern \u2014 recipe not loaded (bad path/format?)", POS);
			return;
		}
		class_1799 result = match.get().comp_1933().method_8116(input, world.method_30349());
		// Looked up by id in the superpowers_mod namespace.
		class_1792 limeNeon = class_7923.field_41178.method_10223(class_2960.method_60655("superpowers_mod", "lime_neon_glass"));
		if (!result.method_31574(limeNeon)) {
			ctx.method_35997("neon-glass recipe crafted the wrong item: " + class_7923.field_41178.method_10221(result.method_7909()), POS);
			return;
		}
		if (result.method_7947() != 8) {
			ctx.method_35997("neon-glass recipe count=" + result.method_7947() + " (want 8)", POS);
			return;
		}
		ctx.method_36036();
	}

	/**
	 * The Ward Block's column radius + allow-list are pure data; pin the cycle, the
	 * square-column membership, and the grant/public/deny model. Pure BE logic, headless.
	 */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void wardLogicColumnAndAllowList(class_4516 ctx) {
		UUID owner = UUID.fromString("00000000-0000-0000-0000-0000000000aa");
		UUID other = UUID.fromString("00000000-0000-0000-0000-0000000000bb");
		// Built directly, not placed, so this logic runs with no world.
		var ward = new WardBlockEntity(POS, SuperpowersMod.WARD_BLOCK.method_9564());
		ward.setOwner(owner, "Owner");

		// Cycling steps 16 -> 32 -> 64 -> 128 and wraps back to 8.
		for (int expect : new int[]{16, 32, 64, 128, 8}) {
			// Each call returns the new radius. After five calls it is back at 8, which the column
			// checks below rely on.
			int r = ward.cycleRadius();
			if (r != expect) { ctx.method_35997("radius cycle expected " + expect + " got " + r, POS); return; }
		}

		// Square column at radius 8: a corner IS in, one step out of x is NOT.
		int bx = POS.method_10263(), bz = POS.method_10260();
		// The column is square, not round: (+8, -8) is inside even though its straight-line
		// distance is about 11.3.
		if (!ward.columnContains(bx + 8, bz - 8)) { ctx.method_35997("column should include a corner at radius 8", POS); return; }
		// Nine blocks out on x alone is already outside.
		if (ward.columnContains(bx + 9, bz)) { ctx.method_35997("column should exclude a block just outside radius 8", POS); return; }

		// Default model = PRIVATE: the owner is authorized for everything, others nothing.
		for (var f : WardBlockEntity.WardFlag.values()) {
			if (!ward.mayDo(owner, f)) { ctx.method_35997("owner must be able to " + f, POS); return; }
		}
		for (var f : WardBlockEntity.WardFlag.values()) {
			if (ward.mayDo(other, f)) { ctx.method_35997("stranger must NOT " + f + " by default", POS); return; }
		}

		// Public INTERACT: a stranger can now interact but still cannot break.
		if (!ward.togglePublic(WardBlockEntity.WardFlag.INTERACT)) {
			ctx.method_35997("togglePublic should turn INTERACT ON", POS);
			return;
		}
		if (!ward.mayDo(other, WardBlockEntity.WardFlag.INTERACT)) {
			ctx.method_35997("public INTERACT should let stranger use", POS);
			return;
		}
		if (ward.mayDo(other, WardBlockEntity.WardFlag.BREAK)) {
			ctx.method_35997("public INTERACT must not grant BREAK", POS);
			return;
		}

		// Allow-list grant for the stranger: that player can now BREAK.
		if (!ward.toggleGrant(other, "Other", WardBlockEntity.WardFlag.BREAK)) {
			ctx.method_35997("toggleGrant should turn BREAK ON for the player", POS);
			return;
		}
		if (!ward.mayDo(other, WardBlockEntity.WardFlag.BREAK)) {
			ctx.method_35997("granted player should BREAK", POS);
			return;
		}
		// A listed player follows their OWN grants, not the public default.
		if (ward.mayDo(other, WardBlockEntity.WardFlag.INTERACT)) {
			ctx.method_35997("listed player follows their own grants, not public", POS);
			return;
		}

		// Clearing the player's entry reverts to the public policy (INTERACT ok, BREAK no).
		ward.removeGrant(other);
		if (!ward.mayDo(other, WardBlockEntity.WardFlag.INTERACT) || ward.mayDo(other, WardBlockEntity.WardFlag.BREAK)) {
			ctx.method_35997("cleared player should revert to the public policy", POS);
			return;
		}
		ctx.method_36036();
	}

	/**
	 * The Ward block is an invisible marker: it must have no collision, and its
	 * owner must be present in the client-sync NBT.
	 */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void wardBlockNoCollisionAndSyncsOwner(class_4516 ctx) {
		ctx.method_35986(POS, SuperpowersMod.WARD_BLOCK.method_9564());
		// The collision shape for this state at its absolute position must be empty.
		class_265 shape = ctx.method_35980(POS).method_26220(ctx.method_35943(), ctx.method_36052(POS));
		if (!shape.method_1110()) { ctx.method_35997("ward must have no collision (invisible marker)", POS); }
		if (ctx.method_36014(POS) instanceof WardBlockEntity w) {
			UUID o = UUID.fromString("00000000-0000-0000-0000-0000000000cc");
			w.setOwner(o, "O");
			// The sync NBT must carry "Owner" as a UUID equal to the owner just set.
			class_2487 synced = w.method_16887(ctx.method_35943().method_30349());
			if (!synced.method_25928("Owner") || !synced.method_25926("Owner").equals(o)) {
				ctx.method_35997("owner must be present in the client-sync NBT", POS);
			}
			ctx.method_36036();
		} else
			ctx.method_35997("ward block entity missing", POS);
	}

	/**
	 * Every Shicken weapon must be table-enchantable: isEnchantable() holds and
	 * its enchantability reaches at least 35.
	 */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void shickenWeaponsAreEnchantable(class_4516 ctx) {
		class_1792[] weapons = {
				SuperpowersMod.HYDRA_SHICKEN_SWORD,
				SuperpowersMod.BABY_SHICKEN_MACE,
				SuperpowersMod.AWAKENED_BABY_SHICKEN_MACE
		};
		for (class_1792 w : weapons) {
			// Both checks report without returning, so every weapon is checked.
			if (!new class_1799(w).method_7923())
				{ ctx.method_35997("not table-enchantable (isEnchantable=false, missing MAX_DAMAGE?): " + class_7923.field_41178.method_10221(w), POS); }
			if (w.method_7837() < 35)
				{ ctx.method_35997("enchantability below the custom 35 tier (" + w.method_7837() + "): " + class_7923.field_41178.method_10221(w), POS); }
		}
		ctx.method_36036();
	}

	/**
	 * The Baby Shicken Mace's hit must pull the struck mob toward the wielder.
	 */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty")
	public void maceTongueReelsMobs(class_4516 ctx) {
		class_3222 player = ctx.method_51891();
		// The player stands on POS and the zombie at POS + (3, 0, 0). East is +x, so a pull toward
		// the player means negative x velocity.
		player.method_5725(ctx.method_36052(POS), 0.0f, 0.0f);
		// A zombie 3 blocks east of the wielder.
		class_1308 mob = ctx.method_36009(class_1299.field_6051,
				POS.method_10069(3, 0, 0));
		// The hit is invoked directly on the item with the zombie as target and the player as
		// attacker; the velocity is read right after, with no tick wait.
		var mace = new class_1799(SuperpowersMod.BABY_SHICKEN_MACE);
		((BabyShickenMaceItem) SuperpowersMod.BABY_SHICKEN_MACE)
				.method_7873(mace, mob, player);
		// Zombie is east of player and must be accelerated WESTWARD (toward the wielder).
		if (mob.method_18798().field_1352 >= 0.0)
			{ ctx.method_35997("Deadly Tongue did not reel the mob toward the player (vx=" + mob.method_18798().field_1352 + ")", POS); return; }
		ctx.method_36036();
	}

	// ====================================================================
	// Harness
	// ====================================================================

	/**
	 * Shared farm check: stock the farm's two input slots, run one full cycle,
	 * then assert the output slots hold items.
	 */
	private void assertProducesAfterCycle(class_4516 ctx, class_2248 farm, class_1792 input0, class_1792 input1, int tickBudget) {
		// Placing the farm block creates its block entity, so the inventory lookup below has to
		// come after it.
		ctx.method_35984(POS, farm);
		if (!(ctx.method_36014(POS) instanceof class_1263 inv)) {
			ctx.method_35997("farm has no inventory block entity", POS);
			return;
		}
		// One item in each input slot; the check only asks that some output appears, not how much.
		inv.method_5447(0, new class_1799(input0));
		inv.method_5447(1, new class_1799(input1));
		// The wait is the caller's cycle length plus 40 ticks of slack, e.g. 1200 + 40 = 1240 for
		// the slime farm. Each caller's timeout must stay above that sum (1300 > 1240), or the
		// test times out before this check runs.
		ctx.method_35951(tickBudget + 40L, () -> {
			if (bufferEmpty(inv, 2, 10)) {
				ctx.method_35997("farm produced nothing after a full cycle with inputs", POS);
			}
			ctx.method_36036();
		});
	}

	/**
	 * Both bounds are inclusive, so (2, 10) covers the nine output slots that follow input slots 0
	 * and 1. A range with from greater than to returns true.
	 */
	private static boolean bufferEmpty(class_1263 inv, int from, int to) {
		for (int i = from; i <= to; i++) {
			if (!inv.method_5438(i).method_7960()) return false;
		}
		return true;
	}
}
