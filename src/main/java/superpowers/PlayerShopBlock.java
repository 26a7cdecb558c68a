/*
 * A shop block that owns a PlayerShopBlockEntity and routes every player action through it.
 * Placing the block on the server stamps the placing player as owner. A click on the server then
 * opens the owner's config screen or a customer buy screen, depending on who clicked. When the
 * block is replaced by a different block, the stock and profit drop, but the two template slots
 * are emptied first. The static break guard must be registered once at startup; it cancels breaks
 * by anyone but the owner or an operator, before the block is removed.
 */
package superpowers;

import java.util.UUID;

import com.mojang.serialization.MapCodec;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1264;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

/**
 * A player's shop. The placer owns it: the owner's click opens the config screen (the entity is
 * its own screen factory), anyone else's click opens the buy screen. Only the owner, or a player
 * with permission level 2, can break it.
 */
public class PlayerShopBlock extends class_2237 {
    /**
     * The codec builds the block from its settings through the constructor, and method_53969 hands
     * this same instance back.
     */
    public static final MapCodec<PlayerShopBlock> CODEC = method_54094(PlayerShopBlock::new);

    public PlayerShopBlock(class_4970.class_2251 settings) { super(settings); }

    @Override
    protected MapCodec<? extends class_2237> method_53969() { return CODEC; }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) { return new PlayerShopBlockEntity(pos, state); }

    /**
     * This render type is what makes the block draw its model.
     */
    @Override
    public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
        // The base placement logic runs first, so the block entity exists before the owner is
        // written into it.
        super.method_9567(world, pos, state, placer, stack);
        // Only a placing player becomes the owner; a shop placed otherwise has none and only
        // opens the buy screen.
        if (!world.field_9236 && placer instanceof class_1657 player
                && world.method_8321(pos) instanceof PlayerShopBlockEntity shop) {
            shop.setOwner(player.method_5667(), player.method_5477().getString());
        }
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // The client reports success and opens nothing. The server's method_17355 call below opens
        // the screen and syncs it to the client.
        if (world.field_9236) return class_1269.field_5812;
        // If there is no shop entity at the position, the click passes on to other handling.
        if (!(world.method_8321(pos) instanceof PlayerShopBlockEntity shop)) return class_1269.field_5811;
        // An ownerless shop returns a null UUID, and equals(null) is false, so every player gets
        // the buy screen there.
        if (player.method_5667().equals(shop.getOwnerUuid())) {
            // The entity's createMenu builds the config handler over its own 33 slots.
            player.method_17355(shop);
        } else {
            // The customer screen is built on the fly. Its title is the shop's name, and its
            // handler wraps the same shop entity.
            player.method_17355(new class_3908() {
                @Override
                public class_2561 method_5476() { return shop.method_5476(); }

                @Override
                public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 p) {
                    return new PlayerShopCustomerScreenHandler(syncId, playerInventory, shop);
                }
            });
        }
        return class_1269.field_5812;
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // A state change within the same block keeps the entity and its items. Only a real
        // replacement drops them.
        if (state.method_26204() != newState.method_26204()) {
            if (world.method_8321(pos) instanceof PlayerShopBlockEntity shop) {
                // Slots 0 and 1 are stamped copies, not real items, so only stock and profit drop.
                shop.inventory.set(0, class_1799.field_8037);
                shop.inventory.set(1, class_1799.field_8037);
                // The remaining 31 slots drop at the block position: stock 2–28 and profit 29–32.
                class_1264.method_17349(world, pos, shop.inventory);
                // The world is told the contents at this position have changed.
                world.method_8455(pos, this);
            }
            // This call sits inside the block-change check, after the drop, so the entity is
            // removed only once its items are out.
            super.method_9536(state, world, pos, newState, moved);
        }
    }

    /**
     * Refuses the break for anyone but the owner or a player with permission level 2. A shop
     * without an owner breaks like any block. Called once from ModRegistrations.
     */
    public static void registerBreakGuard() {
        // The callback runs before the break. Returning false cancels it, and the block and its
        // items stay.
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
            // The client always allows the break and leaves the decision to the server.
            if (world.field_9236) return true;
            if (!(blockEntity instanceof PlayerShopBlockEntity shop)) return true;
            UUID owner = shop.getOwnerUuid();
            // method_5687(2) passes for permission level 2 or higher, so an operator can remove
            // any shop.
            if (owner == null || owner.equals(player.method_5667()) || player.method_5687(2)) return true;
            // The true argument shows the refusal above the hotbar rather than in chat.
            player.method_7353(class_2561.method_43470("§c[Player Shop] Only " + shop.getOwnerName() + " can break this shop."), true);
            return false;
        });
    }
}
