// Stand-in for Minecraft 1.21 (animals), written from this mod's calls.
package net.minecraft;

/** An animal: fed with its breeding item it falls in love; two in love make a child. */
public class class_1429 extends class_1296 {
    protected int field_6745; // love ticks

    public class_1429(class_1299<? extends class_1429> type, class_1937 world) {
        super(type, world);
    }

    /** Natural spawn rule: something solid under the spot. */
    public static boolean method_20663(class_1299<? extends class_1429> type, class_5425 world, class_3730 reason, class_2338 pos, class_5819 random) {
        // Only needs a non-air block below; the game also checks the block against the animals'
        // spawnable tag and checks the light level.
        return !world.method_8320(pos.method_10074()).method_26215();
    }

    /** Whether the animal eats this stack: wheat for cows, mooshrooms and sheep (the others have none here). */
    public boolean method_6481(class_1799 stack) {
        return switch (String.valueOf(class_7923.field_41177.method_10221(method_5864()))) {
            case "minecraft:cow", "minecraft:mooshroom", "minecraft:sheep" -> stack.method_31574(class_1802.field_8861);
            default -> false;
        };
    }

    public boolean method_6479() { return field_6745 > 0; }
    public void method_6480(class_1657 player) { field_6745 = 600; }
    public void method_6477() { field_6745 = 0; }

    @Override
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (method_6481(stack)) {
            if (!method_6109() && field_5950 == 0 && !method_6479()) {
                if (!player.method_31549().field_7477) stack.method_7934(1);
                method_6480(player);
                return class_1269.field_5812;
            }
        }
        return super.method_5992(player, hand);
    }

    /** Breeds with the mate: a baby of this type appears here, both stop being in love. */
    public class_1296 method_6471(class_3218 world, class_1296 mate) {
        // Builds the child from the type and skips method_5613; the game breeds through that
        // method and also drops experience orbs.
        class_1297 made = method_5864().method_5883(world);
        if (!(made instanceof class_1296 child)) return null;
        child.method_7217(true);
        child.method_5808(method_23317(), method_23318(), method_23321(), 0.0f, 0.0f);
        world.method_8649(child);
        method_5614(6000);
        method_6477();
        if (mate instanceof class_1429 a) { a.method_5614(6000); a.method_6477(); }
        return child;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6745 > 0) field_6745--;
    }
}
