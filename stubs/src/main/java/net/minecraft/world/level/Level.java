// Stand-in for Minecraft's Level, which no registry here serves: blocks kept in a map.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

/** A world of blocks; a position where none is set holds air. */
public class Level {

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<BlockState> drops = new ArrayList<>();

    /** This stand-in has no client, so every level is the server's. */
    public boolean isClientSide() {
        return false;
    }

    /** Returns the lowest height that holds blocks. */
    public int getMinY() {
        return -64;
    }

    /** Returns the highest height that holds blocks. */
    public int getMaxY() {
        return 319;
    }

    /** Returns the block at pos. */
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, BlockState.AIR);
    }

    /** Puts a block at pos; air empties it. */
    public void setBlock(BlockPos pos, BlockState state) {
        if (state.equals(BlockState.AIR)) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
    }

    /**
     * Replaces the block at pos with air and, with drop, keeps it as dropped.
     *
     * @return whether there was a block to destroy
     */
    public boolean destroyBlock(BlockPos pos, boolean drop, Player breaker, int recursionLeft) {
        BlockState state = getBlockState(pos);
        if (state.equals(BlockState.AIR)) {
            return false;
        }
        setBlock(pos, BlockState.AIR);
        if (drop) {
            drops.add(state);
        }
        return true;
    }

    /** Returns the blocks dropped since the last call, and forgets them. */
    public List<BlockState> takeDrops() {
        List<BlockState> taken = new ArrayList<>(drops);
        drops.clear();
        return taken;
    }
}
