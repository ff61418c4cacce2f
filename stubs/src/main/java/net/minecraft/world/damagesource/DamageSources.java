// Stand-in for Minecraft's DamageSources: sources built from the damage types, the vanilla ones the
// stand-in uses and any data/<namespace>/damage_type/<name>.json on the class path, as a datapack
// load finds them.
package net.minecraft.world.damagesource;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private static final Map<ResourceLocation, DamageType> LOADED = new HashMap<>(Map.of(
            new ResourceLocation("generic"), new DamageType("generic", 0.0F),
            new ResourceLocation("player_attack"), new DamageType("player", 0.1F),
            new ResourceLocation("mob_attack"), new DamageType("mob", 0.1F)));

    private static synchronized DamageType lookup(ResourceKey<DamageType> key) {
        ResourceLocation id = key.m_135782_();
        if (!LOADED.containsKey(id)) {
            String path = "data/" + id.m_135827_() + "/damage_type/" + id.m_135815_() + ".json";
            try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
                if (in != null) {
                    JsonObject json = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    LOADED.put(id, new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat()));
                }
            } catch (IOException e) {
                throw new IllegalStateException("Unreadable " + path, e);
            }
        }
        return LOADED.get(id);
    }

    public Holder<DamageType> holder(ResourceKey<DamageType> key) {
        DamageType type = lookup(key);
        if (type == null) {
            throw new IllegalStateException("Missing damage type " + key.m_135782_());
        }
        return new Holder.Reference<>(key, type);
    }

    private Holder<DamageType> vanilla(String name) {
        return holder(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(name)));
    }

    public DamageSource m_269264_() {
        return new DamageSource(vanilla("generic"));
    }

    public DamageSource m_269075_(Player player) {
        return new DamageSource(vanilla("player_attack"), player);
    }
}
