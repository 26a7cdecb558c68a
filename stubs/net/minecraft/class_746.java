// Stand-in for Minecraft 1.21 (client's own player), written from this mod's calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;

/** The local player: a client-side player with movement input. */
public class class_746 extends class_742 {
    /** Movement input this tick. */
    public class_744 field_3913 = new class_744();

    public class_746(class_638 world, GameProfile profile) {
        super(world, profile);
    }
}
