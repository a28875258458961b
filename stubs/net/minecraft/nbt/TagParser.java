// Stand-in (stubs/) for Minecraft's SNBT parser, through adventure-nbt.
package net.minecraft.nbt;

import java.io.IOException;
import net.kyori.adventure.nbt.TagStringIO;

public class TagParser {
    public static CompoundTag m_129359_(String snbt) throws IOException {
        return new CompoundTag(TagStringIO.get().asCompound(snbt));
    }
}
