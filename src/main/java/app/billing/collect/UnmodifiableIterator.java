/*
 * Base for iterators that refuse removal: remove always throws UnsupportedOperationException.
 */
package app.billing.collect;

import java.util.Iterator;

public abstract class UnmodifiableIterator implements Iterator {
    @Override
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
