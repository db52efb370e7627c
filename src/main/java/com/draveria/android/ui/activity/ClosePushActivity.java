/*
 * Runs the push-notification switch screen. initView sets the switch from the saved push state and
 * then attaches the listener. Each flip sends 1 or 0 to the server through GTPushManager. If the
 * request fails, the switch is set back while its listener is detached, so the revert does not
 * send another request.
 */
package com.draveria.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import com.draveria.android.app.AppActivity;
import com.hjq.http.listener.HttpCallback;
import com.quartet.piano.R;

import app.manager.GTPushManager;

/**
 * The push switch: shows whether push notifications are on (the state last accepted by the
 * server, on when none was saved) and sends the change; a refused change turns the switch back.
 */
public final class ClosePushActivity extends AppActivity {
    public static final Companion Companion = new Companion();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_close_push;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        CompoundButton pushSwitch = findViewById(R.id.sw_push);
        // Set before the listener is attached, so this first setChecked sends nothing.
        pushSwitch.setChecked(!"0".equals(GTPushManager.INSTANCE.getPushState()));
        pushSwitch.setOnCheckedChangeListener(this::onSwitch);
    }

    @Override
    protected void initData() {
    }

    private void onSwitch(CompoundButton view, boolean on) {
        GTPushManager.INSTANCE.uploadPushStatus(this, on ? 1 : 0, new HttpCallback<Boolean>(this) {
            @Override
            public void onFail(Exception e) {
                // Detaching first keeps setChecked(!on) from calling onSwitch and posting the
                // opposite value; the listener is put back right after.
                view.setOnCheckedChangeListener(null);
                view.setChecked(!on);
                view.setOnCheckedChangeListener(ClosePushActivity.this::onSwitch);
                super.onFail(e);
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public void start(Context context) {
            Intent intent = new Intent(context, ClosePushActivity.class);
            // A context that is not an Activity, such as the application context, needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
