// Stand-in for Minecraft 1.21 (items), written from this mod's calls.
package net.minecraft;

/** Using an item on a block: who, with which hand and stack, on which block face. */
public class class_1838 {
    private final class_1937 world;
    private final class_1657 player;
    private final class_1268 hand;
    private final class_1799 stack;
    private final class_3965 hit;

    public class_1838(class_1657 player, class_1268 hand, class_3965 hit) {
        this(player.method_37908(), player, hand, player.method_5998(hand), hit);
    }

    public class_1838(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this.world = world;
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        this.hit = hit;
    }

    /** The player, or null when no player uses it (e.g. a dispenser). */
    public class_1657 method_8036() { return player; }
    /** The block that was clicked. */
    public class_2338 method_8037() { return hit.method_17777(); }
    /** The face that was clicked. */
    public class_2350 method_8038() { return hit.method_17780(); }
    public class_1799 method_8041() { return stack; }
    /** The player's yaw, 0 without a player. */
    public float method_8044() { return player == null ? 0.0f : player.method_36454(); }
    public class_1937 method_8045() { return world; }
    /** The horizontal direction the player faces (north without a player). */
    public class_2350 method_8042() {
        return player == null ? class_2350.field_11043 : class_2350.method_10150(player.method_36454());
    }

    public class_1268 getHand() { return hand; }
    public class_3965 getHitResult() { return hit; }
}
