// Stand-in for Bukkit's PlayerInteractEvent.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends Event {
    /**
     * Always right-click, whatever the input line.
     */
    public Action getAction() {
        return Action.RIGHT_CLICK_BLOCK;
    }

    public Block getClickedBlock() {
        return getBlock();
    }
}
