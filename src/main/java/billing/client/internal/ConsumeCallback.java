/*
 * Callback that receives the outcome of a consume call along with the purchase token it concerns.
 */
package billing.client.internal;

import androidx.annotation.NonNull;

public interface ConsumeCallback {
    void onConsumeResponse(@NonNull BillingResult result, @NonNull String purchaseToken);
}
