/*
 * Works on the list passed in by reference, so the caller's later changes show only after a notify
 * call on this adapter. Each bind reads one CourseModel, sets the card's views, and installs a
 * click handler that animates the card and then reports the position to the listener.
 */
package app.ui.tabs;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draveria.android.manager.AnimationManager;
import com.draveria.android.model.CourseModel;
import com.quartet.piano.R;

import java.util.List;

/**
 * The lessons of the selected series: title, and a lock mark on locked lessons. A tapped card
 * gives a short press bounce (kept by AnimationManager) and reports its position.
 */
public final class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.ViewHolder> {

    private final Context context;
    private final List<CourseModel> list;
    private final ItemClickListener listener;

    public CourseListAdapter(Context context, List<CourseModel> list, ItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CourseModel model = list.get(position);
        holder.title.setText(model.getLessonTitle());
        // Only a lock value of exactly 1 shows the icon; any other value hides it with GONE, which
        // also frees its space in the row.
        holder.lock.setVisibility(model.getLock() == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // Scale goes 1 to 0.95 and back over 200 ms, so the card is 5 percent smaller at the
            // midpoint, about 100 ms in.
            AnimationManager.instance.start(ObjectAnimator.ofPropertyValuesHolder(v,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.95f, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.95f, 1f)).setDuration(200));
            // The position is read at tap time rather than taken from the bind, so it stays right
            // after items move; it is NO_POSITION (-1) while the adapter is mid-update.
            listener.onItemClick(holder.getAdapterPosition());
        });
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
        final View lock;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_lesson_title);
            lock = itemView.findViewById(R.id.iv_lesson_lock);
        }
    }
}
