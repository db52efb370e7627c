/*
 * Binds SongsModel entries to item_song rows showing the song name and a favourite icon. The
 * icon's selected state follows hasFavorite. One row fires two callbacks: a tap on the row calls
 * onSongClick, and a tap on the icon calls onFavoriteClick, each with the position read at tap
 * time. Changing the favourite state is left to the listener. The adapter redraws only when the
 * caller edits the list and notifies it.
 */
package com.draveria.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draveria.android.model.SongsModel;
import com.quartet.piano.R;

import java.util.List;

/**
 * A list of songs: name and favourite mark (selected when hasFavorite is 1). A tap on the song or
 * on its mark is reported with the song's position.
 */
public final class SongsListAdapter extends RecyclerView.Adapter<SongsListAdapter.ViewHolder> {

    private final Context context;
    private final List<SongsModel> list;
    private final OnSongClickListener listener;

    public SongsListAdapter(Context context, List<SongsModel> list, OnSongClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_song, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SongsModel model = list.get(position);
        holder.name.setText(model.getSongName());
        // setSelected lets a selector drawable choose the icon; only 1 selects it, and 0 or any
        // other value shows the unselected state.
        holder.favorite.setSelected(model.getHasFavorite() == 1);
        holder.itemView.setOnClickListener(v -> listener.onSongClick(holder.getAdapterPosition()));
        // The icon has its own click listener, so Android delivers a tap on it to the icon and not
        // to the row. A tap on the mark reports only onFavoriteClick.
        holder.favorite.setOnClickListener(v -> listener.onFavoriteClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnSongClickListener {
        void onSongClick(int position);

        void onFavoriteClick(int position);
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final View favorite;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_song_name);
            favorite = itemView.findViewById(R.id.iv_favorite);
        }
    }
}
