/*
 * Read-only view over a range of another ImmutableList that adds offset to each index and reads
 * through the backing list. Nothing is copied, and taking a sublist of this view slices the
 * backing list again rather than stacking views.
 */
package app.billing.collect;

import javax.annotation.CheckForNull;

public final class ImmutableSubList extends ImmutableList {
    public final ImmutableList backingList;
    public final transient int offset;
    public final transient int length;

    public ImmutableSubList(ImmutableList backingList, int offset, int length) {
        super();
        this.backingList = backingList;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object get(int i) {
        Preconditions.checkElementIndex(i, this.length, "index");
        // For example, with offset 2, get(0) reads index 2 of the backing list.
        return this.backingList.get(i + this.offset);
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final int getEndOffset() {
        // Offsets add up through the backing list. A view at offset 2 with length 3 over an
        // array-backed list spans slots 2 up to 5 of the shared array.
        return this.backingList.getStartOffset() + this.offset + this.length;
    }

    @Override
    public final int getStartOffset() {
        return this.backingList.getStartOffset() + this.offset;
    }

    @Override
    @CheckForNull
    public final Object[] internalArray() {
        return this.backingList.internalArray();
    }

    @Override
    public final ImmutableList subList(int fromIndex, int toIndex) {
        Preconditions.checkPositionIndexes(fromIndex, toIndex, this.length);
        // The backing list is re-sliced with shifted bounds, so a sublist of a sublist still
        // points at the original list. For example, with offset 2, subList(1, 2) asks the backing
        // list for 3 to 4.
        return this.backingList.subList(fromIndex + this.offset, toIndex + this.offset);
    }
}
