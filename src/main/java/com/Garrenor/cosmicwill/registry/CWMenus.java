/*
 * Registers the mod's three machine menu types. The furnace uses a plain menu type. Both matter
 * machines use Forge's factory, which also hands the client the extra data the server writes when
 * it opens the menu.
 */
package com.Garrenor.cosmicwill.registry;

import com.Garrenor.cosmicwill.menu.CompressedFurnaceMenu;
import com.Garrenor.cosmicwill.menu.MatterCompressorMenu;
import com.Garrenor.cosmicwill.menu.MatterDeconstructorMenu;

import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class CWMenus {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "cosmicwill");

    /**
     * The furnace menu is built from its constructor alone, with no extra buffer, under the given
     * feature flag set.
     */
    public static final RegistryObject<MenuType<CompressedFurnaceMenu>> COMPRESSED_FURNACE =
            MENUS.register("compressed_furnace", () -> new MenuType<>(CompressedFurnaceMenu::new, FeatureFlags.f_244377_));
    /**
     * The matter machines open with their block position, so the client's menu finds the machine.
     */
    public static final RegistryObject<MenuType<MatterDeconstructorMenu>> MATTER_DECONSTRUCTOR =
            MENUS.register("matter_deconstructor", () -> IForgeMenuType.create(MatterDeconstructorMenu::new));
    /**
     * Built the same way as the deconstructor: the client-side constructor also receives the
     * buffer that comes with the open request.
     */
    public static final RegistryObject<MenuType<MatterCompressorMenu>> MATTER_COMPRESSOR =
            MENUS.register("matter_compressor", () -> IForgeMenuType.create(MatterCompressorMenu::new));

    private CWMenus() {
    }
}
