/*
 * Shows a web page in a bridge-enabled WebView and links it to native code through a
 * JsBridgeHandler. Callers open it with Companion.start, which passes the target URL and a flag
 * for showing a close button as intent extras. initView sets up the WebView and loads that URL.
 * initData shows the close button when the flag is set, and wraps the view, this activity and the
 * current piano model in a JsBridgeHandler that registers its JavaScript-to-native methods.
 * onResume and onPause tell the page it became visible or hidden, and onDestroy releases the piano
 * model.
 */
package com.draveria.android.ui.activity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import androidx.annotation.RawRes;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.draveria.android.action.StatusAction;
import com.draveria.android.app.AppActivity;
import app.audio.core.record.PianoModel;
import com.draveria.android.utils.IHandlerCallBack;
import app.audio.JsBridgeHandler;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.draveria.android.widget.StatusLayout;
import com.quartet.piano.R;

public class WebActivity extends AppActivity implements StatusAction, IHandlerCallBack {

    /**
     * The extra keys are also written as the literals "url" and "close" in start, initData and
     * initView, so changing either value means changing every place that uses it.
     */
    public static final String INTENT_KEY_IN_URL = "url";
    private static final String INTENT_KEY_CLOSE = "close";

    private JsBridgeHandler mJsBridge;

    public static final Companion companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public final void start(@NotNull Context context, @NotNull String url, boolean close) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("close", close);
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
            // an Activity, such as an application or service context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        }
    }

    /**
     * Each lazy lookup runs findViewById on first access only and keeps that result, null
     * included. The first access must therefore come after the layout is inflated, or the view
     * stays null for the life of the activity.
     */
    private final Lazy<ProgressBar> progressBar = LazyKt.lazy(new Function0<ProgressBar>() {
        @Override
        public final ProgressBar invoke() {
            return WebActivity.this.findViewById(R.id.pb_browser_progress);
        }
    });

    private final Lazy<BridgeWebView> browserView = LazyKt.lazy(new Function0<BridgeWebView>() {
        @Override
        public final BridgeWebView invoke() {
            return WebActivity.this.findViewById(R.id.wv_browser_view);
        }
    });

    private final Lazy<ImageView> ivClose = LazyKt.lazy(new Function0<ImageView>() {
        @Override
        public final ImageView invoke() {
            return WebActivity.this.findViewById(R.id.iv_close);
        }
    });


    private PianoModel pianoModel;

    private final ImageView getIvClose() {
        return this.ivClose.getValue();
    }

    private final void reload() {
        WebView view = this.getBrowserView();
        if (view != null) {
            view.reload();
        }

    }



    private final ProgressBar getProgressBar() {
        return this.progressBar.getValue();
    }

    @Override
    public void setStatusListener(@Nullable StatusLayout.OnRetryListener listener) {
        StatusAction.DefaultImpls.setStatusListener(this,  listener);
    }

    @Override
    public void showLoading() {
        StatusAction.DefaultImpls.showLoading(this);
    }

    @Override
    public void showError(@DrawableRes int drawableId, @StringRes int stringId, @Nullable StatusLayout.OnRetryListener listener) {
        StatusAction.DefaultImpls.showError(this, drawableId, stringId, listener);
    }

    @Override
    public void showEmpty(@Nullable Drawable drawable, @Nullable CharSequence message, @Nullable StatusLayout.OnRetryListener listener) {
        StatusAction.DefaultImpls.showEmpty(this, drawable, message, listener);
    }

    @Override
    @Nullable
    public StatusLayout getStatusLayout() {
        return null;
    }

    @Override
    public void showContent() {
        StatusAction.DefaultImpls.showContent(this);
    }

    @Override
    public void showLayout(@RawRes int viewLayoutId) {
        StatusAction.DefaultImpls.showLayout(this, viewLayoutId);
    }


    @Override
    public void initData() {
        if (this.getIntent().getBooleanExtra("close", false)) {
            ImageView closeView = this.getIvClose();
            if (closeView != null) {
                closeView.setVisibility(View.VISIBLE);
            }
        }
        BridgeWebView view = this.getBrowserView();
        if (view != null) {
            // The bridge is created only when the web view is found. Otherwise mJsBridge stays
            // null, which is why onPause and onResume check it first. The piano model passed here
            // is whatever setPianoModel stored before this call, and may be null.
            setMJsBridge(new JsBridgeHandler(this, view, this, getPianoModel()));
            JsBridgeHandler jsBridge = getMJsBridge();
            // Checks the value just stored so later calls can treat it as non-null. If it were
            // null, Intrinsics would throw a NullPointerException.
            Intrinsics.checkNotNull(jsBridge);
            jsBridge.registerJsCallNativeMethod();
        }

        ImageView closeView = this.getIvClose();
        if (closeView != null) {
            // The activity is the click listener, and onClick finishes it only for the iv_close
            // id.
            closeView.setOnClickListener(this);
        }
    }

    @Override
    public void initView() {
        StatusAction.DefaultImpls.showLayout(this, 0);
        WebView view = this.getBrowserView();
        if (view != null) {
            // File access and DOM storage let local pages and bridge pages run scripts and keep
            // state in the browser.
            view.getSettings().setAllowFileAccess(true);
            view.getSettings().setJavaScriptEnabled(true);
            view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            view.getSettings().setLoadsImagesAutomatically(true);
            view.getSettings().setDomStorageEnabled(true);
            // With MIXED_CONTENT_NEVER_ALLOW, an HTTPS page cannot load HTTP subresources.
            view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            view.setVerticalScrollBarEnabled(false);
            view.setHorizontalScrollBarEnabled(false);
            String url = this.getString("url");
            // Throws a NullPointerException if the activity was started without a "url" extra, for
            // example without going through Companion.start.
            Intrinsics.checkNotNull(url);
            view.loadUrl(url);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_layout;
    }

    @Override
    public void onClick(@NotNull View view) {
        if (view.getId() == R.id.iv_close) {
            this.finish();
        }

    }


    @Override
    public void onDestroy() {
        // The model is released only if one was set, because setPianoModel is its only assignment.
        if(null!=pianoModel){
            pianoModel.release();
        }
        super.onDestroy();
    }

    @Override
    public void onLeftClick(@NotNull View view) {
        this.finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mJsBridge != null) {
            // onPause runs super first and then tells the page it is hidden. The payload is null
            // because the event name carries all the meaning.
            mJsBridge.nativeCallJSMethod("onPageGone", null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mJsBridge != null) {
            mJsBridge.nativeCallJSMethod("onPageVisible", null);
        }
    }

    /**
     * Both handler overloads ignore their arguments, so callbacks routed through IHandlerCallBack
     * do nothing in this activity.
     */
    @Override
    public void handler(@Nullable String type, @Nullable String data, @Nullable CallBackFunction function) {
    }

    @Override
    public void handler(@Nullable String type, @Nullable String data) {
    }

    public final void setMJsBridge(@Nullable JsBridgeHandler jsBridge) {
        this.mJsBridge = jsBridge;
    }

    public final void setPianoModel(@Nullable PianoModel model) {
        this.pianoModel = model;
    }

    @Nullable
    public final BridgeWebView getBrowserView() {
        return this.browserView.getValue();
    }

    public void initMusic(float rate) {
    }

    public void musicPause() {
    }

    public void musicReplay(float rate) {
    }

    public void musicResume(float rate) {
    }

    public void playMusic(float rate) {

    }

    @Nullable
    public final JsBridgeHandler getMJsBridge() {
        return mJsBridge;
    }

    @Nullable
    public final PianoModel getPianoModel() {
        return pianoModel;
    }
}
