/*
 * Carries a screen-shake request, an intensity and a duration, as a custom network payload
 * identified by the superpowers_mod:screen_shake id.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record ScreenShakePayload(float intensity, int duration) implements class_8710 {
    public static final class_8710.class_9154<ScreenShakePayload> ID = new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "screen_shake"));
    /**
     * Encode writes the float and then the int, and decode must read them in that same order or
     * the fields are misread.
     */
    public static final class_9139<class_9129, ScreenShakePayload> CODEC = new class_9139<>() {
        @Override
        public void encode(class_9129 buf, ScreenShakePayload payload) {
            buf.method_52941(payload.intensity());
            buf.method_53002(payload.duration());
        }

        @Override
        public ScreenShakePayload decode(class_9129 buf) {
            return new ScreenShakePayload(buf.readFloat(), buf.readInt());
        }
    };

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
