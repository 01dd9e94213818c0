// Stand-in for Minecraft's AxeItem, which no registry here serves.
package net.minecraft.world.item;

/** An axe. */
public class AxeItem extends Item {

    /** Creates an axe kind. */
    public AxeItem(String id, int maxDamage) {
        super(id, maxDamage);
    }
}
