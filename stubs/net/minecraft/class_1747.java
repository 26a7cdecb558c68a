// Stand-in for Minecraft 1.21 (items), written from this mod's calls.
package net.minecraft;

/** An item that places its block. */
public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        class_1792.linkBlockItem(block, this);
    }

    public class_2248 method_7711() { return block; }

    /** The item's lines, then the block's. */
    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, java.util.List<class_2561> tooltip, class_1836 type) {
        super.method_7851(stack, context, tooltip, type);
        block.method_9568(stack, context, tooltip, type);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        return method_7712(new class_1750(context));
    }

    /**
     * Places the block: asks the block for its placement state, sets it in the world, lets the
     * block read the stack (onPlaced) and takes one item unless the player is in creative mode.
     */
    public class_1269 method_7712(class_1750 context) {
        if (!context.canPlace()) return class_1269.field_5814;
        class_2680 state = block.method_9605(context);
        // Unlike Minecraft, the state is not checked with canPlaceAt or against entities standing
        // in the way.
        if (state == null) return class_1269.field_5814;
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        // Unlike Minecraft, there is no place sound, no game event and no block entity data from
        // the stack.
        world.method_8652(pos, state, 11);
        class_1657 player = context.method_8036();
        class_1799 stack = context.method_8041();
        class_2680 placed = world.method_8320(pos);
        block.method_9567(world, pos, placed, player, stack);
        if (player == null || !player.method_7337()) stack.method_7934(1);
        return world.method_8608() ? class_1269.field_5812 : class_1269.field_21466;
    }
}
