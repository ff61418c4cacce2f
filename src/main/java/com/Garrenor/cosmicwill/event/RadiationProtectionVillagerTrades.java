/*
 * Adds one enchanted-book trade for the f_35594_ profession at each trade level from 1 to 5. Each
 * trade builds a fresh offer whenever the game asks for one, with a random enchantment level and
 * an emerald cost that depends on it.
 */
package com.Garrenor.cosmicwill.event;

import com.Garrenor.cosmicwill.registry.CWEnchantments;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "cosmicwill", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class RadiationProtectionVillagerTrades {
   /**
    * Villager experience per trade, indexed by trade level. Index 0 is never read because levels
    * run from 1 to 5, so a level-3 listing gives 10.
    */
   private static final int[] TRADE_XP = new int[]{0, 1, 5, 10, 15, 30};

   private RadiationProtectionVillagerTrades() {
   }

   @SubscribeEvent
   public static void onVillagerTrades(VillagerTradesEvent event) {
      if (event.getType() != VillagerProfession.f_35594_) return;
      for (int level = 1; level <= 5; level++) {
         List<VillagerTrades.ItemListing> listings = event.getTrades().get(level);
         // A level missing from the event's map is skipped rather than created.
         if (listings != null) {
            listings.add(new RadiationProtectionVillagerTrades.RadiationProtectionBookTrade(TRADE_XP[level]));
         }
      }

   }

   private record RadiationProtectionBookTrade(int villagerXp) implements VillagerTrades.ItemListing {
      @Nullable
      public MerchantOffer m_213663_(Entity trader, RandomSource random) {
         Enchantment enchantment = CWEnchantments.RADIATION_PROTECTION.get();

         // The book's level is 1 plus random.m_188503_ with bound enchantment.m_6586_().
         int enchantmentLevel = 1 + random.m_188503_(enchantment.m_6586_());
         ItemStack enchantedBook = EnchantedBookItem.m_41161_(new EnchantmentInstance(enchantment, enchantmentLevel));
         // Cost is 2, plus a random draw that grows with level, plus three per level. For a
         // level-2 book whose draw is 7, that gives 2 + 7 + 6 = 15.
         int emeraldCost = 2 + random.m_188503_(5 + enchantmentLevel * 10) + 3 * enchantmentLevel;
         // When m_6591_() is true the cost doubles, so 15 becomes 30.
         if (enchantment.m_6591_()) emeraldCost *= 2;

         // Any cost above 64 is cut to 64.
         emeraldCost = Math.min(emeraldCost, 64);
         // Sells the book for emeraldCost Items.f_42616_ plus one Items.f_42517_. The offer can be
         // used 12 times and has price multiplier 0.2.
         return new MerchantOffer(new ItemStack(Items.f_42616_, emeraldCost), new ItemStack(Items.f_42517_), enchantedBook, 12, this.villagerXp, 0.2F);
      }
   }
}
