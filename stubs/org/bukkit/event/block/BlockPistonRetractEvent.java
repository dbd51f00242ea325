// Stand-in for Bukkit's BlockPistonRetractEvent.
package org.bukkit.event.block;

import org.bukkit.event.Event;

public class BlockPistonRetractEvent extends Event {
}
