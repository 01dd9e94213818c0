// Stand-in for Minecraft's BlockTags, which no registry here serves.
package net.minecraft.tags;

/** The block tags the mod asks about. */
public final class BlockTags {

    /** Logs: oak_log, birch_log, ... */
    public static final TagKey LOGS = new TagKey("_log");

    /** Leaves: oak_leaves, birch_leaves, ... */
    public static final TagKey LEAVES = new TagKey("_leaves");

    private BlockTags() {
    }
}
