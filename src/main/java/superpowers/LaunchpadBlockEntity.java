/*
 * Holds the optional block state that disguises a launchpad and keeps it matched between server
 * and clients. setCamoState marks the entity dirty and, on the server, pushes a block update.
 * method_16887 and the update packet then carry the tag that method_11014 reads back on the
 * client.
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

import org.jetbrains.annotations.Nullable;

public class LaunchpadBlockEntity extends class_2586 {
    /**
     * Null means no disguise; the renderer and both interaction handlers test for null.
     */
    private class_2680 camoState = null;

    public LaunchpadBlockEntity(class_2338 pos, class_2680 state) {
        super(SuperpowersMod.LAUNCHPAD_ENTITY, pos, state);
    }

    public class_2680 getCamoState() { return camoState; }

    public void setCamoState(@Nullable class_2680 state) {
        this.camoState = state;
        this.method_5431();
        // A flag 3 block update from the server sends the new tag to watching clients.
        if (this.field_11863 != null && !this.field_11863.field_9236) {
            this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        // Nothing is written for null, so saved data without a disguise has no camo_state key.
        if (camoState != null) {
            nbt.method_10566("camo_state", class_2512.method_10686(camoState));
        }
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // Tag type 10 is a compound. The byte that method_16887 writes for a cleared camo fails
        // this test, so the client resets to null instead of keeping the old state.
        if (nbt.method_10573("camo_state", 10)) {
            this.camoState = class_2512.method_10681(registryLookup.method_46762(class_7924.field_41254), nbt.method_10562("camo_state"));
        } else {
            this.camoState = null;
        }
    }

    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        return (class_2596)class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        class_2487 nbt = method_38244(registryLookup);
        // Sync carries a non-compound camo_state tag so a cleared camo still sends data.
        if (camoState == null) {
            nbt.method_10567("camo_state", (byte)0);
        }
        return nbt;
    }
}
