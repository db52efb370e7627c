/*
 * A single-method callback that receives a non-null ErrorInfo describing a failure.
 */
package billing.client.internal;

@KeepForSdkMarker
public interface FailureCallback {
    @KeepForSdkMarker
    void onFailure(@androidx.annotation.NonNull ErrorInfo errorInfo);
}
