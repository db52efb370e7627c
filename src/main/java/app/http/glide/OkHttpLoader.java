/*
 * Plugs into Glide's model-loader registry for GlideUrl models: the factory builds a loader around
 * a call factory, and each buildLoadData wraps the URL in a fetcher whose data arrives as an
 * InputStream.
 */
package app.http.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.hjq.http.config.EasyConfig;

import java.io.InputStream;

import okhttp3.Call;

/**
 * Glide's loader for image URLs: each one is fetched by {@link OkHttpFetcher} on the app's OkHttp
 * client, the one the network layer was configured with.
 */
public final class OkHttpLoader implements ModelLoader<GlideUrl, InputStream> {

    private final Call.Factory mCallFactory;

    private OkHttpLoader(Call.Factory callFactory) {
        mCallFactory = callFactory;
    }

    /**
     * Accepts every GlideUrl, so each URL model routed to this loader is fetched here.
     */
    @Override
    public boolean handles(@NonNull GlideUrl url) {
        return true;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height, @NonNull Options options) {
        // The URL itself is the source key of the load data, so the same URL maps to the same
        // cache entries.
        return new LoadData<>(model, new OkHttpFetcher(mCallFactory, model));
    }

    public static final class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new OkHttpLoader(EasyConfig.getInstance().getClient());
        }

        /**
         * Nothing to release, since the client belongs to the network configuration rather than
         * this factory.
         */
        @Override
        public void teardown() {
        }
    }
}
