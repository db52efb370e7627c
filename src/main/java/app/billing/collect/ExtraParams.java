/*
 * An ImmutableList that reads the first length slots of an Object array, with EMPTY as the shared
 * zero-length instance. The constructor stores the array as given, so internalArray exposes that
 * same array, and later writes to it show through the list.
 */
package app.billing.collect;

public final class ExtraParams extends ImmutableList {
    public static final ImmutableList EMPTY = new ExtraParams(new Object[0], 0);
    private final transient int length;
    public final transient Object[] elements;

    public ExtraParams(Object[] objArr, int i) {
        this.elements = objArr;
        this.length = i;
    }

    @Override
    public final Object get(int i) {
        // Bounds are checked against length rather than the array's size, so slots past length are
        // never returned.
        Preconditions.checkElementIndex(i, this.length, "index");
        Object obj = this.elements[i];
        // Calling getClass throws NullPointerException when the slot holds null, so a null element
        // fails here instead of reaching the caller.
        obj.getClass();
        return obj;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final int copyInto(Object[] objArr, int i) {
        // Copies the first length elements to the start of objArr and returns that count.
        System.arraycopy(this.elements, 0, objArr, 0, this.length);
        return this.length;
    }

    @Override
    public final int getEndOffset() {
        return this.length;
    }

    @Override
    public final int getStartOffset() {
        // Offsets are counted in slots of elements. This list starts at slot 0 and ends at length,
        // and sublists add their own offsets to these values.
        return 0;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }
}
