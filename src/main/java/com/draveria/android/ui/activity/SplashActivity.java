package com.draveria.android.ui.activity;

import org.jetbrains.annotations.Nullable;

import com.draveria.android.app.AppActivity;
import app.audio.AppPreferences;
import app.album.ui.PrivacyPolicyDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import android.content.Intent;

import com.draveria.android.app.AppApplication;
import com.quartet.piano.R;

@Metadata(
   mv = {1, 6, 0},
   k = 1,
   xi = 48,
   d1 = {"\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\t\u001a\u00020\nH\u0014J\b\u0010\u000b\u001a\u00020\fH\u0014J\b\u0010\r\u001a\u00020\fH\u0014J\b\u0010\u000e\u001a\u00020\fH\u0014J\b\u0010\u000f\u001a\u00020\fH\u0016R\u001c\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\b\u00a8\u0006\u0010"},
   d2 = {"Lcom/draveria/android/ui/activity/SplashActivity;", "Lcom/draveria/android/app/AppActivity;", "()V", "privacyDialog", "Lcom/draveria/android/ui/dialog/PrivacyDialog;", "getPrivacyDialog", "()Lcom/draveria/android/ui/dialog/PrivacyDialog;", "setPrivacyDialog", "(Lcom/draveria/android/ui/dialog/PrivacyDialog;)V", "getLayoutId", "", "initActivity", "", "initData", "initView", "onBackPressed", "app_CNProRelease"}
)
public final class SplashActivity extends AppActivity {
   @Nullable
   private PrivacyPolicyDialog privacyDialog;

   @Nullable
   public final PrivacyPolicyDialog getPrivacyDialog() {
      return this.privacyDialog;
   }

   public final void setPrivacyDialog(@Nullable PrivacyPolicyDialog privacyDialog) {
      this.privacyDialog = privacyDialog;
   }

   @Override
   public void initView() {
   }

   @Override
   public void initData() {
      if (!AppPreferences.Companion.getInstance().getBoolean("first_open", false)) {
         this.privacyDialog = new PrivacyPolicyDialog(this);
         PrivacyPolicyDialog dialog = this.privacyDialog;
         if (dialog != null) {
            dialog.show();
         }

         PrivacyPolicyDialog currentDialog = this.privacyDialog;
         if (currentDialog != null) {
            currentDialog.setYesOnclickListener(new PrivacyPolicyDialog.onYesOnclickListener() {
               @Override
               public void onYesClick() {
                  AppPreferences.Companion.getInstance().saveBoolean("first_open", true);
                  AppApplication.Companion.init(SplashActivity.this.getApplication());
                  MainActivity.Companion.start(SplashActivity.this, false);
                  SplashActivity activity = SplashActivity.this;
                  activity.postDelayed(() -> activity.finish(), 350L);
               }
            });
         }
      } else {
         SplashActivity activity = this;
         this.postDelayed(() -> startMainAndFinish(activity), 1500L);
      }
   }

   // 打开主页，稍后关闭启动页
   private static final void startMainAndFinish(SplashActivity activity) {
      MainActivity.Companion.start(activity, false);
      activity.postDelayed(() -> finishActivity(activity), 350L);
   }

   private static final void finishActivity(SplashActivity activity) {
      activity.finish();
   }

   @Override
   public int getLayoutId() {
      return R.layout.splash_activity;
   }

   @Override
   public void initActivity() {
      if (!this.isTaskRoot()) {
          Intent intent = this.getIntent();
         if (intent != null) {
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intrinsics.areEqual(Intent.ACTION_MAIN, action)) {
               this.finish();
               return;
            }
         }
      }

      super.initActivity();
   }

   @Override
   public void onBackPressed() {
   }
}
