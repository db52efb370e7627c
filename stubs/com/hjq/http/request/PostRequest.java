// Stand-in for EasyHttp's com.hjq.http.request.PostRequest (library not served by any registry here):
// POSTs the JSON body to <server><api> through OkHttp, parses the answer with Gson into the listener's
// type argument and calls the listener on the main thread, unless the owner was destroyed meanwhile.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.hjq.http.config.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;

import java.io.IOException;
import java.math.BigDecimal;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import json.type.adapters.BigDecimalTypeAdapter;
import json.type.adapters.BooleanTypeAdapter;
import json.type.adapters.DoubleTypeAdapter;
import json.type.adapters.FloatTypeAdapter;
import json.type.adapters.IntegerTypeAdapter;
import json.type.adapters.LongTypeAdapter;
import json.type.adapters.StringTypeAdapter;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class PostRequest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /** Lenient about the server's values: the app's adapters read "" or "1" where a number is due. */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(String.class, new StringTypeAdapter())
            .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
            .registerTypeAdapter(Boolean.class, new BooleanTypeAdapter())
            .registerTypeAdapter(int.class, new IntegerTypeAdapter())
            .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
            .registerTypeAdapter(long.class, new LongTypeAdapter())
            .registerTypeAdapter(Long.class, new LongTypeAdapter())
            .registerTypeAdapter(float.class, new FloatTypeAdapter())
            .registerTypeAdapter(Float.class, new FloatTypeAdapter())
            .registerTypeAdapter(double.class, new DoubleTypeAdapter())
            .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
            .registerTypeAdapter(BigDecimal.class, new BigDecimalTypeAdapter())
            .create();
    private static final AtomicInteger RUNNING = new AtomicInteger();

    private final LifecycleOwner mOwner;
    private IRequestApi mApi;
    private Map<?, ?> mJson;

    public PostRequest(LifecycleOwner owner) {
        mOwner = owner;
    }

    public static int runningCount() {
        return RUNNING.get();
    }

    public PostRequest api(IRequestApi api) {
        mApi = api;
        return this;
    }

    public PostRequest json(Map<?, ?> map) {
        mJson = map;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void request(OnHttpListener<?> listener) {
        OnHttpListener<Object> callback = (OnHttpListener<Object>) listener;
        Type type = resultType(listener);
        EasyConfig config = EasyConfig.getInstance();
        String body = mJson != null ? GSON.toJson(mJson) : "{}";
        Request request = new Request.Builder()
                .url(config.getServer() + mApi.getApi())
                .post(RequestBody.create(JSON, body))
                .build();
        Call call = config.getClient().newCall(request);
        Handler main = new Handler(Looper.getMainLooper());
        Runnable start = () -> {
            if (alive()) {
                callback.onStart(call);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            main.post(start);
        }
        RUNNING.incrementAndGet();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(main, callback, call, null, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                Object result = null;
                Exception error = null;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    // This stub always parses the body with its own Gson into the listener's type,
                    // whereas EasyHttp hands the response to the request handler set in
                    // EasyConfig.
                    result = GSON.fromJson(response.body().string(), type);
                    if (result == null) {
                        throw new JsonParseException("empty response");
                    }
                } catch (IOException | RuntimeException e) {
                    error = e;
                } finally {
                    response.close();
                }
                deliver(main, callback, call, result, error);
            }
        });
    }

    private void deliver(Handler main, OnHttpListener<Object> callback, Call call, Object result, Exception error) {
        main.post(() -> {
            if (!alive()) {
                return;
            }
            if (error == null) {
                callback.onSucceed(result);
            } else {
                callback.onFail(error);
            }
            callback.onEnd(call);
        });
        RUNNING.decrementAndGet();
    }

    private boolean alive() {
        return mOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }

    /** T of the listener's class: the first OnHttpListener-typed generic supertype with a concrete argument. */
    private static Type resultType(Object listener) {
        for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
            List<Type> supers = new ArrayList<>(Arrays.asList(c.getGenericInterfaces()));
            supers.add(0, c.getGenericSuperclass());
            for (Type t : supers) {
                if (t instanceof ParameterizedType
                        && OnHttpListener.class.isAssignableFrom((Class<?>) ((ParameterizedType) t).getRawType())) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    if (!(arg instanceof TypeVariable)) {
                        return arg;
                    }
                }
            }
        }
        return Object.class;
    }
}
