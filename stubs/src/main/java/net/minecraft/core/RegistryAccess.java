// Stand-in for Minecraft's RegistryAccess: the data-driven registries, here the damage types,
// vanilla ones the stand-in uses and any data/<namespace>/damage_type/<name>.json on the class
// path, as a datapack load finds them.
package net.minecraft.core;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class RegistryAccess {
    public static final RegistryAccess STAND_IN = new RegistryAccess();
    /**
     * Only three vanilla damage types are built in here, so any other vanilla key, such as fall,
     * needs its JSON on the class path or throws, unlike Minecraft, whose registry holds every
     * vanilla type.
     */
    private final Map<ResourceLocation, DamageType> damageTypes = new HashMap<>(Map.of(
            new ResourceLocation("generic"), new DamageType("generic", 0.0F),
            new ResourceLocation("player_attack"), new DamageType("player", 0.1F),
            new ResourceLocation("mob_attack"), new DamageType("mob", 0.1F)));
    private final Registry<DamageType> damageTypeRegistry = key -> new Holder.Reference<>(damageType(key.m_135782_()));

    @SuppressWarnings("unchecked")
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        if (!key.equals(Registries.f_268580_)) {
            throw new IllegalStateException("Missing registry: " + key);
        }
        return (Registry<E>) damageTypeRegistry;
    }

    private synchronized DamageType damageType(ResourceLocation id) {
        if (!damageTypes.containsKey(id)) {
            String path = "data/" + id.m_135827_() + "/damage_type/" + id.m_135815_() + ".json";
            try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
                if (in == null) {
                    throw new IllegalStateException("Missing key in " + Registries.f_268580_ + ": " + id);
                }
                JsonObject json = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                damageTypes.put(id, new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat()));
            } catch (IOException e) {
                throw new IllegalStateException("Unreadable " + path, e);
            }
        }
        return damageTypes.get(id);
    }
}
