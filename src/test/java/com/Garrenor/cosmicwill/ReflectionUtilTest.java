/*
 * Checks that ReflectionUtil returns null or false and does not throw when a class is absent, the
 * target is null, or the arguments fit no overload. It also shows that members are found under any
 * of several names, including fields declared on a superclass of the object. Finally,
 * removeIdentityReferences strips an entity's object, id and UUID from a map and from a list
 * nested inside it.
 */
package com.Garrenor.cosmicwill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Garrenor.cosmicwill.compat.ReflectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;

/** The reflective access the erasers and the Omni Mobs layer rest on never throws. */
class ReflectionUtilTest {
    private final Play play = new Play();

    @Test
    void missingThingsReadAsNothing() {
        // This first check proves the class is absent, so every call below that names it must come
        // back empty.
        assertFalse(ReflectionUtil.isClassPresent("flashfur.omnimobs.util.EntityUtil"));
        assertNull(ReflectionUtil.invokeStatic("flashfur.omnimobs.util.EntityUtil", new String[]{"getAllEntities"}, play.level));
        assertFalse(ReflectionUtil.invokeStaticVoid("flashfur.omnimobs.util.EntityUtil", new String[]{"forceSetPos"}, play.level));
        assertNull(ReflectionUtil.getStaticFieldValue("flashfur.omnimobs.util.EntityUtil", "REAL_MAX_HEALTH"));
        assertNull(ReflectionUtil.getFieldValue(null, "anything"));
        // Three strings fit no form of the named method, so the call reports false.
        assertFalse(ReflectionUtil.invokeVoid(play.player, new String[]{"m_6034_"}, "not", "a", "position"));
    }

    @Test
    void membersAreFoundUpTheHierarchyAndByBoxedArguments() {
        Zombie zombie = play.spawn(EntityType.f_20501_, 1, 64, 1);
        // The field is declared on Entity, not Zombie, and is looked up under either name; setting
        // it makes the zombie report removed.
        assertTrue(ReflectionUtil.setFieldValue(zombie, Entity.RemovalReason.DISCARDED, "removalReason", "f_146795_"));
        assertTrue(zombie.m_213877_());
        // The entity id is passed as a plain argument and must still select the lookup method that
        // returns this very zombie.
        assertSame(zombie, ReflectionUtil.invoke(play.level, new String[]{"getEntity", "m_6815_"}, zombie.m_19879_()));
        assertTrue(ReflectionUtil.findFieldByTypeSimpleName(zombie, "EntityInLevelCallback") != null);
    }

    @Test
    void identityReferencesAreRemovedByObjectIdOrUuidInNestedContainers() {
        Zombie zombie = play.spawn(EntityType.f_20501_, 1, 64, 1);
        List<Object> nested = new ArrayList<>(List.of(zombie, "kept"));
        // The map holds the zombie's id and UUID as keys, plus "other" pointing to a list that
        // holds the zombie itself.
        Map<Object, Object> map = new HashMap<>(Map.of(zombie.m_19879_(), 1, zombie.m_20148_(), 2, "other", nested));
        ReflectionUtil.removeIdentityReferences(map, zombie, zombie.m_19879_(), zombie.m_20148_(), 2);
        // Only "other" survives, and its list keeps just "kept", so the removal works on keys and
        // inside nested lists.
        assertEquals(Map.of("other", List.of("kept")), map);
    }
}
