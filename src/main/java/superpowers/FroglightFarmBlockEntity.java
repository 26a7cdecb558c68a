/*
 * Holds a farm's eleven-slot inventory and spawnTimer, and runs its production cycle. While slot 0
 * holds a Frog egg and slot 1 a Magma Cube egg, tick advances spawnTimer by one per tick up to
 * FROGLIGHT_SPAWN_TIME. At that point the server adds 1 to 3 froglights of one random kind to
 * buffer slots 2-10 and restarts the timer; if the buffer cannot take a drop, it holds the timer
 * at the limit. Output leaves through slots 2-10 from the class_2350.field_11033 side. sync and
 * the NBT methods carry the timer and items to disk and to clients, where the renderer reads them.
 */
package superpowers;

import net.minecraft.class_1262;
import net.minecraft.class_1278;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

public class FroglightFarmBlockEntity extends class_2586 implements ImplementedInventory, class_1278 {

    // 0 = Frog egg, 1 = Magma Cube egg
    // Buffer Slots 2-10 reserved for generated Froglight items
    private final class_2371<class_1799> inventory = class_2371.method_10213(11, class_1799.field_8037);

    public int spawnTimer = 0;
    public static final int FROGLIGHT_SPAWN_TIME = 2400; // 2 minutes

    public FroglightFarmBlockEntity(class_2338 pos, class_2680 state) {
        super(SuperpowersMod.FROGLIGHT_FARM_ENTITY, pos, state);
    }

    @Override
    public class_2371<class_1799> getItems() { return inventory; }

    private static final int[] OUTPUT_SLOTS = {2, 3, 4, 5, 6, 7, 8, 9, 10};

    @Override
    public int[] method_5494(class_2350 side) {
        // Only the field_11033 side sees any slots; every other side gets an empty array.
        return side == class_2350.field_11033 ? OUTPUT_SLOTS : new int[0];
    }

    @Override
    public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 dir) { return false; }

    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 dir) {
        // Extraction needs both the field_11033 side and a buffer slot, so the egg slots 0 and 1
        // cannot be pulled out this way.
        return dir == class_2350.field_11033 && slot >= 2 && slot <= 10;
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, FroglightFarmBlockEntity entity) {
        if (world == null) return;

        class_1799 frog = entity.method_5438(0);
        class_1799 magma = entity.method_5438(1);

        // Check if both dependencies are present
        if (frog.method_31574(class_1802.field_37535) && magma.method_31574(class_1802.field_8852)) {
            if (entity.spawnTimer < FROGLIGHT_SPAWN_TIME) {
                // The timer also advances on the client, because this step is not gated by side,
                // so the renderer's progress bar moves between server syncs.
                entity.spawnTimer++;
                // The server syncs every 20 timer steps, which is 120 syncs across the 2400-step
                // cycle.
                if (!world.field_9236 && entity.spawnTimer % 20 == 0) {
                    entity.sync();
                }
            }

            if (!world.field_9236 && entity.spawnTimer >= FROGLIGHT_SPAWN_TIME) {
                // Only generate when every froglight type still fits into the buffer
                if (entity.canFit(class_1802.field_37539, 3) && entity.canFit(class_1802.field_37540, 3) && entity.canFit(class_1802.field_37541, 3)) {
                    entity.generateLoot(world, pos);
                    // Resetting to 0 starts the next cycle. The timer stays at 2400 only while the
                    // fit check fails, which the renderer shows as Storage Full.
                    entity.spawnTimer = 0;
                    entity.sync();
                } else if (world.method_8510() % 20 == 0) {
                    entity.sync(); // Periodic sync while the buffer is full
                }
            }
        } else if (entity.spawnTimer != 0) {
            entity.spawnTimer = 0;
            if (!world.field_9236) {
                entity.sync();
            }
        }
    }

    /**
     * Any empty buffer slot counts as room. Otherwise a single matching stack must have room for all
     * of it, since insertion never splits a drop: stacks at 62 and 63 of 64 are not enough for 3.
     */
    private boolean canFit(class_1792 item, int maxPossibleAmount) {
        for (int i = 2; i < 11; i++) {
            class_1799 slot = method_5438(i);
            if (slot.method_7960()) return true;
            if (slot.method_31574(item)) {
                if (slot.method_7914() - slot.method_7947() >= maxPossibleAmount) return true;
            }
        }
        return false;
    }

    private void generateLoot(class_1937 world, class_2338 pos) {
        // method_43048(3) gives 0, 1 or 2, so amount runs from 1 to 3 and each kind below is
        // equally likely.
        int amount = 1 + world.field_9229.method_43048(3); // 1 to 3 items

        // Randomly grant Ochre, Verdant, or Pearlescent Froglight
        int type = world.field_9229.method_43048(3);
        class_1792 lightType = type == 0 ? class_1802.field_37539 : (type == 1 ? class_1802.field_37540 : class_1802.field_37541);

        class_1799 drop = new class_1799(lightType, amount);
        insertIntoBuffer(drop);
        world.method_8396(null, pos, class_3417.field_37315, class_3419.field_15245, 1.0f, 1.0f);
        world.method_8396(null, pos, class_3417.field_14662, class_3419.field_15245, 0.5f, 1.5f);
    }

    private void insertIntoBuffer(class_1799 drop) {
        // Slots are tried in order from 2 to 10, and the first empty slot or the first matching
        // stack with room for the whole drop wins. An earlier empty slot is used even if a later
        // stack matches, so one kind can spread over several slots. Example: slot 2 holding 63 of
        // 64 of the same kind is skipped for a drop of 3.
        for (int i = 2; i < 11; i++) {
            class_1799 slot = method_5438(i);
            if (slot.method_7960()) {
                method_5447(i, drop.method_7972());
                return;
            } else if (class_1799.method_7984(slot, drop)) {
                if (slot.method_7947() + drop.method_7947() <= slot.method_7914()) {
                    // Grows the stack in place; the tick calls sync afterwards.
                    slot.method_7933(drop.method_7947());
                    return;
                }
            }
        }
    }

    public void sync() {
        // method_5431 runs first so the change is saved. The block update goes out only when
        // field_11863 is set and method_8608 is false, passing the current state as both old and
        // new with flags 3.
        method_5431();
        if (field_11863 != null && !field_11863.method_8608()) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        // The "spawnTimer" key here matches method_11014 and the dropped item's custom data.
        nbt.method_10569("spawnTimer", spawnTimer);
        class_1262.method_5426(nbt, inventory, registryLookup);
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        spawnTimer = nbt.method_10550("spawnTimer");
        // Clearing first makes a slot missing from nbt end up empty instead of keeping its old
        // stack.
        inventory.clear();
        class_1262.method_5429(nbt, inventory, registryLookup);
    }

    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        // This packet and method_16887 carry the entity data to clients, where the renderer reads
        // spawnTimer and the egg slots.
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        return method_38244(registryLookup);
    }
}
