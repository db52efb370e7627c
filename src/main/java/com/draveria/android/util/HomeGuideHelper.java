package com.draveria.android.util;

import androidx.lifecycle.LifecycleOwner;

import com.draveria.android.http.api.HomeGuideApi;
import com.draveria.android.http.model.HttpData;
import com.draveria.android.model.HomeGuideModel;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import org.jetbrains.annotations.NotNull;

/**
 * Fetches the home screen's guide (the promotion banner) for the main screen.
 */
public final class HomeGuideHelper {

    public static final Companion Companion = new Companion();

    public interface Callback {
        void onResult(@NotNull HomeGuideModel model);
    }

    public static final class Companion {
        private Companion() {
        }

        /** Asks the server; the callback runs only with a guide, while the owner lives. */
        public void getHomeGuide(LifecycleOwner owner, Callback callback) {
            EasyHttp.post(owner)
                    .api(new HomeGuideApi())
                    .request(new HttpCallback<HttpData<HomeGuideModel>>(null) {
                        @Override
                        public void onSucceed(HttpData<HomeGuideModel> data) {
                            if (data.getData() != null) {
                                callback.onResult(data.getData());
                            }
                        }
                    });
        }
    }
}
