// Stand-in for DataFixerUpper, written from this mod's calls.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

/** Encodes a value as some named fields of a map (and reads it back from them). */
public abstract class MapCodec<A> {
    /** Puts this value's fields into prefix and returns it. */
    public abstract <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix);

    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);

    /** This map codec as a codec of whole maps. */
    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<A>() {
            @Override public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                Map<String, T> fields = new LinkedHashMap<>();
                if (prefix != null && !java.util.Objects.equals(prefix, ops.empty())) {
                    DataResult<Map<String, T>> existing = ops.getMapValues(prefix);
                    if (existing.isError()) return DataResult.error(() -> "Prefix is not a map: " + prefix);
                    fields.putAll(existing.getOrThrow());
                }
                return self.encode(input, ops, fields).map(ops::createMap);
            }

            @Override public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).flatMap(map -> self.decode(ops, map)).map(a -> Pair.of(a, ops.empty()));
            }

            @Override public String toString() { return self.toString(); }
        };
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<S>() {
            @Override public <T> DataResult<Map<String, T>> encode(S input, DynamicOps<T> ops, Map<String, T> prefix) {
                return self.encode(from.apply(input), ops, prefix);
            }

            @Override public <T> DataResult<S> decode(DynamicOps<T> ops, Map<String, T> input) {
                return self.decode(ops, input).map(to);
            }
        };
    }

    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<A>() {
            @Override public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix) { return DataResult.success(prefix); }

            @Override public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) { return DataResult.success(value.get()); }

            @Override public String toString() { return "UnitMapCodec"; }
        };
    }
}
