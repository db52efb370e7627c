// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * A video view playing one url through MediaPlayer on a SurfaceView, with a top bar (back, title)
 * and a bottom bar (start/pause, skip, next, fullscreen). The url is streamed, not cached.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    private static final int IDLE = 0, PREPARING = 1, PLAYING = 2, PAUSED = 3, DONE = 4;
    private final SurfaceView surfaceView;
    private final TextView titleTextView;
    private final ImageView backButton, startButton, fullscreenButton;
    private GSYSampleCallBack callBack;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private String url, title;
    private int state = IDLE;
    private boolean prepared, touchWiget;
    private float downX;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (mediaPlayer != null) mediaPlayer.setDisplay(null);
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        LinearLayout top = bar(Gravity.TOP);
        backButton = button(top, android.R.drawable.ic_menu_revert);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        top.addView(titleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        LinearLayout bottom = bar(Gravity.BOTTOM);
        startButton = button(bottom, android.R.drawable.ic_media_play);
        bottom.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        ImageView skipButton = button(bottom, android.R.drawable.ic_media_ff);
        ImageView nextButton = button(bottom, android.R.drawable.ic_media_next);
        fullscreenButton = button(bottom, android.R.drawable.ic_menu_close_clear_cancel);
        startButton.setOnClickListener(v -> clickStart());
        skipButton.setOnClickListener(v -> {
            if (callBack != null) callBack.onClickSkip(url, title, this);
        });
        nextButton.setOnClickListener(v -> {
            if (callBack != null) callBack.onClickNext(url, title, this);
        });
    }

    private LinearLayout bar(int gravity) {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return bar;
    }

    private ImageView button(LinearLayout bar, int icon) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(icon);
        bar.addView(button);
        return button;
    }

    /** Takes the next url and title; the video before it is released. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // cacheWithPlay is ignored here, unlike GSYVideoPlayer, which with true caches the video
        // to disk while it plays.
        release();
        this.url = url;
        this.title = title;
        titleTextView.setText(title);
        return true;
    }

    public void startPlayLogic() {
        GSYVideoManager.setCurrent(this);
        release();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (state == PREPARING) {
                mp.start();
                setState(PLAYING);
            }
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> fitVideo(width, height));
        player.setOnCompletionListener(mp -> {
            setState(DONE);
            if (callBack != null) callBack.onAutoComplete(url, title, this);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            Log.w("GSYVideoPlayer", "error " + what + "/" + extra + " on " + url);
            setState(DONE);
            return true;
        });
        if (surfaceHolder != null) player.setDisplay(surfaceHolder);
        setState(PREPARING);
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            Log.w("GSYVideoPlayer", "cannot play " + url, e);
            setState(DONE);
        }
    }

    /** Stops and frees the video; one released before its end is reported as onComplete. */
    public void release() {
        if (mediaPlayer == null) return;
        boolean unfinished = state != DONE;
        mediaPlayer.release();
        mediaPlayer = null;
        prepared = false;
        setState(IDLE);
        if (unfinished && callBack != null) callBack.onComplete(url, title, this);
    }

    public void onVideoPause() {
        if (state == PLAYING || state == PREPARING) {
            if (prepared) mediaPlayer.pause();
            setState(PAUSED);
        }
    }

    public void onVideoResume() {
        if (state == PAUSED) {
            if (prepared) mediaPlayer.start();
            setState(prepared ? PLAYING : PREPARING);
        }
    }

    private void clickStart() {
        if (state == PLAYING) {
            onVideoPause();
            if (callBack != null) callBack.onClickStop(url, title, this);
        } else if (state == PAUSED) {
            onVideoResume();
            if (callBack != null) callBack.onClickResume(url, title, this);
        } else if (state != PREPARING) {
            startPlayLogic();
        }
    }

    private void setState(int state) {
        this.state = state;
        boolean running = state == PLAYING || state == PREPARING;
        startButton.setImageResource(running ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        setKeepScreenOn(running);
    }

    private void fitVideo(int width, int height) {
        if (width <= 0 || height <= 0 || getWidth() <= 0 || getHeight() <= 0) return;
        float scale = Math.min(getWidth() / (float) width, getHeight() / (float) height);
        LayoutParams params = (LayoutParams) surfaceView.getLayoutParams();
        params.width = (int) (width * scale);
        params.height = (int) (height * scale);
        surfaceView.setLayoutParams(params);
    }

    /** With touch on, a sideways swipe seeks: the whole width is the whole video. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Here a sideways swipe only seeks; GSYVideoPlayer's touch widget also changes brightness
        // or volume with vertical swipes and shows a progress dialog while dragging.
        if (!touchWiget || !prepared) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                int duration = mediaPlayer.getDuration();
                int target = mediaPlayer.getCurrentPosition() + (int) (dx / getWidth() * duration);
                mediaPlayer.seekTo(Math.max(0, Math.min(duration, target)));
            }
        }
        return true;
    }

    public void setIsTouchWiget(boolean touchWiget) {
        this.touchWiget = touchWiget;
    }

    /** This player turns nothing itself; rotation is OrientationUtils' work either way. */
    public void setNeedOrientationUtils(boolean needOrientationUtils) {
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }
}
