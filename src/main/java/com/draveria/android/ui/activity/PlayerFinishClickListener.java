/*
 * Forwards the click, with its view, to PlayerActivity.onFinishClick, using the activity the
 * listener was built with.
 */
package com.draveria.android.ui.activity;

import android.view.View;

/** The player's fullscreen button: closes the player. */
public final class PlayerFinishClickListener implements View.OnClickListener {
    private final PlayerActivity activity;

    public PlayerFinishClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onFinishClick(view);
    }
}
