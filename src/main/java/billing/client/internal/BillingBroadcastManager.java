/*
 * Pairs a Context with a BillingBroadcastReceiver and registers or unregisters that receiver for
 * the purchases-updated broadcast action. The constructor creates the receiver with a
 * back-reference to this manager. register and unregister delegate to the receiver, which tracks
 * whether it is currently registered.
 */
package billing.client.internal;

import android.content.Context;
import android.content.IntentFilter;

import androidx.annotation.Nullable;

/**
 * Wrapper over {@link BillingBroadcastReceiver} that registers it for purchase update broadcasts.
 */
public final class BillingBroadcastManager {

    private final Context context;
    private final BillingBroadcastReceiver receiver;

    public BillingBroadcastManager(Context context, PurchasesUpdateListener listener) {
        this.context = context;
        this.receiver = new BillingBroadcastReceiver(this, listener, null);
    }

    public BillingBroadcastManager(Context context, UnusedMarker broadcastListener) {
        this.context = context;
        // This constructor ignores its listener argument, so the receiver gets neither a purchases
        // listener nor a broadcast listener.
        this.receiver = new BillingBroadcastReceiver(this, (UnusedMarker) null, (ReceiverFactory)
                null);
    }

    public static BillingBroadcastReceiver getReceiver(BillingBroadcastManager manager) {
        return manager.receiver;
    }

    @Nullable
    public final PurchasesUpdateListener getPurchaseListener() {
        return receiver.getPurchaseListener();
    }

    @Nullable
    public final UnusedMarker getBroadcastListener() {
        return receiver.getBroadcastListener();
    }

    public final void register() {
        receiver.register(context, new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED"));
    }

    public final void unregister() {
        receiver.unregister(context);
    }
}
