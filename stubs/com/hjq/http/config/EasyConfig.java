// Stand-in for EasyHttp's com.hjq.http.config.EasyConfig (library not served by any registry here):
// the OkHttp client and the server address that every request uses.
package com.hjq.http.config;

import okhttp3.OkHttpClient;

public final class EasyConfig {

    private static volatile EasyConfig sConfig;

    private final OkHttpClient mClient;
    private String mServer = "";

    private EasyConfig(OkHttpClient client) {
        mClient = client;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    public static EasyConfig getInstance() {
        if (sConfig == null) {
            throw new IllegalStateException("EasyConfig.with(client).into() was not called");
        }
        return sConfig;
    }

    /** The address every API path is appended to, e.g. "http://127.0.0.1:8080/". */
    public EasyConfig setServer(String baseUrl) {
        mServer = baseUrl;
        return this;
    }

    public void into() {
        sConfig = this;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public String getServer() {
        return mServer;
    }
}
