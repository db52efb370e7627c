/*
 * Empty class; SkuFlowParams takes one as its last constructor argument and discards it.
 */
package billing.client.internal;

public final class FlowOptions {}
