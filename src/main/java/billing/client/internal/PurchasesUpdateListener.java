package billing.client.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Listener that receives purchase updates.
 */
public interface PurchasesUpdateListener {

    /**
     * Called when purchases are updated.
     *
     * @param billingResult The result of the update.
     * @param purchases     List of the updated purchases, may be null.
     * @see Purchase
     */
    void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases);
}
