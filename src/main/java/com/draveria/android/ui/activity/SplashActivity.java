/*
 * Splash screen that, on first launch, shows a privacy dialog and goes on only after it is
 * accepted; on later launches it opens MainActivity after a delay. The "first_open" preference
 * picks the path. Accepting saves it, runs AppApplication init, starts MainActivity and finishes
 * the splash 350 ms later. On later launches MainActivity starts after 1500 ms, and the splash
 * finishes 350 ms after that.
 */
package com.draveria.android.ui.activity;

import org.jetbrains.annotations.Nullable;

import com.draveria.android.app.AppActivity;
import app.audio.AppPreferences;
import app.album.ui.PrivacyPolicyDialog;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import com.draveria.android.app.AppApplication;
import com.quartet.piano.R;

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
      // A missing key reads as false, so a fresh install takes the dialog path.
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
                  // On this path, AppApplication init runs only after the user presses yes.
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
      // When launched from the launcher into a task that already holds other activities, the
      // splash finishes at once without calling super.initActivity.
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

   /**
    * The empty body means the back key does nothing while the splash is shown.
    */
   @Override
   public void onBackPressed() {
   }
}
