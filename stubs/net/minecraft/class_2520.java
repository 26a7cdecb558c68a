// Stand-in for Minecraft 1.21 (NbtElement), written from this mod's calls.
package net.minecraft;

import java.util.Arrays;

/**
 * One NBT value. Type ids follow the NBT format (the mod asks for lists of type 8 = string, 10 = compound).
 * The numeric and array kinds the mod never names live here as nested classes.
 */
public interface class_2520 {
    byte END = 0, BYTE = 1, SHORT = 2, INT = 3, LONG = 4, FLOAT = 5, DOUBLE = 6, BYTE_ARRAY = 7, STRING = 8,
            LIST = 9, COMPOUND = 10, INT_ARRAY = 11, LONG_ARRAY = 12;
    /** "any number" wildcard for contains(key, type) */
    int NUMBER = 99;

    byte getTypeId();

    class_2520 copy();

    /** SNBT-like text of this element. */
    String asString();

    /** A number of one of the numeric NBT types (byte, short, int, long, float, double). */
    final class Num implements class_2520 {
        private final byte type;
        private final Number value;

        private Num(byte type, Number value) { this.type = type; this.value = value; }

        public static Num ofByte(byte v) { return new Num(BYTE, v); }
        public static Num ofShort(short v) { return new Num(SHORT, v); }
        public static Num ofInt(int v) { return new Num(INT, v); }
        public static Num ofLong(long v) { return new Num(LONG, v); }
        public static Num ofFloat(float v) { return new Num(FLOAT, v); }
        public static Num ofDouble(double v) { return new Num(DOUBLE, v); }

        public Number numberValue() { return value; }
        public byte byteValue() { return value.byteValue(); }
        public short shortValue() { return value.shortValue(); }
        public int intValue() { return value.intValue(); }
        public long longValue() { return value.longValue(); }
        public float floatValue() { return value.floatValue(); }
        public double doubleValue() { return value.doubleValue(); }

        @Override public byte getTypeId() { return type; }
        @Override public class_2520 copy() { return this; }
        @Override public String asString() {
            switch (type) {
                case BYTE: return value + "b";
                case SHORT: return value + "s";
                case LONG: return value + "L";
                case FLOAT: return value + "f";
                case DOUBLE: return value + "d";
                default: return String.valueOf(value);
            }
        }
        @Override public String toString() { return asString(); }
        @Override public boolean equals(Object o) { return o instanceof Num n && n.type == type && n.value.equals(value); }
        @Override public int hashCode() { return value.hashCode() * 31 + type; }
    }

    /** An int array element. */
    final class IntArray implements class_2520 {
        private final int[] values;
        /**
         * The given array is copied here, while the game's int array element keeps the array it is
         * handed.
         */
        public IntArray(int[] values) { this.values = values.clone(); }
        /**
         * A copy is returned, so writes to it don't reach the element; the game's getter returns
         * the backing array itself.
         */
        public int[] getIntArray() { return values.clone(); }
        @Override public byte getTypeId() { return INT_ARRAY; }
        @Override public class_2520 copy() { return new IntArray(values); }
        @Override public String asString() {
            StringBuilder sb = new StringBuilder("[I;");
            for (int i = 0; i < values.length; i++) sb.append(i == 0 ? "" : ",").append(values[i]);
            return sb.append(']').toString();
        }
        @Override public String toString() { return asString(); }
        @Override public boolean equals(Object o) { return o instanceof IntArray a && Arrays.equals(a.values, values); }
        @Override public int hashCode() { return Arrays.hashCode(values); }
    }

    /** A long array element. */
    final class LongArray implements class_2520 {
        private final long[] values;
        /**
         * Arrays are copied on the way in and out as in IntArray, unlike the game's long array
         * element, which shares its array.
         */
        public LongArray(long[] values) { this.values = values.clone(); }
        public long[] getLongArray() { return values.clone(); }
        @Override public byte getTypeId() { return LONG_ARRAY; }
        @Override public class_2520 copy() { return new LongArray(values); }
        @Override public String asString() {
            StringBuilder sb = new StringBuilder("[L;");
            for (int i = 0; i < values.length; i++) sb.append(i == 0 ? "" : ",").append(values[i]).append('L');
            return sb.append(']').toString();
        }
        @Override public String toString() { return asString(); }
        @Override public boolean equals(Object o) { return o instanceof LongArray a && Arrays.equals(a.values, values); }
        @Override public int hashCode() { return Arrays.hashCode(values); }
    }
}
