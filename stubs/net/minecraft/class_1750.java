// Stand-in for Minecraft 1.21 (items), written from this mod's calls.
package net.minecraft;

/**
 * Placing a block from an item. The position is the clicked block when it can be replaced,
 * otherwise the block next to the clicked face.
 */
public class class_1750 extends class_1838 {
    private final class_2338 placePos;

    public class_1750(class_1838 context) {
        this(context.method_8045(), context.method_8036(), context.getHand(), context.method_8041(), context.getHitResult());
    }

    public class_1750(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        super(world, player, hand, stack, hit);
        class_2338 clicked = hit.method_17777();
        // Plain replaceability decides here, but Minecraft asks the block with this context, which
        // is how slabs and snow layers can stack.
        this.placePos = world.method_8320(clicked).method_45474() ? clicked : clicked.method_10093(hit.method_17780());
    }

    /** Where the block goes. */
    @Override
    public class_2338 method_8037() { return placePos; }

    /** Whether the block at the placement position can be replaced. */
    public boolean canPlace() {
        return method_8045().method_8320(placePos).method_45474();
    }
}
