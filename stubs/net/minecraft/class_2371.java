// Stand-in for Minecraft 1.21 (DefaultedList), written from this mod's calls.
package net.minecraft;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/** A list whose null elements are not allowed; a fixed-size one is filled with (and cleared to) its default. */
public class class_2371<E> extends AbstractList<E> {
    private final List<E> delegate;
    private final E defaultValue;

    protected class_2371(List<E> delegate, E defaultValue) {
        this.delegate = delegate;
        this.defaultValue = defaultValue;
    }

    /** ofSize(size, default): a fixed-size list filled with the default */
    public static <E> class_2371<E> method_10213(int size, E defaultValue) {
        Objects.requireNonNull(defaultValue);
        Object[] a = new Object[size];
        Arrays.fill(a, defaultValue);
        @SuppressWarnings("unchecked") List<E> list = (List<E>) Arrays.asList(a);
        return new class_2371<>(list, defaultValue);
    }

    @Override public E get(int index) { return delegate.get(index); }

    @Override public E set(int index, E element) { return delegate.set(index, Objects.requireNonNull(element)); }

    @Override public void add(int index, E element) { delegate.add(index, Objects.requireNonNull(element)); }

    @Override public E remove(int index) { return delegate.remove(index); }

    @Override public int size() { return delegate.size(); }

    /** clear: a list with a default is refilled with it, a growing one is emptied */
    @Override public void clear() {
        if (defaultValue == null) {
            delegate.clear();
        } else {
            for (int i = 0; i < delegate.size(); i++) delegate.set(i, defaultValue);
        }
    }
}
