// Stand-in for Minecraft 1.21 (status effect instances), written from this mod's calls.
package net.minecraft;

/** An effect on an entity: kind, remaining duration in ticks, amplifier and display flags. */
public class class_1293 implements Comparable<class_1293> {
    private final class_6880<class_1291> type;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean showParticles;
    private boolean showIcon;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier) { this(type, duration, amplifier, false, true); }
    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this(type, duration, amplifier, ambient, showParticles, showParticles);
    }
    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }
    public class_1293(class_1293 other) {
        this(other.type, other.duration, other.amplifier, other.ambient, other.showParticles, other.showIcon);
    }

    public class_6880<class_1291> method_5579() { return type; }
    public int method_5578() { return amplifier; }
    /** -1 means it never runs out. */
    public boolean method_48559() { return duration == -1; }

    /** Takes the stronger amplifier or the longer duration of another instance of the same effect. */
    public boolean method_5590(class_1293 other) {
        // Here the weaker or shorter effect is simply dropped; Minecraft keeps it as a hidden
        // effect that takes over when the stronger one ends.
        boolean changed = false;
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && (other.method_48559() || (!method_48559() && other.duration > duration))) {
            duration = other.duration;
            changed = true;
        }
        if (other.ambient != ambient) { ambient = other.ambient; changed = true; }
        if (other.showParticles != showParticles) { showParticles = other.showParticles; changed = true; }
        if (other.showIcon != showIcon) { showIcon = other.showIcon; changed = true; }
        return changed;
    }

    /** One tick on the entity: counts the duration down. Returns whether the effect is still running. */
    public boolean method_5585(class_1309 entity, Runnable onUpdate) {
        // Entity and callback are ignored; Minecraft's tick also lets the effect act on the
        // entity, such as regeneration healing it.
        if (method_48559()) return true;
        if (duration > 0) duration--;
        return duration > 0;
    }

    @Override
    public int compareTo(class_1293 o) { return Integer.compare(o.amplifier, amplifier); }

    @Override
    public String toString() {
        return type.method_55840() + (amplifier > 0 ? " x " + (amplifier + 1) : "") + ", Duration: " + duration;
    }
}
