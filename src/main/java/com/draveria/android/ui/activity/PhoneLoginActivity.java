/*
 * Runs an account-and-password login screen whose account kind comes from three overridable hooks:
 * getAccountHint, getSavedAccount and saveAccount. A subclass can change the account type while
 * reusing the form and the request. initView wires the fields, initData fills in the account last
 * saved, and a login posts account and password as JSON with LoginApi.
 */
package com.draveria.android.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.draveria.android.app.AppActivity;
import com.draveria.android.http.api.LoginApi;
import com.draveria.android.http.model.HttpData;
import com.draveria.android.model.LoginModel;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.quartet.piano.R;

import java.util.HashMap;
import java.util.Map;

import app.audio.AppPreferences;
import app.manager.LoginManager;

/**
 * Logs in with a phone number and password: the server's token and user id go to
 * {@link LoginManager}, which then tells its listeners.
 */
public class PhoneLoginActivity extends AppActivity {

    private EditText etAccount;
    private EditText etPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        etAccount.setHint(getAccountHint());
        setOnClickListener(findViewById(R.id.bt_login), findViewById(R.id.iv_back));
    }

    @Override
    protected void initData() {
        etAccount.setText(getSavedAccount());
    }

    protected int getAccountHint() {
        return R.string.login_phone_hint;
    }

    protected String getSavedAccount() {
        return LoginManager.INSTANCE.getLoginPhone();
    }

    protected void saveAccount(String account) {
        LoginManager.INSTANCE.saveLoginPhone(account);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
            return;
        }
        String account = etAccount.getText().toString().trim();
        // Unlike the account, the password is not trimmed, so any spaces in it are sent as typed.
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            toast(R.string.login_input_empty);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("password", password);
        EasyHttp.post(this).api(new LoginApi()).json(map).request(new HttpCallback<HttpData<LoginModel>>(this) {
            @Override
            public void onSucceed(HttpData<LoginModel> data) {
                LoginModel model = data.getData();
                // A reply that reaches onSucceed can still be a refusal. A failed flag or missing
                // data shows the server's message and keeps the screen open.
                if (!data.isSuccess() || model == null) {
                    toast(data.getMessage());
                    return;
                }
                // Token and user id are stored before notifyLoginCallBack, so listeners told of
                // the login can already read them. The account is saved only after a successful
                // login.
                AppPreferences.Companion.getInstance().saveString("user_token", model.getToken());
                LoginManager.INSTANCE.saveUserId(model.getUserId());
                saveAccount(account);
                LoginManager.INSTANCE.notifyLoginCallBack();
                finish();
            }
        });
    }
}
