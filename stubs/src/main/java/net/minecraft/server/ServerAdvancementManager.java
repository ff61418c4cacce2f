// Stand-in for Minecraft's ServerAdvancementManager: advancements read from
// data/<namespace>/advancements/<path>.json on the class path, as a datapack load finds them.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> loaded = new HashMap<>();

    @Nullable
    public synchronized Advancement m_136041_(ResourceLocation id) {
        if (!loaded.containsKey(id)) {
            String path = "data/" + id.m_135827_() + "/advancements/" + id.m_135815_() + ".json";
            try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
                Advancement advancement = null;
                if (in != null) {
                    JsonObject json = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    Map<String, Object> criteria = new LinkedHashMap<>();
                    // Only the criteria are kept, as raw JSON values; Minecraft also reads parent,
                    // display, rewards and requirements.
                    json.getAsJsonObject("criteria").entrySet().forEach(e -> criteria.put(e.getKey(), e.getValue()));
                    advancement = new Advancement(criteria);
                }
                loaded.put(id, advancement);
            } catch (IOException e) {
                throw new IllegalStateException("Unreadable " + path, e);
            }
        }
        return loaded.get(id);
    }
}
