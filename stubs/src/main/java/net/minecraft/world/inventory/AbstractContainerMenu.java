// Stand-in for Minecraft's AbstractContainerMenu: slots and data on one side of an open screen.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    @Nullable
    private final MenuType<?> menuType;
    public final int f_38840_;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() {
        if (menuType == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    protected void m_38884_(ContainerData values) {
    }

    public abstract ItemStack m_7648_(Player player, int index);

    /**
     * clicked, left button: a pick-up click takes the slot's stack onto the cursor, puts the
     * cursor's down, tops up a like stack or swaps; a quick move shift-clicks until nothing moves.
     */
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        Slot slot = f_38839_.get(slotId);
        if (clickType == ClickType.QUICK_MOVE) {
            ItemStack moved = m_7648_(player, slotId);
            while (!moved.m_41619_() && slot.m_7993_().m_150930_(moved.m_41720_())) {
                moved = m_7648_(player, slotId);
            }
        } else if (!carried.m_41619_() && ItemStack.m_150942_(carried, slot.m_7993_())) {
            int moving = Math.min(carried.m_41613_(), carried.m_41741_() - slot.m_7993_().m_41613_());
            slot.m_7993_().m_41769_(moving);
            carried.m_41774_(moving);
        } else {
            ItemStack taken = slot.m_7993_();
            slot.m_5852_(carried);
            carried = taken;
        }
    }

    /** moveItemStackTo: tops up like stacks in the slots from start to end, then fills the first empty one. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        int before = stack.m_41613_();
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < end - start && !stack.m_41619_(); i++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - i : start + i);
                ItemStack there = slot.m_7993_();
                if (pass == 0 && !there.m_41619_() && ItemStack.m_150942_(there, stack)) {
                    int moving = Math.min(stack.m_41613_(), there.m_41741_() - there.m_41613_());
                    there.m_41769_(moving);
                    stack.m_41774_(moving);
                } else if (pass == 1 && there.m_41619_()) {
                    slot.m_5852_(stack.m_41777_());
                    stack.m_41764_(0);
                }
            }
        }
        return stack.m_41613_() != before;
    }

    public abstract boolean m_6875_(Player player);
}
