// Stand-in for Minecraft's Item, which no registry here serves.
package net.minecraft.world.item;

/** A kind of item: an id, and the damage it takes before it breaks, 0 for none. */
public class Item {

    private final String id;
    private final int maxDamage;

    /** Creates an item kind. */
    public Item(String id, int maxDamage) {
        this.id = id;
        this.maxDamage = maxDamage;
    }

    /** Returns the id, such as iron_axe. */
    public String getId() {
        return id;
    }

    /** Returns the damage at which a stack of this item breaks, 0 when it never does. */
    public int getMaxDamage() {
        return maxDamage;
    }
}
