// Stand-in for Minecraft 1.21 (blocks), written from this mod's calls.
package net.minecraft;

/** A crop: grows through the ages of its age property; mature at the last. */
public class class_2302 extends class_2248 {
    private static class_2758 pendingAge;
    private final class_2758 age;

    public class_2302(class_4970.class_2251 settings, class_2758 age) {
        super(withAge(settings, age));
        this.age = age;
        this.method_9590(this.field_10647.method_11664().method_11657(age, 0));
    }

    private static class_4970.class_2251 withAge(class_4970.class_2251 settings, class_2758 age) {
        pendingAge = age;
        return settings;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(pendingAge != null ? pendingAge : class_2741.field_12550);
    }

    public int method_9827() { return age.max(); }
    public int method_9829(class_2680 state) { return state.method_11654(age); }
    public class_2680 method_9828(int value) { return method_9564().method_11657(age, Math.max(0, Math.min(value, method_9827()))); }
    public boolean method_9825(class_2680 state) { return method_9829(state) >= method_9827(); }

    /** Random tick: one age step. */
    @Override
    protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        // Grows on every random tick here; Minecraft's crop first needs enough light and a
        // moisture-based chance.
        if (!method_9825(state)) world.method_8652(pos, method_9828(method_9829(state) + 1), 2);
    }
}
