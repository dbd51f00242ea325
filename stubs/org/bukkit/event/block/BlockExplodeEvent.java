// Stand-in for Bukkit's BlockExplodeEvent.
package org.bukkit.event.block;

import org.bukkit.event.Event;

public class BlockExplodeEvent extends Event {
}
