// Stand-in for Minecraft 1.21 (blocks with block entities), written from this mod's calls.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

/** A block with a block entity. */
public abstract class class_2237 extends class_2248 implements class_2343 {
    protected class_2237(class_4970.class_2251 settings) { super(settings); }

    @Override
    protected abstract MapCodec<? extends class_2237> method_53969();

    /** The block entity itself when it offers a screen. */
    @Nullable
    @Override
    protected class_3908 method_17454(class_2680 state, class_1937 world, class_2338 pos) {
        class_2586 be = world.method_8321(pos);
        return be instanceof class_3908 f ? f : null;
    }

    /** The ticker when the block entity's type is the expected one, else null. */
    @Nullable
    @SuppressWarnings("unchecked")
    protected static <E extends class_2586, A extends class_2586> class_5558<A> method_31618(class_2591<A> givenType, class_2591<E> expectedType, class_5558<? super E> ticker) {
        return expectedType == givenType ? (class_5558<A>) ticker : null;
    }
}
