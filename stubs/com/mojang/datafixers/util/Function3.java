// Stand-in for DataFixerUpper, written from this mod's calls.
package com.mojang.datafixers.util;

/** A function of three arguments. */
@FunctionalInterface
public interface Function3<T1, T2, T3, R> {
    R apply(T1 t1, T2 t2, T3 t3);
}
