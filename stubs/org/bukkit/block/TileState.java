// Stand-in for Bukkit's TileState: a copy of the block's data until update().
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.persistence.PersistentDataContainer;

public class TileState extends BlockState implements InventoryHolder {
    private final PersistentDataContainer data;

    TileState(Block block) {
        super(block);
        data = (PersistentDataContainer) block.data.clone();
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    public Inventory getInventory() {
        // The block asked for is always the left side here, while Bukkit orders the sides by
        // facing.
        return () -> getBlock().partner == null ? this : new DoubleChest(this, (InventoryHolder) getBlock().partner.getState());
    }

    public void update() {
        getBlock().data = (PersistentDataContainer) data.clone();
    }
}
