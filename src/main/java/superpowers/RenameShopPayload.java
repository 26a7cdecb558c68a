/*
 * Network payload carrying a single name string, identified as superpowers_mod:rename_shop.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record RenameShopPayload(String name) implements class_8710 {
    public static final class_8710.class_9154<RenameShopPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "rename_shop"));
    /**
     * Writes and reads only the name with the class_9135.field_48554 codec, and rebuilds the
     * record through its constructor.
     */
    public static final class_9139<class_9129, RenameShopPayload> CODEC = class_9139.method_56434(class_9135.field_48554, RenameShopPayload::name, RenameShopPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
