// Stand-in for Minecraft's Player, which no registry here serves.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

/** A player: sneaking or not, creative or survival, and what the main hand holds. */
public class Player {

    private boolean shiftKeyDown;
    private boolean creative;
    private ItemStack mainHand = ItemStack.EMPTY;

    /** Returns whether the player sneaks. */
    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    /** Sets whether the player sneaks. */
    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    /** Returns whether the player is in creative mode. */
    public boolean isCreative() {
        return creative;
    }

    /** Puts the player in creative mode, or survival. */
    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    /** Returns the stack in the main hand. */
    public ItemStack getMainHandItem() {
        return mainHand;
    }

    /** Puts a stack in the main hand. */
    public void setMainHandItem(ItemStack stack) {
        this.mainHand = stack;
    }
}
