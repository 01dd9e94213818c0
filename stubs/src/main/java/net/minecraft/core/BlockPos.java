// Stand-in for Minecraft's BlockPos, which no registry here serves.
package net.minecraft.core;

/** The position of a block; equal when x, y and z are. */
public record BlockPos(int x, int y, int z) {

    /** Returns the height. */
    public int getY() {
        return y;
    }

    /** Returns the position one block up. */
    public BlockPos above() {
        return offset(0, 1, 0);
    }

    /** Returns the position one block down. */
    public BlockPos below() {
        return offset(0, -1, 0);
    }

    /** Returns the neighbour in that direction. */
    public BlockPos relative(Direction direction) {
        return offset(direction.stepX, 0, direction.stepZ);
    }

    /** Returns the position moved by dx, dy and dz. */
    public BlockPos offset(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }
}
