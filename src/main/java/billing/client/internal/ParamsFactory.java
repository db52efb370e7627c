/*
 * Empty class; BillingFlowParamsBuilder accepts one in its public constructor but ignores it.
 */
package billing.client.internal;

public final class ParamsFactory {}
