// Stand-in for Minecraft's CreativeModeTab: a tab and the items its generator lists.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Builder builder) {
        this.generator = builder.generator;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The stacks the tab shows, as the creative screen builds them. */
    public List<ItemStack> m_261235_() {
        List<ItemStack> items = new ArrayList<>();
        // Passes null parameters and keeps duplicates. Minecraft's tab builds its list from real
        // parameters and throws when a generator adds the same stack twice.
        generator.m_257865_(null, (stack, visibility) -> items.add(stack));
        return items;
    }

    public static class Builder {
        private DisplayItemsGenerator generator = (params, output) -> { };

        public Builder m_257941_(Component value) {
            return this;
        }

        public Builder m_257737_(Supplier<ItemStack> value) {
            return this;
        }

        public Builder m_257501_(DisplayItemsGenerator value) {
            generator = value;
            return this;
        }

        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(this);
        }
    }

    public enum TabVisibility {
        PARENT_AND_SEARCH_TABS
    }

    public record ItemDisplayParameters() {
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters parameters, Output output);
    }

    @FunctionalInterface
    public interface Output {
        void m_246267_(ItemStack stack, TabVisibility visibility);

        default void m_246326_(ItemLike item) {
            m_246267_(new ItemStack(item), TabVisibility.PARENT_AND_SEARCH_TABS);
        }
    }
}
