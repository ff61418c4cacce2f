/*
 * Registers the single creative tab and fills it from the CWitems register each time its contents
 * are built, so new item entries appear without changes here. The two public helpers decide which
 * items are left out and which ones go into the first group.
 */
package com.Garrenor.cosmicwill.registry;

import com.Garrenor.cosmicwill.CWitems;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class CWCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, "cosmicwill");

    /**
     * Lists the mod's items, weapons first; hidden items are left out.
     */
    public static final RegistryObject<CreativeModeTab> COSMICWILL = TABS.register("cosmicwill", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.cosmicwill"))
            .m_257737_(() -> new ItemStack(CWitems.STELLAR_SHELL.get()))
            .m_257501_((parameters, output) -> {
                // Two full passes over the entries, weapons first, then everything else. isWeapon
                // is either true or false, so each shown item is added exactly once, in the first
                // pass if it is a SwordItem.
                for (boolean weapons : new boolean[]{true, false}) {
                    for (RegistryObject<Item> entry : CWitems.ITEMS.getEntries()) {
                        Item item = entry.get();
                        if (!isHidden(item) && isWeapon(item) == weapons) {
                            output.m_246326_(item);
                        }
                    }
                }
            })
            .m_257652_());

    private CWCreativeTabs() {
    }

    /**
     * An item not (or no longer) in the item registry has no place in the tab.
     */
    public static boolean isHidden(Item item) {
        // Keys are looked up live, so an item that has been dropped from the registry is skipped
        // even though it is still in ITEMS' entries.
        return ForgeRegistries.ITEMS.getKey(item) == null;
    }

    /**
     * Only SwordItem and its subclasses count, so any other tool is listed in the second pass.
     */
    public static boolean isWeapon(Item item) {
        return item instanceof SwordItem;
    }
}
