// Stand-in for Minecraft's BlockState, which no registry here serves: a block id alone.
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;

/** What stands at a position, such as oak_log, stone or air. */
public record BlockState(String id) {

    /** An empty position. */
    public static final BlockState AIR = new BlockState("air");

    /** Returns whether this block is in the tag. */
    public boolean is(TagKey tag) {
        return tag.contains(id);
    }
}
