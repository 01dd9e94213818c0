// Stand-in for Minecraft's BlockEntity, which no registry here serves; logs have none.
package net.minecraft.world.level.block.entity;

/** Extra data of a block such as a chest. */
public class BlockEntity {
}
