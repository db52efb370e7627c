/*
 * Empty final class; it has no fields, methods or explicit constructors.
 */
package billing.client.internal;

public final class FeatureFlags {}
