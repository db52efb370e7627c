/*
 * List iterator over an ImmutableList that passes the list's size and start index to its
 * superclass and fetches each element through the list's get.
 */
package app.billing.collect;

public final class IndexedListIterator extends AbstractIndexedIterator {
    private final ImmutableList list;

    public IndexedListIterator(ImmutableList immutableList, int i) {
        // The size is read once, when the iterator is constructed.
        super(immutableList.size(), i);
        this.list = immutableList;
    }

    @Override
    public final Object get(int i) {
        return this.list.get(i);
    }
}
