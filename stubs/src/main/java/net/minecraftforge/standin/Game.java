// Stand-in host: does Forge's loading of the mod and runs Minecraft as a physical client with an
// integrated server in one process. Not part of Minecraft or Forge's API.
package net.minecraftforge.standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class Game {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static Game current;

    public final String modId;
    public final Object mod;
    public final List<Class<?>> subscribers = new ArrayList<>();
    public final MinecraftServer server;
    public final Minecraft client;
    public ServerPlayer player;
    public final LocalPlayer localPlayer;

    /** Boots the mod and the game once per process; later calls return the running game. */
    public static synchronized Game boot() {
        if (current == null) {
            try {
                current = new Game();
            } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
                throw new IllegalStateException("Mod loading failed", e);
            }
        }
        return current;
    }

    private Game() throws ReflectiveOperationException, IOException, URISyntaxException {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL toml = loader.getResource("META-INF/mods.toml");
        if (toml == null) {
            throw new IllegalStateException("No META-INF/mods.toml on the class path");
        }
        String text;
        try (InputStream in = toml.openStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
        if (!id.find()) {
            throw new IllegalStateException("mods.toml names no modId");
        }
        modId = id.group(1);
        Path root = Path.of(toml.toURI()).getParent().getParent();
        Class<?> modClass = null;
        List<String> subscriberNames = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                List<String> annotations = annotations(Files.readAllBytes(file));
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                if (annotations.contains(MOD)) {
                    Class<?> type = Class.forName(name, false, loader);
                    if (modId.equals(type.getAnnotation(Mod.class).value())) {
                        modClass = type;
                    }
                }
                if (annotations.contains(SUBSCRIBER)) {
                    subscriberNames.add(name);
                }
            }
        }
        if (modClass == null) {
            throw new IllegalStateException("No @Mod(\"" + modId + "\") class");
        }
        Objects.requireNonNull(Blocks.f_50016_, "vanilla blocks");
        Objects.requireNonNull(Items.f_41852_, "vanilla items");
        Objects.requireNonNull(EntityType.f_20532_, "vanilla entity types");
        mod = modClass.getConstructor().newInstance();
        EventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (String name : subscriberNames) {
            Class<?> type = Class.forName(name, true, loader);
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            String owner = subscriber.modid().isEmpty() ? modId : subscriber.modid();
            if (owner.equals(modId) && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                subscribers.add(type);
            }
        }
        // One RegisterEvent is posted per registry, in ForgeRegistries' insertion order, and only
        // for the registries the stub holds.
        ForgeRegistries.all().forEach(registry -> modBus.post(new RegisterEvent(registry)));
        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        // This is posted on the calling thread, whereas Forge dispatches it in parallel on worker
        // threads and runs the enqueued work on the main thread afterwards.
        modBus.post(common);
        common.runEnqueuedWork();
        client = new Minecraft();
        modBus.post(new RegisterKeyMappingsEvent(client.keyMappings()));
        FMLClientSetupEvent clientSetup = new FMLClientSetupEvent();
        modBus.post(clientSetup);
        clientSetup.runEnqueuedWork();
        modBus.post(new RegisterShadersEvent(ResourceProvider.CLASS_PATH));
        client.loadRenderers();

        server = new MinecraftServer();
        // Server configs load here, once, from no world folder, whereas Forge loads them from the
        // world's serverconfig directory when the server starts.
        ModLoadingContext.get().getConfigs().stream()
                .filter(config -> config.getType() == ModConfig.Type.SERVER)
                .forEach(config -> config.getSpec().load());
        player = new ServerPlayer(server.m_129783_(), "Dev");
        server.m_6846_().m_11314_().add(player);
        server.m_129783_().m_7967_(player);
        client.f_91073_ = new ClientLevel();
        server.m_129783_().setClientMirror(client.f_91073_);
        localPlayer = new LocalPlayer(client.f_91073_, "Dev");
        client.f_91074_ = localPlayer;
        localPlayer.serverSide = player;
        client.f_91073_.m_7967_(localPlayer);
    }

    private static List<String> annotations(byte[] bytes) {
        List<String> found = new ArrayList<>();
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                found.add(descriptor);
                return null;
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        return found;
    }

    /** The client now plays this server player, as after logging in with it. */
    public void connect(ServerPlayer serverPlayer) {
        player = serverPlayer;
        localPlayer.serverSide = serverPlayer;
    }

    /** One game tick: the server, then the client. */
    public void tick() {
        // Server and client tick in turn on one thread, whereas the game runs the integrated
        // server on its own thread.
        server.tick();
        client.tick();
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            tick();
        }
    }
}
