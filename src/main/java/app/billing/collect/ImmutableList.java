/*
 * Read-only List base class built on get and size, which subclasses supply: ExtraParams wraps an
 * array, and ImmutableSubList views a range of another list. Lookups, equality, hashing and
 * iteration all go through get(i). The add, addAll, remove and set overrides here throw
 * UnsupportedOperationException. Empty results from of and subList reuse ExtraParams.EMPTY, and
 * iterators are IndexedListIterator instances over this list.
 */
package app.billing.collect;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import javax.annotation.CheckForNull;

public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess {
    /**
     * Shared by listIterator for every empty list, so no iterator object is allocated for those
     * calls.
     */
    private static final UnmodifiableListIterator EMPTY_LIST_ITERATOR = new IndexedListIterator(ExtraParams.EMPTY, 0);

    /**
     * Wraps the given array without copying, so the caller must not change it afterwards. An empty
     * array returns the shared EMPTY.
     */
    public static ImmutableList of(Object[] objs) {
        int length = objs.length;
        if (length == 0) {
            return ExtraParams.EMPTY;
        }
        return new ExtraParams(objs, length);
    }

    public static ImmutableList emptyList() {
        return ExtraParams.EMPTY;
    }

    @Override
    @Deprecated
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean contains(@CheckForNull Object obj) {
        // Because indexOf returns -1 for null, contains(null) is always false.
        return indexOf(obj) >= 0;
    }

    @Override
    public final boolean equals(@CheckForNull Object obj) {
        if (obj == this) {
            return true;
        }
        // Lists are equal when obj is a List of the same size whose elements match pairwise. A
        // RandomAccess list is compared by index, and any other list by walking both iterators
        // together.
        if (obj instanceof List) {
            List list = (List) obj;
            int length = size();
            if (length == list.size()) {
                if (list instanceof RandomAccess) {
                    for (int i = 0; i < length; i++) {
                        if (!Equality.equal(get(i), list.get(i))) {
                            return false;
                        }
                    }
                    return true;
                }
                Iterator it = iterator();
                Iterator otherIt = list.iterator();
                while (it.hasNext()) {
                    if (!otherIt.hasNext() || !Equality.equal(it.next(), otherIt.next())) {
                        return false;
                    }
                }
                // The sizes were already equal, so this check matters only if the other list's
                // iterator yields more elements than its size reported.
                if (!otherIt.hasNext()) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int length = size();
        int hash = 1;
        for (int i = 0; i < length; i++) {
            // Uses the same 31-based formula as List.hashCode, so equal lists of other List types
            // hash alike. For example, a list of 1 and 2 gives (1*31+1)*31+2 = 994.
            hash = (hash * 31) + get(i).hashCode();
        }
        return hash;
    }

    @Override
    public final int indexOf(@CheckForNull Object obj) {
        // null is never found, because the elements are read through get and ExtraParams.get
        // rejects null slots.
        if (obj == null) {
            return -1;
        }
        int length = size();
        for (int i = 0; i < length; i++) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final int lastIndexOf(@CheckForNull Object obj) {
        if (obj == null) {
            return -1;
        }
        // Scans from the end so that the highest matching index is returned.
        for (int i = size() - 1; i >= 0; i--) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    @Deprecated
    public final Object remove(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int copyInto(Object[] dst, int offset) {
        // Fills dst from index 0 and returns the count. dst must hold at least size() slots, or an
        // ArrayIndexOutOfBoundsException is thrown.
        int length = size();
        for (int i = 0; i < length; i++) {
            dst[i] = get(i);
        }
        return length;
    }

    @Override
    public final UnmodifiableIterator unmodifiableIterator() {
        return listIterator(0);
    }

    @Override
    public ImmutableList subList(int fromIndex, int toIndex) {
        Preconditions.checkPositionIndexes(fromIndex, toIndex, size());
        int length = toIndex - fromIndex;
        // A full-range request returns this list and an empty range returns EMPTY, so only proper
        // non-empty ranges create a view. For example, subList(1, 3) of a 5-element list gives a
        // view with offset 1 and length 2.
        if (length == size()) {
            return this;
        }
        if (length == 0) {
            return ExtraParams.EMPTY;
        }
        return new ImmutableSubList(this, fromIndex, length);
    }

    @Override
    public final UnmodifiableListIterator listIterator(int i) {
        Preconditions.checkPositionIndex(i, size(), "index");
        if (isEmpty()) {
            return EMPTY_LIST_ITERATOR;
        }
        return new IndexedListIterator(this, i);
    }
}
