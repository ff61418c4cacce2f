// Stand-in for Minecraft's TagKey: a tag; the stand-in keeps its members with it.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Set;

public final class TagKey<T> {
    private final Set<T> members = new HashSet<>();

    /** The tag's members, as the tag data lists them. */
    public Set<T> members() {
        return members;
    }
}
