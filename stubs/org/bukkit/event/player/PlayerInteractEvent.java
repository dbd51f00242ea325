// Stand-in for Bukkit's PlayerInteractEvent.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends Event {
    public Action action;

    public Action getAction() {
        return action;
    }

    public Block getClickedBlock() {
        return getBlock();
    }
}
