// Stand-in for Fabric API (loot), written from this mod's calls.
package net.fabricmc.fabric.api.loot.v3;

/** Where a loot table came from. */
public enum LootTableSource {
    VANILLA(true),
    MOD(true),
    DATA_PACK(false),
    REPLACED(false);

    private final boolean builtin;

    LootTableSource(boolean builtin) {
        this.builtin = builtin;
    }

    /** Whether the table is the one the game or a mod ships (not replaced by a data pack). */
    public boolean isBuiltin() { return builtin; }
}
