/*
 * Client-side screen for the bounty board. It paints a 276x210 panel with 27 board cells above the
 * player's inventory and hotbar, shows the diamond and token reward for what is deposited, and
 * sends claim packets from two buttons. Two toggle buttons switch between the board view and one
 * overlay at a time: a bounties list read from the player's attached power data, or a tier legend
 * of icons and exchange rates. Each frame recomputes the reward totals from the board slots
 * through BountyRules. drawBounties rebuilds the bountyZones hit list, which method_25402 then
 * checks before sending a BountyActionPacket.
 */
package superpowers;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.blaze3d.systems.RenderSystem;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_4185;
import net.minecraft.class_465;
import net.minecraft.class_7923;
import net.minecraft.class_9296;
import net.minecraft.class_9334;

import superpowers.bounty.BountyActionPacket;
import superpowers.bounty.BountyBook;
import superpowers.bounty.BountyDifficulty;
import superpowers.bounty.BountyType;
import superpowers.bounty.TrackedBounty;

/**
 * Bounty Board UI: a 3x9 board inventory above the player inventory, with
 * {@code Bounties} and {@code Targets} buttons at the top that open overlay
 * panels drawn over the board.
 */
@Environment(EnvType.CLIENT)
public class BountyBoardScreen extends class_465<BountyBoardScreenHandler> {

	/** Diamond glyph. */
	private static final char DIAMOND = '♦';
	/** Token glyph. */
	private static final char TOKEN = '◉';

	/**
	 * Assigned in method_25426, and applyOverlayState and the render pass dereference them, so
	 * neither may run before that init has created the buttons.
	 */
	private class_4185 diamondButton;
	private class_4185 tokenButton;
	private class_4185 legendButton;
	private class_4185 bountiesButton;

	/** Whether the target legend overlay is open. */
	private boolean showLegend = false;
	/** The bounties overlay panel when open. */
	private boolean showBounties = false;

	/** Clickable bounty-overlay zones. action: 0=accept, 1=claim, 2=reroll. */
	@Environment(EnvType.CLIENT)
	private record BountyZone(int x1, int y1, int x2, int y2, int action, String bountyId) {
		/**
		 * Inclusive on all four edges, so a click exactly on x2 or y2 still counts; where zones
		 * touch, the click loop takes whichever was added first.
		 */
		boolean hit(double mx, double my) { return mx >= x1 && mx <= x2 && my >= y1 && my <= y2; }
	}
	/**
	 * Cleared and refilled on every drawBounties call, so clicks are matched against what was
	 * painted in the last frame; its entries stay after the overlay closes but are read only while
	 * showBounties is true.
	 */
	private final List<BountyZone> bountyZones = new ArrayList<>();

	// Icons shown per tier in the legend (index 0 unused).
	private final class_1799[][] tierIcons = new class_1799[][]{
			new class_1799[0],
			{ new class_1799(class_1802.field_8470), new class_1799(class_1802.field_8398), new class_1799(class_1802.field_8681),
			 head("spider", "63e2963c69eff7088747e4bc18dffbddfe2cce1fca6800154312b65b61a16b3d"),
			 new class_1799(class_1802.field_8068), head("zombified_piglin", "7eabaecc5fae5a8a49c8863ff4831aaa284198f1a2398890c765e0a8de18da8c") },
			{ head("enderman", "509dedccbde876c98bc002bfeedb8a8ad4640128f45e479dd7287d9f80663075"),
			 head("blaze", "18046d38a97c91f59949ea742efd74827ccedefe98528552cd327b4b61c39b5f"),
			 head("ghast", "de8a38e9afbd3da10d19b577c55c7bfd6b4f2e407e44d4017b23be9167abff02"),
			 new class_1799(class_1802.field_8670),
			 head("slime", "6061f98aaff1e406e06f6f13ffe06005873f3d1eaddb1b59e19dda0ed9ffb270"), new class_1799(class_1802.field_8852) },
			{ new class_1799(class_1802.field_8791),
			 head("evoker", "3433322e2ccbd9c55ef41d96f38dbc666c803045b24391ac9391dccad7cd"),
			 new class_1799(class_1802.field_8149),
			 head("guardian", "18d2a7fea7f2e0d916c7c6d7914937bb8dd3fbfd7f9483a4a3912f5a0fc63d3"),
			 head("witch", "baf818b04d6ae98a69ad8d9463d8d0379921d3eb79222e1c6272f65372d80775") },
			{ new class_1799(class_1802.field_8712),
			 head("warden", "c3fabddded44d0fa16a486dd540869779ef42f9c3d88200509ea002c9ef1ed40"),
			 head("wither", "ee280cefe946911ea90e87ded1b3e18330c63a23af5129dfcfe9a8e166588041"),
			 new class_1799(class_1802.field_8769),
			 head("ravager", "5c73e16fa2926899cf18434360e2144f84ef1eb981f996148912148dd87e0b2a") },
	};

	/**
	 * Width 276 spans the cells from x=57 (nine of 18 px, ending at 219) and the Targets button
	 * ending at x=270; the label position 57,110 lines up with the cell column and sits just above
	 * the inventory rows drawn from y+122.
	 */
	public BountyBoardScreen(BountyBoardScreenHandler handler, class_1661 inventory, class_2561 title) {
		super(handler, inventory, title);
		this.field_2792 = 276;
		// The hotbar cells run from y+184 to 202, leaving an 8 px bottom border.
		this.field_2779 = 210;  // three rows + the player inventory below
		// Player inventory label position for this layout.
		this.field_25269 = 57;
		this.field_25270 = 110;
	}

	@Override
	protected void method_25426() {
		super.method_25426();
		// The same centring formula is recomputed in every draw and click method, so the button
		// positions line up with the painted background and the click rectangles.
		int x = (field_22789 - field_2792) / 2;
		int y = (field_22790 - field_2779) / 2;

		// Claim buttons send BountyClaimPacket with 0 for diamonds and 1 for tokens; method_25394
		// rewrites their labels and field_22763 every frame, so the text given here is replaced on
		// the first render.
		diamondButton = method_37063(class_4185.method_46430(class_2561.method_43470("Diamonds"),
				b -> ClientPlayNetworking.send(new BountyClaimPacket(0))
			).method_46434(x + 48, y + 84, 82, 18).method_46431());
		tokenButton = method_37063(class_4185.method_46430(class_2561.method_43470("Tokens"),
				b -> ClientPlayNetworking.send(new BountyClaimPacket(1))
			).method_46434(x + 146, y + 84, 82, 18).method_46431());

		// Opening bounties forces the legend flag off, and the Targets handler does the reverse,
		// so at most one overlay flag is ever true.
		bountiesButton = method_37063(class_4185.method_46430(class_2561.method_43470("Bounties"), b -> {
			showBounties = !showBounties;
			showLegend = false;
			applyOverlayState();
		}).method_46434(x + 6, y + 2, 54, 13).method_46431());

		legendButton = method_37063(class_4185.method_46430(class_2561.method_43470("Targets"), b -> {
			showLegend = !showLegend;
			showBounties = false;
			applyOverlayState();
		}).method_46434(x + 216, y + 2, 54, 13).method_46431());

		// The flags are fields, so if init runs again their current values are reapplied to the
		// newly created buttons.
		applyOverlayState();
	}

	/** Only one overlay at a time; inventory buttons hide while an overlay is open. */
	private void applyOverlayState() {
		// Only the claim buttons are hidden; both toggles stay visible and relabel to Close, so
		// the same button shuts its own overlay.
		boolean anyOverlay = showLegend || showBounties;
		diamondButton.field_22764 = !anyOverlay;
		tokenButton.field_22764 = !anyOverlay;
		bountiesButton.method_25355(class_2561.method_43470(showBounties ? "Close" : "Bounties"));
		legendButton.method_25355(class_2561.method_43470(showLegend ? "Close" : "Targets"));
	}

	/**
	 * Builds a head stack whose profile carries a base64 textures property naming the given skin
	 * hash. nameUUIDFromBytes gives a name-based UUID, so the same name always yields the same id.
	 * It is called from the tierIcons initialiser, once per screen instance.
	 */
	private static class_1799 head(String name, String texHash) {
		class_1799 h = new class_1799(class_1802.field_8575);
		String json = "{\"textures\":{\"SKIN\":{\"url\":\"http://textures.minecraft.net/texture/" + texHash + "\"}}}";
		String base64 = Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
		UUID id = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
		GameProfile profile = new GameProfile(id, name);
		profile.getProperties().put("textures", new Property("textures", base64));
		h.method_57379(class_9334.field_49617, new class_9296(profile));
		return h;
	}

	/** Pooled qualifying counts per tier T1..T4 across the board slots (slots 0..size-1). */
	private int[] computeTotals() {
		// Indexed by tier, with slot 0 unused. Counts are pooled per tier across all board slots
		// before conversion, so two tier-2 stacks of 3 reach rewardForTier as one amount of 6
		// rather than two amounts of 3. Stacks whose tier is outside 1..4 are ignored.
		int[] pooled = new int[5];
		for (int i = 0; i < BountyBoardScreenHandler.BOARD_SIZE; i++) {
			// Reads handler slots 0..26, which relies on the handler adding the board slots before
			// the player slots.
			class_1799 stack = field_2797.method_7611(i).method_7677();
			if (stack.method_7960()) continue;
			int tier = BountyRules.tierOf(stack);
			if (tier >= 1 && tier <= 4) pooled[tier] += stack.method_7947();
		}
		// Every tier is converted twice, once with type 0 (diamonds) and once with type 1
		// (tokens). The two sums are alternatives, matching the "or" in the preview and the two
		// separate claim buttons, not one combined payout.
		int diamonds = 0, tokens = 0;
		for (int tier = 1; tier <= 4; tier++) {
			diamonds += BountyRules.rewardForTier(0, tier, pooled[tier]);
			tokens += BountyRules.rewardForTier(1, tier, pooled[tier]);
		}
		return new int[]{diamonds, tokens};
	}

	private String rateFor(int tier) {
		// Tiers 1–3 are shown as "N → 1", the divisor count of items per reward. Tier 4 is shown
		// the other way round, as what rewardForTier pays for a single item.
		if (tier < 4) {
			int d = BountyRules.divisor(0, tier);
			int t = BountyRules.divisor(1, tier);
			return d + " \u2192 1" + DIAMOND + "   " + t + " \u2192 1" + TOKEN;
		}
		int d = BountyRules.rewardForTier(0, 4, 1);
		int t = BountyRules.rewardForTier(1, 4, 1);
		return "1 \u2192 " + d + "" + DIAMOND + "   1 \u2192 " + t + "" + TOKEN;
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		// Order: background, then super's slots and widgets, then tooltips. Tooltips are skipped
		// while an overlay covers the slots, so item tooltips don't show through the panel.
		method_25420(context, mouseX, mouseY, delta);
		super.method_25394(context, mouseX, mouseY, delta);
		if (!showLegend && !showBounties) method_2380(context, mouseX, mouseY);

		// Recomputed every frame, so the labels and each button's field_22763 (set only when its
		// own total is positive) follow slot changes without any listener.
		int[] totals = computeTotals();
		diamondButton.method_25355(class_2561.method_43470("\u00a7b" + totals[0] + " " + DIAMOND + "  Diamonds"));
		tokenButton.method_25355(class_2561.method_43470("\u00a7e" + totals[1] + " " + TOKEN + "  Tokens"));
		diamondButton.field_22763 = totals[0] > 0;
		tokenButton.field_22763 = totals[1] > 0;

		// Overlays are drawn on top of the board.
		if (showLegend) drawLegend(context);
		// Drawn after super so the panel lies over the slots and items; only one flag can be true,
		// so at most one of the two draws runs.
		if (showBounties) drawBounties(context);
	}

	/** This player's bounties, read from the attached power data. */
	private List<TrackedBounty> clientBounties() {
		// Returns an empty list when there is no client, no player or no POWER_DATA attachment;
		// otherwise the overlay shows whatever BountyBook.read decodes from the attachment
		// currently held on the client.
		if (field_22787 == null || field_22787.field_1724 == null) return List.of();
		PowerData d = field_22787.field_1724.getAttached(SuperpowersMod.POWER_DATA);
		return d != null ? BountyBook.read(d) : List.of();
	}

	/** Client-side count of an item in the player's own inventory (gather progress display). */
	private int clientCount(class_1792 item) {
		// Sums counts of matching stacks over every index the player inventory reports, so gather
		// progress reflects what is held right now.
		if (field_22787 == null || field_22787.field_1724 == null) return 0;
		int n = 0;
		class_1661 inv = field_22787.field_1724.method_31548();
		for (int i = 0; i < inv.method_5439(); i++) {
			class_1799 s = inv.method_5438(i);
			if (s.method_31574(item)) n += s.method_7947();
		}
		return n;
	}

	private static int diffColor(BountyDifficulty d) {
		// The switch names all four difficulties without a default, so adding a BountyDifficulty
		// constant stops this expression compiling until a colour is given.
		return switch (d) {
			case EASY -> 0xFF55FF55;
			case MEDIUM -> 0xFFFFFF55;
			case HARD -> 0xFFFFAA00;
			case ELITE -> 0xFFFF55FF;
		};
	}

	/** Live progress for gather bounties reads the player's inventory; others read the counter. */
	private int displayProgress(TrackedBounty t) {
		// If targetId does not parse, the lookup falls back to class_1802.field_8162 instead of
		// failing. The live count is capped at targetCount, so holding 40 toward a target of 32
		// shows 32/32.
		if (t.bounty.type() == BountyType.GATHER) {
			class_2960 id = class_2960.method_12829(t.bounty.targetId());
			class_1792 item = id != null ? class_7923.field_41178.method_10223(id) : class_1802.field_8162;
			return Math.min(t.bounty.targetCount(), clientCount(item));
		}
		return t.progress;
	}

	/** The offers + active bounties + reroll panel, covering the bounty panel's top rows. */
	private void drawBounties(class_332 context) {
		// Rows that don't fit are never drawn, and so they get no zone and can't be clicked.
		bountyZones.clear();
		int x = (field_22789 - field_2792) / 2;
		int y = (field_22790 - field_2779) / 2;
		// Panel rectangle x+8..x+268, y+16..y+118 is the same one method_25402 swallows clicks in;
		// changing one needs the other.
		int ox = x + 8, oy = y + 16, ow = 260, oh = 102; // bounty panel's top rows
		context.method_25294(ox, oy, ox + ow, oy + oh, 0xF0161616);
		context.method_49601(ox, oy, ow, oh, 0xFFAAAAAA);

		String header = "Bounties";
		context.method_51433(field_22793, "\u00a7f\u00a7l" + header, ox + 6, oy + 4, 0xFFFFFFFF, false);
		int rerollCost = SuperpowersConfig.INSTANCE.bountyRerollTokenCost;
		// The cost suffix, using the TOKEN glyph, appears only for a positive configured cost; 0
		// or less shows plain [Reroll].
		String reroll = "\u00a7b[Reroll" + (rerollCost > 0 ? " " + rerollCost + "\u25C9" : "") + "]";
		int rerollW = field_22793.method_1727(reroll);
		int rerollX = ox + ow - rerollW - 6;
		context.method_51433(field_22793, reroll, rerollX, oy + 4, 0xFFFFFFFF, false);
		// Action 2 with an empty bountyId, since a reroll isn't tied to one bounty; the zone runs
		// from the text's left edge to 4 px inside the panel's right border.
		bountyZones.add(new BountyZone(rerollX, oy + 3, ox + ow - 4, oy + 13, 2, ""));

		List<TrackedBounty> all = clientBounties();
		List<TrackedBounty> offered = new ArrayList<>(), accepted = new ArrayList<>();
		// Keeps the order BountyBook.read returned within each group; accepted bounties are listed
		// first.
		for (TrackedBounty t : all) (t.accepted ? accepted : offered).add(t);

		// bottom is oy+100, and each loop stops at the first row that would cross it. Traced: with
		// accepted bounties, the header ends at oy+27 and each row takes 17 px, so rows start at
		// 27, 44, 61 and 78, and the next (95+12 > 100) breaks, giving at most four. With only
		// offers, 12 px rows fit six, from 27 to 87.
		int rowY = oy + 17, rowH = 12, bottom = oy + oh - 2;
		if (!accepted.isEmpty()) {
			context.method_51433(field_22793, "\u00a77\u00a7oAccepted", ox + 6, rowY, 0xFFAAAAAA, false);
			rowY += 10;
			for (TrackedBounty t : accepted) {
				if (rowY + rowH > bottom) break;
				rowY = drawAcceptedRow(context, t, ox, ow, rowY, rowH);
			}
		}
		if (!offered.isEmpty()) {
			// The Available header is skipped when under 10 px remain; the row loop still makes
			// its own fit check.
			if (rowY + 10 <= bottom) {
				context.method_51433(field_22793, "\u00a77\u00a7oAvailable", ox + 6, rowY, 0xFFAAAAAA, false);
				rowY += 10;
			}
			for (TrackedBounty t : offered) {
				if (rowY + rowH > bottom) break;
				rowY = drawOfferedRow(context, t, ox, ow, rowY, rowH);
			}
		}
		// Runs only when the list is empty, so neither section moved rowY off oy+17.
		if (all.isEmpty()) {
			context.method_51433(field_22793, "\u00a77No bounties yet \u2014 reopen the board.", ox + 6, rowY, 0xFFAAAAAA, false);
		}
	}

	/**
	 * Bullet in the difficulty colour, then the description, then a right-aligned [Accept] whose
	 * zone (action 0) reaches from 2 px left of the text to the panel edge over the full 12 px
	 * row.
	 */
	private int drawOfferedRow(class_332 context, TrackedBounty t, int ox, int ow, int rowY, int rowH) {
		int color = diffColor(t.bounty.difficulty());
		context.method_51439(field_22793, class_2561.method_43470("\u25CF ").method_27694(s -> s.method_36139(color)).method_10852(t.bounty.description()), ox + 6, rowY + 2, 0xFFFFFFFF, false);
		String accept = "\u00a7a[Accept]";
		int w = field_22793.method_1727(accept);
		int ax = ox + ow - w - 6;
		context.method_51433(field_22793, accept, ax, rowY + 2, 0xFFFFFFFF, false);
		bountyZones.add(new BountyZone(ax - 2, rowY, ox + ow - 4, rowY + rowH, 0, t.bounty.id()));
		return rowY + rowH;
	}

	/**
	 * Accepted rows are taller than offered ones: text, a 3 px bar 9 px below, and the count
	 * beside it. The next row starts rowH+5 = 17 px lower, and the claim zone reaches rowH+4 down
	 * to cover the bar.
	 */
	private int drawAcceptedRow(class_332 context, TrackedBounty t, int ox, int ow, int rowY, int rowH) {
		int prog = displayProgress(t);
		int target = t.bounty.targetCount();
		// Uses the displayed progress, so a gather bounty's completion depends on what the player
		// carries at this moment.
		boolean done = prog >= target;
		int color = diffColor(t.bounty.difficulty());
		context.method_51439(field_22793, class_2561.method_43470("\u25CF ").method_27694(s -> s.method_36139(color)).method_10852(t.bounty.description()), ox + 6, rowY, 0xFFFFFFFF, false);
		int barX = ox + 6, barY = rowY + 9, barW = 120, barH = 3;
		context.method_25294(barX, barY, barX + barW, barY + barH, 0xFF444444);
		// The multiplication is done in long so barW*prog can't overflow int. Capping prog at
		// target keeps the bar inside its 120 px, and a target of 0 gives zero fill without
		// dividing. For example, 5 of 8 fills 120*5/8 = 75 px.
		int fill = target > 0 ? (int) ((long) barW * Math.min(prog, target) / target) : 0;
		context.method_25294(barX, barY, barX + fill, barY + barH, done ? 0xFF55FF55 : 0xFFFFAA00);
		context.method_51433(field_22793, "\u00a77" + prog + "/" + target, barX + barW + 6, rowY + 6, 0xFFAAAAAA, false);
		String action = done ? "\u00a7a[Claim]" : "\u00a78[\u2026]";
		int w = field_22793.method_1727(action);
		int ax = ox + ow - w - 6;
		context.method_51433(field_22793, action, ax, rowY + 4, 0xFFFFFFFF, false);
		// Only finished rows get a zone (action 1); the grey ellipsis marker on unfinished rows is
		// not clickable.
		if (done) bountyZones.add(new BountyZone(ax - 2, rowY, ox + ow - 4, rowY + rowH + 4, 1, t.bounty.id()));
		return rowY + rowH + 5;
	}

	/** Target legend: per-tier icons and exchange rates, drawn over the bounty panel. */
	private void drawLegend(class_332 context) {
		int x = (field_22789 - field_2792) / 2;
		int y = (field_22790 - field_2779) / 2;
		// Sits 2 px lower and 12 px shorter than the bounties panel; tier rows are 18 px apart
		// from oy+15, so tier 4 is at oy+69.
		int ox = x + 8, oy = y + 18, ow = 260, oh = 90;
		context.method_25294(ox, oy, ox + ow, oy + oh, 0xF0161616);
		context.method_49601(ox, oy, ow, oh, 0xFFAAAAAA);

		String header = "Accepted Targets";
		context.method_51433(field_22793, "\u00a7f\u00a7l" + header, ox + ow / 2 - field_22793.method_1727(header) / 2, oy + 3, 0xFFFFFFFF, false);

		for (int tier = 1; tier <= 4; tier++) {
			int ry = oy + 15 + (tier - 1) * 18;
			// tierIcons[0] is never read because tiers start at 1. Icons step 17 px, so a six-icon
			// row ends at 6+5*17+16 = 107, and the label at offset 112 (6+102+4) clears it.
			class_1799[] icons = tierIcons[tier];
			for (int i = 0; i < icons.length; i++) context.method_51427(icons[i], ox + 6 + i * 17, ry);
			String label = "\u00a76\u00a7lT" + tier + "  \u00a7r\u00a77" + rateFor(tier);
			context.method_51433(field_22793, label, ox + 6 + 102 + 4, ry + 4, 0xFFFFFFFF, false);
		}
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		// Order matters here. The toggle is tried first so it can close the overlay. Next, left
		// clicks go through bountyZones: the first hit sends its action and id and plays a sound.
		// Any other click inside the panel is consumed, and only clicks outside it reach super.
		if (showBounties) {
			// The Bounties toggle must still work to close the overlay.
			if (bountiesButton.method_25402(mouseX, mouseY, button)) return true;
			// Accept/claim/reroll actions.
			if (button == 0) {
				for (BountyZone z : bountyZones) {
					if (z.hit(mouseX, mouseY)) {
						ClientPlayNetworking.send(new BountyActionPacket(z.action(), z.bountyId()));
						if (field_22787 != null && field_22787.field_1724 != null) field_22787.field_1724.method_5783(class_3417.field_15015.comp_349(), 1.0F, 1.0F);
						return true;
					}
				}
			}
			// Swallow clicks on the open panel so they don't hit the slots underneath.
			int x = (field_22789 - field_2792) / 2;
			int y = (field_22790 - field_2779) / 2;
			// Same bounds as the drawn panel: x+8 to x+8+260 and y+16 to y+16+102.
			if (mouseX >= x + 8 && mouseX <= x + 268 && mouseY >= y + 16 && mouseY <= y + 118) return true;
			return super.method_25402(mouseX, mouseY, button);
		}
		if (showLegend) {
			// Any click except on its own toggle closes the legend and is consumed, so that click
			// never reaches the slots or other buttons.
			if (legendButton.method_25402(mouseX, mouseY, button)) return true;
			// Clicking anywhere else closes the legend.
			showLegend = false;
			applyOverlayState();
			if (field_22787 != null && field_22787.field_1724 != null) {
				field_22787.field_1724.method_5783(class_3417.field_15015.comp_349(), 1.0F, 1.0F);
			}
			return true;
		}
		return super.method_25402(mouseX, mouseY, button);
	}

	@Override
	protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
		// The background is plain fills, not a texture; the shader colour is reset to opaque white
		// first so a tint left by earlier rendering doesn't carry into these fills.
		RenderSystem.setShaderColor(1, 1, 1, 1);
		int x = (field_22789 - field_2792) / 2;
		int y = (field_22790 - field_2779) / 2;
		context.method_25294(x, y, x + field_2792, y + field_2779, 0xFFC6C6C6);
		context.method_49601(x, y, field_2792, field_2779, 0xFF55555A);
		// Three rows of 9 bounty slots.
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				// Cells start at 57,18 while the handler's slots sit at 58,19, placing each 16 px
				// item inside the cell's 1 px border.
				drawCell(context, x + 57 + col * 18, y + 18 + row * 18);
			}
		}
		// 3x9 player inventory.
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				// Player rows start at y+122, 104 px below the board rows, leaving room for the
				// preview text at 74 and the claim buttons at 84.
				drawCell(context, x + 57 + col * 18, y + 122 + row * 18);
			}
		}
		// Player hotbar.
		for (int col = 0; col < 9; col++) {
			drawCell(context, x + 57 + col * 18, y + 184);
		}
	}

	/**
	 * Three layered fills: dark over the whole 18x18 cell, white shifted down-right by 1 px, then
	 * grey inset on both sides. The top and left edges stay dark and the bottom and right edges
	 * white.
	 */
	static void drawCell(class_332 c, int px, int py) {
		c.method_25294(px, py, px + 18, py + 18, 0xFF373737);
		c.method_25294(px + 1, py + 1, px + 18, py + 18, 0xFFFFFFFF);
		c.method_25294(px + 1, py + 1, px + 17, py + 17, 0xFF8B8B8B);
	}

	@Override
	protected void method_2388(class_332 context, int mouseX, int mouseY) {
		// Coordinates here are relative to the panel origin, unlike in method_2389, so no x/y
		// offset is added.
		int cx = field_2792 / 2;
		String title = "Bounty Board";
		context.method_51433(field_22793, "\u00a7l" + title, cx - field_22793.method_1727(title) / 2, 6, 0xFF404040, false);

		// Shown only with no overlay open, just above the claim buttons; it recomputes the totals
		// separately from the render pass.
		if (!showLegend && !showBounties) {
			int[] totals = computeTotals();
			String preview;
			if (totals[0] == 0 && totals[1] == 0) {
				preview = "\u00a77Deposit heads & spawn eggs to see your reward";
			} else {
				preview = "\u00a7bClaim: " + totals[0] + " " + DIAMOND + "  \u00a77or  \u00a7e" + totals[1] + " " + TOKEN;
			}
			context.method_51433(field_22793, preview, cx - field_22793.method_1727(preview) / 2, 74, 0xFFFFFF, false);
		}

		// Uses the label position set in the constructor.
		context.method_51439(field_22793, field_29347, field_25269, field_25270, 0xFF404040, false);
	}
}
