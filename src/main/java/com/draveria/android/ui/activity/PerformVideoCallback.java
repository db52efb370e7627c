package com.draveria.android.ui.activity;

import com.draveria.android.model.PointModel;
import com.draveria.android.model.ResourceModel;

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
