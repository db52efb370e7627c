package com.draveria.android.ui.activity;

import kotlin.Metadata;

import com.draveria.android.model.PointModel;
import com.draveria.android.model.ResourceModel;

@Metadata(
   d1 = "\0\u0019\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0003*\u0001\0\b\n\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H\u0016J\b\u0010\u0006\u001a\u00020\u0003H\u0016J\b\u0010\u0007\u001a\u00020\u0003H\u0016\u00a8\u0006\b",
   d2 = {"com/draveria/android/ui/activity/PointListActivity$performVideo$1$onSucceed$1", "Lcom/draveria/android/ui/activity/PlayerActivity$IVideoCallBack;", "onComplete", "", "isSkip", "", "onDestroy", "onNext", "app_CNProRelease"},
   k = 1,
   mv = {1, 6, 0},
   xi = 48
)
public final class PerformVideoCallback implements PlayerActivity.IVideoCallBack {
   public final PointListActivity activity;
   public final PointModel model;
   public final ResourceModel resourceModel;
   public final boolean finishPage;

   public PerformVideoCallback(PointListActivity activity, PointModel model, ResourceModel resourceModel, boolean finishPage) {
      this.activity = activity;
      this.model = model;
      this.resourceModel = resourceModel;
      this.finishPage = finishPage;
   }

   @Override
   public void onNext() {
   }

   @Override
   public void onComplete(boolean isSkip) {
      long duration = (System.currentTimeMillis() - activity.getStartTime()) / 1000;
      activity.savePracticeRecord(model, resourceModel, isSkip, duration, finishPage);
      this.model.setPointStatus(1);
   }

   @Override
   public void onDestroy() {
   }
}
