// Stand-in for Minecraft's Direction, which no registry here serves: the four horizontal ones.
package net.minecraft.core;

/** A horizontal direction; north is towards negative z, east towards positive x. */
public enum Direction {
    NORTH(0, -1),
    SOUTH(0, 1),
    EAST(1, 0),
    WEST(-1, 0);

    final int stepX;
    final int stepZ;

    Direction(int stepX, int stepZ) {
        this.stepX = stepX;
        this.stepZ = stepZ;
    }
}
