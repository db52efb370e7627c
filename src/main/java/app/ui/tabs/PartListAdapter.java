/*
 * Binds each PartModel of the caller's list to an item_part row. The row gets the title, a
 * background colour and lock and done icons that are shown or gone. The ViewHolder looks up its
 * three views once per inflated row, and onBindViewHolder fills them for each position. Clicks
 * report the holder's adapter position at click time to the listener, not the position the row was
 * bound at.
 */
package app.ui.tabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draveria.android.model.PartModel;
import com.quartet.piano.R;

import java.util.List;

/**
 * The parts of one lesson: title, done mark and lock. It shows the list it is given, so callers
 * change that list and call notifyDataSetChanged().
 */
public final class PartListAdapter extends RecyclerView.Adapter<PartListAdapter.ViewHolder> {
    private final Context context;
    private final List<PartModel> list;
    private final OnItemClickListener listener;

    public PartListAdapter(Context context, List<PartModel> list, OnItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_part, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PartModel model = list.get(position);
        holder.title.setText(model.getPartTitle());
        // Lock is checked before status. A part with lock 1 and partStatus 1 gets item_locked, not
        // item_done; only lock values other than 1 reach the status check.
        holder.title.setBackgroundResource(model.getLock() == 1 ? R.color.item_locked
                : model.getPartStatus() == 1 ? R.color.item_done : R.color.item_open);
        // Both icons are set on every bind, so a recycled row never keeps the icons of the part it
        // showed before.
        holder.lock.setVisibility(model.getLock() == 1 ? View.VISIBLE : View.GONE);
        holder.done.setVisibility(model.getPartStatus() == 1 ? View.VISIBLE : View.GONE);
        // getAdapterPosition is read when the click happens, so the index follows later moves;
        // while the row is being removed it is RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final View lock;
        final View done;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_item_title);
            lock = view.findViewById(R.id.iv_item_lock);
            done = view.findViewById(R.id.iv_item_done);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
