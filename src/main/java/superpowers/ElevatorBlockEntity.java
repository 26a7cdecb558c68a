/*
 * Holds the block state that an elevator is disguised as, saves it to NBT and pushes it to
 * clients. setDisguisedState marks the entity dirty and notifies listeners, which leads to the
 * update packet from method_38235 being sent. That packet's NBT is produced by method_11007
 * through method_38244, and clients apply it in method_11014.
 */
package superpowers;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;
import net.minecraft.class_7924;

public class ElevatorBlockEntity extends class_2586 {
    /**
     * Null means no disguise.
     */
    private class_2680 disguisedState = null;

    public ElevatorBlockEntity(class_2338 pos, class_2680 state) {
        super(SuperpowersMod.ELEVATOR_BLOCK_ENTITY, pos, state);
    }

    public class_2680 getDisguisedState() {
        return disguisedState;
    }

    public void setDisguisedState(class_2680 state) {
        this.disguisedState = state;
        this.method_5431();
        if (this.field_11863 != null) {
            // Notifies listeners with the unchanged block state as both old and new, which gets
            // this entity's data resent to clients; the call is skipped while the entity has no
            // world.
            this.field_11863.method_8413(this.field_11867, method_11010(), method_11010(), 3);
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        if (disguisedState != null) {
            nbt.method_10566("disguisedState", class_2512.method_10686(disguisedState));
            nbt.method_10556("hasDisguise", true);
        } else {
            // The explicit false flag matters because method_11014 only assigns when a key is
            // present; without it, a cleared disguise would leave the client's old value in place.
            nbt.method_10556("hasDisguise", false);
        }
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // A false flag clears the disguise, and data with no flag but a saved state still loads.
        // Data with neither key leaves the field unchanged.
        if (nbt.method_10545("hasDisguise") && !nbt.method_10577("hasDisguise")) {
            disguisedState = null;
        } else if (nbt.method_10545("disguisedState")) {
            disguisedState = class_2512.method_10681(registryLookup.method_46762(class_7924.field_41254), nbt.method_10562("disguisedState"));
        }
    }

    @Override
    public class_2596<class_2602> method_38235() {
        return (class_2596<class_2602>) class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        return this.method_38244(registryLookup);
    }
}
