/*
 * Runs the feedback form screen. onClick handles both the back icon and the submit button. Submit
 * trims the text, rejects it if empty, and otherwise posts it with FeedBackApi as JSON under the
 * key "content". Apart from back, the screen finishes only in onSucceed.
 */
package com.draveria.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.draveria.android.app.AppActivity;
import com.draveria.android.http.api.FeedBackApi;
import com.draveria.android.http.model.HttpData;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.quartet.piano.R;

import java.util.LinkedHashMap;
import java.util.Map;

/** The feedback form: the text the user writes is sent to the server, then the screen closes. */
public final class FeedBackActivity extends AppActivity {
    public static final Companion Companion = new Companion();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        setOnClickListener(findViewById(R.id.iv_back), findViewById(R.id.tv_submit));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        // Any other view counts as submit, because only these two views get this listener.
        if (view.getId() == R.id.iv_back) {
            finish();
            return;
        }
        String content = ((EditText) findViewById(R.id.et_feedback)).getText().toString().trim();
        // Whitespace-only input becomes empty after trim, so it is rejected here with a toast and
        // nothing is sent.
        if (content.isEmpty()) {
            toast(R.string.feedback_empty);
            return;
        }
        Map<String, String> map = new LinkedHashMap<>();
        map.put("content", content);
        EasyHttp.post(this).api(new FeedBackApi()).json(map).request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> data) {
                toast(R.string.feedback_sent);
                finish();
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public void start(Context context) {
            Intent intent = new Intent(context, FeedBackActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
