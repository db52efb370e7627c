/*
 * Object store that starts out sharing a default map from CacheSettings and copies it on the first
 * put or remove, so its edits never reach the shared default. Reads go to whichever map is
 * current. An enabled flag is kept alongside, but no other method here reads it.
 */
package app.net.cache;

import app.net.CacheSettings;

import java.util.HashMap;
import java.util.Set;

public final class ObjectStore {
    /**
     * Later writes compare against this default by identity to decide whether a copy is still
     * needed.
     */
    private HashMap<String, Object> map = CacheSettings.getInstance().getDefaultObjectMap();
    private boolean enabled = false;

    public ObjectStore() {
    }

    public void remove(String key) {
        if (key == null) {
            return;
        }
        // copy the shared default map before the first change
        if (map == CacheSettings.getInstance().getDefaultObjectMap()) {
            map = new HashMap<String, Object>(map);
        }
        map.remove(key);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Before any write this returns the shared default map itself, and changes made through it
     * skip the copy.
     */
    public HashMap<String, Object> getMap() {
        return map;
    }

    public Object getValue(String key) {
        return map.get(key);
    }

    public Set<String> keys() {
        return map.keySet();
    }

    public void putValue(String key, Object value) {
        // Null keys and null values are ignored without error.
        if (key == null || value == null) {
            return;
        }
        if (map == CacheSettings.getInstance().getDefaultObjectMap()) {
            map = new HashMap<String, Object>(map);
        }
        map.put(key, value);
    }

    public boolean isEmpty() {
        return map == null || map.isEmpty();
    }

    public boolean isEnabled() {
        return enabled;
    }
}
