// Stand-in for DataFixerUpper, written from this mod's calls.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** How to build and read values of one serialized format T (NBT, JSON ...). Maps have string keys here. */
public interface DynamicOps<T> {
    T empty();

    T createNumeric(Number value);

    default T createByte(byte value) { return createNumeric(value); }
    default T createBoolean(boolean value) { return createByte((byte) (value ? 1 : 0)); }

    T createString(String value);

    T createList(Stream<T> values);

    /** A map with string keys, in the given order. */
    T createMap(Map<String, T> values);

    DataResult<Number> getNumberValue(T input);

    default DataResult<Boolean> getBooleanValue(T input) { return getNumberValue(input).map(n -> n.byteValue() != 0); }

    DataResult<String> getStringValue(T input);

    DataResult<Stream<T>> getStream(T input);

    DataResult<Map<String, T>> getMapValues(T input);

    /** Which of the kinds above a value is. */
    enum Kind { EMPTY, NUMBER, STRING, LIST, MAP, OTHER }

    Kind kindOf(T input);

    /** Converts a value of this format into another format. */
    default <U> U convertTo(DynamicOps<U> out, T input) {
        // DFU leaves convertTo to each format's ops, and has no Kind or kindOf.
        switch (kindOf(input)) {
            case NUMBER: return out.createNumeric(getNumberValue(input).getOrThrow());
            case STRING: return out.createString(getStringValue(input).getOrThrow());
            case LIST: {
                List<U> list = getStream(input).getOrThrow().map(e -> convertTo(out, e)).collect(Collectors.toList());
                return out.createList(list.stream());
            }
            case MAP: {
                Map<String, U> map = new LinkedHashMap<>();
                getMapValues(input).getOrThrow().forEach((k, v) -> map.put(k, convertTo(out, v)));
                return out.createMap(map);
            }
            default: return out.empty();
        }
    }
}
