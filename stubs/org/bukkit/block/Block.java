// Stand-in for Bukkit's Block, known by name.
package org.bukkit.block;

import java.util.List;

import org.bukkit.persistence.PersistentDataContainer;

public class Block {
    private final String name, type;
    PersistentDataContainer data = new PersistentDataContainer();
    public Block partner;

    public Block(String name, String type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Only these four types give a TileState here, whereas Bukkit has many more.
     */
    public BlockState getState() {
        return List.of("chest", "barrel", "hopper", "furnace").contains(type) ? new TileState(this) : new BlockState(this);
    }

    @Override
    public String toString() {
        return name;
    }
}
