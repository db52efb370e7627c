/*
 * Wraps a Dialog built from dialog_confirm and sets its message, button texts and click listeners
 * through chained setters, each returning this. The button listeners are the only click handling,
 * so the dialog stays open until a listener calls dismiss. Each setter looks its view up in the
 * dialog again, so setters work before or after show.
 */
package com.draveria.android.ui.dialog.confirm;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quartet.piano.R;

/**
 * A question with a cancel and a confirm button. Each button runs its listener; the listener
 * decides whether to {@link #dismiss()}.
 */
public final class ConfirmDialogBuilder {

    private final Dialog dialog;

    public ConfirmDialogBuilder(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_confirm);
        // getWindow may return null; then the default window background is kept.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public ConfirmDialogBuilder setMessage(String message) {
        ((TextView) dialog.findViewById(R.id.tv_message)).setText(message);
        return this;
    }

    public ConfirmDialogBuilder setCancel(String text) {
        ((Button) dialog.findViewById(R.id.bt_cancel)).setText(text);
        return this;
    }

    public ConfirmDialogBuilder setConfirm(String text) {
        ((Button) dialog.findViewById(R.id.bt_confirm)).setText(text);
        return this;
    }

    /**
     * No listener is set by the constructor, so a caller that wants a button to close the dialog
     * must pass one that calls dismiss.
     */
    public ConfirmDialogBuilder setCancelListener(View.OnClickListener listener) {
        dialog.findViewById(R.id.bt_cancel).setOnClickListener(listener);
        return this;
    }

    public ConfirmDialogBuilder setConfirmListener(View.OnClickListener listener) {
        dialog.findViewById(R.id.bt_confirm).setOnClickListener(listener);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
