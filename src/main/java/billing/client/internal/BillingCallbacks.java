/*
 * Callback contract: setup completion delivers a BillingResult, and a disconnect carries no data.
 */
package billing.client.internal;

import androidx.annotation.NonNull;

public interface BillingCallbacks 
{
	void onSetupFinished(@NonNull BillingResult result);
	void onServiceDisconnected();
}
