package billing.client.internal;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Params for a SkuDetails query.
 */
public class SkuDetailsParams {

    private String skuType;
    private List skus;

    /**
     * Creates a builder instance for {@link SkuDetailsParams}.
     */
    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Returns the SKU type for this set of skus.
     */
    @NonNull
    public String getSkuType() {
        return skuType;
    }

    /**
     * Returns the list of SKUs to be queried for SkuDetails.
     */
    @NonNull
    public List<String> getSkus() {
        return skus;
    }

    /**
     * Builder to help create {@link SkuDetailsParams}.
     */
    public static class Builder {

        private String skuType;
        private List skus;

        private Builder() {
        }

        /**
         * Sets the SKU type for this set of skus. This is a mandatory field.
         */
        @NonNull
        public Builder setSkuType(@NonNull String skuType) {
            this.skuType = skuType;
            return this;
        }

        /**
         * Sets the list of SKUs to be queried for SkuDetails.
         */
        @NonNull
        public Builder setSkus(@NonNull List<String> skus) {
            // Copies the caller's list, so later changes to it don't reach these params; a null
            // list throws NullPointerException here.
            this.skus = new ArrayList(skus);
            return this;
        }

        /**
         * Returns an instance of SkuDetailsParams.
         */
        @NonNull
        public SkuDetailsParams build() {
            // Both fields are required; the type is checked first, so it is reported even when the
            // list is also missing.
            if (skuType == null) {
                throw new IllegalArgumentException("SKU type must be set");
            }
            if (skus == null) {
                throw new IllegalArgumentException("SKU list or SkuWithOffer list must be set");
            }
            SkuDetailsParams params = new SkuDetailsParams();
            params.skuType = skuType;
            // Built params share the builder's copy; a later setSkus replaces that copy rather
            // than changing it.
            params.skus = this.skus;
            return params;
        }
    }
}
