// Stand-in for Bukkit's Bukkit.
package org.bukkit;

import org.bukkit.entity.Player;

public class Bukkit {
    static Server server;

    /**
     * Matches only the exact, case-sensitive name, while Bukkit also accepts a name prefix.
     */
    public static Player getPlayer(String name) {
        return server.players.get(name);
    }
}
