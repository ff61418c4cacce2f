package com.Garrenor.cosmicwill;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.standin.Game;

/** What a player does in the tests, through the game's own entry points. */
final class Play {
    final Game game = Game.boot();
    final ServerLevel level = game.server.m_129783_();
    final ServerPlayer player = new ServerPlayer(level, "Tester");

    /** Each test starts with a new player joined to an emptied level, with nothing recorded yet. */
    Play() {
        level.entities().forEach(entity -> game.server.m_6846_().m_11314_().remove(entity));
        level.entities().clear();
        level.explosions().clear();
        level.sounds().clear();
        game.server.m_6846_().m_11314_().add(player);
        level.m_7967_(player);
        game.connect(player);
        game.client.m_91152_(null);
        com.Garrenor.cosmicwill.client.NullifierUltimateKeyMappings.ULTIMATE.m_7249_(false);
        game.client.tick();
    }

    ItemStack hold(ItemLike item) {
        ItemStack stack = new ItemStack(item);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    /** The nullifier sword in hand, switched by sneak-use to nullification for mode 1. */
    ItemStack holdNullifier(int mode) {
        ItemStack sword = hold(CWitems.NULLIFIER_SWORD.get());
        if (mode == 1) {
            player.m_20260_(true);
            useFor(1);
            player.m_20260_(false);
        }
        return sword;
    }

    /** Right-click with the held stack on the top face of the block at pos. */
    void useOn(BlockPos pos) {
        player.f_8941_.m_7179_(player, level, player.m_21205_(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    void place(ItemLike item, BlockPos pos) {
        hold(item);
        useOn(pos);
    }

    /** Holds use down with the held stack for the ticks given, then lets go. */
    void useFor(int ticks) {
        player.f_8941_.m_6261_(player, level, player.m_21205_(), InteractionHand.MAIN_HAND);
        game.tick(ticks);
        player.m_5810_();
    }

    /** Holds use down on the top face of the block at pos for the ticks given, then lets go. */
    void useOnFor(BlockPos pos, int ticks) {
        useOn(pos);
        game.tick(ticks);
        player.m_5810_();
    }

    /** Stands with the eyes at the given point, facing along yaw (180 is north) and pitch; the client sees from there too. */
    void stand(double x, double eyeY, double z, float yaw, float pitch) {
        for (net.minecraft.world.entity.player.Player body : new net.minecraft.world.entity.player.Player[]{player, game.localPlayer}) {
            body.m_6034_(x, eyeY - body.m_20192_(), z);
            body.m_146922_(yaw);
            body.m_146926_(pitch);
        }
    }

    <T extends Mob> T spawn(EntityType<T> type, double x, double y, double z) {
        T mob = type.m_20615_(level);
        mob.m_6034_(x, y, z);
        level.m_7967_(mob);
        return mob;
    }
}
