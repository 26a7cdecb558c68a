// Stand-in for Minecraft 1.21 (ItemStack), written from this mod's calls.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/**
 * An item, a count and data components: the item's default components with this stack's changes on top
 * (a changed value, or a removal). A stack whose count is 0 or whose item is air is empty.
 */
public final class class_1799 {
    private static final class_2960 AIR_ID = class_2960.method_60656("air");

    /** EMPTY: the shared empty stack (changes to it are ignored) */
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0, true);

    private final class_1792 item;
    private int count;
    private final boolean immutableEmpty;
    /** This stack's changes to its item's default components: a value, or Optional.empty() for a removal. */
    private final Map<class_9331<?>, Optional<Object>> changes = new LinkedHashMap<>();

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) { this(item == null ? null : item.method_8389(), count, false); }

    private class_1799(class_1792 item, int count, boolean immutableEmpty) {
        this.item = item;
        this.count = count;
        this.immutableEmpty = immutableEmpty;
    }

    private static boolean isAir(class_1792 item) {
        return item == null || class_7923.field_41178.method_17966(AIR_ID).orElse(null) == item;
    }

    // ---- item and count ----

    /** getItem: air for an empty stack */
    public class_1792 method_7909() {
        return method_7960() ? class_7923.field_41178.method_10223(AIR_ID) : item;
    }

    /** isEmpty */
    public boolean method_7960() { return this == field_8037 || isAir(item) || count <= 0; }

    /** getCount: 0 when empty */
    public int method_7947() { return method_7960() ? 0 : count; }

    /** setCount */
    public void method_7939(int count) { if (!immutableEmpty) this.count = count; }

    /** increment */
    public void method_7933(int amount) { method_7939(count + amount); }

    /** decrement */
    public void method_7934(int amount) { method_7933(-amount); }

    /** getMaxCount: 1 for damageable stacks, else the item's */
    public int method_7914() {
        if (method_7960()) return 64;
        // This is read from the item here, but Minecraft reads the stack's max stack size
        // component, so a stack whose own size was changed counts there.
        return method_7963() ? 1 : item.getMaxCount();
    }

    /** isOf(item) */
    public boolean method_31574(class_1792 item) { return method_7909() == item; }

    /** isIn(tag) */
    public boolean method_31573(class_6862<class_1792> tag) { return class_7923.field_41178.isInTag(tag, method_7909()); }

    // ---- copies ----

    /** copy */
    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count, false);
        copy.changes.putAll(changes);
        return copy;
    }

    /** copyWithCount */
    public class_1799 method_46651(int count) {
        if (method_7960()) return field_8037;
        class_1799 copy = method_7972();
        copy.method_7939(count);
        return copy;
    }

    /** split(amount): takes up to amount off this stack into a new one */
    public class_1799 method_7971(int amount) {
        int n = Math.min(amount, method_7947());
        class_1799 taken = method_46651(n);
        method_7934(n);
        return taken;
    }

    // ---- components ----

    /** The components this stack has now: the item's defaults with this stack's changes applied. */
    public Map<class_9331<?>, Object> getComponents() {
        Map<class_9331<?>, Object> all = new LinkedHashMap<>();
        if (!method_7960()) all.putAll(item.getDefaultComponents());
        for (Map.Entry<class_9331<?>, Optional<Object>> e : changes.entrySet()) {
            if (e.getValue().isPresent()) all.put(e.getKey(), e.getValue().get());
            else all.remove(e.getKey());
        }
        return Collections.unmodifiableMap(all);
    }

    /** get(type): null when absent */
    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        if (method_7960()) return null;
        Optional<Object> changed = changes.get(type);
        if (changed != null) return (T) changed.orElse(null);
        return (T) item.getDefaultComponents().get(type);
    }

    /** getOrDefault(type, fallback) */
    public <T> T method_57825(class_9331<? extends T> type, T fallback) {
        T value = method_57824(type);
        return value != null ? value : fallback;
    }

    /** contains(type) */
    public boolean method_57826(class_9331<?> type) { return method_57824(type) != null; }

    /** set(type, value): returns the previous value; a null value removes it */
    public <T> T method_57379(class_9331<? super T> type, T value) {
        if (immutableEmpty) return null;
        @SuppressWarnings("unchecked") T previous = (T) method_57824(type);
        if (value == null) {
            method_57381(type);
            return previous;
        }
        if (item != null && value.equals(item.getDefaultComponents().get(type))) changes.remove(type);
        else changes.put(type, Optional.of(value));
        return previous;
    }

    /** remove(type): returns the removed value */
    public <T> T method_57381(class_9331<? extends T> type) {
        if (immutableEmpty) return null;
        T previous = method_57824(type);
        if (item != null && item.getDefaultComponents().containsKey(type)) changes.put(type, Optional.empty());
        else changes.remove(type);
        return previous;
    }

    /** getComponentChanges: this stack's changes to its item's defaults */
    public Changes method_57380() { return new Changes(changes); }

    /** applyChanges(changes) */
    public void method_57366(Changes other) {
        if (immutableEmpty) return;
        for (Map.Entry<class_9331<?>, Optional<Object>> e : other.entries.entrySet()) {
            @SuppressWarnings("unchecked") class_9331<Object> type = (class_9331<Object>) e.getKey();
            if (e.getValue().isPresent()) method_57379(type, e.getValue().get());
            else method_57381(type);
        }
    }

    /** A stack's component changes (value set, or Optional.empty() for removed), in order. */
    public static final class Changes {
        final Map<class_9331<?>, Optional<Object>> entries;

        Changes(Map<class_9331<?>, Optional<Object>> entries) { this.entries = Collections.unmodifiableMap(new LinkedHashMap<>(entries)); }

        @Override public boolean equals(Object o) { return o instanceof Changes c && c.entries.equals(entries); }

        @Override public int hashCode() { return entries.hashCode(); }

        @Override public String toString() { return entries.toString(); }
    }

    /** areItemsEqual(a, b) */
    public static boolean method_7984(class_1799 a, class_1799 b) { return a.method_7909() == b.method_7909(); }

    /** areItemsAndComponentsEqual(a, b) */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        if (!a.method_31574(b.method_7909())) return false;
        if (a.method_7960() && b.method_7960()) return true;
        return a.getComponents().equals(b.getComponents());
    }

    // ---- damage ----

    /** getMaxDamage */
    public int method_7936() { return method_57825(class_9334.field_50072, 0); }

    /** isDamageable: has max damage and is not unbreakable */
    public boolean method_7963() { return method_7936() > 0 && !method_57826(class_9334.field_49630) && !method_7960(); }

    /** getDamage */
    public int method_7919() { return Math.max(0, Math.min(method_57825(class_9334.field_49629, 0), method_7936())); }

    /** setDamage (kept within 0..max) */
    public void method_7974(int damage) { method_57379(class_9334.field_49629, Math.max(0, Math.min(damage, method_7936()))); }

    /** isDamaged */
    public boolean method_7986() { return method_7963() && method_7919() > 0; }

    /** Adds damage; when it reaches max damage the stack breaks (count 1 less). Returns whether it broke. */
    public boolean damageBy(int amount) {
        if (!method_7963() || amount <= 0) return false;
        int damage = method_7919() + amount;
        if (damage >= method_7936()) {
            method_7934(1);
            method_7974(0);
            return true;
        }
        method_7974(damage);
        return false;
    }

    /** damage(amount, entity, slot): adds damage as the entity uses the stack in that slot; it breaks at max damage */
    public void method_7970(int amount, class_1309 entity, class_1304 slot) {
        // Unlike Minecraft, the entity and slot are ignored: there is no creative-mode exemption,
        // no Unbreaking reduction, no client-side skip and no break animation for the slot.
        damageBy(amount);
    }

    // ---- item behaviour ----

    /** getName: the custom name, else the item's name */
    public class_2561 method_7964() {
        class_2561 custom = method_57824(class_9334.field_49631);
        if (custom != null) return custom;
        return method_7909().method_7864(this);
    }

    /** hasGlint: the glint override, else the item's answer (enchanted stacks glint) */
    public boolean method_7958() {
        Boolean override = method_57824(class_9334.field_49641);
        if (override != null) return override;
        return !method_7960() && item.method_7870(this);
    }

    /** hasEnchantments */
    public boolean method_7942() {
        class_9304 enchantments = method_57824(class_9334.field_49633);
        return enchantments != null && !enchantments.isEmpty();
    }

    /** isEnchantable: a single damageable item (it has MAX_DAMAGE) that has no enchantments yet */
    public boolean method_7923() {
        return !method_7960() && method_57826(class_9334.field_50072) && method_7914() == 1 && !method_7942();
    }

    /** addEnchantment(enchantment, level) */
    public void method_7978(class_6880<class_1887> enchantment, int level) {
        class_9304 current = method_57825(class_9334.field_49633, class_9304.field_49385);
        method_57379(class_9334.field_49633, current.with(enchantment, level));
    }

    /** isSuitableFor(state) */
    public boolean method_7951(class_2680 state) { return !method_7960() && item.isSuitableFor(state); }

    /** useOnBlock(context) */
    public class_1269 method_7981(class_1838 context) { return method_7909().method_7884(context); }

    // ---- NBT ----

    /** encode(registries): {id, count, components} */
    public class_2520 method_57358(class_7225.class_7874 registries) {
        if (method_7960()) throw new IllegalStateException("Cannot encode empty ItemStack");
        class_2487 nbt = new class_2487();
        class_2960 id = class_7923.field_41178.method_10221(item);
        nbt.method_10582("id", String.valueOf(id));
        nbt.method_10569("count", count);
        class_2487 comps = new class_2487();
        for (Map.Entry<class_9331<?>, Optional<Object>> e : changes.entrySet()) {
            class_2960 typeId = class_7923.field_49658.method_10221(e.getKey());
            if (typeId == null) continue;
            if (e.getValue().isEmpty()) {
                comps.method_10566("!" + typeId, new class_2487());
                continue;
            }
            @SuppressWarnings("unchecked") Codec<Object> codec = (Codec<Object>) e.getKey().method_57875();
            if (codec == null) continue;
            // The registries argument is not used here, but Minecraft encodes with registry-aware
            // ops, which components naming registry entries such as enchantments need.
            DataResult<class_2520> r = codec.encodeStart(class_2509.field_11560, e.getValue().get());
            r.result().ifPresent(v -> comps.method_10566(typeId.toString(), v));
        }
        if (!comps.method_33133()) nbt.method_10566("components", comps);
        return nbt;
    }

    /** fromNbtOrEmpty(registries, nbt) */
    public static class_1799 method_57359(class_7225.class_7874 registries, class_2487 nbt) {
        if (nbt == null || nbt.method_33133()) return field_8037;
        class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
        if (id == null || !class_7923.field_41178.method_10250(id)) return field_8037;
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(id), nbt.method_10545("count") ? nbt.method_10550("count") : 1);
        class_2487 comps = nbt.method_10562("components");
        for (String key : comps.method_10541()) {
            boolean removed = key.startsWith("!");
            class_2960 typeId = class_2960.method_12829(removed ? key.substring(1) : key);
            if (typeId == null || !class_7923.field_49658.method_10250(typeId)) continue;
            @SuppressWarnings("unchecked") class_9331<Object> type = (class_9331<Object>) class_7923.field_49658.method_10223(typeId);
            if (removed) {
                stack.method_57381(type);
                continue;
            }
            Codec<Object> codec = type.method_57875();
            if (codec == null) continue;
            // As in encoding, the registries are not used for parsing here, unlike Minecraft.
            codec.parse(class_2509.field_11560, comps.method_10580(key)).result().ifPresent(v -> stack.method_57379(type, v));
        }
        return stack;
    }

    @Override public String toString() {
        if (method_7960()) return "0 minecraft:air";
        return count + " " + class_7923.field_41178.method_10221(item) + (changes.isEmpty() ? "" : " " + changes);
    }
}
