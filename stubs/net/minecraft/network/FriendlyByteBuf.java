// Stand-in (stubs/) for Minecraft's packet buffer: written in full, then read from the start.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class FriendlyByteBuf {
    private ByteBuffer buf = ByteBuffer.allocate(64);
    private boolean reading;

    private ByteBuffer write(int bytes) {
        if (buf.remaining() < bytes) buf = ByteBuffer.allocate(buf.capacity() * 2 + bytes).put(buf.flip());
        return buf;
    }

    private ByteBuffer read() {
        if (!reading) {
            buf.flip();
            reading = true;
        }
        return buf;
    }

    public FriendlyByteBuf writeBoolean(boolean value) { write(1).put((byte) (value ? 1 : 0)); return this; }

    public boolean readBoolean() { return read().get() != 0; }

    public FriendlyByteBuf writeDouble(double value) { write(8).putDouble(value); return this; }

    public double readDouble() { return read().getDouble(); }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            write(1).put((byte) (value & 0x7F | 0x80));
            value >>>= 7;
        }
        write(1).put((byte) value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        // The game throws once a VarInt runs past five bytes; this loop reads on with no limit.
        for (int shift = 0; ; shift += 7) {
            byte b = read().get();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public FriendlyByteBuf m_130070_(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        write(bytes.length).put(bytes);
        return this;
    }

    public String m_130277_() {
        // The game's reader rejects a string over its maximum length; this stub reads any length.
        byte[] bytes = new byte[m_130242_()];
        read().get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public <T> void m_236828_(Collection<T> values, BiConsumer<FriendlyByteBuf, T> writer) {
        m_130130_(values.size());
        values.forEach(value -> writer.accept(this, value));
    }

    public <T> List<T> m_236845_(Function<FriendlyByteBuf, T> reader) {
        int size = m_130242_();
        List<T> values = new ArrayList<>(size);
        for (int i = 0; i < size; i++) values.add(reader.apply(this));
        return values;
    }

    public <T> void m_236821_(T value, BiConsumer<FriendlyByteBuf, T> writer) {
        writeBoolean(value != null);
        if (value != null) writer.accept(this, value);
    }

    public <T> T m_236868_(Function<FriendlyByteBuf, T> reader) {
        return readBoolean() ? reader.apply(this) : null;
    }
}
