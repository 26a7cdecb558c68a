// Stand-in for Minecraft 1.21 (NbtString), written from this mod's calls.
package net.minecraft;

public final class class_2519 implements class_2520 {
    private final String value;

    private class_2519(String value) {
        if (value == null) throw new NullPointerException("Null string not allowed");
        this.value = value;
    }

    /** of(String) */
    public static class_2519 method_23256(String value) { return new class_2519(value); }

    public String getValue() { return value; }

    @Override public byte getTypeId() { return STRING; }
    @Override public class_2520 copy() { return this; }
    /**
     * The text comes back quoted here, while the game's asString gives the raw text.
     */
    @Override public String asString() { return quote(value); }
    @Override public String toString() { return asString(); }
    @Override public boolean equals(Object o) { return o instanceof class_2519 s && s.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
