/*
 * Empty final class with no fields or methods; it declares only its name.
 */
package billing.client.internal;

public final class BillingConstants {}
