/*
 * A Runnable that, when run, reports an ERROR code and a null history list to the stored
 * PurchaseHistoryListener.
 */
package billing.client.internal;

public final class DisconnectRunner implements Runnable {
    public final PurchaseHistoryListener controller;

    public DisconnectRunner(PurchaseHistoryListener controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.onPurchaseHistoryResponse(BillingResponseCode.ERROR, null);
    }
}
