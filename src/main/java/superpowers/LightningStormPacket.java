/*
 * Same shape as LightningPacket but with no fields: CODEC is built by method_56431 from one
 * prebuilt instance, and method_56479 returns the ID keyed superpowers_mod / lightning_storm.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record LightningStormPacket() implements class_8710 {

    public static final class_8710.class_9154<LightningStormPacket> ID =
            new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "lightning_storm"));

    public static final class_9139<class_9129, LightningStormPacket> CODEC =
            class_9139.method_56431(new LightningStormPacket());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
