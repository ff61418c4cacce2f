// Stand-in for the mixin loading Forge does: a java agent that starts the real Mixin library, adds
// the mixin config its argument names (the mod jar's MixinConfigs) and hands each loading class to
// Mixin's transformer.
package net.minecraftforge.standin.mixin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    static IMixinTransformer transformer;
    private static final Map<String, Set<String>> APPLIED = new TreeMap<>();
    private static final Set<Config> CONFIGS = new HashSet<>();

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation instrumentation) throws ReflectiveOperationException {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Mixins.addConfiguration(args);
        CONFIGS.addAll(Mixins.getConfigs());
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (redefined != null || name == null || transformer == null || name.startsWith("java/") || name.startsWith("jdk/")
                        || name.startsWith("sun/") || name.startsWith("org/spongepowered/")) {
                    return null;
                }
                String className = name.replace('/', '.');
                try {
                    Set<String> mixins = mixinsFor(className);
                    byte[] transformed = transformer.transformClassBytes(className, className, bytes);
                    if (transformed != bytes && !mixins.isEmpty()) {
                        synchronized (APPLIED) {
                            APPLIED.put(className, mixins);
                        }
                    }
                    return transformed;
                } catch (Throwable failure) {
                    // The JVM would drop a transformer's exception and load the class unpatched;
                    // Forge stops the game instead, and so does the stand-in.
                    failure.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }

    /** The mixins the configs hold for a class, before Mixin applies (and drops) them. */
    private static Set<String> mixinsFor(String className) throws ReflectiveOperationException {
        Set<String> names = new TreeSet<>();
        for (Config config : CONFIGS) {
            Field mapping = config.getConfig().getClass().getDeclaredField("mixinMapping");
            mapping.setAccessible(true);
            List<?> mixins = (List<?>) ((Map<?, ?>) mapping.get(config.getConfig())).get(className);
            if (mixins != null) {
                mixins.forEach(mixin -> names.add(((IMixinInfo) mixin).getName()));
            }
        }
        return names;
    }

    /** Each class loaded so far with the mixins applied to it. */
    public static Map<String, Set<String>> applied() {
        synchronized (APPLIED) {
            return new TreeMap<>(APPLIED);
        }
    }
}
