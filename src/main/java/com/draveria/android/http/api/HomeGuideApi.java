package com.draveria.android.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * The home screen promotion banner. Answers a HomeGuideModel.
 */
public final class HomeGuideApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/home/guide";
    }
}
