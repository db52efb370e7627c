/*
 * Declares the billing calls made over a Binder. Each call takes an API version and a package name
 * and returns either an int status or a Bundle. Each can throw RemoteException when the remote
 * call fails. InAppBillingServiceProxy packs each method into a parcel.
 * InAppBillingServiceStub.asInterface decides whether a caller gets a local implementation or that
 * proxy.
 */
package app.billing.collect;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface InAppBillingService extends IInterface {

    /**
     * Returns an int code instead of a Bundle, as consumePurchase and checkBillingWithExtras also
     * do.
     */
    int isBillingSupported(int apiVersion, String packageName, String sku) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku,  Bundle extraParams) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String preset, String sku, String token) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String preset, String token) throws RemoteException;

    /**
     * The only call that returns nothing; the BillingResult callback is sent with the request as a
     * binder interface.
     */
    void getPurchaseUpdates(int apiVersion, String packageName, Bundle bundle, BillingResult callback) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String token) throws RemoteException;

    Bundle getSkuDetailsWithExtras(int apiVersion, String packageName, String type, Bundle extraParams) throws RemoteException;

    Bundle getPurchaseHistoryWithExtras(int apiVersion, String packageName, String type, String token, Bundle extraParams) throws RemoteException;

    int checkBillingWithExtras(int apiVersion, String packageName, String type, Bundle extraParams) throws RemoteException;

    Bundle getSubscriptionPurchases(int apiVersion, String packageName, String sku, String type, Bundle extraParams) throws RemoteException;

    Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, String sku, String type, Bundle extraParams) throws RemoteException;


    Bundle getPurchasesExtended(int apiVersion, String packageName, String token, Bundle extraParams) throws RemoteException;

    Bundle getPurchaseHistory(int apiVersion, String packageName, String preset, String token, String extraValue, Bundle extraParams) throws RemoteException;
    Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, Bundle bundle, Bundle extraParams) throws RemoteException;
}
