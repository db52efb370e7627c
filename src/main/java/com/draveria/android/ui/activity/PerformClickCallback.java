package com.draveria.android.ui.activity;

import org.jetbrains.annotations.NotNull;

import com.draveria.android.model.PointModel;
import com.draveria.android.ui.adapter.PointAdapter;

public final class PerformClickCallback implements ClassActivity.INextCallBack {
   public final boolean isFinish;
   public final PointListActivity activity;

   public PerformClickCallback(boolean isFinish, PointListActivity activity) {
      this.isFinish = isFinish;
      this.activity = activity;
   }

   @Override
   public void webLessonFinished(@NotNull ClassActivity activity) {
      this.activity.finish();
   }

   @Override
   public void webPointFinished(@NotNull ClassActivity activity) {
      if (!isFinish && this.activity.getMCurIndex() != -1) {
         this.activity.setMClassActivity(activity);
         this.activity.getMPointList().get(this.activity.getMCurIndex()).setPointStatus(1);
         this.activity.setMCurIndex(this.activity.getMCurIndex() + 1);
         if (this.activity.getMCurIndex() >= this.activity.getMPointList().size()) {
            activity.finish();
            PointListActivity.IPointListCallBack callBack = PointListActivity.Companion.getMIPointListCallBack();
            if (callBack != null) {
               callBack.nextPointListPage(this.activity);
            }
         } else {
            PointModel model = this.activity.getMPointList().get(this.activity.getMCurIndex());
            model.setLock(0);
            this.activity.performClick(model, false);
            PointAdapter adapter = this.activity.getMAdapter();
            if (adapter != null) {
               adapter.notifyDataSetChanged();
            }
         }
      } else {
         activity.finish();
         this.activity.finish();
      }

   }

   @Override
   public void onDestroy() {
      this.activity.setMClassActivity(null);
   }
}
