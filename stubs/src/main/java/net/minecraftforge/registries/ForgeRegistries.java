// Stand-in for Forge's ForgeRegistries: the registries the mod uses, blocks and items first as
// Forge fires their RegisterEvents.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Only the registries listed here exist, not Forge's full set, and byKey throws for any other key.
 */
public final class ForgeRegistries {
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> ALL = new LinkedHashMap<>();

    public static final IForgeRegistry<Block> BLOCKS = create(Keys.BLOCKS);
    public static final IForgeRegistry<Item> ITEMS = create(Keys.ITEMS);
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = create(Keys.ENCHANTMENTS);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = create(Keys.SOUND_EVENTS);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = create(Keys.ENTITY_TYPES);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = create(Keys.BLOCK_ENTITY_TYPES);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = create(Keys.MENU_TYPES);
    static {
        create(Registries.f_279569_);
    }

    private ForgeRegistries() {
    }

    private static <V> IForgeRegistry<V> create(ResourceKey<Registry<V>> key) {
        ForgeRegistry<V> registry = new ForgeRegistry<>(key);
        ALL.put(key, registry);
        return registry;
    }

    /** The registry under a key; vanilla registries the mod fills through Forge are kept here too. */
    @SuppressWarnings("unchecked")
    public static <V> ForgeRegistry<V> byKey(ResourceKey<? extends Registry<V>> key) {
        ForgeRegistry<V> registry = (ForgeRegistry<V>) ALL.get(key);
        if (registry == null) {
            throw new IllegalArgumentException("No registry " + key);
        }
        return registry;
    }

    public static Collection<ForgeRegistry<?>> all() {
        return ALL.values();
    }

    public static final class Keys {
        public static final ResourceKey<Registry<Block>> BLOCKS = Registries.key("block");
        public static final ResourceKey<Registry<Item>> ITEMS = Registries.key("item");
        public static final ResourceKey<Registry<Enchantment>> ENCHANTMENTS = Registries.key("enchantment");
        public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENTS = Registries.key("sound_event");
        public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPES = Registries.key("entity_type");
        public static final ResourceKey<Registry<BlockEntityType<?>>> BLOCK_ENTITY_TYPES = Registries.key("block_entity_type");
        public static final ResourceKey<Registry<MenuType<?>>> MENU_TYPES = Registries.key("menu");

        private Keys() {
        }
    }
}
