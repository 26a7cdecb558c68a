// Stand-in for Minecraft 1.21 (villager trade tables), written from this mod's calls.
package net.minecraft;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import java.util.HashMap;
import java.util.Map;

/** Trade factories by profession and level (filled by TradeOfferHelper). */
public final class class_3853 {
    private class_3853() {}

    /**
     * Starts empty; Minecraft's table holds every profession's vanilla trades.
     */
    public static final Map<class_3852, Int2ObjectMap<class_1652[]>> field_17067 = new HashMap<>();

    /** Makes one offer for a merchant (null for none). */
    @FunctionalInterface
    public interface class_1652 {
        class_1914 method_7246(class_1297 entity, class_5819 random);
    }
}
