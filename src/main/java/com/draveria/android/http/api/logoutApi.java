package com.draveria.android.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Deletes the logged-in user's account.
 */
public final class logoutApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/user/delete";
    }
}
