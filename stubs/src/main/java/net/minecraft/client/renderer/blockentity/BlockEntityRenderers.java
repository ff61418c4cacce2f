// Stand-in for Minecraft's BlockEntityRenderers: the registered renderer providers.
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BlockEntityRenderers {
    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new HashMap<>();

    private BlockEntityRenderers() {
    }

    public static <T extends BlockEntity> void m_173590_(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    /** createEntityRenderers: one renderer per registered type. */
    public static Map<BlockEntityType<?>, BlockEntityRenderer<?>> m_173598_(BlockEntityRendererProvider.Context context) {
        Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();
        // An exception from a provider passes straight out here, whereas the game rethrows it as
        // an IllegalStateException naming the type.
        PROVIDERS.forEach((type, provider) -> renderers.put(type, provider.m_173570_(context)));
        return renderers;
    }
}
