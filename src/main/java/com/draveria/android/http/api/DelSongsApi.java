package com.draveria.android.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Removes a song from the favourites, sent as {songId}.
 */
public final class DelSongsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/favorite/delete";
    }
}
