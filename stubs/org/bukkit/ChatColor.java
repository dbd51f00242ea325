// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor {
    RED, YELLOW, GREEN;

    @Override
    public String toString() {
        return "§" + "cea".charAt(ordinal());
    }
}
