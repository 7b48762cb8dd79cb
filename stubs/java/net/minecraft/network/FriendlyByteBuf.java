package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft 1.20.1's FriendlyByteBuf: netty's bytes with the game's VarInt, enum and ResourceLocation codec. */
public class FriendlyByteBuf {
    /**
     * Held and delegated to, where the game's FriendlyByteBuf itself extends netty's ByteBuf, so
     * only the methods below exist.
     */
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public void writeBoolean(boolean value) {
        source.writeBoolean(value);
    }

    public int readableBytes() {
        return source.readableBytes();
    }

    /** writeVarInt: seven bits a byte, low bits first, the high bit set while more follow. */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    /** readVarInt */
    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = source.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    /** writeEnum */
    public FriendlyByteBuf m_130068_(Enum<?> value) {
        return m_130130_(value.ordinal());
    }

    /** readEnum */
    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[m_130242_()];
    }

    /** writeResourceLocation: as a VarInt-length UTF-8 string. */
    public FriendlyByteBuf m_130085_(ResourceLocation id) {
        byte[] bytes = id.toString().getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    /** readResourceLocation */
    public ResourceLocation m_130281_() {
        int length = m_130242_();
        // The length is checked only against the readable bytes, without the game's
        // 32767-character cap on a resource location string.
        if (length < 0 || length > source.readableBytes()) throw new RuntimeException("Bad string length " + length);
        ResourceLocation id = ResourceLocation.m_135820_(source.readCharSequence(length, StandardCharsets.UTF_8).toString());
        if (id == null) throw new RuntimeException("Bad resource location");
        return id;
    }
}
