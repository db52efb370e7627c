/*
 * Shows the points of one song, received as a SongsModel in the launching Intent, in a horizontal
 * list, and opens a chosen point either as a video through PlayerActivity or as a web lesson
 * through ClassActivity. initData fetches the points. A single point is opened at once. Otherwise
 * the entry with songFlag 1 becomes the whole-song practice button and the rest fill the adapter.
 * Launching another screen sets needRefresh, so onResume reloads the list on return, and a
 * finished video saves a practice record and reloads as well. Background music loops while the
 * stored volume_status flag is on, and it is paused and resumed with the activity's lifecycle.
 */
package com.draveria.android.ui.activity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.draveria.android.app.AppActivity;
import app.ui.style.EnvConfig;
import com.draveria.android.ui.adapter.SongPointAdapter;
import app.audio.AppPreferences;
import app.audio.MediaPlayerHelper;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.quartet.piano.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draveria.android.http.api.GetResourceApi;
import com.draveria.android.http.api.GetSongsPointApi;
import com.draveria.android.http.api.SavePracticeApi;
import com.draveria.android.http.model.HttpData;
import com.draveria.android.model.ResourceModel;
import com.draveria.android.model.SongsModel;
import com.draveria.android.model.SongsPointListModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public final class SongPointListActivity extends AppActivity {
    private final String TAG = "SongPointListActivity";
    /**
     * 用于打开WEB的activity类
     */
    @Nullable
    private ClassActivity classActivity;

    /**
     * Wall-clock milliseconds taken just before a video opens; onComplete subtracts it from the
     * current time and divides by 1000, so a viewing of 95,400 ms is saved as practiceTime 95.
     */
    private long startTime;

    /**
     * Looping background-music player created by refreshVolume, which releases an idle one before
     * creating another; onDestroy stops and releases it.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Set whenever a point screen is launched; onResume clears it and calls initData once, so the
     * list is reloaded on return.
     */
    private boolean needRefresh;
    /**
     * True only when onPause actually paused a playing player, so onResume restarts music only
     * then and leaves muted music silent.
     */
    private boolean pause;
    /**
     * Song read from the "pointModel" Intent extra in initView; null when the extra is absent.
     */
    private SongsModel pointModel;

    public boolean isPause() {
        return pause;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    /**
     * Backing list handed to the adapter by reference; initData replaces its contents in place so
     * the adapter sees the new data, and click positions index straight into it.
     */
    private final List<SongsPointListModel> pointList = new ArrayList<>();
    /**
     * Each Lazy runs findViewById on its first getValue and caches the result, so these are read
     * only from initView onward, after the layout is set.
     */
    private final Lazy ivBg = LazyKt.lazy(new Function0() {
        @Nullable
        public final Object invoke() {
            return findViewById(R.id.iv_bg);
        }
    });
    private final Lazy ivVolume = LazyKt.lazy(new Function0() {
        @Nullable
        public final Object invoke() {
            return findViewById(R.id.iv_volume);
        }
    });
    private final Lazy recyclerView = LazyKt.lazy(new Function0() {
        @Nullable
        public final Object invoke() {
            return findViewById(R.id.rv_chapter_list);
        }
    });
    private final Lazy tvTitle = LazyKt.lazy(new Function0() {
        @Nullable
        public final Object invoke() {
            return findViewById(R.id.tv_title);
        }
    });
    private final Lazy tvGem = LazyKt.lazy(new Function0() {
        @Nullable
        public final Object invoke() {
            return findViewById(R.id.tv_gem_num);
        }
    });
    private final Lazy tvTips = LazyKt.lazy(new Function0() {
        @Nullable
        public final Object invoke() {
            return findViewById(R.id.tv_tips);
        }
    });
    private final Lazy tvPracticeSong = LazyKt.lazy(new Function0() {
        @Nullable
        public final Object invoke() {
            return findViewById(R.id.tv_practice_song);
        }
    });

    /**
     * The getters cast the cached view; a lookup whose id is absent yields null, which is why
     * every caller checks for null.
     */
    private final ImageView getIvBg() {
        return (ImageView) ivBg.getValue();
    }

    private ImageView getIvVolume() {
        return (ImageView) this.ivVolume.getValue();
    }

    private RecyclerView getRecyclerView() {
        return (RecyclerView) this.recyclerView.getValue();
    }

    private TextView getTvTitle() {
        return (TextView) this.tvTitle.getValue();
    }

    private TextView getTvGem() {
        return (TextView) this.tvGem.getValue();
    }

    private TextView getTvTips() {
        return (TextView) this.tvTips.getValue();
    }

    private TextView getTvPracticeSong() {
        return (TextView) this.tvPracticeSong.getValue();
    }

    /**
     * Entry with songFlag 1, assigned by initData and taken out of pointList; onPracticeClick
     * opens it, and while it is null startPoint answers with the "course is lock" toast.
     */
    private SongsPointListModel currentPoint;

    @Nullable
    private SongPointAdapter adapter;

    public void setMAdapter(@Nullable SongPointAdapter adapter) {
        this.adapter = adapter;
    }

    @Nullable
    public SongPointAdapter getMAdapter() {
        return adapter;
    }

    /**
     * Position in pointList of the last clicked point, -1 before any click; webPointFinished steps
     * it forward. With 4 points and index 3 open, the next step gives 4 ≥ 4 and both screens
     * close.
     */
    private int curIndex = -1;

    @Override
    public void initView() {
        Intent intent = getIntent();
        // pointModel is read first because refreshVolume and initData both depend on it.
        pointModel = intent == null ? null : (SongsModel) intent.getParcelableExtra("pointModel");
        RecyclerView recyclerView = this.getRecyclerView();
        if (recyclerView != null) {
            Context context = recyclerView.getContext();
            // Horizontal, not reversed, so points run left to right in list order.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            setMAdapter(new SongPointAdapter(context, null, pointList, new SongPointAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Recording the position lets webPointFinished continue from this point to the
                    // next one.
                    curIndex = position;
                    SongsPointListModel model = pointList.get(position);
                    // isFinish is false, so the list stays open behind the point.
                    startPoint(model, false);
                }
            }));
            recyclerView.setAdapter(getMAdapter());
        }
        View back = findViewById(R.id.iv_back);
        if (back != null) {
            back.setOnClickListener(v -> {
                onBackClick(this, v);
            });
        }
        // Runs before any listener is attached, so music can start as soon as the view is built.
        refreshVolume();
        if (findViewById(R.id.cl_volume) != null) {
            View volumeArea = findViewById(R.id.cl_volume);
            // Taps anywhere in the volume area are forwarded to the icon, so both go through the
            // one toggle handler.
            volumeArea.setOnClickListener(v -> {
                onVolumeAreaClick(this,v);
            });
        }
        if (getIvVolume() != null) {
            getIvVolume().setOnClickListener(v -> {
                onVolumeToggleClick(this,v);
            });
        }
        // Outside English environments the practice label is replaced in code; in English the
        // layout's own text stays.
        if (!EnvConfig.INSTANCE.isEnglish()) {
            TextView training = getTvPracticeSong();
            if (training != null) {
                training.setText("全曲练习");
            }
        }
        TextView training = getTvPracticeSong();
        if (training != null) {
            training.setOnClickListener(v -> {
                onPracticeClick(this,v);
            });
        }
    }

    // 根据背景音乐和音量开关刷新音量按钮及播放状态
    private void refreshVolume() {
        // A missing or empty background track hides the whole volume area, and no player is
        // touched.
        String songBgm = pointModel == null ? null : pointModel.getSongBgm();
        if (songBgm == null || songBgm.length() == 0) {
            ViewGroup volumeLayout = findViewById(R.id.cl_volume);
            if (volumeLayout != null) {
                volumeLayout.setVisibility(View.GONE);
            }
        } else {
            ViewGroup volumeLayout = findViewById(R.id.cl_volume);
            if (volumeLayout != null) {
                volumeLayout.setVisibility(View.VISIBLE);
            }
            // The flag defaults to true, so music plays until the user turns it off once.
            if (AppPreferences.Companion.getInstance().getBoolean("volume_status", true)) {
                if (getIvVolume() != null) {
                    getIvVolume().setImageResource(R.mipmap.ic_volume_on);
                }
                String bgm = pointModel == null ? null : pointModel.getSongBgm();
                if (!(bgm == null || bgm.length() == 0)) {
                    // A player that is already playing is kept so repeated calls don't restart the
                    // track; an idle one is released before a replacement is created.
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            return;
                        }
                        mediaPlayer.release();
                    }
                    // The helper may return null, so looping is set only on a player that was
                    // returned.
                    mediaPlayer = MediaPlayerHelper.shared.playSound(bgm);
                    if (mediaPlayer != null) {
                        mediaPlayer.setLooping(true);
                    }
                } else if (mediaPlayer != null) {
                    // Pausing here keeps the player for a later refresh rather than releasing it.
                    mediaPlayer.pause();
                }
            } else {
                if (getIvVolume() != null) {
                    getIvVolume().setImageResource(R.mipmap.ic_volume_off);
                }
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
            }
        }
    }

    /**
     * Builds the JSON body from the resource (pointId, resourceId), the point (gemstone) and the
     * measured duration in seconds; the other fields are fixed values and isSkip is not sent. On
     * success it calls initData so the list shows the saved state; failures go to HttpCallback's
     * default handling.
     */
    private final void savePractice(final SongsPointListModel model,final ResourceModel resourceModel, boolean isSkip,long duration) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("pointId", String.valueOf(resourceModel.getPointId()));
        map.put("practiceStar", String.valueOf(0));
        map.put("practiceTime", String.valueOf(duration));
        map.put("resourceType", String.valueOf(3));
        map.put("gemstone", String.valueOf(model.getGemstone()));
        map.put("score", String.valueOf(0));
        map.put("experience", String.valueOf(0));
        map.put("resourceId", String.valueOf(resourceModel.getVideoId()));
        map.put("status", String.valueOf(1));
        map.put("tryTimes", "1");

        EasyHttp.post(this).json(map)
                .api(new SavePracticeApi())
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        Intrinsics.checkNotNullParameter(data, "data");
                        SongPointListActivity.this.initData();
                    }

                });
    }

    // 获取小节资源并播放视频
    private void loadResourceAndPlay(@NotNull SongsPointListModel model,boolean isFinish) {
        // Asks the server for the point's resources. Only the first one decides whether to play:
        // it needs a non-zero video id and a non-blank video path, and anything else ends in the
        // "get resource failed!" toast.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("pointId", String.valueOf(model.getId()));
        EasyHttp.post(this).json(map)
                .api(new GetResourceApi()).request(new HttpCallback<HttpData<List<ResourceModel>>>(this) {
            @Override
            public void onFail(@Nullable Exception e) {
                super.onFail(e);
                AppActivity activity = SongPointListActivity.this;
                // A failure toasts the exception message, or a fixed text when there is no
                // exception or message.
                String message = e == null ? null : e.getMessage();
                if (message == null) {
                    message = "get resource failed!";
                }

                activity.toast(message);
            }

            @Override
            public void onSucceed(HttpData<List<ResourceModel>> data) {
                Intrinsics.checkNotNullParameter(data, "data");
                if ((data.getData() != null) && (!data.getData().isEmpty())) {
                    List<ResourceModel> list = data.getData();
                    ResourceModel resource = list.get(0);
                    if (resource.getVideoId() != 0) {
                        String videoPath = resource.getVideoPath();
                        if (!(videoPath == null || StringsKt.isBlank(videoPath))) {
                            startTime = System.currentTimeMillis();
                            // The listener is handed to PlayerActivity before the player starts,
                            // so the player can report completion, skips and its own destruction
                            // back to this screen.
                            PlayerActivity.setPlayerListener(new PlayerActivity.IVideoCallBack() {
                                @Override
                                public void onComplete(boolean isSkip) {
                                    Log.i("dqq1","pointlist onComplete");
                                    // Integer division truncates to whole seconds.
                                    long duration = (System.currentTimeMillis() - startTime)/1000;
                                    savePractice(model,resource,isSkip,duration);
                                }

                                @Override
                                public void onNext() {
                                }

                                @Override
                                public void onDestroy() {
                                    // With isFinish set, the list closes only once the player is
                                    // gone, so the user never sees it again after a single-point
                                    // song.
                                    if (isFinish) {
                                        SongPointListActivity.this.finish();
                                    }
                                }
                            });
                            needRefresh = true;
                            // The player gets the full resource list, although only the first
                            // entry was checked.
                            PlayerActivity.start(SongPointListActivity.this, data.getData());
                            return;
                        }
                    }
                }

                SongPointListActivity.this.toast("get resource failed!");
            }
        });
    }

    private void startPoint(SongsPointListModel model, boolean isFinish) {
        // A null model is the case of the practice button when no songFlag 1 entry exists.
        if (model == null) {
            toast("course is lock");
            return;
        }
        int pointType = model.getPointType();
        // Type 3 is the video path. Any open web lesson page is finished first so the player is
        // not stacked over it.
        if (pointType == 3) {
            if (classActivity != null) {
                classActivity.finish();
            }
            loadResourceAndPlay(model,isFinish);
            return;
        }else {
            // Types other than 1 and 2 are sent as 1 in the URL of a newly started page.
            if (pointType != 1 && pointType != 2) {
                pointType = 1;
            }

            // A web point needs at least one resource, or nothing is opened and needRefresh stays
            // unchanged.
            if (model.getResources() == null || model.getResources().isEmpty()) {
                toast("class resources is empty");
                return;
            } else {
                needRefresh = true;
                if (classActivity != null) {
                    if (!model.getResources().isEmpty()) {
                        // The reused page gets the first resource and a new URL built from the
                        // model's own point type.
                        ClassActivity.Companion.setData(model.getResources().get(0));
                        if (classActivity!= null) {
                            classActivity.loadUrl(ClassActivity.Companion.getClassUrl(model.getId(), model.getPointType(), false), model.getPointType());
                        }
                    } else  {
                        if (classActivity!= null) {
                            classActivity.finish();
                        }
                            finish();
                    }
                } else {
                    // With no open page, a new ClassActivity is started with the point's whole
                    // resource list.
                    ClassActivity.Companion.start(this, ClassActivity.Companion.getClassUrl(model.getId(), pointType, false), pointType, model.getResources());
                }

                // Registered again on every web launch, replacing the previous callback; onDestroy
                // of this activity clears it.
                ClassActivity.Companion.setNextCallBack(new ClassActivity.INextCallBack() {
                    @Override
                    public void webPointFinished(@NotNull ClassActivity activity) {
                        Intrinsics.checkNotNullParameter(activity, "activity");
                        classActivity = activity;
                        // Advances through pointList, unlocks the next point with setLock(0) and
                        // opens it with isFinish false, reusing the page just stored in
                        // classActivity.
                        curIndex = curIndex+1;
                        if (curIndex >= pointList.size()) {
                            activity.finish();
                            finish();
                        } else {
                            SongsPointListModel songsPointListModel = pointList.get(curIndex);
                            songsPointListModel.setLock(0);
                            startPoint(songsPointListModel, false);
                        }
                    }

                    @Override
                    public void webLessonFinished(@NotNull ClassActivity activity) {
                        Intrinsics.checkNotNullParameter(activity, "activity");
                        // Finishing the whole lesson closes only this list; the web page is left
                        // to itself.
                        finish();
                    }

                    @Override
                    public void onDestroy() {
                        // Clearing the reference makes the next web point start a fresh page.
                        classActivity = null;
                    }
                });
                // isFinish closes the list right after the web page is launched, which happens for
                // a song with a single point.
                if (isFinish) {
                    finish();
                }

            }
        }
    }

    // 返回点击事件
    private static void onBackClick(SongPointListActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");

        activity.finish();
    }

    // 练习点击事件
    private static void onPracticeClick(SongPointListActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Opens the whole-song entry that initData took out of the list; a missing entry gives the
        // lock toast.
        activity.startPoint(activity.currentPoint, false);
    }

    // 音量区域点击事件
    private static void onVolumeAreaClick(SongPointListActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ImageView volumeView = activity.getIvVolume();
        if (volumeView != null) {
            // performClick sends the area's tap through the icon's own listener.
            volumeView.performClick();
        }
    }

    // 音量按钮点击事件
    private static void onVolumeToggleClick(SongPointListActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        AppPreferences store = AppPreferences.Companion.getInstance();
        // Flips the stored flag, default true. The first tap stores false, so refreshVolume shows
        // the off icon and pauses the music.
        store.saveBoolean("volume_status", !store.getBoolean("volume_status", true));
        activity.refreshVolume();
    }

    @Override
    public void initData() {
        Map<String, String> map = new LinkedHashMap<>();
        SongsModel songsModel = pointModel;
        // With no song model the ternary gives null, and String.valueOf turns it into the text
        // "null".
        map.put("songId", String.valueOf(songsModel == null ? null : songsModel.getSongId()));
        EasyHttp.post(this).json(map).api(new GetSongsPointApi())
                .request(new HttpCallback<HttpData<List<SongsPointListModel>>>(this) {
                    @Override
                    public void onFail(@Nullable Exception e) {
                        super.onFail(e);
                        // On failure the list keeps its previous contents.
                        toast("network failed");
                    }

                    @Override
                    public void onSucceed(HttpData<List<SongsPointListModel>> data) {
                        Intrinsics.checkNotNullParameter(data, "data");
                        List<SongsPointListModel> list;
                        if ((list = data.getData()) != null) {
                            if (list.isEmpty()) {
                                // An empty list closes the screen, since there is nothing to pick.
                                finish();
                                return;
                            }
                            // Title and gem count come from the first entry, before any entry is
                            // removed.
                            SongsPointListModel songsPointListModel = list.get(0);
                            TextView titleView = getTvTitle();
                            if (titleView != null) {
                                titleView.setText(songsPointListModel.getSongName());
                            }
                            TextView gemView = getTvGem();
                            if (gemView != null) {
                                gemView.setText(String.valueOf(songsPointListModel.getGemstone()));
                            }
                            if (list.size() == 1) {
                                // A single point is opened directly with isFinish true, so the
                                // list closes after the launch and never shows.
                                startPoint(songsPointListModel, true);
                                return;
                            } else {
                                // Only the first entry with songFlag 1 is taken.
                                for (SongsPointListModel starModel : list) {
                                    if (starModel.getSongFlag() == 1) {
                                        currentPoint = starModel;
                                        break;
                                    }
                                }
                            }
                            if (currentPoint != null) {
                                // Removed before display, so that entry is reachable only through
                                // the practice button, and the button is shown only when such an
                                // entry exists.
                                list.remove(currentPoint);
                                TextView practiceView = getTvPracticeSong();
                                if (practiceView != null) {
                                    practiceView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                TextView practiceView = getTvPracticeSong();
                                if (practiceView != null) {
                                    practiceView.setVisibility(View.GONE);
                                }
                            }
                            // Cleared and refilled in place rather than reassigned, because the
                            // adapter holds this same list.
                            pointList.clear();
                            pointList.addAll(list);
                            SongPointAdapter adapter = SongPointListActivity.this.getMAdapter();
                            if (adapter == null) {
                                return;
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_song_point_list_layout;
    }

    @Override
    public void onDestroy() {
        // Stops and releases the music player and drops the callback registered by startPoint.
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        ClassActivity.Companion.setNextCallBack(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only music that is actually playing and records that in pause, so onResume
        // restarts only what it stopped.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            pause = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.e("resume%s", String.valueOf(this.needRefresh));
        // Resetting the flag before initData keeps the reload to once per return.
        if (needRefresh) {
            needRefresh = false;
            this.initData();
        }
        // Music resumes only if this activity's own onPause paused it.
        if (pause) {
            pause = false;
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
    }
}
