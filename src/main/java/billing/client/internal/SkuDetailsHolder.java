/*
 * Wraps one SkuDetails made through SkuDetailsHolderBuilder, whose build throws until
 * setSkuDetails has given it a value. The static setter lets the builder fill the holder's private
 * field after the holder is constructed.
 */
package billing.client.internal;

public class SkuDetailsHolder {
    private SkuDetails skuDetails;

    /**
     * Because it is public and static, any caller can also replace the value in an existing
     * holder.
     */
    public static void setSkuDetails(SkuDetailsHolder holder, SkuDetails skuDetails) {
        holder.skuDetails = skuDetails;
    }

    @androidx.annotation.NonNull
    public static SkuDetailsHolderBuilder newBuilder() {
        return new SkuDetailsHolderBuilder();
    }

    @androidx.annotation.NonNull
    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public static class SkuDetailsHolderBuilder {
        private SkuDetails skuDetails;

        @androidx.annotation.NonNull
        public SkuDetailsHolder build() {
            // Throwing here stops getSkuDetails from returning null for holders made by the
            // builder.
            if (skuDetails == null) {
                throw new IllegalArgumentException("SkuDetails must be set");
            }
            SkuDetailsHolder holder = new SkuDetailsHolder();
            SkuDetailsHolder.setSkuDetails(holder, skuDetails);
            return holder;
        }

        @androidx.annotation.NonNull
        public SkuDetailsHolderBuilder setSkuDetails(@androidx.annotation.NonNull SkuDetails skuDetails) {
            // A later call overwrites an earlier one, and only the last value reaches build.
            this.skuDetails = skuDetails;
            return this;
        }
    }
}
