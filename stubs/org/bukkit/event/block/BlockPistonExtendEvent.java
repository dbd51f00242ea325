// Stand-in for Bukkit's BlockPistonExtendEvent.
package org.bukkit.event.block;

import org.bukkit.event.Event;

public class BlockPistonExtendEvent extends Event {
}
