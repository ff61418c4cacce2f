// Stand-in host's start: loads the mod, opens a world with one player, runs some ticks and prints
// what the mod registered. Not part of Minecraft or Forge.
package net.minecraftforge.standin;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.standin.mixin.MixinAgent;

/**
 * Prints game time from the server level and the client level after the ticks. For each registry,
 * it lists only the ids in the mod's namespace, or "-" if there are none. It then prints key
 * mappings, network channels with sorted message names, applied mixins and event subscribers.
 */
public final class Start {
    private Start() {
    }

    public static void main(String[] args) {
        Game game = Game.boot();
        System.out.println("Loaded mod '" + game.modId + "' (" + game.mod.getClass().getName() + ")");
        game.tick(40);
        for (int frame = 0; frame < 10; frame++) {
            game.client.renderFrame(frame / 10.0F);
        }
        System.out.println("Ran 40 ticks; server level at game time " + game.server.m_129783_().m_46467_()
                + ", client level at " + game.client.f_91073_.m_46467_() + ", player " + game.player.m_7755_().m_14918_() + "; rendered 10 frames");
        for (ForgeRegistry<?> registry : ForgeRegistries.all()) {
            StringBuilder line = new StringBuilder();
            for (ResourceLocation id : registry.getKeys()) {
                if (id.m_135827_().equals(game.modId)) {
                    line.append(line.length() == 0 ? "" : ", ").append(id.m_135815_());
                }
            }
            System.out.println("Registered " + registry.getRegistryKey().m_135782_().m_135815_() + ": " + (line.length() == 0 ? "-" : line));
        }
        for (KeyMapping key : game.client.keyMappings()) {
            System.out.println("Key mapping: " + key.m_90860_() + " = " + key.m_90863_().m_14918_());
        }
        NetworkRegistry.channels().forEach(channel -> System.out.println("Network channel: " + channel.name() + " with "
                + channel.messages().keySet().stream().map(Class::getSimpleName).sorted().toList()));
        MixinAgent.applied().forEach((target, mixins) -> System.out.println("Mixins applied to " + target + ": " + String.join(", ", mixins)));
        game.subscribers.forEach(type -> System.out.println("Event subscriber: " + type.getName()));
    }
}
