package com.draveria.android.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Stores the device's push client id, sent as {clientId}.
 */
public final class UploadPushIdApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/push/clientId";
    }
}
