// Stand-in for Minecraft 1.21 (angerable mobs), written from this mod's calls.
package net.minecraft;

import java.util.UUID;

/** A mob that can be angry at someone. */
public interface class_5354 {
    /** Who it is angry at, or null. */
    UUID method_29508();

    /** Calms down. */
    void method_29922();
}
