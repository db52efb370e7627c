/*
 * The client side of the billing interface. Each method takes a parcel from obtainData, writes its
 * arguments in a fixed order and sends them with transactForReply. It then reads back one int, or
 * one Bundle through ParcelHelper.readTypedObject with Bundle.CREATOR, and recycles the reply.
 * getPurchaseUpdates is the only method that uses transactNoReply and reads no reply. The write
 * order in each method must match the order the receiving side reads, so adding, removing or
 * reordering a write breaks that call.
 */
package app.billing.collect;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class InAppBillingServiceProxy extends BinderProxyBase implements InAppBillingService {
    public InAppBillingServiceProxy(IBinder iBinder) {
        // The descriptor given to the base class must be the same string that
        // InAppBillingServiceStub.asInterface uses for its local lookup.
        super(iBinder, "com.android.vending.billing.IInAppBillingService");
    }

    @Override
    public final int isBillingSupported(int apiVersion, String packageName, String sku) throws RemoteException {
        // Parcel layout: an int, the package name, then the sku; the reply holds one int.
        Parcel data = obtainData();
        data.writeInt(apiVersion);
        data.writeString(packageName);
        data.writeString(sku);
        Parcel reply = transactForReply(1, data);
        // The int is read before recycle, because recycle hands the reply parcel back to the pool
        // and a later read could see reused data.
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public final Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, Bundle bundle, Bundle extraParams) throws RemoteException {
        Parcel data = obtainData();
        data.writeInt(10);
        data.writeString(packageName);
        data.writeString(sku);
        // Both bundles go after the package name and sku as typed objects, bundle first and then
        // extraParams; swapping them would swap their meaning for the receiver.
        ParcelHelper.writeTypedObject(data, bundle);
        ParcelHelper.writeTypedObject(data, extraParams);
        Parcel reply = transactForReply(901, data);
        Bundle result = (Bundle) ParcelHelper.readTypedObject(reply, Bundle.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final int checkBillingWithExtras(int apiVersion, String packageName, String type, Bundle extraParams) throws RemoteException {
        Parcel data = obtainData();
        data.writeInt(apiVersion);
        data.writeString(packageName);
        data.writeString(type);
        // extraParams follows the type string. The reply carries an int status and no Bundle, so
        // it is read with readInt.
        ParcelHelper.writeTypedObject(data, extraParams);
        Parcel reply = transactForReply(10, data);
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public final Bundle getBuyIntent(int apiVersion, String packageName, String sku,  Bundle extraParams) throws RemoteException {
        Parcel data = obtainData();
        data.writeInt(3);
        data.writeString(packageName);
        data.writeString(sku);
        // extraParams is the last field, after the package name and sku; the reply is a single
        // typed Bundle.
        ParcelHelper.writeTypedObject(data, extraParams);
        Parcel reply = transactForReply(2, data);
        Bundle result = (Bundle) ParcelHelper.readTypedObject(reply, Bundle.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final Bundle getPurchaseHistory(int apiVersion, String packageName, String preset, String token, String extraValue, Bundle extraParams) throws RemoteException {
        Parcel data = obtainData();
        data.writeInt(apiVersion);
        data.writeString(packageName);
        data.writeString(preset);
        data.writeString(token);
        data.writeString(null);
        // The Bundle is written after all the string fields, so the receiver reads the strings
        // first.
        ParcelHelper.writeTypedObject(data, extraParams);
        Parcel reply = transactForReply(8, data);
        Bundle result = (Bundle) ParcelHelper.readTypedObject(reply, Bundle.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final Bundle getPurchasesExtended(int apiVersion, String packageName, String token, Bundle extraParams) throws RemoteException {
        Parcel data = obtainData();
        data.writeInt(9);
        data.writeString(packageName);
        data.writeString(token);
        ParcelHelper.writeTypedObject(data, extraParams);
        // The Bundle result is read before the reply is recycled, the same as in every other
        // method that returns a Bundle.
        Parcel reply = transactForReply(902, data);
        Bundle result = (Bundle) ParcelHelper.readTypedObject(reply, Bundle.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, String sku, String type, Bundle extraParams) throws RemoteException {
        Parcel data = obtainData();
        data.writeInt(9);
        data.writeString(packageName);
        data.writeString(sku);
        data.writeString(type);
        // extraParams follows the package name, sku and type strings, in that order.
        ParcelHelper.writeTypedObject(data, extraParams);
        Parcel reply = transactForReply(11, data);
        Bundle result = (Bundle) ParcelHelper.readTypedObject(reply, Bundle.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final void getPurchaseUpdates(int apiVersion, String packageName, Bundle bundle, BillingResult callback) throws RemoteException {
        Parcel data = obtainData();
        data.writeInt(12);
        data.writeString(packageName);
        ParcelHelper.writeTypedObject(data, bundle);
        // The callback is written as a strong binder interface, so the receiving side gets an
        // object it can call back on. No reply parcel is requested here, so there is nothing to
        // read or recycle.
        ParcelHelper.writeStrongInterface(data, callback);
        transactNoReply(1201, data);
    }

    @Override
    public final Bundle getSkuDetails(int apiVersion, String packageName, String preset, String sku, String token) throws RemoteException {
        Parcel data = obtainData();
        data.writeInt(3);
        data.writeString(packageName);
        data.writeString(preset);
        data.writeString(sku);
        data.writeString(null);
        // No Bundle argument is sent in this call; only strings follow the leading int.
        Parcel reply = transactForReply(3, data);
        Bundle bundle = (Bundle) ParcelHelper.readTypedObject(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle;
    }

    @Override
    public final Bundle getPurchases(int apiVersion, String packageName, String preset, String token) throws RemoteException {
        Parcel data = obtainData();
        data.writeInt(3);
        data.writeString(packageName);
        data.writeString(preset);
        data.writeString(token);
        // Reply handling matches getSkuDetails: one typed Bundle is read, then the parcel is
        // recycled.
        Parcel reply = transactForReply(4, data);
        Bundle bundle = (Bundle) ParcelHelper.readTypedObject(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle;
    }

    @Override
    public final int consumePurchase(int apiVersion, String packageName, String token) throws RemoteException {
        Parcel data = obtainData();
        data.writeInt(3);
        data.writeString(packageName);
        data.writeString(token);
        // As in isBillingSupported, the int status is read before the reply is recycled.
        Parcel reply = transactForReply(5, data);
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public final Bundle getSkuDetailsWithExtras(int apiVersion, String packageName, String type, Bundle extraParams) throws RemoteException {
        Parcel data = obtainData();
        data.writeInt(9);
        data.writeString(packageName);
        data.writeString(type);
        ParcelHelper.writeTypedObject(data, extraParams);
        // extraParams goes after the type string; the reply is read back as a typed Bundle.
        Parcel reply = transactForReply(12, data);
        Bundle result = (Bundle) ParcelHelper.readTypedObject(reply, Bundle.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final Bundle getPurchaseHistoryWithExtras(int apiVersion, String packageName, String type, String token, Bundle extraParams) throws RemoteException {
        Parcel data = obtainData();
        data.writeInt(6);
        data.writeString(packageName);
        data.writeString(type);
        data.writeString(token);
        ParcelHelper.writeTypedObject(data, extraParams);
        // The type and token strings come before extraParams in the parcel.
        Parcel reply = transactForReply(9, data);
        Bundle result = (Bundle) ParcelHelper.readTypedObject(reply, Bundle.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final Bundle getSubscriptionPurchases(int apiVersion, String packageName, String sku, String type, Bundle extraParams) throws RemoteException {
        Parcel data = obtainData();
        data.writeInt(8);
        data.writeString(packageName);
        data.writeString(sku);
        data.writeString("subs");
        ParcelHelper.writeTypedObject(data, extraParams);
        // extraParams is the last field, after the three strings.
        Parcel reply = transactForReply(801, data);
        Bundle result = (Bundle) ParcelHelper.readTypedObject(reply, Bundle.CREATOR);
        reply.recycle();
        return result;
    }
}
