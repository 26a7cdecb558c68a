// Stand-in for Minecraft 1.21 (loot tables), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;

/**
 * A loot table: its pools. Tables are built on first use by key: a built-in table starts empty
 * (the stand-in ships no vanilla loot data) and LootTableEvents.MODIFY lets mods add pools.
 */
public final class LootTable {
    /** Registry key of the loot table registry. */
    public static final class_5321<class_2378<LootTable>> REGISTRY_KEY = class_5321.method_29180(class_2960.method_60656("loot_table"));

    /**
     * Tables are never dropped here, where Minecraft reloads them with every data reload.
     */
    private static final Map<class_5321<LootTable>, LootTable> LOADED = new LinkedHashMap<>();

    private final List<class_55> pools;

    private LootTable(List<class_55> pools) {
        this.pools = Collections.unmodifiableList(new ArrayList<>(pools));
    }

    public static class_5321<LootTable> key(class_2960 id) {
        return class_5321.method_29179(REGISTRY_KEY, id);
    }

    /** Rolls every pool. */
    public List<class_1799> generate(Random random) {
        List<class_1799> out = new ArrayList<>();
        for (class_55 p : pools) p.roll(random, out);
        return out;
    }

    /** The table with that key: built (and passed through LootTableEvents.MODIFY) the first time. */
    public static synchronized LootTable get(class_5321<LootTable> key, class_7225.class_7874 registries) {
        LootTable t = LOADED.get(key);
        if (t == null) {
            Builder b = new Builder();
            // Chosen from the key's namespace here; Fabric takes the source from the pack that
            // supplied the table.
            LootTableSource source = key.method_29177().method_12836().equals("minecraft") ? LootTableSource.VANILLA : LootTableSource.MOD;
            // Fires for any key here, even one no data defines; Minecraft gives an unknown key the
            // empty table and fires no event for it.
            LootTableEvents.MODIFY.invoker().modifyLootTable(key, b, source, registries);
            t = b.build();
            LOADED.put(key, t);
        }
        return t;
    }

    @Override public String toString() { return "LootTable" + pools; }

    /** Builds a table from pools. */
    public static final class Builder {
        private final List<class_55> pools = new ArrayList<>();

        public Builder method_336(class_55.class_56 pool) {
            pools.add(pool.build());
            return this;
        }

        public LootTable build() {
            return new LootTable(pools);
        }
    }
}
