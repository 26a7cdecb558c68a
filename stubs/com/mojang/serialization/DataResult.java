// Stand-in for DataFixerUpper, written from this mod's calls.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/** The result of an encode or decode: a value, or an error message. */
public final class DataResult<R> {
    private final R value;
    private final Supplier<String> error;

    private DataResult(R value, Supplier<String> error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }

    /**
     * An error here never carries a partial result, unlike DFU's DataResult, whose errors may hold
     * one.
     */
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message); }

    public boolean isSuccess() { return error == null; }

    public boolean isError() { return error != null; }

    public Optional<R> result() { return isSuccess() ? Optional.ofNullable(value) : Optional.empty(); }

    /** The error message, when this is an error. */
    public Optional<String> errorMessage() { return isError() ? Optional.of(error.get()) : Optional.empty(); }

    public <T> DataResult<T> map(Function<? super R, ? extends T> f) {
        return isSuccess() ? success(f.apply(value)) : error(error);
    }

    public <T> DataResult<T> flatMap(Function<? super R, DataResult<T>> f) {
        return isSuccess() ? f.apply(value) : error(error);
    }

    public DataResult<R> mapError(Function<String, String> f) {
        if (isSuccess()) return this;
        Supplier<String> old = error;
        return error(() -> f.apply(old.get()));
    }

    public R getOrThrow() {
        if (isError()) throw new IllegalStateException(error.get());
        return value;
    }

    @Override public String toString() { return isSuccess() ? "DataResult.success[" + value + "]" : "DataResult.error[" + error.get() + "]"; }
}
