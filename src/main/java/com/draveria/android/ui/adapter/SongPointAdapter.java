/*
 * Shows a song's points in the same item_point card as PointAdapter, reusing its ViewHolder and
 * bind. Each row passes the model's title, gemstone count and lock flag, where only 1 locks, with
 * one colour for the whole list. The done mark is always hidden because false is passed for it.
 * Taps are reported by the adapter position read at click time. The list is kept by reference, so
 * the row count follows the caller's list.
 */
package com.draveria.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draveria.android.model.SongsPointListModel;
import com.quartet.piano.R;

import java.util.List;

/**
 * The points of one song: title, gems, lock. It shows the list it is given, so callers change that
 * list and call notifyDataSetChanged().
 */
public final class SongPointAdapter extends RecyclerView.Adapter<PointAdapter.ViewHolder> {
    private final Context context;
    private final String color;
    private final List<SongsPointListModel> list;
    private final OnItemClickListener listener;

    public SongPointAdapter(Context context, String color, List<SongsPointListModel> list, OnItemClickListener listener) {
        this.context = context;
        this.color = color;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PointAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PointAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_point, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PointAdapter.ViewHolder holder, int position) {
        SongsPointListModel model = list.get(position);
        // The colour goes through the fallback in bind, so a colour that does not parse gives
        // every row the item_open background.
        holder.bind(model.getPointTitle(), model.getGemstone(), model.getLock() == 1, false, color);
        // getAdapterPosition is read at tap time and can be -1 while a layout is pending; it is
        // passed to the listener as is.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
