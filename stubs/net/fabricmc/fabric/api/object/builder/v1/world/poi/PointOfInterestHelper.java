// Stand-in for Fabric API (points of interest), written from this mod's calls.
package net.fabricmc.fabric.api.object.builder.v1.world.poi;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_4158;

/** Registers point-of-interest types made of blocks' states. */
public final class PointOfInterestHelper {
    /** Every type registered here, by id, in order. */
    public static final Map<class_2960, class_4158> REGISTERED = new LinkedHashMap<>();

    private PointOfInterestHelper() {}

    public static class_4158 register(class_2960 id, int ticketCount, int searchDistance, class_2248... blocks) {
        Set<class_2680> states = new HashSet<>();
        for (class_2248 b : blocks) states.addAll(b.method_9595().method_11662());
        return register(id, ticketCount, searchDistance, states);
    }

    public static class_4158 register(class_2960 id, int ticketCount, int searchDistance, Iterable<class_2680> states) {
        Set<class_2680> set = new HashSet<>();
        states.forEach(set::add);
        class_4158 type = new class_4158(set, ticketCount, searchDistance);
        REGISTERED.put(id, type);
        return net.minecraft.class_2378.method_10230(net.minecraft.class_7923.POINT_OF_INTEREST_TYPE, id, type);
    }
}
