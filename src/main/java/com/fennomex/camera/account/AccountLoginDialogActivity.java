/*
 * A login prompt started for a result. The login button calls the account SDK's login, then
 * finishes with RESULT_LOGGED_IN. The cancel button, or leaving the screen any other way, finishes
 * with the RESULT_CANCELED set when the screen was created. The layout comes from getLayoutId
 * through BaseActivity, so the buttons exist once super.onCreate returns.
 */
package com.fennomex.camera.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fennomex.camera.base.BaseActivity;
import com.fennomex.camera.lite.R;

import org.njord.account.core.api.AccountManager;

/**
 * Asks the user to log in. Logging in signs in through the account SDK and returns
 * {@link #RESULT_LOGGED_IN}; cancelling returns RESULT_CANCELED. Both carry a result intent.
 */
public class AccountLoginDialogActivity extends BaseActivity {
    /**
     * A custom result code, apart from RESULT_OK (-1) and RESULT_CANCELED (0), that callers
     * compare against in onActivityResult.
     */
    public static final int RESULT_LOGGED_IN = 1001;

    public static void start(Activity activity, int requestCode, String from) {
        activity.startActivityForResult(new Intent(activity, AccountLoginDialogActivity.class).putExtra("from", from),
                requestCode);
    }

    public static void startLoginActivityForResult(Activity activity, int requestCode, String from) {
        start(activity, requestCode, from);
    }

    public static void startForResult(Activity activity, int requestCode, String from) {
        start(activity, requestCode, from);
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_login_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent());
        findViewById(R.id.login_btn).setOnClickListener(v -> {
            AccountManager.login(this);
            setResult(RESULT_LOGGED_IN, new Intent());
            finish();
        });
        findViewById(R.id.login_cancel).setOnClickListener(v -> finish());
    }
}
