/*
 * A horizontal LinearLayoutManager, not reversed, that makes RecyclerView lay out an extra dp_300
 * of items beyond the visible area. Items just off screen are therefore bound before they scroll
 * in.
 */
package com.draveria.android.ui.fragment.songs;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quartet.piano.R;

/**
 * Horizontal layout manager that lays out beyond the visible area.
 */
public final class ExtraSpaceLayoutManager extends LinearLayoutManager {
    public final RecyclerView recyclerView;

    public ExtraSpaceLayoutManager(RecyclerView recyclerView, FragmentActivity activity) {
        super(activity, LinearLayoutManager.HORIZONTAL, false);
        this.recyclerView = recyclerView;
    }

    @Override
    public int getExtraLayoutSpace(@Nullable RecyclerView.State state) {
        // getDimension returns pixels for the current density as a float; the cast truncates it,
        // and the value is read again on each layout pass.
        return (int) recyclerView.getResources().getDimension(R.dimen.dp_300);
    }
}
