/*
 * Shows a lesson's parts in a horizontal list, with a title, gem counts, a tips popup and a back
 * button that appears after a delay. initView reads the lesson from the "data" argument, binds
 * views and builds the adapter over the shared partList. initData posts the lesson id, refills
 * partList in place and scrolls past finished parts; onResume runs the load again on every resume
 * after the first. Tapping a part opens PointListActivity and registers a static callback that
 * walks curIndex forward through partList, marking parts done and unlocking the next; onDestroy
 * clears that callback.
 */
package app.course.partlist;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.draveria.android.app.AppActivity;
import com.draveria.android.app.AppFragment;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import app.http.glide.ImageLoader;
import app.ui.tabs.PartListAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draveria.android.http.api.GetPartApi;
import com.draveria.android.http.model.HttpData;
import com.draveria.android.model.CourseModel;
import com.draveria.android.model.PartListModel;
import com.draveria.android.model.PartModel;
import com.draveria.android.ui.activity.PointListActivity;
import com.quartet.piano.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Page description: 课节列表
 **/
public final class PartListFragment extends AppFragment<AppActivity> {

    /**
     * Index into partList of the part whose PointListActivity was opened last; -1 until the first
     * tap. Both callback methods read it and then add one, so it must point at a valid part when
     * they run.
     */
    private int curIndex = -1;
    /**
     * True until the first onResume; later resumes reload the part list.
     */
    private boolean isFirst = true;
    /**
     * Handed to the adapter in initView; initData clears and refills this same list and then
     * notifies the adapter, because assigning a new list here would not reach the reference the
     * adapter already holds.
     */
    @NotNull
    private List<PartModel> partList = new ArrayList<>();
    /**
     * Each view field looks up its view by id on the first getValue and caches the result,
     * including a null, so a lookup made before the view exists would keep returning null.
     */
    private final Lazy<RecyclerView> recyclerView = LazyKt.lazy(new Function0<RecyclerView>() {
        @Nullable
        public RecyclerView invoke() {
            return (RecyclerView) PartListFragment.this.findViewById(R.id.rv_part);
        }
    });
    private final Lazy<ImageView> ivBg = LazyKt.lazy(new Function0<ImageView>() {
        @Nullable
        public ImageView invoke() {
            return (ImageView) PartListFragment.this.findViewById(R.id.iv_bg);
        }
    });
    private final Lazy<ImageView> ivBack = LazyKt.lazy(new Function0<ImageView>() {
        @Nullable
        public ImageView invoke() {
            return (ImageView) PartListFragment.this.findViewById(R.id.iv_back);
        }
    });
    private final Lazy<TextView> tvTitle = LazyKt.lazy(new Function0<TextView>() {
        @Nullable
        public TextView invoke() {
            return (TextView) PartListFragment.this.findViewById(R.id.tv_title);
        }
    });
    private final Lazy<ImageView> ivTipsIcon = LazyKt.lazy(new Function0<ImageView>() {
        @Nullable
        public ImageView invoke() {
            return (ImageView) PartListFragment.this.findViewById(R.id.iv_tips_icon);
        }
    });
    private final Lazy<TextView> tvTipsRightBottom = LazyKt.lazy(new Function0<TextView>() {
        @Nullable
        public TextView invoke() {
            return (TextView) PartListFragment.this.findViewById(R.id.tv_tips_right_bottom);
        }
    });
    private final Lazy<TextView> tvGemLeft = LazyKt.lazy(new Function0<TextView>() {
        @Nullable
        public TextView invoke() {
            return (TextView) PartListFragment.this.findViewById(R.id.tv_gem_num_left);
        }
    });
    private final Lazy<TextView> tvGemRight = LazyKt.lazy(new Function0<TextView>() {
        @Nullable
        public TextView invoke() {
            return (TextView) PartListFragment.this.findViewById(R.id.tv_gem_num_right);
        }
    });
    /**
     * Set in initView from the "data" argument and null when there are no arguments, in which case
     * the request, the title-based events and the tips all get null.
     */
    @Nullable
    private CourseModel course;

    @Nullable
    private PartListAdapter adapter;
    private TextView getTvTitle() {
        return tvTitle.getValue();
    }

    private TextView getTvTipsRightBottom() {
        return tvTipsRightBottom.getValue();
    }

    private ImageView getIvBg() {
        return ivBg.getValue();
    }

    private ImageView getIvTipsIcon() {
        return ivTipsIcon.getValue();
    }

    private ImageView getIvBack() {
        return ivBack.getValue();
    }

    private TextView getTvGemRight() {
        return tvGemRight.getValue();
    }

    private RecyclerView getRecyclerView() {
        return recyclerView.getValue();
    }

    private TextView getTvGemLeft() {
        return tvGemLeft.getValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_detail_list_layout;
    }

    @Override
    public void initView() {
        ImageView ivBg = getIvBg();
        if (ivBg != null) {
            ImageLoader.with(ivBg).load(R.mipmap.bg_course)
                    .into(ivBg);
        }
        Bundle bundle = getArguments();
        // initData builds its request from this value, so it reads whatever initView stored here.
        course = bundle == null ? null : (CourseModel) bundle.getParcelable("data");
        Context context = requireContext();
        adapter = new PartListAdapter(context, partList, new PartListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // Remembers which part was opened so the callback below knows which part to mark
                // done and which one comes next.
                curIndex = position;
                final PartModel model = partList.get(position);
                // The event name is the part title plus a suffix, e.g. a title "Scales" gives
                // "Scales_click".
                MobclickAgent.onEvent(getContext(), model.getPartTitle() + "_click");
                Intent intent = new Intent(getActivity(), PointListActivity.class);
                intent.putExtra("partModel", model);
                Activity activity = getActivity();
                if (activity != null) {
                    activity.startActivity(intent);
                }
                // The callback is a single static slot on PointListActivity, so each tap replaces
                // the previous one and it stays set until onDestroy clears it.
                PointListActivity.Companion.setMIPointListCallBack(new PointListActivity.IPointListCallBack() {
                    @Override
                    public void nextPointListPage(@Nullable PointListActivity pointListActivity) {
                        // Worked case with 3 parts and curIndex 2: part 2 is marked done, curIndex
                        // becomes 3, which is not below the size, so the activity is finished and
                        // nothing new opens. With curIndex 0, part 1 is unlocked, the list
                        // refreshes and a new PointListActivity opens for part 1.
                        partList.get(curIndex).setPartStatus(1);
                        curIndex++;
                        if (curIndex >= partList.size()) {
                            if (pointListActivity != null) {
                                pointListActivity.finish();
                            }
                            return;
                        }
                        PartModel partModel = partList.get(curIndex);
                        partModel.setLock(0);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        Intent intent = new Intent(getActivity(), PointListActivity.class);
                        intent.putExtra("partModel", partModel);
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.startActivity(intent);
                        }
                    }

                    @Override
                    public void videoPointComplete(@Nullable PointListActivity activity) {
                        // Marks the current part done and unlocks the next, as nextPointListPage
                        // does. With the last part, the lock change and refresh are skipped.
                        partList.get(curIndex).setPartStatus(1);
                        curIndex++;
                        if (curIndex >= partList.size()) {
                            // Unlike nextPointListPage, the calling activity is not finished here.
                            return;
                        }
                        partList.get(curIndex).setLock(0);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            // Horizontal scrolling, not reversed, so parts run left to right in list order.
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        }

        ImageView ivBack = getIvBack();
        if (ivBack != null) {
            ivBack.setOnClickListener((v) -> {
                // String concatenation turns a missing course into "null", so the event becomes
                // "null_back".
                MobclickAgent.onEvent(getContext(), (course == null ? null : course.getLessonTitle()) + "_back");
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            });
        }

        // A tap shows the tip icon and the lesson's tip text, then schedules both to be hidden
        // 5000 ms later. Each tap schedules its own hide.
        View tipsButton = findViewById(R.id.iv_tips);
        if (tipsButton != null) {
            tipsButton.setOnClickListener(v ->
            {
                ImageView icon = getIvTipsIcon();
                if (icon != null) {
                    icon.setVisibility(View.VISIBLE);
                }
                TextView tips = getTvTipsRightBottom();
                if (tips != null) {
                    tips.setText(course == null ? null : course.getLessonTips());
                }

                if (tips != null) {
                    tips.setVisibility(View.VISIBLE);
                }

                postDelayed(() ->
                {
                    ImageView tipsIcon = getIvTipsIcon();
                    if (tipsIcon != null) {
                        tipsIcon.setVisibility(View.INVISIBLE);
                    }
                    TextView tipsText = getTvTipsRightBottom();
                    if (tipsText != null) {
                        tipsText.setVisibility(View.INVISIBLE);
                    }

                }, 5000);
            });
        }

        // The back button is made visible 350 ms after initView runs.
        postDelayed(() ->
        {
            ImageView backView = getIvBack();
            if (backView != null) {
                backView.setVisibility(View.VISIBLE);
            }
        }, 350);
    }

    @Override
    public void initData() {
        Map<String, String> map = new LinkedHashMap<>();
        // The lesson id is sent as a string, e.g. 12 becomes "12". The value is null when course
        // is null.
        map.put("lessonId", course == null ? null : Integer.valueOf(course.getLessonId()).toString());
        // The request is tied to this fragment through EasyHttp.post(this) and the HttpCallback's
        // owner argument.
        EasyHttp.post(this).json(map).api(new GetPartApi())
                .request(new HttpCallback<HttpData<PartListModel>>(this) {
                    @Override
                    public void onSucceed(@NotNull HttpData<PartListModel> data) {
                        PartListModel model = data.getData();
                        if (model != null) {

                            // When the server sends no part list, the previous parts stay shown,
                            // but the title and gem counts below are still updated.
                            List<PartModel> parts = model.getCourseParts();
                            if (parts != null) {
                                partList.clear();
                                partList.addAll(model.getCourseParts());
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                // scroll to the first part that follows a part with status 1
                                int size = parts.size();
                                // Finds the first part with status other than 1 that follows at
                                // least one part with status 1. For statuses [1,1,0,0] the loop
                                // scrolls to position 2. For [0,0] or [0,1,1] no position
                                // qualifies, so no scroll happens.
                                boolean isFind = false;
                                for (int position = 0; position < size; position++) {
                                    if (parts.get(position).getPartStatus() == 1) {
                                        isFind = true;
                                    } else if (isFind) {
                                        RecyclerView recyclerView = getRecyclerView();
                                        if (recyclerView != null) {
                                            recyclerView.scrollToPosition(position);
                                        }
                                        break;
                                    }
                                }
                            }
                            TextView titleView = getTvTitle();
                            if (titleView != null) {
                                titleView.setText(model.getLessonSpareTitle());
                            }
                            TextView gemLeft = getTvGemLeft();
                            if (gemLeft != null) {
                                // Left and right gem views together read as earned over total,
                                // e.g. 3 and 10 show "3" and "/10".
                                gemLeft.setText(String.valueOf(model.getGemstone()));
                            }
                            TextView gemRight = getTvGemRight();
                            if (gemRight != null) {
                                gemRight.setText("/" + model.getTotalGemstone());
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirst) {
            initData();
        }
        isFirst = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static callback so PointListActivity no longer calls into this fragment or
        // its list after it is destroyed.
        PointListActivity.Companion.setMIPointListCallBack(null);
    }

    @NotNull
    public static final app.course.partlist.PartListFragment.Companion Companion = new app.course.partlist.PartListFragment.Companion();

    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final PartListFragment newInstance() {
            return new PartListFragment();
        }
    }
}
