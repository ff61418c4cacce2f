/*
 * Drives the mod's star mechanics through a Play harness: building the fusion structure shell by
 * shell, aiming a charged energy blade at it to make a miniature star, and checking the fusion
 * core's burning and explosion, the blade's blast and energy cost, the star's damage and its hold
 * on natural spawning, librarian trades and the sealing frame. Results are read back as message
 * translation keys, recorded explosions and sounds, block states, entity health and advancement
 * progress. Steps inside a test build on one another, so each expected value depends on the uses
 * and ticks before it.
 */
package com.Garrenor.cosmicwill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Garrenor.cosmicwill.items.ChargedEnergyBladeItem;
import com.Garrenor.cosmicwill.registry.CWBlocks;
import com.Garrenor.cosmicwill.event.MiniatureStarInfluence;
import com.Garrenor.cosmicwill.registry.CWEnchantments;
import com.Garrenor.cosmicwill.util.StellarSealUtil;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class StarTest {
    /**
     * JUnit Jupiter makes a new instance of the class for each test method, so every test gets its
     * own Play and nothing carries over between tests.
     */
    private final Play play = new Play();

    private String lastMessage() {
        List<net.minecraft.world.entity.player.Player.Message> messages = play.player.messages();
        // Gives the key of the newest message, or null when none has arrived, so a test can check
        // that nothing was sent.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).text().key();
    }

    /** The core at center and shells around it, all but the one at skip, placed by the player. */
    private void buildStructure(BlockPos center, BlockPos skip) {
        play.place(CWitems.FUSION_CORE.get(), center);
        // The three loops visit 27 triples (dx, dy, dz) in -1..1; leaving out the center gives 26
        // shells, or 25 when skip is one of them.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos pos = center.m_7918_(dx, dy, dz);
                    // A null skip never equals pos, so a null skip leaves all 26 shells in place.
                    if (!pos.equals(center) && !pos.equals(skip)) {
                        play.place(CWitems.STELLAR_SHELL.get(), pos);
                    }
                }
            }
        }
    }

    @Test
    void placingTheLastShellCompletesTheStructure() {
        play.player.m_150110_().f_35937_ = true;
        BlockPos incomplete = new BlockPos(100, 64, 100);
        buildStructure(incomplete, incomplete.m_7918_(1, 1, 1));
        // This build is one shell short, so it must send no message at all.
        assertTrue(play.player.messages().isEmpty());

        BlockPos center = new BlockPos(0, 64, 0);
        buildStructure(center, null);
        // One message over both builds means the completion fires for the full build only, not for
        // the earlier build that was one shell short.
        assertEquals(1, play.player.messages().size());
        assertEquals("message.cosmicwill.fusion_structure.complete", lastMessage());
    }

    @Test
    void fullChargeAimedAtTheStructureMakesAStar() {
        play.player.m_150110_().f_35937_ = true;
        BlockPos center = new BlockPos(0, 64, 0);
        buildStructure(center, null);
        // The player stands six blocks from the core along z with the given view angles, so the
        // blade's use is aimed at the structure.
        play.stand(0.5, 64.5, 6.5, 180.0F, 0.0F);

        ItemStack weak = play.hold(CWitems.CHARGED_ENERGY_BLADE.get());
        // Energy 19 is not enough: the use ends with the need_full_energy message and the core is
        // still there.
        ChargedEnergyBladeItem.setEnergy(weak, 19);
        play.useFor(110);
        assertEquals("message.cosmicwill.charged_energy_blade.need_full_energy", lastMessage());
        assertSame(CWBlocks.FUSION_CORE.get(), play.level.m_8055_(center).m_60734_());

        // A fresh blade passes the full-energy check, and the charge spends all of its energy and
        // changes the center block.
        ItemStack blade = play.hold(CWitems.CHARGED_ENERGY_BLADE.get());
        play.useFor(110);
        assertEquals(0, ChargedEnergyBladeItem.getEnergy(blade));
        assertTrue(play.level.m_8055_(center).m_60795_());

        // 80 ticks later the assertions expect the same vanilla block at a shell corner and under
        // the center, four recorded explosions, the star at the center and the
        // cosmic/artificial_sun advancement done.
        play.game.tick(80);
        assertSame(Blocks.f_49991_, play.level.m_8055_(center.m_7918_(1, 1, 1)).m_60734_());
        assertSame(Blocks.f_49991_, play.level.m_8055_(center.m_7918_(0, -1, 0)).m_60734_());
        assertEquals(4, play.level.explosions().size());
        assertSame(CWBlocks.MINIATURE_STAR.get(), play.level.m_8055_(center).m_60734_());
        assertTrue(play.player.m_8960_().isDone(play.game.server.m_129889_()
                .m_136041_(new ResourceLocation("cosmicwill", "cosmic/artificial_sun"))));
    }

    @Test
    void fusionCoreBurnsNeighboursAndExplodesWhenMined() {
        BlockPos core = new BlockPos(50, 64, 50);
        play.place(CWitems.FUSION_CORE.get(), core);
        // The player stands one block along x from a lone core; 10 ticks there must cost health
        // and pass the second check.
        play.stand(51.5, 64 + 1.62, 50.5, 0.0F, 0.0F);
        play.game.tick(10);
        assertTrue(play.player.m_21223_() < 20.0F);
        assertTrue(play.player.m_6060_());

        play.hold(Items.f_42583_);
        // Mining the core with the held item records exactly one explosion, of radius 32.
        play.player.f_8941_.m_9280_(core);
        assertEquals(1, play.level.explosions().size());
        assertEquals(32.0F, play.level.explosions().get(0).radius);
    }

    @Test
    void chargedBladeBlastsAndSpendsEnergy() {
        Zombie target = play.spawn(EntityType.f_20501_, 200.5, 64, 200.5);
        // The bystander is 3 blocks from the target, so the blast must reach beyond the entity
        // that was hit.
        Zombie bystander = play.spawn(EntityType.f_20501_, 203.5, 64, 200.5);
        ItemStack blade = play.hold(CWitems.CHARGED_ENERGY_BLADE.get());
        play.stand(200.5, 65.62, 198.5, 0.0F, 0.0F);
        play.player.m_5706_(target);
        assertTrue(play.level.sounds().stream().anyMatch(s -> s.sound() == SoundEvents.f_11913_));
        assertTrue(bystander.m_21223_() < bystander.m_21233_());

        // The player moves far from both zombies before the charged uses.
        play.stand(300.5, 65.62, 300.5, 0.0F, 0.0F);
        play.useFor(50);
        // On this blade a 50-tick use leaves 19 energy and a following 105-tick use leaves 9, so
        // the longer use costs 10 more.
        assertEquals(19, ChargedEnergyBladeItem.getEnergy(blade));
        play.useFor(105);
        assertEquals(9, ChargedEnergyBladeItem.getEnergy(blade));

        // With zero energy the use is refused with the no_energy message and the energy stays at 0
        // instead of going negative.
        ChargedEnergyBladeItem.setEnergy(blade, 0);
        play.useFor(50);
        assertEquals("message.cosmicwill.charged_energy_blade.no_energy", lastMessage());
        assertEquals(0, ChargedEnergyBladeItem.getEnergy(blade));
    }

    @Test
    void starBurnsLessThroughRadiationProtectionAndKeepsMonstersAway() {
        BlockPos star = new BlockPos(400, 64, 400);
        play.level.m_7731_(star, CWBlocks.MINIATURE_STAR.get().m_49966_(), 3);
        Zombie bare = play.spawn(EntityType.f_20501_, 403.5, 64, 400.5);
        Zombie armored = play.spawn(EntityType.f_20501_, 397.5, 64, 400.5);
        ItemStack chestplate = new ItemStack(Items.f_42517_);
        chestplate.m_41663_(CWEnchantments.RADIATION_PROTECTION.get(), 2);
        armored.m_8061_(EquipmentSlot.CHEST, chestplate);
        play.game.tick(20);
        // Both zombies stand 3 blocks from the star on opposite sides; after 20 ticks the bare one
        // must be at 12 and the armored one at 20 - 10 * 0.8 * 0.7 = 14.4, within 1e-4.
        assertEquals(12.0F, bare.m_21223_(), 1.0E-4F);
        assertEquals(20.0F - 10.0F * 0.8F * 0.7F, armored.m_21223_(), 1.0E-4F);

        Zombie near = EntityType.f_20501_.m_20615_(play.level);
        // near stands 40 blocks along x from the star.
        near.m_6034_(440.5, 64, 400.5);
        assertFalse(NaturalSpawner.spawnNaturally(play.level, near));
        // Clearing the influence and ticking once still blocks the spawn, so the influence is
        // rebuilt from the star in the world; only the final call on the star's position lets the
        // spawn through.
        MiniatureStarInfluence.clear(play.level);
        play.game.tick();
        assertFalse(NaturalSpawner.spawnNaturally(play.level, near));
        play.level.m_7471_(star, false);
        assertTrue(NaturalSpawner.spawnNaturally(play.level, near));
    }

    @Test
    void librariansOfferRadiationProtectionBooks() {
        // At each of the five levels the first profession must have exactly one listing, whose
        // offer carries a stored radiation_protection level above zero, while the second
        // profession has none at that level.
        for (int level = 1; level <= 5; level++) {
            List<VillagerTrades.ItemListing> listings = VillagerTrades.f_35627_.get(VillagerProfession.f_35594_).get(level);
            assertEquals(1, listings.size());
            MerchantOffer offer = listings.get(0).m_213663_(play.player, play.level.f_46441_);
            assertNotNull(offer);
            assertTrue(offer.m_45368_().m_41737_("StoredEnchantments").m_128451_("cosmicwill:radiation_protection") > 0);
            assertTrue(VillagerTrades.f_35627_.get(VillagerProfession.f_35590_).get(level).isEmpty());
        }
    }

    @Test
    void starIsSealedOnlyByTheFullFrame() {
        BlockPos star = new BlockPos(600, 64, 600);
        BlockPos missing = null;
        for (int x = -2; x <= 2; x++) {
            for (int y = -2; y <= 2; y++) {
                for (int z = -2; z <= 2; z++) {
                    int ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
                    // Inside the 5×5×5 cube and outside the inner 3×3×3, each plane x = 0, y = 0
                    // or z = 0 adds a ring of 16; the pairs share 2 each, so the frame has 48 - 6
                    // = 42 blocks.
                    boolean ring = !(ax <= 1 && ay <= 1 && az <= 1) && (x == 0 && (ay == 2 || az == 2)
                            || y == 0 && (ax == 2 || az == 2) || z == 0 && (ax == 2 || ay == 2));
                    if (ring) {
                        // missing ends as the last frame triple visited, (2, 2, 0).
                        missing = star.m_7918_(x, y, z);
                        play.level.m_7731_(missing, CWBlocks.STRONG_INTERACTION_MATERIAL.get().m_49966_(), 3);
                    }
                }
            }
        }
        play.level.m_7731_(star, CWBlocks.MINIATURE_STAR.get().m_49966_(), 3);
        assertTrue(StellarSealUtil.isStarSealed(play.level, star));
        // Taking away only that one frame block is enough to break the seal.
        play.level.m_7471_(missing, false);
        assertFalse(StellarSealUtil.isStarSealed(play.level, star));
    }
}
