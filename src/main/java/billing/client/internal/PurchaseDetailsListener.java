/*
 * A callback interface that receives one non-null BillingResult about purchase details.
 */
package billing.client.internal;

public interface PurchaseDetailsListener {
    void onPurchaseDetails(@androidx.annotation.NonNull BillingResult result);
}
