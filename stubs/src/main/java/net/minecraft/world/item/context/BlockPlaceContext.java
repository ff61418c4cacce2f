// Stand-in for Minecraft's BlockPlaceContext: the block goes beside the clicked face, or into
// the clicked block if that is air.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.m_43718_());
        this.replaceClicked = context.m_43725_().m_8055_(context.m_8083_()).m_60795_();
        this.relativePos = context.m_8083_().m_121945_(context.m_43719_());
    }

    @Override
    public BlockPos m_8083_() {
        return replaceClicked ? super.m_8083_() : relativePos;
    }

    public boolean m_7059_() {
        return m_43725_().m_8055_(m_8083_()).m_60795_();
    }

    /** getNearestLookingDirection: the way the player looks, up or down when the pitch passes 45 degrees. */
    public Direction m_7820_() {
        float pitch = m_43723_() == null ? 0.0F : m_43723_().m_146909_();
        return pitch > 45.0F ? Direction.DOWN : pitch < -45.0F ? Direction.UP : m_8125_();
    }
}
