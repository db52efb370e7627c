package com.draveria.android.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Pages through the songs of a series: {keyword, songGroupId, pageNo, pageSize, songSeriesId}. Answers a list of SearchListModel.
 */
public final class SearchSongsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/songs/search";
    }
}
