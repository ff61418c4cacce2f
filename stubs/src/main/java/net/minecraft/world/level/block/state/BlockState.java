// Stand-in for Minecraft's BlockState: a block with property values; behaviour calls go to the block.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;

public class BlockState {
    private final Block block;
    private final StateDefinition<Block, BlockState> definition;
    private final Map<Property<?>, Comparable<?>> values;

    BlockState(Block block, StateDefinition<?, ?> definition, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        @SuppressWarnings("unchecked")
        StateDefinition<Block, BlockState> typed = (StateDefinition<Block, BlockState>) definition;
        this.definition = typed;
        this.values = Map.copyOf(values);
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return tag.members().contains(block);
    }

    public boolean m_60795_() {
        return block.isAirBlock();
    }

    public boolean m_155947_() {
        return block instanceof EntityBlock;
    }

    public boolean m_61138_(Property<?> property) {
        return values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        }
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        }
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return definition.state(changed);
    }

    public boolean m_60710_(LevelReader level, BlockPos pos) {
        return block.m_7898_(this, level, pos);
    }

    public float m_60800_(BlockGetter level, BlockPos pos) {
        return block.m_155943_();
    }

    public boolean hasCollision() {
        return block.hasCollision();
    }

    public void m_60696_(Level level, BlockPos pos, BlockState oldState, boolean moving) {
        block.m_6807_(this, level, pos, oldState, moving);
    }

    public void m_60753_(Level level, BlockPos pos, BlockState newState, boolean moving) {
        block.m_6810_(this, level, pos, newState, moving);
    }

    public void m_222963_(ServerLevel level, BlockPos pos, RandomSource random) {
        block.m_213897_(this, level, pos, random);
    }

    public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return block.m_6227_(this, level, hit.m_82425_(), player, hand, hit);
    }

    public boolean m_60677_(Level level, BlockPos pos, int id, int param) {
        return block.m_8133_(this, level, pos, id, param);
    }

    public void m_60690_(Level level, BlockPos pos, Block neighbor, BlockPos fromPos, boolean moving) {
        block.m_6861_(this, level, pos, neighbor, fromPos, moving);
    }

    public BlockState m_60728_(Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return block.m_7417_(this, direction, neighborState, level, pos, neighborPos);
    }

    public int m_60674_(Level level, BlockPos pos) {
        // Gives 0 without asking the block when m_7278_ is false, whereas Minecraft's BlockState
        // passes this call straight to the block with no such check.
        return block.m_7278_(this) ? block.m_6782_(this, level, pos) : 0;
    }

    public boolean isFlammable(BlockGetter level, BlockPos pos, Direction face) {
        return block.isFlammable(this, level, pos, face);
    }

    public void onCaughtFire(Level level, BlockPos pos, @Nullable Direction face, @Nullable LivingEntity igniter) {
        block.onCaughtFire(this, level, pos, face, igniter);
    }

    @Override
    public String toString() {
        // Properties print in Map.toString form, such as {lit=true}, in an order that Map.copyOf
        // leaves unspecified; Minecraft prints them in brackets as name=value pairs joined by
        // commas.
        return block + (values.isEmpty() ? "" : values.toString());
    }
}
