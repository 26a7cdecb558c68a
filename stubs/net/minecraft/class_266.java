// Stand-in for Minecraft 1.21 (scoreboard objectives), written from this mod's calls.
package net.minecraft;

/** An objective: name, criterion, display name and how scores render. */
public class class_266 {
    private final class_269 scoreboard;
    private final String name;
    private final class_274 criterion;
    private class_2561 displayName;
    private class_274.class_275 renderType;

    /**
     * Takes no auto-update flag or number format, unlike Minecraft's objective.
     */
    public class_266(class_269 scoreboard, String name, class_274 criterion, class_2561 displayName, class_274.class_275 renderType) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.criterion = criterion;
        this.displayName = displayName;
        this.renderType = renderType;
    }

    @Override public String toString() { return "Objective[" + name + "]"; }
}
