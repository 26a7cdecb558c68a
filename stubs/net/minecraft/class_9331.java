// Stand-in for Minecraft 1.21 (ComponentType), written from this mod's calls.
package net.minecraft;

import com.mojang.serialization.Codec;

/**
 * The type of one data component of item stacks. It may have a codec (then stacks save it to NBT) and a
 * packet codec. Its id is the one it is registered under in class_7923.field_49658.
 */
public class class_9331<T> {
    private final Codec<T> codec;
    private final class_9139<? super class_9129, T> packetCodec;

    protected class_9331(Codec<T> codec, class_9139<? super class_9129, T> packetCodec) {
        this.codec = codec;
        this.packetCodec = packetCodec;
    }

    /** builder() */
    public static <T> Builder<T> method_57873() { return new Builder<>(); }

    /** getCodec: null when the component is not saved */
    public Codec<T> method_57875() { return codec; }

    @Override public String toString() {
        class_2960 id = class_7923.field_49658.method_10221(this);
        return id == null ? "[unregistered component]" : id.toString();
    }

    /** Builds a component type. */
    public static class Builder<T> {
        private Codec<T> codec;
        /**
         * Never set here, so it stays null; the game's builder derives a packet codec from the
         * codec when none is given.
         */
        private class_9139<? super class_9129, T> packetCodec;

        /** codec */
        public Builder<T> method_57881(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        /** build */
        public class_9331<T> method_57880() { return new class_9331<>(codec, packetCodec); }
    }
}
