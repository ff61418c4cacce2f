// Stand-in for Minecraft's Player: inventory, abilities, messages and attacks; each tick posts
// Forge's PlayerTickEvent and ticks the inventory.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.Stat;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public abstract class Player extends LivingEntity {
    public static final ResourceLocation MOB_KILLS = new ResourceLocation("mob_kills");
    public static final ResourceLocation PLAYER_KILLS = new ResourceLocation("player_kills");
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final List<Message> messages = new ArrayList<>();
    private final Map<Object, Integer> stats = new HashMap<>();
    @Nullable
    public AbstractContainerMenu f_36096_;

    /** A message shown to the player, in chat or on the action bar. */
    public record Message(Component text, boolean actionBar) {
    }

    protected Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    /** Forge's entity reach: 3 blocks, 5 in creative. */
    public double getEntityReach() {
        return m_7500_() ? 5.0 : 3.0;
    }

    public void m_6885_() {
    }

    /** hurt: an invulnerable (creative) player takes nothing. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Blocks every source for an invulnerable player, while Minecraft's Player still lets
        // through damage tagged to bypass invulnerability.
        return !abilities.f_35934_ && super.m_6469_(source, amount);
    }

    public boolean m_214076_(ServerLevel level, LivingEntity killed) {
        return true;
    }

    /** awardKillScore: the kill counts in the player's stats. */
    public void m_5993_(Entity killed, int score, DamageSource source) {
        m_36220_(killed instanceof Player ? PLAYER_KILLS : MOB_KILLS);
    }

    public boolean m_36341_() {
        return m_6144_();
    }

    /** getDigSpeed: the held tool's speed on the block, as Forge's BreakSpeed event leaves it. */
    public float getDigSpeed(BlockState state, BlockPos pos) {
        // Starts from the tool's raw speed only. Minecraft's Player adds efficiency, haste, mining
        // fatigue and the underwater and airborne slowdowns before posting the event.
        PlayerEvent.BreakSpeed event = new PlayerEvent.BreakSpeed(this, state, m_21205_().m_41720_().m_8102_(m_21205_(), state));
        return MinecraftForge.EVENT_BUS.post(event) ? -1.0F : event.getNewSpeed();
    }

    public boolean m_7500_() {
        return abilities.f_35937_;
    }

    /** openMenu: only a server player opens menus. */
    public OptionalInt m_5893_(@Nullable MenuProvider provider) {
        return OptionalInt.empty();
    }

    public void m_36220_(ResourceLocation stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    /** awardStat: one more of a typed stat, such as a block mined. */
    public void m_36246_(Stat<?> stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    public int stat(Object stat) {
        return stats.getOrDefault(stat, 0);
    }

    public void m_5661_(Component message, boolean actionBar) {
        messages.add(new Message(message, actionBar));
    }

    public List<Message> messages() {
        return messages;
    }

    @Override
    public float m_20192_() {
        return 1.62F;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        Inventory held = m_150109_();
        return switch (slot) {
            case MAINHAND -> held.m_36056_();
            case OFFHAND -> held.f_35976_.get(0);
            default -> held.f_35975_.get(slot.ordinal() - 2);
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        Inventory held = m_150109_();
        // Only stores the stack, while Minecraft's Player also runs its equip handling, such as
        // the equip sound, when the item changes.
        switch (slot) {
            case MAINHAND -> held.f_35974_.set(held.f_35977_, stack);
            case OFFHAND -> held.f_35976_.set(0, stack);
            default -> held.f_35975_.set(slot.ordinal() - 2, stack);
        }
    }

    /** attack: Forge's AttackEntityEvent and the held item's onLeftClickEntity, then the hit. */
    public void m_5706_(Entity target) {
        ItemStack held = m_21205_();
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this))
                || !held.m_41619_() && held.m_41720_().onLeftClickEntity(held, this, target)) {
            return;
        }
        // Damage is 1 plus a sword's bonus here. Minecraft's Player reads the attack damage
        // attribute and adds enchantments, charge, critical hits, knockback and sweeps.
        float damage = 1.0F + (held.m_41720_() instanceof SwordItem sword ? sword.m_43299_() : 0.0F);
        if (target.m_6469_(m_269291_().m_269075_(this), damage) && target instanceof LivingEntity living) {
            held.m_41640_(living, this);
        }
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        inventory.m_36068_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
