package com.draveria.android.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Sends the user's feedback, as {content}.
 */
public final class FeedBackApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/feedback";
    }
}
