package com.draveria.android.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Logs in with {account, password}; the first login of an account creates it. Answers a LoginModel.
 */
public final class LoginApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/login";
    }
}
