// Stand-in for Minecraft 1.21 (items), written from this mod's calls.
package net.minecraft;

/**
 * Result of using an item on a block (the block's method_55765): handled, refused, or passed on to the
 * block's empty-hand use (method_55766).
 */
public enum class_9062 {
    /**
     * Only three outcomes here; the game's enum also has consume and skip-default ones.
     */
    field_47728(class_1269.field_5812),   // success
    field_47731(class_1269.field_5811),   // pass to the default (empty-hand) block interaction
    field_47733(class_1269.field_5814);   // refused

    private final class_1269 result;

    class_9062(class_1269 result) {
        this.result = result;
    }

    /** Whether the block's empty-hand use should run next. */
    public boolean passesToDefault() { return this == field_47731; }
}
