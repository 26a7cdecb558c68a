// Stand-in for Minecraft 1.21 (client player list entry), written from this mod's calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;

/** One player in the client's tab list. */
public class class_640 {
    private final GameProfile profile;

    public class_640(GameProfile profile) { this.profile = profile; }

    public GameProfile method_2966() { return profile; }
}
