// Stand-in for Minecraft 1.21 (scoreboard criteria), written from this mod's calls.
package net.minecraft;

/** A scoreboard criterion; field_1468 is the one only commands and code change. */
public class class_274 {
    public static final class_274 field_1468 = new class_274("dummy");

    private final String name;

    public class_274(String name) { this.name = name; }

    /** How the scores of an objective are shown. */
    public enum class_275 {
        field_1472,
        field_1471;
    }
}
