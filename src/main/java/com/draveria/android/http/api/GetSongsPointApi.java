package com.draveria.android.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * The points of one song, sent as {songId}. Answers a list of SongsPointListModel.
 */
public final class GetSongsPointApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/songs/points";
    }
}
