package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Forge's registry: values by id; an unknown id gives the default value, as the game's. */
public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new LinkedHashMap<>();
    private final V defaultValue;

    ForgeRegistry(ResourceLocation defaultId, V defaultValue) {
        this.defaultValue = defaultValue;
        register(defaultId, defaultValue);
    }

    public void register(ResourceLocation id, V value) {
        // Overwrites an id or value given twice, where Forge's registry refuses a second
        // registration.
        byId.put(id, value);
        byValue.put(value, id);
    }

    public V getValue(ResourceLocation id) {
        return byId.getOrDefault(id, defaultValue);
    }

    public ResourceLocation getKey(V value) {
        return byValue.get(value);
    }

    public Set<ResourceLocation> getKeys() {
        return byId.keySet();
    }
}
