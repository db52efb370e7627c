/*
 * Exposes two fixed string constants naming a client package and its version.
 */
package billing;

import androidx.annotation.NonNull;

public final class BillingClientInfo 
{
	@NonNull
	public static final String packageName = "com.android.billingclient";
	@NonNull
	public static final String version = "4.1.0";
}
