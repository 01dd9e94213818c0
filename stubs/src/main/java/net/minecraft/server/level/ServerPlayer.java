// Stand-in for Minecraft's ServerPlayer, which no registry here serves.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

/** A player as the server sees it. */
public class ServerPlayer extends Player {
}
