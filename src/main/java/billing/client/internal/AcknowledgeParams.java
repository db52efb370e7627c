package billing.client.internal;

import androidx.annotation.NonNull;

/**
 * Params to be passed to the acknowledge call.
 */
public final class AcknowledgeParams {

    private String purchaseToken;

    private AcknowledgeParams() {
    }

    /**
     * Creates a builder instance for {@link AcknowledgeParams}.
     */
    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Returns the purchase token to be acknowledged.
     */
    @NonNull
    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Builder to help create {@link AcknowledgeParams}.
     */
    public static final class Builder {

        private String purchaseToken;

        private Builder() {
        }

        /**
         * Sets the purchase token to be acknowledged.
         */
        @NonNull
        public Builder setPurchaseToken(@NonNull String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * Returns an instance of AcknowledgeParams.
         */
        @NonNull
        public AcknowledgeParams build() {
            // A missing token fails here instead of at acknowledge time; an empty string still
            // passes.
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            // Fields go into a new instance, so reusing the builder leaves earlier params
            // untouched.
            AcknowledgeParams params = new AcknowledgeParams();
            params.purchaseToken = purchaseToken;
            return params;
        }
    }
}
