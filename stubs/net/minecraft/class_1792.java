// Stand-in for Minecraft 1.21 (items), written from this mod's calls.
package net.minecraft;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An item: the settings it was built with (max count, max damage, rarity, fireproof, attribute
 * modifiers, default components) and the hooks a host calls when a player uses it, hits with it,
 * mines with it, holds it or reads its tooltip. Subclasses override the hooks.
 */
public class class_1792 implements class_1935 {
    /** Id of the base attack damage modifier of weapons. */
    public static final class_2960 field_8006 = class_2960.method_60655("minecraft", "field_8006");
    /** Id of the base attack speed modifier of weapons. */
    public static final class_2960 field_8001 = class_2960.method_60655("minecraft", "field_8001");

    /** Block to its block item, filled by every block item built (the last one built wins). */
    private static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();

    private final int maxCount;
    private final int maxDamage;
    private final class_1814 rarity;
    private final boolean fireproof;
    private final class_9285 attributeModifiers;
    private final Map<class_9331<?>, Object> components;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.maxDamage = settings.maxDamage;
        this.rarity = settings.rarity;
        this.fireproof = settings.fireproof;
        this.attributeModifiers = settings.attributeModifiers;
        // Only the components given with the settings are kept. Minecraft also gives every item
        // its default components (stack size, rarity, enchantments, lore, repair cost, attribute
        // modifiers), so a lookup that gives null here finds a value there.
        Map<class_9331<?>, Object> c = new LinkedHashMap<>(settings.components);
        this.components = Collections.unmodifiableMap(c);
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    // ---- settings, read by stacks and the host ----

    public int getMaxCount() { return maxCount; }
    /** Attribute modifiers given with the settings (null when none were given). */
    public class_9285 getAttributeModifiers() { return attributeModifiers; }
    /** The components every new stack of this item starts with (read-only, in the order set). */
    public Map<class_9331<?>, Object> getDefaultComponents() { return components; }

    /**
     * The block item placing the given block. A vanilla (minecraft:) block that has none yet gets a plain
     * block item, registered under the block's id; air and unregistered blocks give the empty item
     * (class_1802.field_8162).
     */
    public static class_1792 byBlock(class_2248 block) {
        synchronized (BLOCK_ITEMS) {
            class_1792 item = BLOCK_ITEMS.get(block);
            if (item != null) return item;
        }
        class_1792 empty = class_1802.field_8162;
        class_2960 id = class_7923.field_41175.method_10221(block);
        if (id == null || !class_7923.field_41175.method_10250(id) || !id.method_12836().equals("minecraft") || id.method_12832().equals("air")) {
            return empty;
        }
        synchronized (BLOCK_ITEMS) {
            class_1792 item = BLOCK_ITEMS.get(block);
            if (item != null) return item;
            if (class_7923.field_41178.method_10250(id)) {
                class_1792 existing = class_7923.field_41178.method_10223(id);
                if (existing instanceof class_1747 bi && bi.method_7711() == block) return existing;
                return empty;
            }
            // Unlike Minecraft, which returns air for any block that has no item, this builds and
            // registers a block item on demand.
            return class_2378.method_10230(class_7923.field_41178, id, new class_1747(block, new class_1793()));
        }
    }

    static void linkBlockItem(class_2248 block, class_1792 item) {
        synchronized (BLOCK_ITEMS) {
            BLOCK_ITEMS.put(block, item);
        }
    }

    // ---- hooks ----

    /** Use (right click in the air). By default nothing happens. */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Food is not eaten here, unlike Minecraft, whose default use starts eating an item that
        // has a food component.
        return class_1271.method_22430(user.method_5998(hand));
    }

    /** Use on a block. By default nothing happens. */
    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    /** Called when the use key is released before the use time is up. */
    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
    }

    /** Called when the use time is up. Returns the stack left in the hand. */
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        return stack;
    }

    /** How long (in ticks) the item can be used. 0 means it is not held in use. */
    public int method_7881(class_1799 stack, class_1309 user) {
        // The food component is ignored here, but Minecraft gives an item that has one its eating
        // time.
        return 0;
    }

    public class_1839 method_7853(class_1799 stack) {
        return class_1839.NONE;
    }

    /** After the holder hit an entity with it. */
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        return true;
    }

    /** Every tick while the item is in an entity's inventory. */
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
    }

    /** Mining speed against the block state. */
    public float method_58404(class_1799 stack, class_2680 state) {
        // The tool component is ignored here, but Minecraft's item takes its mining speed from
        // that component.
        return 1.0f;
    }

    /** Whether mining the state with this item yields its drops (tools override). */
    public boolean isSuitableFor(class_2680 state) {
        // This is always false here, but Minecraft answers from the stack's tool component.
        return false;
    }

    /** Adds the item's own lines to the tooltip. */
    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    public int method_7837() {
        return 0;
    }

    public boolean method_7870(class_1799 stack) {
        class_9304 enchantments = stack.method_57825(class_9334.field_49633, class_9304.field_49385);
        return enchantments != null && !enchantments.isEmpty();
    }

    /** "item.namespace.path" from the id this item is registered under. */
    public String method_7876() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        if (id == null) return "item.unregistered";
        return "item." + id.method_12836() + "." + id.method_12832();
    }

    public class_2561 method_7848() {
        return class_2561.method_43471(method_7876());
    }

    public class_2561 method_7864(class_1799 stack) {
        return method_7848();
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id != null ? id.toString() : getClass().getSimpleName();
    }

    /** Item settings, chained while building an item. */
    public static class class_1793 {
        int maxCount = 64;
        int maxDamage = 0;
        class_1814 rarity = class_1814.COMMON;
        boolean fireproof = false;
        class_9285 attributeModifiers = null;
        final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /** Max damage; a damageable item holds one per stack. */
        public class_1793 method_7895(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxCount = 1;
            this.components.put(class_9334.field_50072, maxDamage);
            return this;
        }

        public class_1793 method_7894(class_1814 rarity) {
            this.rarity = rarity;
            return this;
        }

        /** Fire and lava do not destroy it. */
        public class_1793 method_24359() {
            this.fireproof = true;
            return this;
        }

        public class_1793 method_57348(class_9285 attributeModifiers) {
            this.attributeModifiers = attributeModifiers;
            return this;
        }

        public <T> class_1793 method_57349(class_9331<T> type, T value) {
            this.components.put(type, value);
            return this;
        }

        public int getMaxDamage() { return maxDamage; }
    }

    /** What a tooltip is built against (the host's registries, if any). */
    public interface class_9635 {
        class_9635 DEFAULT = new class_9635() {};
    }
}
