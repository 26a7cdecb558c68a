/*
 * Record carrying a single gem id string as a payload identified by superpowers_mod:attune_mantle.
 * CODEC writes and reads gemId with class_9135.field_48554 and rebuilds the record through its
 * constructor, and method_56479 returns the shared ID.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record AttuneMantlePayload(String gemId) implements class_8710 {
    public static final class_8710.class_9154<AttuneMantlePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "attune_mantle"));

    public static final class_9139<class_9129, AttuneMantlePayload> CODEC =
            class_9139.method_56434(class_9135.field_48554, AttuneMantlePayload::gemId, AttuneMantlePayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
