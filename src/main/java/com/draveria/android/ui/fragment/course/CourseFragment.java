/*
 * Shows a tab with a horizontal strip of lesson series and, below it, a horizontal list of the
 * selected series' lessons, both loaded from GetCourseApi. initView builds the two adapters over
 * the fragment's own mSeriesList and mCourseList. Each load refills those lists in place and then
 * notifies the adapters. pos records the selected series across reloads and clicks, and isRequest
 * keeps loads from overlapping. Loads start from later resumes, or when the tab is shown again
 * with no lessons; tapping a lesson opens its parts, or the login screen when signed out.
 */
package com.draveria.android.ui.fragment.course;

import app.manager.LoginManager;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draveria.android.app.AppActivity;
import com.draveria.android.app.AppFragment;
import com.draveria.android.http.api.GetCourseApi;
import com.draveria.android.http.model.HttpData;
import com.draveria.android.manager.AnimationManager;
import com.draveria.android.model.CourseModel;
import com.draveria.android.model.HomeGuideModel;
import com.draveria.android.model.SeriesModel;
import com.draveria.android.ui.activity.PartListActivity;
import com.draveria.android.ui.activity.WebActivity;
import app.ui.tabs.CourseListAdapter;
import app.ui.tabs.SeriesListAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.quartet.piano.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CourseFragment extends AppFragment<AppActivity> {

    /**
     * Holds the factory; newInstance returns a fresh fragment with no arguments or state.
     */
    public static final class Companion {

        private Companion() {
        }

        @NotNull
        public final CourseFragment newInstance() {
            return new CourseFragment();
        }
    }

    @NotNull
    public static final Companion Companion;

    static {

        Companion = new Companion();
    }


    /**
     * Handed to CourseListAdapter in initView and afterwards only refilled with clear/addAll,
     * never reassigned, so the adapter and this field stay on the same list.
     */
    @NotNull
    private final List<CourseModel> mCourseList = new ArrayList<>();


    /**
     * True from the start of a load until onEnd, so a second initData call during a running
     * request returns at once.
     */
    private boolean isRequest;


    /**
     * Set only when a response carries non-null series data; a null payload leaves it unchanged.
     */
    private volatile boolean isLoadResultSuccess;

    /**
     * Each view lazy calls findViewById on first getValue, so these are read only from initView
     * onward, once the layout exists.
     */
    @NotNull
    private final Lazy<RecyclerView> mRecyclerView;

    @NotNull
    private final Lazy<RecyclerView> mSeries;

    @NotNull
    private List<SeriesModel> mSeriesList;

    @NotNull
    private final Lazy<TextView> tvTitle;

    @NotNull
    private final Lazy<ImageView> ivActivity;
    /**
     * Index into mSeriesList of the selected series; series clicks set it and a reload resets it
     * to 0 when it is out of range.
     */
    private int pos;
    @Nullable
    private SeriesListAdapter mSeriesAdapter;

    @Nullable
    private CourseListAdapter mCourseAdapter;

    /**
     * Stays true until the first onResume finishes, so neither that first resume nor an earlier
     * hidden change starts a load.
     */
    private boolean isFirst = true;
    /**
     * Allows the jump to the first locked lesson only once, on the first load that delivers a
     * lesson list.
     */
    private boolean mIsCheckScroll = true;

    public CourseFragment() {
        this.mSeriesList = new ArrayList<>();
        this.mRecyclerView = LazyKt.lazy(() -> findViewById(R.id.rv_course_list));
        this.mSeries = LazyKt.lazy(() -> findViewById(R.id.rl_series));
        this.tvTitle = LazyKt.lazy(() -> findViewById(R.id.tv_title));
        this.ivActivity = LazyKt.lazy(() -> findViewById(R.id.iv_activity));
    }

    /**
     * Registered in onResume as a main-queue idle handler, so the shared AnimationManager is
     * released only once the queue has no pending messages.
     */
    private static final boolean releaseAnimationsWhenIdle() {
        AnimationManager.instance.release();
        // Remove the idle handler after it has run once
        return false;
    }

    private final TextView getTvTitle() {
        return this.tvTitle.getValue();
    }

    private final RecyclerView getMSeries() {
        return this.mSeries.getValue();
    }

    /**
     * Opens the model's activity URL in WebActivity.
     */
    private static final void openActivityUrl(CourseFragment courseFragment, HomeGuideModel homeGuideModel, View view) {
        Intrinsics.checkNotNullParameter(courseFragment, "this$0");
        Intrinsics.checkNotNullParameter(homeGuideModel, "$model");
        // The URL comes from the model captured when checkActivity set the listener; each later
        // checkActivity call replaces the listener and so the URL.
        WebActivity.companion.start(courseFragment.requireContext(), homeGuideModel.getActivityAppUrl(), false);
    }

    private final RecyclerView getMRecyclerView() {
        return this.mRecyclerView.getValue();
    }

    private final ImageView getIvActivity() {
        return this.ivActivity.getValue();
    }

    @NotNull
    public final List<CourseModel> getMCourseList() {
        return this.mCourseList;
    }

    @NotNull
    public final List<SeriesModel> getMSeriesList() {
        return this.mSeriesList;
    }

    public final void setMSeriesList(@NotNull List<SeriesModel> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.mSeriesList = list;
    }

    /**
     * Shows the banner only when show is 1, the URL is non-empty and showTime, in seconds, is
     * later than now. Example: at 5,000 ms now is 5 s, so showTime 5 hides it and showTime 6 shows
     * it.
     */
    public final void checkActivity(@NotNull final HomeGuideModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        if (model.getShow() != 1 || model.getActivityAppUrl() == null || model.getActivityAppUrl().length() == 0 || model.getShowTime() <= System.currentTimeMillis() / 1000) {
            ImageView ivActivity = getIvActivity();
            if (ivActivity == null) {
                return;
            }
            // Hidden banners keep any earlier click listener but cannot be tapped while GONE.
            ivActivity.setVisibility(View.GONE);
            return;
        }
        ImageView ivActivity = getIvActivity();
        if (ivActivity != null) {
            ivActivity.setVisibility(View.VISIBLE);
        }
        if (ivActivity == null) {
            return;
        }
        ivActivity.setOnClickListener(view -> openActivityUrl(this, model, view));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_layout;
    }

    @Override
    public void initData() {
        // Skip while a request is already running
        if (this.isRequest) {
            return;
        }
        this.isRequest = true;
        // The response type is a list of SeriesModel, each carrying its own lessons, so one
        // request fills both lists.
        EasyHttp.post(this).api(new GetCourseApi()).request(new HttpCallback<HttpData<List<SeriesModel>>>(this) {
            @Override
            public void onEnd(@Nullable Call call) {
                super.onEnd(call);
                // onEnd runs after success or failure alike, so clearing the flag here lets a
                // failed load be retried.
                CourseFragment.this.isRequest = false;
            }

            @Override
            public void onSucceed(@NotNull HttpData<List<SeriesModel>> httpData) {
                Intrinsics.checkNotNullParameter(httpData, "data");
                List<SeriesModel> data = httpData.getData();
                // A null payload leaves both lists, pos and the scroll flag unchanged.
                if (data != null) {
                    CourseFragment courseFragment = CourseFragment.this;
                    courseFragment.isLoadResultSuccess = true;
                    courseFragment.getMSeriesList().clear();
                    courseFragment.getMSeriesList().addAll(data);
                    // Example: pos 3 with a reload returning 2 series resets pos to 0, so series 0
                    // becomes selected.
                    int size = courseFragment.getMSeriesList().size();
                    // A series index past the new list falls back to the first series.
                    if (courseFragment.pos >= size) {
                        courseFragment.pos = 0;
                    }
                    for (int i = 0; i < size; i++) {
                        // Selection follows pos, so the series the user picked stays highlighted
                        // across reloads.
                        courseFragment.getMSeriesList().get(i).setSelect(i == courseFragment.pos);
                    }
                    SeriesListAdapter seriesAdapter = courseFragment.mSeriesAdapter;
                    if (seriesAdapter != null) {
                        seriesAdapter.notifyDataSetChanged();
                    }
                    // If this series has no lesson list, or there is no series, the course list
                    // keeps its previous contents.
                    List<CourseModel> courseLessons = size == 0 ? null : courseFragment.getMSeriesList().get(courseFragment.pos).getCourseLessons();
                    if (courseLessons != null) {
                        courseFragment.getMCourseList().clear();
                        courseFragment.getMCourseList().addAll(courseLessons);
                        CourseListAdapter courseAdapter = courseFragment.mCourseAdapter;
                        if (courseAdapter != null) {
                            courseAdapter.notifyDataSetChanged();
                        }
                        if (courseFragment.mIsCheckScroll) {
                            // Scroll to the lesson just before the first locked one
                            Iterator<CourseModel> it = courseFragment.getMCourseList().iterator();
                            int index = 0;
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                if (it.next().getLock() == 1) {
                                    index--;
                                    break;
                                }
                                index++;
                            }
                            // Clamps the -1 case, when the very first lesson is locked, to
                            // position 0.
                            int position = index < 0 ? 0 : index;
                            RecyclerView mRecyclerView = courseFragment.getMRecyclerView();
                            // The cast holds because initView always installs a
                            // LinearLayoutManager subclass, or leaves the RecyclerView null.
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) (mRecyclerView == null ? null : mRecyclerView.getLayoutManager());
                            if (linearLayoutManager != null) {
                                linearLayoutManager.scrollToPositionWithOffset(position, 0);
                            }
                        }
                        // Cleared only inside the non-null branch, so a load without lessons keeps
                        // the scroll check for a later load.
                        courseFragment.mIsCheckScroll = false;
                    }
                }
            }
        });
    }

    @Override
    public boolean isNeedShowLoading() {
        return false;
    }

    @Override
    public void initView() {
        // Both lists get horizontal layout managers whose extra layout space of dp_500 lays out
        // items beyond the visible area ahead of scrolling.
        RecyclerView recyclerView = getMRecyclerView();
        SeriesListAdapter seriesAdapter = null;
        if (recyclerView != null) {
            FragmentActivity activity = getActivity();
            CourseListAdapter courseAdapter;
            if (activity == null) {
                // Without an activity, neither adapter is built and the RecyclerView receives a
                // null adapter.
                courseAdapter = null;
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) {
                    @Override
                    public int getExtraLayoutSpace(@Nullable RecyclerView.State state) {
                        return (int) recyclerView.getResources().getDimension(R.dimen.dp_500);
                    }
                });
                courseAdapter = new CourseListAdapter(activity, getMCourseList(), new CourseListAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Sends an analytics event named after the lesson, such as "course_Scales"
                        // for a lesson titled Scales.
                        MobclickAgent.onEvent(recyclerView.getContext(), "course_" + CourseFragment.this.getMCourseList().get(position).getLessonTitle());
                        LoginManager loginManager = LoginManager.INSTANCE;
                        if (loginManager.isLoggedIn()) {
                            Intent intent = new Intent(CourseFragment.this.getActivity(), PartListActivity.class);
                            // The cast to Parcelable throws ClassCastException unless CourseModel
                            // implements Parcelable.
                            intent.putExtra("data", (Parcelable) CourseFragment.this.getMCourseList().get(position));
                            activity.startActivity(intent);
                        } else {
                            // When signed out, the login screen starts without the chosen lesson,
                            // so nothing reopens it after login.
                            Intent intent = new Intent(CourseFragment.this.getActivity(), loginManager.getLoginActivity());
                            activity.startActivity(intent);
                        }
                    }
                });
            }
            this.mCourseAdapter = courseAdapter;
            recyclerView.setAdapter(courseAdapter);
        }
        RecyclerView seriesView = getMSeries();
        if (seriesView != null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                seriesView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) {
                    @Override
                    public int getExtraLayoutSpace(@Nullable RecyclerView.State state) {
                        return (int) seriesView.getResources().getDimension(R.dimen.dp_500);
                    }
                });
                seriesAdapter = new SeriesListAdapter(activity, getMSeriesList(), new SeriesListAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // pos is stored before the loop so a later reload in initData highlights
                        // this same series.
                        CourseFragment.this.pos = position;
                        CourseFragment courseFragment = CourseFragment.this;
                        int size = courseFragment.getMSeriesList().size();
                        int i = 0;
                        while (i < size) {
                            courseFragment.getMSeriesList().get(i).setSelect(i == position);
                            i++;
                        }
                        SeriesListAdapter seriesAdapter = CourseFragment.this.mSeriesAdapter;
                        if (seriesAdapter != null) {
                            seriesAdapter.notifyDataSetChanged();
                        }
                        // A series with no lesson list leaves the previous series' lessons
                        // showing, and unlike a load, a click never scrolls.
                        List<CourseModel> courseLessons = courseFragment.getMSeriesList().get(position).getCourseLessons();
                        if (courseLessons != null) {
                            courseFragment.getMCourseList().clear();
                            courseFragment.getMCourseList().addAll(courseLessons);
                            CourseListAdapter courseAdapter = courseFragment.mCourseAdapter;
                            if (courseAdapter != null) {
                                courseAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
            this.mSeriesAdapter = seriesAdapter;
            seriesView.setAdapter(seriesAdapter);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads when the tab returns with an empty lesson list, for example after a failed load;
        // before the first resume it waits for that resume.
        if (!hidden && this.mCourseList.isEmpty() && !this.isFirst) {
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("resume===", String.valueOf(this.isFirst));
        // The first resume skips loading; every later resume reloads, which isRequest throttles to
        // one request at a time.
        if (!this.isFirst) {
            initData();
        }
        this.isFirst = false;
        // A new one-shot idle handler is queued on every resume.
        Looper.myQueue().addIdleHandler(() -> releaseAnimationsWhenIdle());
    }
}
