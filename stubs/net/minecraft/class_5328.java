// Stand-in for Minecraft 1.21 (items), written from this mod's calls.
package net.minecraft;

/** Helpers for items used over time (eaten, drunk). */
public final class class_5328 {
    private class_5328() {}

    /** Starts using the held item and returns consume with the held stack. */
    public static class_1271<class_1799> method_29282(class_1937 world, class_1657 user, class_1268 hand) {
        user.method_6019(hand);
        return class_1271.method_22428(user.method_5998(hand));
    }
}
