// Stand-in for Minecraft's BlockStateProperties: the properties the mod and the stand-in use.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public final class BlockStateProperties {
    public static final BooleanProperty f_61443_ = BooleanProperty.m_61465_("lit");
    public static final BooleanProperty f_61454_ = BooleanProperty.m_61465_("extended");
    public static final DirectionProperty f_61372_ = DirectionProperty.m_156949_("facing", Direction.values());
    public static final DirectionProperty f_61374_ = DirectionProperty.m_156949_("facing",
            Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);

    private BlockStateProperties() {
    }
}
