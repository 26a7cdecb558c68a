// Stand-in for Minecraft 1.21 (living entities), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

/**
 * A living entity: health from the max-health attribute, absorption, attributes, status effects, equipment
 * by slot, hands, an attacker, and death. {@link #method_5643} runs Fabric's ALLOW_DAMAGE, the armour step
 * {@link #method_6036}, absorption and health, AFTER_DAMAGE, then ALLOW_DEATH / {@link #method_6078} at zero.
 */
public class class_1309 extends class_1297 {
    private final class_5131 attributes;
    private float health;
    private float absorption;
    private boolean dead;
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private final EnumMap<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private class_1309 attacker;
    private int lastAttackedTime;
    protected class_1657 field_6258;  // player that last hit this entity
    protected int field_6238;         // ticks the player hit still counts for drops
    protected float field_6253;       // amount of the last hit (for the hurt cooldown)
    private class_1799 activeItem = class_1799.field_8037;
    private class_1268 activeHand = class_1268.field_5808;
    private int itemUseTimeLeft;
    private boolean fallFlying;
    private boolean climbing;

    public int field_6008;    // ticks of invulnerability left after a hit
    public int field_6235;    // hurt animation ticks
    public int field_6254;    // max hurt time
    public int field_6213;    // ticks since death
    public float field_6220, field_6283; // previous and current body yaw
    public float field_6259, field_6241; // previous and current head yaw
    public boolean field_6252; // swinging a hand
    public int field_6279;     // hand swing ticks
    public float field_6251, field_6229; // previous and current hand swing progress
    public class_1268 field_6266 = class_1268.field_5808;
    public float field_6250, field_6212, field_6227; // forward, sideways, upward input
    public final class_8080 field_42108 = new class_8080();

    public class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 defaults = type == null ? null : class_5132.get(type);
        this.attributes = new class_5131(defaults != null ? defaults : defaultAttributes());
        this.health = method_6063();
        for (class_1304 slot : class_1304.values()) equipment.put(slot, class_1799.field_8037);
    }

    /** Attributes of entities whose type registered none: the living ones, plus what the class adds. */
    protected class_5132 defaultAttributes() { return method_26827().method_26866(); }

    public static class_5132.class_5133 method_26827() {
        return class_5132.method_26861()
                .method_26867(class_5134.field_23716)
                .method_26867(class_5134.field_23718)
                .method_26867(class_5134.field_23719)
                .method_26867(class_5134.field_23724)
                .method_26867(class_5134.field_23725)
                .method_26867(class_5134.field_45124)
                .method_26867(class_5134.field_47760)
                .method_26867(class_5134.field_47761)
                .method_26867(class_5134.field_23728);
    }

    private final List<Map.Entry<class_1324, class_2960>> heldModifiers = new ArrayList<>();

    /** The game's equipment check (each tick): the held item's attribute modifiers apply while it is held. */
    @SuppressWarnings("unchecked")
    protected void updateHeldModifiers() {
        for (Map.Entry<class_1324, class_2960> e : heldModifiers) e.getKey().method_6200(e.getValue());
        heldModifiers.clear();
        // Only the main hand's modifiers apply here, unlike Minecraft, which also applies those of
        // the off hand and armour in their slots.
        class_1799 held = method_6047();
        class_9285 mods = held.method_7960() ? null : held.method_7909().getAttributeModifiers();
        if (mods == null) return;
        for (class_9285.Entry e : mods.comp_2393()) {
            class_1324 instance = method_5996((class_6880<class_1320>) e.attribute());
            if (instance == null || instance.method_6196(e.modifier().comp_2447())) continue;
            instance.method_55696(e.modifier());
            heldModifiers.add(Map.entry(instance, e.modifier().comp_2447()));
        }
    }
    public class_5131 method_6127() { return attributes; }
    public class_1324 method_5996(class_6880<class_1320> attribute) { return attributes.method_45329(attribute); }
    public double method_45325(class_6880<class_1320> attribute) { return attributes.method_45327(attribute); }
    public float method_55693() {
        class_1324 s = method_5996(class_5134.field_47760);
        return s == null ? 1.0f : (float) s.method_6194();
    }

    @Override
    public class_4048 method_18377() { return super.method_18377().method_19539(method_55693()); }

    // ---- health ----
    public float method_6032() { return health; }
    public void method_6033(float health) { this.health = Math.max(0.0f, Math.min(health, method_6063())); }
    public float method_6063() { return (float) method_45325(class_5134.field_23716); }
    public void method_6025(float amount) {
        if (health > 0.0f) method_6033(health + amount);
    }
    public float method_6067() { return absorption; }
    public void method_6073(float amount) { this.absorption = Math.max(0.0f, Math.min(amount, method_6066())); }
    public float method_6066() {
        class_1324 a = method_5996(class_5134.field_45124);
        return a == null ? 0.0f : (float) a.method_6194();
    }
    public boolean method_29504() { return health <= 0.0f; }
    @Override
    public boolean method_5805() { return !method_31481() && health > 0.0f; }
    public boolean method_6109() { return false; }
    public boolean method_6128() { return fallFlying; }
    protected void setFallFlyingFlag(boolean flying) { this.fallFlying = flying; }
    /**
     * Always false here, as nothing sets it; Minecraft checks for a ladder or vines at the entity.
     */
    public boolean method_6101() { return climbing; }

    private final class_4095<?> brain = new class_4095<>();

    public class_4095<?> method_18868() { return brain; }

    /** Slot of a hand. */
    public static class_1304 method_56079(class_1268 hand) {
        return hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171;
    }

    /** Knockback away from (x, z) by the strength, reduced by knockback resistance. */
    public void method_6005(double strength, double x, double z) {
        strength *= 1.0 - method_45325(class_5134.field_23718);
        if (strength <= 0.0) return;
        double len = Math.sqrt(x * x + z * z);
        if (len < 1.0E-5) return;
        class_243 v = method_18798();
        double nx = x / len * strength, nz = z / len * strength;
        method_18800(v.field_1352 / 2.0 - nx, method_24828() ? Math.min(0.4, v.field_1351 / 2.0 + strength) : v.field_1351, v.field_1350 / 2.0 - nz);
        field_6037 = true;
    }

    // ---- attacker ----
    public class_1309 method_6065() { return attacker; }
    public void method_6015(class_1309 attacker) {
        this.attacker = attacker;
        this.lastAttackedTime = field_6012;
    }

    // ---- damage ----
    /** Landing: a fall of more than 3 blocks hurts one point a block beyond, times the multiplier. */
    @Override
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) {
        // Safe falls stop at a fixed 3 blocks here; Minecraft reads the safe-fall-distance and
        // fall-damage-multiplier attributes.
        int damage = (int) Math.ceil((fallDistance - 3.0f) * damageMultiplier);
        if (damage <= 0) return false;
        method_5643(source, damage);
        return true;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_5679(source)) return false;
        class_1937 world = method_37908();
        if (world == null || world.field_9236) return false;
        if (method_29504()) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        float base = amount;
        boolean blocked = false;
        // Here a shield blocks hits from any side, and one tag serves shield, armour and
        // resistance; Minecraft blocks only hits from in front and has a bypass tag for each.
        if (amount > 0.0f && method_6039() && !source.method_48789(class_8103.field_42241)) {
            blocked = true;
            amount = 0.0f;
        }
        float dealt;
        if (field_6008 > 10) {
            if (amount <= field_6253) return false;
            dealt = method_6074Dealt(source, amount - field_6253);
            field_6253 = amount;
        } else {
            field_6253 = amount;
            field_6008 = 20;
            dealt = method_6074Dealt(source, amount);
            field_6254 = 10;
            field_6235 = field_6254;
        }
        // No knockback is applied here, unlike Minecraft's damage, which pushes the entity away
        // from the attacker.
        class_1297 att = source.method_5529();
        if (att instanceof class_1309 livingAttacker) method_6015(livingAttacker);
        if (att instanceof class_1657 player) {
            field_6258 = player;
            field_6238 = 100;
        }
        ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, base, dealt, blocked);
        // No Totem of Undying is checked here, unlike Minecraft.
        if (method_29504()) {
            if (ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount)) {
                method_6078(source);
            } else if (method_6032() <= 0.0f) {
                method_6033(1.0f);
            }
        }
        return !blocked;
    }

    private float method_6074Dealt(class_1282 source, float amount) {
        float before = health;
        method_6074(source, amount);
        return before - health;
    }

    /** Applies damage: armour, then effects, then absorption, then health. */
    protected void method_6074(class_1282 source, float amount) {
        if (method_5679(source)) return;
        amount = method_6036(source, amount);
        amount = method_6132(source, amount);
        float afterAbsorption = Math.max(amount - absorption, 0.0f);
        method_6073(absorption - (amount - afterAbsorption));
        if (afterAbsorption != 0.0f) method_6033(health - afterAbsorption);
    }

    /** Armour: each armour point takes 4% of the hit, at most 20 points (80%); some types bypass it. */
    protected float method_6036(class_1282 source, float amount) {
        if (source.method_48789(class_8103.field_42241)) return amount;
        // Armour toughness and the hit's size play no part and armour takes no wear, unlike
        // Minecraft.
        double armor = Math.min(20.0, Math.max(0.0, method_45325(class_5134.field_23724)));
        return (float) (amount * (1.0 - armor / 25.0));
    }

    /** The resistance effect takes 20% per level. */
    protected float method_6132(class_1282 source, float amount) {
        class_1293 resistance = method_6112(class_1294.field_5907);
        if (resistance != null && !source.method_48789(class_8103.field_42241)) {
            // Protection enchantments add no reduction here, unlike Minecraft.
            amount = amount * Math.max(0.0f, 1.0f - 0.2f * (resistance.method_5578() + 1));
        }
        return Math.max(amount, 0.0f);
    }

    /** Death: drops (on the server), then Fabric's AFTER_DEATH. The body is removed 20 ticks later. */
    public void method_6078(class_1282 source) {
        if (method_31481() || dead) return;
        dead = true;
        class_1937 world = method_37908();
        if (world != null && !world.field_9236) {
            method_16080(source);
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        }
    }

    protected void method_16080(class_1282 source) {
        // No experience is dropped here, unlike Minecraft.
        boolean causedByPlayer = field_6238 > 0;
        method_16077(source, causedByPlayer);
        method_6099(source);
    }

    /** Loot of this entity (the stand-in has no loot tables: nothing here). */
    protected void method_16077(class_1282 source, boolean causedByPlayer) {
    }

    /** Drops what it carries (nothing for plain living entities). */
    protected void method_6099(class_1282 source) {
    }

    @Override
    public void method_5768() {
        // Unlike Minecraft, an entity that survives the hit is then set to zero health and dies,
        // without the ALLOW_DEATH event.
        method_5643(method_48923().method_48836(), Float.MAX_VALUE);
        if (!method_29504()) {
            method_6033(0.0f);
            method_6078(method_48923().method_48836());
        }
    }

    // ---- status effects ----
    /** Whether the effect may be applied (a mixin target). */
    public boolean method_6049(class_1293 effect) { return true; }

    public boolean method_6092(class_1293 effect) { return method_37222(effect, null); }

    public boolean method_37222(class_1293 effect, class_1297 source) {
        if (!method_6049(effect)) return false;
        class_1293 existing = effects.get(effect.method_5579());
        if (existing == null) {
            // Its attribute modifiers (Speed's, say) are not applied here, unlike Minecraft.
            effects.put(effect.method_5579(), new class_1293(effect));
            return true;
        }
        return existing.method_5590(effect);
    }

    public boolean method_6059(class_6880<class_1291> effect) { return effects.containsKey(effect); }
    public class_1293 method_6112(class_6880<class_1291> effect) { return effects.get(effect); }
    public Collection<class_1293> method_6026() { return Collections.unmodifiableCollection(effects.values()); }
    public boolean method_6016(class_6880<class_1291> effect) { return effects.remove(effect) != null; }
    public boolean method_6012() {
        boolean any = !effects.isEmpty();
        effects.clear();
        return any;
    }

    /** Counts each effect down and removes the ones that ran out. */
    protected void method_6050() {
        Iterator<class_1293> it = effects.values().iterator();
        while (it.hasNext()) {
            class_1293 e = it.next();
            if (!e.method_5585(this, () -> {})) it.remove();
        }
    }

    // ---- equipment ----
    public class_1799 method_6118(class_1304 slot) { return equipment.get(slot); }
    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack == null ? class_1799.field_8037 : stack); }
    public class_1799 method_6047() { return method_6118(class_1304.field_6173); }
    public class_1799 method_6079() { return method_6118(class_1304.field_6171); }
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? method_6047() : method_6079();
    }
    public void method_6122(class_1268 hand, class_1799 stack) {
        method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack);
    }
    /** Armour stacks, feet to head. */
    public Iterable<class_1799> method_5661() {
        List<class_1799> out = new ArrayList<>();
        for (class_1304 slot : class_1304.values()) if (slot.method_5925() == class_1304.class_1305.field_6178) out.add(method_6118(slot));
        return out;
    }

    // ---- using items and swinging ----
    public boolean method_6115() { return !activeItem.method_7960(); }
    public class_1799 method_6030() { return activeItem; }
    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || method_6115()) return;
        activeItem = stack;
        activeHand = hand;
        itemUseTimeLeft = stack.method_7909().method_7881(stack, this);
    }
    public void method_6021() {
        activeItem = class_1799.field_8037;
        itemUseTimeLeft = 0;
    }
    public void method_6075() {
        if (!activeItem.method_7960()) activeItem.method_7909().method_7840(activeItem, method_37908(), this, itemUseTimeLeft);
        method_6021();
    }
    /** Blocking: using a shield. */
    public boolean method_6039() {
        // Blocking starts on the first tick of use here; Minecraft needs 5 ticks.
        return method_6115() && activeItem.method_7909() instanceof class_1819;
    }
    public void method_6104(class_1268 hand) {
        field_6252 = true;
        field_6279 = 0;
        field_6266 = hand;
    }

    // ---- movement ----
    public boolean method_6082(double x, double y, double z, boolean particleEffects) {
        // Always moves and returns true, unlike Minecraft, which returns false when it finds no
        // safe ground.
        method_5859(x, y, z);
        return true;
    }
    public boolean method_6057(class_1297 other) {
        if (other.method_37908() != method_37908()) return false;
        class_243 from = method_33571();
        class_243 to = other.method_33571();
        double dist = from.method_1022(to);
        if (dist > 128.0) return false;
        int steps = (int) Math.ceil(dist * 4);
        for (int i = 1; i < steps; i++) {
            double t = i / (double) steps;
            class_243 p = new class_243(from.field_1352 + (to.field_1352 - from.field_1352) * t, from.field_1351 + (to.field_1351 - from.field_1351) * t, from.field_1350 + (to.field_1350 - from.field_1350) * t);
            // Any non-air block stops sight here, tall grass included; Minecraft's ray stops only
            // at blocks with a collision shape.
            if (!method_37908().method_8320(class_2338.method_49638(p)).method_26215()) return false;
        }
        return true;
    }
    @Override
    public void method_5847(float headYaw) { this.field_6241 = headYaw; }
    @Override
    public void method_5636(float bodyYaw) { this.field_6283 = bodyYaw; }
    public void method_6043() {
        class_243 v = method_18798();
        // Jump Boost, the block's jump factor and the sprint-jump push are left out, unlike
        // Minecraft.
        method_18800(v.field_1352, method_45325(class_5134.field_23728), v.field_1350);
    }

    // ---- tick ----
    @Override
    public void method_5670() {
        field_6220 = field_6283;
        field_6259 = field_6241;
        field_6251 = field_6229;
        super.method_5670();
        if (!method_37908().field_9236 && method_5805()) breathe();
        method_6050();
        if (field_6235 > 0) field_6235--;
        if (field_6008 > 0) field_6008--;
        if (field_6238 > 0) field_6238--; else field_6258 = null;
        if (field_6252 && ++field_6279 >= 6) {
            field_6279 = 0;
            field_6252 = false;
        }
        field_6229 = field_6252 ? field_6279 / 6.0f : 0.0f;
        if (method_6115() && --itemUseTimeLeft <= 0) {
            class_1799 used = activeItem.method_7909().method_7861(activeItem, method_37908(), this);
            if (used != activeItem) method_6122(activeHand, used);
            method_6021();
        }
        if (method_29504()) method_6108();
    }

    /** With the eyes under water (and no Water Breathing, field_5923) air runs out, then drowning (field_42342) hurts 2 a second; out of water air comes back. */
    private void breathe() {
        if (method_5869() && !method_6059(class_1294.field_5923)) {
            method_5855(method_5669() - 1);
            if (method_5669() <= -20) {
                method_5855(0);
                method_5643(method_48923().method_48795(class_8111.field_42342), 2.0f);
            }
        } else if (method_5669() < method_5748()) {
            method_5855(Math.min(method_5748(), method_5669() + 4));
        }
    }

    /** The body lies 20 ticks after death, then is removed. */
    protected void method_6108() {
        field_6213++;
        if (field_6213 >= 20 && !method_37908().field_9236 && !method_31481()) method_5650(class_5529.field_26998);
    }

    // ---- NBT ----
    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // Status effects and equipment are not saved or loaded here, unlike Minecraft.
        nbt.method_10548("Health", health);
        nbt.method_10548("AbsorptionAmount", absorption);
        nbt.method_10575("HurtTime", (short) field_6235);
        nbt.method_10575("DeathTime", (short) field_6213);
        // Attributes are stored as base values keyed by id, without modifiers, unlike Minecraft's
        // list of id, base and modifiers entries.
        class_2487 attrs = new class_2487();
        for (class_1324 inst : attributes.all()) {
            String key = inst.method_6198().method_55840();
            attrs.method_10549(key, inst.method_6201());
        }
        nbt.method_10566("attributes", attrs);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("attributes")) {
            class_2487 attrs = nbt.method_10562("attributes");
            for (class_1324 inst : attributes.all()) {
                String key = inst.method_6198().method_55840();
                if (attrs.method_10545(key)) inst.method_6192(attrs.method_10574(key));
            }
        }
        if (nbt.method_10545("Health")) method_6033(nbt.method_10583("Health"));
        absorption = nbt.method_10583("AbsorptionAmount");
        field_6235 = nbt.method_10568("HurtTime");
        field_6213 = nbt.method_10568("DeathTime");
    }
}
