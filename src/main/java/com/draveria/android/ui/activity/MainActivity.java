/*
 * Hosts four tab pages in a ViewPager2 and drives them from a custom bottom bar of icon-and-title
 * rows. initView loads the background, sets the tab titles for the current region, builds the
 * pager through initViewPager, wires the tab click handlers and clicks the Course row to select
 * the first page. Each select method records the chosen index in curIndex, moves the pager and
 * sends an analytics event, then updateTabs recolors the bar from the pager's current item.
 * initData schedules a home guide lookup whose result reaches the Course page through
 * fragmentList. Back presses require a double press before the app exits.
 */
package com.draveria.android.ui.activity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.lifecycle.Lifecycle;

import com.draveria.android.app.AppActivity;
import com.draveria.android.util.HomeGuideHelper;
import app.audio.ContextCheckKt;
import app.ui.style.EnvConfig;
import com.draveria.android.common.DoubleClickHelper;
import app.manager.AppManager;
import app.manager.GTPushManager;
import app.manager.LoginManager;
import app.http.glide.ImageLoader;
import com.draveria.android.module.adapter.MainPagerAdapter;
import app.ui.fragment.profile.ProfileFragment;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.draveria.android.model.HomeGuideModel;
import com.draveria.android.ui.fragment.course.CourseFragment;
import com.draveria.android.ui.fragment.songs.ChineseSongsFragment;
import com.draveria.android.ui.fragment.songs.SongsFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Main container activity housing the bottom navigation tabs
 * (Course, Songs, Chinese Songs, Profile) and the ViewPager2
 * that hosts their respective fragments.
 */
public final class MainActivity extends AppActivity {

    /**
     * Static holder that lets callers launch this screen through MainActivity.Companion.start.
     */
    public static final Companion Companion = new Companion();

    // ========== ViewPager2 ==========
    private final Lazy<ViewPager2> viewPager = LazyKt.lazy(() -> findViewById(com.quartet.piano.R.id.viewPager));

    // ========== Bottom tab layouts ==========
    private final Lazy<LinearLayout> llCourse = LazyKt.lazy(() -> findViewById(com.quartet.piano.R.id.ll_course));
    /**
     * Each Lazy runs findViewById only on its first getValue and then keeps that result, including
     * a null one, which is why every use is null-checked.
     */
    private final Lazy<LinearLayout> llSongs = LazyKt.lazy(() -> findViewById(com.quartet.piano.R.id.ll_songs));
    private final Lazy<LinearLayout> llChineseSongs = LazyKt.lazy(() -> findViewById(com.quartet.piano.R.id.ll_chinese_songs));
    private final Lazy<LinearLayout> llProfile = LazyKt.lazy(() -> findViewById(com.quartet.piano.R.id.ll_profile));

    // ========== Bottom tab icons ==========
    private final Lazy<ImageView> ivCourse = LazyKt.lazy(() -> findViewById(com.quartet.piano.R.id.iv_course));
    private final Lazy<ImageView> ivSongs = LazyKt.lazy(() -> findViewById(com.quartet.piano.R.id.iv_songs));
    private final Lazy<ImageView> ivChineseSongs = LazyKt.lazy(() -> findViewById(com.quartet.piano.R.id.iv_chinese_songs));
    private final Lazy<ImageView> ivProfile = LazyKt.lazy(() -> findViewById(com.quartet.piano.R.id.iv_profile));
    private final Lazy<ImageView> ivBg = LazyKt.lazy(() -> findViewById(com.quartet.piano.R.id.iv_bg));

    // ========== Bottom tab title text views ==========
    private final Lazy<TextView> tvCourse = LazyKt.lazy(() -> findViewById(com.quartet.piano.R.id.tv_course));
    private final Lazy<TextView> tvSongs = LazyKt.lazy(() -> findViewById(com.quartet.piano.R.id.tv_songs));
    private final Lazy<TextView> tvChineseSongs = LazyKt.lazy(() -> findViewById(com.quartet.piano.R.id.tv_chinese_songs));
    private final Lazy<TextView> tvProfile = LazyKt.lazy(() -> findViewById(com.quartet.piano.R.id.tv_profile));

    // ========== Fragment management ==========
    private final List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Starts at -1, which matches no tab, so the first selection made from initView is never
     * skipped by the same-index guard in the select methods.
     */
    private int curIndex = -1;

    @Override
    public int getLayoutId() {
        return com.quartet.piano.R.layout.activity_main_layout;
    }

    /**
     * The tab titles are set before the click handlers are wired, and the Course click comes last
     * so that the pager and fragmentList already exist when selectCourseTab runs.
     */
    @Override
    public void initView() {
        // Load full-screen background
        ImageView bgImageView = ivBg.getValue();
        if (bgImageView != null) {
            ImageLoader.with(bgImageView)
                    .load(com.quartet.piano.R.mipmap.bg_main)
                    .into(bgImageView);
        }

        // Set bottom bar titles: default strings or the cn_ variants
        if (EnvConfig.INSTANCE.isOverseas()) {
            // Overseas builds take the plain main_menu strings; every other build takes the cn_
            // variants, so the two branches must stay in step when a tab is added.
            TextView courseTv = tvCourse.getValue();
            if (courseTv != null) {
                courseTv.setText(getResources().getString(com.quartet.piano.R.string.main_menu_course));
            }
            TextView songsTv = tvSongs.getValue();
            if (songsTv != null) {
                songsTv.setText(getResources().getString(com.quartet.piano.R.string.main_menu_songs));
            }
            TextView chineseSongsTv = tvChineseSongs.getValue();
            if (chineseSongsTv != null) {
                chineseSongsTv.setText(getResources().getString(com.quartet.piano.R.string.main_menu_chinese_songs));
            }
            TextView profileTv = tvProfile.getValue();
            if (profileTv != null) {
                profileTv.setText(getResources().getString(com.quartet.piano.R.string.main_menu_profile));
            }
        } else {
            TextView courseTv = tvCourse.getValue();
            if (courseTv != null) {
                courseTv.setText(getResources().getString(com.quartet.piano.R.string.cn_main_menu_course));
            }
            TextView songsTv = tvSongs.getValue();
            if (songsTv != null) {
                songsTv.setText(getResources().getString(com.quartet.piano.R.string.cn_main_menu_songs));
            }
            TextView chineseSongsTv = tvChineseSongs.getValue();
            if (chineseSongsTv != null) {
                chineseSongsTv.setText(getResources().getString(com.quartet.piano.R.string.cn_main_menu_chinese_songs));
            }
            TextView profileTv = tvProfile.getValue();
            if (profileTv != null) {
                profileTv.setText(getResources().getString(com.quartet.piano.R.string.cn_main_menu_profile));
            }
        }

        // Initialize ViewPager2 and adapter
        initViewPager();

        // Setup bottom navigation click listeners
        LinearLayout courseLayout = llCourse.getValue();
        if (courseLayout != null) {
            courseLayout.setOnClickListener(v -> selectCourseTab());
        }
        LinearLayout songsLayout = llSongs.getValue();
        if (songsLayout != null) {
            songsLayout.setOnClickListener(v -> selectSongsTab());
        }
        LinearLayout chineseSongsLayout = llChineseSongs.getValue();
        if (chineseSongsLayout != null) {
            chineseSongsLayout.setOnClickListener(v -> selectChineseSongsTab());
        }
        LinearLayout profileLayout = llProfile.getValue();
        if (profileLayout != null) {
            profileLayout.setOnClickListener(v -> selectProfileTab());
        }

        // Default tab => Course
        LinearLayout defaultCourseLayout = llCourse.getValue();
        // With curIndex still -1, this click runs selectCourseTab in full, which moves the pager
        // to page 0, logs the event and colors the bar.
        if (defaultCourseLayout != null) {
            defaultCourseLayout.performClick();
        }
    }

    /**
     * The guide request waits 2000 ms through postDelayed, while the user-info fetch starts right
     * away.
     */
    @Override
    public void initData() {
        // Delay and then call loadHomeGuide
        postDelayed(() -> loadHomeGuide(this), 2000L);
        LoginManager.fetchUserInfo();
    }

    /**
     * Initialize the ViewPager2 with 4 fragments:
     * CourseFragment, SongsFragment, ChineseSongsFragment, ProfileFragment
     */
    private void initViewPager() {
        // Both pager settings are skipped together if the view lookup returned null.
        ViewPager2 vp = viewPager.getValue();
        if (vp != null) {
            // A limit of 3 means all four pages fall within range of any current page, so each
            // fragment is kept rather than recreated when the user switches tabs.
            vp.setOffscreenPageLimit(3);
        }
        if (vp != null) {
            // Swiping is turned off, so the page changes only through the tab handlers and
            // curIndex stays in step with the pager.
            vp.setUserInputEnabled(false);
        }

        // Clearing first keeps the list at exactly four entries if this method runs again.
        fragmentList.clear();
        // The order here fixes the tab indices 0 to 3 used by the select methods and updateTabs,
        // and loadHomeGuide expects CourseFragment at index 0.
        fragmentList.add(CourseFragment.Companion.newInstance());
        fragmentList.add(SongsFragment.Companion.newInstance());
        fragmentList.add(ChineseSongsFragment.Companion.newInstance());
        fragmentList.add(ProfileFragment.Companion.newInstance());

        FragmentManager fm = getSupportFragmentManager();
        Lifecycle lifecycle = getLifecycle();

        // The adapter gets the same list instance that loadHomeGuide later reads.
        MainPagerAdapter adapter = new MainPagerAdapter(fm, lifecycle, fragmentList);
        if (vp != null) {
            vp.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(@NotNull View view) {
    }

    /**
     * super is never called, so back never simply finishes this activity and only a double press
     * leads to exit.
     */
    @Override
    public void onBackPressed() {
        // A back press that isOnDoubleClick does not report as a double click only shows the exit
        // hint.
        if (!DoubleClickHelper.Companion.isOnDoubleClick()) {
            toast(com.quartet.piano.R.string.home_exit_hint);
            return;
        }
        // The task goes to the background first so the screen leaves at once, and exitApp follows
        // 300 ms later on the posted callback.
        moveTaskToBack(false);
        // Tells the analytics library that the process is about to end, before exitApp runs.
        MobclickAgent.onKillProcess(getApplicationContext());
        postDelayed(() -> AppManager.Companion.getInstance().exitApp(), 300L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so this event is sent whenever the activity is destroyed,
        // not only on the double-back exit.
        MobclickAgent.onEvent(getApplicationContext(), "course_close");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so a saved push id gets another upload attempt each time the
        // screen comes back.
        GTPushManager.INSTANCE.uploadSavedPushId();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sent on every start, including returns from the background, not only on first launch.
        MobclickAgent.onEvent(getApplicationContext(), "course_visit");
    }

    // ============= Tab Selection Methods ============
    /**
     * Switches to the Course tab (index = 0)
     */
    private void selectCourseTab() {
        // Repeated taps on the selected tab do nothing, so no duplicate analytics event is sent
        // and the pager is not reset.
        if (curIndex == 0) return;
        curIndex = 0;
        ViewPager2 vp = viewPager.getValue();
        if (vp != null) {
            vp.setCurrentItem(0);
        }
        // The event is sent even when the pager lookup returned null and the page did not change.
        MobclickAgent.onEvent(getApplicationContext(), "tab_courses");
        // updateTabs reads the pager's current item rather than curIndex, so it must run after
        // setCurrentItem.
        updateTabs();
    }

    /**
     * Switches to the Songs tab (index = 1)
     */
    private void selectSongsTab() {
        // Same pattern as selectCourseTab, for page 1.
        if (curIndex == 1) return;
        curIndex = 1;
        ViewPager2 vp = viewPager.getValue();
        if (vp != null) {
            vp.setCurrentItem(1);
        }
        MobclickAgent.onEvent(getApplicationContext(), "tab_songs");
        updateTabs();
    }

    /**
     * Switches to the Chinese Songs tab (index = 2)
     */
    private void selectChineseSongsTab() {
        // Same pattern, for page 2.
        if (curIndex == 2) return;
        curIndex = 2;
        ViewPager2 vp = viewPager.getValue();
        if (vp != null) {
            vp.setCurrentItem(2);
        }
        MobclickAgent.onEvent(getApplicationContext(), "tab_chinese_songs");
        updateTabs();
    }

    /**
     * Switches to the Profile tab (index = 3)
     */
    private void selectProfileTab() {
        // Same pattern, for page 3; its event name differs in form from the other three.
        if (curIndex == 3) return;
        curIndex = 3;
        ViewPager2 vp = viewPager.getValue();
        if (vp != null) {
            vp.setCurrentItem(3);
        }
        MobclickAgent.onEvent(getApplicationContext(), "tab_my profile");
        updateTabs();
    }

    /**
     * Updates color states for the four bottom tabs based on the current ViewPager2 page.
     */
    private void updateTabs() {
        ViewPager2 vp = viewPager.getValue();
        // A missing pager gives -1, which falls to the default branch and highlights Course.
        int position = (vp == null) ? -1 : vp.getCurrentItem();
        // Cases 1, 2 and default leave Profile unselected through the shared call after the
        // switch; case 3 returns early so that call cannot undo its Profile highlight.
        switch (position) {
            case 1 -> { // songs
                setTabColors(ivCourse.getValue(), tvCourse.getValue(), false);
                setTabColors(ivSongs.getValue(), tvSongs.getValue(), true);
                setTabColors(ivChineseSongs.getValue(), tvChineseSongs.getValue(), false);
            }
            case 2 -> { // Chinese songs
                setTabColors(ivCourse.getValue(), tvCourse.getValue(), false);
                setTabColors(ivSongs.getValue(), tvSongs.getValue(), false);
                setTabColors(ivChineseSongs.getValue(), tvChineseSongs.getValue(), true);
            }
            case 3 -> { // profile
                setTabColors(ivCourse.getValue(), tvCourse.getValue(), false);
                setTabColors(ivSongs.getValue(), tvSongs.getValue(), false);
                setTabColors(ivChineseSongs.getValue(), tvChineseSongs.getValue(), false);
                setTabColors(ivProfile.getValue(), tvProfile.getValue(), true);
                return;
            }
            // Covers page 0 and any value outside 1 to 3, such as -1 when the pager is missing.
            default -> { // course
                setTabColors(ivCourse.getValue(), tvCourse.getValue(), true);
                setTabColors(ivSongs.getValue(), tvSongs.getValue(), false);
                setTabColors(ivChineseSongs.getValue(), tvChineseSongs.getValue(), false);
            }
        }
        // Reached only from cases 1, 2 and default, and always clears the Profile tab.
        setTabColors(ivProfile.getValue(), tvProfile.getValue(), false);
    }

    /**
     * Tints the given icon and title depending on whether the tab is selected.
     */
    private void setTabColors(@Nullable ImageView iconView, @Nullable TextView titleView, boolean selected) {
        // Selected tabs get the accent parsed from the hex string and unselected ones get white,
        // on both the icon and the title, and a null view is skipped.
        if (selected) {
            if (iconView != null) {
                // setColorFilter tints the whole icon with one color, so the icon's own colors are
                // replaced.
                iconView.setColorFilter(Color.parseColor("#AF81FE"));
            }
            if (titleView != null) {
                titleView.setTextColor(Color.parseColor("#AF81FE"));
            }
        } else {
            if (iconView != null) {
                iconView.setColorFilter(Color.WHITE);
            }
            if (titleView != null) {
                titleView.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Companion object for launching MainActivity.
     */
    public static final class Companion {
        /**
         * Private so that the static Companion field stays the only instance.
         */
        private Companion() {
        }

        /**
         * Launches the MainActivity, optionally forcing a new instance.
         */
        public final void start(@NotNull Context context, boolean forceNew) {
            // Without forceNew, an existing MainActivity that AppManager holds and isActivityAlive
            // accepts is reused as is, with no new intent sent to it.
            if (!forceNew) {
                MainActivity current = AppManager.Companion.getInstance().getMainActivity();
                if ((current != null && ContextCheckKt.isActivityAlive(current))) {
                    return;
                }
            }
            Intent intent = new Intent(context, MainActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as an application or service.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Requests the home guide and passes the model to the course fragment, if present.
     */
    private static void loadHomeGuide(MainActivity activity) {
        // Static and given the activity explicitly; the callback reads fragmentList from the
        // activity it was passed.
        HomeGuideHelper.Companion.getHomeGuide(activity, new HomeGuideHelper.Callback() {
            @Override
            public void onResult(@NotNull HomeGuideModel model) {
                // An empty list means initViewPager has not filled it, so the result is dropped.
                Fragment courseFragment = activity.fragmentList.isEmpty() ? null : activity.fragmentList.get(0);
                // The instanceof check also drops the model if the first page is ever something
                // other than CourseFragment.
                if (courseFragment instanceof CourseFragment) {
                    ((CourseFragment) courseFragment).checkActivity(model);
                }
            }
        });
    }
}
