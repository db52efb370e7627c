/*
 * Keeps one dialog queue per lifecycle owner in a static map, with managers created on demand by
 * getInstance, which also registers each as an observer of its owner. addShow appends a dialog and
 * shows the head of the queue if it is hidden. Each shown dialog gets this manager as its dismiss
 * listener, so dismissing it drops it and shows the next hidden one. On the owner's destroy event
 * the map entry and observer are removed and the queue is cleared.
 */
package com.draveria.android.manager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.draveria.base.BaseDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Queues dialogs per lifecycle owner and shows them one at a time.
 */
public final class DialogManager implements LifecycleEventObserver, BaseDialog.OnDismissListener {
    @NotNull
    public static final Companion Companion = new Companion();
    @NotNull
    private static final HashMap<LifecycleOwner, DialogManager> DIALOG_MANAGER = new HashMap<>();
    @NotNull
    private final List<BaseDialog> dialogs = new ArrayList<>();

    private DialogManager(@NotNull LifecycleOwner lifecycleOwner) {
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(@NotNull LifecycleOwner lifecycleOwner, @NotNull Lifecycle.Event event) {
        if (event != Lifecycle.Event.ON_DESTROY) {
            return;
        }
        DIALOG_MANAGER.remove(lifecycleOwner);
        lifecycleOwner.getLifecycle().removeObserver(this);
        clearShow();
    }

    @Override
    public void onDismiss(@Nullable BaseDialog dialog) {
        if (dialog != null) {
            dialog.removeOnDismissListener(this);
        }
        dialogs.remove(dialog);
        // Show the next queued dialog that is not yet visible
        for (BaseDialog next : dialogs) {
            if (!next.isShowing()) {
                next.addOnDismissListener(this);
                next.show();
                break;
            }
        }
    }

    public final void addShow(@NotNull BaseDialog dialog) {
        // Rejects a dialog that is already visible, since the queue expects to show each dialog
        // itself.
        if (dialog.isShowing()) {
            throw new IllegalStateException("are you ok?");
        }
        dialogs.add(dialog);
        // Example: with A showing, adding B leaves A at index 0, so B waits until A is dismissed.
        BaseDialog first = dialogs.get(0);
        if (!first.isShowing()) {
            first.addOnDismissListener(this);
            first.show();
        }
    }

    public final void clearShow() {
        if (dialogs.isEmpty()) {
            return;
        }
        BaseDialog first = dialogs.get(0);
        if (first.isShowing()) {
            // Detach first so dismissing does not trigger the next dialog
            first.removeOnDismissListener(this);
            first.dismiss();
        }
        // Dialogs that were queued but never shown are dropped here without being shown.
        dialogs.clear();
    }

    public static final class Companion {

        private Companion() {
        }

        @NotNull
        public final DialogManager getInstance(@NotNull LifecycleOwner lifecycleOwner) {
            DialogManager manager = DIALOG_MANAGER.get(lifecycleOwner);
            if (manager == null) {
                manager = new DialogManager(lifecycleOwner);
                DIALOG_MANAGER.put(lifecycleOwner, manager);
            }
            return manager;
        }
    }
}
