// Stand-in for Minecraft 1.21 (client-side player), written from this mod's calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;

/** A player as the client sees it (the local player and the other players), placed at the world origin until moved. */
public class class_742 extends class_1657 {
    public class_742(class_638 world, GameProfile profile) {
        super(world, class_2338.field_10980, 0.0f, profile);
    }
}
