// Stand-in for Minecraft 1.21 (damage sources), written from this mod's calls.
package net.minecraft;

/** A damage source: its type entry, the direct source entity, the attacker and an optional position. */
public class class_1282 {
    private final class_6880<class_8110> type;
    private final class_1297 source;
    private final class_1297 attacker;
    /**
     * No getter here; Minecraft's getPosition returns it, or else the source entity's position.
     */
    private final class_243 position;

    public class_1282(class_6880<class_8110> type, class_1297 source, class_1297 attacker, class_243 position) {
        this.type = type;
        this.source = source;
        this.attacker = attacker;
        this.position = position;
    }
    public class_1282(class_6880<class_8110> type, class_1297 source, class_1297 attacker) { this(type, source, attacker, null); }
    public class_1282(class_6880<class_8110> type, class_1297 attacker) { this(type, attacker, attacker); }
    public class_1282(class_6880<class_8110> type) { this(type, null, null, null); }

    /** The type's message id, e.g. "fall". */
    public String method_5525() { return type.comp_349().comp_1242(); }
    /** The entity that caused the damage (the shooter for projectiles). */
    public class_1297 method_5529() { return attacker; }
    /** The entity that dealt it directly (the projectile itself). */
    public class_1297 method_5526() { return source; }
    public boolean method_48789(class_6862<class_8110> tag) { return type.method_40220(tag); }
    public boolean method_49708(class_5321<class_8110> key) { return type.method_40225(key); }

    @Override
    public String toString() { return "DamageSource (" + method_5525() + ")"; }
}
