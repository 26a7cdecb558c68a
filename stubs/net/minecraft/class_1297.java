// Stand-in for Minecraft 1.21 (entities), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.server.MinecraftServer;

/**
 * An entity: id, UUID, world, position, velocity, rotation, box from its type's dimensions, command tags,
 * custom name, flags, fire, passengers/vehicle, age, tracked data and Fabric attachments.
 * {@link #method_5773()} is the tick the world calls; it ages the entity, burns it and moves it by its velocity.
 */
public class class_1297 implements AttachmentTarget {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final class_1299<?> type;
    private class_1937 world;
    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    protected final class_5819 field_5974;
    protected final class_2945 field_6011;

    private double x, y, z;
    public double field_6014, field_6036, field_5969; // previous x, y, z
    public double field_6038, field_5971, field_5989; // last render x, y, z
    private float yaw, pitch;
    public float field_5982, field_6004; // previous yaw and pitch
    private class_243 velocity = class_243.field_1353;
    /** Set when the velocity was changed and must be sent to the client. */
    public boolean field_6037;
    /** Set when the position or velocity changed this tick. */
    public boolean field_6007;
    public boolean field_5960; // no clip
    public boolean field_5976; // horizontal collision
    public boolean field_5992; // vertical collision
    public float field_6017;   // fall distance
    public int field_6012;     // age in ticks
    private boolean onGround;
    private class_4048 dimensions;

    private final Set<String> commandTags = new LinkedHashSet<>();
    private class_2561 customName;
    private boolean customNameVisible;
    private boolean glowing, invulnerable, noGravity, silent, invisible, sneaking, sprinting, swimming;
    private int fireTicks = -1;
    private int frozenTicks;
    private int air = 300;
    private boolean removed;
    private class_5529 removalReason;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();
    private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.dimensions = type != null ? type.method_18386() : class_4048.method_18385(0.6f, 1.8f);
        this.field_5974 = class_5819.method_43047();
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        // Minecraft's constructor also declares the base entity's own tracked values, such as
        // flags, air and custom name, and method_5693 is abstract there; this stub keeps those
        // values in plain fields and tracks nothing for a plain entity.
        this.method_5693(builder);
        this.field_6011 = builder.method_56911();
    }

    /** Declares the tracked data of this entity (subclasses add theirs after calling super). */
    protected void method_5693(class_2945.class_9222 builder) {
    }

    // ---- identity ----
    public int method_5628() { return id; }
    public void method_5838(int id) { this.id = id; }
    public UUID method_5667() { return uuid; }
    public void method_5826(UUID uuid) { this.uuid = uuid; }
    public String method_5845() { return uuid.toString(); }
    public class_1299<?> method_5864() { return type; }
    public class_1937 method_37908() { return world; }
    public void method_51502(class_1937 world) { this.world = world; }
    public class_5819 method_59922() { return field_5974; }

    public MinecraftServer method_5682() {
        return world instanceof class_3218 sw ? sw.method_8503() : null;
    }

    public class_8109 method_48923() { return world.method_48963(); }

    // ---- position ----
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }
    public int method_31477() { return class_3532.method_15357(x); }
    public int method_31478() { return class_3532.method_15357(y); }
    public int method_31479() { return class_3532.method_15357(z); }
    public class_2338 method_23312() { return class_2338.method_49637(x, y - 0.5000001, z); }
    /** Eye height: 85% of the (scaled) height. */
    public float method_5751() { return method_18377().field_18068 * 0.85f; }
    public double method_23320() { return y + method_5751(); }
    public class_243 method_33571() { return new class_243(x, method_23320(), z); }
    public double method_23323(double heightScale) { return y + method_17682() * heightScale; }
    public double method_23319() { return method_23323(0.5); }
    public float method_17681() { return method_18377().field_18067; }
    public float method_17682() { return method_18377().field_18068; }
    public class_4048 method_18377() { return dimensions; }
    public void method_5712(class_4048 dimensions) { this.dimensions = dimensions; }

    public class_238 method_5829() {
        double w = method_17681() / 2.0;
        return new class_238(x - w, y, z - w, x + w, y + method_17682(), z + w);
    }

    public void method_23327(double x, double y, double z) {
        this.x = x; this.y = y; this.z = z;
        this.field_6007 = true;
    }
    public void method_5814(double x, double y, double z) { method_23327(x, y, z); }
    public void method_33574(class_243 pos) { method_23327(pos.field_1352, pos.field_1351, pos.field_1350); }
    public void method_29495(class_243 pos) {
        method_33574(pos);
        field_6014 = x; field_6036 = y; field_5969 = z;
    }
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_23327(x, y, z);
        method_36456(yaw);
        method_36457(pitch);
        field_6014 = x; field_6036 = y; field_5969 = z;
        field_5982 = yaw; field_6004 = pitch;
    }
    public void method_5725(class_2338 pos, float yaw, float pitch) {
        method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, yaw, pitch);
    }
    /** Teleports the entity (and what it carries) to the given spot in its world. */
    public void method_5859(double x, double y, double z) {
        method_5808(x, y, z, yaw, pitch);
        for (class_1297 p : passengers) p.method_5814(x, y + method_17682(), z);
    }
    public double method_5858(class_1297 other) { return method_5649(other.x, other.y, other.z); }
    public double method_5707(class_243 pos) { return method_5649(pos.field_1352, pos.field_1351, pos.field_1350); }
    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public float method_5739(class_1297 other) { return (float) Math.sqrt(method_5858(other)); }

    // ---- velocity ----
    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 v) { this.velocity = v; this.field_6007 = true; }
    public void method_18800(double x, double y, double z) { method_18799(new class_243(x, y, z)); }
    public void method_5762(double x, double y, double z) {
        method_18799(velocity.method_1031(x, y, z));
        this.field_6037 = true;
    }

    // ---- rotation ----
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = Math.max(-90.0f, Math.min(90.0f, pitch)); }
    public float method_5705(float tickDelta) { return tickDelta == 1.0f ? yaw : field_5982 + (yaw - field_5982) * tickDelta; }
    public void method_5847(float headYaw) { }      // only living entities keep a head yaw
    public void method_5636(float bodyYaw) { }      // only living entities keep a body yaw

    /** Unit vector the entity looks along (from its pitch and yaw). */
    public class_243 method_5828(float tickDelta) { return method_5631(method_36455(), method_36454()); }
    protected final class_243 method_5631(float pitch, float yaw) {
        float p = pitch * ((float) Math.PI / 180f);
        float yw = -yaw * ((float) Math.PI / 180f);
        float cy = (float) Math.cos(yw), sy = (float) Math.sin(yw);
        float cp = (float) Math.cos(p), sp = (float) Math.sin(p);
        return new class_243(sy * cp, -sp, cy * cp);
    }
    /** Facing on the horizontal plane, from the yaw. */
    public class_2350 method_5735() {
        int i = Math.floorMod((int) Math.floor(yaw / 90.0 + 0.5), 4);
        return switch (i) {
            case 0 -> class_2350.field_11035;
            case 1 -> class_2350.field_11039;
            case 2 -> class_2350.field_11043;
            default -> class_2350.field_11034;
        };
    }

    /** Ray cast from the eyes along the look vector for blocks (fluids when includeFluids). */
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        class_243 start = method_33571();
        class_243 end = start.method_1019(method_5828(tickDelta).method_1021(maxDistance));
        return world.method_17742(new class_3959(start, end, class_3959.class_3960.field_17559,
                includeFluids ? class_3959.class_242.field_1347 : class_3959.class_242.field_1348, this));
    }

    // ---- command tags ----
    public Set<String> method_5752() { return commandTags; }
    public boolean method_5780(String tag) { return commandTags.size() < 1024 && commandTags.add(tag); }
    public boolean method_5738(String tag) { return commandTags.remove(tag); }

    // ---- names ----
    public class_2561 method_5797() { return customName; }
    public void method_5665(class_2561 name) { this.customName = name; }
    public void method_5880(boolean visible) { this.customNameVisible = visible; }
    public class_2561 method_5477() { return customName != null ? customName : method_23315(); }
    protected class_2561 method_23315() { return type != null ? type.method_5897() : class_2561.method_43470("entity"); }
    public class_2561 method_5476() { return method_5477(); }
    /** The name the scoreboard knows this entity by: its UUID (players use their name). */
    public String method_5820() { return method_5845(); }

    // ---- flags ----
    public void method_5834(boolean glowing) { this.glowing = glowing; }
    public void method_5648(boolean invisible) { this.invisible = invisible; }
    public void method_5684(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean method_5740() { return noGravity; }
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }
    public void method_5803(boolean silent) { this.silent = silent; }
    public boolean method_5715() { return sneaking; }
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }
    public boolean method_5624() { return sprinting; }
    public void method_5728(boolean sprinting) { this.sprinting = sprinting; }
    public boolean method_5681() { return swimming; }
    public void method_5796(boolean swimming) { this.swimming = swimming; }
    /** Sneaking entities do not trigger landing effects of blocks. */
    public boolean method_21749() { return sneaking; }
    /** Sneaking entities do not trigger stepping effects of blocks. */
    public boolean method_21750() { return sneaking; }
    public boolean method_24828() { return onGround; }
    public void method_24830(boolean onGround) { this.onGround = onGround; }

    // ---- fluids (read from the world's block at the feet / eyes) ----
    private boolean waterAt(class_2338 pos) {
        return world != null && world.method_8316(pos).method_15767(class_3486.field_15517);
    }
    /**
     * Minecraft keeps this as a flag refreshed each tick from the water the entity's box overlaps;
     * here only the block at the feet counts, and lava in method_5771 is read the same way.
     */
    public boolean method_5799() { return waterAt(method_24515()); }
    public boolean method_5869() { return waterAt(class_2338.method_49637(x, method_23320(), z)); }
    public boolean method_5816() { return method_5799(); }
    /** In lava: the block at the feet holds a lava fluid. */
    public boolean method_5771() {
        return world != null && world.method_8316(method_24515()).method_15767(class_3486.field_15518);
    }
    public boolean method_5721() { return method_5799() || (world != null && world.method_8520(method_24515())); }

    // ---- fire and freezing ----
    public boolean method_5753() { return type != null && type.method_19946(); }
    public int method_20802() { return fireTicks; }
    public void method_20803(int ticks) { this.fireTicks = ticks; }
    public void method_5639(float seconds) { method_20803(Math.max(fireTicks, (int) (seconds * 20.0f))); }
    public void method_5646() { method_20803(0); }
    public boolean method_5809() {
        // On the client Minecraft reads the synced on-fire flag; this stub has no such flag, so
        // the client branch only repeats the fireTicks check.
        boolean client = world != null && world.field_9236;
        return !method_5753() && (fireTicks > 0 || client && fireTicks > 0);
    }
    public boolean method_5862() { return method_5809(); }
    public int method_5669() { return air; }
    public void method_5855(int air) { this.air = air; }
    public int method_5748() { return 300; }
    public int method_32312() { return frozenTicks; }
    public void method_32317(int ticks) { this.frozenTicks = ticks; }

    // ---- damage (entities in general only count as hit; living entities lose health) ----
    public boolean method_5643(class_1282 source, float amount) {
        // Returns true for any hit the entity is not immune to, whereas Minecraft's base entity
        // returns false and only schedules a velocity update.
        return !method_5679(source);
    }
    /**
     * Minecraft also lets creative-mode players hit invulnerable entities and makes fire-immune
     * entities immune to fire damage; neither is checked here.
     */
    public boolean method_5679(class_1282 source) {
        return removed || invulnerable && !source.method_48789(class_8103.field_42242);
    }
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) { return false; }
    public void method_5768() { method_5650(class_5529.field_26998); }

    // ---- removal ----
    public boolean method_5805() { return !removed; }
    public boolean method_31481() { return removed; }
    public void method_5650(class_5529 reason) {
        if (removed) return;
        removed = true;
        removalReason = reason;
        method_5772();
        if (vehicle != null) method_5848();
    }
    public void method_31472() { method_5650(class_5529.field_26999); }

    // ---- vehicle and passengers ----
    public class_1297 method_5854() { return vehicle; }
    public boolean method_5765() { return vehicle != null; }
    public boolean method_5626(class_1297 passenger) { return passengers.contains(passenger); }
    /**
     * force is ignored and the vehicle is never asked whether it takes passengers, unlike
     * Minecraft, which refuses such rides unless forced.
     */
    public boolean method_5873(class_1297 vehicle, boolean force) {
        if (vehicle == this || vehicle == this.vehicle) return false;
        if (this.vehicle != null) method_5848();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        method_5814(vehicle.x, vehicle.y + vehicle.method_17682(), vehicle.z);
        return true;
    }
    public void method_5848() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }
    public void method_5772() {
        for (class_1297 p : new ArrayList<>(passengers)) p.method_5848();
    }

    // ---- players, permissions, interaction ----
    public boolean method_31747() { return false; }
    /** Permission level check (only server players have one). */
    public boolean method_5687(int level) { return false; }
    /** A player right-clicks this entity; plain entities do nothing. */
    public class_1269 method_5688(class_1657 player, class_1268 hand) { return class_1269.field_5811; }
    /** Whether players can hit this entity. */
    public boolean method_5732() { return true; }
    /** A player touches this entity (picks it up when it can be picked up). */
    public void method_5694(class_1657 player) {}

    // ---- teams ----
    public class_268 method_5781() {
        return world == null ? null : world.method_8428().method_1164(method_5820());
    }
    public boolean method_5722(class_1297 other) {
        class_268 mine = method_5781();
        return mine != null && other != null && mine == other.method_5781();
    }

    // ---- sounds and drops ----
    public class_3419 method_5634() { return class_3419.field_15254; }
    public void method_5783(class_3414 sound, float volume, float pitch) {
        if (!silent && world != null) world.method_43128(null, x, y, z, sound, method_5634(), volume, pitch);
    }
    public class_1542 method_5706(class_1935 item) { return method_5870(item, 0); }
    public class_1542 method_5870(class_1935 item, int yOffset) { return method_5699(new class_1799(item), yOffset); }
    public class_1542 method_5775(class_1799 stack) { return method_5699(stack, 0.0f); }
    public class_1542 method_5699(class_1799 stack, float yOffset) {
        if (stack.method_7960() || world == null || world.field_9236) return null;
        class_1542 item = new class_1542(world, x, y + yOffset, z, stack);
        item.method_6988();
        world.method_8649(item);
        return item;
    }

    // ---- tick ----
    /** One game tick: age, fire, movement by velocity. */
    public void method_5773() {
        // Minecraft's base tick only runs the base tick and leaves movement to each entity kind;
        // here every entity is also moved by its velocity.
        method_5670();
        if (!removed) method_5784();
    }

    /** Base tick: age, previous position/rotation, fire and freezing. */
    public void method_5670() {
        field_6014 = x; field_6036 = y; field_5969 = z;
        field_5982 = yaw; field_6004 = pitch;
        field_6012++;
        if (fireTicks > 0) {
            if (method_5753()) {
                fireTicks = Math.max(0, fireTicks - 4);
            } else {
                if (fireTicks % 20 == 0 && world != null && !world.field_9236 && method_5809()) {
                    method_5643(method_48923().method_48813(), 1.0f);
                }
                fireTicks--;
            }
        }
        if (method_5799() && fireTicks > 0) fireTicks = 0;
        // Fixed at -128 here; Minecraft uses 64 blocks below the world's bottom, which is -128
        // only where the bottom is -64.
        if (y < -128.0) method_5825();
    }

    /** Falls out of the world. */
    protected void method_5825() { method_31472(); }

    /** Moves by the velocity, lands on non-air blocks, then applies drag and gravity. */
    protected void method_5784() {
        // Minecraft resolves the move against every block collision box the entity's box meets, on
        // all axes and for every entity kind; here only the column under the centre is searched
        // for landing and, for living entities, one column at the target x/z for walls.
        if (vehicle != null) {
            method_23327(vehicle.x, vehicle.y + vehicle.method_17682(), vehicle.z);
            return;
        }
        class_243 v = velocity;
        if (onGround && !field_5960 && world != null && world.method_8320(class_2338.method_49637(x, y - 1.0E-3, z)).method_26215()) onGround = false; // nothing underfoot any more (moved away, teleported up)
        if (v.method_1027() > 1.0E-7 || !onGround) {
            double nx = x + v.field_1352, ny = y + v.field_1351, nz = z + v.field_1350;
            field_5992 = false;
            field_5976 = false;
            if (this instanceof class_1309 && !field_5960 && world != null && (v.field_1352 != 0 || v.field_1350 != 0) && wallAt(nx, nz)) { // a wall stops a body's horizontal move (other entities pass, as before)
                nx = x; nz = z;
                field_5976 = true;
                v = new class_243(0, v.field_1351, 0);
            }
            class_2338 landedOn = null;
            for (int by = class_3532.method_15357(y); landedOn == null && !field_5960 && world != null && v.field_1351 <= 0 && by >= class_3532.method_15357(ny); by--) { // the first block on the way down, however fast the fall
                class_2338 below = class_2338.method_49637(nx, by, nz);
                class_2680 under = world.method_8320(below);
                class_265 shape = under.method_26215() ? null : under.method_26220(world, below); // lands on the block's collision shape
                if (shape != null && !shape.method_1110() && ny <= below.method_10264() + shape.method_1107().field_1325) {
                    ny = below.method_10264() + shape.method_1107().field_1325;
                    landedOn = below;
                }
            }
            boolean landed = landedOn != null;
            if (landed) {
                field_5992 = true;
                class_2680 on = world.method_8320(landedOn);
                on.method_26204().method_9554(world, on, landedOn, this, field_6017); // the block's landing hook deals the fall damage
                field_6017 = 0;
                v = new class_243(v.field_1352, 0, v.field_1350);
            } else if (v.field_1351 < 0) {
                field_6017 -= (float) v.field_1351;
            }
            onGround = landed || (onGround && v.field_1351 == 0 && v.method_1027() < 1.0E-7);
            method_23327(nx, ny, nz);
        }
        // 0.546 is 0.6, the slipperiness of an ordinary block, times 0.91; Minecraft reads
        // slipperiness from the block underfoot, so ice and slime blocks slide further there but
        // not here.
        double drag = onGround ? 0.546 : 0.91;
        double vy = v.field_1351;
        if (!onGround && !noGravity) vy -= method_7490();
        velocity = new class_243(v.field_1352 * drag, vy * 0.98, v.field_1350 * drag);
    }

    protected double method_7490() { return 0.08; }

    /** A block with collision beside the body (from the feet up to the head) at the given x/z. */
    private boolean wallAt(double nx, double nz) {
        for (int by = class_3532.method_15357(y); by < y + method_17682(); by++) {
            class_2338 pos = class_2338.method_49637(nx, by, nz);
            class_2680 state = world.method_8320(pos);
            if (state.method_26215()) continue;
            class_265 shape = state.method_26220(world, pos);
            if (!shape.method_1110() && by + shape.method_1107().field_1325 > y + 1.0E-3 && by + shape.method_1107().field_1322 < y + method_17682()) return true;
        }
        return false;
    }

    // ---- NBT ----
    /** Writes the whole entity (position, motion, rotation, tags, name, attachments and subclass data). */
    public class_2487 method_5647(class_2487 nbt) {
        class_2487 pos = new class_2487();
        // Minecraft stores Pos and Motion as lists of three doubles and yaw and pitch together in
        // a Rotation list; this stub's compounds and separate Yaw and Pitch keys do not match that
        // layout.
        pos.method_10549("X", x); pos.method_10549("Y", y); pos.method_10549("Z", z);
        nbt.method_10566("Pos", pos);
        class_2487 motion = new class_2487();
        motion.method_10549("X", velocity.field_1352); motion.method_10549("Y", velocity.field_1351); motion.method_10549("Z", velocity.field_1350);
        nbt.method_10566("Motion", motion);
        nbt.method_10548("Yaw", yaw);
        nbt.method_10548("Pitch", pitch);
        nbt.method_10548("FallDistance", field_6017);
        nbt.method_10569("Fire", fireTicks);
        nbt.method_10556("OnGround", onGround);
        nbt.method_10556("Invulnerable", invulnerable);
        nbt.method_25927("UUID", uuid);
        // Minecraft saves the custom name as serialized text JSON; this stub stores the plain
        // string, so styling is lost.
        if (customName != null) nbt.method_10582("CustomName", customName.getString());
        if (customNameVisible) nbt.method_10556("CustomNameVisible", true);
        if (silent) nbt.method_10556("Silent", true);
        if (noGravity) nbt.method_10556("NoGravity", true);
        if (glowing) nbt.method_10556("Glowing", true);
        // Minecraft saves tags as a list of strings; here they go into a compound under keys 0, 1,
        // 2 and so on, with Count.
        if (!commandTags.isEmpty()) {
            class_2487 tags = new class_2487();
            int i = 0;
            for (String t : commandTags) tags.method_10582(String.valueOf(i++), t);
            tags.method_10569("Count", i);
            nbt.method_10566("Tags", tags);
        }
        writeAttachments(nbt);
        method_5652(nbt);
        return nbt;
    }

    /** Reads what {@link #method_5647} wrote. */
    public void method_5651(class_2487 nbt) {
        if (nbt.method_10545("Pos")) {
            class_2487 pos = nbt.method_10562("Pos");
            method_23327(pos.method_10574("X"), pos.method_10574("Y"), pos.method_10574("Z"));
        }
        if (nbt.method_10545("Motion")) {
            class_2487 m = nbt.method_10562("Motion");
            velocity = new class_243(m.method_10574("X"), m.method_10574("Y"), m.method_10574("Z"));
        }
        if (nbt.method_10545("Yaw")) yaw = nbt.method_10583("Yaw");
        if (nbt.method_10545("Pitch")) pitch = nbt.method_10583("Pitch");
        field_6017 = nbt.method_10583("FallDistance");
        if (nbt.method_10545("Fire")) fireTicks = nbt.method_10550("Fire");
        onGround = nbt.method_10577("OnGround");
        invulnerable = nbt.method_10577("Invulnerable");
        if (nbt.method_25928("UUID")) uuid = nbt.method_25926("UUID");
        if (nbt.method_10545("CustomName")) customName = class_2561.method_43470(nbt.method_10558("CustomName"));
        customNameVisible = nbt.method_10577("CustomNameVisible");
        silent = nbt.method_10577("Silent");
        noGravity = nbt.method_10577("NoGravity");
        glowing = nbt.method_10577("Glowing");
        if (nbt.method_10545("Tags")) {
            commandTags.clear();
            class_2487 tags = nbt.method_10562("Tags");
            int n = tags.method_10550("Count");
            for (int i = 0; i < n; i++) commandTags.add(tags.method_10558(String.valueOf(i)));
        }
        readAttachments(nbt);
        method_5749(nbt);
    }

    protected void method_5749(class_2487 nbt) {
    }

    protected void method_5652(class_2487 nbt) {
    }

    // ---- Fabric attachments (stored per entity, persisted through their codec) ----
    @Override
    public Map<AttachmentType<?>, Object> fabric_attachments() { return attachments; }

    private void writeAttachments(class_2487 nbt) {
        class_2487 out = new class_2487();
        for (Map.Entry<AttachmentType<?>, Object> e : attachments.entrySet()) {
            class_2520 encoded = e.getKey().encode(e.getValue());
            if (encoded != null) out.method_10566(e.getKey().identifier().toString(), encoded);
        }
        nbt.method_10566("fabric:attachments", out);
    }

    private void readAttachments(class_2487 nbt) {
        if (!nbt.method_10545("fabric:attachments")) return;
        class_2487 in = nbt.method_10562("fabric:attachments");
        for (AttachmentType<?> t : net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry.all()) {
            String key = t.identifier().toString();
            if (!in.method_10545(key)) continue;
            Object value = t.decode(in.method_10580(key));
            if (value != null) attachments.put(t, value);
        }
    }

    /** Copies the attachments to another entity: all of them, or when {@code onlyCopyOnDeath} only those marked so. */
    public void copyAttachmentsTo(class_1297 target, boolean onlyCopyOnDeath) {
        for (Map.Entry<AttachmentType<?>, Object> e : attachments.entrySet()) {
            if (!onlyCopyOnDeath || e.getKey().copyOnDeath()) target.attachments.put(e.getKey(), e.getValue());
        }
    }

    /** Why an entity was removed. */
    public enum class_5529 {
        /** killed */
        field_26998,
        /** discarded */
        field_26999,
        /** moved to another world */
        field_27002;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + method_5477().getString() + "'/" + id + ", x=" + String.format("%.2f", x)
                + ", y=" + String.format("%.2f", y) + ", z=" + String.format("%.2f", z) + "]";
    }
}
