package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Stand-in for Minecraft 1.20.1's NbtIo: gzip NBT files of the tag types the stand-in holds (int, string, list, compound). */
public final class NbtIo {
    private NbtIo() {
    }

    /** readCompressed */
    public static CompoundTag m_128937_(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(new FileInputStream(file)))) {
            if (in.readByte() != 10) throw new IOException("Root tag must be a named compound tag");
            in.readUTF();
            return (CompoundTag) read(in, 10);
        }
    }

    /** writeCompressed */
    public static void m_128944_(CompoundTag tag, File file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(new FileOutputStream(file)))) {
            out.writeByte(10);
            out.writeUTF("");
            write(out, tag);
        }
    }

    private static Tag read(DataInputStream in, int type) throws IOException {
        // Any other type id, such as a byte or long tag, throws IOException here, while
        // Minecraft's reader handles them.
        switch (type) {
            case 3:
                return new IntTag(in.readInt());
            case 8:
                return StringTag.m_129297_(in.readUTF());
            case 9: {
                byte elementType = in.readByte();
                ListTag list = new ListTag();
                for (int i = in.readInt(); i > 0; i--) list.add(read(in, elementType));
                return list;
            }
            case 10: {
                CompoundTag compound = new CompoundTag();
                for (byte t = in.readByte(); t != 0; t = in.readByte()) {
                    String key = in.readUTF();
                    compound.m_128365_(key, read(in, t));
                }
                return compound;
            }
            default:
                throw new IOException("Unsupported tag type " + type);
        }
    }

    private static void write(DataOutputStream out, Tag tag) throws IOException {
        if (tag instanceof IntTag i) {
            out.writeInt(i.value());
        } else if (tag instanceof StringTag s) {
            out.writeUTF(s.value());
        } else if (tag instanceof ListTag list) {
            out.writeByte(list.elementType());
            out.writeInt(list.size());
            for (Tag element : list) write(out, element);
        } else {
            for (Map.Entry<String, Tag> e : ((CompoundTag) tag).tags.entrySet()) {
                out.writeByte(e.getValue().getId());
                out.writeUTF(e.getKey());
                write(out, e.getValue());
            }
            out.writeByte(0);
        }
    }
}
