/*
 * Empty final class with no fields, methods or explicit constructors.
 */
package billing.client.internal;

public final class ResponseCodes {}
