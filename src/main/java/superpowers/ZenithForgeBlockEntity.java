/*
 * Stores a three-slot inventory for a block position, exposed through ImplementedInventory's
 * getItems and saved and loaded with the block entity's NBT. Unlike WitherSlayerBlockEntity, it
 * has no tick, no timer and no update-packet override, so nothing in it pushes its contents to
 * clients.
 */
package superpowers;

import net.minecraft.class_1262;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

public class ZenithForgeBlockEntity extends class_2586 implements ImplementedInventory {
    private final class_2371<class_1799> inventory = class_2371.method_10213(3, class_1799.field_8037);

    public ZenithForgeBlockEntity(class_2338 pos, class_2680 state) { super(SuperpowersMod.ZENITH_FORGE_ENTITY, pos, state); }
    @Override public class_2371<class_1799> getItems() { return inventory; }
    @Override protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) { super.method_11007(nbt, registryLookup); class_1262.method_5426(nbt, inventory, registryLookup); }
    @Override public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) { super.method_11014(nbt, registryLookup); class_1262.method_5429(nbt, inventory, registryLookup); }
}
