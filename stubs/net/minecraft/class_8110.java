// Stand-in for Minecraft 1.21 (damage types), written from this mod's calls.
package net.minecraft;

/** A damage type: its message id (what DamageSource.method_5525 names) and exhaustion. */
public record class_8110(String comp_1242, float comp_1243) {
    /**
     * Minecraft's damage type also carries scaling, effects and a death message type, which this
     * stub lacks.
     */
    public class_8110(String messageId) { this(messageId, 0.0f); }
}
