package com.hjq.http.config;

/**
 * Stands in for EasyHttp's IRequestApi: names the server path of one request.
 */
public interface IRequestApi {

    /** The path relative to the server address, e.g. "api/user/info". */
    String getApi();
}
