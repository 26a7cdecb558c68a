// Stand-in for Minecraft 1.21 (NbtHelper), written from this mod's calls.
package net.minecraft;

import java.util.Optional;

/** Block states to and from NBT: {Name: "ns:block", Properties: {prop: "value", ...}}. */
public final class class_2512 {
    private class_2512() {}

    /** fromBlockState */
    public static class_2487 method_10686(class_2680 state) {
        class_2487 nbt = new class_2487();
        nbt.method_10582("Name", String.valueOf(class_7923.field_41175.method_10221(state.method_26204())));
        class_2487 props = new class_2487();
        for (class_2769<?> property : state.method_28501()) props.method_10582(property.method_11899(), valueName(state, property));
        if (!props.method_33133()) nbt.method_10566("Properties", props);
        return nbt;
    }

    private static <T extends Comparable<T>> String valueName(class_2680 state, class_2769<T> property) {
        return property.method_11901(state.method_11654(property));
    }

    /** toBlockState(blockLookup, nbt): air when the name is missing or unknown; unknown property values are skipped */
    public static class_2680 method_10681(class_7225<class_2248> blockLookup, class_2487 nbt) {
        class_2960 id = nbt.method_10573("Name", class_2520.STRING) ? class_2960.method_12829(nbt.method_10558("Name")) : null;
        class_2248 block = null;
        if (id != null) {
            class_5321<class_2248> key = class_5321.method_29179(class_7924.field_41254, id);
            block = blockLookup.method_46746(key).map(class_6880::comp_349).orElse(null);
        }
        if (block == null) block = class_7923.field_41175.method_10223(class_2960.method_60656("air"));
        // This is null only if no air block is registered, whereas the game's helper returns the
        // air block's default state directly.
        if (block == null) return null;
        class_2680 state = block.method_9564();
        if (nbt.method_10573("Properties", class_2520.COMPOUND)) {
            class_2487 props = nbt.method_10562("Properties");
            for (class_2769<?> property : state.method_28501()) {
                if (props.method_10573(property.method_11899(), class_2520.STRING)) {
                    state = withValue(state, property, props.method_10558(property.method_11899()));
                }
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> class_2680 withValue(class_2680 state, class_2769<T> property, String valueName) {
        Optional<T> value = property.method_11900(valueName);
        return value.isPresent() ? state.method_11657(property, value.get()) : state;
    }
}
