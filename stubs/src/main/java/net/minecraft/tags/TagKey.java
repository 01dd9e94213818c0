// Stand-in for Minecraft's TagKey, which no registry here serves: a tag that goes by block id.
package net.minecraft.tags;

/** A set of blocks: those whose id ends with the suffix. */
public record TagKey(String suffix) {

    /** Returns whether the block of that id is in the tag. */
    public boolean contains(String blockId) {
        return blockId.endsWith(suffix);
    }
}
