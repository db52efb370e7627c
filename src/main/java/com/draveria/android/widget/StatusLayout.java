/*
 * A FrameLayout that starts hidden and holds one centred TextView filling it. show puts the
 * optional icon above the hint text and makes the layout visible, and hide sets it GONE. A tap
 * anywhere on the layout calls the retry listener with this layout, if one is set.
 */
package com.draveria.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * The status overlay of a screen: a hint with an optional icon above the content, tapped to retry.
 */
public class StatusLayout extends FrameLayout {

    private final TextView hintView;
    @Nullable
    private OnRetryListener retryListener;

    public StatusLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        hintView = new TextView(context);
        hintView.setGravity(Gravity.CENTER);
        // MATCH_PARENT makes the hint fill the layout, so its centre gravity puts the text in the
        // middle of the overlay.
        addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.onRetry(this);
            }
        });
        // The overlay stays hidden until show is called.
        setVisibility(GONE);
    }

    public void show(@Nullable Drawable icon, @Nullable CharSequence hint) {
        // Passing a null icon clears a top drawable left from an earlier show.
        hintView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        hintView.setText(hint);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setOnRetryListener(@Nullable OnRetryListener listener) {
        retryListener = listener;
    }

    public interface OnRetryListener {
        void onRetry(StatusLayout layout);
    }
}
