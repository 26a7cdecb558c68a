// Stand-in for Minecraft 1.21 (damage source factory), written from this mod's calls.
package net.minecraft;

/** Makes damage sources of the registered damage types (see class_8111). */
public class class_8109 {
    /**
     * Minecraft's constructor takes the world's registry manager and looks types up there; this
     * one takes nothing and fills the static damage type registry.
     */
    public class_8109() {
        class_8111.bootstrap();
    }

    public class_1282 method_48795(class_5321<class_8110> key) { return new class_1282(class_8111.entry(key)); }
    public class_1282 method_48796(class_5321<class_8110> key, class_1297 attacker) { return new class_1282(class_8111.entry(key), attacker); }
    public class_1282 method_48797(class_5321<class_8110> key, class_1297 source, class_1297 attacker) {
        return new class_1282(class_8111.entry(key), source, attacker);
    }

    /** player attack */
    public class_1282 method_48802(class_1657 attacker) { return method_48796(class_8111.field_42320, attacker); }
    /** mob attack */
    public class_1282 method_48812(class_1309 attacker) { return method_48796(class_8111.field_42360, attacker); }
    /** fall */
    public class_1282 method_48827() { return method_48795(class_8111.field_42345); }
    /** burning */
    public class_1282 method_48813() { return method_48795(class_8111.field_42339); }
    /** lightning */
    public class_1282 method_48809() { return method_48795(class_8111.field_42336); }
    /** generic */
    public class_1282 method_48831() { return method_48795(class_8111.GENERIC); }
    public class_1282 method_48821(class_1297 attacker) { return method_48796(class_8111.SONIC_BOOM, attacker); }
    public class_1282 method_48823() { return method_48795(class_8111.METHOD_48823); }
    public class_1282 method_48830() { return method_48795(class_8111.METHOD_48830); }
    public class_1282 method_48833() { return method_48795(class_8111.METHOD_48833); }
    public class_1282 method_48836() { return method_48795(class_8111.METHOD_48836); }
    public class_1282 method_48818(class_1297 attacker) { return method_48796(class_8111.THORNS, attacker); }
    /** arrow shot by attacker */
    public class_1282 method_48800(class_1297 source, class_1297 attacker) { return method_48797(class_8111.ARROW, source, attacker); }
    /** mob projectile */
    public class_1282 method_48803(class_1297 source, class_1297 attacker) { return method_48797(class_8111.MOB_PROJECTILE, source, attacker); }
    /** trident */
    public class_1282 method_48799(class_1297 source, class_1297 attacker) { return method_48797(class_8111.TRIDENT, source, attacker); }
    /** fireball */
    public class_1282 method_48815(class_1297 source, class_1297 attacker) { return method_48797(class_8111.FIREBALL, source, attacker); }
    /** thrown */
    public class_1282 method_48811(class_1297 source, class_1297 attacker) { return method_48797(class_8111.THROWN, source, attacker); }
}
