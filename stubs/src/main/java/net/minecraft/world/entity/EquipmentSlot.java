// Stand-in for Minecraft's EquipmentSlot, which no registry here serves.
package net.minecraft.world.entity;

/** Where an item is held. */
public enum EquipmentSlot {
    MAINHAND
}
