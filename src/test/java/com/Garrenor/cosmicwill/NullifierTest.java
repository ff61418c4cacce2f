/*
 * Exercises the nullifier sword's hits, swings and uses, each test on a fresh Play. Mode 0 strikes
 * leave loot, an experience orb and kill credit, while mode 1 strikes leave no drops. A struck
 * entity counts as gone only when it is flagged removed and EntityRegistryEraser also no longer
 * finds it registered in the level. Packets sent to the client are read from the first channel's
 * delivery log, so a test can check which mode a strike announced.
 */
package com.Garrenor.cosmicwill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Garrenor.cosmicwill.items.NullifierSwordItem;
import com.Garrenor.cosmicwill.network.NullifierUltimateEffectPacket;
import com.Garrenor.cosmicwill.nullification.EntityRegistryEraser;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import org.junit.jupiter.api.Test;

/** The sword's strikes, one hit or use at a time. */
class NullifierTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own Play and starts
     * from an emptied level.
     */
    private final Play play = new Play();

    /**
     * Keeps only server-to-client deliveries and casts each one to the effect packet, so every
     * message sent to the client on this channel is expected to be one.
     */
    private List<NullifierUltimateEffectPacket> effectPackets() {
        SimpleChannel channel = NetworkRegistry.channels().get(0);
        return channel.delivered().stream().filter(d -> d.direction() == NetworkDirection.PLAY_TO_CLIENT)
                .map(d -> (NullifierUltimateEffectPacket) d.message()).toList();
    }

    private long count(Class<? extends Entity> type) {
        return play.level.entities().stream().filter(type::isInstance).count();
    }

    /**
     * Both conditions must hold, so a strike that only sets the removed flag but leaves the entity
     * registered does not count.
     */
    private boolean gone(Entity entity) {
        return entity.m_213877_() && !EntityRegistryEraser.isRegistered(play.level, entity);
    }

    @Test
    void sneakUseSwitchesTheMode() {
        // Play reaches mode 1 by a sneak-use, so the sword starts in mode 1; one more sneak-use of
        // one tick must bring it to 0 and make the switch message the last one the player
        // received.
        ItemStack sword = play.holdNullifier(1);
        assertEquals(1, NullifierSwordItem.getMode(sword));
        play.player.m_20260_(true);
        play.useFor(1);
        assertEquals(0, NullifierSwordItem.getMode(sword));
        assertEquals("message.cosmicwill.nullifier_sword.mode_switched",
                play.player.messages().get(play.player.messages().size() - 1).text().key());
    }

    @Test
    void destructionHitErasesWithLootAndCredit() {
        play.holdNullifier(0);
        Zombie zombie = play.spawn(EntityType.f_20501_, 30.5, 64, 2.5);
        // Counts the packets already in the log, so get(before) reads the first packet this hit
        // produced.
        int before = effectPackets().size();
        // The zombie is placed 30 blocks off along x and must still be taken by this call; the ten
        // ticks that follow let the drops and the erasure complete before the checks.
        play.player.m_5706_(zombie);
        play.game.tick(10);
        assertTrue(gone(zombie));
        assertEquals(1, count(ItemEntity.class));
        assertEquals(1, count(ExperienceOrb.class));
        // Mode 0 credits the player with the kill, alongside exactly one item and one orb.
        assertEquals(1, play.player.stat(Player.MOB_KILLS));
        assertEquals(0, effectPackets().get(before).mode());
    }

    @Test
    void nullificationHitErasesWithoutDrops() {
        play.holdNullifier(1);
        Zombie zombie = play.spawn(EntityType.f_20501_, 0.5, 64, 2.5);
        play.player.m_5706_(zombie);
        play.game.tick(10);
        assertTrue(gone(zombie));
        // In mode 1, neither items nor experience orbs are left behind.
        assertEquals(0, count(ItemEntity.class) + count(ExperienceOrb.class));
    }

    @Test
    void swingFallbackStrikesOnceAndNotWhileSneaking() {
        play.holdNullifier(0);
        // Yaw 0 faces +z, so with eyes at y 65.6 and a level pitch the zombie 1.5 blocks ahead is
        // in line with the swing.
        play.stand(0.5, 65.6, 0.5, 0.0F, 0.0F);
        Zombie first = play.spawn(EntityType.f_20501_, 0.5, 64, 2.0);
        play.player.m_6674_(InteractionHand.MAIN_HAND);
        // The swing removes nothing at once; the strike lands on the following tick.
        assertFalse(first.m_213877_());
        play.game.tick();
        assertTrue(gone(first));

        Zombie hit = play.spawn(EntityType.f_20501_, 0.5, 64, 2.0);
        Zombie behind = play.spawn(EntityType.f_20501_, 0.5, 64, 3.0);
        // The direct hit and the swing in the same tick must strike only once, so the zombie
        // standing one block behind survives.
        play.player.m_5706_(hit);
        play.player.m_6674_(InteractionHand.MAIN_HAND);
        play.game.tick(2);
        assertTrue(gone(hit));
        assertFalse(behind.m_213877_());

        // While sneaking, a swing must strike nothing.
        play.player.m_20260_(true);
        play.player.m_6674_(InteractionHand.MAIN_HAND);
        play.game.tick(2);
        assertFalse(behind.m_213877_());
    }

    @Test
    void destructionHitKillsTheDragonByDestruction() {
        play.holdNullifier(0);
        EnderDragon dragon = play.spawn(EntityType.f_20565_, 0.5, 64, 4.5);
        play.player.m_5706_(dragon);
        // The dragon is not taken away like the zombies: it dies, and the damage record read here
        // names cosmicwill.destruction.
        assertTrue(dragon.m_21224_());
        assertEquals("cosmicwill.destruction", dragon.m_21225_().m_19385_());
    }

    @Test
    void aimedUseSweepsAroundTheTargetButNotThroughWalls() {
        play.holdNullifier(0);
        // Facing +z, aimed stands 10 blocks ahead, beside stands 1 block to its side and apart
        // stands 4 blocks to its side; one must go and the other stay, so the sweep around the
        // target reaches 1 block but not 4.
        play.stand(0.5, 65.6, 0.5, 0.0F, 0.0F);
        Zombie aimed = play.spawn(EntityType.f_20501_, 0.5, 64, 10.5);
        Zombie beside = play.spawn(EntityType.f_20501_, 1.5, 64, 10.5);
        Zombie apart = play.spawn(EntityType.f_20501_, 4.5, 64, 10.5);
        play.useFor(1);
        play.game.tick(5);
        assertTrue(gone(aimed));
        assertTrue(gone(beside));
        assertFalse(apart.m_213877_());

        Zombie walled = play.spawn(EntityType.f_20501_, 0.5, 64, -10.5);
        // Builds a wall 7 wide and 10 high at z -5, between the player and walled at z -10.5;
        // turning to yaw 180 aims through it, and walled must still be there afterwards.
        for (int y = 60; y < 70; y++) {
            for (int x = -3; x <= 3; x++) {
                play.level.m_7731_(new BlockPos(x, y, -5), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        play.stand(0.5, 65.6, 0.5, 180.0F, 0.0F);
        play.useFor(1);
        play.game.tick(5);
        assertFalse(walled.m_213877_());
    }

    @Test
    void playersAreKilledByDestructionAndErasedByNullification() {
        ServerPlayer victim = new ServerPlayer(play.level, "Victim");
        victim.m_6034_(0.5, 64, 2.5);
        // Two ability flags are set on the victim before it joins the level, and the mode 0 hit
        // must still bring its health to 0 and leave it dead.
        victim.m_150110_().f_35934_ = true;
        victim.m_150110_().f_35937_ = true;
        play.level.m_7967_(victim);
        play.holdNullifier(0);
        play.player.m_5706_(victim);
        assertEquals(0.0F, victim.m_21223_());
        assertTrue(victim.m_21224_());

        ServerPlayer other = new ServerPlayer(play.level, "Other");
        other.m_6034_(0.5, 64, 2.5);
        play.level.m_7967_(other);
        play.holdNullifier(1);
        play.player.m_5706_(other);
        // The mode 1 hit sets the cosmicwill:concept_erased flag in the player's persistent data
        // and leaves the player dead.
        assertTrue(other.getPersistentData().m_128471_("cosmicwill:concept_erased"));
        assertTrue(other.m_21224_());
    }
}
