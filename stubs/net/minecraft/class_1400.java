// Stand-in for Minecraft 1.21 (active target goal), written from this mod's calls.
package net.minecraft;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

/** Picks the nearest living entity of a class within follow range (and in sight when asked) as the mob's target. */
public class class_1400<T extends class_1309> extends class_1352 {
    protected final class_1308 mob;
    protected final Class<T> targetClass;
    protected final boolean checkVisibility;
    protected final class_4051 targetPredicate;
    protected class_1309 targetEntity;

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
        this(mob, targetClass, checkVisibility, null);
    }

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility, Predicate<class_1309> predicate) {
        this.mob = mob;
        this.targetClass = targetClass;
        this.checkVisibility = checkVisibility;
        this.targetPredicate = class_4051.method_36625().method_18418(followRange()).method_18420(predicate);
        method_6265(EnumSet.of(class_4134.field_18408));
    }

    private double followRange() {
        class_1324 r = mob.method_5996(class_5134.field_23717);
        return r == null ? 16.0 : r.method_6194();
    }

    @Override
    public boolean method_6264() {
        // Minecraft has no such check but first rolls a 1-in-10 chance by default, which this stub
        // skips.
        if (mob.method_5968() != null) return false;
        double range = followRange();
        List<T> candidates = mob.method_37908().method_8390(targetClass, mob.method_5829().method_1009(range, 4.0, range),
                e -> targetPredicate.method_18419(mob, e) && (!checkVisibility || mob.method_6057(e)));
        targetEntity = null;
        double best = Double.MAX_VALUE;
        for (T e : candidates) {
            double d = mob.method_5858(e);
            if (d < best) { best = d; targetEntity = e; }
        }
        return targetEntity != null;
    }

    @Override
    public boolean method_6266() {
        // Minecraft also drops targets unseen too long or on the mob's team.
        class_1309 t = mob.method_5968();
        return t != null && t.method_5805() && mob.method_5858(t) <= followRange() * followRange();
    }

    @Override
    public void method_6269() { mob.method_5980(targetEntity); }

    @Override
    public void method_6270() {
        mob.method_5980(null);
        targetEntity = null;
    }
}
