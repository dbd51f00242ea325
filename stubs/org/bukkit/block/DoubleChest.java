// Stand-in for Bukkit's DoubleChest.
package org.bukkit.block;

import org.bukkit.inventory.InventoryHolder;

public class DoubleChest implements InventoryHolder {
    private final InventoryHolder left, right;

    /**
     * Takes both halves directly, whereas Bukkit's constructor takes a DoubleChestInventory.
     */
    public DoubleChest(InventoryHolder left, InventoryHolder right) {
        this.left = left;
        this.right = right;
    }

    public InventoryHolder getLeftSide() {
        return left;
    }

    public InventoryHolder getRightSide() {
        return right;
    }
}
