// Stand-in for Minecraft's permissions, which no registry here serves: operator levels 0 to 4.
package net.minecraft.server.permissions;

/**
 * An operator level. A source's level holds a named permission when it is at least the level
 * that the permission names.
 */
public record Permissions(int level) {

    /** What gamemaster commands need: level 2. */
    public static final Permissions COMMANDS_GAMEMASTER = new Permissions(2);

    /** Returns whether this level reaches the required one. */
    public boolean hasPermission(Permissions required) {
        return level >= required.level;
    }
}
