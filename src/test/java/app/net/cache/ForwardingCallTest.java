/*
 * Checks that ForwardingCall answers null and ignores cancel until a delegate is set, then hands
 * request, timeout and cancel to that OkHttp call. Also checks that MediaTypes picks a type from a
 * path's extension.
 */
package app.net.cache;

import static org.junit.Assert.*;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;

public class ForwardingCallTest {
    @Test
    public void forwardsToTheDelegateAndDoesNothingWithoutOne() {
        // The call is only built and never executed, so nothing is sent to its address.
        Call real = new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:9/").build());
        ForwardingCall call = new ForwardingCall(null);
        assertNull(call.request());
        assertNull(call.timeout());
        call.cancel();
        assertFalse(call.isCanceled());

        call.setDelegate(real);
        assertSame(real.request(), call.request());
        assertSame(real.timeout(), call.timeout());
        call.cancel();
        assertTrue(real.isCanceled());
    }

    @Test
    public void guessesTheMediaTypeFromTheFileName() {
        assertEquals("image/png", MediaTypes.mediaTypeForPath("/sdcard/head#1.png").toString());
        // An unknown extension and an empty path both return the shared octet-stream constant
        // itself, hence assertSame.
        assertSame(MediaTypes.OCTET_STREAM_TYPE, MediaTypes.mediaTypeForPath("record.pcm"));
        assertSame(MediaTypes.OCTET_STREAM_TYPE, MediaTypes.mediaTypeForPath(""));
    }
}
