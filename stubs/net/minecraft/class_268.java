// Stand-in for Minecraft 1.21 (scoreboard teams), written from this mod's calls.
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** A team: name, member names, colour and friendly-fire rule. */
public class class_268 {
    private final class_269 scoreboard;
    private final String name;
    final Set<String> members = new LinkedHashSet<>();
    /**
     * Null here; Minecraft's team colour starts as the reset formatting.
     */
    private class_124 color = null;
    private boolean friendlyFire = true;

    public class_268(class_269 scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
    }

    public String method_1197() { return name; }
    public Collection<String> method_1204() { return Collections.unmodifiableSet(members); }
    public void method_1141(class_124 color) { this.color = color; }
    public void method_1135(boolean friendlyFire) { this.friendlyFire = friendlyFire; }

    @Override public String toString() { return "Team[" + name + " " + members + "]"; }
}
