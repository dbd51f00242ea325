// Stand-in for Bukkit's PersistentDataContainer.
package org.bukkit.persistence;

import java.util.HashMap;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer extends HashMap<NamespacedKey, Object> {
    public boolean has(NamespacedKey key, PersistentDataType<?> type) {
        return type.type().isInstance(get(key));
    }

    public <T> T get(NamespacedKey key, PersistentDataType<T> type) {
        // A mismatched type throws ClassCastException here, where Bukkit throws
        // IllegalArgumentException.
        return type.type().cast(get(key));
    }

    public <T> void set(NamespacedKey key, PersistentDataType<T> type, T value) {
        put(key, value);
    }
}
