// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor {
    RED('c'), YELLOW('e'), GREEN('a');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
