/*
 * Lets the user create or edit a profile made of nickname, age and head icon, prefilled from
 * LoginManager and sent to the server through ProfileCreateApi. When the screen opens, initData
 * fetches the head icon list into the shared HeadIconHolder list, and both the picker callback and
 * the save step read icons from that list by index. Tapping the edit icon registers a static
 * listener on EditHeadIconActivity and opens it; the chosen index comes back through that
 * listener, which onDestroy clears. Tapping save checks the name length and age range, then
 * submits. The isEdit intent extra, set by Companion.start, decides whether the icon is optional
 * and how the screen closes.
 */
package com.draveria.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.Toaster;
import app.ui.style.EnvConfig;
import com.draveria.android.data.HeadIconHolder;
import com.draveria.android.http.api.HeadIconApi;
import com.draveria.android.http.api.ProfileCreateApi;
import app.http.glide.ImageLoader;
import com.draveria.android.http.model.HttpData;
import app.manager.LoginManager;
import com.draveria.widget.view.MLImageView;
import com.quartet.piano.R;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.LazyKt;

public final class EditProfileActivity extends com.draveria.android.app.AppActivity implements android.text.TextWatcher, app.manager.LoginManager.LoginCallback {
    /**
     * Holds -1 while no icon has been picked in this session; otherwise it is an index into
     * HeadIconHolder's icon list, set by the picker callback or forced to 0 when a new profile is
     * saved.
     */
    private int selectHeadIndex = -1;
    /**
     * Read from the isEdit intent extra in initView; it stays false by default, which means a new
     * profile.
     */
    private boolean isEdit;
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<MLImageView> ivHead = LazyKt.lazy(() -> findViewById(R.id.iv_head));
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<TextView> tvTitle = LazyKt.lazy(() -> findViewById(R.id.tv_title));
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<TextView> tvName = LazyKt.lazy(() -> findViewById(R.id.tv_name));
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<TextView> tvAge = LazyKt.lazy(() -> findViewById(R.id.tv_age));
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<TextView> tvNext = LazyKt.lazy(() -> findViewById(R.id.tv_next));
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<ImageView> ivHeadEdit = LazyKt.lazy(() -> findViewById(R.id.iv_edit));
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<EditText> etName = LazyKt.lazy(() -> findViewById(R.id.et_name));
    @org.jetbrains.annotations.NotNull()
    private final kotlin.Lazy<EditText> etAge = LazyKt.lazy(() -> findViewById(R.id.et_age));
    @org.jetbrains.annotations.NotNull()
    public static final com.draveria.android.ui.activity.EditProfileActivity.Companion Companion = new Companion();
    
    public EditProfileActivity() {
        super();
    }
    
    private final com.draveria.widget.view.MLImageView getIvHead() {
        return ivHead.getValue();
    }
    
    private final android.widget.TextView getTvTitle() {
        return tvTitle.getValue();
    }
    
    private final android.widget.TextView getTvName() {
        return tvName.getValue();
    }
    
    private final android.widget.TextView getTvAge() {
        return tvAge.getValue();
    }
    
    private final android.widget.TextView getTvNext() {
        return tvNext.getValue();
    }
    
    private final android.widget.ImageView getIvHeadEdit() {
        return ivHeadEdit.getValue();
    }
    
    private final android.widget.EditText getEtName() {
        return etName.getValue();
    }
    
    private final android.widget.EditText getEtAge() {
        return etAge.getValue();
    }
    
    @java.lang.Override()
    public int getLayoutId() {
        return R.layout.activity_edit_profile_layout;
    }
    
    @java.lang.Override()
    public void initView() {
        // Outside English, the labels and hints are replaced in code with fixed strings instead of
        // the layout text.
        if (!EnvConfig.INSTANCE.isEnglish()) {
            TextView tvTitle = getTvTitle();
            if (tvTitle != null) {
                tvTitle.setText("\u4fe1\u606f\u7f16\u8f91");
            }
            TextView tvName = getTvName();
            if (tvName != null) {
                tvName.setText("\u6635\u79f0");
            }
            TextView tvAge = getTvAge();
            if (tvAge != null) {
                tvAge.setText("\u5e74\u9f84");
            }
            TextView tvNext = getTvNext();
            if (tvNext != null) {
                tvNext.setText("\u4fdd\u5b58");
            }
            EditText etName = getEtName();
            if (etName != null) {
                etName.setHint("3-20\u4f4d\u5b57\u7b26\u957f\u5ea6");
            }
            EditText etAge = getEtAge();
            if (etAge != null) {
                etAge.setHint("0-100\u533a\u95f4\u5185\u6570\u5b57");
            }
        } else {
            // the English build only accepts letters and digits in the nickname
            EditText etName = getEtName();
            if (etName != null) {
                etName.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
            }
        }
        // A missing extra reads as false, so a plain launch behaves as profile creation.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        // All three views go to onClick, which tells them apart by identity.
        setOnClickListener(getIvHead(), getIvHeadEdit(), getTvNext());
        EditText etName = getEtName();
        if (etName != null) {
            String userName = LoginManager.INSTANCE.getUserName();
            // A null user name shows as an empty field, which then fails the three-character check
            // on save.
            etName.setText(userName == null ? "" : userName);
        }
        LoginManager loginManager = LoginManager.INSTANCE;
        // Ages of zero or below are treated as unknown and leave the field empty.
        if (loginManager.getAge() > 0) {
            EditText etAge = getEtAge();
            if (etAge != null) {
                etAge.setText(String.valueOf(loginManager.getAge()));
            }
        }
        View back = findViewById(R.id.iv_back);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
        String headIcon = loginManager.getHead();
        if (headIcon != null) {
            MLImageView ivHead = getIvHead();
            if (ivHead != null) {
                ImageLoader.with(this).load(headIcon).into(ivHead);
            }
        }
        // Registered here and removed in onDestroy; while it is registered, a login success
        // reported by LoginManager closes this screen through onLoginSuccess.
        loginManager.addLoginCallback(this);
    }
    
    @java.lang.Override()
    public void initData() {
        // Icons are fetched each time the screen opens, so the picker and the save step index into
        // a fresh list.
        getIconList();
    }
    
    @java.lang.Override()
    public void onStart() {
        super.onStart();
        // Paired with the create_profile_close event sent from onDestroy.
        MobclickAgent.onEvent(getApplicationContext(), "create_profile_visit");
    }
    
    private final void getIconList() {
        EasyHttp.post(this).api(new HeadIconApi()).request(new HttpCallback<HttpData<List<String>>>(this) {
            @Override
            public void onSucceed(@org.jetbrains.annotations.NotNull() HttpData<List<String>> result) {
                // Only a 200 code with data replaces the list. Clearing before addAll keeps
                // entries from an earlier fetch from piling up, and on any other response the
                // previous contents stay.
                if (result.getCode() == 200 && result.getData() != null) {
                    HeadIconHolder holder = HeadIconHolder.INSTANCE;
                    holder.getIcons().clear();
                    List<String> icons = holder.getIcons();
                    List<String> data = result.getData();
                    icons.addAll(data);
                }
            }
        });
    }
    
    private final void submitProfile(java.lang.String icon, java.lang.String name, java.lang.String age) {
        // LinkedHashMap keeps the JSON keys in insertion order: headIcon, userName, age. A null
        // icon or age drops that key from the body rather than sending null.
        Map<String, String> params = new LinkedHashMap<>();
        if (icon != null) {
            params.put("headIcon", icon);
        }
        params.put("userName", name);
        if (age != null) {
            params.put("age", age);
        }
        EasyHttp.post(this).json(params).api(new ProfileCreateApi()).request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(@org.jetbrains.annotations.NotNull() HttpData<String> result) {
                // In edit mode the screen closes at once. For a new profile it waits 350 ms, then
                // refreshes user info through LoginManager before closing.
                if (result.getCode() == 200) {
                    if (isEdit) {
                        finish();
                    } else {
                        postDelayed(() -> {
                            LoginManager.fetchUserInfo();
                            finish();
                        }, 350L);
                    }
                } else {
                    // Any other code only shows a toast and leaves the screen open, so the user
                    // can tap save again.
                    Toaster.show("save data field");
                }
            }
        });
    }
    
    @java.lang.Override()
    public void afterTextChanged(@org.jetbrains.annotations.Nullable()
    android.text.Editable s) {
    }
    
    @java.lang.Override()
    public void beforeTextChanged(@org.jetbrains.annotations.Nullable()
    java.lang.CharSequence s, int start, int count, int after) {
    }
    
    @java.lang.Override()
    public void onTextChanged(@org.jetbrains.annotations.Nullable()
    java.lang.CharSequence s, int start, int before, int count) {
    }
    
    @java.lang.Override()
    public void onLoginSuccess() {
        // Called by LoginManager through the callback registered in initView.
        finish();
    }
    
    @java.lang.Override()
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static listener drops its reference to this activity, so a later pick does
        // not call into a destroyed screen.
        EditHeadIconActivity.Companion.setOnSelectListener(null);
        LoginManager.INSTANCE.removeLoginCallback(this);
        MobclickAgent.onEvent(getApplicationContext(), "create_profile_close");
    }
    
    @java.lang.Override()
    public void onClick(@org.jetbrains.annotations.NotNull()
    android.view.View view) {
        if (view == getIvHeadEdit()) {
            MobclickAgent.onEvent(getApplicationContext(), "create_profile_edit_icon");
            // The picker reports an index into HeadIconHolder's list. The preview loads that entry
            // right away, and the same index is reused at save time.
            EditHeadIconActivity.Companion.setOnSelectListener(new EditHeadIconActivity.OnSelectListener() {
                @Override
                public void onSelect(int index) {
                    selectHeadIndex = index;
                    MLImageView ivHead = getIvHead();
                    if (ivHead != null) {
                        ImageLoader.with(EditProfileActivity.this)
                                .load(HeadIconHolder.INSTANCE.getIcons().get(index)).into(ivHead);
                    }
                }
            });
            startActivity(EditHeadIconActivity.class);
        } else if (view == getTvNext()) {
            MobclickAgent.onEvent(getApplicationContext(), "create_profile_next");
            EditText etName = getEtName();
            int nameLength;
            Editable nameText;
            if (etName != null && (nameText = etName.getText()) != null) {
                // A missing field or missing text counts as length 0. Example: "ab" gives 2, which
                // is below 3, so a toast is shown and nothing is sent.
                nameLength = nameText.length();
            } else {
                nameLength = 0;
            }
            if (nameLength < 3) {
                toast(EnvConfig.INSTANCE.isEnglish() ? "nickname length error"
                        : "\u6635\u79f0\u957f\u5ea6\u9519\u8bef");
                return;
            }
            EditText etAge = getEtAge();
            String ageValue = null;
            String ageText;
            Editable ageEditable;
            if (etAge != null && (ageEditable = etAge.getText()) != null) {
                ageText = ageEditable.toString();
            } else {
                ageText = null;
            }
            // An empty age stops the save with a prompt before any parsing.
            if (ageText.length() == 0) {
                if (EnvConfig.INSTANCE.isEnglish()) {
                    toast("age error");
                } else {
                    toast("\u8bf7\u8f93\u5165\u5e74\u9f84");
                }
                return;
            }
            EditText etAgeInput = getEtAge();
            int age;
            Editable ageInputText;
            String ageInput;
            if (etAgeInput != null && (ageInputText = etAgeInput.getText()) != null && (ageInput = ageInputText.toString()) != null) {
                try {
                    // Example: "42" parses to 42 and passes; "101" parses but fails the range
                    // check; "99999999999" overflows int and becomes -1, which is reported as an
                    // age error.
                    age = Integer.parseInt(ageInput);
                } catch (NumberFormatException e) {
                    // input that does not fit an int is reported as an age error below
                    age = -1;
                }
            } else {
                age = 0;
            }
            // Both bounds are inclusive, so 0 and 100 are accepted.
            if (age >= 0 && age <= 100) {
                String icon;
                String name;
                Editable ageTextValue;
                if (isEdit) {
                    // Editing without a new pick calls submitProfile with a null icon, so the
                    // request body carries no headIcon key.
                    if (selectHeadIndex == -1) {
                        EditText nameInput = getEtName();
                        // String.valueOf turns a missing field into the text "null" rather than
                        // throwing.
                        String nameValue = String.valueOf(nameInput == null ? null : nameInput.getText());
                        EditText ageField = getEtAge();
                        String ageString;
                        Editable ageFieldText;
                        if (ageField != null && (ageFieldText = ageField.getText()) != null) {
                            ageString = ageFieldText.toString();
                        } else {
                            ageString = null;
                        }
                        submitProfile(null, nameValue, ageString);
                        return;
                    }
                    // selectHeadIndex came from the picker, which lists the same HeadIconHolder
                    // entries.
                    icon = HeadIconHolder.INSTANCE.getIcons().get(selectHeadIndex);
                    EditText nameInput = getEtName();
                    name = String.valueOf(nameInput == null ? null : nameInput.getText());
                    EditText ageField = getEtAge();
                    if (ageField != null) {
                        ageTextValue = ageField.getText();
                        if (ageTextValue != null) {
                            ageValue = ageTextValue.toString();
                        }
                    }
                } else {
                    // a new profile gets a head icon, the first one by default, once the list has come
                    if (selectHeadIndex == -1) {
                        // Defaulting to 0 records the first icon as the choice, and later saves
                        // reuse it.
                        selectHeadIndex = 0;
                    }
                    // If the icon fetch has not succeeded, the list is empty and the icon is left
                    // out of the request instead of indexing into nothing.
                    icon = HeadIconHolder.INSTANCE.getIcons().isEmpty() ? null : HeadIconHolder.INSTANCE.getIcons().get(selectHeadIndex);
                    EditText nameInput = getEtName();
                    name = String.valueOf(nameInput == null ? null : nameInput.getText());
                    EditText ageField = getEtAge();
                    if (ageField != null) {
                        ageTextValue = ageField.getText();
                        if (ageTextValue != null) {
                            ageValue = ageTextValue.toString();
                        }
                    }
                }
                submitProfile(icon, name, ageValue);
            } else if (EnvConfig.INSTANCE.isEnglish()) {
                toast("age error");
            } else {
                toast("\u5e74\u9f84\u9519\u8bef");
            }
        }
    }
    
    public static final class Companion {
        
        private Companion() {
            super();
        }
        
        /**
         * Starting an activity from a non-Activity context, such as the application, needs
         * FLAG_ACTIVITY_NEW_TASK because there is no calling task to join. From an Activity, the
         * new screen stacks on the caller's task.
         */
        public final void start(@org.jetbrains.annotations.NotNull()
        android.content.Context context, boolean isEdit) {
            Intent intent = new Intent(context, EditProfileActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Read back in initView to choose between edit and create behaviour.
            intent.putExtra("isEdit", isEdit);
            context.startActivity(intent);
        }
    }
}
