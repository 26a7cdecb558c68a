/*
 * Ward data and rules kept on a block entity. Owner, radius, public mask and per-player grants
 * change only through the setters and toggles. Each of those calls changed(), which marks the
 * entity for saving and, in a server world, pushes a block update to clients. The query methods
 * (isOwner, columnContains, mayDo) read only these fields and the block position. Save and load
 * write and read the same keys, with fallbacks for missing or zero values. Each new entity
 * registers itself with WardProtection from its constructor.
 */
package superpowers;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

/**
 * Data of one ward: owner, radius of its full-height square column, the public flag mask and the
 * per-player grants. The rules (mayDo, columnContains) need no world, so they also work on an
 * entity built without one. Every change is saved and sent to clients.
 */
public class WardBlockEntity extends class_2586 {

    /**
     * What a ward can allow or deny. Each flag is the bit 1 << ordinal in a mask, and WardScreen
     * labels them B, P, I and Pw in this order, so at most four constants fit.
     */
    public enum WardFlag {
        /**
         * The mask bits are BREAK 1, PLACE 2, INTERACT 4, POWERS 8, so BREAK plus INTERACT is 1 |
         * 4 = 5. Reordering the constants changes the meaning of saved masks.
         */
        BREAK, PLACE, INTERACT, POWERS;

        public int bit() { return 1 << ordinal(); }
    }

    /**
     * cycleRadius steps through these in order and wraps from the last back to the first.
     */
    private static final int[] RADII = {8, 16, 32, 64, 128};

    /**
     * One player's own flags. A listed player gets exactly these, never the public mask.
     */
    public static final class Grant {
        /**
         * The name is only for display; lookups always go by the UUID key.
         */
        public String name;
        public int mask;

        Grant(String name, int mask) {
            this.name = name;
            this.mask = mask;
        }
    }

    private UUID owner = null;
    private String ownerName = "";
    /**
     * A new ward starts at the smallest radius, 8.
     */
    private int radius = RADII[0];
    // PRIVATE by default: strangers may do nothing until a flag is made public.
    private int publicMask = 0;
    // Insertion order is kept, so the screen lists players in the order they were added.
    private final Map<UUID, Grant> grants = new LinkedHashMap<>();

    public WardBlockEntity(class_2338 pos, class_2680 state) {
        super(SuperpowersMod.WARD_BLOCK_ENTITY, pos, state);
        // WardProtection filters out wards that are in another world or no longer placed.
        WardProtection.track(this);
    }

    /**
     * A null name is stored as "", which keeps getOwnerName non-null.
     */
    public void setOwner(UUID uuid, String name) {
        this.owner = uuid;
        this.ownerName = name != null ? name : "";
        changed();
    }

    public UUID getOwner() { return owner; }

    /** Never null; "" when the ward has no owner name. */
    public String getOwnerName() { return ownerName; }

    public int getRadius() { return radius; }

    public int getPublicMask() { return publicMask; }

    /** Read-only use: the grants keyed by player UUID, in the order they were added. */
    public Map<UUID, Grant> getGrants() { return grants; }

    public boolean isOwner(UUID id) {
        // A ward with no owner matches no one, not even a null id.
        return owner != null && owner.equals(id);
    }

    /**
     * Steps to the next radius (8 → 16 → 32 → 64 → 128 → 8) and returns it. An unknown saved value
     * starts again at 8.
     */
    public int cycleRadius() {
        // If the loop finds no match, such as a loaded radius of 20, next stays at 8.
        int next = RADII[0];
        for (int i = 0; i < RADII.length; i++) {
            if (RADII[i] == radius) {
                // From 128 at index 4: (4 + 1) % 5 = 0, so the radius wraps back to 8.
                next = RADII[(i + 1) % RADII.length];
                break;
            }
        }
        radius = next;
        changed();
        return radius;
    }

    /**
     * Square column of every height: at radius 8 the corner (+8, -8) is inside, (+9, 0) is not.
     */
    public boolean columnContains(int x, int z) {
        class_2338 pos = method_11016();
        // Example: a ward at x 100 with radius 8 covers x 92 to 108; x 109 is outside. Height is
        // never checked.
        return Math.abs(x - pos.method_10263()) <= radius && Math.abs(z - pos.method_10260()) <= radius;
    }

    /**
     * The owner may do everything. A listed player follows only their own mask; anyone else
     * follows the public mask.
     */
    public boolean mayDo(UUID id, WardFlag flag) {
        if (isOwner(id)) return true;
        // A null id gets no grant lookup and falls through to the public mask.
        Grant g = id != null ? grants.get(id) : null;
        // A grant replaces the public mask entirely. A grant mask of 0 denies everything, even if
        // the public mask allows it.
        int mask = g != null ? g.mask : publicMask;
        return (mask & flag.bit()) != 0;
    }

    /** Flips the flag for everyone without an entry and returns its new state. */
    public boolean togglePublic(WardFlag flag) {
        // XOR flips a single bit: a public mask of 5 toggled on PLACE (2) becomes 7, and toggled
        // again returns to 5.
        publicMask ^= flag.bit();
        changed();
        return (publicMask & flag.bit()) != 0;
    }

    /**
     * Flips the flag for one player and returns its new state. A player without an entry is added
     * with an empty mask first; the name is refreshed when one is given.
     */
    public boolean toggleGrant(UUID id, String name, WardFlag flag) {
        Grant g = grants.get(id);
        if (g == null) {
            // A new entry starts at mask 0, so the first toggle always turns the flag on and
            // returns true.
            g = new Grant(name != null ? name : "", 0);
            grants.put(id, g);
        } else if (name != null && !name.isEmpty()) {
            g.name = name;
        }
        g.mask ^= flag.bit();
        changed();
        return (g.mask & flag.bit()) != 0;
    }

    /** Drops the player's entry, so the public mask applies to them again. */
    public void removeGrant(UUID id) {
        // changed() runs only when an entry was actually removed, so removing an unknown id saves
        // and sends nothing.
        if (grants.remove(id) != null) changed();
    }

    /**
     * Marks the entity for saving and pushes the new data to clients. An entity without a world
     * (built directly, as in the game tests) only changes its fields.
     */
    private void changed() {
        // Marks the entity for saving.
        method_5431();
        if (field_11863 != null && !field_11863.field_9236) {
            // Flag 3 both notifies neighbours and sends the block update to clients, which carries
            // the new data.
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        // The Owner key is omitted when there is no owner, and load reads a missing key back as
        // null.
        if (owner != null) nbt.method_25927("Owner", owner);
        nbt.method_10582("OwnerName", ownerName);
        nbt.method_10569("Radius", radius);
        nbt.method_10569("PublicMask", publicMask);
        // Grants are written in map order, so reading them back into the LinkedHashMap keeps the
        // order.
        class_2499 list = new class_2499();
        for (Map.Entry<UUID, Grant> e : grants.entrySet()) {
            class_2487 g = new class_2487();
            g.method_25927("Id", e.getKey());
            g.method_10582("Name", e.getValue().name);
            g.method_10569("Mask", e.getValue().mask);
            list.add(g);
        }
        nbt.method_10566("Grants", list);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        this.owner = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null;
        // A missing OwnerName reads as "", keeping the never-null rule.
        this.ownerName = nbt.method_10558("OwnerName");
        // A missing or zero radius falls back to the smallest tier.
        int r = nbt.method_10550("Radius");
        this.radius = r > 0 ? r : RADII[0];
        // A missing PublicMask reads as 0, so an older save loads as private.
        this.publicMask = nbt.method_10550("PublicMask");
        // The map is cleared first so a reload replaces the grants rather than adding to them.
        grants.clear();
        // Type 10 selects compound entries, so entries of any other type come back as an empty
        // list.
        class_2499 list = nbt.method_10554("Grants", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 g = list.method_10602(i);
            // Entries without an Id are skipped rather than keyed by a made-up UUID.
            if (!g.method_25928("Id")) continue;
            grants.put(g.method_25926("Id"), new Grant(g.method_10558("Name"), g.method_10550("Mask")));
        }
    }

    @Override
    public class_2596<class_2602> method_38235() { return class_2622.method_38585(this); }

    /**
     * The client copy carries the full data, the owner included, for the renderer.
     */
    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) { return method_38244(registryLookup); }
}
