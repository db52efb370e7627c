package com.draveria.android.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Turns push on or off, sent as {status} ("1" on, "0" off).
 */
public final class uploadStateApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/push/status";
    }
}
