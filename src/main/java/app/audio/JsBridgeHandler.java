package app.audio;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.draveria.android.utils.IHandlerCallBack;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.json.JSONArray;
import org.json.JSONObject;

import app.audio.core.record.AudioRecorder;
import app.audio.core.record.PianoModel;

/**
 * The messages between a web screen's page and the app. The page calls the handlers registered by
 * {@link #registerJsCallNativeMethod()}: the music hooks (data: the speed, e.g. "0.8"), the lesson
 * events, and, when the screen has a model, listening to the piano, whose notes reach the page's
 * handler "nativePitchResult" as {"pitchs": [...]}. The app calls the page's handlers with
 * {@link #nativeCallJSMethod(String, String)}.
 */
public final class JsBridgeHandler {
    private static final String[] PAGE_EVENTS = {"webPointFinished", "webLessonFinished"};

    private final Activity activity;
    private final BridgeWebView webView;
    private final IHandlerCallBack callBack;
    private final PianoModel model;

    public JsBridgeHandler(Activity activity, BridgeWebView webView, IHandlerCallBack callBack, PianoModel model) {
        this.activity = activity;
        this.webView = webView;
        this.callBack = callBack;
        this.model = model;
    }

    public void registerJsCallNativeMethod() {
        webView.registerHandler("initMusic", (data, function) -> callBack.initMusic(rate(data)));
        webView.registerHandler("playMusic", (data, function) -> callBack.playMusic(rate(data)));
        webView.registerHandler("musicPause", (data, function) -> callBack.musicPause());
        webView.registerHandler("musicResume", (data, function) -> callBack.musicResume(rate(data)));
        webView.registerHandler("musicReplay", (data, function) -> callBack.musicReplay(rate(data)));
        for (String type : PAGE_EVENTS) {
            webView.registerHandler(type, (data, function) -> callBack.handler(type, data));
        }
        if (model != null) {
            // data: the notes the lesson expects, as PianoModel.loadJson takes them
            webView.registerHandler("loadJson", (data, function) -> model.loadJson(data));
            webView.registerHandler("startRecord", (data, function) -> startRecord());
            webView.registerHandler("stopRecord", (data, function) -> AudioRecorder.getInstance().stopRecording());
        }
    }

    private static float rate(String data) {
        return TextUtils.isEmpty(data) ? 1f : Float.parseFloat(data);
    }

    /** Hands the microphone's buffers to the model and its notes to the page, until stopRecording. */
    private void startRecord() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // the page asks again once the user has answered
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
            return;
        }
        model.setCallback(results -> {
            String notes = "{\"pitchs\":" + new JSONArray(results) + "}";
            activity.runOnUiThread(() -> nativeCallJSMethod("nativePitchResult", notes));
        });
        AudioRecorder.getInstance().startRecording((data, len) -> {
            if (len > 0) {
                model.processData(data, len);
            }
        });
    }

    public void nativeCallJSMethod(String method, String data) {
        webView.callHandler(method, data, null);
    }

    /** Calls the page's handler with the object as its data. */
    public void callHandler(String method, JSONObject data) {
        nativeCallJSMethod(method, data.toString());
    }

    /** Calls the page's handler with {"message": message}. */
    public void nativeCallJSMethodWithMessage(String method, String message) {
        nativeCallJSMethod(method, "{\"message\":" + JSONObject.quote(message) + "}");
    }
}
