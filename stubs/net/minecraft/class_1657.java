// Stand-in for Minecraft 1.21 (players), written from this mod's calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;

/**
 * A player: game profile, inventory (which also holds its hands and armour), abilities, item cooldowns,
 * hunger, experience, ender chest, the open screen handler, statistics and the chat / action-bar messages
 * it was sent (kept in order for the launcher).
 */
public class class_1657 extends class_1309 {
    /** A message sent to the player: the text and whether it went to the action bar. */
    public record Message(class_2561 text, boolean actionBar) {
        @Override public String toString() { return (actionBar ? "[action bar] " : "") + text.getString(); }
    }

    private final GameProfile gameProfile;
    private final class_1661 inventory;
    private final class_1656 abilities = new class_1656();
    private final class_1796 itemCooldownManager = new class_1796();
    protected class_1702 field_7493 = new class_1702();
    private final class_1730 enderChestInventory = new class_1730();
    public final class_1723 field_7498;
    public class_1703 field_7512;
    public int field_7520;      // experience level
    public float field_7510;    // progress to the next level (0..1)
    public int field_7495;      // total experience
    private int lastAttackedTicks;
    private final Map<class_3445<?>, Integer> stats = new HashMap<>();
    private final List<Message> messages = new ArrayList<>();

    public class_1657(class_1937 world, class_2338 pos, float yaw, GameProfile profile) {
        super(class_1299.PLAYER, world);
        this.gameProfile = profile;
        method_5826(profile.getId()); // a player's entity UUID is its profile's
        this.inventory = new class_1661(this);
        this.field_7498 = new class_1723(inventory, this);
        this.field_7512 = field_7498;
        method_5725(pos, yaw, 0.0f);
    }

    @Override
    protected class_5132 defaultAttributes() { return method_26956().method_26866(); }

    public static class_5132.class_5133 method_26956() {
        return class_1309.method_26827()
                .method_26868(class_5134.field_23721, 1.0)
                .method_26868(class_5134.field_23719, 0.1)
                .method_26867(class_5134.field_23723)
                .method_26867(class_5134.field_23726)
                .method_26867(class_5134.field_47758)
                .method_26867(class_5134.field_47759)
                .method_26867(class_5134.field_49076);
    }

    // ---- identity ----
    public GameProfile method_7334() { return gameProfile; }
    @Override
    public class_2561 method_5477() { return class_2561.method_43470(gameProfile.getName()); }
    @Override
    public class_2561 method_5476() { return method_5797() != null ? method_5797() : method_5477(); }
    @Override
    public String method_5820() { return gameProfile.getName(); }
    @Override
    public boolean method_31747() { return true; }

    // ---- inventory, hands and armour ----
    public class_1661 method_31548() { return inventory; }
    public class_1730 method_7274() { return enderChestInventory; }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return switch (slot) {
            case field_6173 -> inventory.method_7391();
            case field_6171 -> inventory.field_7544.get(0);
            default -> inventory.field_7548.get(slot.method_5927());
        };
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        class_1799 s = stack == null ? class_1799.field_8037 : stack;
        switch (slot) {
            case field_6173 -> inventory.method_5447(inventory.field_7545, s);
            case field_6171 -> inventory.field_7544.set(0, s);
            default -> inventory.field_7548.set(slot.method_5927(), s);
        }
    }

    /** Gives the player the stack (into the inventory); false when it did not all fit. */
    public boolean method_7270(class_1799 stack) { return inventory.method_7394(stack); }

    /** Attacks the target with the main hand: attack damage (with the held stack's modifiers), scaled by the attack cooldown. */
    public void method_7324(class_1297 target) {
        if (!target.method_5732()) return;
        updateHeldModifiers(); // the main-hand stack's modifiers, as it is held now
        float damage = (float) method_45325(class_5134.field_23721);
        float cooldown = method_7261(0.5f);
        // Unlike Minecraft, there are no critical hits, sweeps, enchantment bonus or sprint
        // knockback here; the multiplier is 0.2 + 0.8·c², so a half-charged swing (c = 0.5) deals
        // 0.2 + 0.8·0.25 = 40 % of the damage.
        damage *= 0.2f + cooldown * cooldown * 0.8f;
        method_7350();
        if (damage > 0.0f && target.method_5643(method_48923().method_48802(this), damage)) {
            if (target instanceof class_1309 living) {
                double yawRad = method_36454() * Math.PI / 180.0;
                living.method_6005(0.4, Math.sin(yawRad), -Math.cos(yawRad));
            }
        }
        method_6104(class_1268.field_5808);
    }

    /** Drops the stack in front of the player (thrown when throwRandomly is false). */
    public class_1542 method_7328(class_1799 stack, boolean throwRandomly) {
        return method_7329(stack, throwRandomly, false);
    }

    public class_1542 method_7329(class_1799 stack, boolean throwRandomly, boolean retainOwnership) {
        if (stack.method_7960() || method_37908() == null || method_37908().field_9236) return null;
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23320() - 0.3, method_23321(), stack);
        item.method_6982(40);
        item.method_48349(method_5667());
        class_243 look = method_5828(1.0f).method_1021(0.3);
        // A random throw here is a fixed upward push of 0.2 and a forward throw has no jitter,
        // while Minecraft picks a random direction and speed, and jitters the forward throw.
        item.method_18799(throwRandomly ? new class_243(0, 0.2, 0) : look);
        method_37908().method_8649(item);
        return item;
    }

    // ---- abilities, modes ----
    /** Players who may fly take no fall damage. */
    @Override
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) {
        return !abilities.field_7478 && super.method_5747(fallDistance, damageMultiplier, source);
    }

    public class_1656 method_31549() { return abilities; }
    public boolean method_7337() { return abilities.field_7477; }
    /**
     * Always false in this stub, whereas in Minecraft a server player is a spectator when its game
     * mode is spectator.
     */
    public boolean method_7325() { return false; }
    public void method_7355() {}

    @Override
    public boolean method_5679(class_1282 source) {
        return super.method_5679(source) || abilities.field_7480 && !source.method_49708(class_8111.METHOD_48836);
    }

    public void method_23669() { setFallFlyingFlag(true); }
    public void method_23670() { setFallFlyingFlag(false); }

    // ---- cooldowns, hunger, experience, stats ----
    public class_1796 method_7357() { return itemCooldownManager; }
    public class_1702 method_7344() { return field_7493; }

    /** Adds experience points, levelling up as the bar fills. */
    public void method_7255(int amount) {
        field_7510 += (float) amount / method_7349();
        field_7495 = Math.max(0, field_7495 + amount);
        while (field_7510 < 0.0f) {
            float f = field_7510 * method_7349();
            if (field_7520 > 0) {
                method_7316(-1);
                field_7510 = 1.0f + f / method_7349();
            } else {
                method_7316(-1);
                field_7510 = 0.0f;
            }
        }
        while (field_7510 >= 1.0f) {
            field_7510 = (field_7510 - 1.0f) * method_7349();
            method_7316(1);
            field_7510 /= method_7349();
        }
    }

    public void method_7316(int levels) {
        field_7520 += levels;
        if (field_7520 < 0) {
            field_7520 = 0;
            field_7510 = 0.0f;
            field_7495 = 0;
        }
    }

    /** Points needed for the next level. */
    public int method_7349() {
        if (field_7520 >= 30) return 112 + (field_7520 - 30) * 9;
        return field_7520 >= 15 ? 37 + (field_7520 - 15) * 5 : 7 + field_7520 * 2;
    }

    public void method_7259(class_3445<?> stat) { method_7342(stat, 1); }
    public void method_7342(class_3445<?> stat, int amount) { stats.merge(stat, amount, Integer::sum); }

    /** Resets the attack cooldown (ticks since the last attack). */
    public void method_7350() { lastAttackedTicks = 0; }
    public float method_7261(float baseTime) {
        double speed = method_45325(class_5134.field_23723);
        float progressPerTick = (float) (1.0 / speed * 20.0);
        return Math.max(0.0f, Math.min(1.0f, (lastAttackedTicks + baseTime) / progressPerTick));
    }

    // ---- messages and screens ----
    /** Sends the player a chat message, or one for the action bar; kept in order. */
    public void method_7353(class_2561 message, boolean overlay) { messages.add(new Message(message, overlay)); }

    /** Messages sent so far, in order. */
    public List<Message> messages() { return Collections.unmodifiableList(messages); }
    public void clearMessages() { messages.clear(); }

    /** Opens the factory's screen (the server player does; other players open nothing). */
    public OptionalInt method_17355(class_3908 factory) { return OptionalInt.empty(); }

    public void method_7346() {
        if (field_7512 != field_7498) field_7512.method_7595(this);
        field_7512 = field_7498;
    }

    // ---- tick ----
    @Override
    public void method_5773() {
        super.method_5773();
        updateHeldModifiers();
        lastAttackedTicks++;
        itemCooldownManager.method_7903();
        class_1937 world = method_37908();
        if (world != null && !world.field_9236) {
            if (method_5805() && !method_7325()) {
                for (class_1297 e : world.method_8333(this, method_5829().method_1009(1.0, 0.5, 1.0), x -> !x.method_31481())) e.method_5694(this);
            }
            field_7493.method_7588(this);
            if (field_7512 != null && field_7512 != field_7498 && !field_7512.method_7597(this)) method_7346();
        }
    }

    /** Players are not removed when dead; they wait for a respawn. */
    @Override
    protected void method_6108() {
        field_6213++;
    }

    /**
     * Minecraft drops the whole inventory on death unless the keepInventory game rule is on; this
     * stub never drops it.
     */
    @Override
    protected void method_6099(class_1282 source) {
        // The stand-in keeps the inventory (no drop on death).
    }

    // ---- NBT ----
    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("SelectedItemSlot", inventory.field_7545);
        nbt.method_10569("XpLevel", field_7520);
        nbt.method_10548("XpP", field_7510);
        nbt.method_10569("XpTotal", field_7495);
        nbt.method_10569("foodLevel", field_7493.method_7586());
        nbt.method_10548("foodSaturationLevel", field_7493.method_7589());
        // The ability flags go straight into this compound here, with creative stored as
        // "creative"; Minecraft nests them in an "abilities" compound and stores creative as
        // "instabuild".
        nbt.method_10556("creative", abilities.field_7477);
        nbt.method_10556("mayfly", abilities.field_7478);
        nbt.method_10556("flying", abilities.field_7479);
        nbt.method_10556("invulnerable", abilities.field_7480);
        class_2499 items = new class_2499(); // the inventory: each stack with its slot
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_7960()) continue;
            class_2487 entry = (class_2487) stack.method_57358(method_37908().method_30349());
            entry.method_10567("Slot", (byte) i);
            items.add(entry);
        }
        // The ender chest is neither written nor read here, unlike Minecraft, which stores it as
        // "EnderItems".
        nbt.method_10566("Inventory", items);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        inventory.field_7545 = nbt.method_10550("SelectedItemSlot");
        field_7520 = nbt.method_10550("XpLevel");
        field_7510 = nbt.method_10583("XpP");
        field_7495 = nbt.method_10550("XpTotal");
        if (nbt.method_10545("foodLevel")) field_7493.method_7580(nbt.method_10550("foodLevel"));
        field_7493.method_35218(nbt.method_10583("foodSaturationLevel"));
        abilities.field_7477 = nbt.method_10577("creative");
        abilities.field_7478 = nbt.method_10577("mayfly");
        abilities.field_7479 = nbt.method_10577("flying");
        abilities.field_7480 = nbt.method_10577("invulnerable");
        class_2499 items = nbt.method_10554("Inventory", 10);
        for (int i = 0; i < items.size(); i++) {
            class_2487 entry = items.method_10602(i);
            inventory.method_5447(entry.method_10571("Slot") & 255, class_1799.method_57359(method_37908().method_30349(), entry));
        }
    }
}
