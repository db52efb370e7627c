package app.http.glide;

import kotlin.Metadata;

import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.ResponseBody;

@Metadata(d1 = {"\0`\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003B\u0017\b\0\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\b\u0010\u0010\u001a\u00020\u0011H\u0016J\b\u0010\u0012\u001a\u00020\u0011H\u0016J\u000e\u0010\u0013\u001a\b\u0012\u0004\u0012\u00020\u00020\u0014H\u0016J\b\u0010\u0015\u001a\u00020\u0016H\u0016J\"\u0010\u0017\u001a\u00020\u00112\u0006\u0010\u0018\u001a\u00020\u00192\u0010\u0010\u001a\u001a\f\u0012\b\b\0\u0012\u0004\u0018\u00010\u00020\fH\u0016J\u0018\u0010\u001b\u001a\u00020\u00112\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u001c\u001a\u00020\u001dH\u0016J\u0018\u0010\u001e\u001a\u00020\u00112\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u001f\u001a\u00020 H\u0016R\u0010\u0010\t\u001a\u0004\u0018\u00010\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001a\u0010\u000b\u001a\u000e\u0012\b\b\0\u0012\u0004\u0018\u00010\u0002\u0018\u00010\fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\r\u001a\u0004\u0018\u00010\u0002X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u000e\u001a\u0004\u0018\u00010\u000fX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006!"}, d2 = {"Lcom/draveria/android/http/glide/OkHttpFetcher;", "Lcom/bumptech/glide/load/data/DataFetcher;", "Ljava/io/InputStream;", "Lokhttp3/Callback;", "callFactory", "Lokhttp3/Call$Factory;", "glideUrl", "Lcom/bumptech/glide/load/model/GlideUrl;", "(Lokhttp3/Call$Factory;Lcom/bumptech/glide/load/model/GlideUrl;)V", "call", "Lokhttp3/Call;", "dataCallback", "Lcom/bumptech/glide/load/data/DataFetcher$DataCallback;", "inputStream", "responseBody", "Lokhttp3/ResponseBody;", "cancel", "", "cleanup", "getDataClass", "Ljava/lang/Class;", "getDataSource", "Lcom/bumptech/glide/load/DataSource;", "loadData", "priority", "Lcom/bumptech/glide/Priority;", "callback", "onFailure", "e", "Ljava/io/IOException;", "onResponse", "response", "Lokhttp3/Response;", "app_CNProRelease"}, k = 1, mv = {1, 6, 0}, xi = 48)
public final class OkHttpFetcher implements com.bumptech.glide.load.data.DataFetcher<java.io.InputStream>, okhttp3.Callback {
    @org.jetbrains.annotations.NotNull()
    private final okhttp3.Call.Factory callFactory;
    @org.jetbrains.annotations.NotNull()
    private final com.bumptech.glide.load.model.GlideUrl glideUrl;
    @org.jetbrains.annotations.Nullable()
    private okhttp3.ResponseBody responseBody;
    @org.jetbrains.annotations.Nullable()
    private java.io.InputStream inputStream;
    @org.jetbrains.annotations.Nullable()
    private com.bumptech.glide.load.data.DataFetcher.DataCallback<? super java.io.InputStream> dataCallback;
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
        for (Map.Entry<String, String> header : glideUrl.getHeaders().entrySet()) {
            requestBuilder.addHeader(header.getKey(), header.getValue());
        }
        Request request = requestBuilder.build();
        dataCallback = callback;
        call = callFactory.newCall(request);
        Call currentCall = call;
        if (currentCall != null) {
            currentCall.enqueue(this);
        }
    }
    
    @java.lang.Override()
    public void cancel() {
        Call currentCall = call;
        if (currentCall != null) {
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
                long contentLength = body.contentLength();
                inputStream = ContentLengthInputStream.obtain(body.byteStream(), contentLength);
            }
            DataFetcher.DataCallback<? super InputStream> callback = dataCallback;
            if (callback != null) {
                callback.onDataReady(inputStream);
            }
        } else {
            DataFetcher.DataCallback<? super InputStream> callback = dataCallback;
            if (callback != null) {
                callback.onLoadFailed(new HttpException(response.message(), response.code()));
            }
        }
    }
}
