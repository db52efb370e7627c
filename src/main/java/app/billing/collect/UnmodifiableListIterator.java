/*
 * Extends the no-removal rule to list iterators by making add and set throw
 * UnsupportedOperationException as well, so callers can move through the list but never change it
 * through the iterator.
 */
package app.billing.collect;

import java.util.ListIterator;

public abstract class UnmodifiableListIterator extends UnmodifiableIterator implements ListIterator {
    @Override
    @Deprecated
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
