/*
 * Immutable holder that pairs a purchase's JSON text with its signature; either may be null, and
 * the getters return exactly what the constructor received.
 */
package billing.client.internal;

import androidx.annotation.Nullable;

public final class PurchaseData {
    @Nullable
    private final String purchaseJson;

    @Nullable
    private final String signature;

    public PurchaseData(@Nullable String purchaseJson, @Nullable String signature) {
        this.purchaseJson = purchaseJson;
        this.signature = signature;
    }

    @Nullable
    public String getPurchaseJson() {
        return purchaseJson;
    }

    @Nullable
    public String getSignature() {
        return signature;
    }
}
