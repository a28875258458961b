// Stand-in (stubs/) for Minecraft's registries: ids to entries.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public T register(String id, T entry) {
        entries.put(ResourceLocation.m_135820_(id), entry);
        return entry;
    }

    public Optional<T> m_6612_(ResourceLocation id) { return Optional.ofNullable(entries.get(id)); }
}
