// Stand-in for Minecraft 1.21 (NbtOps), written from this mod's calls.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

/** DynamicOps over NBT elements: codecs (e.g. attachment codecs) read and write NBT through it. */
public final class class_2509 implements DynamicOps<class_2520> {
    /** INSTANCE */
    public static final class_2509 field_11560 = new class_2509();

    /** The "nothing" element: an empty compound marker that callers can recognise by identity. */
    private static final class_2520 EMPTY = new class_2520() {
        @Override public byte getTypeId() { return END; }
        @Override public class_2520 copy() { return this; }
        @Override public String asString() { return "END"; }
        @Override public String toString() { return "END"; }
    };

    private class_2509() {}

    @Override public class_2520 empty() { return EMPTY; }

    /**
     * The boxed number keeps its own type here, while the game's NbtOps turns every number into a
     * double element.
     */
    @Override public class_2520 createNumeric(Number value) {
        if (value instanceof Byte b) return class_2520.Num.ofByte(b);
        if (value instanceof Short s) return class_2520.Num.ofShort(s);
        if (value instanceof Integer i) return class_2520.Num.ofInt(i);
        if (value instanceof Long l) return class_2520.Num.ofLong(l);
        if (value instanceof Float f) return class_2520.Num.ofFloat(f);
        return class_2520.Num.ofDouble(value.doubleValue());
    }

    @Override public class_2520 createString(String value) { return class_2519.method_23256(value); }

    @Override public class_2520 createList(Stream<class_2520> values) {
        class_2499 list = new class_2499();
        values.forEach(list::add);
        return list;
    }

    @Override public class_2520 createMap(Map<String, class_2520> values) {
        class_2487 c = new class_2487();
        values.forEach((k, v) -> { if (v != EMPTY) c.method_10566(k, v); });
        return c;
    }

    @Override public DataResult<Number> getNumberValue(class_2520 input) {
        if (input instanceof class_2520.Num n) return DataResult.success(n.numberValue());
        return DataResult.error(() -> "Not a number: " + input);
    }

    @Override public DataResult<String> getStringValue(class_2520 input) {
        if (input instanceof class_2519 s) return DataResult.success(s.getValue());
        return DataResult.error(() -> "Not a string: " + input);
    }

    @Override public DataResult<Stream<class_2520>> getStream(class_2520 input) {
        if (input instanceof class_2499 l) return DataResult.success(l.stream());
        if (input instanceof class_2520.IntArray a) return DataResult.success(java.util.Arrays.stream(a.getIntArray()).mapToObj(class_2520.Num::ofInt));
        if (input instanceof class_2520.LongArray a) return DataResult.success(java.util.Arrays.stream(a.getLongArray()).mapToObj(class_2520.Num::ofLong));
        return DataResult.error(() -> "Not a list: " + input);
    }

    @Override public DataResult<Map<String, class_2520>> getMapValues(class_2520 input) {
        if (input instanceof class_2487 c) {
            Map<String, class_2520> m = new LinkedHashMap<>();
            for (String k : c.method_10541()) m.put(k, c.method_10580(k));
            return DataResult.success(m);
        }
        return DataResult.error(() -> "Not a compound: " + input);
    }

    @Override public Kind kindOf(class_2520 input) {
        if (input == null || input == EMPTY) return Kind.EMPTY;
        if (input instanceof class_2520.Num) return Kind.NUMBER;
        if (input instanceof class_2519) return Kind.STRING;
        if (input instanceof class_2499 || input instanceof class_2520.IntArray || input instanceof class_2520.LongArray) return Kind.LIST;
        if (input instanceof class_2487) return Kind.MAP;
        return Kind.OTHER;
    }

    /** NBT to NBT keeps the element itself (a copy), so array types survive. */
    @Override public <U> U convertTo(DynamicOps<U> out, class_2520 input) {
        if (out == this) {
            @SuppressWarnings("unchecked") U same = (U) input.copy();
            return same;
        }
        return DynamicOps.super.convertTo(out, input);
    }
}
