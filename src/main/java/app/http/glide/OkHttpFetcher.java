/*
 * Fetches a remote image stream for Glide with OkHttp. loadData turns the GlideUrl and its headers
 * into a request and enqueues it asynchronously. OkHttp later calls onResponse or onFailure, and
 * each reports to the stored Glide callback. The response body and the stream opened on it are
 * kept in fields so cleanup can close them after Glide has read the data.
 */
package app.http.glide;


import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.ResponseBody;

public final class OkHttpFetcher implements com.bumptech.glide.load.data.DataFetcher<java.io.InputStream>, okhttp3.Callback {
    @org.jetbrains.annotations.NotNull()
    private final okhttp3.Call.Factory callFactory;
    @org.jetbrains.annotations.NotNull()
    private final com.bumptech.glide.load.model.GlideUrl glideUrl;
    /**
     * Set on any response, successful or not, so that cleanup closes it in either case.
     */
    @org.jetbrains.annotations.Nullable()
    private okhttp3.ResponseBody responseBody;
    /**
     * Wraps the successful body's stream and stays null when the response had no body.
     */
    @org.jetbrains.annotations.Nullable()
    private java.io.InputStream inputStream;
    /**
     * Glide's receiver for the outcome; it is cleared in cleanup, and network callbacks that
     * arrive afterwards report nothing.
     */
    @org.jetbrains.annotations.Nullable()
    private com.bumptech.glide.load.data.DataFetcher.DataCallback<? super java.io.InputStream> dataCallback;
    /**
     * Written in loadData and read by cancel, possibly on another thread; volatile makes the new
     * call visible there.
     */
    @org.jetbrains.annotations.Nullable()
    private volatile okhttp3.Call call;
    
    public OkHttpFetcher(@org.jetbrains.annotations.NotNull()
    okhttp3.Call.Factory callFactory, @org.jetbrains.annotations.NotNull()
    com.bumptech.glide.load.model.GlideUrl glideUrl) {
        super();
        this.callFactory = callFactory;
        this.glideUrl = glideUrl;
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public java.lang.Class<java.io.InputStream> getDataClass() {
        return InputStream.class;
    }
    
    @java.lang.Override()
    public void cleanup() {
        try {
            // The wrapped stream is closed before the body, and a failure while closing it is only
            // printed so that the body is still closed.
            InputStream stream = inputStream;
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        ResponseBody body = responseBody;
        if (body != null) {
            body.close();
        }
        dataCallback = null;
    }
    
    @java.lang.Override()
    public void loadData(@org.jetbrains.annotations.NotNull()
    com.bumptech.glide.Priority priority, @org.jetbrains.annotations.NotNull()
    com.bumptech.glide.load.data.DataFetcher.DataCallback<? super java.io.InputStream> callback) {
        Request.Builder requestBuilder = new Request.Builder().url(glideUrl.toStringUrl());
        // Every header carried by the GlideUrl is copied onto the request.
        for (Map.Entry<String, String> header : glideUrl.getHeaders().entrySet()) {
            requestBuilder.addHeader(header.getKey(), header.getValue());
        }
        Request request = requestBuilder.build();
        // The callback is stored before the call starts, because the response can arrive on
        // OkHttp's thread as soon as enqueue returns.
        dataCallback = callback;
        call = callFactory.newCall(request);
        // A local copy reads the volatile field once, so the null check and enqueue act on the
        // same call.
        Call currentCall = call;
        if (currentCall != null) {
            // enqueue returns at once, and this object receives the result as its Callback.
            currentCall.enqueue(this);
        }
    }
    
    @java.lang.Override()
    public void cancel() {
        Call currentCall = call;
        if (currentCall != null) {
            // A cancelled call ends inside OkHttp and is reported through onFailure with an
            // IOException.
            currentCall.cancel();
        }
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public com.bumptech.glide.load.DataSource getDataSource() {
        return com.bumptech.glide.load.DataSource.REMOTE;
    }
    
    @java.lang.Override()
    public void onFailure(@org.jetbrains.annotations.NotNull()
    okhttp3.Call call, @org.jetbrains.annotations.NotNull()
    java.io.IOException e) {
        DataFetcher.DataCallback<? super InputStream> callback = dataCallback;
        if (callback != null) {
            callback.onLoadFailed(e);
        }
    }
    
    @java.lang.Override()
    public void onResponse(@org.jetbrains.annotations.NotNull()
    okhttp3.Call call, @org.jetbrains.annotations.NotNull()
    okhttp3.Response response) {
        responseBody = response.body();
        if (response.isSuccessful()) {
            ResponseBody body = responseBody;
            if (body != null) {
                // contentLength is -1 when the server did not state a length;
                // ContentLengthInputStream ties the stream to this declared length.
                long contentLength = body.contentLength();
                inputStream = ContentLengthInputStream.obtain(body.byteStream(), contentLength);
            }
            DataFetcher.DataCallback<? super InputStream> callback = dataCallback;
            if (callback != null) {
                // inputStream may still be null here when the response carried no body.
                callback.onDataReady(inputStream);
            }
        } else {
            DataFetcher.DataCallback<? super InputStream> callback = dataCallback;
            if (callback != null) {
                // Any status outside 200–299 becomes an HttpException with the status code, so a
                // 404 reaches Glide as a failure with code 404; the body stays in responseBody so
                // cleanup can close it.
                callback.onLoadFailed(new HttpException(response.message(), response.code()));
            }
        }
    }
}
