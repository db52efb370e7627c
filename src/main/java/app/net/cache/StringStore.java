/*
 * String-to-string store with the same copy-on-write scheme. It reads the default map from
 * CacheSettings until the first putValue or removeKey, which replaces it with a private copy.
 */
package app.net.cache;

import app.net.CacheSettings;

import java.util.HashMap;
import java.util.Set;

public final class StringStore {
    private HashMap<String, String> map = CacheSettings.getInstance().getDefaultStringMap();

    public StringStore() {
    }

    public Set<String> keys() {
        return map.keySet();
    }

    public String getValue(String key) {
        return map.get(key);
    }

    /**
     * Returns the current map, which before the first write is the shared default.
     */
    public HashMap<String, String> getMap() {
        return map;
    }

    public void removeKey(String key) {
        if (key == null) {
            return;
        }
        // copy the shared default map before the first change
        if (map == CacheSettings.getInstance().getDefaultStringMap()) {
            map = new HashMap<String, String>(map);
        }
        map.remove(key);
    }

    public boolean isEmpty() {
        return map == null || map.isEmpty();
    }

    public void putValue(String key, String value) {
        // Null keys or values are dropped without error, so a key can never be set to null.
        if (key == null || value == null) {
            return;
        }
        if (map == CacheSettings.getInstance().getDefaultStringMap()) {
            map = new HashMap<String, String>(map);
        }
        map.put(key, value);
    }
}
