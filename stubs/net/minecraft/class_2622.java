// Stand-in for Minecraft 1.21 (packets), written from this mod's calls.
package net.minecraft;

/** Server-to-client: a block entity's data for the client (its position, type and the NBT it chose to sync). */
public class class_2622 implements class_2596<class_2602> {
    private final class_2338 pos;
    private final class_2591<?> blockEntityType;
    private final class_2487 nbt;

    public class_2622(class_2338 pos, class_2591<?> blockEntityType, class_2487 nbt) {
        this.pos = pos;
        this.blockEntityType = blockEntityType;
        this.nbt = nbt;
    }

    /** The packet for a block entity, carrying the NBT from its method_16887 (initial chunk data). */
    public static class_2622 method_38585(class_2586 blockEntity) {
        class_1937 world = blockEntity.method_10997();
        // Passes a null lookup when there is no world; Minecraft reads the world's registries
        // without a check.
        class_2487 nbt = blockEntity.method_16887(world != null ? world.method_30349() : null);
        return new class_2622(blockEntity.method_11016(), blockEntity.method_11017(), nbt);
    }

    @Override
    public String toString() {
        return "BlockEntityUpdate[" + pos + " " + nbt + "]";
    }
}
