/*
 * Binds a list of PointModel entries to item_point cards and reports taps by adapter position.
 * onCreateViewHolder inflates a card, and onBindViewHolder passes values to ViewHolder.bind, which
 * sets the texts, the icon visibility and the background. Those values are each model's title,
 * gemstone count, lock and status flags, plus the one partColor shared by every row. The nested
 * ViewHolder is package-visible and bind takes plain values, so another adapter in this package
 * can reuse the card with its own model. The list is stored by reference in the constructor, so
 * getItemCount follows whatever the caller keeps in it.
 */
package com.draveria.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draveria.android.model.PointModel;
import com.quartet.piano.R;

import java.util.List;

/**
 * The points of one part, in the part's colour: title, gems, done mark and lock. It shows the list
 * it is given, so callers change that list and call notifyDataSetChanged().
 */
public final class PointAdapter extends RecyclerView.Adapter<PointAdapter.ViewHolder> {
    private final Context context;
    private final String partColor;
    private final List<PointModel> list;
    private final OnItemClickListener listener;

    public PointAdapter(Context context, String partColor, List<PointModel> list, OnItemClickListener listener) {
        this.context = context;
        this.partColor = partColor;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the layout's params from parent, and
        // RecyclerView adds the view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_point, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PointModel model = list.get(position);
        // Only the value 1 counts: a lock of 1 shows the lock, and 0 or 2 hides it. The same holds
        // for the status and the done mark.
        holder.bind(model.getPointTitle(), model.getGemstone(), model.getLock() == 1, model.getPointStatus() == 1, partColor);
        // The position is read when the tap happens, not captured at bind time, so a row moved
        // since binding reports where it is now. While a layout is pending this can be
        // RecyclerView.NO_POSITION (-1), which is passed on as is.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** One point card; SongPointAdapter uses it too. */
    static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView gem;
        final View lock;
        final View done;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_item_title);
            gem = view.findViewById(R.id.tv_item_gem);
            lock = view.findViewById(R.id.iv_item_lock);
            done = view.findViewById(R.id.iv_item_done);
        }

        /** A colour that does not parse ("null" for a part without one) keeps the layout's. */
        void bind(String text, int gemstone, boolean locked, boolean finished, String color) {
            title.setText(text);
            gem.setText(String.valueOf(gemstone));
            // GONE rather than INVISIBLE, so a hidden icon takes no space in the card.
            lock.setVisibility(locked ? View.VISIBLE : View.GONE);
            done.setVisibility(finished ? View.VISIBLE : View.GONE);
            // Color.parseColor throws a RuntimeException both for a string it cannot parse and for
            // null. For example, "#FF8800" paints orange, while "null" falls back to item_open.
            // The fallback also resets a recycled card, which would otherwise keep the previous
            // row's colour.
            try {
                itemView.setBackgroundColor(Color.parseColor(color));
            } catch (RuntimeException e) {
                itemView.setBackgroundResource(R.color.item_open);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
