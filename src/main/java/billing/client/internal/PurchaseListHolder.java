/*
 * Pairs a BillingResult with an optional raw item list in final fields. The getters return the
 * stored references as given, null included.
 */
package billing.client.internal;

import java.util.List;

public final class PurchaseListHolder {
    private final List items;
    private final BillingResult details;

    public PurchaseListHolder(BillingResult result, @androidx.annotation.Nullable List list) {
        items = list;
        details = result;
    }

    public final BillingResult getDetails() {
        return details;
    }

    public final List getItems() {
        return items;
    }
}
