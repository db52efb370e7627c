/*
 * Collects key-value pairs in one flat array and passes it, with the pair count, to
 * MapFactory.create. create may record a DuplicateKeyError on this builder rather than throw;
 * build turns a recorded error into an IllegalArgumentException.
 */
package app.billing.collect;

import java.util.Arrays;

public final class MapBuilder {
    public DuplicateKeyError duplicateError;
    public Object[] entries;
    public int size;

    public MapBuilder() {
        this.entries = new Object[8];
        this.size = 0;
    }

    public final MapBuilder put(Object key, Object value) {
        int i = this.size + 1;
        int required = i + i;
        Object[] array = this.entries;
        int length = array.length;
        // The array starts with 8 slots, which hold 4 pairs. A fifth put needs 10 slots, so the
        // array grows to 4 + 8 + 1 = 13. If that were still too small, the fallback is twice the
        // highest power of two at or below required - 1; for required 10 that is 16.
        if (required > length) {
            int newCapacity = (length >> 1) + length + 1;
            if (newCapacity < required) {
                int target = required - 1;
                newCapacity = Integer.highestOneBit(target);
                newCapacity = Integer.highestOneBit(target) + newCapacity;
            }
            // A capacity that overflowed to a negative int is replaced by Integer.MAX_VALUE.
            this.entries = Arrays.copyOf(this.entries, newCapacity < 0 ? Integer.MAX_VALUE : newCapacity);
        }
        EntryChecks.checkEntry(key, value);

        // keys and values are stored alternately in one array
        Object[] entries = this.entries;
        int count = this.size;
        int offset = count + count;
        entries[offset] = key;
        entries[offset + 1] = value;
        this.size = count + 1;
        return this;
    }

    public final ImmutableMap build() {
        DuplicateKeyError duplicateKeyError = this.duplicateError;
        // An error already recorded on this builder is thrown before any map is created.
        if (duplicateKeyError != null) {
            throw duplicateKeyError.toException();
        }
        MapFactory map = MapFactory.create(this.size, this.entries, this);
        // The field is read again because create, which receives this builder, may have recorded
        // an error while it processed the entries.
        duplicateKeyError = this.duplicateError;
        if (duplicateKeyError != null) {
            throw duplicateKeyError.toException();
        }
        return map;
    }
}
