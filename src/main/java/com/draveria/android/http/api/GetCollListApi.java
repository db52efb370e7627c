package com.draveria.android.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * The logged-in user's favourite songs. Answers a list of SongsModel.
 */
public final class GetCollListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/favorite/list";
    }
}
