// Stand-in for Minecraft 1.21 (item cooldowns), written from this mod's calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Cooldowns per item, counted in the owner's ticks (method_7903 advances them). */
public class class_1796 {
    private final Map<class_1792, int[]> cooldowns = new HashMap<>(); // item -> {start, end}
    private int tick;

    public boolean method_7904(class_1792 item) { return method_7905(item, 0.0f) > 0.0f; }

    /** The part of the cooldown still to run, 1 at the start down to 0. */
    public float method_7905(class_1792 item, float tickDelta) {
        int[] e = cooldowns.get(item);
        if (e == null) return 0.0f;
        float total = e[1] - e[0];
        float left = e[1] - (tick + tickDelta);
        return total <= 0 ? 0.0f : Math.max(0.0f, Math.min(1.0f, left / total));
    }

    /**
     * No update is sent here, unlike Minecraft's server cooldown manager, which tells the client
     * on each set and remove; here mirror copies the cooldowns instead.
     */
    public void method_7906(class_1792 item, int duration) { cooldowns.put(item, new int[] {tick, tick + duration}); }
    public void method_7900(class_1792 item) { cooldowns.remove(item); }

    /** The client's copy of the server's cooldowns (as the game's cooldown update packets carry them). */
    public void mirror(class_1796 server) {
        cooldowns.clear();
        server.cooldowns.forEach((item, e) -> cooldowns.put(item, new int[] {tick - (server.tick - e[0]), tick + (e[1] - server.tick)}));
    }

    public void method_7903() {
        tick++;
        Iterator<int[]> it = cooldowns.values().iterator();
        while (it.hasNext()) if (it.next()[1] <= tick) it.remove();
    }
}
