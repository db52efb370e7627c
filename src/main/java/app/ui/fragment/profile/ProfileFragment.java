package app.ui.fragment.profile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.draveria.android.app.AppActivity;
import com.draveria.android.app.AppFragment;
import app.ui.style.EnvConfig;
import com.draveria.android.http.api.GetUserInfoApi;
import com.draveria.android.http.api.logoutApi;
import com.draveria.android.http.model.HttpData;
import app.http.glide.ImageLoader;
import app.manager.LoginManager;
import com.draveria.android.model.PartModel;
import com.draveria.android.model.UserDataModel;
import com.draveria.android.ui.activity.ClosePushActivity;
import com.draveria.android.ui.activity.EditProfileActivity;
import com.draveria.android.ui.activity.FeedBackActivity;
import com.draveria.android.ui.activity.WebActivity;
import com.draveria.android.ui.activity.PointListActivity;
import com.draveria.android.ui.dialog.confirm.ConfirmDialogBuilder;
import com.quartet.piano.R;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.umeng.analytics.MobclickAgent;

import kotlin.LazyKt;

public final class ProfileFragment extends AppFragment<AppActivity> {
    @org.jetbrains.annotations.NotNull()
    public static final app.ui.fragment.profile.ProfileFragment.Companion Companion = new Companion();
    private boolean isFirst = true;
    @org.jetbrains.annotations.Nullable()
    private com.draveria.android.widget.CircleProgressView pbSong;
    @org.jetbrains.annotations.Nullable()
    private com.draveria.android.widget.CircleProgressView pbCourse;
    @org.jetbrains.annotations.Nullable()
    private android.view.View clMenuProfile;
    @org.jetbrains.annotations.Nullable()
    private android.view.View clMenuFeedback;
    @org.jetbrains.annotations.Nullable()
    private android.view.View clMenuLogOut;
    @org.jetbrains.annotations.Nullable()
    private android.view.View clMenuSignOut;
    @org.jetbrains.annotations.Nullable()
    private android.view.View clMenuClosePush;
    @org.jetbrains.annotations.Nullable()
    private androidx.constraintlayout.widget.ConstraintLayout clMenu;
    @org.jetbrains.annotations.Nullable()
    private androidx.constraintlayout.widget.ConstraintLayout clSetting;
    @org.jetbrains.annotations.Nullable()
    private com.draveria.android.model.PartModel mLastPartModel;
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<TextView> tvName;
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<ImageView> ivHead;
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<TextView> tvAllCourseNum;
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<TextView> tvFinishCourseNum;
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<TextView> tvAllSongNum;
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<TextView> tvFinishSongNum;
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<TextView> tvPracticeTitle;
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<ImageView> ivPractice;
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<ViewGroup> clMember;
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<ImageView> ivMemberFlag;
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<TextView> tvMemberName;
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<TextView> tvLevelName;
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<ProgressBar> pbLevel;
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<TextView> tvLoginNum;
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<TextView> tvGemNum;
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<TextView> tvLevelDesc;
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<TextView> tvLoginDesc;
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<TextView> tvCourseAppend;
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<TextView> tvSongAppend;
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<TextView> tvPraTitle;
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<TextView> tvPraSubTitle;
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<TextView> tvLogin;
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<TextView> tvLoginTitle;
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<TextView> tvPrivacyPolicy;
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<TextView> tvUserTerms;
    private boolean isShowLoading = true;
    
    public ProfileFragment() {
        super();
        tvName = LazyKt.lazy(() -> findViewById(R.id.tv_name));
        ivHead = LazyKt.lazy(() -> findViewById(R.id.iv_head));
        tvAllCourseNum = LazyKt.lazy(() -> findViewById(R.id.tv_course_num));
        tvFinishCourseNum = LazyKt.lazy(() -> findViewById(R.id.tv_course_progress_desc));
        tvAllSongNum = LazyKt.lazy(() -> findViewById(R.id.tv_songs_num));
        tvFinishSongNum = LazyKt.lazy(() -> findViewById(R.id.tv_songs_progress_desc));
        tvPracticeTitle = LazyKt.lazy(() -> findViewById(R.id.tv_practice_sub_title));
        ivPractice = LazyKt.lazy(() -> findViewById(R.id.iv_practice));
        clMember = LazyKt.lazy(() -> findViewById(R.id.cl_member));
        ivMemberFlag = LazyKt.lazy(() -> findViewById(R.id.iv_name_member_flag));
        tvMemberName = LazyKt.lazy(() -> findViewById(R.id.tv_member_name));
        tvLevelName = LazyKt.lazy(() -> findViewById(R.id.tv_level_name));
        pbLevel = LazyKt.lazy(() -> findViewById(R.id.pb_level));
        tvLoginNum = LazyKt.lazy(() -> findViewById(R.id.tv_login_day_num));
        tvGemNum = LazyKt.lazy(() -> findViewById(R.id.tv_gem_num));
        tvLevelDesc = LazyKt.lazy(() -> findViewById(R.id.tv_level_desc));
        tvLoginDesc = LazyKt.lazy(() -> findViewById(R.id.tv_login_day_desc));
        tvCourseAppend = LazyKt.lazy(() -> findViewById(R.id.tv_course_num_append));
        tvSongAppend = LazyKt.lazy(() -> findViewById(R.id.tv_songs_num_append));
        tvPraTitle = LazyKt.lazy(() -> findViewById(R.id.tv_practice_title));
        tvPraSubTitle = LazyKt.lazy(() -> findViewById(R.id.tv_practice_sub_title));
        tvLogin = LazyKt.lazy(() -> findViewById(R.id.tv_login));
        tvLoginTitle = LazyKt.lazy(() -> findViewById(R.id.tv_login_title));
        tvPrivacyPolicy = LazyKt.lazy(() -> findViewById(R.id.tv_privacy_policy));
        tvUserTerms = LazyKt.lazy(() -> findViewById(R.id.tv_user_terms));
    }
    
    private final android.widget.TextView getTvName() {
        return tvName.getValue();
    }
    
    private final android.widget.ImageView getIvHead() {
        return ivHead.getValue();
    }
    
    private final android.widget.TextView getTvAllCourseNum() {
        return tvAllCourseNum.getValue();
    }
    
    private final android.widget.TextView getTvFinishCourseNum() {
        return tvFinishCourseNum.getValue();
    }
    
    private final android.widget.TextView getTvAllSongNum() {
        return tvAllSongNum.getValue();
    }
    
    private final android.widget.TextView getTvFinishSongNum() {
        return tvFinishSongNum.getValue();
    }
    
    private final android.widget.TextView getTvPracticeTitle() {
        return tvPracticeTitle.getValue();
    }
    
    private final android.widget.ImageView getIvPractice() {
        return ivPractice.getValue();
    }
    
    private final android.view.ViewGroup getClMember() {
        return clMember.getValue();
    }
    
    private final android.widget.ImageView getIvMemberFlag() {
        return ivMemberFlag.getValue();
    }
    
    private final android.widget.TextView getTvMemberName() {
        return tvMemberName.getValue();
    }
    
    private final android.widget.TextView getTvLevelName() {
        return tvLevelName.getValue();
    }
    
    private final android.widget.ProgressBar getPbLevel() {
        return pbLevel.getValue();
    }
    
    private final android.widget.TextView getTvLoginNum() {
        return tvLoginNum.getValue();
    }
    
    private final android.widget.TextView getTvGemNum() {
        return tvGemNum.getValue();
    }
    
    private final android.widget.TextView getTvLevelDesc() {
        return tvLevelDesc.getValue();
    }
    
    private final android.widget.TextView getTvLoginDesc() {
        return tvLoginDesc.getValue();
    }
    
    private final android.widget.TextView getTvCourseAppend() {
        return tvCourseAppend.getValue();
    }
    
    private final android.widget.TextView getTvSongAppend() {
        return tvSongAppend.getValue();
    }
    
    private final android.widget.TextView getTvPraTitle() {
        return tvPraTitle.getValue();
    }
    
    private final android.widget.TextView getTvPraSubTitle() {
        return tvPraSubTitle.getValue();
    }
    
    private final android.widget.TextView getTvLogin() {
        return tvLogin.getValue();
    }
    
    private final android.widget.TextView getTvLoginTitle() {
        return tvLoginTitle.getValue();
    }
    
    private final android.widget.TextView getTvPrivacyPolicy() {
        return tvPrivacyPolicy.getValue();
    }
    
    private final android.widget.TextView getTvUserTerms() {
        return tvUserTerms.getValue();
    }
    
    private final void logout() {
        EasyHttp.post(this).api(new logoutApi()).request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(@org.jetbrains.annotations.NotNull() HttpData<String> data) {
                setViewShowState(clMenu, View.GONE);
                LoginManager.INSTANCE.loginOut();
                ProfileFragment.this.initData();
            }
        });
    }
    
    // Fades the view in when visibility is VISIBLE; any other value fades it out and hides it.
    private final void setViewShowState(android.view.View view, int visibility) {
        if (view == null) {
            return;
        }
        int duration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        if (visibility == View.VISIBLE) {
            view.setAlpha(0.0F);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1.0F).setDuration(duration).setListener(null);
        } else {
            view.animate().alpha(0.0F).setDuration(duration).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(@org.jetbrains.annotations.NotNull() Animator animation) {
                    view.setVisibility(View.GONE);
                }
            });
        }
    }
    
    @java.lang.Override()
    public int getLayoutId() {
        return R.layout.fragment_profile_layout;
    }
    
    @java.lang.Override()
    public void initView() {
        clSetting = findViewById(R.id.cl_setting);
        clMenu = findViewById(R.id.cl_menu);
        clMenuProfile = findViewById(R.id.cl_menu_profile);
        clMenuFeedback = findViewById(R.id.cl_menu_feedback);
        clMenuLogOut = findViewById(R.id.cl_menu_logout);
        clMenuClosePush = findViewById(R.id.cl_menu_close_push);
        clMenuSignOut = findViewById(R.id.cl_menu_sign_out);
        pbCourse = findViewById(R.id.pb_course);
        pbSong = findViewById(R.id.pb_songs);
        if (!EnvConfig.INSTANCE.isEnglish()) {
            TextView menuProfile = clMenu == null ? null : clMenu.findViewById(R.id.tv_menu_profile);
            if (menuProfile != null) {
                menuProfile.setText("\u4fe1\u606f\u7f16\u8f91");
            }
            TextView menuFeedback = clMenu == null ? null : clMenu.findViewById(R.id.tv_menu_feedback);
            if (menuFeedback != null) {
                menuFeedback.setText("\u610f\u89c1\u53cd\u9988");
            }
            TextView menuLogout = clMenu == null ? null : clMenu.findViewById(R.id.tv_menu_logout);
            if (menuLogout != null) {
                menuLogout.setText("\u8d26\u53f7\u5220\u9664");
            }
            TextView menuSignOut = clMenu == null ? null : clMenu.findViewById(R.id.tv_menu_sign_out);
            if (menuSignOut != null) {
                menuSignOut.setText("\u9000\u51fa\u767b\u5f55");
            }
            TextView menuClosePush = clMenu == null ? null : clMenu.findViewById(R.id.tv_menu_close_push);
            if (menuClosePush != null) {
                menuClosePush.setText("\u63a8\u9001\u5f00\u5173");
            }
            TextView levelDesc = getTvLevelDesc();
            if (levelDesc != null) {
                levelDesc.setText("\u7ecf\u9a8c\u7b49\u7ea7");
            }
            TextView loginDesc = getTvLoginDesc();
            if (loginDesc != null) {
                loginDesc.setText("\u8fde\u7eed\u767b\u5f55");
            }
            TextView courseAppend = getTvCourseAppend();
            if (courseAppend != null) {
                courseAppend.setText("\u8282\u8bfe");
            }
            TextView songAppend = getTvSongAppend();
            if (songAppend != null) {
                songAppend.setText("\u9996\u6b4c");
            }
            TextView praTitle = getTvPraTitle();
            if (praTitle != null) {
                praTitle.setText("\u6700\u8fd1\u7ec3\u4e60");
            }
            TextView praSubTitle = getTvPraSubTitle();
            if (praSubTitle != null) {
                praSubTitle.setText("\u5feb\u5f00\u59cb\u7ec3\u4e60\u5427\uff01");
            }
            TextView loginTitle = getTvLoginTitle();
            if (loginTitle != null) {
                loginTitle.setText("\u767b\u5f55APP\uff0c\u8bb0\u5f55\u5f39\u7434\u8fc7\u7a0b\n\u6536\u96c6\u5b9d\u77f3\u548c\u5fbd\u7ae0\uff0c\u5151\u6362\u5fc3\u610f\u793c\u54c1");
            }
            TextView login = getTvLogin();
            if (login != null) {
                login.setText("\u767b\u5f55");
            }
        }
        if (clSetting != null) {
            clSetting.setOnClickListener(view -> {
                MobclickAgent.onEvent(getContext(), "profile_setting");
                setViewShowState(clMenu, View.VISIBLE);
            });
        }
        if (clMenu != null) {
            clMenu.setOnClickListener(view -> setViewShowState(clMenu, View.GONE));
        }
        if (clMenuProfile != null) {
            clMenuProfile.setOnClickListener(view -> {
                MobclickAgent.onEvent(getContext(), "profile_setting_edit");
                setViewShowState(clMenu, View.GONE);
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    EditProfileActivity.Companion.start(activity, true);
                }
            });
        }
        if (clMenuFeedback != null) {
            clMenuFeedback.setOnClickListener(view -> {
                MobclickAgent.onEvent(getContext(), "profile_setting_feedback");
                setViewShowState(clMenu, View.GONE);
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    FeedBackActivity.Companion.start(activity);
                }
            });
        }
        if (clMenuClosePush != null) {
            clMenuClosePush.setOnClickListener(view -> {
                MobclickAgent.onEvent(getContext(), "profile_setting_close_push");
                setViewShowState(clMenu, View.GONE);
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    ClosePushActivity.Companion.start(activity);
                }
            });
        }
        if (clMenuLogOut != null) {
            clMenuLogOut.setOnClickListener(view -> {
                setViewShowState(clMenu, View.GONE);
                String message;
                String confirm;
                String cancel;
                if (EnvConfig.INSTANCE.isEnglish()) {
                    message = "Are you sure you want to cancel your account?";
                    confirm = "confirm";
                    cancel = "cancel";
                } else {
                    message = "\u786e\u5b9a\u8981\u6ce8\u9500\u8d26\u53f7\u5417?";
                    confirm = "\u786e\u5b9a";
                    cancel = "\u53d6\u6d88";
                }
                Context context = view.getContext();
                ConfirmDialogBuilder builder = new ConfirmDialogBuilder(context);
                builder.setMessage(message)
                        .setCancel(cancel)
                        .setConfirm(confirm)
                        .setCancelListener(cancelView -> builder.dismiss())
                        .setConfirmListener(confirmView -> {
                            builder.dismiss();
                            logout();
                        })
                        .show();
            });
        }
        if (clMenuSignOut != null) {
            clMenuSignOut.setOnClickListener(view -> {
                MobclickAgent.onEvent(getContext(), "profile_setting_sign_out");
                setViewShowState(clMenu, View.GONE);
                LoginManager.INSTANCE.loginOut();
                initData();
            });
        }
        ImageView practice = getIvPractice();
        if (practice != null) {
            practice.setOnClickListener(view -> {
                PartModel model = mLastPartModel;
                if (model != null && model.getPartId() != 0) {
                    LoginManager loginManager = LoginManager.INSTANCE;
                    if (!loginManager.isLoggedIn()) {
                        startActivity(new Intent(getActivity(), loginManager.getLoginActivity()));
                        return;
                    }
                    Intent intent = new Intent(getActivity(), PointListActivity.class);
                    intent.putExtra("partModel", mLastPartModel);
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.startActivity(intent);
                    }
                    return;
                }
                toast("param error");
            });
        }
        ViewGroup practiceLayout = (ConstraintLayout) findViewById(R.id.cl_practice);
        if (practiceLayout != null) {
            practiceLayout.setOnClickListener(view -> {
                ImageView practiceImage = getIvPractice();
                if (practiceImage != null) {
                    practiceImage.performClick();
                }
            });
        }
        TextView privacyPolicy = getTvPrivacyPolicy();
        TextPaint privacyPaint = privacyPolicy == null ? null : privacyPolicy.getPaint();
        if (privacyPaint != null) {
            privacyPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        TextView userTerms = getTvUserTerms();
        TextPaint termsPaint = userTerms == null ? null : userTerms.getPaint();
        if (termsPaint != null) {
            termsPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        TextView privacyLink = getTvPrivacyPolicy();
        if (privacyLink != null) {
            privacyLink.setOnClickListener(view -> WebActivity.companion.start(view.getContext(), getString(R.string.privacy_page_url), false));
        }
        TextView termsLink = getTvUserTerms();
        if (termsLink != null) {
            termsLink.setOnClickListener(view -> WebActivity.companion.start(view.getContext(), getString(R.string.terms_page_url), false));
        }
    }
    
    @java.lang.Override()
    public boolean isNeedShowLoading() {
        return isShowLoading;
    }
    
    @java.lang.Override()
    public void initData() {
        EasyHttp.post(this).api(new GetUserInfoApi()).request(new HttpCallback<HttpData<UserDataModel>>(this) {
            @Override
            public void onSucceed(@org.jetbrains.annotations.NotNull() HttpData<UserDataModel> data) {
                UserDataModel model = data.getData();
                if (model == null) {
                    return;
                }
                isShowLoading = false;
                LoginManager loginManager = LoginManager.INSTANCE;
                loginManager.saveUserName(model.getUserName());
                loginManager.saveHead(model.getHeadIcon());
                loginManager.saveAge(model.getAge());
                loginManager.saveMemberFlag(model.getMemberFlag());
                CharSequence userName = model.getUserName();
                if (userName != null && userName.length() != 0) {
                    TextView name = getTvName();
                    if (name != null) {
                        name.setText(model.getUserName());
                    }
                }
                TextView allCourseNum = getTvAllCourseNum();
                if (allCourseNum != null) {
                    allCourseNum.setText(String.valueOf(model.getTotalLessons()));
                }
                if (EnvConfig.INSTANCE.isEnglish()) {
                    TextView finishCourseNum = getTvFinishCourseNum();
                    if (finishCourseNum != null) {
                        finishCourseNum.setText(model.getFinishedLessons() + " done");
                    }
                    TextView finishSongNum = getTvFinishSongNum();
                    if (finishSongNum != null) {
                        finishSongNum.setText(model.getFinishedSongs() + " done");
                    }
                } else {
                    TextView finishCourseNum = getTvFinishCourseNum();
                    if (finishCourseNum != null) {
                        finishCourseNum.setText(model.getFinishedLessons() + " \u5b8c\u6210");
                    }
                    TextView finishSongNum = getTvFinishSongNum();
                    if (finishSongNum != null) {
                        finishSongNum.setText(model.getFinishedSongs() + " \u5b8c\u6210");
                    }
                }
                TextView allSongNum = getTvAllSongNum();
                if (allSongNum != null) {
                    allSongNum.setText(String.valueOf(model.getTotalSongs()));
                }
                TextView practiceTitle = getTvPracticeTitle();
                if (practiceTitle != null) {
                    practiceTitle.setText(model.getLastPointTitle());
                }
                // Every 1000 experience points make one level
                model.setExperienceLevel(model.getExperience() / 1000);
                CharSequence membershipTitle = model.getMembershipTitle();
                if (membershipTitle == null || membershipTitle.length() == 0) {
                    ViewGroup member = getClMember();
                    if (member != null) {
                        member.setVisibility(View.GONE);
                    }
                } else {
                    ViewGroup member = getClMember();
                    if (member != null) {
                        member.setVisibility(View.VISIBLE);
                    }
                    TextView memberName = getTvMemberName();
                    if (memberName != null) {
                        memberName.setText(model.getMembershipTitle());
                    }
                }
                TextView levelName = getTvLevelName();
                if (levelName != null) {
                    levelName.setText(String.valueOf(model.getExperienceLevel()));
                }
                TextView loginNum = getTvLoginNum();
                if (loginNum != null) {
                    loginNum.setText(String.valueOf(model.getPracticeDay()));
                }
                TextView gemNum = getTvGemNum();
                if (gemNum != null) {
                    gemNum.setText(String.valueOf(model.getTotalGemstone()));
                }
                ImageView memberFlag = getIvMemberFlag();
                if (memberFlag != null) {
                    memberFlag.setVisibility(model.getMemberFlag() == 1 ? View.VISIBLE : View.GONE);
                }
                ProgressBar level = getPbLevel();
                if (level != null) {
                    level.setMax(100);
                }
                ProgressBar levelProgress = getPbLevel();
                if (levelProgress != null) {
                    levelProgress.setProgress(model.getExperience() % 1000 / 10);
                }
                if (model.getTotalLessons() != 0) {
                    if (pbCourse != null) {
                        pbCourse.setData(model.getFinishedLessons() * 100 / model.getTotalLessons());
                    }
                } else if (pbCourse != null) {
                    pbCourse.setData(0);
                }
                if (model.getTotalSongs() != 0) {
                    if (pbSong != null) {
                        pbSong.setData(model.getFinishedSongs() * 100 / model.getTotalSongs());
                    }
                } else if (pbSong != null) {
                    pbSong.setData(0);
                }
                mLastPartModel = new PartModel(model.getLastPartId(), model.getLastPartBgm());
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    if (getIvHead() != null && !TextUtils.isEmpty(model.getHeadIcon())) {
                        ImageLoader.with(activity).load(model.getHeadIcon()).into(getIvHead());
                    }
                    if (getIvPractice() != null && !TextUtils.isEmpty(model.getLastPointCover())) {
                        ImageLoader.with(activity).load(model.getLastPointCover())
                                .placeholder(R.mipmap.ic_profile_default)
                                .error(R.mipmap.ic_profile_default)
                                .into(getIvPractice());
                    }
                }
            }
        });
        ViewGroup notLogin = (ConstraintLayout) findViewById(R.id.cl_not_login);
        if (!LoginManager.INSTANCE.isLoggedIn()) {
            if (notLogin != null) {
                notLogin.setVisibility(View.VISIBLE);
            }
            TextView login = getTvLogin();
            if (login != null) {
                login.setOnClickListener(view -> {
                    MobclickAgent.onEvent(getContext(), "profile_sign_in");
                    startActivity(new Intent(getActivity(), LoginManager.INSTANCE.getLoginActivity()));
                });
            }
        } else if (notLogin != null) {
            notLogin.setVisibility(View.GONE);
        }
    }
    
    @java.lang.Override()
    public void onResume() {
        super.onResume();
        // The first resume is skipped, unless nothing was loaded yet (the pager resumes this page
        // only when it is shown, maybe after a login elsewhere); later ones reload the user info
        // while logged in
        if ((!isFirst || mLastPartModel == null) && LoginManager.INSTANCE.isLoggedIn()) {
            initData();
        }
        isFirst = false;
        MobclickAgent.onEvent(getContext(), "profile_visit");
    }
    
    @java.lang.Override()
    public void onPause() {
        super.onPause();
        MobclickAgent.onEvent(getContext(), "profile_close");
    }
    
    public static final class Companion {
        
        private Companion() {
            super();
        }
        
        @org.jetbrains.annotations.NotNull()
        public final app.ui.fragment.profile.ProfileFragment newInstance() {
            return new ProfileFragment();
        }
    }
}
