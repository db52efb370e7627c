package com.draveria.android.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Creates or edits the profile with {headIcon?, userName, age?}.
 */
public final class ProfileCreateApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/user/profile";
    }
}
