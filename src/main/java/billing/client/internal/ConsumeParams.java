package billing.client.internal;

import androidx.annotation.NonNull;

/**
 * Params to be passed to the consume call.
 */
public final class ConsumeParams {

    private String purchaseToken;

    private ConsumeParams() {
    }

    /**
     * Creates a builder instance for {@link ConsumeParams}.
     */
    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Returns the purchase token to be consumed.
     */
    @NonNull
    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Builder to help create {@link ConsumeParams}.
     */
    public static final class Builder {

        private String purchaseToken;

        private Builder() {
        }

        /**
         * Sets the purchase token to be consumed.
         */
        @NonNull
        public Builder setPurchaseToken(@NonNull String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * Returns an instance of ConsumeParams.
         */
        @NonNull
        public ConsumeParams build() {
            // A missing token fails here instead of at consume time; an empty string still passes.
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            // Copies into a fresh instance, so later builder calls leave params already built
            // unchanged.
            ConsumeParams params = new ConsumeParams();
            params.purchaseToken = purchaseToken;
            return params;
        }
    }
}
