/*
 * A wall board with a horizontal facing and a block entity. Its outline and collision reach past
 * its own cell: three blocks wide and two tall. On placement it turns toward the player. Using it
 * on the server, with or without an item in hand, first refreshes and syncs bounty data for a
 * server player, then opens the screen supplied by the block entity.
 */
package superpowers;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_3908;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_9062;

import superpowers.bounty.BountyNetworking;

public class BountyBoardBlock extends class_2237 {
	public static final MapCodec<BountyBoardBlock> CODEC = method_54094(BountyBoardBlock::new);

	public BountyBoardBlock(class_4970.class_2251 settings) {
		super(settings);
		// North is only the default; placement replaces it with the direction facing the player.
		this.method_9590(this.field_10647.method_11664().method_11657(class_2741.field_12481, class_2350.field_11043));
	}

	/**
	 * In block units: x from -1 to 2 is three blocks wide, y up to 2 is two tall, and z from 0.375
	 * to 0.625 is a centered quarter-block slab; the east-west shape swaps x and z.
	 */
	private static final class_265 NORTH_SOUTH_SHAPE = class_259.method_1081(-1.0, 0.0, 0.375, 2.0, 2.0, 0.625);
	private static final class_265 EAST_WEST_SHAPE = class_259.method_1081(0.375, 0.0, -1.0, 0.625, 2.0, 2.0);

	@Override
	public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		class_2350 dir = state.method_11654(class_2741.field_12481);
		// Viewing the board from the East (+X) sees a wall running along the Z axis
		if (dir == class_2350.field_11034 || dir == class_2350.field_11039) {
			return EAST_WEST_SHAPE;
		}
		return NORTH_SOUTH_SHAPE;
	}

	@Override
	public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		// Collision reuses the outline, so the board is as solid as it looks.
		return this.method_9530(state, world, pos, context);
	}

	@Override
	protected MapCodec<? extends class_2237> method_53969() {
		return CODEC;
	}

	@org.jetbrains.annotations.Nullable
	@Override
	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		return new BountyBoardBlockEntity(pos, state);
	}

	@Override
	public class_2464 method_9604(class_2680 state) {
		return class_2464.field_11458;
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		// Registering the facing is what lets the constructor, the shape lookup and placement read
		// or set it.
		builder.method_11667(class_2741.field_12481);
	}

	@org.jetbrains.annotations.Nullable
	@Override
	public class_2680 method_9605(class_1750 ctx) {
		// The board takes the opposite of the player's horizontal facing, so a player looking
		// north places a board facing south.
		return this.method_9564().method_11657(class_2741.field_12481, ctx.method_8042().method_10153());
	}

	@Override
	protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
		// Screens open only on the server; the client still reports success.
		if (!world.field_9236) {
			class_3908 screenHandlerFactory = state.method_26196(world, pos);
			if (screenHandlerFactory != null) {
				if (player instanceof class_3222 sp) {
					// Refresh runs before the screen opens so it shows current bounties; only
					// server players are refreshed.
					superpowers.bounty.BountyNetworking.refreshAndSync(sp);
				}
				player.method_17355(screenHandlerFactory);
			}
		}
		return class_1269.field_5812;
	}

	/**
	 * With an item in hand the same screen opens and success is returned, so a held item does not
	 * block opening the board.
	 */
	@Override
	protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
		if (!world.field_9236) {
			class_3908 screenHandlerFactory = state.method_26196(world, pos);
			if (screenHandlerFactory != null) {
				if (player instanceof class_3222 sp) {
					superpowers.bounty.BountyNetworking.refreshAndSync(sp);
				}
				player.method_17355(screenHandlerFactory);
			}
		}
		return class_9062.field_47728;
	}
}
