/*
 * Hosts the square feed fragment and keeps it in step with the account login state. onCreate reads
 * the entry source, defaulting to "home_page". It then wires the title bar, finds the fragment in
 * the layout and hands it the proxy of a SquareMainPresenter built on this activity. On each
 * resume, and when login returns with request code 1001 and data, the stored login flag is
 * compared with the current one. A change makes the fragment refresh, and the presenter is told
 * the result of every check. showDialog and dismissDialog manage one shared progress dialog.
 */
package com.fennomex.camera.lite.square.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fennomex.camera.account.AccountLoginDialogActivity;
import com.fennomex.camera.base.BaseActivity;
import com.fennomex.camera.common.dialog.DialogUtils;
import com.fennomex.camera.lite.MainApplication;
import com.fennomex.camera.lite.square.R;
import com.fennomex.camera.lite.square.stats.EventTracker;
import com.fennomex.camera.lite.square.feed.SquareMainPresenter;
import com.fennomex.camera.lite.square.fragment.SquareBrightFragment;
import com.fennomex.camera.lite.square.views.SquareTitleBar;

import d.p.a.a.d_2;

import org.njord.account.core.api.AccountManager;

public class SquareMainActivity extends BaseActivity {
    private SquareBrightFragment brightFragment;
    private SquareMainPresenter presenter;

    private String fromSource;

    /**
     * Login state from the previous check; onLoginStateChanged updates it after each comparison.
     */
    private boolean loggedIn;

    private d_2 loadingDialog;

    private void initTitleBar() {
        SquareTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setBackClickListener(new SquareBackClickListener(this));
        titleBar.setMenuClickListener(new MenuClickListener(this));
    }

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, SquareMainActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_main_activity;
    }

    public SquareBrightFragment getBrightFragment() {
        return brightFragment;
    }

    /**
     * Drops the instance only after dismissing a showing dialog, so the next showDialog builds a
     * new one.
     */
    public void dismissDialog() {
        if (loadingDialog == null) {
            return;
        }

        if (!loadingDialog.isShowing()) {
            return;
        }

        DialogUtils.dismissSafely(loadingDialog);
        loadingDialog = null;
    }

    public void showDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new d_2(this);
        }

        if (loadingDialog.isShowing()) {
            return;
        }

        loadingDialog.a(msg);
        DialogUtils.showSafely(loadingDialog);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the fragment first, whatever the request code.
        brightFragment.onActivityResult(requestCode, resultCode, data);

        if (1001 == requestCode && data != null) {
            boolean result = AccountLoginDialogActivity.RESULT_LOGGED_IN == resultCode;
            // A result without data skips this check; onResume repeats it against the current
            // login state.
            onLoginStateChanged(loggedIn != result, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            fromSource = intent.getStringExtra("from");
        }
        // A null or empty source is reported as "home_page".
        fromSource = TextUtils.isEmpty(fromSource) ? "home_page" : fromSource;

        loggedIn = AccountManager.isLogin(MainApplication.getContext());

        initTitleBar();

        brightFragment = (SquareBrightFragment) getSupportFragmentManager().findFragmentById(R.id.square_main_index_fragment);
        presenter = new SquareMainPresenter(this);
        // The fragment acts through the presenter's proxy, so the presenter must be created first.
        brightFragment.setProxy(presenter.getProxy());
        brightFragment.setFromSource(fromSource);

        EventTracker.trackSquareEntry(fromSource);
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean result = AccountManager.isLogin(MainApplication.getContext());
        onLoginStateChanged(loggedIn != result, result);
    }

    private void onLoginStateChanged(boolean doesChanged, boolean result) {
        if (doesChanged) {
            // 登录状态改变（登录或登出），需要刷新列表项信息
            if (brightFragment != null) {
                brightFragment.refresh(9100);
            }
        }
        if (presenter != null) {
            // Called on every check, changed or not, with the latest login flag.
            presenter.onLoginResult(doesChanged, result);
        }

        loggedIn = result;
    }
}
