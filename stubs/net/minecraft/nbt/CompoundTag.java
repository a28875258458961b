// Stand-in (stubs/) for Minecraft's NBT compound, kept as an adventure-nbt tag.
package net.minecraft.nbt;

import java.io.IOException;
import java.io.UncheckedIOException;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.TagStringIO;

public class CompoundTag {
    final CompoundBinaryTag tag;

    CompoundTag(CompoundBinaryTag tag) { this.tag = tag; }

    @Override
    public String toString() {
        try {
            return TagStringIO.get().asString(tag);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
