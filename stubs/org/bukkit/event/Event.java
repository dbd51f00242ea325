// Stand-in for Bukkit's Event, with what its subclasses share.
package org.bukkit.event;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class Event {
    public Player player;
    public List<Block> blocks;
    public boolean cancelled;

    public Player getPlayer() {
        return player;
    }

    /**
     * Returns the first listed block, even for piston events, where Bukkit returns the piston.
     */
    public Block getBlock() {
        return blocks.get(0);
    }

    public List<Block> getBlocks() {
        return blocks;
    }

    public List<Block> blockList() {
        return blocks;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
