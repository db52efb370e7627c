package com.draveria.android.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * The points of one part, sent as {partId}. Answers a PointListModel.
 */
public final class GetPointApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/course/points";
    }
}
