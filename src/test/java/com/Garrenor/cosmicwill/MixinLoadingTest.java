/*
 * Checks that the two mixin interfaces reach LivingEntity members on a live zombie. The static
 * accessor supplies the key under which the health value set by the test is read back. Casting the
 * zombie to the invoker interface lets the test run the death-loot and experience drops directly,
 * with no kill. The drops are then counted in the level's entity list: one item entity of a fixed
 * item, and experience orbs worth 5 in all.
 */
package com.Garrenor.cosmicwill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.Garrenor.cosmicwill.mixins.LivingEntityAccessor;
import com.Garrenor.cosmicwill.mixins.LivingEntityInvoker;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Items;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.standin.Game;
import org.junit.jupiter.api.Test;

class MixinLoadingTest {
    @Test
    void accessorAndInvokerReachTheLivingEntityMembers() {
        Game game = Game.boot();
        ServerLevel level = game.server.m_129783_();
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_6034_(3.0, 64.0, 3.0);
        level.m_7967_(zombie);
        zombie.m_21153_(7.5F);

        // The 7.5F passed to m_21153_ just above must come back from the entity's synched data
        // through the accessor's key, so a wrong key fails here.
        assertEquals(7.5F, zombie.m_20088_().m_135370_(LivingEntityAccessor.cosmicwill$getHealthDataAccessor()));

        // The cast succeeds only if the mixin was applied to the zombie's class; otherwise Java
        // throws ClassCastException.
        LivingEntityInvoker invoker = (LivingEntityInvoker) zombie;
        invoker.cosmicwill$invokeDropAllDeathLoot(zombie.m_269291_().m_269075_(game.player));
        invoker.cosmicwill$invokeDropExperience();

        List<ItemEntity> drops = level.entities().stream().filter(ItemEntity.class::isInstance).map(ItemEntity.class::cast).toList();
        assertEquals(1, drops.size());
        assertSame(Items.f_42583_, drops.get(0).m_32055_().m_41720_());
        assertEquals(5, level.entities().stream().filter(ExperienceOrb.class::isInstance)
                .mapToInt(orb -> ((ExperienceOrb) orb).f_20770_).sum());
    }
}
