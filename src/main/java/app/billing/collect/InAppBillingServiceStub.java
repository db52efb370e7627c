/*
 * Turns an IBinder into an InAppBillingService. A null binder gives null. A binder whose
 * descriptor lookup returns an InAppBillingService is used directly, with no parcels. Any other
 * binder is wrapped in a new InAppBillingServiceProxy.
 */
package app.billing.collect;

import android.os.IBinder;
import android.os.IInterface;

public abstract class InAppBillingServiceStub extends BinderBase implements InAppBillingService {
    public static InAppBillingService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }

        IInterface localInterface = iBinder.queryLocalInterface("com.android.vending.billing.IInAppBillingService");

        if (localInterface instanceof InAppBillingService) {
            return (InAppBillingService) localInterface;
        }

        return new InAppBillingServiceProxy(iBinder);
    }

    protected InAppBillingServiceStub() {
        super(null);
    }
}
