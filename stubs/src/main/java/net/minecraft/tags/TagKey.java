// Stand-in for Minecraft's TagKey: a named tag; the stand-in keeps its members with it.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
    private final ResourceLocation location;
    private final Set<T> members = new HashSet<>();

    public TagKey(ResourceLocation location) {
        this.location = location;
    }


    /** The tag's members, as the tag data lists them. */
    public Set<T> members() {
        return members;
    }
}
