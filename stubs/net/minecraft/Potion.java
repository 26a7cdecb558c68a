// Stand-in for Minecraft 1.21 (potions), written from this mod's calls.
package net.minecraft;

/** A potion (a value of the potion registry, minecraft:potion): its name. */
public final class Potion {
    /**
     * Only a name here; Minecraft's potions also hold their status effects.
     */
    private final String name;

    public Potion(String name) {
        this.name = name;
    }

    /** The potion registry. */
    public static class_2378<Potion> registry() {
        return class_7923.registryFor("potion");
    }

    /** Weakness, the one potion the mod looks for (VillagerConverterBlockEntity). */
    public static final class_6880<Potion> WEAKNESS = register("weakness");

    /** Registers a potion under minecraft:name (or returns the one already there). */
    public static synchronized class_6880<Potion> register(String name) {
        class_2960 id = class_2960.method_60655("minecraft", name);
        class_2378<Potion> r = registry();
        // Gives back the entry already there, where a Minecraft registry throws on a duplicate id.
        if (r.method_10250(id)) return r.method_47983(r.method_10223(id));
        return r.add(id, new Potion(name));
    }

    @Override public String toString() { return "Potion{" + name + "}"; }
}
