/*
 * Declares an empty interface with no methods, so it imposes no contract.
 */
package billing.client.internal;

public interface UnusedMarker
{

}
