package com.draveria.android.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * The head icons to pick from. Answers a list of image URLs.
 */
public final class HeadIconApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/user/headIcons";
    }
}
