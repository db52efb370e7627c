package com.draveria.android.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Every song series with its groups and songs. Answers a list of SeriesSongsListModel.
 */
public final class GetSongsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/songs/series";
    }
}
