// Stand-in for Minecraft 1.21 (blocks), written from this mod's calls.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/** The monster spawner's block entity: holds the entity type it spawns. */
public class class_2636 extends class_2586 {
    public static class_2591<class_2636> TYPE;
    private final Logic logic = new Logic();

    public class_2636(class_2338 pos, class_2680 state) {
        super(type(), pos, state);
    }

    private static class_2591<class_2636> type() {
        if (TYPE == null) {
            TYPE = class_2378.method_10230(class_7923.field_41181, class_2960.method_60656("mob_spawner"),
                    new class_2591<>(class_2636::new, java.util.Set.of(class_2246.field_10260)));
        }
        return TYPE;
    }

    public Logic method_11390() { return logic; }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // Reads a plain id under SpawnEntity here; Minecraft's spawner keeps its entity in a
        // SpawnData compound.
        if (nbt.method_10545("SpawnEntity")) {
            class_2960 id = class_2960.method_12829(nbt.method_10558("SpawnEntity"));
            logic.entityType = id == null ? null : class_7923.field_41177.method_10223(id);
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        if (logic.entityType != null) nbt.method_10582("SpawnEntity", String.valueOf(class_7923.field_41177.method_10221(logic.entityType)));
    }

    /** What the spawner spawns. */
    public static class Logic {
        @Nullable
        class_1299<?> entityType;

        public void method_8274(class_1299<?> type, @Nullable class_1937 world, class_5819 random, class_2338 pos) {
            // Only stores the type; Minecraft writes it into the logic's spawn entry.
            this.entityType = type;
        }
    }
}
