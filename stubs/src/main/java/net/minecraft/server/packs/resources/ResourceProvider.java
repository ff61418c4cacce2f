// Stand-in for Minecraft's ResourceProvider: resources read off the class path.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface ResourceProvider {
    /**
     * Reads only assets/ off the class path; vanilla providers read the loaded packs.
     */
    ResourceProvider CLASS_PATH = location -> {
        String path = "assets/" + location.m_135827_() + "/" + location.m_135815_();
        InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path);
        if (in == null) {
            throw new FileNotFoundException(location.toString());
        }
        return in;
    };

    /** open: the resource's bytes. */
    InputStream m_215595_(ResourceLocation location) throws IOException;
}
