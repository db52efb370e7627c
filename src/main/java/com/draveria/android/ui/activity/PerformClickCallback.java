package com.draveria.android.ui.activity;

import org.jetbrains.annotations.NotNull;

import kotlin.Metadata;

import com.draveria.android.model.PointModel;
import com.draveria.android.ui.adapter.PointAdapter;

@Metadata(
   d1 = "\0\u001b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002*\u0001\0\b\n\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H\u0016J\u0010\u0010\u0004\u001a\u00020\u00032\u0006\u0010\u0005\u001a\u00020\u0006H\u0016J\u0010\u0010\u0007\u001a\u00020\u00032\u0006\u0010\u0005\u001a\u00020\u0006H\u0016\u00a8\u0006\b",
   d2 = {"com/draveria/android/ui/activity/PointListActivity$performClick$1", "Lcom/draveria/android/ui/activity/ClassActivity$INextCallBack;", "onDestroy", "", "webLessonFinished", "activity", "Lcom/draveria/android/ui/activity/ClassActivity;", "webPointFinished", "app_CNProRelease"},
   k = 1,
   mv = {1, 6, 0},
   xi = 48
)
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
