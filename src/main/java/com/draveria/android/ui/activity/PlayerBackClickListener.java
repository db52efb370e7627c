/*
 * Forwards the click, with its view, to PlayerActivity.onBackClick, using the activity the
 * listener was built with.
 */
package com.draveria.android.ui.activity;

import android.view.View;

/** The player's back button: acts as Back. */
public final class PlayerBackClickListener implements View.OnClickListener {
    private final PlayerActivity activity;

    public PlayerBackClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
