package com.draveria.android.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * The parts of one lesson, sent as {lessonId}. Answers a PartListModel.
 */
public final class GetPartApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/course/parts";
    }
}
