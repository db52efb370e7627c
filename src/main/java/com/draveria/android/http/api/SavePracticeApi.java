package com.draveria.android.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Records one practice of a point: {pointId, status, practiceTime, gemstone, experience, ...}.
 */
public final class SavePracticeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/practice/save";
    }
}
