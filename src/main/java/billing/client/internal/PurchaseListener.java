/*
 * Callback receiving a BillingResult with a non-null list of updated purchases.
 */
package billing.client.internal;

import androidx.annotation.NonNull;

import java.util.List;

@ApiMarker
public interface PurchaseListener
{
	@ApiMarker
	void onPurchasesUpdated(@NonNull BillingResult result, @NonNull List<Purchase> list);
}
