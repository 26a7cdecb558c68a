// Stand-in for Minecraft 1.21 (items), written from this mod's calls.
package net.minecraft;

/** A filled map. The stand-in keeps the map's centre and scale on the stack's custom data. */
public class class_1806 extends class_1792 {
    private static class_1806 item;

    public class_1806(class_1792.class_1793 settings) {
        super(settings);
    }

    /** The filled map item, registered as minecraft:filled_map on first use. */
    public static synchronized class_1806 get() {
        if (item == null) {
            class_2960 id = class_2960.method_60655("minecraft", "filled_map");
            class_1792 existing = class_7923.field_41178.method_10250(id) ? class_7923.field_41178.method_10223(id) : null;
            item = existing instanceof class_1806 m ? m
                    : class_2378.method_10230(class_7923.field_41178, id, new class_1806(new class_1792.class_1793()));
        }
        return item;
    }

    /** A new map stack centred on x, z at the given scale. */
    public static class_1799 method_8005(class_1937 world, int x, int z, byte scale, boolean showIcons, boolean unlimitedTracking) {
        class_1799 stack = new class_1799(get());
        class_2487 nbt = new class_2487();
        nbt.method_10569("map_center_x", x);
        nbt.method_10569("map_center_z", z);
        nbt.method_10569("map_scale", scale);
        nbt.method_10556("map_show_icons", showIcons);
        nbt.method_10556("map_unlimited_tracking", unlimitedTracking);
        // Minecraft allocates a map id with map state saved in the world and puts only that id on
        // the stack. This stub ignores the world argument and keeps the centre, scale and flags on
        // the stack's custom data instead.
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
        return stack;
    }
}
