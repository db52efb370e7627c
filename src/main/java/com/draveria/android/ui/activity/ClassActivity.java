package com.draveria.android.ui.activity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.google.gson.Gson;
import app.ui.style.EnvConfig;
import app.audio.core.record.AudioRecorder;
import app.audio.core.record.PianoModel;
import app.audio.JsBridgeHandler;
import app.audio.MediaPlayerHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.draveria.android.model.PointResources;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
 * 课程activity
 */
public final class ClassActivity extends WebActivity {
   private boolean ready;
   @NotNull
   private final Lazy<LinearLayout> bg = LazyKt.lazy(new Function0<LinearLayout>() {
      @Override
      @Nullable
      public final LinearLayout invoke() {
         return ClassActivity.this.findViewById(com.quartet.piano.R.id.ll_bg);
      }
   });
   @Nullable
   private static ClassActivity.INextCallBack nextCallBack;
   @Nullable
   private static PointResources data;
   private static int pointType;
   @NotNull
   public static final String INTENT_KEY_POINT_SOURCE = "pointSource";
   @NotNull
   private static final String INTENT_KEY_IN_URL = "url";
   @NotNull
   private static final String URL_STR;
   @NotNull
   private static final String PRACTICE_URL_STR;
   @Nullable
   private static MediaPlayerHelper mediaPlayerHelper = MediaPlayerHelper.shared;
   @Nullable
   private static MediaPlayer mediaPlayer;
   @NotNull
   public static final ClassActivity.Companion Companion = new ClassActivity.Companion();

   /**
    * Prepares the background music of the current point; the file name is the last path segment of its URL.
    */
   private final void initMediaPlayer() {
      PointResources resources = data;
      String sourceUrl = resources == null ? null : resources.getMusicBgm();
      if (!TextUtils.isEmpty(sourceUrl)) {
         mediaPlayer = new MediaPlayer();
         Intrinsics.checkNotNull(sourceUrl);
         String musicName = sourceUrl.substring(sourceUrl.lastIndexOf('/') + 1);

         try {
            MediaPlayer player = mediaPlayer;
            if (player != null) {
               player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }

            this.setDataSource(musicName);
            player = mediaPlayer;
            if (player != null) {
               player.prepareAsync();
            }

            player = mediaPlayer;
            if (player != null) {
               ClassActivity activity = this;
               player.setOnPreparedListener(mp -> onPrepared(activity, mp));
            }

            player = mediaPlayer;
            if (player != null) {
               ClassActivity activity = this;
               player.setOnCompletionListener(mp -> onCompletion(activity, mp));
            }

            player = mediaPlayer;
            if (player != null) {
               ClassActivity activity = this;
               player.setOnErrorListener((mp, what, extra) -> onPlayError(activity, mp, what, extra));
            }
         } catch (IOException e) {
            Timber.e("url: " + e);
            this.ready = false;
         }

      }
   }

   /**
    * Uses a downloaded copy larger than 100 KB if present, else the bundled asset, else the remote URL.
    */
   private final void setDataSource(String musicName) throws IOException {
      File file = new File(this.getFilesDir() + "/local_res", musicName);
      if (!file.isFile() || !file.exists() || file.length() <= 102400L) {
         try (AssetFileDescriptor descriptor = this.getAssets().openFd(musicName)) {
            MediaPlayer player = mediaPlayer;
            if (player != null) {
               player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            }
         } catch (FileNotFoundException e) {
            e.printStackTrace();
            MediaPlayer player = mediaPlayer;
            if (player != null) {
               PointResources resources = data;
               player.setDataSource(resources == null ? null : resources.getMusicBgm());
            }
         }

      } else {
         MediaPlayer player = mediaPlayer;
         if (player != null) {
            player.setDataSource(this, Uri.parse(file.getAbsolutePath()));
         }

      }
   }

   private final LinearLayout getBg() {
      return this.bg.getValue();
   }

   private static final void clearWebHistory(ClassActivity activity) {
      WebView view = activity.getBrowserView();
      if (view != null) {
         view.clearHistory();
      }

   }

   @Override
   public void initView() {
      this.setPianoModel(new PianoModel());
      super.initView();
      if (pointType == 4) {
         PianoModel model = this.getPianoModel();
         if (model != null) {
            Context applicationContext = this.getApplicationContext();
            model.initModel(applicationContext, 1);
         }
      } else {
         PianoModel model = this.getPianoModel();
         if (model != null) {
            Context applicationContext = this.getApplicationContext();
            model.initModel(applicationContext, 2);
         }
      }

      WebView view = this.getBrowserView();
      if (view != null) {
         view.setBackgroundColor(Color.TRANSPARENT);
      }

      this.initMediaPlayer();
   }

   @Override
   public void onBackPressed() {
      AudioRecorder.getInstance().stopRecording();
      this.finish();
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      INextCallBack callBack = nextCallBack;
      if (callBack != null) {
         callBack.onDestroy();
      }

      nextCallBack = null;
      MediaPlayer player = mediaPlayer;
      if (player != null) {
         player.release();
      }
      mediaPlayer = null;

      AudioRecorder.getInstance().stopRecording();
   }

   @Override
   public void initMusic(float rate) {
      try {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MediaPlayer player = mediaPlayer;
            PlaybackParams params;
            if (player == null) {
               params = null;
            } else {
               params = player.getPlaybackParams();
            }

            if (params != null) {
               params.setSpeed(rate);
            }

            MediaPlayer current = mediaPlayer;
            if (current != null) {
               Intrinsics.checkNotNull(params);
               current.setPlaybackParams(params);
            }
         }

         MediaPlayer player = mediaPlayer;
         if (player != null && !player.isPlaying()) {
            MediaPlayer current = mediaPlayer;
            if (current != null) {
               current.start();
            }
         }
      } catch (IllegalStateException e) {
         e.printStackTrace();
      }

   }

   @Override
   public void playMusic(float rate) {
      if (this.ready) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MediaPlayer player = mediaPlayer;
            PlaybackParams params;
            if (player == null) {
               params = null;
            } else {
               params = player.getPlaybackParams();
            }

            if (params != null) {
               params.setSpeed(rate);
            }

            MediaPlayer current = mediaPlayer;
            if (current != null) {
               Intrinsics.checkNotNull(params);
               current.setPlaybackParams(params);
            }
         }

         MediaPlayer player = mediaPlayer;
         if (player != null) {
            player.start();
         }
      } else {
         if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
         }

         PointResources resources = data;
         if (resources != null) {
            String musicBgm = resources.getMusicBgm();
            if (musicBgm != null) {
               MediaPlayerHelper helper = mediaPlayerHelper;
               if (helper != null) {
                  MediaPlayer player = mediaPlayer;
                  Intrinsics.checkNotNull(player);
                  helper.playOnlineSound(player, musicBgm, rate, true);
               }
            }
         }
      }

   }

   @Override
   public void musicReplay(float rate) {
      try {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MediaPlayer player = mediaPlayer;
            PlaybackParams params;
            if (player == null) {
               params = null;
            } else {
               params = player.getPlaybackParams();
            }

            if (params != null) {
               params.setSpeed(rate);
            }

            MediaPlayer current = mediaPlayer;
            if (current != null) {
               Intrinsics.checkNotNull(params);
               current.setPlaybackParams(params);
            }
         }

         MediaPlayer player = mediaPlayer;
         if (player != null) {
            player.seekTo(0);
         }

         player = mediaPlayer;
         if (player != null) {
            player.start();
         }
      } catch (IllegalStateException e) {
         e.printStackTrace();
      }

   }

   @Override
   public void musicResume(float rate) {
      if (this.ready) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MediaPlayer player = mediaPlayer;
            PlaybackParams params;
            if (player == null) {
               params = null;
            } else {
               params = player.getPlaybackParams();
            }

            if (params != null) {
               params.setSpeed(rate);
            }

            MediaPlayer current = mediaPlayer;
            if (current != null) {
               Intrinsics.checkNotNull(params);
               current.setPlaybackParams(params);
            }
         }

         MediaPlayer player = mediaPlayer;
         if (player != null) {
            player.start();
         }

         player = mediaPlayer;
         if (player != null) {
            player.pause();
         }
      } else {
         if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
         }

         PointResources resources = data;
         if (resources != null) {
            String musicBgm = resources.getMusicBgm();
            if (musicBgm != null) {
               MediaPlayerHelper helper = mediaPlayerHelper;
               if (helper != null) {
                  MediaPlayer player = mediaPlayer;
                  Intrinsics.checkNotNull(player);
                  helper.playOnlineSound(player, musicBgm, rate, false);
               }
            }
         }
      }

   }

   @Override
   public void musicPause() {
      try {
         MediaPlayer player = mediaPlayer;
         if (player != null && player.isPlaying()) {
            MediaPlayer current = mediaPlayer;
            if (current != null) {
               current.pause();
            }
         }
      } catch (IllegalStateException e) {
         e.printStackTrace();
      }

   }

   @Override
   public void handler(@Nullable String type, @Nullable String data) {
      super.handler(type, data);
      if (Intrinsics.areEqual(type, "webPointFinished")) {
         INextCallBack callBack = nextCallBack;
         if (callBack != null) {
            callBack.webPointFinished(this);
         }

      } else if (Intrinsics.areEqual(type, "webLessonFinished")) {
         INextCallBack callBack = nextCallBack;
         if (callBack != null) {
            callBack.webLessonFinished(this);
         }
      }

   }

   public final void loadUrl(@NotNull String url, int pointType) {
      PianoModel model = this.getPianoModel();
      if (model != null) {
         model.setType(2);
      }

      ClassActivity.pointType = pointType;
      WebView view = this.getBrowserView();
      if (view != null) {
         view.loadUrl(url);
      }

      ClassActivity activity = this;
      this.postDelayed(() -> clearWebHistory(activity), 1000L);
   }

   public static final int getPOINT_TYPE() {
      return pointType;
   }

   public static final void setPOINT_TYPE(int pointType) {
      ClassActivity.pointType = pointType;
   }

   public static final void setNextCallBack(@Nullable ClassActivity.INextCallBack nextCallBack) {
      ClassActivity.nextCallBack = nextCallBack;
   }

   @Nullable
   public static final ClassActivity.INextCallBack getNextCallBack() {
      return nextCallBack;
   }

   @Nullable
   public static final PointResources getData() {
      return data;
   }

   public static final void setData(@Nullable PointResources data) {
      ClassActivity.data = data;
   }

   private static final boolean onPlayError(ClassActivity activity, MediaPlayer mp, int what, int extra) {
      activity.ready = false;
      Timber.i("Play online sound onError: " + what + ", " + extra);
      return false;
   }

   private static final void onCompletion(ClassActivity activity, MediaPlayer mp) {
      activity.runOnUiThread(() -> onBgmEnd(activity));
      activity.ready = false;
      Timber.i("onCompletion: play sound.");
   }

   private static final void onPrepared(ClassActivity activity, MediaPlayer mp) {
      activity.ready = true;
   }

   private static final void onBgmEnd(ClassActivity activity) {
      JsBridgeHandler handler = activity.getMJsBridge();
      if (handler != null) {
         handler.nativeCallJSMethodWithMessage("nativeBgmEnd", "背景音播放结束");
      }

   }

   public static final String getUrlStr() {
      return URL_STR;
   }

   public static final String getPracticeUrlStr() {
      return PRACTICE_URL_STR;
   }

   // Static twins of the Companion's starters, for Kotlin callers (which see the nested class, not
   // the field, under the name Companion).
   public static void start(@Nullable Context context, @NotNull String url, int pointType, @Nullable List<PointResources> data) {
      Companion.start(context, url, pointType, data);
   }

   public static String getSongsUrl(int pointId, int songId, int pointType) {
      return Companion.getSongsUrl(pointId, songId, pointType);
   }

   public static String getPracticeSongUrl(int pointId, int pointType) {
      return Companion.getPracticeSongUrl(pointId, pointType);
   }

   static {
      EnvConfig config = EnvConfig.INSTANCE;
      URL_STR = config.getUrl();
      PRACTICE_URL_STR = config.getPracticeUrl();
   }

   public interface INextCallBack {
      void webPointFinished(@NotNull ClassActivity activity);

      void webLessonFinished(@NotNull ClassActivity activity);

      void onDestroy();
   }

   public static final class Companion {
      private Companion() {
      }

      public final int getPOINT_TYPE() {
         return ClassActivity.pointType;
      }

      public final void setPOINT_TYPE(int pointType) {
         ClassActivity.pointType = pointType;
      }

      @Nullable
      public final ClassActivity.INextCallBack getNextCallBack() {
         return ClassActivity.nextCallBack;
      }

      public final void setNextCallBack(@Nullable ClassActivity.INextCallBack nextCallBack) {
         ClassActivity.nextCallBack = nextCallBack;
      }

      @Nullable
      public final PointResources getData() {
         return ClassActivity.data;
      }

      public final void setData(@Nullable PointResources data) {
         ClassActivity.data = data;
      }

      public final void start(@Nullable Context context, @NotNull String url, int pointType, @Nullable List<PointResources> data) {
         if (data != null && !data.isEmpty()) {
            this.setData(data.get(0));
         }

         this.setPOINT_TYPE(pointType);
         Intent intent = new Intent(context, ClassActivity.class);
         intent.putExtra("url", url);
         intent.putExtra("pointSource", (new Gson()).toJson(data));
         if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         }

         if (context != null) {
            context.startActivity(intent);
         }

      }

      @NotNull
      public final String getClassUrl(int pointId, int pointType, boolean isCourse) {
         String baseUrl = ClassActivity.URL_STR;
         EnvConfig config = EnvConfig.INSTANCE;
         return baseUrl + "?pointType=" + pointType + "&pointId=" + pointId + "&language=" + config.getLanguage() + "&isCourse=" + isCourse + "&isPre=" + config.isPre() + "#/step";
      }

      @NotNull
      public final String getSongsUrl(int pointId, int songId, int pointType) {
         String baseUrl = ClassActivity.URL_STR;
         EnvConfig config = EnvConfig.INSTANCE;
         return baseUrl + "?pointType=" + pointType + "&pointId=" + pointId + "&songId=" + songId + "&language=" + config.getLanguage() + "&isPre=" + config.isPre() + "#/step";
      }

      @NotNull
      public final String getPracticeUrl(int pointId, int pointType) {
         String baseUrl = ClassActivity.PRACTICE_URL_STR;
         EnvConfig config = EnvConfig.INSTANCE;
         return baseUrl + "?pointType=" + pointType + "&pointId=" + pointId + "&language=" + config.getLanguage() + "&isPre=" + config.isPre() + "#/practice";
      }

      @NotNull
      public final String getPracticeSongUrl(int pointId, int pointType) {
         String baseUrl = ClassActivity.PRACTICE_URL_STR;
         EnvConfig config = EnvConfig.INSTANCE;
         return baseUrl + "?pointType=" + pointType + "&pointId=" + pointId + "&language=" + config.getLanguage() + "&isSong=true&isPre=" + config.isPre() + "#/practice";
      }
   }
}
