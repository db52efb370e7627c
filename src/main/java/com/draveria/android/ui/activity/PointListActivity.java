package com.draveria.android.ui.activity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draveria.android.app.AppActivity;
import app.audio.AppPreferences;
import app.audio.MediaPlayerHelper;
import app.audio.SiteLinkOpener;
import com.draveria.android.http.api.GetPointApi;
import com.draveria.android.http.api.GetResourceApi;
import com.draveria.android.http.api.SavePracticeApi;
import com.draveria.android.http.model.HttpData;
import app.manager.LoginManager;
import com.draveria.android.model.PartModel;
import com.draveria.android.model.PointListModel;
import com.draveria.android.model.PointModel;
import com.draveria.android.model.ResourceModel;
import com.draveria.android.ui.adapter.PointAdapter;
import com.quartet.piano.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public final class PointListActivity extends AppActivity {
   @Nullable
   private ClassActivity mClassActivity;
   @Nullable
   private MediaPlayer mMediaPlay;
   private boolean isBack;
   @Nullable
   private PointModel mAllSongsModel;
   private boolean isPause;
   @Nullable
   private PartModel mPartModel;
   @Nullable
   private PointAdapter mAdapter;
   @NotNull
   private final String TAG = "PointListActivity";
   @NotNull
   private final List<PointModel> mPointList = new ArrayList<>();
   @NotNull
   private final Lazy<ImageView> mIvBg = LazyKt.lazy(new Function0<ImageView>() {
      @Override
      @Nullable
      public final ImageView invoke() {
         return PointListActivity.this.findViewById(R.id.iv_bg);
      }
   });
   @NotNull
   private final Lazy<ImageView> mIvVolume = LazyKt.lazy(new Function0<ImageView>() {
      @Override
      @Nullable
      public final ImageView invoke() {
         return PointListActivity.this.findViewById(R.id.iv_volume);
      }
   });
   @NotNull
   private final Lazy<TextView> mTvGem = LazyKt.lazy(new Function0<TextView>() {
      @Override
      @Nullable
      public final TextView invoke() {
         return PointListActivity.this.findViewById(R.id.tv_gem_num);
      }
   });
   @NotNull
   private final Lazy<TextView> mTvPracticeSong = LazyKt.lazy(new Function0<TextView>() {
      @Override
      @Nullable
      public final TextView invoke() {
         return PointListActivity.this.findViewById(R.id.tv_practice_song);
      }
   });
   @NotNull
   private final Lazy<RecyclerView> mRecyclerView = LazyKt.lazy(new Function0<RecyclerView>() {
      @Override
      @Nullable
      public final RecyclerView invoke() {
         return PointListActivity.this.findViewById(R.id.rv_chapter_list);
      }
   });
   @NotNull
   private final Lazy<TextView> mTvTitle = LazyKt.lazy(new Function0<TextView>() {
      @Override
      @Nullable
      public final TextView invoke() {
         return PointListActivity.this.findViewById(R.id.tv_title);
      }
   });
   @NotNull
   private final Lazy<TextView> tvTips = LazyKt.lazy(new Function0<TextView>() {
      @Override
      @Nullable
      public final TextView invoke() {
         return PointListActivity.this.findViewById(R.id.tv_tips);
      }
   });
   private int mCurIndex = -1;
   private boolean isStartPage = true;
   private long startTime;
   @Nullable
   private static PointListActivity.IPointListCallBack callBack;
   @NotNull
   public static final PointListActivity.Companion Companion = new PointListActivity.Companion();

   final void savePracticeRecord(final PointModel model, final ResourceModel resourceModel, boolean isSkip, long duration, final boolean finishPage) {
      if (model.getPointStatus() != 1) {
         Map<String, String> map = new LinkedHashMap<>();
         map.put("pointId", String.valueOf(resourceModel.getPointId()));
         map.put("practiceStar", "0");
         map.put("practiceTime", String.valueOf(duration));
         map.put("resourceType", "3");
         map.put("gemstone", String.valueOf(model.getGemstone()));
         map.put("score", "0");
         map.put("experience", "0");
         map.put("resourceId", String.valueOf(resourceModel.getVideoId()));
         map.put("status", "1");
         map.put("tryTimes", "1");
         EasyHttp.post(this).json(map).api(new SavePracticeApi()).request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(@NotNull HttpData<String> data) {
               if (!finishPage) {
                  PointListActivity.this.initData();
               } else {
                  PointListActivity.IPointListCallBack callBack = PointListActivity.Companion.getMIPointListCallBack();
                  if (callBack != null) {
                     callBack.videoPointComplete(PointListActivity.this);
                  }

                  PointListActivity.this.finish();
               }

            }
         });
      }

   }

   private final ImageView getMIvBg() {
      return this.mIvBg.getValue();
   }

   private final ImageView getMIvVolume() {
      return this.mIvVolume.getValue();
   }

   private final TextView getMTvGem() {
      return this.mTvGem.getValue();
   }

   private final TextView getMTvPracticeSong() {
      return this.mTvPracticeSong.getValue();
   }

   private final RecyclerView getMRecyclerView() {
      return this.mRecyclerView.getValue();
   }

   private final TextView getMTvTitle() {
      return this.mTvTitle.getValue();
   }

   private final TextView getTvTips() {
      return this.tvTips.getValue();
   }

   @Nullable
   public final PointAdapter getMAdapter() {
      return this.mAdapter;
   }

   public final void setMAdapter(@Nullable PointAdapter adapter) {
      this.mAdapter = adapter;
   }

   public final boolean isPause() {
      return this.isPause;
   }

   public final void setPause(boolean pause) {
      this.isPause = pause;
   }

   private final void performVideo(final PointModel model, final boolean finishPage) {
      Map<String, String> map = new LinkedHashMap<>();
      map.put("pointId", String.valueOf(model.getPointId()));
      EasyHttp.post(this).json(map).api(new GetResourceApi()).request(new HttpCallback<HttpData<List<ResourceModel>>>(this) {
         @Override
         public void onFail(@Nullable Exception e) {
            super.onFail(e);
            String message = "get resource failed!";
            if (e != null && e.getMessage() != null) {
               message = e.getMessage();
            }

            PointListActivity.this.toast(message);
         }

         @Override
         public void onSucceed(@NotNull HttpData<List<ResourceModel>> data) {
            if (data.getData() != null && !data.getData().isEmpty()) {
               ResourceModel resourceModel = data.getData().get(0);
               if (resourceModel.getVideoId() != 0) {
                  String videoPath = resourceModel.getVideoPath();
                  if (videoPath != null && !StringsKt.isBlank(videoPath)) {
                     PointListActivity.this.startTime = System.currentTimeMillis();
                     PlayerActivity.setPlayerListener(new PerformVideoCallback(PointListActivity.this, model, resourceModel, finishPage));
                     PointListActivity.this.isBack = true;
                     PlayerActivity.start(PointListActivity.this, data.getData());
                     return;
                  }
               }
            }

            PointListActivity.this.toast("get resource failed!");
         }
      });
   }

   final void performClick(PointModel model, boolean isFinish) {
      if (model != null) {
         if (model.getHasFree() == 0 && !LoginManager.INSTANCE.isVipUser()) {
            SiteLinkOpener.INSTANCE.openPaymentPage(this);
         } else {
            if (model.getLock() == 1 && !Intrinsics.areEqual(model, this.mAllSongsModel)) {
               this.toast("course is lock");
               return;
            }

            int pointType = model.getPointType();
            if (pointType == 3) {
               AppActivity classActivity = this.mClassActivity;
               if (classActivity != null) {
                  classActivity.finish();
               }

               this.performVideo(model, isFinish);
            } else {
               if (pointType != 4 && pointType != 1 && pointType != 2) {
                  pointType = 1;
               }

               if (model.getResources() == null || model.getResources().isEmpty()) {
                  SiteLinkOpener.INSTANCE.openPaymentPage(this);
                  return;
               }

               this.isBack = true;
               if (this.mClassActivity != null) {
                  if (!model.getResources().isEmpty()) {
                     ClassActivity.Companion.setData(model.getResources().get(0));
                     ClassActivity classActivity;
                     if (pointType == 4) {
                        classActivity = this.mClassActivity;
                        if (classActivity != null) {
                           classActivity.loadUrl(ClassActivity.Companion.getPracticeUrl(model.getPointId(), model.getPointType()), model.getPointType());
                        }
                     } else {
                        classActivity = this.mClassActivity;
                        if (classActivity != null) {
                           classActivity.loadUrl(ClassActivity.Companion.getClassUrl(model.getPointId(), model.getPointType(), true), model.getPointType());
                        }
                     }
                  } else {
                     AppActivity classActivity = this.mClassActivity;
                     if (classActivity != null) {
                        classActivity.finish();
                     }

                     this.finish();
                  }
               } else if (pointType == 4) {
                  ClassActivity.Companion.start(this, ClassActivity.Companion.getPracticeUrl(model.getPointId(), pointType), pointType, model.getResources());
               } else {
                  ClassActivity.Companion.start(this, ClassActivity.Companion.getClassUrl(model.getPointId(), pointType, true), pointType, model.getResources());
               }

               ClassActivity.Companion.setNextCallBack(new PerformClickCallback(isFinish, this));
               if (isFinish) {
                  this.finish();
               }
            }
         }

      }
   }

   // Shows the volume control only when the part has background music and plays or pauses it by the saved setting
   private final void initVolume() {
      PartModel partModel = this.mPartModel;
      CharSequence partBgm = partModel != null ? partModel.getPartBgm() : null;
      if (partBgm == null || partBgm.length() == 0) {
         ConstraintLayout volumeLayout = (ConstraintLayout) this.findViewById(R.id.cl_volume);
         if (volumeLayout != null) {
            volumeLayout.setVisibility(View.GONE);
         }

         return;
      }

      ConstraintLayout volumeLayout = (ConstraintLayout) this.findViewById(R.id.cl_volume);
      if (volumeLayout != null) {
         volumeLayout.setVisibility(View.VISIBLE);
      }

      MediaPlayer player;
      if (AppPreferences.Companion.getInstance().getBoolean("volume_status", true)) {
         ImageView volumeView = this.getMIvVolume();
         if (volumeView != null) {
            volumeView.setImageResource(R.mipmap.ic_volume_on);
         }

         partModel = this.mPartModel;
         String bgmUrl = partModel != null ? partModel.getPartBgm() : null;
         if (bgmUrl != null && bgmUrl.length() != 0) {
            MediaPlayer currentPlayer = this.mMediaPlay;
            if (currentPlayer == null || !currentPlayer.isPlaying()) {
               if (currentPlayer != null) {
                  currentPlayer.release();
               }

               MediaPlayer newPlayer = MediaPlayerHelper.shared.playSound(bgmUrl);
               this.mMediaPlay = newPlayer;
               if (newPlayer == null) {
                  return;
               }

               newPlayer.setLooping(true);
            }

            return;
         }

         player = this.mMediaPlay;
      } else {
         ImageView volumeView = this.getMIvVolume();
         if (volumeView != null) {
            volumeView.setImageResource(R.mipmap.ic_volume_off);
         }

         player = this.mMediaPlay;
      }

      if (player != null) {
         player.pause();
      }

   }

   @Override
   public void initView() {
      Intent intent = this.getIntent();
      this.mPartModel = intent != null ? (PartModel) intent.getParcelableExtra("partModel") : null;
      RecyclerView recyclerView = this.getMRecyclerView();
      if (recyclerView != null) {
         recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
         Context context = recyclerView.getContext();
         PartModel partModel = this.mPartModel;
         String partColor = String.valueOf(partModel != null ? partModel.getPartColor() : null);
         List<PointModel> pointList = this.mPointList;
         PointAdapter.OnItemClickListener listener = new PointAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
               PointListActivity.this.mCurIndex = position;
               PointModel model = PointListActivity.this.mPointList.get(position);
               PointListActivity.this.performClick(model, false);
            }
         };
         this.setMAdapter(new PointAdapter(context, partColor, pointList, listener));
         recyclerView.setAdapter(this.getMAdapter());
      }

      View backView = this.findViewById(R.id.iv_back);
      if (backView != null) {
         backView.setOnClickListener(view -> onBackClick(this, view));
      }

      this.initVolume();
      ConstraintLayout volumeLayout = (ConstraintLayout) this.findViewById(R.id.cl_volume);
      if (volumeLayout != null) {
         volumeLayout.setOnClickListener(view -> onVolumeAreaClick(this, view));
      }

      ImageView volumeView = this.getMIvVolume();
      if (volumeView != null) {
         volumeView.setOnClickListener(view -> onVolumeClick(this, view));
      }

      TextView practiceSongView = this.getMTvPracticeSong();
      if (practiceSongView != null) {
         practiceSongView.setOnClickListener(view -> onPracticeSongClick(this, view));
      }

   }

   @Override
   public void initData() {
      Map<String, String> map = new LinkedHashMap<>();
      PartModel mPartModel = this.mPartModel;
      map.put("partId", mPartModel != null ? Integer.valueOf(mPartModel.getPartId()).toString() : null);
      TextView tvTitle = this.getMTvTitle();
      if (tvTitle != null) {
         PartModel partModel = this.mPartModel;
         tvTitle.setText(partModel != null ? partModel.getPartTitle() : null);
      }

      EasyHttp.post(this).json(map).api(new GetPointApi()).request(new HttpCallback<HttpData<PointListModel>>(this) {
         @Override
         public void onSucceed(@NotNull HttpData<PointListModel> data) {
            PointListModel model = data.getData();
            if (model != null) {
               PointListActivity activity = PointListActivity.this;
               TextView gemView = activity.getMTvGem();
               if (gemView != null) {
                  gemView.setText(String.valueOf(model.getGemstone()));
               }

               int size = model.getCoursePoints().size();
               if (size == 1 && activity.isStartPage) {
                  activity.isStartPage = false;
                  activity.performClick(model.getCoursePoints().get(0), true);
               }

               activity.mAllSongsModel = null;
               for (PointModel point : model.getCoursePoints()) {
                  if (point.getSongFlag() == 1) {
                     activity.mAllSongsModel = point;
                     break;
                  }
               }

               TextView practiceSongView;
               if (activity.mAllSongsModel != null) {
                  model.getCoursePoints().remove(activity.mAllSongsModel);
                  practiceSongView = activity.getMTvPracticeSong();
                  if (practiceSongView != null) {
                     practiceSongView.setVisibility(View.VISIBLE);
                  }
               } else {
                  practiceSongView = activity.getMTvPracticeSong();
                  if (practiceSongView != null) {
                     practiceSongView.setVisibility(View.GONE);
                  }
               }

               activity.mPointList.clear();
               activity.mPointList.addAll(model.getCoursePoints());
               PointAdapter adapter = activity.getMAdapter();
               if (adapter != null) {
                  adapter.notifyDataSetChanged();
               }

            }
         }
      });
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_point_layout;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      MediaPlayer player = this.mMediaPlay;
      if (player != null) {
         player.stop();
      }

      player = this.mMediaPlay;
      if (player != null) {
         player.release();
      }

      callBack = null;
      ClassActivity.Companion.setNextCallBack(null);
   }

   @Override
   public void onNewIntent(@Nullable Intent intent) {
      super.onNewIntent(intent);
      this.mPartModel = intent != null ? (PartModel) intent.getParcelableExtra("partModel") : null;
      this.initVolume();
      this.initData();
   }

   @Override
   public void onPause() {
      super.onPause();
      MediaPlayer player = this.mMediaPlay;
      if (player != null && player.isPlaying()) {
         player = this.mMediaPlay;
         if (player != null) {
            player.pause();
         }

         this.isPause = true;
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      Timber.e("resume%s", String.valueOf(this.isBack));
      if (this.isBack) {
         this.isBack = false;
         this.initData();
      }

      if (this.isPause) {
         this.isPause = false;
         MediaPlayer player = this.mMediaPlay;
         if (player != null) {
            player.start();
         }
      }

   }

   public final int getMCurIndex() {
      return this.mCurIndex;
   }

   public final void setMClassActivity(ClassActivity classActivity) {
      this.mClassActivity = classActivity;
   }

   public final void setMCurIndex(int index) {
      this.mCurIndex = index;
   }

   public final List<PointModel> getMPointList() {
      return this.mPointList;
   }

   public final long getStartTime() {
      return this.startTime;
   }

   private static final void onBackClick(PointListActivity activity, View view) {
      activity.finish();
   }

   private static final void onVolumeAreaClick(PointListActivity activity, View view) {
      ImageView volumeView = activity.getMIvVolume();
      if (volumeView != null) {
         volumeView.performClick();
      }

   }

   private static final void onVolumeClick(PointListActivity activity, View view) {
      AppPreferences.Companion.getInstance().saveBoolean("volume_status", !AppPreferences.Companion.getInstance().getBoolean("volume_status", true));
      activity.initVolume();
   }

   private static final void onPracticeSongClick(PointListActivity activity, View view) {
      activity.performClick(activity.mAllSongsModel, false);
   }

   public static final class Companion {
      private Companion() {
      }

      @Nullable
      public final PointListActivity.IPointListCallBack getMIPointListCallBack() {
         return callBack;
      }

      public final void setMIPointListCallBack(@Nullable PointListActivity.IPointListCallBack listener) {
         callBack = listener;
      }
   }

   public interface IPointListCallBack {
      void nextPointListPage(@Nullable PointListActivity activity);

      void videoPointComplete(@Nullable PointListActivity activity);
   }
}
