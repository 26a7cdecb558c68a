// Stand-in for Minecraft 1.21 (AI goals), written from this mod's calls.
package net.minecraft;

import java.util.EnumSet;

/** An AI goal run by a class_1355 selector: start when method_6264, tick while method_6266, then stop. */
public abstract class class_1352 {
    private final EnumSet<class_4134> controls = EnumSet.noneOf(class_4134.class);

    /** canStart */
    public abstract boolean method_6264();
    /** shouldContinue */
    public boolean method_6266() { return method_6264(); }
    /** canStop */
    public boolean method_6267() { return true; }
    /** start */
    public void method_6269() {}
    /** stop */
    public void method_6270() {}
    /** tick */
    public void method_6268() {}

    public void method_6265(EnumSet<class_4134> controls) {
        this.controls.clear();
        this.controls.addAll(controls);
    }
    public EnumSet<class_4134> method_6271() { return controls; }

    @Override public String toString() { return getClass().getSimpleName(); }

    /** What a goal controls: field_18405 move, field_18406 look, field_18407 jump, field_18408 target. */
    public enum class_4134 {
        field_18405,
        field_18406,
        field_18407,
        field_18408;
    }
}
