package billing.client.internal;

import androidx.annotation.NonNull;

import app.billing.collect.BillingBundles;

/** Response code and debug message of a billing operation. */
public final class BillingResult {

  private int responseCode;
  private String debugMessage;

  /** Creates a builder instance for {@link BillingResult}. */
  @NonNull
  public static Builder newBuilder() {
    return new Builder();
  }

  /** Returns a more detailed debugging message for the response. */
  @NonNull
  public String getDebugMessage() {
    return debugMessage;
  }

  /**
   * Returns a response code for the {@link BillingResult}.
   */
  public int getResponseCode() {
    return responseCode;
  }

  @NonNull
  @Override
  public String toString() {
    String errorCode = BillingBundles.responseCodeToString(responseCode);
    // Capacity is only a sizing hint: 32 covers both fixed labels (15 + 17 characters); a null
    // message counts as the 4 characters of "null".
    return new StringBuilder(String.valueOf(errorCode).length() + 32 + String.valueOf(debugMessage).length())
        .append("Response Code: ")
        .append(errorCode)
        .append(", Debug Message: ")
        .append(debugMessage)
        .toString();
  }

  /**
   * Builder to help create {@link BillingResult}.
   */
  public static class Builder {

    /**
     * Defaults to 0 when setResponseCode is never called.
     */
    private int responseCode;

    /**
     * Starts empty, so getDebugMessage stays non-null when setDebugMessage is never called.
     */
    private String debugMessage = "";

    private Builder() {
    }

    /**
     * Sets the response code for the {@link BillingResult}.
     */
    @NonNull
    public Builder setResponseCode(int responseCode) {
      this.responseCode = responseCode;
      return this;
    }

    /**
     * Sets the debug message for the {@link BillingResult}.
     */
    @NonNull
    public Builder setDebugMessage(@NonNull String debugMessage) {
      this.debugMessage = debugMessage;
      return this;
    }

    /**
     * Creates and returns a {@link BillingResult} built from this builder.
     */
    @NonNull
    public BillingResult build() {
      // Copies into a new result, so the builder can be reused without altering results already
      // built.
      BillingResult result = new BillingResult();
      result.responseCode = responseCode;
      result.debugMessage = debugMessage;
      return result;
    }
  }
}
