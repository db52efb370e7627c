/*
 * Single-method callback receiving a BillingResult and a possibly null list of purchase history
 * records.
 */
package billing.client.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface PurchaseHistoryListener 
{
	void onPurchaseHistoryResponse(@NonNull BillingResult result, @Nullable List<PurchaseHistoryRecord> purchase);
}
