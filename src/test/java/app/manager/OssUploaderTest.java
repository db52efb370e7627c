/*
 * Uploads a 300,000-byte file through OssUploader to a local backend replacement and checks the
 * whole path. That covers the builder's endpoint, bucket, keys and object key, the progress
 * listener's last byte count, and the result listener's success call with status 200. It also
 * checks the exact bytes the server stored under the object key. The listeners run on another
 * thread, so a latch and atomic holders carry their values back to the test thread.
 */
package app.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OssUploaderTest {

    @Test
    public void uploadsAFileToTheBackendWithProgressAndResult() throws Exception {
        // its own backend replacement: the shared one may serve another test sandbox
        BackendServer server = BackendServer.start(0);
        try {
            Context context = RuntimeEnvironment.getApplication();
            File file = new File(context.getCacheDir(), "take.wav");
            byte[] bytes = new byte[300_000];
            // Multiplying the index by 7 gives varied bytes, so a shifted, truncated or
            // zero-filled upload fails the array comparison below.
            for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 7);
            Files.write(file.toPath(), bytes);

            OssUploader uploader = new OssUploader.Builder(context)
                    .setEndpoint(server.address()).setBucketName("htpp-cn")
                    .setAccessKeyId("key").setAccessKeySecret("secret")
                    .setObjectKey("resourcemedia/take.wav").setFilePath(file.getPath()).build();
            AtomicLong sent = new AtomicLong();
            AtomicReference<Object> outcome = new AtomicReference<>();
            CountDownLatch done = new CountDownLatch(1);
            uploader.setProgressListener((request, current, total) -> sent.set(current));
            uploader.setResultListener(new OssUploader.ResultListener() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    outcome.set(result);
                    done.countDown();
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException c, ServiceException s) {
                    // Whichever exception is non-null is kept, so the assertion message below
                    // shows the failure's text rather than only a failed type check.
                    outcome.set(c != null ? c : s);
                    done.countDown();
                }
            });
            uploader.uploadWithAccessKey();

            // The upload runs asynchronously; twenty seconds bounds the wait so that a lost
            // callback fails instead of hanging.
            assertTrue(done.await(20, TimeUnit.SECONDS));
            assertTrue(String.valueOf(outcome.get()), outcome.get() instanceof PutObjectResult);
            assertEquals(200, ((PutObjectResult) outcome.get()).getStatusCode());
            // The last progress report must equal the full length, meaning every byte was counted.
            assertEquals(bytes.length, sent.get());
            assertArrayEquals(bytes, server.uploaded("resourcemedia/take.wav"));
        } finally {
            // Stopped in finally so that the port is released even when an assertion fails.
            server.stop();
        }
    }
}
