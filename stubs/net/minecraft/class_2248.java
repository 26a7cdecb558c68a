// Stand-in for Minecraft 1.21 (blocks and block states), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.Nullable;

/** A block type: its states (built from the properties it declares) and its behaviour. */
public class class_2248 extends class_4970 implements class_1935 {
    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        this.method_9515(builder);
        this.field_10647 = builder.method_11668(class_2680::new);
        this.defaultState = this.field_10647.method_11664();
    }

    /** Declares the block's properties. */
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    public class_2689<class_2248, class_2680> method_9595() { return field_10647; }
    public final class_2680 method_9564() { return defaultState; }
    protected final void method_9590(class_2680 state) { this.defaultState = state; }

    /** State to place for a placement context; the default state unless the block says otherwise. */
    @Nullable
    public class_2680 method_9605(class_1750 ctx) { return method_9564(); }

    /** After the block was placed by an entity (player) with the stack. */
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
    }

    /** Tooltip lines of the block's item. */
    public void method_9568(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 options) {
    }

    /** An entity walks on the block. */
    public void method_9591(class_1937 world, class_2338 pos, class_2680 state, class_1297 entity) {
    }

    /** An entity lands on the block after falling: normal fall damage. */
    public void method_9554(class_1937 world, class_2680 state, class_2338 pos, class_1297 entity, float fallDistance) {
        entity.method_5747(fallDistance, 1.0F, world.method_48963().method_48827());
    }

    /** A player starts breaking the block (before removal); returns the state that was broken. */
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) { return state; }

    /** After a player broke the block: drops its stacks. */
    public void method_9556(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, @Nullable class_2586 blockEntity, class_1799 tool) {
        // Only drops stacks here; Minecraft also counts the mining stat and adds exhaustion to the
        // player first.
        if (world instanceof class_3218 sw) {
            for (class_1799 s : method_9609(state, sw, pos, blockEntity, player, tool)) method_9577(world, pos, s);
        }
    }

    @Override
    public class_1792 method_8389() {
        return class_1792.byBlock(this);
    }

    public class_5250 method_9518() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return class_2561.method_43471(id == null ? "block.unknown" : "block." + id.method_12836() + "." + id.method_12832());
    }

    /** The codec of a block made from settings alone (settings are not encoded; decoding makes a block with default settings). */
    public static <B extends class_2248> com.mojang.serialization.MapCodec<B> method_54094(java.util.function.Function<class_4970.class_2251, B> factory) {
        return new com.mojang.serialization.MapCodec<B>() {
        };
    }

    /** The block's codec. */
    protected com.mojang.serialization.MapCodec<? extends class_2248> method_53969() {
        return method_54094(s -> new class_2248(s));
    }

    /** Shape from pixel coordinates (0..16). */
    public static class_265 method_9541(double x1, double y1, double z1, double x2, double y2, double z2) {
        return class_259.method_1081(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    /** The stacks this state drops when broken by the entity with the tool. */
    public static List<class_1799> method_9609(class_2680 state, class_3218 world, class_2338 pos, @Nullable class_2586 blockEntity, @Nullable class_1297 entity, class_1799 tool) {
        // Only the block entity goes into the loot context, so pos, entity and tool are ignored;
        // Minecraft also passes origin, tool and breaking entity.
        class_8567.class_8568 builder = new class_8567.class_8568(world);
        builder.add(class_181.field_1228, blockEntity);
        return new ArrayList<>(state.method_26189(builder));
    }

    /** Drops the stack as an item entity at the block. */
    public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
        // Drops at the exact centre with no game-rule check; Minecraft offsets the item randomly
        // and skips drops when doTileDrops is off.
        if (world.field_9236 || stack.method_7960()) return;
        class_1542 item = new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack);
        world.method_8649(item);
    }

    @Override public String toString() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return "Block{" + (id == null ? getClass().getSimpleName() : id.toString()) + "}";
    }
}
