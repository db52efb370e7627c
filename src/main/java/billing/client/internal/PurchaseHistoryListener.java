package billing.client.internal;

import common.annotation.NonNull;
import common.annotation.Nullable;

import java.util.List;

/**
 * The record list may be null, while the result is always non-null.
 */
public interface PurchaseHistoryListener 
{
	void onPurchaseHistoryResponse(@NonNull BillingResult result, @Nullable List<PurchaseHistoryRecord> purchase);
}
