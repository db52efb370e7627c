package com.draveria.android.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * The logged-in user's profile and progress. Answers a UserDataModel.
 */
public final class GetUserInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/user/info";
    }
}
