// Stand-in for Minecraft 1.21 (items), written from this mod's calls.
package net.minecraft;

/** What a villager wants in a trade: an item and a count. */
public final class class_9306 {
    private final class_1792 item;
    private final int count;

    public class_9306(class_1935 item, int count) {
        this.item = item.method_8389();
        this.count = count;
    }

    public class_9306(class_1935 item) {
        this(item, 1);
    }

    public class_1792 getItem() { return item; }
    public int getCount() { return count; }

    /** A stack of the wanted item and count. */
    public class_1799 toStack() { return new class_1799(item, count); }

    /** Whether the stack is the wanted item (count not checked). */
    public boolean matches(class_1799 stack) { return stack.method_31574(item); }

    @Override public String toString() { return count + " " + item; }
}
