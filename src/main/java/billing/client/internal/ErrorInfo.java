/*
 * Holds a numeric response code and an optional debug message in final fields. It is the value
 * that FailureCallback receives.
 */
package billing.client.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@KeepForSdkMarker
public final class ErrorInfo {
    private final int responseCode;
    @androidx.annotation.Nullable
    private final String debugMessage;

    public ErrorInfo(int responseCode, @androidx.annotation.Nullable String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    @androidx.annotation.Nullable
    public String getDebugMessage() {
        return debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * This annotation is source-only and lists the statuses 0 for success and 1 for failure. It
     * leaves nothing behind at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @KeepForSdkMarker
    public @interface ErrorStatus {
        int SUCCESS = 0;
        int FAILURE = 1;
    }
}
