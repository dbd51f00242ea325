// Stand-in for Bukkit's NamespacedKey, with equality.
package org.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * No key validation here, unlike Bukkit, which rejects invalid characters.
 */
public record NamespacedKey(JavaPlugin plugin, String key) {
}
