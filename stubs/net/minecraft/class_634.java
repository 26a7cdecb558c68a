// Stand-in for Minecraft 1.21 (client play network handler), written from this mod's calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The client's connection to the server; holds the tab list of online players (by name). */
public class class_634 {
    private final Map<String, class_640> players = new LinkedHashMap<>();

    /** Online players. */
    public Collection<class_640> method_2880() { return Collections.unmodifiableCollection(players.values()); }

    /** For the launcher: a player joined. */
    public void addPlayer(GameProfile profile) { players.put(profile.getName(), new class_640(profile)); }

    /** For the launcher: a player left. */
    public void removePlayer(String name) { players.remove(name); }
}
