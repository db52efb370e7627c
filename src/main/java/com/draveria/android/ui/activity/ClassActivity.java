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
import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
@Metadata(
   mv = {1, 6, 0},
   k = 1,
   d1 = "\0@\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0004\n\u0002\u0010\u0007\n\u0002\b\u0004\n\u0002\u0010\b\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0007\u0018\0 $2\u00020\u0001:\u0002$%B\u0005\u00a2\u0006\u0002\u0010\u0002J\u001c\u0010\u000b\u001a\u00020\f2\b\u0010\r\u001a\u0004\u0018\u00010\u000e2\b\u0010\u000f\u001a\u0004\u0018\u00010\u000eH\u0016J\b\u0010\u0010\u001a\u00020\fH\u0002J\u0010\u0010\u0011\u001a\u00020\f2\u0006\u0010\u0012\u001a\u00020\u0013H\u0016J\b\u0010\u0014\u001a\u00020\fH\u0014J\u0016\u0010\u0015\u001a\u00020\f2\u0006\u0010\u0016\u001a\u00020\u000e2\u0006\u0010\u0017\u001a\u00020\u0018J\b\u0010\u0019\u001a\u00020\fH\u0016J\u0010\u0010\u001a\u001a\u00020\f2\u0006\u0010\u0012\u001a\u00020\u0013H\u0016J\u0010\u0010\u001b\u001a\u00020\f2\u0006\u0010\u0012\u001a\u00020\u0013H\u0016J\b\u0010\u001c\u001a\u00020\fH\u0016J\u0012\u0010\u001d\u001a\u00020\f2\b\u0010\u001e\u001a\u0004\u0018\u00010\u001fH\u0014J\b\u0010 \u001a\u00020\fH\u0014J\u0010\u0010!\u001a\u00020\f2\u0006\u0010\u0012\u001a\u00020\u0013H\u0016J\u0010\u0010\"\u001a\u00020\f2\u0006\u0010#\u001a\u00020\u000eH\u0002R\u001d\u0010\u0003\u001a\u0004\u0018\u00010\u00048BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\u0005\u0010\u0006R\u000e\u0010\t\u001a\u00020\nX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006&",
   d2 = {"Lcom/draveria/android/ui/activity/ClassActivity;", "Lcom/draveria/android/ui/activity/WebActivity;", "()V", "bg", "Landroid/widget/LinearLayout;", "getBg", "()Landroid/widget/LinearLayout;", "bg$delegate", "Lkotlin/Lazy;", "ready", "", "handler", "", "type", "", "data", "initMediaPlayer", "initMusic", "rate", "", "initView", "loadUrl", "url", "pointType", "", "musicPause", "musicReplay", "musicResume", "onBackPressed", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "onDestroy", "playMusic", "setDataSource", "musicName", "Companion", "INextCallBack", "app_CNProRelease"},
   xi = 48
)
public final class ClassActivity extends WebActivity {
   private boolean ready;
   @NotNull
   private final Lazy<LinearLayout> bg$delegate = LazyKt.lazy(new Function0<LinearLayout>() {
      @Override
      @Nullable
      public final LinearLayout invoke() {
         return (LinearLayout) ClassActivity.this.findViewById(com.quartet.piano.R.id.ll_bg);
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
   private static MediaPlayerHelper mediaPlayerUtil;
   @Nullable
   private static MediaPlayer mediaPlayer;
   @NotNull
   public static final ClassActivity.Companion Companion = new ClassActivity.Companion(null);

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
               player.setAudioStreamType(3);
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
         try {
            AssetFileDescriptor descriptor = this.getAssets().openFd(musicName);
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
      return (LinearLayout) this.bg$delegate.getValue();
   }

   private static final void clearWebHistory(ClassActivity this$0) {
      WebView view = this$0.getBrowserView();
      if (view != null) {
         view.clearHistory();
      }

   }

   @Override
   public void initView() {
      this.setModelUtils(new PianoModel());
      super.initView();
      if (pointType == 4) {
         PianoModel model = this.getModelUtils();
         if (model != null) {
            Context applicationContext = this.getApplicationContext();
            model.initModel(applicationContext, 1);
         }
      } else {
         PianoModel model = this.getModelUtils();
         if (model != null) {
            Context applicationContext = this.getApplicationContext();
            model.initModel(applicationContext, 2);
         }
      }

      WebView view = this.getBrowserView();
      if (view != null) {
         view.setBackgroundColor(0);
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
      this.getWindow().addFlags(128);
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

      AudioRecorder.getInstance().stopRecording();
   }

   @Override
   public void initMusic(float rate) {
      try {
         if (Build.VERSION.SDK_INT >= 23) {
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
         if (Build.VERSION.SDK_INT >= 23) {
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
               MediaPlayerHelper util = mediaPlayerUtil;
               if (util != null) {
                  MediaPlayer player = mediaPlayer;
                  Intrinsics.checkNotNull(player);
                  util.playOnlineSound(player, musicBgm, rate, true);
               }
            }
         }
      }

   }

   @Override
   public void musicReplay(float rate) {
      try {
         if (Build.VERSION.SDK_INT >= 23) {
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
         if (Build.VERSION.SDK_INT >= 23) {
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
               MediaPlayerHelper util = mediaPlayerUtil;
               if (util != null) {
                  MediaPlayer player = mediaPlayer;
                  Intrinsics.checkNotNull(player);
                  util.playOnlineSound(player, musicBgm, rate, false);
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
      PianoModel model = this.getModelUtils();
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

   private static final boolean onPlayError(ClassActivity this$0, MediaPlayer it, int what, int extra) {
      this$0.ready = false;
      Timber.i("Play online sound onError: " + what + ", " + extra);
      return false;
   }

   private static final void onCompletion(ClassActivity this$0, MediaPlayer it) {
      this$0.runOnUiThread(() -> onBgmEnd(this$0));
      this$0.ready = false;
      Timber.i("onCompletion: play sound.");
   }

   private static final void onPrepared(ClassActivity this$0, MediaPlayer it) {
      this$0.ready = true;
   }

   private static final void onBgmEnd(ClassActivity this$0) {
      JsBridgeHandler handler = this$0.getMJsBridge();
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

   static {
      EnvConfig config = EnvConfig.INSTANCE;
      URL_STR = config.getUrl();
      PRACTICE_URL_STR = config.getPracticeUrl();
   }

   @Metadata(
      mv = {1, 6, 0},
      k = 1,
      d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H&J\u0010\u0010\u0004\u001a\u00020\u00032\u0006\u0010\u0005\u001a\u00020\u0006H&J\u0010\u0010\u0007\u001a\u00020\u00032\u0006\u0010\u0005\u001a\u00020\u0006H&\u00a8\u0006\b",
      d2 = {"Lcom/draveria/android/ui/activity/ClassActivity$INextCallBack;", "", "onDestroy", "", "webLessonFinished", "activity", "Lcom/draveria/android/ui/activity/ClassActivity;", "webPointFinished", "app_CNProRelease"},
      xi = 48
   )
   public interface INextCallBack {
      void webPointFinished(@NotNull ClassActivity activity);

      void webLessonFinished(@NotNull ClassActivity activity);

      void onDestroy();
   }

   @Metadata(
      mv = {1, 6, 0},
      k = 1,
      d1 = "\0R\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0010\u000b\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010!\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u001e\u0010\u001e\u001a\u00020\u00042\u0006\u0010\u001f\u001a\u00020\u00072\u0006\u0010 \u001a\u00020\u00072\u0006\u0010!\u001a\u00020\"J\u0016\u0010#\u001a\u00020\u00042\u0006\u0010\u001f\u001a\u00020\u00072\u0006\u0010 \u001a\u00020\u0007J\u0016\u0010$\u001a\u00020\u00042\u0006\u0010\u001f\u001a\u00020\u00072\u0006\u0010 \u001a\u00020\u0007J\u001e\u0010%\u001a\u00020\u00042\u0006\u0010\u001f\u001a\u00020\u00072\u0006\u0010&\u001a\u00020\u00072\u0006\u0010 \u001a\u00020\u0007J0\u0010'\u001a\u00020(2\b\u0010)\u001a\u0004\u0018\u00010*2\u0006\u0010+\u001a\u00020\u00042\u0006\u0010 \u001a\u00020\u00072\u000e\u0010\u000e\u001a\n\u0012\u0004\u0012\u00020\u000f\u0018\u00010,R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u001a\u0010\u0006\u001a\u00020\u0007X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\b\u0010\t\"\u0004\b\n\u0010\u000bR\u000e\u0010\f\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\r\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001c\u0010\u000e\u001a\u0004\u0018\u00010\u000fX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0010\u0010\u0011\"\u0004\b\u0012\u0010\u0013R\u0010\u0010\u0014\u001a\u0004\u0018\u00010\u0015X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0016\u001a\u0004\u0018\u00010\u0017X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001c\u0010\u0018\u001a\u0004\u0018\u00010\u0019X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001a\u0010\u001b\"\u0004\b\u001c\u0010\u001d\u00a8\u0006-",
      d2 = {"Lcom/draveria/android/ui/activity/ClassActivity$Companion;", "", "()V", "INTENT_KEY_IN_URL", "", "INTENT_KEY_POINT_SOURCE", "POINT_TYPE", "", "getPOINT_TYPE", "()I", "setPOINT_TYPE", "(I)V", "PRACTICE_URL_STR", "URL_STR", "data", "Lcom/draveria/android/model/PointResources;", "getData", "()Lcom/draveria/android/model/PointResources;", "setData", "(Lcom/draveria/android/model/PointResources;)V", "mediaPlayer", "Landroid/media/MediaPlayer;", "mediaPlayerUtil", "Lcom/draveria/android/utils/MediaPlayerUtil;", "nextCallBack", "Lcom/draveria/android/ui/activity/ClassActivity$INextCallBack;", "getNextCallBack", "()Lcom/draveria/android/ui/activity/ClassActivity$INextCallBack;", "setNextCallBack", "(Lcom/draveria/android/ui/activity/ClassActivity$INextCallBack;)V", "getClassUrl", "pointId", "pointType", "isCourse", "", "getPracticeSongUrl", "getPracticeUrl", "getSongsUrl", "songId", "start", "", "context", "Landroid/content/Context;", "url", "", "app_CNProRelease"},
      xi = 48
   )
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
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
            intent.addFlags(268435456);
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
