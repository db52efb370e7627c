/*
 * Declares an empty final class in this package with no members.
 */
package billing.client.internal;

public final class UnusedHolderOne 
{

}
