package com.Garrenor.cosmicwill.items;

import com.Garrenor.cosmicwill.client.NullifierUltimateKeyMappings;
import com.Garrenor.cosmicwill.nullification.NullificationManager;
import com.Garrenor.cosmicwill.nullification.NullifierDestructionStrike;
import com.Garrenor.cosmicwill.nullification.NullifierExecution;
import com.Garrenor.cosmicwill.nullification.NullifierFastTargeting;
import com.Garrenor.cosmicwill.nullification.NullifierRightClickVisualContext;
import com.Garrenor.cosmicwill.nullification.NullifierSwingFallback;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * The nullifier sword. Its mode lives on the stack, 0 destruction or 1 nullification, and sneak-use
 * switches it. A hit strikes the target in that mode, a swing that hits nothing strikes the target
 * within reach on the next tick, and use strikes the entity aimed at. The ultimate's charge is
 * carried on the stack too.
 */
public class NullifierSwordItem extends SwordItem {
    public static final int MODE_DESTRUCTION = 0;
    public static final int MODE_NULLIFICATION = 1;
    private static final String MODE_TAG = "CosmicWillNullifierMode";
    private static final String CHARGED_TAG = "CosmicWillUltimateCharged";
    private static final double AIMED_RANGE = 64.0D;
    /** The game tick of each player's last direct hit; the swing the client sends after it reads it. */
    private static final Map<Player, Long> DIRECT_HITS = new WeakHashMap<>();

    public NullifierSwordItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    public static boolean isUltimateCharged(ItemStack stack) {
        return stack.m_41720_() instanceof NullifierSwordItem && stack.m_41782_() && stack.m_41783_().m_128471_(CHARGED_TAG);
    }

    /**
     * Stacks of any other item are left alone.
     */
    public static void setUltimateCharged(ItemStack stack, boolean charged) {
        if (!(stack.m_41720_() instanceof NullifierSwordItem)) {
            return;
        }
        if (charged) {
            stack.m_41784_().m_128379_(CHARGED_TAG, true);
        } else if (stack.m_41782_()) {
            stack.m_41783_().m_128473_(CHARGED_TAG);
        }
    }

    /**
     * Any stored value other than 1 reads as destruction.
     */
    public static int getMode(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128451_(MODE_TAG) == MODE_NULLIFICATION ? MODE_NULLIFICATION : MODE_DESTRUCTION;
    }

    private static String modeTranslationKey(int mode) {
        return mode == MODE_NULLIFICATION ? "mode.cosmicwill.nullifier_sword.nullification" : "mode.cosmicwill.nullifier_sword.destruction";
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player.m_36341_()) {
            int newMode = getMode(stack) == MODE_DESTRUCTION ? MODE_NULLIFICATION : MODE_DESTRUCTION;
            stack.m_41784_().m_128405_(MODE_TAG, newMode);
            player.m_5661_(Component.m_237110_("message.cosmicwill.nullifier_sword.mode_switched", Component.m_237115_(modeTranslationKey(newMode))), true);
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        }
        if (player instanceof ServerPlayer serverPlayer) {
            int mode = getMode(stack);
            Entity target = NullifierFastTargeting.findEntityInSight(serverPlayer, AIMED_RANGE);
            if (target != null) {
                NullifierRightClickVisualContext.run(mode, () -> {
                    if (mode == MODE_DESTRUCTION) {
                        return NullifierDestructionStrike.executeArea(target, serverPlayer);
                    }
                    NullificationManager.ruleNullify(target, serverPlayer);
                    return 1;
                });
            }
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public boolean onEntitySwing(ItemStack stack, LivingEntity entity) {
        if (entity instanceof ServerPlayer player && !Objects.equals(DIRECT_HITS.remove(player), player.m_9236_().m_46467_())) {
            NullifierSwingFallback.schedule(player);
        }
        return false;
    }

    /**
     * Takes over the attack: the hit cancels the pending swing fallback, and the one the swing
     * following it in the same tick would schedule, and strikes instead.
     */
    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity target) {
        if (player instanceof ServerPlayer serverPlayer) {
            NullifierSwingFallback.cancelDirectHit(serverPlayer);
            DIRECT_HITS.put(serverPlayer, serverPlayer.m_9236_().m_46467_());
            int mode = getMode(stack);
            NullifierRightClickVisualContext.run(mode, () -> {
                if (mode == MODE_DESTRUCTION) {
                    NullifierExecution.destructionSingle(target, serverPlayer);
                } else {
                    NullificationManager.ruleNullify(target, serverPlayer);
                }
                return null;
            });
        }
        return true;
    }

    /**
     * The mode, what the mode does to blocks, and how to switch and charge; the block line is the
     * one the cinematic tooltip recolours by mode.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        int mode = getMode(stack);
        tooltip.add(Component.m_237110_("tooltip.cosmicwill.nullifier_sword.mode", Component.m_237115_(modeTranslationKey(mode))).m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237115_(mode == MODE_DESTRUCTION
                ? "tooltip.cosmicwill.nullifier_sword.destruction_blocks"
                : "tooltip.cosmicwill.nullifier_sword.nullification_blocks"));
        tooltip.add(Component.m_237115_("tooltip.cosmicwill.nullifier_sword.switch_mode").m_130940_(ChatFormatting.GRAY));
        if (level != null && level.f_46443_) {
            tooltip.add(Component.m_237110_("tooltip.cosmicwill.nullifier_sword.ultimate", NullifierUltimateKeyMappings.currentKeyName())
                    .m_130940_(ChatFormatting.DARK_PURPLE));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }
}
