/*
 * Callback that receives a query's BillingResult and its SkuDetails list, which may be null.
 */
package billing.client.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface SkuDetailsListener {
    void onSkuDetailsResponse(@NonNull BillingResult result, @Nullable List<SkuDetails> skuDetailsList);
}
