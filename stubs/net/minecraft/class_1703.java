// Stand-in for Minecraft 1.21 (screen handler), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * The logic behind a container screen: an ordered list of slots over one or more inventories, the stack held
 * on the cursor, int properties (class_3913), and the click rules (method_7593) a player uses to move items.
 * {@link #method_7623()} compares slots and properties to their last sent state and tells the listeners what changed.
 */
public abstract class class_1703 {
    /** Told about slot and property changes by method_7623 (the stand-in's client or launcher listens here). */
    public interface Listener {
        void onSlotUpdate(class_1703 handler, int slotId, class_1799 stack);

        void onPropertyUpdate(class_1703 handler, int property, int value);
    }

    /** Slot index meaning "outside the window" for method_7593 (drops the cursor stack). */
    public static final int OUTSIDE = -999;

    private final class_3917<?> type;
    public final int syncId;
    public final List<class_1735> field_7761 = new ArrayList<>();
    private final List<class_1799> trackedStacks = new ArrayList<>();
    private final List<class_3913> propertyDelegates = new ArrayList<>();
    private final List<Integer> trackedProperties = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private class_1799 cursorStack = class_1799.field_8037;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.syncId = syncId;
    }

    public class_3917<?> getType() {
        return type;
    }

    // ---- slots ----

    /** Adds a slot at the end of the slot list and returns it. */
    protected class_1735 method_7621(class_1735 slot) {
        slot.id = field_7761.size();
        field_7761.add(slot);
        trackedStacks.add(class_1799.field_8037);
        return slot;
    }

    /** The slot at the index in the slot list. */
    public class_1735 method_7611(int index) {
        return field_7761.get(index);
    }

    /** Fails when the inventory has fewer than {@code expectedSize} slots. */
    protected static void method_17359(class_1263 inventory, int expectedSize) {
        int size = inventory.method_5439();
        if (size < expectedSize) {
            throw new IllegalArgumentException("Container size " + size + " is smaller than expected " + expectedSize);
        }
    }

    // ---- properties ----

    /** Adds every value of the delegate as a property of this handler. */
    protected void method_17360(class_3913 delegate) {
        propertyDelegates.add(delegate);
        for (int i = 0; i < delegate.method_17389(); i++) trackedProperties.add(0);
    }

    /** The property at the index (across the added delegates, in order). */
    public int getProperty(int index) {
        for (class_3913 d : propertyDelegates) {
            if (index < d.method_17389()) return d.method_17390(index);
            index -= d.method_17389();
        }
        throw new IndexOutOfBoundsException("property " + index);
    }

    // ---- listeners and updates ----

    /** Sends what changed since the last call: slots whose stack differs, and properties whose value differs. */
    public void method_7623() {
        // Only slots and properties are compared here; the cursor stack is never reported, unlike
        // Minecraft, which also sends cursor changes to the client.
        for (int i = 0; i < field_7761.size(); i++) {
            class_1799 now = field_7761.get(i).method_7677();
            class_1799 before = trackedStacks.get(i);
            if (!(before.method_7947() == now.method_7947() && (before.method_7960() ? now.method_7960() : class_1799.method_31577(before, now)))) {
                class_1799 copy = now.method_7972();
                trackedStacks.set(i, copy);
                for (Listener l : new ArrayList<>(listeners)) l.onSlotUpdate(this, i, copy);
            }
        }
        for (int i = 0; i < trackedProperties.size(); i++) {
            int now = getProperty(i);
            if (trackedProperties.get(i) != now) {
                trackedProperties.set(i, now);
                for (Listener l : new ArrayList<>(listeners)) l.onPropertyUpdate(this, i, now);
            }
        }
    }

    // ---- cursor ----

    /** The stack held on the cursor. */
    public class_1799 method_34255() {
        return cursorStack;
    }

    public void method_34254(class_1799 stack) {
        cursorStack = stack == null ? class_1799.field_8037 : stack;
    }

    // ---- the handler's rules (overridden by each screen) ----

    /** Shift-click on the slot: moves its stack elsewhere; returns what was in the slot, or empty when nothing moved. */
    public abstract class_1799 method_7601(class_1657 player, int slot);

    /** Whether the player may keep using this screen. */
    public abstract boolean method_7597(class_1657 player);

    /** The screen closes: the cursor stack goes back to the player. */
    public void method_7595(class_1657 player) {
        if (!cursorStack.method_7960()) {
            giveOrDrop(player, cursorStack);
            cursorStack = class_1799.field_8037;
        }
    }

    /** Empties the inventory into the player's inventory (dropping what does not fit, or all if the player is dead). */
    protected void method_7607(class_1657 player, class_1263 inventory) {
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5441(i);
            if (stack.method_7960()) continue;
            if (player.method_5805()) giveOrDrop(player, stack);
            else player.method_7328(stack, false);
        }
    }

    private static void giveOrDrop(class_1657 player, class_1799 stack) {
        if (!player.method_31548().method_7394(stack) && !stack.method_7960()) {
            player.method_7328(stack, false);
        }
    }

    /**
     * Moves the stack into the slots [start, end): first onto matching stacks, then into empty slots
     * (backwards when fromLast). Shrinks the stack by what moved; true if anything moved.
     */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        if (stack.method_7914() > 1) {
            for (int k = 0; k < end - start && !stack.method_7960(); k++) {
                class_1735 slot = field_7761.get(fromLast ? end - 1 - k : start + k);
                class_1799 target = slot.method_7677();
                if (target.method_7960() || !class_1799.method_31577(stack, target)) continue;
                int max = slot.getMaxItemCount(target);
                int room = max - target.method_7947();
                if (room <= 0) continue;
                int n = Math.min(room, stack.method_7947());
                stack.method_7934(n);
                target.method_7933(n);
                slot.method_7668();
                moved = true;
            }
        }
        for (int k = 0; k < end - start && !stack.method_7960(); k++) {
            class_1735 slot = field_7761.get(fromLast ? end - 1 - k : start + k);
            if (slot.method_7681() || !slot.method_7680(stack)) continue;
            int n = Math.min(slot.getMaxItemCount(stack), stack.method_7947());
            slot.method_53512(stack.method_7971(n));
            moved = true;
            break;
        }
        return moved;
    }

    /**
     * A click on a slot (slotIndex into the slot list, or OUTSIDE). field_7790: button 0 picks up / puts down /
     * swaps the whole stack, button 1 picks up half or puts down one. QUICK_MOVE: shift-click (method_7601, repeated
     * while it keeps moving the same item). SWAP: swap with hotbar slot {@code button}. THROW: drop one (button 0)
     * or all (button 1) from the slot. PICKUP_ALL: gather matching stacks onto the cursor.
     */
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        switch (actionType) {
            case field_7790 -> pickup(slotIndex, button, player);
            case QUICK_MOVE -> quickMoveClick(slotIndex, player);
            case SWAP -> swap(slotIndex, button, player);
            case THROW -> throwFromSlot(slotIndex, button, player);
            case PICKUP_ALL -> pickupAll(slotIndex, player);
        }
    }

    private void pickup(int slotIndex, int button, class_1657 player) {
        if (slotIndex == OUTSIDE) {
            if (cursorStack.method_7960()) return;
            if (button == 0) {
                player.method_7328(cursorStack, true);
                cursorStack = class_1799.field_8037;
            } else {
                player.method_7328(cursorStack.method_7971(1), true);
            }
            return;
        }
        if (slotIndex < 0 || slotIndex >= field_7761.size()) return;
        class_1735 slot = field_7761.get(slotIndex);
        class_1799 inSlot = slot.method_7677();
        // This stub goes straight to the stack rules; Minecraft first lets the slot's item or the
        // cursor item handle the click, as bundles do.
        if (inSlot.method_7960()) {
            if (!cursorStack.method_7960()) {
                int n = button == 0 ? cursorStack.method_7947() : 1;
                cursorStack = slot.insertStack(cursorStack, n);
            }
        } else if (slot.method_7674(player)) {
            if (cursorStack.method_7960()) {
                int n = button == 0 ? inSlot.method_7947() : (inSlot.method_7947() + 1) / 2;
                class_1799 taken = slot.takeStack(n);
                cursorStack = taken;
                slot.method_7667(player, taken);
            } else if (slot.method_7680(cursorStack)) {
                if (class_1799.method_31577(inSlot, cursorStack)) {
                    int n = button == 0 ? cursorStack.method_7947() : 1;
                    cursorStack = slot.insertStack(cursorStack, n);
                } else if (cursorStack.method_7947() <= slot.getMaxItemCount(cursorStack)) {
                    class_1799 old = inSlot;
                    slot.method_53512(cursorStack);
                    cursorStack = old;
                    slot.method_7667(player, old);
                }
            } else if (class_1799.method_31577(inSlot, cursorStack)) {
                // a take-only slot: take as much as the cursor can still hold
                int room = cursorStack.method_7914() - cursorStack.method_7947();
                int n = Math.min(room, inSlot.method_7947());
                if (n > 0) {
                    class_1799 taken = slot.takeStack(n);
                    cursorStack.method_7933(taken.method_7947());
                    slot.method_7667(player, taken);
                }
            }
        }
        if (cursorStack.method_7960()) cursorStack = class_1799.field_8037;
    }

    private void quickMoveClick(int slotIndex, class_1657 player) {
        if (slotIndex < 0 || slotIndex >= field_7761.size()) return;
        class_1735 slot = field_7761.get(slotIndex);
        if (!slot.method_7674(player)) return;
        class_1799 moved = method_7601(player, slotIndex);
        // The cap of 64 repeats belongs to this stub; Minecraft repeats the shift-click with no
        // such limit while the same item keeps moving.
        for (int guard = 0; guard < 64 && !moved.method_7960() && class_1799.method_31577(slot.method_7677(), moved); guard++) {
            moved = method_7601(player, slotIndex);
        }
    }

    private void swap(int slotIndex, int hotbar, class_1657 player) {
        // Buttons above 8 are refused, so the offhand swap (button 40 in Minecraft) does nothing
        // here.
        if (slotIndex < 0 || slotIndex >= field_7761.size() || hotbar < 0 || hotbar > 8) return;
        class_1735 slot = field_7761.get(slotIndex);
        class_1661 inv = player.method_31548();
        class_1799 fromHotbar = inv.method_5438(hotbar);
        class_1799 fromSlot = slot.method_7677();
        if (!fromHotbar.method_7960() && !slot.method_7680(fromHotbar)) return;
        if (!fromSlot.method_7960() && !slot.method_7674(player)) return;
        // Here a hotbar stack larger than the slot's limit cancels the whole swap; Minecraft moves
        // as much as fits instead.
        if (!fromHotbar.method_7960() && fromHotbar.method_7947() > slot.getMaxItemCount(fromHotbar)) return;
        inv.method_5447(hotbar, fromSlot);
        slot.method_53512(fromHotbar);
        if (!fromSlot.method_7960()) slot.method_7667(player, fromSlot);
    }

    private void throwFromSlot(int slotIndex, int button, class_1657 player) {
        if (slotIndex < 0 || slotIndex >= field_7761.size() || !cursorStack.method_7960()) return;
        class_1735 slot = field_7761.get(slotIndex);
        if (!slot.method_7681() || !slot.method_7674(player)) return;
        class_1799 taken = slot.takeStack(button == 0 ? 1 : slot.method_7677().method_7947());
        slot.method_7667(player, taken);
        player.method_7328(taken, true);
    }

    /** canInsertIntoSlot: may a double click gather from this slot onto the cursor stack? */
    public boolean method_7613(class_1799 stack, class_1735 slot) {
        return true;
    }

    /**
     * Ignores the clicked slot and makes one forward pass; Minecraft checks the clicked slot,
     * walks backwards for button 1 and takes from full stacks last.
     */
    private void pickupAll(int slotIndex, class_1657 player) {
        if (cursorStack.method_7960()) return;
        for (class_1735 slot : field_7761) {
            if (cursorStack.method_7947() >= cursorStack.method_7914()) break;
            class_1799 s = slot.method_7677();
            if (s.method_7960() || !method_7613(cursorStack, slot) || !slot.method_7674(player) || !class_1799.method_31577(s, cursorStack)) continue;
            int n = Math.min(s.method_7947(), cursorStack.method_7914() - cursorStack.method_7947());
            class_1799 taken = slot.takeStack(n);
            cursorStack.method_7933(taken.method_7947());
            slot.method_7667(player, taken);
        }
    }
}
