// Stand-in for Minecraft's BlockItem: useOn places the block, and Forge posts EntityPlaceEvent,
// which undoes the placement when canceled.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block m_40614_() {
        return block;
    }

    /** getDescriptionId: the block's, block.namespace.path. */
    @Override
    public String m_5524_() {
        return super.m_5524_().replaceFirst("^item\\.", "block.");
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        return m_40576_(new BlockPlaceContext(context));
    }

    /** place. */
    public InteractionResult m_40576_(BlockPlaceContext context) {
        if (!context.m_7059_()) {
            return InteractionResult.FAIL;
        }
        BlockState state = block.m_5573_(context);
        if (state == null || !state.m_60710_(context.m_43725_(), context.m_8083_())) {
            return InteractionResult.FAIL;
        }
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        BlockState previous = level.m_8055_(pos);
        // Places without Minecraft's follow-up: the block is not told who placed it, and there is
        // no placement sound and no game event.
        if (!level.m_7731_(pos, state, 11)) {
            return InteractionResult.FAIL;
        }
        Player player = context.m_43723_();
        ItemStack stack = context.m_43722_();
        if (!level.f_46443_ && MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, state, player))) {
            level.m_7731_(pos, previous, 11);
            return InteractionResult.FAIL;
        }
        // Loads the saved tag as it is. Minecraft's checks operator rights for some block entities
        // and merges the tag into the existing data.
        CompoundTag saved = stack.m_41737_("BlockEntityTag");
        BlockEntity blockEntity = level.m_7702_(pos);
        if (saved != null && blockEntity != null) {
            blockEntity.m_142466_(saved);
            blockEntity.m_6596_();
        }
        if (player == null || !player.m_7500_()) {
            stack.m_41774_(1);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
