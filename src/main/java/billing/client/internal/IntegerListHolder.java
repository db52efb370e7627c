/*
 * Collects distinct integers through a builder that fills a HashSet, and build copies that set
 * into an ArrayList held by the new holder. Duplicates collapse, so adding 2 twice gives [2], and
 * the order follows HashSet iteration rather than insertion.
 */
package billing.client.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@KeepForSdkMarker
public final class IntegerListHolder {
    private final ArrayList<Integer> values;

    private IntegerListHolder(Set<Integer> set) {
        // The set is copied, wrapped unmodifiable and copied again into a plain ArrayList, so the
        // stored list is independent of the builder's set and can still be changed.
        values = new ArrayList<>(Collections.unmodifiableList(new ArrayList<>(set)));
    }

    /**
     * The second parameter is ignored, and build passes null for it.
     */
    public IntegerListHolder(Set set, UnusedHolderThree unused) {
        this(set);
    }

    @androidx.annotation.NonNull
    public static IntegerListBuilder newBuilder() {
        return new IntegerListBuilder();
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public ArrayList<Integer> getValues() {
        return values;
    }

    @KeepForSdkMarker
    public static final class IntegerListBuilder {
        private final Set<Integer> values = new HashSet<>();

        @androidx.annotation.NonNull
        public IntegerListHolder build() {
            Set<Integer> set = values;
            return new IntegerListHolder(set, null);
        }

        @androidx.annotation.NonNull
        public IntegerListBuilder addTwo() {
            values.add(2);
            return this;
        }

        @androidx.annotation.NonNull
        public IntegerListBuilder addValue(int i) {
            values.add(i);
            return this;
        }
    }

    /**
     * A source-only annotation with the constants TWO and ZERO. addValue does not limit its input
     * to these values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @KeepForSdkMarker
    public @interface IntegerListOption {
        int TWO = 2;
        int ZERO = 0;
    }
}
