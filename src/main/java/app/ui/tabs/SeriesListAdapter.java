/*
 * Shows each SeriesModel as one TextView row from item_series, coloured by its select flag, and
 * forwards clicks by position to an ItemClickListener. The selection lives in the models; the
 * adapter only reads isSelect, so callers change the flags and rebind.
 */
package app.ui.tabs;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draveria.android.model.SeriesModel;
import com.quartet.piano.R;

import java.util.List;

/**
 * The series row of the course tab: one name per series, the selected one highlighted.
 */
public final class SeriesListAdapter extends RecyclerView.Adapter<SeriesListAdapter.ViewHolder> {

    private final Context context;
    private final List<SeriesModel> list;
    private final ItemClickListener listener;

    public SeriesListAdapter(Context context, List<SeriesModel> list, ItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root view of item_series must itself be a TextView; any other root makes this cast
        // throw ClassCastException.
        return new ViewHolder((TextView) LayoutInflater.from(context).inflate(R.layout.item_series, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SeriesModel model = list.get(position);
        holder.title.setText(model.getSeriesName());
        // Both branches set a colour, so a recycled row that was highlighted goes back to white.
        holder.title.setTextColor(model.isSelect() ? Color.parseColor("#AF81FE") : Color.WHITE);
        // The title is the whole row, so a tap anywhere on it reports the position read at click
        // time.
        holder.title.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        /**
         * The row root and the title are the same view, so the holder keeps it under both roles.
         */
        ViewHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
