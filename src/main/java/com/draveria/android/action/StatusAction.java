/*
 * An interface that screens implement to switch their StatusLayout between loading, empty, error
 * and content. DefaultImpls holds static bodies that implementations forward to, passing
 * themselves as the action. Every body asks getStatusLayout first and does nothing when it returns
 * null. An error is shown through the empty path with resources resolved from the layout's
 * context, and loading is shown through showLayout.
 */
package com.draveria.android.action;

import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.draveria.android.widget.StatusLayout;
import com.quartet.piano.R;

/**
 * Shows the loading, empty, error and content states on a screen's {@link StatusLayout}. A screen
 * without a status layout shows nothing.
 */
public interface StatusAction {

    @Nullable
    StatusLayout getStatusLayout();

    void setStatusListener(@Nullable StatusLayout.OnRetryListener listener);

    void showLoading();

    void showError(@DrawableRes int drawableId, @StringRes int stringId, @Nullable StatusLayout.OnRetryListener listener);

    void showEmpty(@Nullable Drawable drawable, @Nullable CharSequence message, @Nullable StatusLayout.OnRetryListener listener);

    void showContent();

    void showLayout(int viewLayoutId);

    /** The shared bodies of the methods above. */
    final class DefaultImpls {

        private DefaultImpls() {
        }

        /**
         * Only swaps the retry listener; the state on screen stays as it is.
         */
        public static void setStatusListener(StatusAction action, @Nullable StatusLayout.OnRetryListener listener) {
            StatusLayout layout = action.getStatusLayout();
            if (layout != null) {
                layout.setOnRetryListener(listener);
            }
        }

        public static void showLoading(StatusAction action) {
            // Loading and showLayout share one body; 0 asks for no animation id.
            showLayout(action, 0);
        }

        public static void showError(StatusAction action, @DrawableRes int drawableId, @StringRes int stringId, @Nullable StatusLayout.OnRetryListener listener) {
            StatusLayout layout = action.getStatusLayout();
            if (layout != null) {
                // Both ids are resolved against the layout's own context and shown as an empty
                // state with the same listener, so an error and an empty state differ only in
                // picture and text; an unknown id throws Resources.NotFoundException.
                showEmpty(action, ContextCompat.getDrawable(layout.getContext(), drawableId), layout.getContext().getString(stringId), listener);
            }
        }

        public static void showEmpty(StatusAction action, @Nullable Drawable drawable, @Nullable CharSequence message, @Nullable StatusLayout.OnRetryListener listener) {
            StatusLayout layout = action.getStatusLayout();
            if (layout != null) {
                layout.show(drawable, message);
                // The listener is replaced on every call, so passing null removes one that was set
                // earlier.
                layout.setOnRetryListener(listener);
            }
        }

        public static void showContent(StatusAction action) {
            StatusLayout layout = action.getStatusLayout();
            if (layout != null) {
                layout.hide();
            }
        }

        /** Shows the loading state; the id names its animation, 0 for none. */
        public static void showLayout(StatusAction action, int viewLayoutId) {
            StatusLayout layout = action.getStatusLayout();
            if (layout != null) {
                // With a null drawable the loading state shows only the text.
                layout.show(null, layout.getContext().getString(R.string.status_layout_loading));
                // Clears the retry listener so one left from an earlier error or empty state does
                // not stay active while loading.
                layout.setOnRetryListener(null);
            }
        }
    }
}
