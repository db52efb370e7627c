/*
 * Gives immutable sets the Set rules for equality and hashing, sends iteration to the subclass's
 * createIterator, and keeps one list view that is built on the first asList call and returned on
 * every later call.
 */
package app.billing.collect;

import java.util.Iterator;
import java.util.Set;

import javax.annotation.CheckForNull;

public abstract class ImmutableSetBase extends ImmutableCollection implements Set {
    @CheckForNull
    private transient ImmutableList asListCache;

    @Override // java.util.Set, java.util.Collection
    public final boolean equals(@CheckForNull Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Set) {
            Set set = (Set) obj;
            try {
                // Two sets are equal when the sizes match and this set holds every element of the
                // other. A NullPointerException or ClassCastException thrown during the check
                // counts as not equal.
                return size() == set.size() && containsAll(set);
            } catch (NullPointerException | ClassCastException e) {
                return false;
            }
        }
        return false;
    }

    @Override // java.util.Set, java.util.Collection
    public final int hashCode() {
        return SetHashing.hashCodeOf(this);
    }

    @Override // java.util.Collection, java.lang.Iterable, java.util.Set
    public Iterator iterator() {
        return createIterator();
    }

    @Override // app.billing.collect.ImmutableCollection
    public abstract UnmodifiableIterator createIterator();

    public final ImmutableList asList() {
        ImmutableList list = this.asListCache;
        if (list == null) {
            list = createAsList();
            this.asListCache = list;
        }
        return list;
    }

    /**
     * By default the list is a copy of toArray; subclasses can override this to give a different
     * view.
     */
    public ImmutableList createAsList() {
        return ImmutableList.of(toArray());
    }
}
