/*
 * Interface with no methods, so implementing it adds no obligations.
 */
package billing.client.internal;

public interface BillingListener {}
