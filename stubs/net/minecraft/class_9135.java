// Stand-in for Minecraft 1.21 (PacketCodecs), written from this mod's calls.
package net.minecraft;

import io.netty.buffer.ByteBuf;

/** Packet codecs of plain values. */
public final class class_9135 {
    private class_9135() {}

    /** BOOL */
    public static final class_9139<ByteBuf, Boolean> field_48547 = class_9139.of((buf, v) -> buf.writeBoolean(v), ByteBuf::readBoolean);
    /** INTEGER (4 bytes) */
    public static final class_9139<ByteBuf, Integer> field_48550 = class_9139.of((buf, v) -> buf.writeInt(v), ByteBuf::readInt);
    /** VAR_INT */
    public static final class_9139<ByteBuf, Integer> field_49675 = class_9139.of(class_2540::writeVarInt, class_2540::readVarInt);
    /** FLOAT */
    public static final class_9139<ByteBuf, Float> field_48552 = class_9139.of((buf, v) -> buf.writeFloat(v), ByteBuf::readFloat);
    /** STRING (UTF-8, var-int length) */
    public static final class_9139<ByteBuf, String> field_48554 = class_9139.of(class_2540::writeString, class_2540::readString);
}
