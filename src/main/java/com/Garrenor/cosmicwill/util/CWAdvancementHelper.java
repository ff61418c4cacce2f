/*
 * Awards advancements by id: award resolves the advancement through the player's server and passes
 * each of its criterion keys to m_135988_. awardNearby calls award for every player in a level who
 * is within a radius of a point.
 */
package com.Garrenor.cosmicwill.util;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public final class CWAdvancementHelper {
    private CWAdvancementHelper() { }

    public static void award(ServerPlayer player, ResourceLocation id) {
        MinecraftServer server = player.m_20194_();
        // A player with no server, or an id the server does not know, is skipped silently rather
        // than raising an error.
        if (server == null) return;
        Advancement advancement = server.m_129889_().m_136041_(id);
        if (advancement == null) return;
        for (String criterion : advancement.m_138325_().keySet()) {
            player.m_8960_().m_135988_(advancement, criterion);
        }
    }

    public static void awardNearby(ServerLevel level, Vec3 center, double radius, ResourceLocation id) {
        // The value from m_20238_ is compared against the squared radius; for example, a radius of
        // 8 compares against 64.
        double radiusSq = radius * radius;
        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_20238_(center) <= radiusSq) {
                award(player, id);
            }
        }
    }
}
