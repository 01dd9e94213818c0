// Stand-in for Minecraft's ServerLevel, which no registry here serves.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

/** The server's level, where blocks are really broken. */
public class ServerLevel extends Level {
}
