// Stand-in for Minecraft's ItemStack: an item, a count and a tag; item behaviour calls go to the item.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? Items.f_41852_ : item.m_5456_();
        this.count = count;
    }

    public Item m_41720_() {
        return item;
    }

    public boolean m_150930_(Item other) {
        return item == other;
    }

    public boolean m_41619_() {
        return item == Items.f_41852_ || count <= 0;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int newCount) {
        count = newCount;
    }

    public void m_41774_(int amount) {
        count -= amount;
    }

    public boolean m_41782_() {
        return tag != null;
    }

    @Nullable
    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public void m_41700_(String key, Tag value) {
        m_41784_().m_128365_(key, value);
    }

    @Nullable
    public CompoundTag m_41737_(String key) {
        return tag != null && tag.m_128441_(key) ? tag.m_128469_(key) : null;
    }

    public int m_41741_() {
        return item.m_41459_();
    }

    public void m_41769_(int amount) {
        count += amount;
    }

    /**
     * Does nothing here; Minecraft stores the damage in the tag.
     */
    public void m_41721_(int value) {
    }

    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.m_6426_();
        return copy;
    }

    /** save: the item's id, the count and the tag. */
    public CompoundTag m_41739_(CompoundTag saved) {
        saved.m_128359_("id", ForgeRegistries.ITEMS.getKey(item).toString());
        // Count is saved as an int and read back as one; Minecraft writes it as a byte.
        saved.m_128405_("Count", count);
        if (tag != null) {
            saved.m_128365_("tag", tag.m_6426_());
        }
        return saved;
    }

    /** of: the stack a saved tag describes. */
    public static ItemStack m_41712_(CompoundTag saved) {
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(new net.minecraft.resources.ResourceLocation(saved.m_128461_("id"))), saved.m_128451_("Count"));
        stack.tag = saved.m_128441_("tag") ? saved.m_128469_("tag").m_6426_() : null;
        return stack;
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.item == b.item && java.util.Objects.equals(a.tag, b.tag);
    }

    /** enchant: kept in the stack's tag under the enchantment's id. */
    public void m_41663_(Enchantment enchantment, int level) {
        // Enchantments form a compound from id to level, so enchanting again replaces the level;
        // Minecraft appends id and lvl entries to a list.
        CompoundTag enchantments = m_41784_().m_128469_("Enchantments");
        enchantments.m_128405_(ForgeRegistries.ENCHANTMENTS.getKey(enchantment).toString(), level);
        tag.m_128365_("Enchantments", enchantments);
    }

    public int getEnchantmentLevel(Enchantment enchantment) {
        return tag == null ? 0 : tag.m_128469_("Enchantments").m_128451_(String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(enchantment)));
    }

    public boolean m_41793_() {
        return tag != null && !tag.m_128469_("Enchantments").m_128456_();
    }

    public boolean m_41790_() {
        return item.m_5812_(this);
    }

    public Component m_41786_() {
        return item.m_7626_(this);
    }

    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) {
        return item.m_7203_(level, player, hand);
    }

    /**
     * Only delegates; Minecraft also awards the item-used stat when the result consumes the
     * action.
     */
    public InteractionResult m_41661_(UseOnContext context) {
        return item.m_6225_(context);
    }

    public int m_41779_() {
        return item.m_8105_(this);
    }

    public void m_41731_(Level level, LivingEntity user, int remaining) {
        item.m_5929_(level, user, this, remaining);
    }

    public void m_41674_(Level level, LivingEntity user, int timeLeft) {
        item.m_5551_(this, level, user, timeLeft);
    }

    public void m_41666_(Level level, Entity entity, int slot, boolean selected) {
        item.m_6883_(this, level, entity, slot, selected);
    }

    /**
     * Ignores the item's answer; Minecraft awards the item-used stat when it is true.
     */
    public void m_41640_(LivingEntity target, Player attacker) {
        item.m_7579_(this, target, attacker);
    }

    /** mineBlock: the item's own mineBlock, counted as a use when it says so. */
    public void m_41686_(Level level, BlockState state, BlockPos pos, Player miner) {
        if (item.m_6813_(this, level, state, pos, miner)) {
            miner.m_36246_(Stats.f_12982_.m_12902_(item));
        }
    }

    /**
     * Only the name and the item's own lines come before the event; Minecraft also adds
     * enchantment, attribute and other lines.
     */
    public List<Component> m_41651_(@Nullable Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(m_41786_());
        item.m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines));
        return lines;
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
