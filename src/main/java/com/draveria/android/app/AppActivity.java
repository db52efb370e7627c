/*
 * The base of the screens. onCreate calls initActivity, which sets the content view when
 * getLayoutId is positive, then runs initView and then initData. As an OnHttpListener it pairs
 * onStart and onEnd with showDialog and hideDialog, and it toasts the exception message on
 * failure. The loading dialog is counted, so overlapping requests share one dialog until the last
 * of them ends. A main-looper handler runs postDelayed tasks and is cleared in onDestroy.
 */
package com.draveria.android.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.Toaster;

import okhttp3.Call;

/**
 * The base of the app's screens: sets the layout, then runs {@link #initView()} and
 * {@link #initData()}; answers requests made with {@code new HttpCallback<>(this)}.
 */
public abstract class AppActivity extends AppCompatActivity implements View.OnClickListener, OnHttpListener<Object> {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressDialog loadingDialog;
    /**
     * showDialog calls not yet matched by hideDialog; the dialog is up while this is above 0.
     */
    private int loadingCount;

    /** The layout to show; 0 or less sets none. */
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }

    protected void initActivity() {
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        // initView runs after setContentView so that lookups find the inflated views, and initData
        // runs after the views are ready.
        initView();
        initData();
    }

    /**
     * Empty by default; views passed to setOnClickListener route their clicks here for subclasses
     * to handle.
     */
    @Override
    public void onClick(View view) {
    }

    /** The title bar's back button. */
    public void onLeftClick(View view) {
        onBackPressed();
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }

    public void toast(@StringRes int id) {
        Toaster.show(getString(id));
    }

    public void toast(CharSequence text) {
        Toaster.show(text);
    }

    /** The string extra of the intent under this key. */
    @Nullable
    public String getString(String key) {
        // Null when the intent has no extra under this key.
        return getIntent().getStringExtra(key);
    }

    public void setOnClickListener(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /** Shows the loading dialog; each call needs a {@link #hideDialog()}. */
    public void showDialog() {
        // While finishing, nothing is counted, so the hideDialog that follows finds the count at 0
        // and does nothing.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        // Two requests: the count goes from 0 to 1 and the dialog shows, then from 1 to 2 with no
        // change; the first end takes it to 1, and the second end takes it to 0 and dismisses.
        if (loadingCount++ == 0) {
            loadingDialog.show();
        }
    }

    public void hideDialog() {
        // The count is decremented only while it is above 0, so extra hide calls never take it
        // below zero.
        if (loadingCount > 0 && --loadingCount == 0 && loadingDialog != null && !isDestroyed()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onStart(Call call) {
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }

    @Override
    protected void onDestroy() {
        // The null token removes every pending callback and message, so delayed runnables never
        // run after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        // Closes a dialog that is still showing before the activity's window goes away.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
