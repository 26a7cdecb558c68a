// Stand-in for Minecraft 1.21 (NbtList), written from this mod's calls.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** A list of NBT elements, all of one type (the type of the first element added). */
public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> elements = new ArrayList<>();
    private byte elementType = END;

    public class_2499() {}

    public byte getElementType() { return elementType; }

    private boolean accepts(class_2520 e) {
        // This accepts an element of type id 0 into an empty list, unlike the game's list, which
        // refuses end-type elements.
        return e != null && (elementType == END || e.getTypeId() == elementType);
    }

    @Override public class_2520 get(int index) { return elements.get(index); }

    @Override public int size() { return elements.size(); }

    @Override public class_2520 set(int index, class_2520 element) {
        // This lets the only element be replaced by one of another type, where the game's list
        // throws.
        if (!accepts(element) && !(elements.size() == 1 && index == 0)) throw new UnsupportedOperationException("Trying to add tag of type " + element.getTypeId() + " to list of " + elementType);
        if (elementType == END || elements.size() == 1) elementType = element.getTypeId();
        return elements.set(index, element);
    }

    @Override public void add(int index, class_2520 element) {
        if (!accepts(element)) throw new UnsupportedOperationException("Trying to add tag of type " + (element == null ? "null" : element.getTypeId()) + " to list of " + elementType);
        if (elementType == END) elementType = element.getTypeId();
        elements.add(index, element);
    }

    @Override public class_2520 remove(int index) {
        class_2520 old = elements.remove(index);
        if (elements.isEmpty()) elementType = END;
        return old;
    }

    /** getCompound(index): an empty compound when out of range or not a compound */
    public class_2487 method_10602(int index) {
        if (index >= 0 && index < elements.size() && elements.get(index) instanceof class_2487 c) return c;
        return new class_2487();
    }

    /** getString(index): "" when out of range; other elements give their text */
    public String method_10608(int index) {
        if (index < 0 || index >= elements.size()) return "";
        class_2520 e = elements.get(index);
        return e instanceof class_2519 s ? s.getValue() : e.asString();
    }

    @Override public byte getTypeId() { return LIST; }

    @Override public class_2499 copy() {
        class_2499 copy = new class_2499();
        for (class_2520 e : elements) copy.add(e.copy());
        return copy;
    }

    @Override public String asString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < elements.size(); i++) sb.append(i == 0 ? "" : ",").append(elements.get(i).asString());
        return sb.append(']').toString();
    }

    @Override public String toString() { return asString(); }

    @Override public boolean equals(Object o) { return o instanceof class_2499 l && l.elements.equals(elements); }

    @Override public int hashCode() { return elements.hashCode(); }
}
