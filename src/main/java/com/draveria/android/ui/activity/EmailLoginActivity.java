package com.draveria.android.ui.activity;

import com.quartet.piano.R;

import app.manager.LoginManager;

/** Logs in with an e-mail address and password, as {@link PhoneLoginActivity} does by phone. */
public class EmailLoginActivity extends PhoneLoginActivity {

    @Override
    protected int getAccountHint() {
        return R.string.login_email_hint;
    }

    @Override
    protected String getSavedAccount() {
        return LoginManager.INSTANCE.getLoginEmail();
    }

    @Override
    protected void saveAccount(String account) {
        LoginManager.INSTANCE.saveLoginEmail(account);
    }
}
