/*
 * Shows a grid of head icons, four per row. initView reads the icon list from HeadIconHolder once
 * and builds an inline adapter whose items are plain square ImageViews. The listener is a static
 * field, set through the Companion before the screen opens. A tap passes the tapped position,
 * which is the icon's index in that list, and then finishes the activity.
 */
package com.draveria.android.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draveria.android.app.AppActivity;
import com.draveria.android.data.HeadIconHolder;
import com.quartet.piano.R;

import java.util.List;

import app.http.glide.ImageLoader;

/**
 * Lists the head icons of {@link HeadIconHolder}; a tap hands the icon's index to the listener
 * set through the Companion and closes the screen.
 */
public final class EditHeadIconActivity extends AppActivity {
    public static final Companion Companion = new Companion();
    /**
     * Static, so it outlives the activity and is shared by every instance. It stays set until the
     * Companion sets another listener or null.
     */
    @Nullable
    private static OnSelectListener onSelectListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_head_icon;
    }

    @Override
    protected void initView() {
        View back = findViewById(R.id.iv_back);
        // findViewById returns null when the layout has no such view, so the back handler is set
        // only when the view exists.
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
        List<String> icons = HeadIconHolder.INSTANCE.getIcons();
        RecyclerView recyclerView = findViewById(R.id.rv_head_icon);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView view = new ImageView(parent.getContext());
                // Each cell is head_icon_size square, whatever the grid's column width.
                int size = getResources().getDimensionPixelSize(R.dimen.head_icon_size);
                view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                view.setBackgroundResource(R.color.item_open);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ImageLoader.with(EditHeadIconActivity.this).load(icons.get(position)).into((ImageView) holder.itemView);
                holder.itemView.setOnClickListener(v -> {
                    if (onSelectListener != null) {
                        // Reads the position at tap time rather than the position captured at bind
                        // time, so the index matches the item the user sees.
                        onSelectListener.onSelect(holder.getAdapterPosition());
                    }
                    // Finishes even when no listener is set, so the tap then just closes the
                    // screen.
                    finish();
                });
            }

            @Override
            public int getItemCount() {
                return icons.size();
            }
        });
    }

    @Override
    protected void initData() {
    }

    public static final class Companion {
        private Companion() {
        }

        public void setOnSelectListener(@Nullable OnSelectListener listener) {
            onSelectListener = listener;
        }
    }

    public interface OnSelectListener {
        void onSelect(int index);
    }
}
