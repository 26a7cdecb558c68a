// Stand-in for Minecraft 1.21 (NbtCompound), written from this mod's calls.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.datafixers.util.Pair;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** A map of names to NBT elements, in insertion order. Typed getters give 0 / "" / empty when absent or of another type. */
public class class_2487 implements class_2520 {
    /** CODEC: a compound as itself in any DynamicOps (through NbtOps conversion). */
    public static final Codec<class_2487> field_25128 = new Codec<class_2487>() {
        @Override public <T> DataResult<T> encode(class_2487 input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(class_2509.field_11560.convertTo(ops, input));
        }

        @Override public <T> DataResult<Pair<class_2487, T>> decode(DynamicOps<T> ops, T input) {
            class_2520 converted = ops.convertTo(class_2509.field_11560, input);
            if (converted instanceof class_2487 c) return DataResult.success(Pair.of(c, ops.empty()));
            return DataResult.error(() -> "Not a compound tag: " + converted);
        }

        @Override public String toString() { return "CompoundTag"; }
    };

    private final Map<String, class_2520> entries;

    /**
     * Keys keep insertion order here, while the game's compound is backed by a hash map, so its
     * key order is not insertion order.
     */
    public class_2487() { this.entries = new LinkedHashMap<>(); }

    // ---- put ----

    /** put: returns the element that was there before */
    public class_2520 method_10566(String key, class_2520 element) {
        if (element == null) throw new NullPointerException("Invalid null NBT value with key " + key);
        return entries.put(key, element);
    }

    /** putByte */
    public void method_10567(String key, byte value) { entries.put(key, class_2520.Num.ofByte(value)); }

    /** putShort */
    public void method_10575(String key, short value) { entries.put(key, class_2520.Num.ofShort(value)); }

    /** putInt */
    public void method_10569(String key, int value) { entries.put(key, class_2520.Num.ofInt(value)); }

    /** putLong */
    public void method_10544(String key, long value) { entries.put(key, class_2520.Num.ofLong(value)); }

    /** putFloat */
    public void method_10548(String key, float value) { entries.put(key, class_2520.Num.ofFloat(value)); }

    /** putDouble */
    public void method_10549(String key, double value) { entries.put(key, class_2520.Num.ofDouble(value)); }

    /** putBoolean (stored as a byte 0/1) */
    public void method_10556(String key, boolean value) { method_10567(key, (byte) (value ? 1 : 0)); }

    /** putString */
    public void method_10582(String key, String value) { entries.put(key, class_2519.method_23256(value)); }

    /** putIntArray */
    public void method_10539(String key, int[] value) { entries.put(key, new class_2520.IntArray(value)); }

    /** putUuid (as an int array of four ints) */
    public void method_25927(String key, UUID uuid) {
        long most = uuid.getMostSignificantBits(), least = uuid.getLeastSignificantBits();
        method_10539(key, new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    // ---- get ----

    /** get */
    public class_2520 method_10580(String key) { return entries.get(key); }

    /** getType(key): 0 when absent */
    public byte method_10540(String key) {
        class_2520 e = entries.get(key);
        return e == null ? END : e.getTypeId();
    }

    /** contains(key) */
    public boolean method_10545(String key) { return entries.containsKey(key); }

    /** contains(key, type); type 99 matches any number */
    public boolean method_10573(String key, int type) {
        byte t = method_10540(key);
        if (t == type) return true;
        return type == NUMBER && t >= BYTE && t <= DOUBLE;
    }

    private class_2520.Num num(String key) {
        return entries.get(key) instanceof class_2520.Num n ? n : null;
    }

    /** getByte */
    public byte method_10571(String key) { class_2520.Num n = num(key); return n == null ? 0 : n.byteValue(); }

    /** getShort */
    public short method_10568(String key) { class_2520.Num n = num(key); return n == null ? 0 : n.shortValue(); }

    /** getInt */
    public int method_10550(String key) { class_2520.Num n = num(key); return n == null ? 0 : n.intValue(); }

    /** getLong */
    public long method_10537(String key) { class_2520.Num n = num(key); return n == null ? 0L : n.longValue(); }

    /** getFloat */
    public float method_10583(String key) { class_2520.Num n = num(key); return n == null ? 0f : n.floatValue(); }

    /** getDouble */
    public double method_10574(String key) { class_2520.Num n = num(key); return n == null ? 0d : n.doubleValue(); }

    /** getBoolean */
    public boolean method_10577(String key) { return method_10571(key) != 0; }

    /** getString */
    public String method_10558(String key) {
        return entries.get(key) instanceof class_2519 s ? s.getValue() : "";
    }

    /** getIntArray */
    public int[] method_10561(String key) {
        return entries.get(key) instanceof class_2520.IntArray a ? a.getIntArray() : new int[0];
    }

    /** getCompound: the stored compound itself (so edits go through), or a new empty one */
    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    /** getList(key, elementType): the stored list when its elements have that type (or it is empty), else a new empty list */
    public class_2499 method_10554(String key, int elementType) {
        if (entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.getElementType() == elementType)) return l;
        return new class_2499();
    }

    /** containsUuid */
    public boolean method_25928(String key) {
        return entries.get(key) instanceof class_2520.IntArray a && a.getIntArray().length == 4;
    }

    /** getUuid */
    public UUID method_25926(String key) {
        int[] a = method_10561(key);
        if (a.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + a.length + " at " + key);
        return new UUID((long) a[0] << 32 | (a[1] & 0xFFFFFFFFL), (long) a[2] << 32 | (a[3] & 0xFFFFFFFFL));
    }

    // ---- the rest ----

    /** remove */
    public void method_10551(String key) { entries.remove(key); }

    /** getKeys */
    public Set<String> method_10541() { return Collections.unmodifiableSet(entries.keySet()); }

    /** isEmpty */
    public boolean method_33133() { return entries.isEmpty(); }

    /** copyFrom: puts (copies of) all of other's entries, merging nested compounds */
    public class_2487 method_10543(class_2487 other) {
        for (Map.Entry<String, class_2520> e : other.entries.entrySet()) {
            class_2520 v = e.getValue();
            if (v instanceof class_2487 oc && entries.get(e.getKey()) instanceof class_2487 mine) {
                mine.method_10543(oc);
            } else {
                entries.put(e.getKey(), v.copy());
            }
        }
        return this;
    }

    @Override public byte getTypeId() { return COMPOUND; }

    @Override public class_2487 copy() {
        class_2487 c = new class_2487();
        for (Map.Entry<String, class_2520> e : entries.entrySet()) c.entries.put(e.getKey(), e.getValue().copy());
        return c;
    }

    @Override public String asString() {
        StringBuilder sb = new StringBuilder("{");
        boolean first = true;
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            if (!first) sb.append(',');
            first = false;
            String k = e.getKey();
            sb.append(k.matches("[A-Za-z0-9._+-]+") ? k : class_2519.quote(k)).append(':').append(e.getValue().asString());
        }
        return sb.append('}').toString();
    }

    @Override public String toString() { return asString(); }

    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }

    @Override public int hashCode() { return entries.hashCode(); }
}
