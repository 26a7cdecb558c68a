// Stand-in for Minecraft 1.21 (blocks), written from this mod's calls.
package net.minecraft;

/** Glass that lets no light through. */
public class class_5555 extends class_2248 {
    /**
     * Adds no opacity override, unlike Minecraft's tinted glass.
     */
    public class_5555(class_4970.class_2251 settings) { super(settings); }
}
