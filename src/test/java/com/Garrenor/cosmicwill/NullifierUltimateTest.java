/*
 * Drives the ultimate end to end. Key presses go through the client key mapping and a client tick,
 * the client sends a control packet, and the server charges the held sword while the key stays
 * down. Releasing the key fires a strike in the sword's mode. The tests read the channel's
 * delivery log for control and effect packets. Destruction clears nearby mobs and keeps their type
 * out for a time; nullification clears the whole level after a delay, and swapping, dying or
 * logging out drops the charge.
 */
package com.Garrenor.cosmicwill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Garrenor.cosmicwill.client.NullifierUltimateKeyMappings;
import com.Garrenor.cosmicwill.items.NullifierSwordItem;
import com.Garrenor.cosmicwill.network.NullifierUltimateControlPacket;
import com.Garrenor.cosmicwill.network.NullifierUltimateEffectPacket;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import org.junit.jupiter.api.Test;

/** The ultimate: the client holds the key, the server charges, the release strikes. */
class NullifierUltimateTest {
    private final Play play = new Play();

    /**
     * Sets the key state, then ticks once so the client can act on the change and send its packet.
     */
    private void key(boolean down) {
        NullifierUltimateKeyMappings.ULTIMATE.m_7249_(down);
        play.game.tick();
    }

    /**
     * Holds every message in the first channel's log, in both directions, so the client's control
     * packet and the server's effect packets can both be found.
     */
    private List<Object> delivered() {
        SimpleChannel channel = NetworkRegistry.channels().get(0);
        return channel.delivered().stream().map(SimpleChannel.Delivery::message).toList();
    }

    /**
     * True if any effect packet in the log announced this mode; these tests use 0 for destruction
     * and 1 for nullification.
     */
    private boolean effectSent(int mode) {
        return delivered().stream().anyMatch(m -> m instanceof NullifierUltimateEffectPacket p && p.mode() == mode);
    }

    @Test
    void holdingTheKeyChargesTheHeldSword() {
        ItemStack sword = play.holdNullifier(0);
        Zombie zombie = play.spawn(EntityType.f_20501_, 10.5, 64, 0.5);
        key(true);
        // contains compares packets with equals, so the START packet is matched by its contents.
        assertTrue(delivered().contains(new NullifierUltimateControlPacket(NullifierUltimateControlPacket.START)));
        play.game.tick(30);
        // One tick from key(true) plus 30 more is not enough to charge, and the release that
        // follows must leave the zombie 10 blocks away in place.
        assertFalse(NullifierSwordItem.isUltimateCharged(sword));
        key(false);
        play.game.tick(5);
        assertFalse(zombie.m_213877_());

        key(true);
        play.game.tick(61);
        // A fresh press held for one tick plus 61 more leaves the sword charged.
        assertTrue(NullifierSwordItem.isUltimateCharged(sword));
    }

    @Test
    void destructionUltimateErasesMobsInRangeAndKeepsTheirKindAway() {
        play.holdNullifier(0);
        // A block is set under the near zombie, and the check after the strike looks at what the
        // strike did to the block at that position.
        BlockPos ground = new BlockPos(10, 63, 0);
        play.level.m_7731_(ground, Blocks.f_50069_.m_49966_(), 3);
        Zombie near = play.spawn(EntityType.f_20501_, 10.5, 64, 0.5);
        Zombie far = play.spawn(EntityType.f_20501_, 150.5, 64, 0.5);
        // This item entity sits within reach of the strike and must survive it, while the zombie
        // near it does not.
        ItemEntity item = new ItemEntity(play.level, 5, 64, 5, new ItemStack(Items.f_42583_));
        play.level.m_7967_(item);
        key(true);
        play.game.tick(61);
        key(false);
        play.game.tick(10);
        assertTrue(near.m_213877_());
        // The zombie 150 blocks out lies beyond the strike's reach and stays.
        assertFalse(far.m_213877_());
        assertFalse(item.m_213877_());
        assertTrue(play.level.m_8055_(ground).m_60795_());
        assertTrue(effectSent(0));

        // A new zombie of the struck type at x 20.5 is refused when it is added; after 600 more
        // ticks the same add succeeds, so the ban ends within that span.
        Zombie returning = EntityType.f_20501_.m_20615_(play.level);
        returning.m_6034_(20.5, 64, 0.5);
        assertFalse(play.level.m_7967_(returning));
        play.game.tick(600);
        assertTrue(play.level.m_7967_(returning));
    }

    @Test
    void nullificationUltimateErasesTheLevelAfterItsDelay() {
        play.holdNullifier(1);
        // A pig riding a zombie 100 blocks away and players at 10 and 200 blocks check that
        // nullification reaches across the level, takes the rider with its mount and spares the
        // user.
        Zombie mount = play.spawn(EntityType.f_20501_, 100.5, 64, 0.5);
        Pig rider = play.spawn(EntityType.f_20510_, 100.5, 66, 0.5);
        rider.m_20329_(mount);
        ServerPlayer near = new ServerPlayer(play.level, "Near");
        ServerPlayer far = new ServerPlayer(play.level, "Far");
        near.m_6034_(10.5, 64, 0.5);
        far.m_6034_(200.5, 64, 0.5);
        play.level.m_7967_(near);
        play.level.m_7967_(far);
        key(true);
        play.game.tick(61);
        key(false);
        // Counting key(false)'s own tick, the mount is still there 31 ticks after the release and
        // gone by 71, so the delay falls between the two.
        play.game.tick(30);
        assertFalse(mount.m_213877_());
        play.game.tick(40);
        assertTrue(mount.m_213877_());
        assertTrue(rider.m_213877_());
        for (ServerPlayer erased : new ServerPlayer[]{near, far}) {
            assertTrue(erased.getPersistentData().m_128471_("cosmicwill:concept_erased"));
            assertTrue(erased.m_21224_());
        }
        assertFalse(play.player.getPersistentData().m_128471_("cosmicwill:concept_erased"));
        assertTrue(effectSent(1));
        assertEquals(0, play.level.entities().stream().filter(e -> e instanceof ItemEntity || e instanceof ExperienceOrb).count());
        Zombie natural = EntityType.f_20501_.m_20615_(play.level);
        natural.m_6034_(500.5, 64, 0.5);
        // Natural spawning is refused even 500 blocks from the strike.
        assertFalse(NaturalSpawner.spawnNaturally(play.level, natural));
    }

    @Test
    void swappingLoggingOutOrDyingCancelsTheCharge() {
        play.holdNullifier(0);
        Zombie zombie = play.spawn(EntityType.f_20501_, 10.5, 64, 0.5);
        key(true);
        play.game.tick(10);
        // Ten ticks in, the held stack is replaced by a new stack of the same sword, and the
        // release that follows must strike nothing.
        play.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(CWitems.NULLIFIER_SWORD.get()));
        play.game.tick(60);
        key(false);
        play.game.tick(2);
        assertFalse(zombie.m_213877_());

        key(true);
        play.game.tick(10);
        // The second round interrupts the charge with m_6074_ on the player, and again the release
        // strikes nothing.
        play.player.m_6074_();
        play.game.tick(60);
        key(false);
        play.game.tick(2);
        assertFalse(zombie.m_213877_());

        // The third round uses a second Play whose player is passed to the player list's m_11286_
        // in the middle of the charge, while the key still goes through play's client; survivor
        // must stay.
        Play next = new Play();
        next.hold(CWitems.NULLIFIER_SWORD.get());
        Zombie survivor = next.spawn(EntityType.f_20501_, 10.5, 64, 0.5);
        key(true);
        play.game.tick(10);
        next.game.server.m_6846_().m_11286_(next.player);
        play.game.tick(60);
        key(false);
        play.game.tick(2);
        assertFalse(survivor.m_213877_());
    }
}
