/*
 * Shows category names as a row of tabs, colours the selected one and keeps its index in
 * selectedIndex. A tap stores the new index, redraws every tab with notifyDataSetChanged and only
 * then calls the listener. The listener therefore already sees the new selection through
 * getSelectedIndex. setSelectedIndex only stores the index, so after calling it the caller must
 * refresh the adapter for the colours to move.
 */
package com.draveria.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draveria.android.model.SongsCategoryModel;
import com.quartet.piano.R;

import java.util.List;

/**
 * The group tabs above a song list. A tap selects the tab, then reports it; the list's scrolling
 * may move the selection through {@link #setSelectedIndex(int)}.
 */
public final class SongsCategoryAdapter extends RecyclerView.Adapter<SongsCategoryAdapter.ViewHolder> {

    private final Context context;
    private final List<SongsCategoryModel> list;
    private final OnCategoryClickListener listener;
    /**
     * Starts at 0, so the first tab is highlighted before any tap; an index outside the list
     * highlights no tab.
     */
    private int selectedIndex;

    public SongsCategoryAdapter(Context context, List<SongsCategoryModel> list, OnCategoryClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast requires the root of item_song_category to be a TextView; any other root throws
        // ClassCastException here.
        return new ViewHolder((TextView) LayoutInflater.from(context).inflate(R.layout.item_song_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(list.get(position).getSongGroupName());
        // Both colours are set on every bind because tab views are recycled and would otherwise
        // keep an old highlight.
        holder.name.setTextColor(position == selectedIndex ? Color.parseColor("#AF81FE") : Color.WHITE);
        holder.name.setOnClickListener(v -> {
            int clicked = holder.getAdapterPosition();
            selectedIndex = clicked;
            // The whole list is redrawn because two tabs change colour, the old selection and the
            // new one.
            notifyDataSetChanged();
            listener.onCategoryClick(clicked);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(int position);
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
