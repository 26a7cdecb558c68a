// Stand-in for Fabric API (villager trade registration), written from this mod's calls.
package net.fabricmc.fabric.api.object.builder.v1.trade;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_3852;
import net.minecraft.class_3853;

/** Adds trade factories to class_3853.field_17067 for a profession and level. */
public final class TradeOfferHelper {
    private TradeOfferHelper() {}

    public static void registerVillagerOffers(class_3852 profession, int level, Consumer<List<class_3853.class_1652>> factories) {
        if (level < 1) throw new IllegalArgumentException("Level must be at least 1");
        Int2ObjectMap<class_3853.class_1652[]> byLevel = class_3853.field_17067.computeIfAbsent(profession, p -> new Int2ObjectOpenHashMap<>());
        // Here the consumer sees and may alter existing factories; Fabric API gives an empty list
        // and appends it.
        List<class_3853.class_1652> list = new ArrayList<>(Arrays.asList(byLevel.getOrDefault(level, new class_3853.class_1652[0])));
        factories.accept(list);
        byLevel.put(level, list.toArray(new class_3853.class_1652[0]));
    }
}
