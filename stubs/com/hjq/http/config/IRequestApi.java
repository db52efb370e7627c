// Stand-in for EasyHttp's com.hjq.http.config.IRequestApi (library not served by any registry here).
package com.hjq.http.config;

public interface IRequestApi {
    String getApi();
}
