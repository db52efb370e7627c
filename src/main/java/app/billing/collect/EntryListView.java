/*
 * Shows the pairs of a KeyValueArray as a read-only list of map entries; each get builds a new
 * entry from a key slot and the value slot after it, and size comes from the same array.
 */
package app.billing.collect;

import java.util.AbstractMap;

public final class EntryListView extends ImmutableList {
    public final KeyValueArray map;

    public EntryListView(KeyValueArray map) {
        super();
        this.map = map;
    }

    @Override // java.util.List, app.billing.collect.ImmutableList
    public final Object get(int i) {
        KeyValueArray keyValueArray = this.map;
        Preconditions.checkIndex(i, KeyValueArray.sizeOf(keyValueArray), "index");
        // keys and values are stored alternately in one array
        int offset = i + i;
        Object key = KeyValueArray.keysAndValuesOf(keyValueArray)[offset];
        // The result of getClass is discarded; the call is there to throw NullPointerException
        // when a slot holds null.
        key.getClass();
        Object value = KeyValueArray.keysAndValuesOf(keyValueArray)[offset + 1];
        value.getClass();
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }

    @Override
    public final int size() {
        return KeyValueArray.sizeOf(this.map);
    }
}
