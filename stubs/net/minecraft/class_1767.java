// Stand-in for Minecraft 1.21 (items), written from this mod's calls.
package net.minecraft;

/** The sixteen dye colors. The mod names its neon glass "<name>_neon_glass" after them (e.g. lime_neon_glass). */
public enum class_1767 {
    WHITE("white"), ORANGE("orange"), MAGENTA("magenta"), LIGHT_BLUE("light_blue"),
    YELLOW("yellow"), LIME("lime"), PINK("pink"), GRAY("gray"),
    LIGHT_GRAY("light_gray"), CYAN("cyan"), PURPLE("purple"), BLUE("blue"),
    BROWN("brown"), GREEN("green"), RED("red"), BLACK("black");

    private final String name;

    class_1767(String name) {
        this.name = name;
    }

    /** The color's id (its index). */
    public int method_7789() { return ordinal(); }

    /** The color's name, e.g. "lime". */
    public String method_7792() { return name; }

    /** The color with that id (white when out of range). */
    public static class_1767 method_7791(int id) {
        class_1767[] all = values();
        return id >= 0 && id < all.length ? all[id] : WHITE;
    }

    @Override public String toString() { return name; }
}
