// Stand-in for Minecraft 1.21 (items), written from this mod's calls.
package net.minecraft;

/** What a villager wants in a trade: an item and a count. */
public final class class_9306 {
    /**
     * No component requirements are kept, unlike the game's traded item.
     */
    private final class_1792 item;
    private final int count;

    public class_9306(class_1935 item, int count) {
        this.item = item.method_8389();
        this.count = count;
    }

    public class_9306(class_1935 item) {
        this(item, 1);
    }

    /** A stack of the wanted item and count. */
    public class_1799 toStack() { return new class_1799(item, count); }

    @Override public String toString() { return count + " " + item; }
}
