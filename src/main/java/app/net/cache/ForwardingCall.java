/*
 * Implements OkHttp's Call by passing each operation to a replaceable inner Call, so callers can
 * keep one object while setDelegate swaps the real call. With no delegate, each method does
 * nothing: cancel and enqueue just return, and the others give null or false. The delegate field
 * is the only state and is not synchronized.
 */
package app.net.cache;

import okio.Timeout;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public final class ForwardingCall implements Call {

    private Call delegate;

    public ForwardingCall(Call delegate) {
        this.delegate = delegate;
    }

    /**
     * Later calls go to the new delegate; the old one is left as it is and is not cancelled here.
     */
    public void setDelegate(Call delegate) {
        this.delegate = delegate;
    }

    @Override
    public void cancel() {
        if (delegate == null) {
            return;
        }
        delegate.cancel();
    }

    @Override
    public Call clone() {
        if (delegate == null) {
            return null;
        }
        return delegate.clone();
    }

    @Override
    public void enqueue(Callback callback) {
        if (delegate == null) {
            return;
        }
        delegate.enqueue(callback);
    }

    @Override
    public Response execute() throws IOException {
        if (delegate == null) {
            return null;
        }
        return delegate.execute();
    }

    @Override
    public boolean isCanceled() {
        if (delegate == null) {
            return false;
        }
        return delegate.isCanceled();
    }

    @Override
    public boolean isExecuted() {
        if (delegate == null) {
            return false;
        }
        return delegate.isExecuted();
    }

    @Override
    public Request request() {
        if (delegate == null) {
            return null;
        }
        return delegate.request();
    }

    @Override
    public Timeout timeout() {
        if (delegate == null) {
            return null;
        }
        return delegate.timeout();
    }
}
