/*
 * Block entity that stores an arena's owner and name and, on the server, keeps the shared
 * ArenaZones maps current: every 10 ticks it renews its expiry in ACTIVE_ARENAS and its name in
 * ARENA_NAMES, and every 200 ticks it purges expired arenas from both maps.
 */
package superpowers;

import java.util.UUID;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

public class ArenaCoreBlockEntity extends class_2586 {
    /**
     * Not saved, so it restarts at 0 after each load.
     */
    public int tickCounter = 0;
    public UUID owner = null;
    public String arenaName = "";

    public ArenaCoreBlockEntity(class_2338 pos, class_2680 state) {
        super(SuperpowersMod.ARENA_CORE_ENTITY, pos, state);
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        if (owner != null) nbt.method_25927("Owner", owner);
        if (arenaName != null && !arenaName.isEmpty()) nbt.method_10582("ArenaName", arenaName);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        // A missing tag yields a null owner and an empty name, matching what the save side omits.
        this.owner = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null;
        this.arenaName = nbt.method_10545("ArenaName") ? nbt.method_10558("ArenaName") : "";
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, ArenaCoreBlockEntity be) {
        if (!(world instanceof class_3218 serverWorld)) return;
        // While the flag is off the arena is dropped from both maps each tick and tickCounter
        // stops advancing.
        if (!SuperpowersConfig.INSTANCE.arenaSystemEnabled) {
            ArenaZones.ACTIVE_ARENAS.remove(pos);
            ArenaZones.ARENA_NAMES.remove(pos);
            return;
        }
        be.tickCounter++;

        // --- Visual Rendering Logic (Every 10 Ticks) ---
        if (be.tickCounter % 10 == 0) {
            // Expiry is now plus 20 while refreshes come every 10 ticks, e.g. at time 1000 it
            // stores 1020 and at 1010 renews it to 1030, so a core that keeps ticking does not
            // lapse.
            ArenaZones.ACTIVE_ARENAS.put(pos, serverWorld.method_8510() + 20L);
            if (be.arenaName != null && !be.arenaName.isEmpty()) {
                ArenaZones.ARENA_NAMES.put(pos, be.arenaName);
            } else {
                ArenaZones.ARENA_NAMES.remove(pos);
            }

            // Small particle burst above the core so players can see the arena is active.
            serverWorld.method_14199(class_2398.field_11249,
                    pos.method_10263() + 0.5D, pos.method_10264() + 1.1D, pos.method_10260() + 0.5D,
                    4, 0.3D, 0.3D, 0.3D, 0.0D);
        }

        // --- Garbage Cleanup Logic (Every 10 Seconds) ---
        if (be.tickCounter % 200 == 0) {
            // A multiple of 200 is also a multiple of 10, so this core's refresh has already run
            // this tick and its own entry survives the purge.
            long now = serverWorld.method_8510();
            ArenaZones.ACTIVE_ARENAS.entrySet().removeIf(entry -> now > entry.getValue());
            ArenaZones.ARENA_NAMES.keySet().retainAll(ArenaZones.ACTIVE_ARENAS.keySet());
        }
    }
}
