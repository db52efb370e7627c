/*
 * Declares a final class whose private constructor blocks instantiation; it has no other members.
 */
package billing;

public final class BillingConstants 
{
    private BillingConstants() {}
}
