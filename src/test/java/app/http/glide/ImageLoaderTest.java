/*
 * Tests two parts of image loading. First, ImageLoader's Glide request puts a file into an
 * ImageView at the requested size. Second, OkHttpFetcher delivers a body's bytes on a 200 response
 * and reports an HttpException carrying the status otherwise. The first test writes a red PNG to
 * the cache directory and runs the main looper until the view shows a drawable. The second starts
 * a local HttpServer and calls fetch, which turns the fetcher's callbacks into one result through
 * a CompletableFuture.
 */
package app.http.glide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoaderTest {

    @Test
    public void loadsAFileIntoAnImageViewThroughGlideRequests() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "red.png");
        // A solid red 32x32 bitmap stays solid red when scaled, so after override(16, 16) the
        // centre pixel (8, 8) must still be red. PNG at quality 100 keeps the colour exact.
        Bitmap red = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView imageView = new ImageView(context);
        GlideRequest<Drawable> request = ImageLoader.with(imageView).load(file);
        request.override(16, 16).into(imageView);
        // Glide decodes off the main thread and posts the result. Each round sleeps 50 ms and runs
        // the paused main looper, up to 100 rounds (about 5 seconds), and stops once a drawable is
        // set.
        for (int i = 0; i < 100 && imageView.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If nothing arrived in time, getDrawable is null and this line throws, failing the test.
        Bitmap shown = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        assertEquals(16, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(8, 8));
    }

    @Test
    public void okHttpFetcherReadsTheBodyAndReportsAnErrorStatus() throws Exception {
        // The body only has to come back byte for byte; nothing here decodes it as an image.
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // Port 0 lets the system pick a free port, read back below through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/a.png");
            // A length of -1 tells HttpServer there is no body; a found path sends exactly
            // image.length bytes.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? image.length : -1);
            if (found) {
                exchange.getResponseBody().write(image);
            }
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // A 200 response must reach onDataReady, and the bytes read there must equal the
            // served body.
            assertArrayEquals(image, (byte[]) fetch(base + "/a.png"));
            // A 404 must arrive through onLoadFailed as an HttpException with status 404, not as
            // an empty stream; any other result fails the cast.
            assertEquals(404, ((HttpException) fetch(base + "/missing.png")).getStatusCode());
        } finally {
            // stop(0) shuts the server down without delay, even after a failed assertion.
            server.stop(0);
        }
    }

    /** The bytes the fetcher delivers, or the exception it reports. */
    private static Object fetch(String url) throws Exception {
        // Either callback completes the future. Only the first completion counts, so later ones
        // are ignored.
        CompletableFuture<Object> result = new CompletableFuture<>();
        OkHttpFetcher fetcher = new OkHttpFetcher(new OkHttpClient(), new GlideUrl(url));
        fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<InputStream>() {
            @Override
            public void onDataReady(InputStream data) {
                try {
                    // The stream is read inside the callback, before cleanup in fetch runs after
                    // the result is taken.
                    result.complete(data.readAllBytes());
                } catch (Exception e) {
                    result.complete(e);
                }
            }

            @Override
            public void onLoadFailed(Exception e) {
                result.complete(e);
            }
        });
        try {
            // The 10-second limit turns a callback that never runs into a TimeoutException instead
            // of a hung test.
            return result.get(10, TimeUnit.SECONDS);
        } finally {
            // Runs after the result is taken, whether get returned or threw.
            fetcher.cleanup();
        }
    }
}
