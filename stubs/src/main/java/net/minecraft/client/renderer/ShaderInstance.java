// Stand-in for Minecraft's ShaderInstance: a core shader's JSON, read for its uniforms and the
// vertex and fragment programs it names; nothing is compiled.
package net.minecraft.client.renderer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance {
    private final Map<String, Uniform> uniforms = new HashMap<>();

    public ShaderInstance(ResourceProvider provider, ResourceLocation location, VertexFormat format) throws IOException {
        ResourceLocation json = new ResourceLocation(location.m_135827_(), "shaders/core/" + location.m_135815_() + ".json");
        JsonObject definition;
        try (InputStream in = provider.m_215595_(json)) {
            definition = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (String program : new String[]{"vertex", "fragment"}) {
            ResourceLocation source = new ResourceLocation(definition.get(program).getAsString());
            String extension = program.equals("vertex") ? ".vsh" : ".fsh";
            // The program is only opened and closed here, so a missing file still fails, but
            // nothing is compiled as in the game.
            provider.m_215595_(new ResourceLocation(source.m_135827_(), "shaders/core/" + source.m_135815_() + extension)).close();
        }
        for (JsonElement uniform : definition.getAsJsonArray("uniforms")) {
            String uniformName = uniform.getAsJsonObject().get("name").getAsString();
            // Each uniform is a blank Uniform, and its type, count and values from the JSON are
            // ignored, unlike the game.
            uniforms.put(uniformName, new Uniform());
        }
    }

    private ShaderInstance() {
    }

    /** A vanilla shader. */
    public static ShaderInstance builtIn() {
        return new ShaderInstance();
    }

    @Nullable
    public Uniform m_173348_(String uniform) {
        return uniforms.get(uniform);
    }

}
