package app.billing.collect;

import java.util.Iterator;

public final class IterableHelper {

    // Returns the first element, or null when the iterable is empty; the second argument is not used.
    public static Object firstOrNull(Iterable iterable, Object ignored) {
        // A null iterable throws NullPointerException here. An empty iterable and a null first
        // element both give null.
        Iterator iterator = iterable.iterator();
        if (iterator.hasNext()) {
            return iterator.next();
        }
        return null;
    }
}
