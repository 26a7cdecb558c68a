// Stand-in for DataFixerUpper, written from this mod's calls.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Stream;

/** Turns values of A into a serialized format T (through DynamicOps) and back. */
public interface Codec<A> {
    /** Encodes input; prefix is the value to merge into (ops.empty() for none). */
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    /** Decodes a value, giving it with the remaining (unread) input. */
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return encode(input, ops, ops.empty()); }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return decode(ops, input).map(Pair::getFirst); }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<S>() {
            @Override public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) { return self.encode(from.apply(input), ops, prefix); }
            @Override public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input).map(p -> Pair.of(to.apply(p.getFirst()), p.getSecond()));
            }
            @Override public String toString() { return self + "[xmapped]"; }
        };
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<List<A>>() {
            // The prefix is ignored and a fresh list is built, unlike DFU's list codec, which adds
            // the encoded elements onto the prefix.
            @Override public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
                List<T> out = new ArrayList<>();
                for (A a : input) {
                    DataResult<T> r = self.encodeStart(ops, a);
                    if (r.isError()) return DataResult.error(() -> r.errorMessage().orElse("?"));
                    out.add(r.getOrThrow());
                }
                return DataResult.success(ops.createList(out.stream()));
            }
            @Override public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<A> out = new ArrayList<>();
                    for (T t : (Iterable<T>) stream::iterator) {
                        DataResult<A> r = self.parse(ops, t);
                        // Decoding stops at the first bad element and gives no list, unlike DFU's
                        // list codec, which reads on and keeps the good elements as a partial
                        // result beside the error.
                        if (r.isError()) return DataResult.error(() -> r.errorMessage().orElse("?"));
                        out.add(r.getOrThrow());
                    }
                    return DataResult.success(Pair.of(List.copyOf(out), ops.empty()));
                });
            }
            @Override public String toString() { return "ListCodec[" + self + "]"; }
        };
    }

    // ---- primitives ----

    static <A> Codec<A> of(Encoder<A> encoder, Decoder<A> decoder) {
        return new Codec<A>() {
            // The prefix is dropped, unlike DFU's Codec.of, which hands it to the encoder so that
            // primitive values merge into it.
            @Override public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) { return encoder.encode(input, ops); }
            @Override public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return decoder.decode(ops, input).map(a -> Pair.of(a, ops.empty()));
            }
        };
    }

    /** Encodes one value of A (the plain half of a codec). */
    interface Encoder<A> { <T> DataResult<T> encode(A input, DynamicOps<T> ops); }

    /** Decodes one value of A (the plain half of a codec). */
    interface Decoder<A> { <T> DataResult<A> decode(DynamicOps<T> ops, T input); }

    private static <N extends Number> Codec<N> number(String name, Function<Number, N> cast, Function<N, Number> box) {
        return of(new Encoder<N>() {
            @Override public <T> DataResult<T> encode(N input, DynamicOps<T> ops) { return DataResult.success(ops.createNumeric(box.apply(input))); }
        }, new Decoder<N>() {
            @Override public <T> DataResult<N> decode(DynamicOps<T> ops, T input) {
                return ops.getNumberValue(input).map(cast).mapError(e -> name + ": " + e);
            }
        });
    }

    Codec<Integer> INT = number("int", Number::intValue, i -> i);

    Codec<Boolean> BOOL = of(new Encoder<Boolean>() {
        @Override public <T> DataResult<T> encode(Boolean input, DynamicOps<T> ops) { return DataResult.success(ops.createBoolean(input)); }
    }, new Decoder<Boolean>() {
        @Override public <T> DataResult<Boolean> decode(DynamicOps<T> ops, T input) { return ops.getBooleanValue(input); }
    });

    Codec<String> STRING = of(new Encoder<String>() {
        @Override public <T> DataResult<T> encode(String input, DynamicOps<T> ops) { return DataResult.success(ops.createString(input)); }
    }, new Decoder<String>() {
        @Override public <T> DataResult<String> decode(DynamicOps<T> ops, T input) { return ops.getStringValue(input); }
    });
}
