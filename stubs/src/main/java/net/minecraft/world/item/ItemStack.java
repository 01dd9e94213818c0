// Stand-in for Minecraft's ItemStack, which no registry here serves: one item and its damage.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;

/** One held item and the damage it has taken; empty once it breaks. */
public class ItemStack {

    /** An empty hand. */
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;
    private int damage;
    private boolean broken;

    /** Creates an undamaged stack of the item. */
    public ItemStack(Item item) {
        this.item = item;
    }

    /** Returns whether there is no item, or it broke. */
    public boolean isEmpty() {
        return item == null || broken;
    }

    /** Returns the item. */
    public Item getItem() {
        return item;
    }

    /** Returns the damage taken so far. */
    public int getDamageValue() {
        return damage;
    }

    /** Adds damage to an item that can take it; the stack empties once it reaches the item's max damage. */
    public void hurtAndBreak(int amount, Player player, EquipmentSlot slot) {
        if (isEmpty() || item.getMaxDamage() <= 0) {
            return;
        }
        damage += amount;
        broken = damage >= item.getMaxDamage();
    }
}
