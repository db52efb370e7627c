package com.draveria.android.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Adds a song to the favourites, sent as {songId}.
 */
public final class SaveSongsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/favorite/save";
    }
}
