// Stand-in for Fabric API (loot), written from this mod's calls.
package net.fabricmc.fabric.api.loot.v3;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.LootTable;
import net.minecraft.class_5321;
import net.minecraft.class_7225;

/** Loot table events. MODIFY fires when a table is built (net.minecraft.LootTable.get). */
public final class LootTableEvents {
    private LootTableEvents() {}

    public static final Event<Modify> MODIFY = EventFactory.createArrayBacked(Modify.class, listeners -> (key, tableBuilder, source, registries) -> {
        for (Modify l : listeners) l.modifyLootTable(key, tableBuilder, source, registries);
    });

    @FunctionalInterface
    public interface Modify {
        void modifyLootTable(class_5321<LootTable> key, LootTable.Builder tableBuilder, LootTableSource source, class_7225.class_7874 registries);
    }
}
