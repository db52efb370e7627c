/*
 * Broadcast receiver that turns each received intent into a BillingResult and a purchase list and
 * passes both to the purchases listener. A BillingBroadcastManager creates it and drives register
 * and unregister. The isRegistered flag makes a repeat registration a no-op, and unregistering
 * while not registered only logs a warning.
 */
package billing.client.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.billing.collect.BillingBundles;

import java.util.List;

/**
 * Receives purchase update broadcasts and forwards them to the purchases listener.
 */
public final class BillingBroadcastReceiver extends BroadcastReceiver {

    public final BillingBroadcastManager manager;
    private final PurchasesUpdateListener purchaseListener;
    private final UnusedMarker broadcastListener;
    /**
     * True from a successful register call until the next unregister call.
     */
    private boolean isRegistered;

    public BillingBroadcastReceiver(BillingBroadcastManager manager, PurchasesUpdateListener listener, ReceiverFactory factory) {
        this.manager = manager;
        this.purchaseListener = listener;
        this.broadcastListener = null;
    }

    public BillingBroadcastReceiver(BillingBroadcastManager manager, UnusedMarker broadcastListener, ReceiverFactory factory) {
        this.manager = manager;
        this.purchaseListener = null;
        this.broadcastListener = null;
    }

    final PurchasesUpdateListener getPurchaseListener() {
        return this.purchaseListener;
    }

    final UnusedMarker getBroadcastListener() {
        return this.broadcastListener;
    }

    public final void register(Context context, final IntentFilter filter) {
        if (!isRegistered) {
            // The manager's receiver is this same instance, because the manager constructs it with
            // itself as the back-reference.
            context.registerReceiver(BillingBroadcastManager.getReceiver(manager), filter);
            isRegistered = true;
            return;
        }
    }

    public final void unregister(Context context) {
        if (!isRegistered) {
            BillingBundles.logWarning("BillingBroadcastManager", "Receiver is not registered.");
            return;
        }
        context.unregisterReceiver(BillingBroadcastManager.getReceiver(manager));
        isRegistered = false;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The response code and the purchase list both come from the same intent; the list is read
        // from its extras bundle.
        BillingResult container = BillingBundles.getPurchaseResponseFromIntent(intent, "BillingBroadcastManager");
        List<Purchase> purchases = BillingBundles.getPurchasesFromBundle(intent.getExtras());
        purchaseListener.onPurchasesUpdated(container, purchases);
    }
}
