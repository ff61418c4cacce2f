// Stand-in for Minecraft's StateDefinition: a block's properties and its interned states.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final Block owner;
    private final List<Property<?>> properties;
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> states = new LinkedHashMap<>();

    private StateDefinition(Block owner, List<Property<?>> properties) {
        this.owner = owner;
        this.properties = properties;
    }

    /** The one state with these values; states are interned, so they compare by identity. */
    public BlockState state(Map<Property<?>, Comparable<?>> values) {
        // Made on first request here; Minecraft builds every state when the definition is built.
        return states.computeIfAbsent(new LinkedHashMap<>(values), v -> new BlockState(owner, this, v));
    }

    @SuppressWarnings("unchecked")
    public S m_61090_() {
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        properties.forEach(p -> values.put(p, p.m_6908_().get(0)));
        return (S) state(values);
    }

    public static class Builder<O, S> {
        private final Block owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(Block owner) {
            this.owner = owner;
        }

        /**
         * Duplicate names are accepted here; Minecraft's builder throws on them.
         */
        public Builder<O, S> m_61104_(Property<?>... added) {
            properties.addAll(List.of(added));
            return this;
        }

        public StateDefinition<O, S> build() {
            return new StateDefinition<>(owner, List.copyOf(properties));
        }
    }
}
