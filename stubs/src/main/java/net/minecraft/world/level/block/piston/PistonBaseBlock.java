// Stand-in for Minecraft's PistonBaseBlock: its facing and extended state; placed powered, it
// extends through a block event.
package net.minecraft.world.level.block.piston;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class PistonBaseBlock extends Block {
    public static final DirectionProperty f_52588_ = BlockStateProperties.f_61372_;
    public static final BooleanProperty f_60153_ = BlockStateProperties.f_61454_;

    public PistonBaseBlock(boolean sticky, BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(f_52588_, Direction.NORTH).m_61124_(f_60153_, false));
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_().m_61124_(f_52588_, context.m_7820_().m_122424_());
    }

    /** onPlace: placed where it is powered, it asks for its extend event. */
    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
        if (!oldState.m_60713_(this) && !level.f_46443_ && level.m_276867_(pos) && !state.m_61143_(f_60153_)) {
            level.m_7696_(pos, this, 0, state.m_61143_(f_52588_).ordinal());
        }
    }

    /**
     * triggerEvent: event 0 extends, a moving piston carrying the vanilla head in front; the
     * stand-in pushes nothing that stands there.
     */
    @Override
    public boolean m_8133_(BlockState state, Level level, BlockPos pos, int id, int param) {
        if (id != 0) {
            return false;
        }
        Direction facing = state.m_61143_(f_52588_);
        level.m_7731_(pos.m_121945_(facing), Blocks.f_50110_.m_49966_().m_61124_(f_52588_, facing), 3);
        level.m_7731_(pos, state.m_61124_(f_60153_, true), 3);
        return true;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_52588_, f_60153_);
    }
}
