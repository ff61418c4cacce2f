/*
 * Checks the stellar pickaxe's mode toggle, charged area mining, smelting in place and on
 * breaking, the empty energy blade's burning and the glint and tooltips of plain items, each in a
 * fresh Play world. Items are looked up by id through Forge's item registry, blocks are set
 * straight into the level, and results are read back from item entities, player stats, messages
 * and tooltip translation keys. Energy and drop assertions chain within a test, so each expected
 * value depends on the steps before it.
 */
package com.Garrenor.cosmicwill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Garrenor.cosmicwill.items.StellarPickaxeItem;
import com.Garrenor.cosmicwill.registry.CWBlocks;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class StellarToolsTest {
    private final Play play = new Play();

    private static Item item(String id) {
        // A bare id such as "coal" falls into the minecraft namespace, the ResourceLocation
        // default.
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    /**
     * Sets block at every position of a cube 2 * radius + 1 wide: radius 1 gives 27 positions,
     * radius 4 gives 729.
     */
    private void fill(BlockPos center, int radius, Block block) {
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    play.level.m_7731_(center.m_7918_(dx, dy, dz), block.m_49966_(), 3);
                }
            }
        }
    }

    private List<Item> drops() {
        // Lists the item of every item entity in the level, so results from earlier steps of the
        // same test are counted too.
        return play.level.entities().stream().filter(ItemEntity.class::isInstance)
                .map(e -> ((ItemEntity) e).m_32055_().m_41720_()).toList();
    }

    private String lastMessage() {
        // Unlike StarTest's helper there is no empty check: with no messages get(-1) throws
        // IndexOutOfBoundsException.
        return play.player.messages().get(play.player.messages().size() - 1).text().key();
    }

    @Test
    void sneakUseTogglesTheModeShownInTheTooltip() {
        ItemStack pickaxe = play.hold(CWitems.STELLAR_PICKAXE.get());
        // On a fresh pickaxe one use with this flag set leaves it in MODE_SMELTING; the flag is
        // reset at once so later uses act normally.
        play.player.m_20260_(true);
        play.useFor(1);
        play.player.m_20260_(false);
        assertEquals(StellarPickaxeItem.MODE_SMELTING, StellarPickaxeItem.getMode(pickaxe));
        assertEquals("message.cosmicwill.stellar_pickaxe.mode_switched", lastMessage());
        // The mode is read from the second tooltip line's first argument, so a new line above it
        // changes what this reads.
        Component modeLine = pickaxe.m_41651_(play.player, TooltipFlag.f_256752_).get(1);
        assertEquals("mode.cosmicwill.stellar_pickaxe.smelting", ((Component) ((net.minecraft.network.chat.MutableComponent) modeLine).args().get(0)).key());
    }

    @Test
    void chargedReleasesMineTheAreaAroundTheTarget() {
        BlockPos wall = new BlockPos(0, 64, 0);
        // A 3×3×3 stone fill with one corner replaced by a furnace holding 5 coal in slot 1.
        fill(wall, 1, Blocks.f_50069_);
        play.level.m_7731_(wall.m_7918_(1, 1, 1), Blocks.f_50094_.m_49966_(), 3);
        ((FurnaceBlockEntity) play.level.m_7702_(wall.m_7918_(1, 1, 1))).m_6836_(1, new ItemStack(item("coal"), 5));
        ItemStack pickaxe = play.hold(CWitems.STELLAR_PICKAXE.get());
        // A 45-tick release on a fresh pickaxe leaves 19 energy, empties the furnace corner and
        // gives 26 stone, the 27 positions less the furnace, plus the furnace's coal.
        play.useOnFor(wall, 45);
        assertEquals(19, StellarPickaxeItem.getEnergy(pickaxe));
        assertTrue(play.level.m_8055_(wall.m_7918_(1, 1, 1)).m_60795_());
        assertEquals(26, drops().stream().filter(i -> i == item("stone")).count());
        assertTrue(drops().contains(item("coal")));

        BlockPos big = new BlockPos(50, 64, 50);
        fill(big, 4, Blocks.f_50069_);
        // The block at (3, 0, 0) inside the 9×9×9 fill must survive the release while the far
        // corner (4, 4, 4) is mined.
        play.level.m_7731_(big.m_7918_(3, 0, 0), Blocks.f_50080_.m_49966_(), 3);
        // This 105-tick release costs 5 energy, taking 19 down to 14.
        play.useOnFor(big, 105);
        assertEquals(14, StellarPickaxeItem.getEnergy(pickaxe));
        assertTrue(play.level.m_8055_(big.m_7918_(4, 4, 4)).m_60795_());
        assertSame(Blocks.f_50080_, play.level.m_8055_(big.m_7918_(3, 0, 0)).m_60734_());
        // The count covers every item entity in the level, so it includes what the first release
        // dropped.
        assertEquals(27, drops().size());

        // With no energy the release is refused with the no_energy message and the stone stays.
        StellarPickaxeItem.setEnergy(pickaxe, 0);
        BlockPos stone = new BlockPos(100, 64, 100);
        play.level.m_7731_(stone, Blocks.f_50069_.m_49966_(), 3);
        play.useOnFor(stone, 45);
        assertEquals("message.cosmicwill.stellar_pickaxe.no_energy", lastMessage());
        assertSame(Blocks.f_50069_, play.level.m_8055_(stone).m_60734_());
    }

    @Test
    void smeltingModeSmeltsInPlaceAndOnBreaking() {
        ItemStack pickaxe = play.hold(CWitems.STELLAR_PICKAXE.get());
        // One flagged use switches the pickaxe to smelting mode before the smelting checks.
        play.player.m_20260_(true);
        play.useFor(1);
        play.player.m_20260_(false);
        BlockPos sand = new BlockPos(200, 64, 200);
        play.level.m_7731_(sand, Blocks.f_49992_.m_49966_(), 3);
        // A 5-tick use on the sand changes it in place into the block asserted next, without
        // breaking it.
        play.useOnFor(sand, 5);
        assertSame(Blocks.f_50058_, play.level.m_8055_(sand).m_60734_());

        BlockPos ore = new BlockPos(202, 64, 200);
        play.level.m_7731_(ore, Blocks.f_49996_.m_49966_(), 3);
        // Broken in smelting mode, the ore drops an iron ingot while the obsidian drops itself,
        // and the list must hold them in that order.
        play.player.f_8941_.m_9280_(ore);
        BlockPos obsidian = new BlockPos(204, 64, 200);
        play.level.m_7731_(obsidian, Blocks.f_50080_.m_49966_(), 3);
        play.player.f_8941_.m_9280_(obsidian);
        assertEquals(List.of(item("iron_ingot"), item("obsidian")), drops());
        // One ore mined and two uses of the pickaxe are counted, and the pickaxe is still in
        // smelting mode after both breaks.
        assertEquals(1, play.player.stat(Stats.f_12949_.m_12902_(Blocks.f_49996_)));
        assertEquals(2, play.player.stat(Stats.f_12982_.m_12902_(CWitems.STELLAR_PICKAXE.get())));
        assertTrue(StellarPickaxeItem.isSmeltingMode(pickaxe));

        BlockPos star = new BlockPos(206, 64, 200);
        play.level.m_7731_(star, CWBlocks.MINIATURE_STAR.get().m_49966_(), 3);
        // The pickaxe digs the star at speed 3.75; holding an ingot gives 0, so the break fails
        // and the star stays.
        assertEquals(3.75F, play.player.getDigSpeed(play.level.m_8055_(star), star));
        play.hold(item("iron_ingot"));
        assertEquals(0.0F, play.player.getDigSpeed(play.level.m_8055_(star), star));
        assertFalse(play.player.f_8941_.m_9280_(star));
        assertSame(CWBlocks.MINIATURE_STAR.get(), play.level.m_8055_(star).m_60734_());
    }

    @Test
    void emptyEnergyBladeSetsItsHolderOnFireUnlessProtected() {
        // The empty blade in the off hand must set the player alight within 21 ticks.
        play.player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(CWitems.EMPTY_ENERGY_BLADE.get()));
        play.game.tick(21);
        assertTrue(play.player.m_6060_());

        // 60 more ticks pass first; with the 600-tick effect then applied, the next 21 ticks must
        // leave the player unlit.
        play.game.tick(60);
        play.player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 600));
        play.game.tick(21);
        assertFalse(play.player.m_6060_());
    }

    @Test
    void fireProtectionArmorKeepsTheEmptyBladeFromBurning() {
        ItemStack boots = new ItemStack(item("iron_ingot"));
        boots.m_41663_(Enchantments.f_44966_, 1);
        play.player.m_8061_(EquipmentSlot.FEET, boots);
        play.hold(CWitems.EMPTY_ENERGY_BLADE.get());
        // 41 ticks holding the empty blade, longer than the 21 that set an unprotected holder
        // alight, must leave the player unlit.
        play.game.tick(41);
        assertFalse(play.player.m_6060_());
    }

    @Test
    void plainItemsShowTheirGlintNameAndTooltip() {
        ItemStack core = new ItemStack(CWitems.STELLAR_CORE.get());
        // Core, remnant and strong interaction material show a glint; the shell does not.
        assertTrue(core.m_41790_());
        assertEquals("item.cosmicwill.stellar_core", core.m_41786_().key());
        assertTrue(new ItemStack(CWitems.STELLAR_REMNANT.get()).m_41790_());
        assertTrue(new ItemStack(CWitems.STRONG_INTERACTION_MATERIAL.get()).m_41790_());
        assertFalse(new ItemStack(CWitems.STELLAR_SHELL.get()).m_41790_());

        List<String> lines = new ItemStack(CWitems.BEDROCK_UPGRADE_SMITHING_TEMPLATE.get()).m_41651_(play.player, TooltipFlag.f_256752_)
                .stream().map(Component::key).toList();
        // The template's tooltip keys must come in this exact order: name, upgrade, applies_to,
        // ingredients.
        assertEquals(List.of("item.cosmicwill.bedrock_upgrade_smithing_template", "upgrade.cosmicwill.bedrock_upgrade",
                "item.cosmicwill.smithing_template.bedrock_upgrade.applies_to",
                "item.cosmicwill.smithing_template.bedrock_upgrade.ingredients"), lines);
    }
}
