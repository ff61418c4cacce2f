/*
 * Places the mod's machines in a Play harness world and drives them as a player would: by using
 * blocks, clicking menu slots server-side, breaking blocks and ticking the game. Each test uses
 * its own x range, so blocks from different tests never touch. Assertions read both the server
 * level and the client level, so state that only one side sees fails the test.
 */
package com.Garrenor.cosmicwill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Garrenor.cosmicwill.block.MatterCompressorBlock;
import com.Garrenor.cosmicwill.block.MatterDeconstructorBlock;
import com.Garrenor.cosmicwill.blockentity.CreativeEnergyBlockEntity;
import com.Garrenor.cosmicwill.blockentity.MatterDeconstructorBlockEntity;
import com.Garrenor.cosmicwill.client.screen.CompressedFurnaceScreen;
import com.Garrenor.cosmicwill.client.screen.MatterCompressorScreen;
import com.Garrenor.cosmicwill.client.screen.MatterDeconstructorScreen;
import com.Garrenor.cosmicwill.config.CWServerConfig;
import com.Garrenor.cosmicwill.menu.CompressedFurnaceMenu;
import com.Garrenor.cosmicwill.menu.MatterCompressorMenu;
import com.Garrenor.cosmicwill.registry.CWBlocks;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class MachinesTest {
    private final Play play = new Play();

    private static Item item(String id) {
        // An id with no namespace resolves to minecraft, so item("sand") is vanilla sand.
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    private List<ItemStack> drops() {
        // Every dropped item stack in the level, in entity order; callers read index 0 as the
        // newest drop only after the level has been cleared or holds one drop.
        return play.level.entities().stream().filter(ItemEntity.class::isInstance).map(e -> ((ItemEntity) e).m_32055_()).toList();
    }

    private AbstractContainerMenu rightClick(BlockPos pos) {
        // Holds a fixed stack before using the block, so what was in hand earlier cannot change
        // the interaction, then returns whatever menu the player has open.
        play.hold(net.minecraft.world.item.Items.f_41852_);
        play.useOn(pos);
        return play.player.f_36096_;
    }

    /** A click on a slot of the open screen, as the server handles it. */
    private void click(int slot, ClickType type) {
        // Button 0 is the primary button, so PICKUP takes or places a whole stack.
        play.player.f_36096_.m_150399_(slot, 0, type, play.player);
    }

    /** The stack, held in the first hotbar slot, picked up there and put down in the screen's slot given. */
    private void putIn(ItemStack stack, int slot) {
        play.player.m_21008_(InteractionHand.MAIN_HAND, stack);
        // The hotbar is the menu's last nine slots. For example, in a 39-slot menu, size 39 - 9 =
        // 30 is hotbar slot 0.
        click(play.player.f_36096_.f_38839_.size() - 9, ClickType.PICKUP);
        click(slot, ClickType.PICKUP);
    }

    @Test
    void compressedFurnaceOpensItsScreenAndSmeltsByTheMultiplier() {
        BlockPos furnace = new BlockPos(0, 64, 0);
        play.place(CWitems.COMPRESSED_FURNACE.get(), furnace);
        AbstractContainerMenu menu = rightClick(furnace);
        assertInstanceOf(CompressedFurnaceMenu.class, menu);
        assertInstanceOf(CompressedFurnaceScreen.class, play.game.client.f_91080_);

        // With multiplier 4, sand's vanilla 200-tick smelt should take 200 / 4 = 50 ticks, which
        // the loop counts.
        CWServerConfig.COMPRESSED_FURNACE_SPEED_MULTIPLIER.set(4);
        putIn(new ItemStack(item("sand")), 0);
        putIn(new ItemStack(item("coal")), 1);
        int ticks = 0;
        // Slot 2 is the output. The 400-tick cap stops a stuck furnace from looping forever, and
        // it then fails the 50-tick assert.
        while (menu.f_38839_.get(2).m_7993_().m_41619_() && ticks < 400) {
            play.game.tick();
            ticks++;
        }
        assertEquals(50, ticks);
        assertSame(item("glass"), menu.f_38839_.get(2).m_7993_().m_41720_());
    }

    @Test
    void stellarRemnantLightsTheCompressedFurnaceWithoutFuel() {
        BlockPos furnace = new BlockPos(10, 64, 0);
        play.place(CWitems.COMPRESSED_FURNACE.get(), furnace);
        rightClick(furnace);
        // Only the remnant goes into slot 0; no fuel is placed anywhere.
        putIn(new ItemStack(CWitems.STELLAR_REMNANT.get()), 0);
        play.game.tick();
        // The lit property must also have reached the client's copy of the block.
        assertTrue(play.level.m_8055_(furnace).m_61143_(AbstractFurnaceBlock.f_48684_));
        assertTrue(play.game.client.f_91073_.m_8055_(furnace).m_61143_(AbstractFurnaceBlock.f_48684_));
    }

    @Test
    void deconstructorTakesShiftClicksStoresMatterLightsAndKeepsAllWhenBroken() {
        BlockPos pos = new BlockPos(20, 64, 0);
        play.place(CWitems.MATTER_DECONSTRUCTOR.get(), pos);
        rightClick(pos);
        assertInstanceOf(MatterDeconstructorScreen.class, play.game.client.f_91080_);
        // The block's reading starts at 0 while no matter is stored.
        assertEquals(0, play.level.m_8055_(pos).m_60674_(play.level, pos));

        play.hold(item("sand")).m_41764_(20);
        // Slot 28 falls within the player's inventory part of this menu, so a quick move sends the
        // sand into the machine.
        click(28, ClickType.QUICK_MOVE);
        play.game.tick(10);
        assertTrue(play.level.m_8055_(pos).m_61143_(MatterDeconstructorBlock.LIT));
        assertTrue(play.game.client.f_91073_.m_8055_(pos).m_61143_(MatterDeconstructorBlock.LIT));
        MatterDeconstructorBlockEntity machine = (MatterDeconstructorBlockEntity) play.level.m_7702_(pos);
        // 10 ticks of work turn 10 of the 20 sand into 10 matter.
        assertEquals(10, machine.getMatter());
        // The reading scales with stored matter as 1 + 14 * matter / capacity in integer
        // arithmetic. The long factor keeps the product from overflowing for large capacities.
        // With a capacity of 1000, for example, 1 + 140 / 1000 = 1.
        assertEquals(1 + (int) (14L * 10 / machine.getCapacity()), play.level.m_8055_(pos).m_60674_(play.level, pos));
        // The rest shift-clicked back out (reversed, into the last hotbar slot, 36) stops it; then in again.
        click(0, ClickType.QUICK_MOVE);
        play.game.tick();
        assertFalse(play.level.m_8055_(pos).m_61143_(MatterDeconstructorBlock.LIT));
        click(36, ClickType.QUICK_MOVE);

        play.hold(net.minecraft.world.item.Items.f_41852_);
        // Breaking with the game mode means the block takes the survival path and drops itself.
        play.player.f_8941_.m_9280_(pos);
        ItemStack dropped = drops().get(0);
        assertSame(CWitems.MATTER_DECONSTRUCTOR.get(), dropped.m_41720_());
        play.player.m_21008_(InteractionHand.MAIN_HAND, dropped);
        BlockPos again = new BlockPos(22, 64, 0);
        play.useOn(again);
        MatterDeconstructorBlockEntity placed = (MatterDeconstructorBlockEntity) play.level.m_7702_(again);
        // The re-placed machine keeps both the 10 matter and the 10 sand not yet processed.
        assertEquals(10, placed.getMatter());
        assertEquals(10, placed.getInput().m_8020_(0).m_41613_());
    }

    @Test
    void compressorKeepsShiftClickedItemsGivesThemOnSneakUseAndLocksOnASingularity() {
        BlockPos pos = new BlockPos(40, 64, 0);
        play.place(CWitems.MATTER_COMPRESSOR.get(), pos);
        AbstractContainerMenu menu = rightClick(pos);
        assertInstanceOf(MatterCompressorMenu.class, menu);
        assertInstanceOf(MatterCompressorScreen.class, play.game.client.f_91080_);
        play.hold(item("sand")).m_41764_(12);
        // Shift-clicks 12 sand in; after 5 ticks, 5 of them have become matter.
        click(28, ClickType.QUICK_MOVE);
        play.game.tick(5);
        assertTrue(play.level.m_8055_(pos).m_61143_(MatterCompressorBlock.WORKING));
        play.player.f_8941_.m_9280_(pos);
        ItemStack dropped = drops().get(0);
        assertSame(CWitems.MATTER_COMPRESSOR.get(), dropped.m_41720_());
        // The dropped machine carries its state in BlockEntityTag, and Matter is 5 after those 5
        // ticks.
        assertEquals(5, dropped.m_41737_("BlockEntityTag").m_128454_("Matter"));
        play.player.m_21008_(InteractionHand.MAIN_HAND, dropped);
        // The first use places the machine again. The second, sneaking, use hands back the
        // unprocessed sand.
        play.useOn(pos);
        play.player.m_20260_(true);
        play.useOn(pos);
        play.player.m_20260_(false);
        // 12 - 5 = 7 sand return to the hand.
        assertEquals(7, play.player.m_21205_().m_41613_());
        play.game.tick(2);
        // With its input handed back, the machine stops working within 2 ticks.
        assertFalse(play.level.m_8055_(pos).m_61143_(MatterCompressorBlock.WORKING));
        play.player.f_8941_.m_9280_(pos);

        ItemStack armed = new ItemStack(CWitems.MATTER_COMPRESSOR.get());
        CompoundTag data = new CompoundTag();
        data.m_128379_("Singularity", true);
        // A compressor placed from a stack whose BlockEntityTag has Singularity=true starts out
        // holding a singularity.
        armed.m_41700_("BlockEntityTag", data);
        play.player.m_21008_(InteractionHand.MAIN_HAND, armed);
        BlockPos locked = new BlockPos(44, 64, 0);
        play.useOn(locked);
        play.game.tick();
        assertTrue(play.level.m_8055_(locked).m_61143_(MatterCompressorBlock.SINGULARITY));
        // The open menu is cleared first, so null after the use shows that no menu opened.
        play.player.f_36096_ = null;
        assertNull(rightClick(locked));
        assertEquals("message.cosmicwill.matter_compressor.singularity_locked",
                play.player.messages().get(play.player.messages().size() - 1).text().key());
        // Leftover item entities are removed so that the empty-drops check sees only this break.
        play.level.entities().removeIf(ItemEntity.class::isInstance);
        play.player.f_8941_.m_9280_(locked);
        assertTrue(drops().isEmpty());
        // Breaking a compressor that holds a singularity yields no drops and exactly one
        // explosion.
        assertEquals(1, play.level.explosions().size());
    }

    @Test
    void creativeEnergyBlockHoldsItsEntityAndSparkles() {
        BlockPos pos = new BlockPos(60, 64, 0);
        play.place(CWitems.CREATIVE_ENERGY.get(), pos);
        assertInstanceOf(CreativeEnergyBlockEntity.class, play.level.m_7702_(pos));
        // The particle count below is taken with the client player 3 blocks from the block.
        play.game.client.f_91074_.m_6034_(60, 64, 3);
        play.game.client.f_91073_.particles().clear();
        play.game.tick();
        // One tick yields exactly 3 particles.
        assertEquals(3, play.game.client.f_91073_.particles().size());
    }

    @Test
    void framesDrawTheCompressorAndTheStar() {
        BlockPos compressor = new BlockPos(80, 64, 0);
        play.place(CWitems.MATTER_COMPRESSOR.get(), compressor);
        // The player stands 6 blocks south of the compressor, facing it, so the frame includes it.
        play.game.client.f_91074_.m_6034_(80.5, 64, 6.5);
        play.game.client.renderFrame(0.0F);
        // The compressor alone gives 24 vertices in the world buffers.
        assertEquals(24, play.game.client.lastFrameBuffers().vertices());
        play.level.m_7731_(new BlockPos(82, 64, 0), CWBlocks.MINIATURE_STAR.get().m_49966_(), 3);
        play.game.client.renderFrame(0.0F);
        // The star adds another 24 vertices plus 4 more, 52 in all.
        assertEquals(24 + 24 + 4, play.game.client.lastFrameBuffers().vertices());
    }

    @Test
    void compressedPistonPlacedPoweredFacesThePlayerAndPutsOutOnlyItsHead() {
        BlockPos base = new BlockPos(100, 64, 0);
        // The block under the base is in place before the piston, so the piston is powered the
        // moment it is placed.
        play.level.m_7731_(base.m_7495_(), Blocks.f_50330_.m_49966_(), 3);
        // The player stands two blocks east of the base at eye level with yaw 90, looking west at
        // it, so the piston should face east, toward the player.
        play.stand(102.5, 65.62, 0.5, 90.0F, 0.0F);
        play.place(CWitems.COMPRESSED_PISTON.get(), base);
        play.game.tick();
        assertSame(Direction.EAST, play.level.m_8055_(base).m_61143_(PistonBaseBlock.f_52588_));
        BlockPos head = base.m_121945_(Direction.EAST);
        assertSame(CWBlocks.COMPRESSED_PISTON_HEAD.get(), play.level.m_8055_(head).m_60734_());
        assertSame(CWBlocks.COMPRESSED_PISTON_HEAD.get(), play.game.client.f_91073_.m_8055_(head).m_60734_());
        // The base must show as extended on the client too, not only the head.
        assertTrue(play.game.client.f_91073_.m_8055_(base).m_61143_(PistonBaseBlock.f_60153_));

        // A block set above the head sends it a neighbour update, which must leave the head in
        // place.
        play.level.m_7731_(head.m_7494_(), Blocks.f_50069_.m_49966_(), 3);
        assertSame(CWBlocks.COMPRESSED_PISTON_HEAD.get(), play.level.m_8055_(head).m_60734_());
        // Removing the block under the base cuts its power, and the head then disappears.
        play.level.m_7471_(base.m_7495_(), false);
        assertTrue(play.level.m_8055_(head).m_60795_());
    }
}
