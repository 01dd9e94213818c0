package com.galravo.util;

import com.galravo.config.ModConfig;
import com.galravo.handler.BlockBreakHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * TreeDetection - Core algorithm for detecting natural trees via flood-fill.
 *
 * This class implements the detection logic for finding all connected logs
 * in a natural tree structure, including trunk, branches, and optionally leaves.
 */
public class TreeDetection {

    /**
     * Primary tree detection flood-fill algorithm.
     * Returns a list of all connected log blocks that form part of the tree,
     * including trunk, branches, and optionally leaves.
     */
    public static List<BlockPos> detectTree(ServerLevel world, BlockPos startPos, ModConfig config) {
        // Null input yields an empty, immutable list, which the caller reads as no tree.
        if (world == null || startPos == null) {
            return Collections.emptyList();
        }

        // One visited set is shared by all three scans, so no position is listed twice. The start
        // is marked here but never added to treeBlocks.
        Set<BlockPos> visited = new HashSet<>();
        List<BlockPos> treeBlocks = new ArrayList<>();

        // Start with the position itself
        visited.add(startPos);

        // Upward scan: find trunk by checking blocks above start position
        scanTrunk(world, startPos, visited, treeBlocks, config);

        // Horizontal scan: follow branches outward
        scanBranches(world, startPos, visited, treeBlocks, config);

        // Leaf scan: find leaves associated with the tree (optional based on config)
        if (config.shouldBreakLeaves()) {
            // Leaves are searched only around blocks already found, so they never lead to further
            // logs.
            scanLeaves(world, visited, treeBlocks, config);
        }

        // The returned list is read-only, and callers must copy it to change it.
        return Collections.unmodifiableList(treeBlocks);
    }

    /**
     * Scan upward (trunk extraction) from the starting position.
     * Follows log blocks directly above the start position, then a limited
     * number of log blocks below it.
     */
    private static void scanTrunk(
            ServerLevel world,
            BlockPos startPos,
            Set<BlockPos> visited,
            List<BlockPos> treeBlocks,
            ModConfig config) {

        // Upward there is no count limit. Only a non-log block or the world's height bounds stop
        // it.
        BlockPos currentPos = startPos.above();

        // Scan upward for vertical trunk
        while (isWithinBounds(currentPos, world) &&
               !visited.contains(currentPos)) {

            BlockState state = world.getBlockState(currentPos);

            if (BlockBreakHandler.isLogBlock(state)) {
                visited.add(currentPos);
                treeBlocks.add(currentPos);
                currentPos = currentPos.above();
            } else {
                // No more logs above
                break;
            }
        }

        // Also scan downward for trunk base, limited by max trunk width
        currentPos = startPos.below();
        // This caps the number of logs taken below the start: with 2, at most two logs under it
        // are added.
        int maxTrunkWidth = config.getMaxTrunkWidth();
        int trunkBaseHeight = 0;

        while (trunkBaseHeight < maxTrunkWidth &&
               isWithinBounds(currentPos, world) &&
               !visited.contains(currentPos)) {

            BlockState state = world.getBlockState(currentPos);

            if (BlockBreakHandler.isLogBlock(state)) {
                visited.add(currentPos);
                treeBlocks.add(currentPos);
                currentPos = currentPos.below();
                trunkBaseHeight++;
            } else {
                // Stop at roots/grass
                break;
            }
        }
    }

    /**
     * Scan horizontal directions for branches.
     * Flood-fills in 4 cardinal directions (N, S, E, W) until branch blocks end
     * or the maximum number of branch blocks is reached.
     */
    private static void scanBranches(
            ServerLevel world,
            BlockPos startPos,
            Set<BlockPos> visited,
            List<BlockPos> treeBlocks,
            ModConfig config) {

        // The queue is seeded with the start position, then the trunk blocks from scanTrunk, so
        // logs beside the broken one are found too.
        Queue<BlockPos> toProcess = new LinkedList<>(List.of(startPos));
        toProcess.addAll(treeBlocks);
        int maxBranches = config.getMaxBranches();
        int branchCount = 0;

        // The cap is checked once per polled block, and one block can add four neighbours, so the
        // count may end up to three over it.
        while (!toProcess.isEmpty() && branchCount < maxBranches) {
            BlockPos current = toProcess.poll();

            // Scan in 4 cardinal directions
            Direction[] directions = {
                Direction.NORTH,
                Direction.SOUTH,
                Direction.EAST,
                Direction.WEST
            };

            // Only same-height neighbours are followed; a log diagonal to or straight above a
            // branch block is not.
            for (Direction dir : directions) {
                BlockPos adjacentPos = current.relative(dir);

                // Check if adjacent position is valid and unvisited
                if (isWithinBounds(adjacentPos, world) &&
                    !visited.contains(adjacentPos)) {

                    BlockState state = world.getBlockState(adjacentPos);

                    if (BlockBreakHandler.isLogBlock(state)) {
                        visited.add(adjacentPos);
                        treeBlocks.add(adjacentPos);
                        toProcess.add(adjacentPos);
                        branchCount++;
                    }
                }
            }
        }
    }

    /**
     * Scan for leaves adjacent to logs.
     * Checks leaf blocks within configurable radius of found logs.
     */
    private static void scanLeaves(
            ServerLevel world,
            Set<BlockPos> visited,
            List<BlockPos> treeBlocks,
            ModConfig config) {

        int leafScanRadius = config.getLeafScanRadius();
        // This is a copy because treeBlocks grows inside this loop, and iterating the ArrayList
        // directly while adding would throw a ConcurrentModificationException.
        List<BlockPos> logsToCheck = new ArrayList<>(treeBlocks);

        for (BlockPos logPos : logsToCheck) {
            // Check cubic area around each log
            for (int x = -leafScanRadius; x <= leafScanRadius; x++) {
                for (int y = -leafScanRadius; y <= leafScanRadius; y++) {
                    for (int z = -leafScanRadius; z <= leafScanRadius; z++) {

                        // Skip the center block
                        if (x == 0 && y == 0 && z == 0) {
                            continue;
                        }

                        // Each log checks (2r+1)^3 - 1 positions, so radius 2 gives 124. Leaf
                        // candidates are not bounds-checked.
                        BlockPos leafCandidatePos = logPos.offset(x, y, z);

                        if (!visited.contains(leafCandidatePos)) {
                            BlockState state = world.getBlockState(leafCandidatePos);

                            // Found leaves are not scanned around in turn, so leaves are taken at
                            // most the radius away from a log.
                            if (BlockBreakHandler.isLeafBlock(state)) {
                                visited.add(leafCandidatePos);
                                treeBlocks.add(leafCandidatePos);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Check if a position is within the world's Y bounds.
     */
    private static boolean isWithinBounds(BlockPos pos, Level world) {
        int minY = world.getMinY();
        int maxY = world.getMaxY();

        // Both bounds are inclusive.
        if (pos.getY() < minY || pos.getY() > maxY) {
            return false;
        }

        // X and Z are not checked
        return true;
    }
}
