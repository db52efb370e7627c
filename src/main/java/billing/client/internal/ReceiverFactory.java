/*
 * Empty class; both BillingBroadcastReceiver constructors accept one but never store it.
 */
package billing.client.internal;

public final class ReceiverFactory {}
