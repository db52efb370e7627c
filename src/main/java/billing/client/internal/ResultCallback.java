/*
 * Single-method callback invoked with the BillingResult of an operation that returns nothing else.
 */
package billing.client.internal;

import androidx.annotation.NonNull;

public interface ResultCallback {
    void onResult(@NonNull BillingResult result);
}
