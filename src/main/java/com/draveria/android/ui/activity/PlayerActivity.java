/*
 * Plays a list of ResourceModel videos one after another in a GSY StandardGSYVideoPlayer, with the
 * list passed in by start as a Parcelable extra. onCreate reads the list and calls startPlayback,
 * which sets up the player for the entry at currentIndex and installs a fresh callback. That
 * callback moves currentIndex on after auto-complete (through a 3000 ms Timer), skip or next, then
 * calls startPlayback again or finishes. End-of-list and next events go to a static IVideoCallBack
 * set by setPlayerListener, and onDestroy notifies and clears it.
 */
package com.draveria.android.ui.activity;

import androidx.annotation.NonNull;

import com.draveria.android.app.AppActivity;
import com.hjq.toast.Toaster;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.draveria.android.model.ResourceModel;
import com.quartet.piano.R;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

public class PlayerActivity extends AppActivity {

    /**
     * Static, so it is shared by every instance. onDestroy calls its onDestroy and then clears it,
     * so it must be set again before each launch to receive events.
     */
    private static IVideoCallBack videoListener;
    public OrientationUtils orientationUtils;
    private List<ResourceModel> videoList;
    private String videoName;
    public StandardGSYVideoPlayer videoPlayer;
    /**
     * Index into videoList of the video now set up. Auto-complete, skip and next each add one
     * before comparing it with the list size.
     */
    private int currentIndex = 0;

    public void onBackClick(View view) {
        onBackPressed();
    }

    public void onFinishClick(View view) {
        finish();
    }

    /**
     * Holds the pending delayed start of the next video. Each auto-complete replaces it, and skip,
     * next and onDestroy cancel it.
     */
    private Timer timer;

    private void initViews() {
        // Reads the list from the same "videoList" key that start writes.
        videoList = getIntent().getParcelableArrayListExtra("videoList");
        videoPlayer = findViewById(R.id.video_player);
    }

    public static void setPlayerListener(IVideoCallBack listener) {
        videoListener = listener;
    }

    private void startPlayback() {
        // This also covers an empty list: with zero videos the activity finishes before anything
        // is set up.
        if (currentIndex >= videoList.size()) {
            // 播放完成
            finish();
            return;
        }
        videoName = videoList.get(currentIndex).getVideoName();
        String videoPath = videoList.get(currentIndex).getVideoPath();

        if (TextUtils.isEmpty(videoPath)) {
            Toaster.show("video url is empty");//是否为空
            finish();
            return;
        }

        // The second argument true asks GSY to cache while playing, and the name becomes the title
        // shown on the player.
        videoPlayer.setUp(videoPath, true, videoName);

        if (videoPlayer.getTitleTextView() != null) {
            videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);//设置标题
        }
        // 显示视频名称和返回按钮
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        // 外部辅助的旋转，帮助全屏
        // The previous video's helper stops listening first.
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        // A new helper is bound to this player for each video, so only the newest one is
        // listening.
        orientationUtils = new OrientationUtils(this, videoPlayer);
        // 只旋转为横屏
        orientationUtils.setOnlyRotateLand(true);
        //设置全屏按钮功能
        videoPlayer.getFullscreenButton().setOnClickListener(new PlayerFinishClickListener(this));
        //是否可以滑动界面改变进度，声音等
        videoPlayer.setIsTouchWiget(true);
        // 设置返回按键功能
        videoPlayer.getBackButton().setOnClickListener(new PlayerBackClickListener(this));
        // 不使用播放器内部的旋转工具
        videoPlayer.setNeedOrientationUtils(false);
        // 播放回调
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {

            // This flag lives in the callback object that startPlayback creates anew for each
            // video. It only stops a second onComplete report from the same video's callback.
            public boolean completed = false;

                            @Override
                public void onAutoComplete(String url, Object... objects) {
                    super.onAutoComplete(url, objects);
                    // The index moves on before the end check. With 3 videos, finishing the third
                    // makes it 3, which reports onComplete(false) and leaves the activity
                    // open.
                    currentIndex++;
                    Log.i("dqq1", "onAutoComplete:" + currentIndex);
                    // 已播放到列表末尾
                    if (currentIndex >= videoList.size()) {
                        if (getPlayerListener() != null && completed == false) {
                            getPlayerListener().onComplete(false);
                        }
                        completed = true;
                    } else {
                        // The next video starts after 3000 ms. The timer is kept in the field so
                        // skip, next and onDestroy can cancel a pending start; the previous
                        // timer's thread ends here.
                        if (timer != null) {
                            timer.cancel();
                        }
                        timer = new Timer();
                        // java.util.Timer runs the task on its own background thread. That is why
                        // startPlayback is posted back with runOnUiThread before it touches the
                        // views.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(() -> startPlayback()); // 在主线程中执行任务
                                // This ends only this TimerTask. The Timer itself is cancelled
                                // when a later one replaces it, or by skip, next or onDestroy.
                                cancel(); // 取消该任务
                            }
                        }, 3000); // 延迟 3000 毫秒（3秒）后执行任务
                    }

                }

                @Override
                public void onComplete(String url, Object... objects) {
                    super.onComplete(url, objects);
                    Log.i("dqq1", "onComplete:" + currentIndex);
                }

                @Override
                public void onClickSkip(String url, Object... objects) {
                    if (timer != null) {
                        timer.cancel(); // 停止定时器
                    }

                    // The event id embeds the current title; for example, a video named Intro
                    // gives "video_Intro_skip".
                    MobclickAgent.onEvent(getApplicationContext(), "video_" + videoName + "_skip");
                    // 在这里处理点击跳过按钮的逻辑
                    currentIndex += 1;
                    Log.i("dqq1", "onClickSkip:" + currentIndex);
                    // 已播放到列表末尾
                    if (currentIndex >= videoList.size()) {
                        if (getPlayerListener() != null && completed == false) {
                            getPlayerListener().onComplete(true);
                        }
                        completed = true;
                        finish();
                    } else {
                        startPlayback();
                    }
                }

                @Override
                public void onClickNext(String url, Object... objects) {
                    if (timer != null) {
                        timer.cancel(); // 停止定时器
                    }
                    MobclickAgent.onEvent(getApplicationContext(), "video_" + videoName + "_next");
                    currentIndex += 1;
                    Log.i("dqq1", "onClickNext:" + currentIndex);
                    // 已播放到列表末尾
                    if (currentIndex >= videoList.size()) {
                        if (getPlayerListener() != null && completed == false) {
                            getPlayerListener().onComplete(true);
                        }
                        completed = true;
                        finish();
                    } else {
                        // onNext is reported only when another video remains; at the end of the
                        // list only onComplete(true) fires.
                        if (getPlayerListener() != null) {
                            getPlayerListener().onNext();
                        }
                        startPlayback();

                    }
                }

                @Override
                public void onClickStop(String url, Object... objects) {
                    MobclickAgent.onEvent(getApplicationContext(), "video_" + videoName + "_pause");
                    // Stop and resume are logged first and then passed on to the default callback
                    // behaviour.
                    super.onClickStop(url, objects);
                }

                @Override
                public void onClickResume(String url, Object... objects) {
                    MobclickAgent.onEvent(getApplicationContext(), "video_" + videoName + "_play");
                    super.onClickResume(url, objects);
                }
            }

        );
        // Begins playing the URL given to setUp above, with the callback already in place.
        videoPlayer.startPlayLogic();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    public static void start(Context context, List<ResourceModel> videoList) {
        Intent intent = new Intent(context, PlayerActivity.class);
        // The cast requires the caller's list to really be an ArrayList; any other List
        // implementation throws ClassCastException here.
        intent.putParcelableArrayListExtra("videoList", (ArrayList<? extends Parcelable>) videoList);
        // 非 Activity 的 Context 需要在新任务栈中启动
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // With the callback removed first, no skip, next or completion handling, and no listener
        // report, runs from this player after back is pressed.
        videoPlayer.setVideoAllCallBack(null);
        MobclickAgent.onEvent(getApplicationContext(), "video_name_back");
        super.onBackPressed();
    }
    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(@NonNull View view) {
        super.onClick(view);
        Timber.e("click\u3001");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before initViews finds R.id.video_player, and
        // initViews must fill videoList before startPlayback reads it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_layout);
        initViews();
        startPlayback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so that no delayed startPlayback runs after destruction. After
        // that, every GSY video is released.
        if (timer != null) {
            timer.cancel(); // 停止定时器
        }
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();//  屏幕转向释放监听
        }
        if (videoListener != null) {
            videoListener.onDestroy();
            videoListener = null;
        }
        // Uses the title of the last video set up. If none was set up, videoName stays null and
        // the event becomes "video_null_close".
        MobclickAgent.onEvent(getApplicationContext(), "video_" + videoName + "_close");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the activity lifecycle to the player, so playback pauses in onPause and resumes
        // in onResume.
        videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        MobclickAgent.onEvent(getApplicationContext(), "video_name_visit");
    }

    public static IVideoCallBack getPlayerListener() {
        return videoListener;
    }

    /**
     * Receives playlist events. onComplete fires when the index passes the end, onNext fires when
     * next moves to another video, and onDestroy fires when the activity is destroyed.
     */
    public interface IVideoCallBack {
        /**
         * 播放结束回调
         *
         * @param isSkip true：点击跳过或下一个结束播放；false：自动播放结束
         */
        void onComplete(boolean isSkip);

        /**
         * 下一个按钮
         */
        void onNext();

        void onDestroy();
    }

}
