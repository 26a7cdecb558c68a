// Stand-in for Minecraft 1.21 (items), written from this mod's calls.
package net.minecraft;

/** A result of using an item together with the value (the stack) it leaves. */
public class class_1271<T> {
    private final class_1269 result;
    private final T value;

    public class_1271(class_1269 result, T value) {
        this.result = result;
        this.value = value;
    }

    public class_1269 method_5467() { return result; }
    public T method_5466() { return value; }

    public static <T> class_1271<T> method_22427(T value) { return new class_1271<>(class_1269.field_5812, value); }  // success
    public static <T> class_1271<T> method_22428(T value) { return new class_1271<>(class_1269.field_21466, value); } // consume
    public static <T> class_1271<T> method_22430(T value) { return new class_1271<>(class_1269.field_5811, value); }  // pass
    public static <T> class_1271<T> method_22431(T value) { return new class_1271<>(class_1269.field_5814, value); }  // fail
    /** Success when client is true, consume otherwise. */
    public static <T> class_1271<T> method_29237(T value, boolean client) {
        return client ? method_22427(value) : method_22428(value);
    }

    @Override public String toString() { return result + "(" + value + ")"; }
}
