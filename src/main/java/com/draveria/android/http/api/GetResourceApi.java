package com.draveria.android.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * The videos of one point, sent as {pointId}. Answers a list of ResourceModel.
 */
public final class GetResourceApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/point/resources";
    }
}
