// Stand-in for Minecraft's VillagerProfession.
package net.minecraft.world.entity.npc;

import java.util.List;

public record VillagerProfession(String f_35600_) {
    public static final VillagerProfession f_35590_ = new VillagerProfession("farmer");
    public static final VillagerProfession f_35594_ = new VillagerProfession("librarian");

    /** The professions whose trades the stand-in loads. */
    public static List<VillagerProfession> all() {
        return List.of(f_35590_, f_35594_);
    }
}
