// Stand-in for Minecraft 1.21 (PacketByteBuf), written from this mod's calls.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A netty ByteBuf (delegating every ByteBuf call to the buffer it wraps) with the game's extra
 * read/write methods: var-ints, strings, UUIDs, block positions, NBT.
 */
public class class_2540 extends ByteBuf {
    protected final ByteBuf parent;

    public class_2540(ByteBuf parent) { this.parent = parent; }

    // ---- the game's methods ----

    /** writeVarInt */
    public class_2540 method_10804(int value) { writeVarInt(parent, value); return this; }

    /** readVarInt */
    public int method_10816() { return readVarInt(parent); }

    /** writeString (UTF-8, length-prefixed) */
    public class_2540 method_10814(String value) { writeString(parent, value); return this; }

    /** readString */
    public String method_19772() { return readString(parent); }

    /** writeUuid */
    public class_2540 method_10797(UUID uuid) {
        parent.writeLong(uuid.getMostSignificantBits());
        parent.writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    /** readUuid */
    public UUID method_10790() { return new UUID(parent.readLong(), parent.readLong()); }

    /** writeBlockPos */
    public class_2540 method_10807(class_2338 pos) {
        // This writes x, y and z as three 4-byte ints (12 bytes), and they are read back in the
        // same order; the game packs a block position into one long, so these bytes differ from
        // its wire format.
        parent.writeInt(pos.method_10263());
        parent.writeInt(pos.method_10264());
        parent.writeInt(pos.method_10260());
        return this;
    }

    /** readBlockPos */
    public class_2338 method_10811() { return new class_2338(parent.readInt(), parent.readInt(), parent.readInt()); }

    /** writeBoolean */
    public class_2540 method_52964(boolean value) { parent.writeBoolean(value); return this; }

    /** writeInt */
    public class_2540 method_53002(int value) { parent.writeInt(value); return this; }

    /** writeLong */
    public class_2540 method_52974(long value) { parent.writeLong(value); return this; }

    /** writeFloat */
    public class_2540 method_52941(float value) { parent.writeFloat(value); return this; }

    // ---- static helpers on any ByteBuf (used by the packet codecs) ----

    public static void writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    public static int readVarInt(ByteBuf buf) {
        int result = 0, shift = 0;
        byte b;
        do {
            // A sixth byte fails with IllegalStateException here, while the game throws a plain
            // RuntimeException with the same message.
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            b = buf.readByte();
            result |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return result;
    }

    public static void writeString(ByteBuf buf, String value) {
        // There is no length cap here, whereas the game's writeString throws once the text passes
        // its maximum (32767 characters by default).
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(buf, bytes.length);
        buf.writeBytes(bytes);
    }

    public static String readString(ByteBuf buf) {
        int length = readVarInt(buf);
        // Only a negative length, or one past the readable bytes, is rejected here, with
        // IllegalStateException; the game's readString throws a DecoderException and also enforces
        // its maximum length.
        if (length < 0 || length > buf.readableBytes()) throw new IllegalStateException("Bad string length " + length);
        byte[] bytes = new byte[length];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    // ---- ByteBuf, delegated to the wrapped buffer ----

    @Override public io.netty.buffer.ByteBufAllocator alloc() { return parent.alloc(); }
    @Override public int arrayOffset() { return parent.arrayOffset(); }
    @Override public byte[] array() { return parent.array(); }
    @Override public io.netty.buffer.ByteBuf asByteBuf() { io.netty.buffer.ByteBuf r = parent.asByteBuf(); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf asReadOnly() { io.netty.buffer.ByteBuf r = parent.asReadOnly(); return r == parent ? this : r; }
    @Override public int bytesBefore(byte p0) { return parent.bytesBefore(p0); }
    @Override public int bytesBefore(int p0, byte p1) { return parent.bytesBefore(p0, p1); }
    @Override public int bytesBefore(int p0, int p1, byte p2) { return parent.bytesBefore(p0, p1, p2); }
    @Override public int capacity() { return parent.capacity(); }
    @Override public io.netty.buffer.ByteBuf capacity(int p0) { io.netty.buffer.ByteBuf r = parent.capacity(p0); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf clear() { io.netty.buffer.ByteBuf r = parent.clear(); return r == parent ? this : r; }
    @Override public int compareTo(io.netty.buffer.ByteBuf p0) { return parent.compareTo(p0); }
    @Override public io.netty.buffer.ByteBuf copy() { io.netty.buffer.ByteBuf r = parent.copy(); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf copy(int p0, int p1) { io.netty.buffer.ByteBuf r = parent.copy(p0, p1); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf discardReadBytes() { io.netty.buffer.ByteBuf r = parent.discardReadBytes(); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf discardSomeReadBytes() { io.netty.buffer.ByteBuf r = parent.discardSomeReadBytes(); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf duplicate() { io.netty.buffer.ByteBuf r = parent.duplicate(); return r == parent ? this : r; }
    @Override public int ensureWritable(int p0, boolean p1) { return parent.ensureWritable(p0, p1); }
    @Override public io.netty.buffer.ByteBuf ensureWritable(int p0) { io.netty.buffer.ByteBuf r = parent.ensureWritable(p0); return r == parent ? this : r; }
    @Override public boolean equals(java.lang.Object p0) { return parent.equals(p0); }
    @Override public int forEachByteDesc(int p0, int p1, io.netty.util.ByteProcessor p2) { return parent.forEachByteDesc(p0, p1, p2); }
    @Override public int forEachByteDesc(io.netty.util.ByteProcessor p0) { return parent.forEachByteDesc(p0); }
    @Override public int forEachByte(int p0, int p1, io.netty.util.ByteProcessor p2) { return parent.forEachByte(p0, p1, p2); }
    @Override public int forEachByte(io.netty.util.ByteProcessor p0) { return parent.forEachByte(p0); }
    @Override public boolean getBoolean(int p0) { return parent.getBoolean(p0); }
    @Override public byte getByte(int p0) { return parent.getByte(p0); }
    @Override public io.netty.buffer.ByteBuf getBytes(int p0, byte[] p1, int p2, int p3) { io.netty.buffer.ByteBuf r = parent.getBytes(p0, p1, p2, p3); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf getBytes(int p0, byte[] p1) { io.netty.buffer.ByteBuf r = parent.getBytes(p0, p1); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf getBytes(int p0, io.netty.buffer.ByteBuf p1, int p2, int p3) { io.netty.buffer.ByteBuf r = parent.getBytes(p0, p1, p2, p3); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf getBytes(int p0, io.netty.buffer.ByteBuf p1, int p2) { io.netty.buffer.ByteBuf r = parent.getBytes(p0, p1, p2); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf getBytes(int p0, io.netty.buffer.ByteBuf p1) { io.netty.buffer.ByteBuf r = parent.getBytes(p0, p1); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf getBytes(int p0, java.io.OutputStream p1, int p2) throws java.io.IOException { io.netty.buffer.ByteBuf r = parent.getBytes(p0, p1, p2); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf getBytes(int p0, java.nio.ByteBuffer p1) { io.netty.buffer.ByteBuf r = parent.getBytes(p0, p1); return r == parent ? this : r; }
    @Override public int getBytes(int p0, java.nio.channels.FileChannel p1, long p2, int p3) throws java.io.IOException { return parent.getBytes(p0, p1, p2, p3); }
    @Override public int getBytes(int p0, java.nio.channels.GatheringByteChannel p1, int p2) throws java.io.IOException { return parent.getBytes(p0, p1, p2); }
    @Override public java.lang.CharSequence getCharSequence(int p0, int p1, java.nio.charset.Charset p2) { return parent.getCharSequence(p0, p1, p2); }
    @Override public char getChar(int p0) { return parent.getChar(p0); }
    @Override public double getDoubleLE(int p0) { return parent.getDoubleLE(p0); }
    @Override public double getDouble(int p0) { return parent.getDouble(p0); }
    @Override public float getFloatLE(int p0) { return parent.getFloatLE(p0); }
    @Override public float getFloat(int p0) { return parent.getFloat(p0); }
    @Override public int getIntLE(int p0) { return parent.getIntLE(p0); }
    @Override public int getInt(int p0) { return parent.getInt(p0); }
    @Override public long getLongLE(int p0) { return parent.getLongLE(p0); }
    @Override public long getLong(int p0) { return parent.getLong(p0); }
    @Override public int getMediumLE(int p0) { return parent.getMediumLE(p0); }
    @Override public int getMedium(int p0) { return parent.getMedium(p0); }
    @Override public short getShortLE(int p0) { return parent.getShortLE(p0); }
    @Override public short getShort(int p0) { return parent.getShort(p0); }
    @Override public short getUnsignedByte(int p0) { return parent.getUnsignedByte(p0); }
    @Override public long getUnsignedIntLE(int p0) { return parent.getUnsignedIntLE(p0); }
    @Override public long getUnsignedInt(int p0) { return parent.getUnsignedInt(p0); }
    @Override public int getUnsignedMediumLE(int p0) { return parent.getUnsignedMediumLE(p0); }
    @Override public int getUnsignedMedium(int p0) { return parent.getUnsignedMedium(p0); }
    @Override public int getUnsignedShortLE(int p0) { return parent.getUnsignedShortLE(p0); }
    @Override public int getUnsignedShort(int p0) { return parent.getUnsignedShort(p0); }
    @Override public boolean hasArray() { return parent.hasArray(); }
    @Override public boolean hasMemoryAddress() { return parent.hasMemoryAddress(); }
    @Override public int hashCode() { return parent.hashCode(); }
    @Override public int indexOf(int p0, int p1, byte p2) { return parent.indexOf(p0, p1, p2); }
    @Override public java.nio.ByteBuffer internalNioBuffer(int p0, int p1) { return parent.internalNioBuffer(p0, p1); }
    @Override public boolean isContiguous() { return parent.isContiguous(); }
    @Override public boolean isDirect() { return parent.isDirect(); }
    @Override public boolean isReadOnly() { return parent.isReadOnly(); }
    @Override public boolean isReadable() { return parent.isReadable(); }
    @Override public boolean isReadable(int p0) { return parent.isReadable(p0); }
    @Override public boolean isWritable() { return parent.isWritable(); }
    @Override public boolean isWritable(int p0) { return parent.isWritable(p0); }
    @Override public io.netty.buffer.ByteBuf markReaderIndex() { io.netty.buffer.ByteBuf r = parent.markReaderIndex(); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf markWriterIndex() { io.netty.buffer.ByteBuf r = parent.markWriterIndex(); return r == parent ? this : r; }
    @Override public int maxCapacity() { return parent.maxCapacity(); }
    @Override public int maxFastWritableBytes() { return parent.maxFastWritableBytes(); }
    @Override public int maxWritableBytes() { return parent.maxWritableBytes(); }
    @Override public long memoryAddress() { return parent.memoryAddress(); }
    @Override public int nioBufferCount() { return parent.nioBufferCount(); }
    @Override public java.nio.ByteBuffer nioBuffer() { return parent.nioBuffer(); }
    @Override public java.nio.ByteBuffer nioBuffer(int p0, int p1) { return parent.nioBuffer(p0, p1); }
    @Override public java.nio.ByteBuffer[] nioBuffers() { return parent.nioBuffers(); }
    @Override public java.nio.ByteBuffer[] nioBuffers(int p0, int p1) { return parent.nioBuffers(p0, p1); }
    @Override public java.nio.ByteOrder order() { return parent.order(); }
    @Override public io.netty.buffer.ByteBuf order(java.nio.ByteOrder p0) { io.netty.buffer.ByteBuf r = parent.order(p0); return r == parent ? this : r; }
    @Override public boolean readBoolean() { return parent.readBoolean(); }
    @Override public byte readByte() { return parent.readByte(); }
    @Override public io.netty.buffer.ByteBuf readBytes(byte[] p0, int p1, int p2) { io.netty.buffer.ByteBuf r = parent.readBytes(p0, p1, p2); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf readBytes(byte[] p0) { io.netty.buffer.ByteBuf r = parent.readBytes(p0); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf readBytes(io.netty.buffer.ByteBuf p0, int p1, int p2) { io.netty.buffer.ByteBuf r = parent.readBytes(p0, p1, p2); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf readBytes(io.netty.buffer.ByteBuf p0, int p1) { io.netty.buffer.ByteBuf r = parent.readBytes(p0, p1); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf readBytes(io.netty.buffer.ByteBuf p0) { io.netty.buffer.ByteBuf r = parent.readBytes(p0); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf readBytes(java.io.OutputStream p0, int p1) throws java.io.IOException { io.netty.buffer.ByteBuf r = parent.readBytes(p0, p1); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf readBytes(java.nio.ByteBuffer p0) { io.netty.buffer.ByteBuf r = parent.readBytes(p0); return r == parent ? this : r; }
    @Override public int readBytes(java.nio.channels.FileChannel p0, long p1, int p2) throws java.io.IOException { return parent.readBytes(p0, p1, p2); }
    @Override public io.netty.buffer.ByteBuf readBytes(int p0) { io.netty.buffer.ByteBuf r = parent.readBytes(p0); return r == parent ? this : r; }
    @Override public int readBytes(java.nio.channels.GatheringByteChannel p0, int p1) throws java.io.IOException { return parent.readBytes(p0, p1); }
    @Override public java.lang.CharSequence readCharSequence(int p0, java.nio.charset.Charset p1) { return parent.readCharSequence(p0, p1); }
    @Override public char readChar() { return parent.readChar(); }
    @Override public double readDoubleLE() { return parent.readDoubleLE(); }
    @Override public double readDouble() { return parent.readDouble(); }
    @Override public float readFloatLE() { return parent.readFloatLE(); }
    @Override public float readFloat() { return parent.readFloat(); }
    @Override public int readIntLE() { return parent.readIntLE(); }
    @Override public int readInt() { return parent.readInt(); }
    @Override public long readLongLE() { return parent.readLongLE(); }
    @Override public long readLong() { return parent.readLong(); }
    @Override public int readMediumLE() { return parent.readMediumLE(); }
    @Override public int readMedium() { return parent.readMedium(); }
    @Override public io.netty.buffer.ByteBuf readRetainedSlice(int p0) { io.netty.buffer.ByteBuf r = parent.readRetainedSlice(p0); return r == parent ? this : r; }
    @Override public short readShortLE() { return parent.readShortLE(); }
    @Override public short readShort() { return parent.readShort(); }
    @Override public io.netty.buffer.ByteBuf readSlice(int p0) { io.netty.buffer.ByteBuf r = parent.readSlice(p0); return r == parent ? this : r; }
    @Override public short readUnsignedByte() { return parent.readUnsignedByte(); }
    @Override public long readUnsignedIntLE() { return parent.readUnsignedIntLE(); }
    @Override public long readUnsignedInt() { return parent.readUnsignedInt(); }
    @Override public int readUnsignedMediumLE() { return parent.readUnsignedMediumLE(); }
    @Override public int readUnsignedMedium() { return parent.readUnsignedMedium(); }
    @Override public int readUnsignedShortLE() { return parent.readUnsignedShortLE(); }
    @Override public int readUnsignedShort() { return parent.readUnsignedShort(); }
    @Override public int readableBytes() { return parent.readableBytes(); }
    @Override public int readerIndex() { return parent.readerIndex(); }
    @Override public io.netty.buffer.ByteBuf readerIndex(int p0) { io.netty.buffer.ByteBuf r = parent.readerIndex(p0); return r == parent ? this : r; }
    @Override public int refCnt() { return parent.refCnt(); }
    @Override public boolean release() { return parent.release(); }
    @Override public boolean release(int p0) { return parent.release(p0); }
    @Override public io.netty.buffer.ByteBuf resetReaderIndex() { io.netty.buffer.ByteBuf r = parent.resetReaderIndex(); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf resetWriterIndex() { io.netty.buffer.ByteBuf r = parent.resetWriterIndex(); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf retain() { io.netty.buffer.ByteBuf r = parent.retain(); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf retain(int p0) { io.netty.buffer.ByteBuf r = parent.retain(p0); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf retainedDuplicate() { io.netty.buffer.ByteBuf r = parent.retainedDuplicate(); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf retainedSlice() { io.netty.buffer.ByteBuf r = parent.retainedSlice(); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf retainedSlice(int p0, int p1) { io.netty.buffer.ByteBuf r = parent.retainedSlice(p0, p1); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf setBoolean(int p0, boolean p1) { io.netty.buffer.ByteBuf r = parent.setBoolean(p0, p1); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf setByte(int p0, int p1) { io.netty.buffer.ByteBuf r = parent.setByte(p0, p1); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf setBytes(int p0, byte[] p1, int p2, int p3) { io.netty.buffer.ByteBuf r = parent.setBytes(p0, p1, p2, p3); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf setBytes(int p0, byte[] p1) { io.netty.buffer.ByteBuf r = parent.setBytes(p0, p1); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf setBytes(int p0, io.netty.buffer.ByteBuf p1, int p2, int p3) { io.netty.buffer.ByteBuf r = parent.setBytes(p0, p1, p2, p3); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf setBytes(int p0, io.netty.buffer.ByteBuf p1, int p2) { io.netty.buffer.ByteBuf r = parent.setBytes(p0, p1, p2); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf setBytes(int p0, io.netty.buffer.ByteBuf p1) { io.netty.buffer.ByteBuf r = parent.setBytes(p0, p1); return r == parent ? this : r; }
    @Override public int setBytes(int p0, java.io.InputStream p1, int p2) throws java.io.IOException { return parent.setBytes(p0, p1, p2); }
    @Override public io.netty.buffer.ByteBuf setBytes(int p0, java.nio.ByteBuffer p1) { io.netty.buffer.ByteBuf r = parent.setBytes(p0, p1); return r == parent ? this : r; }
    @Override public int setBytes(int p0, java.nio.channels.FileChannel p1, long p2, int p3) throws java.io.IOException { return parent.setBytes(p0, p1, p2, p3); }
    @Override public int setBytes(int p0, java.nio.channels.ScatteringByteChannel p1, int p2) throws java.io.IOException { return parent.setBytes(p0, p1, p2); }
    @Override public int setCharSequence(int p0, java.lang.CharSequence p1, java.nio.charset.Charset p2) { return parent.setCharSequence(p0, p1, p2); }
    @Override public io.netty.buffer.ByteBuf setChar(int p0, int p1) { io.netty.buffer.ByteBuf r = parent.setChar(p0, p1); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf setDoubleLE(int p0, double p1) { io.netty.buffer.ByteBuf r = parent.setDoubleLE(p0, p1); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf setDouble(int p0, double p1) { io.netty.buffer.ByteBuf r = parent.setDouble(p0, p1); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf setFloatLE(int p0, float p1) { io.netty.buffer.ByteBuf r = parent.setFloatLE(p0, p1); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf setFloat(int p0, float p1) { io.netty.buffer.ByteBuf r = parent.setFloat(p0, p1); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf setIndex(int p0, int p1) { io.netty.buffer.ByteBuf r = parent.setIndex(p0, p1); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf setIntLE(int p0, int p1) { io.netty.buffer.ByteBuf r = parent.setIntLE(p0, p1); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf setInt(int p0, int p1) { io.netty.buffer.ByteBuf r = parent.setInt(p0, p1); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf setLongLE(int p0, long p1) { io.netty.buffer.ByteBuf r = parent.setLongLE(p0, p1); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf setLong(int p0, long p1) { io.netty.buffer.ByteBuf r = parent.setLong(p0, p1); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf setMediumLE(int p0, int p1) { io.netty.buffer.ByteBuf r = parent.setMediumLE(p0, p1); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf setMedium(int p0, int p1) { io.netty.buffer.ByteBuf r = parent.setMedium(p0, p1); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf setShortLE(int p0, int p1) { io.netty.buffer.ByteBuf r = parent.setShortLE(p0, p1); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf setShort(int p0, int p1) { io.netty.buffer.ByteBuf r = parent.setShort(p0, p1); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf setZero(int p0, int p1) { io.netty.buffer.ByteBuf r = parent.setZero(p0, p1); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf skipBytes(int p0) { io.netty.buffer.ByteBuf r = parent.skipBytes(p0); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf slice() { io.netty.buffer.ByteBuf r = parent.slice(); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf slice(int p0, int p1) { io.netty.buffer.ByteBuf r = parent.slice(p0, p1); return r == parent ? this : r; }
    @Override public java.lang.String toString() { return parent.toString(); }
    @Override public java.lang.String toString(java.nio.charset.Charset p0) { return parent.toString(p0); }
    @Override public java.lang.String toString(int p0, int p1, java.nio.charset.Charset p2) { return parent.toString(p0, p1, p2); }
    @Override public io.netty.buffer.ByteBuf touch() { io.netty.buffer.ByteBuf r = parent.touch(); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf touch(java.lang.Object p0) { io.netty.buffer.ByteBuf r = parent.touch(p0); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf unwrap() { io.netty.buffer.ByteBuf r = parent.unwrap(); return r == parent ? this : r; }
    @Override public int writableBytes() { return parent.writableBytes(); }
    @Override public io.netty.buffer.ByteBuf writeBoolean(boolean p0) { io.netty.buffer.ByteBuf r = parent.writeBoolean(p0); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf writeByte(int p0) { io.netty.buffer.ByteBuf r = parent.writeByte(p0); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf writeBytes(byte[] p0, int p1, int p2) { io.netty.buffer.ByteBuf r = parent.writeBytes(p0, p1, p2); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf writeBytes(byte[] p0) { io.netty.buffer.ByteBuf r = parent.writeBytes(p0); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf writeBytes(io.netty.buffer.ByteBuf p0, int p1, int p2) { io.netty.buffer.ByteBuf r = parent.writeBytes(p0, p1, p2); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf writeBytes(io.netty.buffer.ByteBuf p0, int p1) { io.netty.buffer.ByteBuf r = parent.writeBytes(p0, p1); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf writeBytes(io.netty.buffer.ByteBuf p0) { io.netty.buffer.ByteBuf r = parent.writeBytes(p0); return r == parent ? this : r; }
    @Override public int writeBytes(java.io.InputStream p0, int p1) throws java.io.IOException { return parent.writeBytes(p0, p1); }
    @Override public io.netty.buffer.ByteBuf writeBytes(java.nio.ByteBuffer p0) { io.netty.buffer.ByteBuf r = parent.writeBytes(p0); return r == parent ? this : r; }
    @Override public int writeBytes(java.nio.channels.FileChannel p0, long p1, int p2) throws java.io.IOException { return parent.writeBytes(p0, p1, p2); }
    @Override public int writeBytes(java.nio.channels.ScatteringByteChannel p0, int p1) throws java.io.IOException { return parent.writeBytes(p0, p1); }
    @Override public int writeCharSequence(java.lang.CharSequence p0, java.nio.charset.Charset p1) { return parent.writeCharSequence(p0, p1); }
    @Override public io.netty.buffer.ByteBuf writeChar(int p0) { io.netty.buffer.ByteBuf r = parent.writeChar(p0); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf writeDoubleLE(double p0) { io.netty.buffer.ByteBuf r = parent.writeDoubleLE(p0); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf writeDouble(double p0) { io.netty.buffer.ByteBuf r = parent.writeDouble(p0); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf writeFloatLE(float p0) { io.netty.buffer.ByteBuf r = parent.writeFloatLE(p0); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf writeFloat(float p0) { io.netty.buffer.ByteBuf r = parent.writeFloat(p0); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf writeIntLE(int p0) { io.netty.buffer.ByteBuf r = parent.writeIntLE(p0); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf writeInt(int p0) { io.netty.buffer.ByteBuf r = parent.writeInt(p0); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf writeLongLE(long p0) { io.netty.buffer.ByteBuf r = parent.writeLongLE(p0); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf writeLong(long p0) { io.netty.buffer.ByteBuf r = parent.writeLong(p0); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf writeMediumLE(int p0) { io.netty.buffer.ByteBuf r = parent.writeMediumLE(p0); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf writeMedium(int p0) { io.netty.buffer.ByteBuf r = parent.writeMedium(p0); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf writeShortLE(int p0) { io.netty.buffer.ByteBuf r = parent.writeShortLE(p0); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf writeShort(int p0) { io.netty.buffer.ByteBuf r = parent.writeShort(p0); return r == parent ? this : r; }
    @Override public io.netty.buffer.ByteBuf writeZero(int p0) { io.netty.buffer.ByteBuf r = parent.writeZero(p0); return r == parent ? this : r; }
    @Override public int writerIndex() { return parent.writerIndex(); }
    @Override public io.netty.buffer.ByteBuf writerIndex(int p0) { io.netty.buffer.ByteBuf r = parent.writerIndex(p0); return r == parent ? this : r; }
}
