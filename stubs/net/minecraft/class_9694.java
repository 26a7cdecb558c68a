// Stand-in for Minecraft 1.21 (recipes), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The stacks on a crafting grid, row by row. */
public final class class_9694 {
    private final int width;
    private final int height;
    private final List<class_1799> stacks;

    private class_9694(int width, int height, List<class_1799> stacks) {
        this.width = width;
        this.height = height;
        this.stacks = Collections.unmodifiableList(new ArrayList<>(stacks));
    }

    /** A width x height grid from the stacks in row-major order. */
    public static class_9694 method_59986(int width, int height, List<class_1799> stacks) {
        if (stacks.size() != width * height) throw new IllegalArgumentException("grid of " + width + "x" + height + " needs " + (width * height) + " stacks, got " + stacks.size());
        return new class_9694(width, height, stacks);
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int size() { return stacks.size(); }
    public List<class_1799> getStacks() { return stacks; }
    public class_1799 getStack(int x, int y) { return stacks.get(y * width + x); }
    public boolean isEmptyAt(int x, int y) {
        class_1799 s = getStack(x, y);
        return s == null || s.method_7960();
    }

    @Override public String toString() { return "CraftingInput[" + width + "x" + height + " " + stacks + "]"; }
}
