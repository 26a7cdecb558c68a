/*
 * Sets up a trader villager profession and its trades. A point-of-interest type is bound to the
 * DNA extractor block, and a profession treats that type as its job site. Both are registered in
 * static field initializers, so they happen when the class is first loaded. registerVillagers()
 * then adds trades for levels 1 through 5. Every trade is built by createUnscammableTrade, which
 * always asks for ANCIENT_TOKEN and gives one item.
 */
package superpowers;

import com.google.common.collect.ImmutableSet;

import net.fabricmc.fabric.api.object.builder.v1.trade.TradeOfferHelper;
import net.fabricmc.fabric.api.object.builder.v1.world.poi.PointOfInterestHelper;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_3852;
import net.minecraft.class_3853;
import net.minecraft.class_4158;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9306;

public class ModVillagers {

	public static final class_2960 POI_ID = class_2960.method_60655("superpowers_mod", "gem_trader_poi");
	/**
	 * Fabric's register(id, ticketCount, searchDistance, blocks): a ticket count of 1 lets one
	 * villager claim each extractor block, and the search distance is 1.
	 */
	public static final class_4158 GEM_TRADER_POI = PointOfInterestHelper.register(
			POI_ID,
			1,
			1,
			new class_2248[] { superpowers.SuperpowersMod.DNA_EXTRACTOR_BLOCK });

	/**
	 * The two predicates decide which POI a villager can hold and which it can acquire as a
	 * workstation. Both match POI_ID, so the DNA extractor serves both roles. The two empty sets
	 * give the profession no gatherable items and no secondary job-site blocks.
	 */
	public static final class_3852 GEM_TRADER = class_2378.method_10230(
			class_7923.field_41195,
			class_2960.method_60655("superpowers_mod", "gem_trader"),
			new class_3852("gem_trader",
					entry -> entry.method_40225(class_5321.method_29179(class_7924.field_41212, POI_ID)),
					entry -> entry.method_40225(class_5321.method_29179(class_7924.field_41212, POI_ID)),
					ImmutableSet.of(),
					ImmutableSet.of(),
					class_3417.field_20672));

	/**
	 * Builds a trade that costs amount ANCIENT_TOKEN and gives one buyItem. It can be used uses
	 * times, grants xp experience and has a price multiplier of 0.0f. The anonymous subclass
	 * overrides two base-class hooks.
	 */
	private static class_1914 createUnscammableTrade(int amount, class_1792 buyItem, int uses, int xp) {
		return new class_1914(
				new class_9306(superpowers.SuperpowersMod.ANCIENT_TOKEN, amount),
				new class_1799(buyItem, 1),
				uses, xp, 0.0f) {
			// Always returns 0, whatever state the offer has built up.
			public int method_19277() {
				return 0;
			}

			// Does nothing with the given amount, so calls from the base class through this hook
			// leave the offer unchanged.
			@Override
			public void method_8245(int amount) {
			}
		};
	}

	public static void registerVillagers() {
		System.out.println("Registering Villagers for superpowers_mod");

		// Level 1 trades. For example, 10 tokens buy one blank power gem, which can be traded 12
		// times for 5 xp each. The factory lambdas ignore the entity and random arguments, so
		// every villager gets the same fixed offers. The cast picks the trade-factory functional
		// interface for each lambda.
		TradeOfferHelper.registerVillagerOffers(GEM_TRADER, 1, factories -> {
			factories.add((class_3853.class_1652) (entity, random) -> createUnscammableTrade(10, superpowers.SuperpowersMod.BLANK_POWER_GEM,
					12,
					5));
			factories.add(
					(class_3853.class_1652) (entity, random) -> createUnscammableTrade(20, superpowers.SuperpowersMod.UNIDENTIFIED_GEODE, 8,
							10));
		});

		// Level 2 gems cost 25 tokens each and allow 3 uses.
		TradeOfferHelper.registerVillagerOffers(GEM_TRADER, 2, factories -> {
			factories.add(
					(class_3853.class_1652) (entity, random) -> createUnscammableTrade(25, superpowers.SuperpowersMod.FIRE_GEM, 3, 10));
			factories.add((class_3853.class_1652) (entity, random) -> createUnscammableTrade(25,
					superpowers.SuperpowersMod.AQUAMAN_GEM, 3, 10));
			factories
					.add((class_3853.class_1652) (entity, random) -> createUnscammableTrade(25, superpowers.SuperpowersMod.EARTH_GEM, 3, 10));
		});

		// Level 3 keeps the price of 25 and 3 uses but raises the xp to 20.
		TradeOfferHelper.registerVillagerOffers(GEM_TRADER, 3, factories -> {
			factories.add(
					(class_3853.class_1652) (entity, random) -> createUnscammableTrade(25, superpowers.SuperpowersMod.LIGHTNING_GEM, 3, 20));
			factories
					.add((class_3853.class_1652) (entity, random) -> createUnscammableTrade(25, superpowers.SuperpowersMod.AERO_GEM, 3, 20));
			factories.add(
					(class_3853.class_1652) (entity, random) -> createUnscammableTrade(25, superpowers.SuperpowersMod.FROST_GEM, 3, 20));
		});

		// At level 4 uses drop to 2 and xp rises to 30.
		TradeOfferHelper.registerVillagerOffers(GEM_TRADER, 4, factories -> {
			factories
					.add((class_3853.class_1652) (entity, random) -> createUnscammableTrade(25, superpowers.SuperpowersMod.SPEED_GEM, 2, 30));
			factories.add((class_3853.class_1652) (entity, random) -> createUnscammableTrade(25,
					superpowers.SuperpowersMod.STRENGTH_GEM, 2, 30));
			factories
					.add((class_3853.class_1652) (entity, random) -> createUnscammableTrade(25, superpowers.SuperpowersMod.HEALING_GEM, 2, 30));
			factories.add(
					(class_3853.class_1652) (entity, random) -> createUnscammableTrade(25, superpowers.SuperpowersMod.SONIC_GEM, 2, 30));
			factories.add((class_3853.class_1652) (entity, random) -> createUnscammableTrade(25,
					superpowers.SuperpowersMod.INVISIBILITY_GEM, 2, 30));
		});

		// Level 5 gems allow 1 use each at 50 xp.
		TradeOfferHelper.registerVillagerOffers(GEM_TRADER, 5, factories -> {
			factories.add((class_3853.class_1652) (entity, random) -> createUnscammableTrade(25, superpowers.SuperpowersMod.TECH_GEM, 1, 50));
			factories.add((class_3853.class_1652) (entity, random) -> createUnscammableTrade(25, superpowers.SuperpowersMod.TIME_GEM, 1, 50));
			factories.add((class_3853.class_1652) (entity, random) -> createUnscammableTrade(25, superpowers.SuperpowersMod.JEDI_GEM, 1, 50));
			factories.add((class_3853.class_1652) (entity, random) -> createUnscammableTrade(25, superpowers.SuperpowersMod.DRUID_GEM, 1, 50));
			factories.add((class_3853.class_1652) (entity, random) -> createUnscammableTrade(25, superpowers.SuperpowersMod.RUNIC_GEM, 1, 50));

			// The last three level-5 trades sell vanilla items at their own prices. This one is 2
			// tokens for 10 uses.
			factories.add((class_3853.class_1652) (entity, random) -> createUnscammableTrade(2, class_1802.field_8477, 10, 50));
			factories.add((class_3853.class_1652) (entity, random) -> createUnscammableTrade(10, class_1802.field_22020, 5, 100));
			factories.add((class_3853.class_1652) (entity, random) -> createUnscammableTrade(5, class_1802.field_8367, 3, 50));
		});
	}
}
