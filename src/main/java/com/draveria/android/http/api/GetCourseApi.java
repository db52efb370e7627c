package com.draveria.android.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Every series with its lessons. Answers a list of SeriesModel.
 */
public final class GetCourseApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/course/series";
    }
}
