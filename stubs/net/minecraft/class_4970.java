// Stand-in for Minecraft 1.21 (blocks and block states), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToIntFunction;
import org.jetbrains.annotations.Nullable;

/** Common base of blocks: the overridable block behaviours with their plain defaults, the settings and the state base. */
public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) { this.settings = settings; }

    /** How the block is drawn. */
    protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    /** Outline shape; a full cube unless the block says otherwise. */
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Here a block that is air and has no collision gets an empty outline; the game's default
        // always returns the full cube, and air blocks override it themselves.
        return settings.collidable || !settings.air ? class_259.method_1077() : class_259.method_1073();
    }

    /** Collision shape: the outline of a block with collision, else empty. */
    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return settings.collidable ? state.method_26218(world, pos) : class_259.method_1073();
    }

    /** Right-click with an empty hand (or after the item use passed). */
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    /** Right-click with an item in hand. */
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_9062.field_47731;
    }

    /** Called when the state at pos is replaced by newState: removes the block entity when the block changes. */
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (state.method_31709() && !state.method_27852(newState.method_26204())) {
            world.method_8544(pos);
        }
    }

    /** A neighbouring block changed. */
    protected void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
    }

    /** An entity is inside the block space. */
    protected void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
    }

    /** Scheduled tick (see class_1937.method_39279). */
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
    }

    /** Random tick for blocks that have them. */
    protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        this.method_9588(state, world, pos, random);
    }

    /** Drops when broken: the block's own item, once. */
    protected List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        // Drops here are always the block's own item, and the builder is never read; the game
        // rolls the block's loot table through the builder, and a block with no loot table drops
        // nothing.
        List<class_1799> out = new ArrayList<>();
        class_1792 item = ((class_2248) this).method_8389();
        if (item != null && item != class_1802.field_8162) out.add(new class_1799(item));
        return out;
    }

    /** Screen opened by using the block, when it has one. */
    @Nullable
    protected class_3908 method_17454(class_2680 state, class_1937 world, class_2338 pos) { return null; }

    protected boolean method_9542(class_2680 state) { return settings.randomTicks; }

    /** Block settings (builder). */
    public static class class_2251 {
        float hardness = 0.0f;
        float resistance = 0.0f;
        ToIntFunction<class_2680> luminance = s -> 0;
        boolean collidable = true;
        boolean opaque = true;
        boolean requiresTool = false;
        boolean replaceable = false;
        boolean liquid = false;
        boolean air = false;
        boolean randomTicks = false;
        boolean solid = true;

        protected class_2251() {}

        public static class_2251 method_9637() { return new class_2251(); }

        /** A copy of another block's settings. */
        public static class_2251 method_9630(class_4970 block) {
            class_2251 o = block.settings, s = new class_2251();
            s.hardness = o.hardness; s.resistance = o.resistance; s.luminance = o.luminance; s.collidable = o.collidable;
            s.opaque = o.opaque; s.requiresTool = o.requiresTool; s.replaceable = o.replaceable; s.liquid = o.liquid;
            s.air = o.air; s.randomTicks = o.randomTicks; s.solid = o.solid;
            return s;
        }

        public class_2251 method_22488() { this.opaque = false; return this; }
        public class_2251 method_29292() { this.requiresTool = true; return this; }
        public class_2251 method_9629(float hardness, float resistance) { this.hardness = hardness; this.resistance = Math.max(0.0f, resistance); return this; }
        public class_2251 method_9632(float strength) { return method_9629(strength, strength); }
        public class_2251 method_9631(ToIntFunction<class_2680> luminance) { this.luminance = luminance; return this; }
        public class_2251 method_9634() { this.collidable = false; this.opaque = false; this.solid = false; return this; }
        public class_2251 method_9640() { this.randomTicks = true; return this; }
        public class_2251 method_9618() { return method_9629(0.0f, 0.0f); }
        /** Stand-in helpers for the vanilla block table. */
        public class_2251 method_51371() { this.replaceable = true; return this; }
        public class_2251 air() { this.air = true; this.replaceable = true; return method_9634(); }
        public class_2251 liquid() { this.liquid = true; this.replaceable = true; return method_9634(); }
    }

    /** Base of block states: block, property values and the block's per-state behaviour. */
    public abstract static class class_4971 {
        protected final class_2248 owner;
        protected final com.google.common.collect.ImmutableMap<class_2769<?>, Comparable<?>> values;
        java.util.Map<class_2769<?>, java.util.Map<Comparable<?>, class_2680>> neighbours;

        protected class_4971(class_2248 block, com.google.common.collect.ImmutableMap<class_2769<?>, Comparable<?>> values) {
            this.owner = block;
            this.values = values;
        }

        protected abstract class_2680 asBlockState();

        public class_2248 method_26204() { return owner; }
        public boolean method_27852(class_2248 block) { return owner == block; }
        public boolean method_26164(class_6862<class_2248> tag) { return class_3481.contains(tag, owner); }

        public java.util.Collection<class_2769<?>> method_28501() { return values.keySet(); }
        public <T extends Comparable<T>> boolean method_28498(class_2769<T> property) { return values.containsKey(property); }

        public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
            Comparable<?> v = values.get(property);
            if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
            return property.method_11902().cast(v);
        }

        public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
            Comparable<?> current = values.get(property);
            if (current == null) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
            if (current.equals(value)) return asBlockState();
            class_2680 next = neighbours.get(property).get(value);
            if (next == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
            return next;
        }

        public boolean method_26215() { return owner.settings.air; }
        public boolean method_45474() { return owner.settings.replaceable; }
        public boolean method_51176() { return owner.settings.liquid; }
        public boolean method_26225() { return owner.settings.solid && !owner.settings.air && !owner.settings.liquid; }
        public boolean method_26229() { return owner.method_9542(asBlockState()); }
        public boolean method_29291() { return owner.settings.requiresTool; }
        public int method_26213() { return owner.settings.luminance.applyAsInt(asBlockState()); }
        public boolean method_31709() { return owner instanceof class_2343; }

        public float method_26214(class_1922 world, class_2338 pos) { return owner.settings.hardness; }
        /** A full opaque cube. */
        public boolean method_26212(class_1922 world, class_2338 pos) {
            return owner.settings.opaque && owner.settings.collidable && method_26234(world, pos);
        }
        /** The collision shape fills the whole block. */
        public boolean method_26234(class_1922 world, class_2338 pos) {
            return class_259.method_1077().equals(method_26220(world, pos));
        }
        /** Full cube outline. */
        public boolean method_26216(class_1922 world, class_2338 pos) {
            return class_259.method_1077().equals(method_26218(world, pos));
        }

        public class_265 method_26218(class_1922 world, class_2338 pos) { return method_26172(world, pos, class_3726.method_16194()); }
        public class_265 method_26172(class_1922 world, class_2338 pos, class_3726 context) { return owner.method_9530(asBlockState(), world, pos, context); }
        public class_265 method_26220(class_1922 world, class_2338 pos) { return method_26194(world, pos, class_3726.method_16194()); }
        public class_265 method_26194(class_1922 world, class_2338 pos, class_3726 context) { return owner.method_9549(asBlockState(), world, pos, context); }

        public class_1269 method_55781(class_1937 world, class_1657 player, class_3965 hit) {
            return owner.method_55766(asBlockState(), world, hit.method_17777(), player, hit);
        }
        public class_9062 method_55780(class_1799 stack, class_1937 world, class_1657 player, class_1268 hand, class_3965 hit) {
            return owner.method_55765(stack, asBlockState(), world, hit.method_17777(), player, hand, hit);
        }
        public void method_26197(class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
            owner.method_9536(asBlockState(), world, pos, newState, moved);
        }
        /** One random tick of this state. */
        public void method_26199(class_3218 world, class_2338 pos, class_5819 random) { owner.method_9514(asBlockState(), world, pos, random); }
        public void method_26178(class_1937 world, class_2338 pos, class_1297 entity) { owner.method_9548(asBlockState(), world, pos, entity); }
        public void method_26181(class_1937 world, class_2338 pos, class_2248 source, class_2338 sourcePos, boolean notify) {
            owner.method_9612(asBlockState(), world, pos, source, sourcePos, notify);
        }
        public List<class_1799> method_26189(class_8567.class_8568 builder) { return owner.method_9560(asBlockState(), builder); }
        @Nullable
        public class_3908 method_26196(class_1937 world, class_2338 pos) { return owner.method_17454(asBlockState(), world, pos); }
        public class_3610 method_26227() { return owner.settings.liquid ? class_3610.still(owner) : class_3610.EMPTY; }

        @Override public String toString() {
            StringBuilder sb = new StringBuilder(String.valueOf(owner));
            if (!values.isEmpty()) {
                sb.append('[');
                boolean first = true;
                for (var e : values.entrySet()) {
                    if (!first) sb.append(',');
                    first = false;
                    sb.append(e.getKey().method_11899()).append('=').append(e.getValue());
                }
                sb.append(']');
            }
            return sb.toString();
        }
    }
}
