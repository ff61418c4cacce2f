// Stand-in for Minecraft's AbstractFurnaceBlockEntity: input, fuel and result, burning fuel and
// cooking the input by its smelting recipe, one step a tick.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractFurnaceBlockEntity extends BlockEntity implements Container, MenuProvider {
    protected final List<ItemStack> f_58310_ = new ArrayList<>(Collections.nCopies(3, ItemStack.f_41583_));
    int f_58316_;
    int f_58317_;
    int f_58318_;
    int f_58319_;
    private final RecipeType<? extends AbstractCookingRecipe> recipeType;
    protected final ContainerData f_58311_ = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            return switch (index) {
                case 0 -> f_58316_;
                case 1 -> f_58317_;
                case 2 -> f_58318_;
                // Here any index other than 0 to 2 reads and writes the total cook time; Minecraft
                // gives 0 for unknown indices and ignores writes to them.
                default -> f_58319_;
            };
        }

        @Override
        public void m_8050_(int index, int value) {
            switch (index) {
                case 0 -> f_58316_ = value;
                case 1 -> f_58317_ = value;
                case 2 -> f_58318_ = value;
                default -> f_58319_ = value;
            }
        }
    };

    protected AbstractFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, RecipeType<? extends AbstractCookingRecipe> recipeType) {
        super(type, pos, state);
        this.recipeType = recipeType;
    }

    protected abstract Component m_6820_();

    protected abstract AbstractContainerMenu m_6555_(int containerId, Inventory inventory);

    @Override
    public Component m_5446_() {
        return m_6820_();
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return m_6555_(containerId, inventory);
    }

    private boolean m_58425_() {
        return f_58316_ > 0;
    }

    /** getBurnDuration: the stand-in knows coal as fuel. */
    protected int m_7743_(ItemStack fuel) {
        // Only coal burns in this stub, for 1600 ticks; Minecraft gives burn times to many other
        // fuels.
        return fuel.m_150930_(Items.f_42413_) ? 1600 : 0;
    }

    private Optional<? extends AbstractCookingRecipe> recipe(Level level) {
        return f_58310_.get(0).m_41619_() ? Optional.empty() : level.m_7465_().m_44015_(recipeType, this, level);
    }

    private boolean canBurn(Level level, Optional<? extends AbstractCookingRecipe> recipe) {
        if (recipe.isEmpty()) {
            return false;
        }
        ItemStack result = recipe.get().m_8043_(level.m_9598_());
        ItemStack output = f_58310_.get(2);
        return output.m_41619_() || ItemStack.m_150942_(output, result) && output.m_41613_() + result.m_41613_() <= output.m_41741_();
    }

    /** serverTick: burns fuel while there is something to cook and cooks one step. */
    public static void m_155013_(Level level, BlockPos pos, BlockState state, AbstractFurnaceBlockEntity furnace) {
        boolean wasLit = furnace.m_58425_();
        boolean changed = false;
        if (furnace.m_58425_()) {
            furnace.f_58316_--;
        }
        ItemStack fuel = furnace.f_58310_.get(1);
        if (furnace.m_58425_() || !fuel.m_41619_() && !furnace.f_58310_.get(0).m_41619_()) {
            Optional<? extends AbstractCookingRecipe> recipe = furnace.recipe(level);
            if (!furnace.m_58425_() && furnace.canBurn(level, recipe)) {
                furnace.f_58316_ = furnace.m_7743_(fuel);
                furnace.f_58317_ = furnace.f_58316_;
                if (furnace.m_58425_()) {
                    changed = true;
                    // Used-up fuel leaves nothing behind here, while Minecraft puts back its
                    // remainder, such as the empty bucket of a lava bucket.
                    fuel.m_41774_(1);
                }
            }
            if (furnace.m_58425_() && furnace.canBurn(level, recipe)) {
                furnace.f_58318_++;
                if (furnace.f_58318_ >= furnace.f_58319_) {
                    furnace.f_58318_ = 0;
                    furnace.f_58319_ = recipe.get().m_43753_();
                    ItemStack result = recipe.get().m_8043_(level.m_9598_());
                    ItemStack output = furnace.f_58310_.get(2);
                    if (output.m_41619_()) {
                        furnace.f_58310_.set(2, result.m_41777_());
                    } else {
                        output.m_41769_(result.m_41613_());
                    }
                    furnace.f_58310_.get(0).m_41774_(1);
                    changed = true;
                }
            } else {
                furnace.f_58318_ = 0;
            }
        } else if (furnace.f_58318_ > 0) {
            furnace.f_58318_ = Math.max(0, furnace.f_58318_ - 2);
        }
        if (wasLit != furnace.m_58425_()) {
            changed = true;
            level.m_7731_(pos, state.m_61124_(AbstractFurnaceBlock.f_48684_, furnace.m_58425_()), 3);
        }
        if (changed) {
            furnace.m_6596_();
        }
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return f_58310_.get(slot);
    }

    /** setItem: a new input starts cooking from the beginning, for its recipe's time. */
    @Override
    public void m_6836_(int slot, ItemStack stack) {
        boolean sameInput = slot == 0 && ItemStack.m_150942_(f_58310_.get(0), stack);
        f_58310_.set(slot, stack);
        if (slot == 0 && !sameInput && f_58857_ != null) {
            f_58319_ = recipe(f_58857_).map(AbstractCookingRecipe::m_43753_).orElse(200);
            f_58318_ = 0;
            m_6596_();
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        // Only the three timers are read and written here; Minecraft also saves and loads the
        // three item slots and the recipes used.
        f_58316_ = tag.m_128451_("BurnTime");
        f_58318_ = tag.m_128451_("CookTime");
        f_58319_ = tag.m_128451_("CookTimeTotal");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        tag.m_128405_("BurnTime", f_58316_);
        tag.m_128405_("CookTime", f_58318_);
        tag.m_128405_("CookTimeTotal", f_58319_);
    }
}
