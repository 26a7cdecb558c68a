// Stand-in for Minecraft 1.21 (RegistryEntryList), written from this mod's calls.
package net.minecraft;

import java.util.Iterator;
import java.util.List;

/** A list of registry entries. */
public final class class_6885<T> implements Iterable<class_6880<T>> {
    private final List<class_6880<T>> entries;

    private class_6885(List<class_6880<T>> entries) { this.entries = List.copyOf(entries); }

    /** of(entries...) */
    @SafeVarargs
    public static <T> class_6885<T> method_40246(class_6880<T>... entries) { return new class_6885<>(List.of(entries)); }

    public int size() { return entries.size(); }

    @Override public Iterator<class_6880<T>> iterator() { return entries.iterator(); }

    @Override public String toString() { return "EntryList" + entries; }
}
