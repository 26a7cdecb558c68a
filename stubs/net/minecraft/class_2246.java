// Stand-in for Minecraft 1.21 (blocks), written from this mod's calls.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The vanilla blocks the mod names, registered in class_7923.field_41175 under the id the mod's code or comments
 * give them, else "minecraft:" + the field name. Blocks the mod names only by id (the ores of its mining bounties,
 * the redstone block) are registered too, see {@link #NAMED}.
 */
public final class class_2246 {
    private class_2246() {}

    /** Blocks the mod names only by their id. */
    public static final Map<String, class_2248> NAMED = new LinkedHashMap<>();

    /**
     * Blocks without a real id are registered under their field name as the path; Minecraft
     * registers every block under its own id with its own settings.
     */
    public static final class_2248 field_9974 = register("field_9974", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_9987 = register("bedrock", new class_2248(class_4970.class_2251.method_9637().method_9629(-1.0f, 3600000.0f)));
    public static final class_2248 field_9993 = register("field_9993", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_9995 = register("field_9995", new class_2248(class_4970.class_2251.method_9637().method_9634().method_9618()));
    public static final class_2248 field_9996 = register("field_9996", new class_2248(class_4970.class_2251.method_9637().method_9632(0.3f).method_22488()));
    public static final class_2248 field_9997 = register("field_9997", new class_2248(class_4970.class_2251.method_9637().method_9632(0.3f).method_22488()));
    public static final class_2248 field_10003 = register("field_10003", new class_2320(class_4970.class_2251.method_9637().method_9634().method_9618().method_51371()));
    public static final class_2248 field_10013 = register("field_10013", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10033 = register("glass", new class_2248(class_4970.class_2251.method_9637().method_9632(0.3f).method_22488()));
    /**
     * A plain block here, so this fire never spreads, burns out or hurts entities, unlike
     * Minecraft's fire.
     */
    public static final class_2248 field_10036 = register("fire", new class_2248(class_4970.class_2251.method_9637().method_9634().method_51371().method_9631(s -> 15)));
    public static final class_2248 field_10049 = register("field_10049", new class_2248(class_4970.class_2251.method_9637().method_9632(0.3f).method_22488()));
    public static final class_2248 field_10060 = register("field_10060", new class_2248(class_4970.class_2251.method_9637().method_9632(0.3f).method_22488()));
    public static final class_2248 field_10073 = register("field_10073", new class_2248(class_4970.class_2251.method_9637().method_9632(0.3f).method_22488()));
    public static final class_2248 field_10080 = register("field_10080", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10087 = register("field_10087", new class_2248(class_4970.class_2251.method_9637().method_9632(0.3f).method_22488()));
    public static final class_2248 field_10090 = register("field_10090", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10092 = register("field_10092", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10102 = register("field_10102", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    /**
     * A plain block here, so it never melts, unlike Minecraft's frosted ice.
     */
    public static final class_2248 field_10110 = register("frosted_ice", new class_2248(class_4970.class_2251.method_9637().method_9632(0.5f).method_22488()));
    public static final class_2248 field_10124 = register("air", new class_2248(class_4970.class_2251.method_9637().air()));
    public static final class_2248 field_10157 = register("field_10157", new class_2248(class_4970.class_2251.method_9637().method_9632(0.3f).method_22488()));
    public static final class_2248 field_10164 = register("field_10164", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10182 = register("field_10182", new class_2248(class_4970.class_2251.method_9637().method_9634().method_9618()));
    public static final class_2248 field_10194 = register("field_10194", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10195 = register("field_10195", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10212 = register("field_10212", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10214 = register("field_10214", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    /**
     * Strength 1.5/6 here; Minecraft's grass block has 0.6.
     */
    public static final class_2248 field_10219 = register("grass_block", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10225 = register("field_10225", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10226 = register("field_10226", new class_2248(class_4970.class_2251.method_9637().method_9634().method_9618()));
    public static final class_2248 field_10227 = register("field_10227", new class_2248(class_4970.class_2251.method_9637().method_9632(0.3f).method_22488()));
    public static final class_2248 field_10238 = register("field_10238", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10247 = register("field_10247", new class_2302(class_4970.class_2251.method_9637().method_9634().method_9640().method_9618(), class_2741.field_12550));
    public static final class_2248 field_10248 = register("field_10248", new class_2248(class_4970.class_2251.method_9637().method_9632(0.3f).method_22488()));
    public static final class_2248 field_10253 = register("field_10253", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10258 = register("field_10258", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10260 = register("spawner", new class_2246.SpawnerBlock(class_4970.class_2251.method_9637().method_29292().method_9632(5.0f).method_22488()));
    public static final class_2248 field_10271 = register("field_10271", new class_2248(class_4970.class_2251.method_9637().method_9632(0.3f).method_22488()));
    public static final class_2248 field_10272 = register("field_10272", new class_2248(class_4970.class_2251.method_9637().method_9632(0.3f).method_22488()));
    public static final class_2248 field_10293 = register("field_10293", new class_2302(class_4970.class_2251.method_9637().method_9634().method_9640().method_9618(), class_2741.field_12550));
    public static final class_2248 field_10295 = register("field_10295", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10317 = register("field_10317", new class_2248(class_4970.class_2251.method_9637().method_9632(0.3f).method_22488()));
    public static final class_2248 field_10333 = register("field_10333", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10340 = register("stone", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10341 = register("field_10341", new class_2302(class_4970.class_2251.method_9637().method_9634().method_9640().method_9618(), class_2741.field_12497));
    /**
     * A plain block here; Minecraft's cobweb slows entities inside it.
     */
    public static final class_2248 field_10343 = register("cobweb", new class_2248(class_4970.class_2251.method_9637().method_9634().method_29292().method_9632(4.0f)));
    public static final class_2248 field_10357 = register("field_10357", new class_2248(class_4970.class_2251.method_9637().method_9632(0.3f).method_22488()));
    /**
     * A plain block with strength 1.5/6 here; Minecraft's farmland has 0.6 and tracks moisture and
     * trampling.
     */
    public static final class_2248 field_10362 = register("farmland", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10376 = register("field_10376", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10378 = register("field_10378", new class_2320(class_4970.class_2251.method_9637().method_9634().method_9618().method_51371()));
    /**
     * A plain block with liquid settings here; in Minecraft water is a fluid block whose fluid
     * flows and spreads.
     */
    public static final class_2248 field_10382 = register("water", new class_2248(class_4970.class_2251.method_9637().liquid().method_9632(100.0f)));
    public static final class_2248 field_10384 = register("field_10384", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10399 = register("field_10399", new class_2248(class_4970.class_2251.method_9637().method_9632(0.3f).method_22488()));
    public static final class_2248 field_10418 = register("field_10418", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10430 = register("field_10430", new class_2320(class_4970.class_2251.method_9637().method_9634().method_9618().method_51371()));
    public static final class_2248 field_10431 = register("field_10431", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10442 = register("field_10442", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10443 = register("field_10443", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10445 = register("field_10445", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10449 = register("field_10449", new class_2248(class_4970.class_2251.method_9637().method_9634().method_9618()));
    public static final class_2248 field_10463 = register("field_10463", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10477 = register("field_10477", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10479 = register("field_10479", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10491 = register("field_10491", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10503 = register("field_10503", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10515 = register("field_10515", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10534 = register("field_10534", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10540 = register("field_10540", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10548 = register("field_10548", new class_2248(class_4970.class_2251.method_9637().method_9634().method_9618()));
    public static final class_2248 field_10554 = register("field_10554", new class_2248(class_4970.class_2251.method_9637().method_9634().method_9618()));
    public static final class_2248 field_10555 = register("field_10555", new class_2248(class_4970.class_2251.method_9637().method_9632(0.3f).method_22488()));
    public static final class_2248 field_10562 = register("field_10562", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    /**
     * Strength 1.5/6 here; Minecraft's dirt has 0.5.
     */
    public static final class_2248 field_10566 = register("dirt", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10573 = register("field_10573", new class_2248(class_4970.class_2251.method_9637().method_9634().method_9618()));
    public static final class_2248 field_10574 = register("field_10574", new class_2248(class_4970.class_2251.method_9637().method_9632(0.3f).method_22488()));
    public static final class_2248 field_10583 = register("field_10583", new class_2320(class_4970.class_2251.method_9637().method_9634().method_9618().method_51371()));
    public static final class_2248 field_10609 = register("field_10609", new class_2302(class_4970.class_2251.method_9637().method_9634().method_9640().method_9618(), class_2741.field_12550));
    public static final class_2248 field_22108 = register("field_22108", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_22109 = register("field_22109", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_22423 = register("field_22423", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_27115 = register("tinted_glass", new class_5555(class_4970.class_2251.method_9637().method_9632(0.3f).method_22488()));
    public static final class_2248 field_27120 = register("field_27120", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_28685 = register("field_28685", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_28888 = register("field_28888", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_29027 = register("field_29027", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_29028 = register("field_29028", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_29029 = register("field_29029", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_29030 = register("field_29030", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_29031 = register("field_29031", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_29219 = register("field_29219", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_29220 = register("field_29220", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_29221 = register("field_29221", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5f, 6.0f)));

    static {
        for (String ore : new String[] {"coal_ore", "iron_ore", "copper_ore", "gold_ore", "redstone_ore", "lapis_ore",
                "diamond_ore", "emerald_ore", "deepslate_iron_ore"}) {
            // Every ore gets strength 3/3 here; Minecraft's deepslate ores take 4.5/3, and its
            // redstone ore lights up when touched.
            NAMED.put(ore, register(ore, new class_2248(class_4970.class_2251.method_9637().method_29292().method_9629(3.0f, 3.0f))));
        }
        NAMED.put("ancient_debris", register("ancient_debris", new class_2248(class_4970.class_2251.method_9637().method_29292().method_9629(30.0f, 1200.0f))));
        NAMED.put("obsidian", register("obsidian", new class_2248(class_4970.class_2251.method_9637().method_29292().method_9629(50.0f, 1200.0f))));
        // A plain block here, not a flowing fluid as in Minecraft.
        NAMED.put("lava", register("lava", new class_2248(class_4970.class_2251.method_9637().liquid().method_9632(100.0f).method_9631(st -> 15))));
        NAMED.put("redstone_block", register("redstone_block", new class_2248(class_4970.class_2251.method_9637().method_29292().method_9629(5.0f, 6.0f))));
    }

    /** Touches this class so every block is registered. */
    public static void bootstrap() {}

    private static <T extends class_2248> T register(String path, T block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(path), block);
    }

    /** Gives redstone power to its neighbours: the redstone block, or a state whose "powered" property is true. */
    public static boolean isPowerSource(class_2680 state) {
        // Minecraft's block list has no such helper; there, power comes from each block state's
        // own redstone methods, not from this check.
        if (state.method_27852(NAMED.get("redstone_block"))) return true;
        return state.method_28498(class_2741.field_12484) && state.method_11654(class_2741.field_12484);
    }

    /** The monster spawner: a block whose block entity (class_2636) holds the spawned entity type. */
    public static class SpawnerBlock extends class_2237 {
        public static final MapCodec<SpawnerBlock> CODEC = method_54094(SpawnerBlock::new);

        public SpawnerBlock(class_4970.class_2251 settings) { super(settings); }

        @Override protected MapCodec<? extends class_2237> method_53969() { return CODEC; }

        /**
         * No ticker is given (method_31645 keeps the null default), so this spawner never spawns
         * anything; Minecraft's spawner block returns a ticker that runs its spawning.
         */
        @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_2636(pos, state); }

        @Override protected java.util.List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) { return new java.util.ArrayList<>(); }
    }
}
