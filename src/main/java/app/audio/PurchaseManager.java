/*
 * Runs a Google Play Billing subscription purchase for one SKU and relays the outcome to a
 * PayListener. init stores the activity and listener, builds a BillingClient whose
 * purchases-updated callback maps results onto that listener, then connects. A successful
 * connection immediately queries the SKU's subscription details and launches the billing flow for
 * the first match. init must run before connectionService or startSubPurchase2, since both depend
 * on the client it builds.
 */
package app.audio;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import billing.client.internal.BillingFlowParams;
import billing.client.internal.BillingResult;
import billing.client.internal.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import billing.client.internal.SkuDetails;
import billing.client.internal.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import app.audio.storage.PayListener;
import OOoO.OoOO.OOo0.OO000;
import ui.toast.Toaster;

import android.app.Activity;

import java.util.Collections;
import java.util.List;

public final class PurchaseManager {

    /**
     * Kept for launchBillingFlow, which needs the activity when the SKU query answers
     * asynchronously.
     */
    private Activity activity;
    private BillingClient billingClient;
    private PayListener purchaseListener;
    private PurchasesUpdatedListener purchasesUpdatedListener;

    public PurchaseManager() {
    }

    public final void init(@NotNull Activity activity, @NotNull String sub, @NotNull PayListener listener) {
        this.activity = activity;
        this.purchaseListener = listener;

        // Code 0 with a purchase list reports each purchase in it through onPurchased, so an empty
        // list reports nothing. Code 0 with a null list falls through to onError with code 0, and
        // code 1 is reported as a cancel.
        this.purchasesUpdatedListener = (billingResult, purchases) -> {
            if (billingResult.getResponseCode() == 0 && purchases != null) {
                OO000.O0O0("purchase ok");
                for (Purchase purchase : purchases) {
                    String orderId = purchase.getOrderId();
                    listener.onPurchased(orderId, purchase.getPurchaseToken());

                }
            } else if (billingResult.getResponseCode() == 1) {
                listener.onCancelled();
            } else {
                int code = billingResult.getResponseCode();
                listener.onError(code, billingResult.getDebugMessage());
            }
        };
        // The listener built above receives the results of flows launched through this client.
        this.billingClient = BillingClient.newBuilder(activity)
                .setListener(this.purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        connectionService(sub);
    }

    /**
     * Does nothing when init has not built a client. Only a setup result with code 0 marks the
     * service connected and starts the purchase for sku. Other setup codes leave the flag
     * untouched and launch nothing, and a disconnect clears the flag and shows a toast without
     * reconnecting here.
     */
    public final void connectionService(@NotNull String sku) {
        if (this.billingClient != null) {
            this.billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    setServiceConnected(false);
                    Toaster.show(("Pay service invalid"));
                }

                @Override
                public void onBillingSetupFinished(@NotNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == 0) {
                        setServiceConnected(true);
                        startSubPurchase2(sku);
                    }

                }
            });
        }
    }

    /**
     * Reflects the latest connection callback and stays false until setup first succeeds.
     */
    private boolean serviceConnected;


    public final void setServiceConnected(boolean isServiceConnected) {
        this.serviceConnected = isServiceConnected;
    }

    public final boolean isServiceConnected() {
        return this.serviceConnected;
    }

    /**
     * Throws IllegalArgumentException if init has not run. Queries details of type subs for just
     * this SKU. When the answer lists at least one entry, the first is used to launch the flow;
     * otherwise the response code and debug message are passed to OO000.O0O0, joined by ===.
     */
    public final void startSubPurchase2(@NotNull String sku) {
        if (this.billingClient == null) {
            throw new IllegalArgumentException("startSubPurchase(); error . Please call init(); first!");
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setType("subs")
                .setSkusList(Collections.singletonList(sku))
                .build();
        this.billingClient.querySkuDetailsAsync(params,
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(@NotNull BillingResult p0, @Nullable List<SkuDetails> list) {
                        if (list != null) {
                            List<SkuDetails> skuDetailsList = list;
                            if (!skuDetailsList.isEmpty()) {
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails((SkuDetails)skuDetailsList.get(0))
                                        .build();
                                billingClient.launchBillingFlow(activity, flowParams).getResponseCode();
                                return;
                            }
                        }

                        OO000.O0O0("no goods:"

                                + p0.getResponseCode() + "===" + p0.getDebugMessage());
                    }
                });

    }


}
