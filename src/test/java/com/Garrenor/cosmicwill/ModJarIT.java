/*
 * Opens the jar the mod class was loaded from, checks that its manifest's MixinConfigs attribute
 * is exactly cosmicwill.mixins.json, and checks that the jar holds an entry at that same path.
 */
package com.Garrenor.cosmicwill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.File;
import java.util.jar.JarFile;
import org.junit.jupiter.api.Test;

/** The built mod jar, as Forge reads it. */
class ModJarIT {
    @Test
    void manifestNamesTheMixinConfigTheJarHolds() throws Exception {
        // JarFile can only open this location if it is a packaged jar, so the test needs the built
        // jar on its classpath.
        File jar = new File(CosmicWill.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (JarFile mod = new JarFile(jar)) {
            String configs = mod.getManifest().getMainAttributes().getValue("MixinConfigs");
            assertEquals("cosmicwill.mixins.json", configs);
            assertNotNull(mod.getEntry(configs));
        }
    }
}
