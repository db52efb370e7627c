/*
 * Holds three fixed OkHttp media types and guesses a file's media type from its name, falling back
 * to application/octet-stream.
 */
package app.net.cache;

import android.text.TextUtils;

import java.net.URLConnection;

import okhttp3.MediaType;

public final class MediaTypes {

    public static final MediaType OCTET_STREAM_TYPE = MediaType.parse("application/octet-stream");

    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    public static final MediaType TEXT_PLAIN_TYPE = MediaType.parse("text/plain; charset=utf-8");

    /**
     * Strips every '#' and then asks the JDK file name map. An empty path, a name the map doesn't
     * know, or a result that MediaType cannot parse all yield OCTET_STREAM_TYPE.
     */
    public static MediaType mediaTypeForPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return OCTET_STREAM_TYPE;
        }
        String filePathRef = path.replace("#", "");
        String result = URLConnection.getFileNameMap().getContentTypeFor(filePathRef);
        if (result == null) {
            return OCTET_STREAM_TYPE;
        }
        MediaType type = MediaType.parse(result);
        if (type == null) {
            return OCTET_STREAM_TYPE;
        }
        return type;
    }
}
