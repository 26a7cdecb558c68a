// Stand-in for Minecraft 1.21 (particle types), written from this mod's calls.
package net.minecraft;

/** The vanilla particle types the mod names, registered in class_7923.field_41180 as "minecraft:" + the field name. */
public final class class_2398 {
    private class_2398() {}

    public static final class_2400 field_11201 = register("field_11201");
    public static final class_2400 field_11202 = register("field_11202");
    public static final class_2400 field_11203 = register("field_11203");
    public static final class_2400 field_11204 = register("field_11204");
    public static final class_2400 field_11205 = register("field_11205");
    public static final class_2400 field_11207 = register("field_11207");
    public static final class_2400 field_11208 = register("field_11208");
    public static final class_2400 field_11209 = register("field_11209");
    public static final class_2400 field_11211 = register("field_11211");
    public static final class_2400 field_11213 = register("field_11213");
    public static final class_2400 field_11214 = register("field_11214");
    public static final class_2400 field_11215 = register("field_11215");
    public static final class_2400 field_11216 = register("field_11216");
    /** Block particles (made with a block state: class_2388). */
    public static final class_2396<class_2388> field_11217 = class_2378.method_10230(class_7923.field_41180, class_2960.method_60656("field_11217"), new class_2396<class_2388>(false));
    public static final class_2400 field_11220 = register("field_11220");
    public static final class_2400 field_11221 = register("field_11221");
    public static final class_2400 field_11227 = register("field_11227");
    public static final class_2400 field_11230 = register("field_11230");
    public static final class_2400 field_11231 = register("field_11231");
    public static final class_2400 field_11233 = register("field_11233");
    public static final class_2400 field_11234 = register("field_11234");
    public static final class_2400 field_11236 = register("field_11236");
    public static final class_2400 field_11237 = register("field_11237");
    public static final class_2400 field_11238 = register("field_11238");
    public static final class_2400 field_11239 = register("field_11239");
    public static final class_2400 field_11240 = register("field_11240");
    public static final class_2400 field_11241 = register("field_11241");
    public static final class_2400 field_11245 = register("field_11245");
    public static final class_2400 field_11247 = register("field_11247");
    public static final class_2400 field_11248 = register("field_11248");
    public static final class_2400 field_11249 = register("field_11249");
    public static final class_2400 field_11251 = register("field_11251");
    public static final class_2400 field_17430 = register("field_17430");
    public static final class_2400 field_17741 = register("field_17741");
    public static final class_2400 field_17909 = register("field_17909");
    public static final class_2400 field_18306 = register("field_18306");
    public static final class_2400 field_22246 = register("field_22246");
    public static final class_2400 field_22247 = register("field_22247");
    public static final class_2400 field_23114 = register("field_23114");
    public static final class_2400 field_23190 = register("field_23190");
    public static final class_2400 field_28013 = register("field_28013");
    public static final class_2400 field_28478 = register("field_28478");
    public static final class_2400 field_28479 = register("field_28479");
    public static final class_2400 field_28802 = register("field_28802");
    public static final class_2400 field_28803 = register("field_28803");
    public static final class_2400 field_29644 = register("field_29644");
    public static final class_2400 field_38002 = register("field_38002");
    public static final class_2400 field_38908 = register("field_38908");
    public static final class_2400 field_43379 = register("field_43379");

    /**
     * Each type is registered under its field name, so these ids differ from Minecraft's named
     * particle ids. Every type also gets alwaysShow false here, although Minecraft sets it to true
     * for a few of its types.
     */
    private static class_2400 register(String path) {
        return class_2378.method_10230(class_7923.field_41180, class_2960.method_60656(path), new class_2400(false));
    }
}
